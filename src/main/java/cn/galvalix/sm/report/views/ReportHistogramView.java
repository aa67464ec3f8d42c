/*
 * Draws an energy curve chart. Tick lines and even labels run from 0 to 12, the vertical axis name
 * sits at the left, each StatutsData becomes a red dot, and dots are joined by smooth curves with
 * a liuNian label under each. onDraw runs in a fixed order: measure sets the scale from the canvas
 * size on the first draw only, drawBG paints the grid, drawDataCure builds points and then draws
 * curves and dots, and drawAgeAndYear uses the points and itemWidth computed just before.
 * setAllHunYinData clears the points so that the next draw recomputes them.
 */
package cn.galvalix.sm.report.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.MainApplication;
import cn.galvalix.sm.report.StatutsData;
import cn.galvalix.sm.utils.DensityUtil;

import java.util.ArrayList;

/**
 * 能量值曲线图
 */
public class ReportHistogramView extends View {

    /**
     * These constants are read from resources when the class loads, so the MainApplication
     * instance must already exist by then.
     */
    private static final int chinese_margin = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.chinese_margin);//文字偏移量

    private static final int mLineColor = MainApplication.getInstance().getResources().getColor(R.color.text_light_defalt_color);//分割线颜色

    /**
     * Values are plotted against a top value of 12, spread over 13 evenly spaced levels, 0 through
     * 12.
     */
    private static final float POWER_NUMBER = 12f;//最高刻度
    private static final int LINE_COUNT = 13;//刻度数量

    private static final int lineH = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_height);//分割线宽度

    private static final int paddingLeft = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_padding_left);//左侧内边距
    private static final int paddingbottom = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_padding_bottom);//下侧内边距

    private static final int textSize = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_text_size1);//文字大小

    private Paint mPaint = new Paint();
    private TextPaint textPaint = new TextPaint();
    private TextPaint bigTextPaint = new TextPaint();
    private Paint pointPaint = new Paint();

    /**
     * Width of one data column. It is set in initPoints and used as the label width in
     * drawAgeAndYear.
     */
    private float itemWidth;

    private String horizontalName = "日期";//底部横坐标的名称
    private Integer mTextColor = null;//自定义文字颜色

    /**
     * A value of 0 means not yet measured. measure runs once, so these keep the first canvas size.
     */
    private float _ItemPowerH = 0;//每一刻度的高度
    private float _EndLinePositionY = 0;//最低分割线的y坐标
    private float _ViewH = 0;//view的高度
    private float _ViewW = 0;//view的宽度

    private ArrayList<StatutsData> allHunYinDatas = new ArrayList<StatutsData>();
    private ArrayList<Point> allPoints = new ArrayList<Point>();

    public ReportHistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(lineH);
        mPaint.setColor(mLineColor);

        // Uses MainApplication's default text color until setHistogramTextColor overrides it.
        textPaint.setColor(MainApplication._BlankTextColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        bigTextPaint.setColor(Color.WHITE);
        bigTextPaint.setAntiAlias(true);
        bigTextPaint.setTextSize(textSize+5);
        bigTextPaint.setTextAlign(Paint.Align.CENTER);

        pointPaint.setColor(Color.RED);
        pointPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This is the private measure(Canvas) below, not View.measure(int, int).
        measure(canvas);

        drawBG(canvas);
        drawDataCure(canvas);
        drawAgeAndYear(canvas);

        super.onDraw(canvas);
    }

    private void measure(Canvas canvas) {
        if (_ItemPowerH == 0){
            _ViewH = canvas.getHeight();
            _ViewW = canvas.getWidth();
            // For example, a 1000 px canvas with 160 dp equal to 320 px gives a baseline of 680
            // and a step of 680 / 13 ≈ 52.3, so level 12 sits one step below the top.
            _ItemPowerH = (_ViewH - DensityUtil.dip2px(getContext(), 160)) / LINE_COUNT;
            _EndLinePositionY = _ViewH - DensityUtil.dip2px(getContext(), 160);
        }
    }

    /**
     * 绘制水平分割线、刻度及坐标轴名称
     */
    private void drawBG(Canvas canvas) {

        textPaint.setColor(mTextColor != null ? mTextColor : MainApplication._BlankTextColor);
        float textWidth = textPaint.measureText("15");
        for (int i=0;i < LINE_COUNT;i++){

            // Only even levels get a line and a label, so 7 lines are drawn (0, 2, … 12). For
            // example, i = 4 lies at 680 - 4 × 52.3 ≈ 471.
            if(i % 2 == 0) {
                float lineY = _EndLinePositionY - (i * _ItemPowerH);
                // The line runs 3000 dp past the view width.
                canvas.drawLine(paddingLeft, lineY, _ViewW+DensityUtil.dip2px(getContext(), 3000), lineY, mPaint);
                // The label sits left of paddingLeft by the width of "15" and is shifted down by
                // half that width minus chinese_margin.
                canvas.drawText("" + i, paddingLeft - textWidth, lineY + textWidth / 2 - chinese_margin, textPaint);
            }

        }

        float hanziSize = textPaint.measureText("能");
        // paddingLeft/2 - paddingLeft/4 uses integer division. For example, paddingLeft 100 and
        // chinese_margin 5 give 50 - 25 - 10 = 15.
        float startX = ((paddingLeft/2 - (paddingLeft / 2)/2)) -2 * chinese_margin ;
        canvas.drawText(horizontalName, startX+hanziSize + 10, _EndLinePositionY + 2 * hanziSize, textPaint);

        // Stacks the three-character vertical axis name 30 px apart, centred on the middle of the
        // range between the top and the baseline area.
        canvas.drawText("能", startX, (_EndLinePositionY +  (2 * hanziSize))/ 2 - 30, textPaint);
        canvas.drawText("量", startX, (_EndLinePositionY +  (2 * hanziSize))/ 2, textPaint);
        canvas.drawText("值", startX, (_EndLinePositionY +  (2 * hanziSize))/ 2 + 30, textPaint);

    }

    private void drawDataCure(Canvas canvas){
        // initPoints must run first, because the curves, the dots and the later labels all read
        // allPoints and itemWidth.
        initPoints();
        drawScrollLine(canvas);
        drawPoint(canvas);
    }


    /**
     * 绘制实心圆点
     */
    private void drawPoint(Canvas canvas){
        int size = allPoints.size();
        // The same dimension is used as both the stroke width and the dot radius.
        float pointSize = MainApplication.getInstance().getResources().getDimension(R.dimen.yinyuan_histogram_point);
        pointPaint.setStrokeWidth(pointSize);
        pointPaint.setColor(Color.RED);
        pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        for(int i = 0; i<size;i++){
            Point p = allPoints.get(i);
            canvas.drawCircle(p.x, p.y, pointSize, pointPaint);
        }
    }

    /**
     * 绘制数据曲线
     */
    private void drawScrollLine(Canvas canvas){
        // With no data nothing is drawn; drawPoint then loops zero times.
        if (allHunYinDatas.size() <= 0)
            return;

        pointPaint.setStrokeWidth(MainApplication.getInstance().getResources().getDimension(R.dimen.yinyuan_histogram_line));
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setColor(Color.parseColor("#f8c1bc"));

        Point p1 = new Point();
        Point p2 = new Point();

        // n points give n - 1 segments.
        for(int i = 0;i < allPoints.size()-1; i++){

			/*1: 分别记录1和2点位置*/
            Point p_start = allPoints.get(i);
            Point p_end = allPoints.get(i+1);


			/*2: 记录1和2中间位置的x*/
            int midX = (p_start.x + p_end.x) / 2;

			/*3: 定义两个控制点，x都为midX*/
            Point cp1 = new Point();
            Point cp2 = new Point();
            cp1.y = p_start.y;
            cp1.x = midX;

            cp2.y = p_end.y;
            cp2.x = midX;

			/*4：绘制*/
            Path path = new Path();
            path.moveTo(p_start.x, p_start.y);

			/*中间的X值是一样的，这样能画出漂亮的圆弧*/
            path.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, p_end.x, p_end.y);

            canvas.drawPath(path, pointPaint);
        }
    }

    /**
     * 绘制流年
     */
    private void drawAgeAndYear(Canvas canvas) {

        textPaint.setTextSize(textSize);
        int size = allPoints.size();
        for(int i = 0;i<size;i++) {
            canvas.save();
            // allPoints is built from allHunYinDatas in the same order, so index i refers to the
            // same record in both.
            StatutsData d = allHunYinDatas.get(i);
            textPaint.setColor(d.getMonth2Color());

            float x = allPoints.get(i).x;

            // Each label's layout is drawn 20 px below the baseline, with the translate placing
            // its origin at the point's x.
            float y = _EndLinePositionY + 20;
            String year = d.getLiuNian();
            StaticLayout sLayout = new StaticLayout(year, textPaint, (int) itemWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
            canvas.translate(x, y);
            sLayout.draw(canvas);
            // restore undoes the translate so the next label starts from the untranslated canvas.
            canvas.restore();//回滚
        }
        // Each label changed the paint color, so it is reset to the custom or default color.
        textPaint.setColor(mTextColor != null ? mTextColor : MainApplication._BlankTextColor);
    }


    /**
     * Keeps the caller's list itself rather than a copy. Clearing the points forces initPoints to
     * recompute them, and postInvalidate may be called from any thread.
     */
    public void setAllHunYinData(ArrayList<StatutsData> allHunYinDatas) {
        this.allHunYinDatas = allHunYinDatas;
        allPoints.clear();//清除已存在的Point
        postInvalidate();
    }

    /**
     * 计算出数据点的精确位置
     */
    private void initPoints(){
        // Points are computed only while the list is empty, so they persist between draws until
        // setAllHunYinData clears them.
        if (allPoints.size() <= 0){
            allPoints.clear();

            int size = allHunYinDatas.size();
            if (size > 0){
                // Each column is the plot width divided by the count.
                itemWidth = (_ViewW - paddingLeft) / size;
                for (int i = 0; i < size; i++){
                    StatutsData data = allHunYinDatas.get(i);
                    float x = (float)paddingLeft + itemWidth * ((float)i + 0.5f);
                    float power = getPowerHeight(data.getEnergy());
                    Point p = new Point((int)x, (int)power);

                    allPoints.add(p);
                }
            }
        }
    }

    /**
     * 根据能量值计算其在刻度线上的y坐标
     */
    private float getPowerHeight(float power){
        // Simplifies to baseline - power × step. For example, energy 6 gives 680 - 6 × 52.3 ≈ 366.
        // Energies above 12 land above the top line, and negative ones fall below the baseline.
        return _EndLinePositionY - ((power / POWER_NUMBER) * (_ItemPowerH * POWER_NUMBER));
    }


    /**
     * 设置分割线颜色
     */
    public void setHistogramLineColor(int color) {
        // Takes effect on the next redraw; this method does not invalidate the view.
        mPaint.setColor(color);
    }

    /**
     * 设置文字的颜色
     */
    public void setHistogramTextColor(int color) {
        // Stored as well as applied, so drawBG and drawAgeAndYear can restore it after per-label
        // colors.
        mTextColor = color;
        textPaint.setColor(color);
    }

    /**
     * 设置横坐标的名称
     */
    public void setHorizontalName(String horizontalName) {
        // Used by drawBG on the next redraw; this method does not invalidate the view.
        this.horizontalName = horizontalName;
    }


}
