/*
 * Draws up to three adapter images on each frame. The top image sits in a centred rectangle. When
 * there are two or more images, the previous and next ones are drawn at 75% size and dimmed,
 * centred on the top rectangle's left and right edges so the top image covers their inner halves.
 * The selection wraps around both ends of the adapter. A gesture whose finger travels farther than
 * the touch slop counts as a swipe, and any other gesture as a tap. Listeners hear of each new top
 * image, of taps on it and of every finished draw.
 */
package cn.galvalix.sm.paipan.GongWei;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A cover flow of images: the top image in the middle, its neighbours smaller at the sides.
 * A horizontal swipe moves to the next or previous image, a tap on the top image reports it.
 */
public class CoverFlowView<T extends CoverFlowView.ImageAdapter> extends View {

    /** The images a cover flow shows. */
    public interface ImageAdapter {
        int getCount();

        Bitmap getImage(int position);
    }

    public interface CoverFlowListener<T extends ImageAdapter> {
        void imageOnTop(CoverFlowView<T> view, int position, float left, float top, float right, float bottom);

        void topImageClicked(CoverFlowView<T> view, int position);

        void invalidationCompleted();
    }

    /**
     * Applied to both the width and the height of the top rectangle to size the side images.
     */
    private static final float SIDE_SCALE = 0.75f;

    private T adapter;
    private CoverFlowListener<T> listener;
    /**
     * Index of the middle image; setSelection keeps it within 0..count-1, and setAdapter resets it
     * to 0.
     */
    private int topIndex;
    /**
     * X of the current gesture's ACTION_DOWN; ACTION_UP compares against it to pick the swipe
     * direction.
     */
    private float downX;
    /**
     * Becomes true once any move goes past touchSlop horizontally, and stays true until the next
     * ACTION_DOWN.
     */
    private boolean moved;
    private final int touchSlop;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint sidePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Recomputed from the view size before each draw and each notification; onTouchEvent hit-tests
     * taps against its last value.
     */
    private final RectF topRect = new RectF();
    private final RectF rect = new RectF();

    public CoverFlowView(Context context) {
        this(context, null);
    }

    public CoverFlowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Side images are drawn at alpha 160 of 255, about 63% opaque.
        sidePaint.setAlpha(160);
    }

    public void setAdapter(T adapter) {
        this.adapter = adapter;
        topIndex = 0;
        invalidate();
        // If this runs before layout, getWidth and getHeight are 0, so the reported rectangle is
        // built from a zero-sized view.
        notifyTop();
    }

    public T getAdapter() {
        return adapter;
    }

    public void setCoverFlowListener(CoverFlowListener<T> listener) {
        this.listener = listener;
    }

    public int getItemCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public int getTopImageIndex() {
        return topIndex;
    }

    public void setSelection(int position) {
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        // The double modulo maps any int, negatives included, into 0..count-1. With count 5,
        // position -1 gives ((-1 % 5) + 5) % 5 = 4 and position 5 gives 0, which is how swipes
        // wrap.
        topIndex = ((position % count) + count) % count;
        invalidate();
        notifyTop();
    }

    private void notifyTop() {
        if (listener != null && getItemCount() > 0) {
            computeTopRect();
            listener.imageOnTop(this, topIndex, topRect.left, topRect.top, topRect.right, topRect.bottom);
        }
    }

    private void computeTopRect() {
        // Uses the full padded height; the width is 60% of the view width but no more than 1.5
        // times that height. For a 1000x400 view with no padding: w = min(600, 600) = 600 and left
        // = 200, so the rectangle spans 200..800.
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float w = Math.min(getWidth() * 0.6f, h * 1.5f);
        float left = (getWidth() - w) / 2f;
        topRect.set(left, getPaddingTop(), left + w, getPaddingTop() + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        computeTopRect();
        float sideW = topRect.width() * SIDE_SCALE;
        float sideH = topRect.height() * SIDE_SCALE;
        float sideTop = topRect.centerY() - sideH / 2f;
        // With a single image both neighbours would be that same image, so the sides are drawn
        // only for two or more.
        if (count > 1) {
            // Continuing the 1000x400 example: the side image is 450x300, spans x -25..425 and y
            // 50..350, centred on the top image's left edge.
            rect.set(topRect.left - sideW / 2f, sideTop, topRect.left + sideW / 2f, sideTop + sideH);
            drawImage(canvas, (topIndex - 1 + count) % count, rect, sidePaint);
            rect.set(topRect.right - sideW / 2f, sideTop, topRect.right + sideW / 2f, sideTop + sideH);
            drawImage(canvas, (topIndex + 1) % count, rect, sidePaint);
        }
        // Drawn last so the top image sits over the inner halves of both side images.
        drawImage(canvas, topIndex, topRect, paint);
        if (listener != null) {
            listener.invalidationCompleted();
        }
    }

    private void drawImage(Canvas canvas, int position, RectF dst, Paint p) {
        // The adapter is non-null here because onDraw returns early when the item count is 0. A
        // null or recycled bitmap is skipped, leaving that slot blank.
        Bitmap bitmap = adapter.getImage(position);
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, dst, p);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no images, touches fall through to View's default handling.
        if (getItemCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                moved = false;
                // Returning true claims the gesture, so the MOVE and UP events of this touch reach
                // this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    moved = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                if (moved) {
                    // A leftward swipe (dx < 0) shows the next image and a rightward one the
                    // previous, one step per gesture whatever the distance. Direction comes from
                    // the UP position, even if the finger came back near its start.
                    setSelection(dx < 0 ? topIndex + 1 : topIndex - 1);
                } else if (topRect.contains(event.getX(), event.getY()) && listener != null) {
                    listener.topImageClicked(this, topIndex);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
