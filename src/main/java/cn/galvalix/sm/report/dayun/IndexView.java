/*
 * Draws a row of indicator bitmaps centred horizontally along the view's top edge, with one bitmap
 * per page and the current page drawn with the active bitmap. setAllIndexCount has to run before
 * anything is drawn, because it sets the count and loads the default bitmaps. setImage only swaps
 * the two bitmaps, with its first argument becoming the active one, and every setter calls
 * invalidate to redraw.
 */
package cn.galvalix.sm.report.dayun;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.galvalix.sm.R;

public class IndexView extends View {

	public IndexView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexView(Context context) {
		super(context);
	}

	private int mCurrentIndex = 0;
	private int mAllCount = 0;
	private Bitmap mActive;
	private Bitmap mUnActive;

	public void setAllIndexCount(int count) {
		mAllCount = count;
		mActive = BitmapFactory.decodeResource(getResources(), R.mipmap.com_pageindex_p);
		mUnActive = BitmapFactory.decodeResource(getResources(), R.mipmap.com_pageindex_n);
		invalidate();
	}

	public void setImage(int bean, int light) {
		mActive = BitmapFactory.decodeResource(getResources(), bean);
		mUnActive = BitmapFactory.decodeResource(getResources(), light);
		invalidate();
	}

	public void setCurrentIndex(int currentIndex) {
		mCurrentIndex = currentIndex;
		invalidate();

	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With a count of 0 nothing is drawn, so a setImage call made before any count is set has
		// no visible effect.
		if (mAllCount > 0) {
			float width = getWidth();
			getHeight();
			float imageWidth = mActive.getWidth();
			float distance = getResources().getDimension(R.dimen.com_point_distance);
			float imageAllWidth = mAllCount * mActive.getWidth() + (mAllCount - 1) * distance;

			Paint paint = new Paint();
			for (int i = 0; i < mAllCount; i++) {
				// An index outside 0..count-1 leaves every bitmap inactive.
				Bitmap bm = i == mCurrentIndex ? mActive : mUnActive;
				// The bitmaps are laid out left to right with distance between them, and the row
				// is shifted so it is centred. Example: width 100, three bitmaps 10 wide, distance
				// 5. The row is 40 wide, so the lefts are 30, 45 and 60.
				float left = i * imageWidth + i * distance + width / 2 - imageAllWidth / 2;
				canvas.drawBitmap(bm, left, 0, paint);
			}
		}
	}
}
