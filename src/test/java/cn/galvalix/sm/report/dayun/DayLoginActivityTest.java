/*
 * Opens the daily sign page against the test server and checks the month header and the sign
 * label. It then taps sign and waits for that label to be hidden.
 */
package cn.galvalix.sm.report.dayun;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DayLoginActivityTest {

    /** The page shows this month once the server answers, and a sign marks today signed. */
    @Test
    public void signingMarksTodaySigned() {
        TestServer.get();
        final DayLoginActivity a = Robolectric.buildActivity(DayLoginActivity.class).setup().get();
        // The page's views stay hidden until the server answers, so the test polls for allview
        // before reading any text.
        TestServer.await(() -> a.findViewById(R.id.allview).getVisibility() == View.VISIBLE);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so the fifth month (4) is shown as 5月.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", ((TextView) a.findViewById(R.id.month)).getText().toString());
        assertEquals("点击加持", ((TextView) a.findViewById(R.id.sign_days)).getText().toString());
        a.findViewById(R.id.sign).performClick();
        // Signing goes through the server, so the hidden label is awaited rather than checked
        // right after the click.
        TestServer.await(() -> a.findViewById(R.id.sign_days).getVisibility() == View.GONE);
    }
}
