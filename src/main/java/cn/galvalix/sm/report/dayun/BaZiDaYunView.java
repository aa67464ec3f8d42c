/*
 * Draws a table across the view: nine columns, the first holding a two-character label and columns
 * one to eight each showing a year string near the top and a text string lower down. Only the
 * default drawing happens until both arrays are set, and each setter calls invalidate so the view
 * redraws with the new data.
 */
package cn.galvalix.sm.report.dayun;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.galvalix.sm.R;

public class BaZiDaYunView extends View
{

	private String [] years = null ;
	private String[] baZis = null ;
	private Paint mPaint = new Paint();
	TextPaint mTextPaint = new TextPaint();
	public BaZiDaYunView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	@Override
	protected void onDraw(Canvas canvas) 
	{
		// Both arrays need at least eight entries, since columns 1 to 8 read entries 0 to 7.
		if( years == null || baZis == null )
		{
			super.onDraw(canvas);
			return ;
		}
		float width = getWidth() ;
		float height = getHeight() ;
		// The width is split into nine equal columns and the height into six rows; e.g. a 900 by
		// 300 view gives 100 by 50 cells.
		float xstep = width  / 9 ;
		float ystep = height / 6 ;
		mPaint.setAntiAlias(true);
		mTextPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(2);
		mPaint.setColor(getResources().getColor(R.color.textcolor));
		canvas.drawLine(0, 2, width, 2, mPaint);
		canvas.drawLine(0, height - 2, width, height - 2, mPaint);
		// The divider under the year row starts at the first column boundary, so the label column
		// is not divided.
		canvas.drawLine(xstep, 2* ystep, width, 2 * ystep, mPaint);
		mTextPaint.setColor(mPaint.getColor());
		mTextPaint.setTextSize(getResources().getDimension(R.dimen.wo_bazi_dayun_size));
		mTextPaint.measureText("一");
		for(int index = 0 ;index < 10;index++)
		{
			float x = index * xstep ;
			// The start point of the outer vertical lines moves one pixel inward so the 2-pixel
			// stroke stays inside the view.
			if( index == 0)
			{
				x+=1 ;
			}
			if( index == 9 )
			{
				x -=1 ;
			}
			canvas.drawLine(x, 1, index * xstep, height - 1, mPaint);
			// Columns 0 and 9 are borders only; text goes in columns 1 to 8, each reading array
			// entry index minus one.
			if( index <= 0 || index >= 9)
			{
				continue ;
			}
			StaticLayout layout = new StaticLayout(years[index-1], mTextPaint, (int)xstep ,android.text.Layout.Alignment.ALIGN_NORMAL,  1.0F, 0.0F, true);
			canvas.save();
			// Years sit an eighth of a column in and a third of a row down; the second strings a
			// third of a column in and two and a half rows down.
			canvas.translate(x + xstep / 8, ystep / 3);
			layout.draw(canvas);
			canvas.restore();
			layout = new StaticLayout(baZis[index - 1], mTextPaint, (int)xstep ,android.text.Layout.Alignment.ALIGN_NORMAL,  1.0F, 0.0F, true);
			canvas.save();
			canvas.translate(x + xstep / 3, ystep * 5 / 2);
			layout.draw(canvas);
			canvas.restore();
		}
		canvas.drawText("大", xstep /3, 5 * ystep / 2, mTextPaint);
		canvas.drawText("运", xstep /3, 5 *ystep , mTextPaint);
		super.onDraw(canvas);
	}
	public void setYears(String[] years)
	{
		this.years = years;
		invalidate();
	}
	public void setBaZi(String[] bazi)
	{
		this.baZis = bazi;
		invalidate();
	}
}
