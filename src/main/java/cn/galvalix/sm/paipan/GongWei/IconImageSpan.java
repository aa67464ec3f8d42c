/*
 * Image span that draws its drawable standing on the text baseline. The canvas is moved to x and
 * to y minus the drawable's height, so for bounds starting at zero its bottom edge meets y.
 */
package cn.galvalix.sm.paipan.GongWei;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class IconImageSpan extends  ImageSpan{
	public IconImageSpan(Drawable d, int verticalAlignment) {
		super(d, verticalAlignment);
	}
	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {		
		Drawable b = getDrawable();
		// The save and restore pair keeps the translation from affecting later drawing on the same
		// canvas.
		canvas.save();
		int transY = bottom - b.getBounds().bottom;
		if (mVerticalAlignment == ALIGN_BASELINE) {
			transY -= paint.getFontMetricsInt().descent;
		} 
		canvas.translate(x, y-b.getBounds().height());
		b.draw(canvas);
		canvas.restore();
	}
}
