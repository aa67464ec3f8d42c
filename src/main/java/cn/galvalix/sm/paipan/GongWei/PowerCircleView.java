/*
 * Draws a white dot on an invisible circle inside the image and sweeps it clockwise from the top
 * toward an angle set from a power level. setPowerLevel or refresh resets the angle to 0 and sets
 * isPaint. Each onDraw then moves the dot 2 degrees and posts another redraw until it passes the
 * target, when isPaint is cleared and a new call is accepted again.
 */
package cn.galvalix.sm.paipan.GongWei;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.MainApplication;

@SuppressLint("AppCompatCustomView")
public class PowerCircleView extends ImageView {

    private int mCurrentDegree = 0;
    private int mLastDegree = 0;
    private boolean isPaint = false;
    private Paint paint = new Paint();
    public static final int DelayDegree = 2;
    /**
     * Dot radius in pixels, read from a dimension resource; setR replaces it and redraws.
     */
    private float p_r = MainApplication.getInstance().getResources().getDimension(R.dimen.rp_point_size);

    public PowerCircleView(android.content.Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    private int iCount = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float px = getWidth() / 2;
        float py = getHeight() / 2;
        float min = Math.min(px, py);

        // The track radius is three quarters of half the smaller side, so in a 200 by 100 view it
        // is 0.75 × 50 = 37.5.
        min = min * 0.75f;

        // Using 90 minus the degree puts 0 at the top and grows clockwise: at 90 degrees x = px +
        // min and y = py.
        float x = px + (float) (Math.cos(Math.toRadians(90 - mCurrentDegree)) * min);
        float y = py - (float) (Math.sin(Math.toRadians(90 - mCurrentDegree)) * min);

        canvas.drawCircle(x, y, p_r, paint);

        if (mCurrentDegree < mLastDegree && isPaint) {
            mCurrentDegree += DelayDegree;
            postInvalidate();
        } else
            isPaint = false;
    }

    public void setPowerLevel(int iLeve) {
        if (!isPaint) {
            // Each level spans 30 degrees and the dot aims at its middle. Level 3 gives 75, and
            // the 2-degree steps stop at the first value past it, 76. Level 0 gives -15, so the
            // first frame stops at 0.
            mLastDegree = iLeve * 30 - 15;
            mCurrentDegree = 0;
            postInvalidate();

            isPaint = true;
        }
    }

    public void refresh() {
        if (!isPaint) {
            iCount++;
            // iCount only grows, so only the first refresh restarts the sweep, and it reuses the
            // earlier target.
            if (iCount <= 1) {
                mCurrentDegree = 0;
                postInvalidate();

                isPaint = true;
            }
        }
    }

    public void setR(int r) {
        p_r = r;
        postInvalidate();
    }
}
