/*
 * Starts the 2024 monthly report list as a signed-in user and waits for the server's 14 entries.
 * It checks the title and the subscriber count of the entry at position 1. It then clicks that
 * entry, which is not yet bought, and expects ReportIntroduceActivity with report type 7, month 正月
 * and year 2024.
 */
package cn.galvalix.sm.paipan.GongWei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;
import cn.galvalix.sm.report.ReportIntroduceActivity;
import cn.galvalix.sm.report.ReportTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiuYueYunShiReportListActivityTest {

    /** The monthly reports of a year; a month not yet bought opens its sales page. */
    @Test
    public void monthListOpensSalesPageOfUnboughtMonth() {
        ReportTestSupport.signIn();
        // ReportTestSupport.host() supplies the context, and the year goes under the activity's
        // own extra key.
        Intent in = new Intent(ReportTestSupport.host(), LiuYueYunShiReportListActivity.class)
                .putExtra(LiuYueYunShiReportListActivity.LiuNianLiuYueBaoGao, 2024);
        LiuYueYunShiReportListActivity a = Robolectric.buildActivity(LiuYueYunShiReportListActivity.class, in).setup().get();
        ListView list = a.findViewById(R.id.list);
        // The adapter count reaches 14 only once the server's list has replaced whatever the list
        // showed at start.
        TestServer.await(() -> list.getAdapter().getCount() == 14);
        assertEquals("2024年流月报告", ((TextView) a.findViewById(R.id.title)).getText().toString());
        // getView with a null convertView inflates a fresh row for position 1 without relying on
        // layout.
        TextView subscribers = list.getAdapter().getView(1, null, list).findViewById(R.id.text);
        assertEquals("10人已订阅", subscribers.getText().toString());

        // No view is passed; position 1 and id 0 are enough for the list's item click listener.
        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ReportIntroduceActivity.class.getName(), next.getComponent().getClassName());
        // Defaults of 0 and null make a missing extra fail these assertions.
        assertEquals(7, next.getIntExtra("ReportType", 0));
        assertEquals("正月", next.getStringExtra("liuYue"));
        assertEquals(2024, next.getIntExtra("liuNian", 0));
    }
}
