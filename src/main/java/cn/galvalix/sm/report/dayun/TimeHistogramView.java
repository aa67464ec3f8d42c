/*
 * Draws an animated bar chart of energy per time period on a grid of 19 equal rows. onDraw works
 * out the row geometry from the canvas on its first call, paints the grid and axis labels, then
 * draws one bar for each entry of the HisogramItemData passed to drawAnimation. Each draw advances
 * the data's current powers and schedules another frame through postInvalidate until every bar
 * reaches its target. After that, each bar's power label is drawn above it. The axis, time and
 * power labels all share one text paint, so its color and alignment are set again before each use.
 */
package cn.galvalix.sm.report.dayun;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.MainApplication;
import cn.galvalix.sm.report.kingreport.HisogramItemData;

public class TimeHistogramView extends View {
    private static final int chinese_margin = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.chinese_margin);// 字体的间距

    private Paint mPaint = new Paint();
    private TextPaint textPaint = new TextPaint();
    private TextPaint bigTextPaint = new TextPaint();
    private Paint rectPaint = new Paint();

    private final static int LINE_COUNT = 19;
    private static final int lineH = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_height);
    private static final int paddingLeft = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_padding_left);
    private static final int textSize = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_text_size);

    private static final int _HistogramW = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_width);
    private final int _HistogramSpace = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.home_time_histogram_space);

    /**
     * _ItemH stays 0 until the first draw, and measure uses that 0 as its "not yet measured" flag.
     */
    private float _ItemH = 0.f;
    /**
     * Baseline y where bars start at power 0, 17 rows down from the top.
     */
    private float _EndY = 0.f;
    private float _ScreenH = 0.f;
    private float _ScreenW = 0.f;
    private boolean isAnimOver = false;
    private HisogramItemData datas;
    private float _TextH = 0.f;
    private int histogramTextColor = MainApplication._BlankTextColor;


    public TimeHistogramView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);

        mPaint.setStrokeWidth(lineH);
        mPaint.setColor(getResources().getColor(R.color.histogram_report_line));

        textPaint.setColor(MainApplication._BlankTextColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        bigTextPaint.setColor(0xffffffff);
        bigTextPaint.setAntiAlias(true);
        bigTextPaint.setTextSize(textSize + 5);
        bigTextPaint.setTextAlign(Paint.Align.CENTER);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Geometry must exist before drawBG and drawHistogram, because both read _ScreenH, _ItemH
        // and _EndY.
        measure(canvas);
        drawBG(canvas);
        drawHistogram(canvas);

        super.onDraw(canvas);
    }

    /**
     * 测量高度
     *
     * @param canvas
     */
    private void measure(Canvas canvas) {
        // Runs only on the first draw, so a later change of canvas size keeps the old spacing.
        // With a canvas 380 px tall, _ItemH is 20 and _EndY is 340.
        if (_ItemH == 0) {
            _ScreenH = canvas.getHeight();
            _ScreenW = canvas.getWidth();
            _ItemH = _ScreenH / LINE_COUNT;
            _EndY = _ItemH * (LINE_COUNT - 2);// 满功率线
            // The width of one character serves as the line height for the vertically stacked
            // power labels.
            _TextH = textPaint.measureText("能");
        }

    }

    /**
     * 画背景
     */
    private void drawBG(Canvas canvas) {
        textPaint.setColor(histogramTextColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float textWidth = textPaint.measureText("15");
        for (int i = 0; i < LINE_COUNT; i++) {
            // Draws lines at i = 2, 4 … 14. The line at i = 2 sits on _EndY and has no label; the
            // others are labeled 2 to 12. This matches getPowerHeight, where power 12 reaches the
            // line at i = 14.
            if (i != 0 && i % 2 == 0 && i <= 14) {//每隔一行
                float y = _ScreenH - i * _ItemH;
                canvas.drawLine(paddingLeft, y, _ScreenW, y, mPaint);// 画直线
                if (i != 2)
                    canvas.drawText((i - 2) + "", paddingLeft - textWidth, y + textWidth / 2 - chinese_margin, textPaint);// 画坐标轴的文字
            }
        }
        float textHeight = textPaint.measureText("能");
        float nengyuanX = paddingLeft / 2 - paddingLeft / 4 - chinese_margin * 2;

        // Places the three characters one above the other, centered on half the view height.
        canvas.drawPosText("能量值", new float[]{nengyuanX, _ScreenH / 2 - textHeight, nengyuanX, _ScreenH / 2, nengyuanX, _ScreenH / 2 + textHeight}, textPaint);
        canvas.drawText("时间", (int) (1 * textHeight), (int) (_ScreenH - textHeight * 0.7), textPaint);// 画XY轴文字


    }

    /**
     * 画直方图
     */
    private void drawHistogram(Canvas canvas) {
        if (null == datas) return;

        int count = datas.getTimeText().size();
        // Bar i starts at paddingLeft + _HistogramSpace/2 + i × (_HistogramSpace + _HistogramW).
        // With 60, 20 and 40, bar 0 spans 70–110 and bar 1 spans 130–170.
        float x = paddingLeft + _HistogramSpace / 2;
        float oldX, startX, endX;

        boolean stop = true;
        for (int i = 0; i < count; i++) {
            oldX = x + i * _HistogramSpace;// 下一个柱形的开始X
            startX = oldX + i * _HistogramW;// 下一个柱形的开始X
            endX = startX + _HistogramW;// 结束X

            textPaint.setTextAlign(Paint.Align.CENTER);// 防止天干的绘制文本受影响
            textPaint.setColor(datas.getTextColors().get(i));
            canvas.drawText(datas.getTimeText().get(i), startX + _HistogramW / 2, _EndY + _ItemH + chinese_margin * 5, textPaint);// 天干地支画文字的纵坐标

            rectPaint.setColor(datas.getColor(i));
            // The bar height uses the power from before this frame's add, so the first frame shows
            // empty bars.
            canvas.drawRect(startX, getPowerHeight(datas.getPower(i)), endX, _EndY, rectPaint);

            // add raises every bar and runs once per bar, so each frame lifts each bar by count ×
            // 0.03. With 5 bars that is 0.15 per frame.
            datas.add();// 绘制一次数据往上递增一次

            // stop stays true only if every bar has reached its target after this frame's
            // increments.
            stop = (stop && datas.isStop(i));
        }

        if (stop)// 动画结束后绘制能量文字
        {
            isAnimOver = true;

            HisogramItemData d = datas;
            int c2 = d.getCount();
            textPaint.setColor(histogramTextColor);

            for (int i = 0; i < c2; i++) {
                textPaint.setTextAlign(Paint.Align.LEFT);

                // Gives the same x as the bars above, with the terms in a different order.
                float oldX2 = x + i * _HistogramW;// 下一个柱形的开始X
                float startX2 = oldX2 + (i * _HistogramSpace);// 下一个柱形的开始X


                float endY2 = getPowerHeight(d.getPower(i));// 结束Y
                if (d.isStop(i)) {
                    // Stacks the label's characters vertically so the last one ends 2 ×
                    // chinese_margin above the bar top. With 2 characters, _TextH 30, bar top 280
                    // and margin 4, the baselines are 242 and 272.
                    int yc = (int) (d.getPowerStr(i).length() * _TextH);
                    float[] data = new float[d.getPowerStr(i).length() * 2];
                    for (int j = 0; j < data.length; j++) {
                        if (j % 2 == 0) {
                            float textWidth2 = textPaint.measureText(d.getPowerStr(i).substring(j / 2, j / 2 + 1));
                            data[j] = startX2 + _HistogramW / 2 - textWidth2 / 2;
                        }
                        if (j % 2 != 0) {
                            int num = (j / 2) + 1;
                            data[j] = (_TextH * num) + endY2 - yc - chinese_margin * 2;
                        }
                    }
                    canvas.drawPosText(d.getPowerStr(i), data, textPaint);
                }
            }
        } else
            postInvalidate();
    }

    /**
     * 根据能量获取y值
     *
     * @param power
     * @return
     */
    private float getPowerHeight(float power) {
        // One power unit equals one row, so the result is _EndY − power × _ItemH. Power 3 with
        // _ItemH 20 and _EndY 340 gives 280.
        return _EndY - (power / 12 * (_ItemH * 12));
    }

    /**
     * Progress stored in powerData is not reset here, so data whose bars have already risen draws
     * at full height at once.
     */
    public void drawAnimation(HisogramItemData powerData) {
        isAnimOver = false;
        this.datas = powerData;
        postInvalidate();
    }

    public void setHistogramLineColor(int color) {
        mPaint.setColor(color);
    }

    public void setHistogramTextColor(int color) {
        histogramTextColor = color;
        textPaint.setColor(color);
    }

}
