/*
 * Draws a chart of one energy value per data item: horizontal grid lines with numeric labels, a
 * smoothed curve through one point per item, rounded status badges and a finger bitmap above items
 * that have a status, and age and year labels along the bottom. setAllHunYinData swaps the list
 * and empties the cached points. The next onDraw measures the canvas once, builds the points
 * lazily and then paints the layers in a fixed order. A short tap near a point that has a status
 * passes that item to the registered listener and switches which fingers bob.
 */
package cn.galvalix.sm.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.MainApplication;

import java.util.ArrayList;

public class MainReportHistogramView extends View{
	private Paint mPaint = new Paint();
	private TextPaint textPaint = new TextPaint();
	private TextPaint bigTextPaint = new TextPaint();
	private Paint pointPaint = new Paint();
	/**
	 * Matches the divisor of 19 used in measure, so each grid step is one unit height.
	 */
	private static final int LINE_COUNT = 19;
	/**
	 * These static fields are read from application resources when the class loads, so the
	 * MainApplication instance must already exist by then.
	 */
	private static final int chinese_margin = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.chinese_margin);
	private static final int mLineColor = MainApplication.getInstance().getResources().getColor(R.color.text_light_defalt_color);
	private static final int lineH = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_height);
	private static final int paddingLeft = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_padding_left);
	private static final int textSize = MainApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_text_size);
	private boolean hasFinger = true;
	private int textColor = MainApplication._BlankTextColor;
	private float itemWidth;
	private String horizontalName = "年龄";
    private float _ItemH = 0;//柱状图的基本单位高度
	private float _EndY = 0;//能量为0时的纵坐标
	private float _ScreenH = 0;
	private float _ScreenW = 0;
	
	/**
	 * Flips between 0 and 1 on each finger frame and picks one of two vertical offsets for moving
	 * fingers.
	 */
	private int fingerIndex = 0;//动画指标
	private Bitmap mpFinger;
	private int touchX = 0,touchY = 0;
	
	
	/**
	 * Parallel to allPoints by index; the drawing loops are bounded by allPoints.size() and index
	 * this list with the same position.
	 */
	private ArrayList<StatutsData> allHunYinDatas = new ArrayList<StatutsData>();
	/**
	 * Cached point positions; an empty list tells initPoints to rebuild them on the next draw.
	 */
	private ArrayList<Point> allPoints = new ArrayList<Point>();
	/**
	 * Time of the last ACTION_DOWN, compared at ACTION_UP to tell a tap from a long press.
	 */
	private long touchTime = 0;
	public interface YinYuanHistogramViewClickListener{
		public void click(StatutsData item);
	}
	
	/**
	 * May stay null; touchIndex then calls nothing and leaves isMove unchanged for the hit item.
	 */
	public YinYuanHistogramViewClickListener histogramViewClickListener;
	

	public MainReportHistogramView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The stroke width sets how thick each grid line is.
		mPaint.setStrokeWidth(lineH);
		mPaint.setColor(mLineColor);
		
		textPaint.setColor(MainApplication._BlankTextColor);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		
	

		bigTextPaint.setColor(Color.WHITE);
		bigTextPaint.setAntiAlias(true);
		bigTextPaint.setTextSize(textSize + 5);
		bigTextPaint.setTextAlign(Paint.Align.CENTER);
		
	
		
		
		pointPaint.setColor(Color.RED);//柱状图点的颜色
		pointPaint.setAntiAlias(true);
		
	
		// The bitmap is decoded once here; its size drives the finger rectangles and also how high
		// the status badges sit.
		mpFinger = BitmapFactory.decodeResource(this.getResources(), R.drawable.finger);		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// measure must run first, because every later drawing step depends on _ItemH, _EndY and
		// the screen size.
		measure(canvas);
		drawBG(canvas);
		drawDataCure(canvas);
		drawAgeAndYear(canvas);
		super.onDraw(canvas);
	}
	
	private void measure(Canvas canvas)
	{
		// Runs only while _ItemH is still 0, so later size changes are not picked up. For example,
		// a height of 950 gives _ItemH 50 and _EndY 850.
		if(this._ItemH == 0)
		{
			this._ScreenH = canvas.getHeight();
			this._ScreenW = canvas.getWidth();
			
			this._ItemH = this._ScreenH / 19;
			this._EndY = 17 * this._ItemH;
			
			float _zytextW = textPaint.measureText("能");
			
		}		
	}
	
	private void drawBG(Canvas canvas)
	{
		textPaint.setColor(textColor);
		// The width of a two-digit label is used both as the horizontal offset from paddingLeft
		// and, halved, for vertical centring.
		float _nHalfText = textPaint.measureText("15");
		
		for (int i = 0; i < LINE_COUNT; i++) {
			// Draws grid lines only at even i from 2 to 14, which makes seven lines. The label i-2
			// equals the energy at that height: i=2 lies at _EndY (energy 0, left unlabeled) and
			// i=14 lies at 5 units from the top, which is energy 12 in getPowerHeight.
			if ((i != 0) && (i % 2 == 0)&& i <=14) {
				float startY = this._ScreenH - this._ItemH*i;
				canvas.drawLine(paddingLeft, startY, this._ScreenW, startY, mPaint);	
				if(i != 2) canvas.drawText("" + (i - 2), paddingLeft - _nHalfText, startY + _nHalfText/2 - chinese_margin, textPaint);
			}
		}
		
		float _terHalfZyText = textPaint.measureText("能");
		
		// The x position for the vertical label. Its characters are stacked centred on mid-height,
		// one character width apart.
		float lastXx = paddingLeft / 2 - paddingLeft/4 - chinese_margin*2;		
		float middleYy  = this._ScreenH/2;
		// Six coordinates place exactly three characters, so the vertical label must be three
		// characters long.
		float[] posD = new float[6];
		posD[0] = lastXx;
		posD[1] = middleYy - _terHalfZyText;
		posD[2] = lastXx;
		posD[3] = middleYy;
		posD[4] = lastXx;
		posD[5] = middleYy + _terHalfZyText;
		
		
		canvas.drawPosText("能量值", posD, textPaint);//左边的竖排文字
		
		canvas.drawText(horizontalName, lastXx + _terHalfZyText, _ScreenH-_terHalfZyText-_terHalfZyText/4, textPaint);//横排的文字
	}
	private void drawDataCure(Canvas canvas)
	{
		// Order matters: points are built first, the curve goes under the dots, and badges and
		// fingers are drawn on top.
		initPoints();
		drawScrollLine(canvas);
		drawPoint(canvas);
		drawText(canvas);
		if (hasFinger) {
			drawFinger(canvas);
		}
	}
	private void drawPoint(Canvas canvas)
	{
		int poinitSize = this.allPoints.size();
		// The same dimension serves as both the circle radius and the stroke width.
		float pointRaiuse = MainApplication.getInstance().getResources().getDimension(R.dimen.yinyuan_histogram_point);
		pointPaint.setStrokeWidth(pointRaiuse); 
		// pointPaint is shared, so colour and style are reset here after drawScrollLine left a
		// pink stroke style on it.
		pointPaint.setColor(Color.RED);
		pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		Point tempP;
		for(int i =0;i<poinitSize;i++)
		{
			tempP = this.allPoints.get(i);
			canvas.drawCircle(tempP.x, tempP.y, pointRaiuse, pointPaint);
		}
	}
	private void drawScrollLine(Canvas canvas)
	{
		int statutSize = this.allHunYinDatas.size();
		if (statutSize > 0) {			
			pointPaint.setStrokeWidth(MainApplication.getInstance().getResources().getDimension(R.dimen.yinyuan_histogram_line));
			pointPaint.setStyle(Paint.Style.STROKE);
			pointPaint.setColor(Color.parseColor("#f8c1bc"));	
			Point firstPoint = new Point();
			Point endPoint = new Point();			
			Point tempP;			
			Point nextPoint;
			int pointSize = this.allPoints.size();
			// Joins neighbouring points; with fewer than two points nothing is drawn.
			for (int i = 0; i < pointSize - 1; i++) {
				tempP = this.allPoints.get(i);
				nextPoint = this.allPoints.get(i+1);
				// Both control points sit at the horizontal midpoint, which gives an S-curve that
				// is flat at each point. For example, (100,400) to (200,300) uses the controls
				// (150,400) and (150,300).
				int middleX = (tempP.x + nextPoint.x) / 2;
				firstPoint.x = middleX;
				firstPoint.y = tempP.y;
				endPoint.x = middleX;
				endPoint.y = nextPoint.y;
				Path path = new Path();
				path.moveTo(tempP.x, tempP.y);
				path.cubicTo(firstPoint.x, firstPoint.y, endPoint.x, endPoint.y, nextPoint.x, nextPoint.y);
				canvas.drawPath(path, pointPaint);
			}			
		}
	}
	
	//绘制手指动画
	private void drawFinger(Canvas canvas)
	{
		int statutSize = this.allPoints.size();
		// Integer division happens before the multiply: a width of 64 gives 21*2 = 42.
		float fingerWidth = this.mpFinger.getWidth() / 3 * 2;
		float fingerHeight= this.mpFinger.getHeight() / 3 * 2;
		// Index 0 gives an offset of fingerHeight, so the finger rests on the point. Index 1 gives
		// fingerHeight/2, which lifts it half a height, so moving fingers bob between the two.
		int offSetHeight = (int) ((2-fingerIndex) * fingerHeight / 2);
		for(int t = 0 ;t < statutSize; t++)
		{			
			StatutsData tempData = allHunYinDatas.get(t);
			if(tempData.isHasStatus() && tempData.isMove)
			{
				Point tempP = this.allPoints.get(t);
				int l = (int) (tempP.x - fingerWidth / 2);
				int r = (int) (tempP.x + fingerWidth / 2);
				int top = (int) (tempP.y - fingerHeight * 2 + offSetHeight);
				int bot = (int) (tempP.y - fingerHeight  + offSetHeight);
				canvas.drawBitmap(mpFinger, null, new Rect(l,top,r,bot), pointPaint);
			}
			// Fingers that are not moving always rest directly on the point, with no offset.
			if(tempData.isHasStatus() && !tempData.isMove)
			{
				Point tempP = this.allPoints.get(t);
				int l = (int) (tempP.x - fingerWidth / 2);
				int r = (int) (tempP.x + fingerWidth / 2);
				int top = (int) (tempP.y - fingerHeight );
				int bot = (int) (tempP.y );
				canvas.drawBitmap(mpFinger, null, new Rect(l,top,r,bot), pointPaint);
			}
				
		}
		fingerIndex++;
		fingerIndex = fingerIndex % 2;
		// Schedules the next frame every 700 ms, so the animation keeps going as long as the view
		// keeps drawing with hasFinger set.
		postInvalidateDelayed(700);
		
	}
	
	//绘制状态文字到图上
	private void drawText(Canvas canvas)
	{
		// One character width is the unit for the badge size and its corner radius.
		float oneHanzi = textPaint.measureText("美");
		float heigetherHanShi = mpFinger.getHeight();
		int statutSize = this.allPoints.size();
		
		for(int i = 0;i < statutSize;i ++)
		{
			StatutsData tempData = allHunYinDatas.get(i);
			if(tempData.isHasStatus())
			{
				Point tempP = this.allPoints.get(i);
				int l = (int) (tempP.x - oneHanzi);
				int r = (int) (tempP.x + oneHanzi);
				// The badge is two character widths wide and three tall. Its bottom sits one full
				// finger-bitmap height above the point.
				int top = (int) (tempP.y - heigetherHanShi - oneHanzi*3);
				int bot = (int) (tempP.y - heigetherHanShi);
				RectF rec = new RectF(l,top,r,bot);
				textPaint.setColor(tempData.getStatusBackColor());
				canvas.drawRoundRect(rec, oneHanzi, oneHanzi, textPaint);
				textPaint.setColor(tempData.getStatusForeColor());
				// Left alignment is set for now so that the stored x values become left edges;
				// centre alignment is restored after the loop for the other drawing steps.
				textPaint.setTextAlign(Paint.Align.LEFT);
				float[] posD = new float[4];
				posD[0] = tempP.x - oneHanzi/2;
				posD[1] = tempP.y - heigetherHanShi - oneHanzi - oneHanzi/2 - oneHanzi/4;
				posD[2] = tempP.x - oneHanzi/2;
				posD[3] = tempP.y - heigetherHanShi - oneHanzi/2 - oneHanzi/4;
				// Draws at most the first two status characters, stacked vertically; a
				// one-character status fills only the first position.
				canvas.drawPosText(tempData.getStatus().toCharArray(), 0, Math.min(2, tempData.getStatus().length()), posD, textPaint);		
			}
		}
		textPaint.setTextAlign(Paint.Align.CENTER);
	}
	
	//绘制年龄及其对应年份
	private void drawAgeAndYear( Canvas canvas){
		float noX = textPaint.measureText("美");
		int statutSize = this.allPoints.size();
		String year,old;
		for(int i = 0;i < statutSize;i++)
		{
			StatutsData tempData = allHunYinDatas.get(i);
			// Each column takes its own colour from its item, and the default is restored after
			// the loop.
			textPaint.setColor(tempData.getMonth2Color());
			
			Point tempP = this.allPoints.get(i);
			year = tempData.getLiuNian();
			old = tempData.getAge();
			// Collapses the blank line after the dash so the year layout stays short.
			if(year != null && year.contains("\n-\n"))
			{
				year = year.replace("\n-\n", "\n-");
			}
			noX = textPaint.measureText("美");
			// The age is drawn centred on the point, with its baseline one character width above
			// the bottom edge.
			canvas.drawText(old, tempP.x, this._ScreenH - noX, textPaint);
			// The year layout uses a smaller size, which is restored at the end of each iteration.
			textPaint.setTextSize(textSize-2);
			Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL; 
			float lineS = 1.1F;  
			boolean shouldAddCharTag = true; 
			
			// The year text wraps at six character widths.
			float lineWidth = textPaint.measureText("美美美美美美"); 
			// When there is an age, a leading newline pushes the year one line lower so it does
			// not overlap the age; the literal "null" string counts as no age.
			if (old != null && old.length() > 0 && !old.equals("null")) {
				year = "\n"+ year;
			} 
			StaticLayout layout = new StaticLayout(year, textPaint, (int)lineWidth, alignment, lineS, (float)1.0, shouldAddCharTag);  
			noX = textPaint.measureText("美");
			canvas.save();  
			// Text with several lines is shifted a little higher, 2.6 instead of 2.4 character
			// widths from the bottom.
			boolean hasEnter = year.contains("\n");
			if(hasEnter)
			{
				canvas.translate(tempP.x, this._ScreenH - noX*2.6F);
			}
			else
			{
				canvas.translate(tempP.x, this._ScreenH - noX*2.4F);
			}
			    
			layout.draw(canvas);  
			canvas.restore();  
			textPaint.setTextSize(textSize);
		}
		textPaint.setColor(MainApplication._BlankTextColor);
	}
	
	public void setAllHunYinData(ArrayList<StatutsData> allHunYinData)
	{
		// Keeps the caller's list itself and clears the points so initPoints lays them out again
		// for the new data on the next draw.
		this.allHunYinDatas = allHunYinData;
		this.allPoints.clear();
		//并且需要重新绑定数据
		
		postInvalidate();
	}
	
	private void initPoints()
	{
		// Points are built only once per data set; setAllHunYinData empties the cache to force a
		// rebuild.
		if(this.allPoints.size() > 0) return;
		this.allPoints.clear();
		int statutSize = this.allHunYinDatas.size();
		Point tempP;
		if(statutSize > 0)
		{
			float firstItemMargin = 0.5F;
			// Splits the inner width evenly. For example, width 1080, padding 60 and 8 items gives
			// 120 each, so the centres are at 120, 240 and so on, because of the 0.5 margin.
			itemWidth = (this._ScreenW - paddingLeft*2)/statutSize;//每个跨度就是这么大
			for(int i = 0; i < statutSize;i++)
			{
				StatutsData tempStatData = allHunYinDatas.get(i);
				float item_Center_X = (float) (paddingLeft + itemWidth*(i+firstItemMargin));
				float pointHeight = getPowerHeight(tempStatData.getEnergy());
				tempP = new Point((int)item_Center_X, (int)pointHeight);
				this.allPoints.add(tempP);
				
			}
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always returns true, so the view takes every touch sequence.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchTime = System.currentTimeMillis();
				touchX = (int)event.getX();
				touchY = (int)event.getY();
				break;
			case MotionEvent.ACTION_UP:
				// A tap must last under 500 ms and move less than 30 in squared pixels, which is
				// about 5.5 px.
				if(System.currentTimeMillis() - touchTime < 500) 
				{
					if((touchX - event.getX())*(touchX - event.getX()) + (touchY - event.getY())*(touchY - event.getY()) < 30)
					{
						this.touchIndex(event.getX(), event.getY());
					}
				}			
				break;
			
		}
		return true;
	}
	
	private void touchIndex(float touchX,float touchY)
	{
		float oneHanzi = textPaint.measureText("美");
		int statutSize = this.allHunYinDatas.size();
		if (statutSize > 0) {
			StatutsData tempData;
			// The horizontal hit tolerance around each point: half of its slot.
			float halfItemWidth = itemWidth/2;
			for(int i = 0; i < statutSize;i++)
			{
				tempData = allHunYinDatas.get(i);
				if(tempData.isHasStatus())
				{
					Point tempP = this.allPoints.get(i);
					// Hit box: within half a slot horizontally and within four character widths
					// vertically of the point.
					if(Math.abs(tempP.x - touchX) < halfItemWidth && Math.abs(tempP.y -touchY) < oneHanzi*4)
					{
						if(this.histogramViewClickListener != null)
						{
							histogramViewClickListener.click(tempData);
							// Only the tapped item stops bobbing, and only when a listener exists;
							// every other item with a status starts bobbing.
							tempData.isMove = false;
						}
					}
					else
					{
						tempData.isMove = true;
					}
				}
			}	
		}
		
	}
	
	private float getPowerHeight(float newEnergy)//能量值换算为纵坐标，满值12对应12个单位高度
	{
		// Example: _ItemH 50 and _EndY 850 with energy 6 give 850 - 6/12*600 = 550. Values below 0
		// or above 12 fall outside the grid.
		float itemY = this._ItemH*12;
		return this._EndY - newEnergy/12*itemY;
	}
	
	/**
     * 设置柱状图的颜色
     */
	public void setHistogramLineColor(int mLineColor){
		mPaint.setColor(mLineColor);
	}
	/**
     * 设置柱状图图文字的颜色
     */
	public void setHistogramTextColor(int mTextColor){
		// Stored as well, because drawBG reapplies textColor on each draw after other steps have
		// recoloured textPaint.
		textColor = mTextColor;
		textPaint.setColor(mTextColor);
	}
	/**
	 *是否有手指的模型 
	 *传入hasfinger 值改变手指模型是否生效
	 **/
	public void setHasFinger(boolean hasFinger) {
		this.hasFinger = hasFinger;
	}
	/**
     * 设置x轴的名字，默认是年龄
     * @param Hname
     */
	public void setHorizontalName(String Hname){
		this.horizontalName = Hname;
	}

}
