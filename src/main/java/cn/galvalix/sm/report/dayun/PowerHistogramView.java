/*
 * Draws an animated bar chart of power values with grouped bars on a grid whose axis runs from 0
 * to 12. Layout sizes are taken from the canvas on the first draw only. Each onDraw renders one
 * frame, calls add() on each bar's data and reposts itself until every bar reports isStop. In that
 * final frame it also writes each bar's value vertically above the bar. drawAnimation supplies a
 * new list, and refresh replays a finished animation by calling clean() on every item.
 */
package cn.galvalix.sm.report.dayun;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.MainApplication;
import cn.galvalix.sm.report.kingreport.HisogramItemData;

import java.util.ArrayList;

//全排盘能量值绘制能量柱图

public class PowerHistogramView extends View{
	//Y坐标能量值数量量
	private final static int LINE_COUNT = 19;
	//底部预留空间
	private static final int paddingbottom = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.power_histogram_padding_bottom
	);
	/**
	 * Paint for the grid lines, with its stroke width set to lineH.
	 */
	private Paint mPaint = new Paint(); 
	//文本画笔
	private TextPaint textPaint = new TextPaint();
	//标题文本画笔
	private TextPaint bigTextPaint = new TextPaint(); 
	//矩形画笔
	private Paint rectPaint = new Paint();
	//中文间隔
	private final int chinese_margin = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.chinese_margin
			);
	//直方图条线高度
	private final int lineH =MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_height
			);
    //左边距
	private final int paddingLeft = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_padding_left
			);
    //文字大小
	private final int textSize = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_text_size
			);
    //每根柱子的宽度
	private final int _HistogramW = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_width
			);
    //同组柱子间隔
	private final int _HistogramSpace = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_space
			);
    //每个能量值间隔
	private float _ItemH = 0;
    //能量0的Y坐标
	private float _EndY = 0;
    //控件高度
	private float _ScreenH = 0;
    //控件宽度
	private float _ScreenW = 0;
    //数据
	private ArrayList<HisogramItemData> datas;
    //动画结束标志
	private boolean isAnimOver = false;
    //每个文字的最大高度
	private float _TextH = 0;
	public PowerHistogramView(Context context, AttributeSet attrs) {
		super(context, attrs);
		//画笔线条
		mPaint.setStrokeWidth(lineH);
		mPaint.setColor(getResources().getColor(R.color.histogram_report_line));
		//普通文字
		textPaint.setColor(MainApplication._BlankTextColor);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Align.CENTER);
		//标题文字
		bigTextPaint.setColor(Color.WHITE);
		bigTextPaint.setAntiAlias(true);
		bigTextPaint.setTextSize(textSize+1);
		bigTextPaint.setTextAlign(Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		measure(canvas);
		drawBG(canvas);
		drawHistogram(canvas);
		super.onDraw(canvas);
	}
	
	private void measure(Canvas canvas){
		// Runs only while _ItemH is 0, so the measurements stay fixed after the first draw even if
		// the view is later resized.
		if (_ItemH == 0) {
			_ScreenH = canvas.getHeight();
			_ScreenW = canvas.getWidth();
			//ITEM高度
			_ItemH =( _ScreenH - paddingbottom ) / LINE_COUNT ;
			_EndY = _ScreenH-paddingbottom;
			// The width of one Chinese glyph is used as the line height when stacking characters
			// vertically.
			_TextH = textPaint.measureText("能");
		}
	}
	
	/**
	 * 绘制网格背景
	 * @param canvas
	 */
	private void drawBG(Canvas canvas){
		float measureText = textPaint.measureText("15");
		for (int i = 0; i < LINE_COUNT; i++) {
			// Only even values from 0 to 12 get a line and a label, which is seven lines. Slots 13
			// to 18 stay empty, leaving room for the value text above tall bars.
			if ( i%2 == 0 && i<=12) {
				float y = _EndY - i * _ItemH;
				canvas.drawLine(paddingLeft, y ,_ScreenW, y, mPaint);//画线
				canvas.drawText(i+"", paddingLeft-measureText , y+(measureText/2) - chinese_margin , textPaint);
			}
		}
		//文字高度
		float charHeight = textPaint.measureText("能");
		// The three characters of the axis title are stacked vertically, one charHeight apart,
		// around half the view height.
		float x = (paddingLeft/2 - paddingLeft/4 - 2 * chinese_margin);
		canvas.drawPosText("能量值", new float[]{ x , _ScreenH/2 - charHeight , 
				x , _ScreenH/2 , 
				x , _ScreenH/2 + charHeight  },textPaint);
	}
	
	/**
	 * 绘制直方图动画
	 * @param canvas
	 */
	private void drawHistogram(Canvas canvas){
		if (datas != null) {
			//组数量
			int g = datas.size();
			//每组宽度
			float gW = ( _ScreenW - paddingLeft * 2 ) / g;
			boolean stop = true;
			for (int i = 0; i < g; i++) {
				HisogramItemData data = datas.get(i);
				float itemDataCenter = paddingLeft + i * gW + gW/2;
					//绘制最下面的标题
				bigTextPaint.setColor(data.titleColor);
				canvas.drawText(data.title, itemDataCenter, _EndY+_ItemH + 5*chinese_margin, bigTextPaint);
				bigTextPaint.setColor(Color.WHITE);
				//组柱子数量
				int gc = data.getCount();
				//每组第一个柱子的起始X
				float gX0 =  i * gW + paddingLeft + gW/2 - ( _HistogramW * gc + (gc-1)*_HistogramSpace)/2;
				for (int j = 0; j < gc; j++) {
					textPaint.setTextAlign(Align.LEFT);
					//该柱子的起始X
					float gX = gX0 + j * _HistogramW + j * _HistogramSpace;
					float y = getPowerHeight(data.getPower(j));
					//任一柱子动画未播放完则继续刷新
					if (!data.isStop(j) && stop) {
						stop = false;
					}
					//画柱状图
					rectPaint.setColor(data.getColor(j));
					canvas.drawRect(gX , y , 
						gX + _HistogramW , _EndY, rectPaint);
					//更新动画数据准备下一帧
					data.add();
				}
				textPaint.setTextAlign(Align.CENTER);
			}
			if (!stop) {//动画未结束，绘制下一帧
				// Schedules another onDraw, which keeps the animation loop going until every bar
				// has stopped.
				postInvalidate();
			}else{
				isAnimOver = true;//当动画全部结束时标记
				for (int i = 0; i < g; i++) {
					//当所有动画都播放完毕时播放文字动画
					HisogramItemData data = datas.get(i);
					//组柱子数量
					int gc = data.getCount();
					//每组第一个柱子的起始X
					float gX0 =  i * gW + paddingLeft + gW/2 - ( _HistogramW * gc + (gc-1)*_HistogramSpace)/2;
					for (int j = 0; j < gc; j++) {
						textPaint.setTextAlign(Align.LEFT);
						//该柱子的起始X
						float gX = gX0 + j * _HistogramW;
						gX += j * _HistogramSpace;
						float y = getPowerHeight(data.getPower(j));
						
						if (data.isStop(j)) {
							// Total height of the stacked value text. For example, _TextH 10 and a
							// 3-character string give 30.
							int totalH = (int) (_TextH * data.getPowerStr(j).length());
							// drawPosText needs one x,y pair per character. Even slots centre each
							// character on the bar. Odd slots stack the characters so the last
							// baseline lands 2*chinese_margin above the bar top, because
							// (n)*_TextH - totalH is 0 for the last of n characters.
							float[] y2 = new float[data.getPowerStr(j).length() * 2];
							for (int k = 0; k < y2.length; k++) {
								if (k % 2 ==0 ) {
									float measureText = textPaint.measureText(data.getPowerStr(j).substring(k/2, k/2+1));
									y2[k] = gX + _HistogramW/2 - measureText/2;
								}
								if (k % 2 !=0 ) {
									y2[k] = y + ( k /2 + 1) * _TextH - totalH - 2 * chinese_margin;
								}
							}
							canvas.drawPosText(data.getPowerStr(j), y2 , textPaint);
						}
					}
				}
			}
		}
	}
	
	/**
	 * 开启能量柱动画
	 * @param list
	 */
	public void drawAnimation(ArrayList<HisogramItemData> list){
		isAnimOver = false;
		// The items are used in whatever state they are in; clean() is not called here.
		this.datas = list;
		postInvalidate();
	}
	
	public void refresh(){
		// Calls made while the animation is still running are ignored. Once it has ended, each
		// item is reset with clean() and the animation replays.
		if (isAnimOver) {
			isAnimOver = false;
			int size = datas.size();
			for (int i = 0; i < size; i++) {
				HisogramItemData data = datas.get(i);
				data.clean();
			}
			postInvalidate();
		}
	}
	
	/**
	 * 根据能量值取坐标高度
	 * @param p
	 * @return
	 */
	private float getPowerHeight(float p){
		// Reduces to _EndY - p*_ItemH, so a power of 12 reaches the top grid line. For example,
		// with _ItemH 20, a power of 6 sits 120 above the baseline.
		return _EndY - p / 12.0F * (_ItemH * 12.0F) ;
	}

	/**
	 * 设置能量条颜色
	 * @param color
	 */
	public void setHistogramLineColor(int color){
		mPaint.setColor(color);
	}
	
	/**
	 * 设置文字颜色
	 * @param color
	 */
	public void setHistogramTextColor(int color){
		// This paint is shared by the axis labels, the axis title and the value text, so all of
		// them change colour on the next draw.
		textPaint.setColor(color);
	}
}
