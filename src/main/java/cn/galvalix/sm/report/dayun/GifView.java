/*
 * Decodes a resource once in setGifImage, first as an animated Movie and, failing that, as a still
 * drawable, and keeps at most one of them. onMeasure uses the size set by setShowDimension, else
 * the image's own size. onDraw scales the image to the view. After showAnimation, each frame is
 * chosen from the time elapsed and the next frame is requested, so the animation loops until the
 * view stops drawing. Before showAnimation, the first frame is shown.
 */
package cn.galvalix.sm.report.dayun;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * Plays a GIF resource (the report index gauges) at a given size. A resource that is no GIF is
 * drawn as a still drawable.
 */
public class GifView extends View {

    /** WAIT_FINISH: the image is shown once it is decoded completely. */
    public enum GifImageType {
        WAIT_FINISH
    }

    private GifImageType imageType = GifImageType.WAIT_FINISH;
    private Movie movie;
    private Drawable still;
    /**
     * -1 means no size was set; onMeasure then uses the image's own size.
     */
    private int showWidth = -1;
    private int showHeight = -1;
    private long movieStart;
    private boolean animating;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGifImageType(GifImageType type) {
        imageType = type;
    }

    public void setShowDimension(int width, int height) {
        // Non-positive sizes are ignored, and any earlier size is kept.
        if (width > 0 && height > 0) {
            showWidth = width;
            showHeight = height;
            requestLayout();
        }
    }

    public void setGifImage(int resId) {
        movie = null;
        still = null;
        try (InputStream in = getResources().openRawResource(resId)) {
            movie = Movie.decodeStream(in);
        } catch (Exception e) {
            movie = null;
        }
        // A stream that is no GIF decodes to null or to a zero-width movie. The same resource id
        // is then loaded as a normal drawable.
        if (movie == null || movie.width() <= 0) {
            movie = null;
            try {
                still = getResources().getDrawable(resId, getContext().getTheme());
            } catch (Exception e) {
                still = null;
            }
        }
        requestLayout();
        invalidate();
    }

    public void showAnimation() {
        animating = true;
        // 0 marks "not started"; the next onDraw stores the current time as the start.
        movieStart = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = showWidth, h = showHeight;
        if (w <= 0 || h <= 0) {
            if (movie != null) {
                w = movie.width();
                h = movie.height();
            } else if (still != null) {
                w = Math.max(0, still.getIntrinsicWidth());
                h = Math.max(0, still.getIntrinsicHeight());
            } else {
                w = 0;
                h = 0;
            }
        }
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie != null) {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = now;
            }
            // A movie that reports a duration of 0 is given 1000 ms, so the modulo below never
            // divides by zero.
            int duration = movie.duration() > 0 ? movie.duration() : 1000;
            // The frame time loops over the duration. With 1200 ms and 2500 ms elapsed, the frame
            // at 100 ms is shown.
            movie.setTime(animating ? (int) ((now - movieStart) % duration) : 0);
            canvas.save();
            // Stretches the movie to the measured view size; the two axes are scaled separately.
            canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
            movie.draw(canvas, 0, 0);
            canvas.restore();
            if (animating) {
                // Schedules the next frame, which keeps the animation running.
                postInvalidateOnAnimation();
            }
        } else if (still != null) {
            still.setBounds(0, 0, getWidth(), getHeight());
            still.draw(canvas);
        }
    }
}
