/*
 * Tests the letter index bar and the contact comparator. The first test lays out a four-letter
 * bar, sends touches at set heights, and records the listener's reports and the hint view's text
 * and visibility. The second sorts contacts by their initials with PinyinComparator.
 */
package cn.galvalix.sm.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SideBarTest {

    @Test
    public void touchReportsTheLetterUnderTheFingerAndShowsIt() {
        cn.galvalix.sm.suoyin.SideBar bar = new cn.galvalix.sm.suoyin.SideBar(RuntimeEnvironment.getApplication());
        bar.setLetter(new String[]{"A", "B", "C", "D"});
        // With four letters over a 400-pixel height, y 250 and 260 both fall in the third quarter,
        // expected as C, and y 390 in the last, expected as D.
        bar.layout(0, 0, 40, 400);
        TextView hint = new TextView(RuntimeEnvironment.getApplication());
        bar.setTextView(hint);
        final List<String> reported = new ArrayList<>();
        bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                reported.add(s);
            }
        });
        touch(bar, MotionEvent.ACTION_DOWN, 250);
        // The move stays on C, and the reported list below holds C only once, so the listener
        // fires only when the letter under the finger changes.
        touch(bar, MotionEvent.ACTION_MOVE, 260);
        assertEquals("C", hint.getText().toString());
        touch(bar, MotionEvent.ACTION_MOVE, 390);
        // Lifting the finger hides the hint, which ends up INVISIBLE.
        touch(bar, MotionEvent.ACTION_UP, 390);
        assertEquals(Arrays.asList("C", "D"), reported);
        assertEquals(View.INVISIBLE, hint.getVisibility());
    }

    private static void touch(View v, int action, float y) {
        long t = SystemClock.uptimeMillis();
        // x 10 lies inside the 40-pixel width; down time and event time are equal because only the
        // position matters here.
        MotionEvent e = MotionEvent.obtain(t, t, action, 10, y, 0);
        v.dispatchTouchEvent(e);
        // The event came from the obtain pool, so it is recycled after dispatch.
        e.recycle();
    }

    @Test
    public void contactsSortByInitialsWithOthersLast() {
        List<UserDateInfo> list = new ArrayList<>();
        // Mixed input: a symbol, a lowercase letter, uppercase letters and an empty string.
        for (String initials : new String[]{"#", "w", "B", "", "A"}) {
            UserDateInfo info = new UserDateInfo();
            info.initials = initials;
            list.add(info);
        }
        Collections.sort(list, new PinyinComparator());
        List<String> order = new ArrayList<>();
        for (UserDateInfo info : list) {
            order.add(info.initials);
        }
        // Uppercase A and B sort first, then lowercase w, then "#", and the empty initial comes
        // last.
        assertEquals(Arrays.asList("A", "B", "w", "#", ""), order);
    }
}
