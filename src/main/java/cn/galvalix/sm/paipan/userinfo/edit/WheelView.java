/*
 * currentItem is the selected index, and scrollingOffset is the pixel shift of the drawn items
 * from rest, positive meaning down. Dragging feeds each change in finger y to doScroll. doScroll
 * turns every item height of offset into one step of currentItem, so the offset stays within half
 * an item except at the ends. Lifting the finger sets the offset to 0, which snaps the wheel to
 * the item in the middle. Item height is measured from the adapter's first item and cached until
 * the adapter or its data changes. The view's height is five item heights plus padding.
 */
package cn.galvalix.sm.paipan.userinfo.edit;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: shows the adapter's items around the current one, which sits between
 * two lines in the middle. Dragging moves through the items one item height at a time; when the
 * finger lifts the wheel settles on the item in the middle and tells its scrolling listeners.
 */
public class WheelView extends View {

    /**
     * The measured height holds this many items; onDraw draws one more slot above and below so
     * items sliding in show at the edges.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    /**
     * Cached height in pixels; 0 means it is not measured yet.
     */
    private int itemHeight;
    private float scrollingOffset;
    private float lastTouchY;
    private boolean scrolling;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // On a data change the cached height is cleared, currentItem is clamped to the new
            // count and the view is measured again.
            itemHeight = 0;
            setCurrentItem(currentItem);
            requestLayout();
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics()));
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            // Unregistering stops the old adapter's changes from reaching this view.
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        itemHeight = 0;
        scrollingOffset = 0;
        setCurrentItem(currentItem);
        requestLayout();
        invalidate();
    }

    private int itemCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /** Selects the item at index, kept within the adapter's items. */
    public void setCurrentItem(int index) {
        int count = itemCount();
        // Clamped to 0..count-1, with an empty adapter giving 0; with count 10, index 12 becomes 9
        // and -3 becomes 0. If the result equals currentItem, nothing changes.
        int item = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        if (item != currentItem) {
            currentItem = item;
            scrollingOffset = 0;
            invalidate();
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        int fallback = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        // Measures item 0 with unspecified specs to find its natural height. With no items, the
        // 40dp fallback is returned without caching, so a later first item still gets measured. A
        // measured height of 0 caches the fallback.
        View sample = itemCount() > 0 ? viewAdapter.getItem(0, null, null) : null;
        if (sample != null) {
            sample.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = sample.getMeasuredHeight() > 0 ? sample.getMeasuredHeight() : fallback;
        } else {
            return fallback;
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 48px items and 10px top and bottom padding: 48 * 5 + 20 = 260px, which resolveSize
        // then fits to the parent's spec.
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // An unconstrained width becomes three item heights.
            width = getItemHeight() * 3;
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getItemHeight();
        float center = getHeight() / 2f;
        // half = 5 / 2 + 1 = 3, so slots -3..3 are drawn: seven slots, one more than the visible
        // five on each side, so partly visible items appear at the top and bottom while dragging.
        int half = VISIBLE_ITEMS / 2 + 1;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            // Items are fetched fresh on each draw and laid out to exactly the content width and
            // one item height.
            View item = index >= 0 && index < itemCount() ? viewAdapter.getItem(index, null, null) : null;
            if (item == null || width <= 0) {
                continue;
            }
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            item.layout(0, 0, width, h);
            // Slot i sits i item heights from the centre slot, plus the drag offset. With height
            // 260 and h 48: center 130, slot 0 top 106, slot -1 top 58.
            float top = center - h / 2f + i * h + scrollingOffset;
            // Opacity follows the slot, not the drawn position: only slot 0 is fully opaque, even
            // mid-drag.
            item.setAlpha(i == 0 ? 1f : 0.5f);
            canvas.save();
            canvas.translate(getPaddingLeft(), top);
            item.draw(canvas);
            canvas.restore();
        }
        // The two lines mark the centre item's top and bottom edges across the full width; they
        // are drawn after the items so they stay on top.
        canvas.drawLine(0, center - h / 2f, getWidth(), center - h / 2f, linePaint);
        canvas.drawLine(0, center + h / 2f, getWidth(), center + h / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    // Iterates over a copy, so a listener that adds listeners during the callback
                    // does not break the loop.
                    for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) {
                        l.onScrollingStarted(this);
                    }
                }
                // The delta is measured from the previous event, not from ACTION_DOWN.
                doScroll(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dropping the leftover offset snaps the wheel to currentItem, without animation.
                scrollingOffset = 0;
                invalidate();
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) {
                        l.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moving the finger down by one item height brings the previous item to the middle. */
    private void doScroll(float delta) {
        int h = getItemHeight();
        scrollingOffset += delta;
        // With h 48 and an offset of 30: 30 > 24, so currentItem goes down by one and the offset
        // becomes -18. The loops handle fast moves that cross several items in one event.
        while (scrollingOffset > h / 2f && currentItem > 0) {
            currentItem--;
            scrollingOffset -= h;
        }
        while (scrollingOffset < -h / 2f && currentItem < itemCount() - 1) {
            currentItem++;
            scrollingOffset += h;
        }
        // At the first or last item, an offset pulling past the end is cleared, so the wheel
        // cannot be dragged beyond its items.
        if ((currentItem == 0 && scrollingOffset > 0) || (currentItem == itemCount() - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
        }
        invalidate();
    }
}
