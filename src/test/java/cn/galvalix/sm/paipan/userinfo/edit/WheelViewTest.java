/*
 * Checks the wheel picker's adapter and its drag handling, using four double-hour labels. One test
 * subclasses the array adapter to show that a style set in configureTextView survives into the
 * returned item, and that an index past the array gives null. The other test lays out a wheel,
 * drags it upward by about two and a quarter items, and expects it to settle on item 2 and report
 * that to its scrolling listener.
 */
package cn.galvalix.sm.paipan.userinfo.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final String[] hours = {"子时", "丑时", "寅时", "卯时"};

    @Test
    public void adapterItemShowsItsTextWithTheSubclassStyle() {
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, hours) {
            @Override
            protected void configureTextView(TextView view) {
                super.configureTextView(view);
                view.setTextSize(30);
            }
        };
        TextView item = (TextView) adapter.getItem(2, null, null);
        assertEquals("寅时", item.getText().toString());
        // setTextSize takes sp but getTextSize returns pixels, so dividing by scaledDensity
        // recovers 30.
        assertEquals(30f, item.getTextSize() / context.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        // Index 4 is one past the last of the four items.
        assertNull(adapter.getItem(4, null, null));
    }

    @Test
    public void draggingUpSettlesOnALaterItemAndTellsTheListener() {
        WheelView wheel = new WheelView(context);
        wheel.setViewAdapter(new ArrayWheelAdapter<>(context, hours));
        // Index 9 is out of range and is clamped to the last item, 3.
        wheel.setCurrentItem(9);
        assertEquals(3, wheel.getCurrentItem());
        wheel.setCurrentItem(0);
        // Measuring with 0 specs leaves both sides unspecified; laying out at the measured size
        // gives item heights before any touch.
        wheel.measure(0, 0);
        wheel.layout(0, 0, wheel.getMeasuredWidth(), wheel.getMeasuredHeight());
        final int[] finished = {-1};
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView w) {
            }

            @Override
            public void onScrollingFinished(WheelView w) {
                finished[0] = w.getCurrentItem();
            }
        });
        // The test takes the wheel to show five items, so one item's height is a fifth of the
        // wheel's height.
        int itemHeight = wheel.getMeasuredHeight() / 5;
        touch(wheel, MotionEvent.ACTION_DOWN, 300);
        // Moves up 2.25 items; for example, with itemHeight 40 the finger goes from 300 to 210,
        // and the extra quarter item is expected to round back to item 2.
        touch(wheel, MotionEvent.ACTION_MOVE, 300 - itemHeight * 2 - itemHeight / 4);
        touch(wheel, MotionEvent.ACTION_UP, 300 - itemHeight * 2 - itemHeight / 4);
        assertEquals(2, wheel.getCurrentItem());
        assertEquals(2, finished[0]);
    }

    /**
     * Builds one event at the current time with x fixed at 10, hands it straight to onTouchEvent
     * without going through dispatch, and recycles it.
     */
    private static void touch(WheelView v, int action, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, 10, y, 0);
        v.onTouchEvent(e);
        e.recycle();
    }
}
