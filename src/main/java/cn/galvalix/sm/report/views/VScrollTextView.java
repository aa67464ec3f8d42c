package cn.galvalix.sm.report.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that scrolls its text up by one pixel every 100 ms and starts again from the top once
 * past the end.
 */
public class VScrollTextView extends TextView
{

	float scrollOffset = 0;
	int scrollRange = 0;
	public VScrollTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
	{
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		scrollRange = 0;
	}
	@Override
	protected void onDraw(Canvas canvas)
	{
		
		// The range is measured only while it is zero or less, so a short text is measured again
		// on every draw, and a positive range is kept until the text changes.
		if (scrollRange > 0)
		{
			// do nothing
		} else
		{

			// 计算TextView中全部文本的高度
			int allTextHeight = get_allTextHeight();
			// 控件的高度
			int viewHeight = this.getHeight();
			// 计算要滚动的范围，即文本不能显示完的那部分
			scrollRange = allTextHeight - viewHeight;

		}

		// 循环滚动，再一次滚动到顶部
		if (this.scrollOffset > this.scrollRange)
			this.scrollOffset = 0;

		// 每往下走一点 ， 就记住走了多少，这样就能知道现在走到哪了
		this.scrollOffset += 1;

		// 让TextView中的内容滚动一点距离
		this.scrollTo(0, (int) scrollOffset);

		// 延迟100毫秒之后在进行重绘，这样就会给人一种平滑滚动的感觉
		this.postInvalidateDelayed(100);

		// 最后调用父类的绘制函数去绘制内容
		super.onDraw(canvas);
	}

	/**
	 * 计算全文字的高度 = 行数 * 行高
	 * 
	 * @return
	 */
	private int get_allTextHeight()
	{
		// Assumes every line has the same height. Example: 12 lines at 40 px is 480 px; in a 300
		// px view the range is 180 px.
		int line_count = this.getLineCount();
		int line_height = this.getLineHeight();
		return line_count * line_height;
	}

}
