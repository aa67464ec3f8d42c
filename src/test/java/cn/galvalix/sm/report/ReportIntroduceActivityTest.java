/*
 * Drives the report sales page under Robolectric. A signed-in user with a contact and a plain host
 * activity come first. HomeTools starts the page for a report code, and ReportTestSupport.follow
 * builds each next screen from the intent its predecessor started. The test checks what the page
 * shows once the server answers. It then checks that the buy button starts DredgePay with the
 * charge extras for that report, first for "LNBG" and then for "SYBG".
 */
package cn.galvalix.sm.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;
import cn.galvalix.sm.paipan.Tools;
import cn.galvalix.sm.pay.DredgePay;
import cn.galvalix.sm.report.ui.HomeTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportIntroduceActivityTest {

    /** An unbought 流年 report row opens its sales page: packages and buyers shown, buying opens the payment screen for that report. */
    @Test
    public void lockedReportOffersPurchase() {
        // Sign-in comes before any screen is started, so the page opens for a user who already has
        // a chosen contact.
        ReportTestSupport.signIn();
        Activity host = ReportTestSupport.host();
        // This only records an intent on the host; follow then takes it and builds the page,
        // failing if a different activity was started.
        HomeTools.toDiffActivityByViewed(host, "LNBG", false);
        ReportIntroduceActivity a = ReportTestSupport.follow(host, ReportIntroduceActivity.class);

        TextView buyers = a.findViewById(R.id.tv_buy_number);
        ViewGroup buttons = a.findViewById(R.id.flowlayout_imagebuttons);
        // The buttons and buyer count come from the server after setup, so the test polls until
        // both are in place; asserting at once could see an empty layout.
        TestServer.await(() -> buttons.getChildCount() == 2 && "2人已经购买".equals(buyers.getText().toString()));
        assertEquals("报告介绍", ((TextView) a.findViewById(R.id.tv_toolbar)).getText().toString());
        // The "5" in the intro text is the same report type that reaches the payment intent below
        // as CHARGE_TYPE 5.
        assertTrue(((TextView) a.findViewById(R.id.subcontent)).getText().toString().contains("报告类型 5 的示例介绍"));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_head)).getAdapter().getItemCount());
        assertEquals(View.GONE, buttons.getChildAt(0).getVisibility());

        buttons.getChildAt(1).performClick();
        // peek leaves the intent queued, so follow further down can still take the same intent and
        // build the payment screen.
        Intent pay = shadowOf(a).peekNextStartedActivity();
        assertEquals(DredgePay.class.getName(), pay.getComponent().getClassName());
        assertEquals(5, pay.getIntExtra("CHARGE_TYPE", 0));
        // Compared against Tools.getYear() rather than a fixed year, so the check holds whenever
        // the test runs.
        assertEquals(Tools.getYear(), pay.getIntExtra("TimeYear", 0));
        assertEquals("ReportSinglePurchase", pay.getStringExtra("payType"));
        // Starting the payment also finishes the sales page.
        assertTrue(a.isFinishing());
        DredgePay screen = ReportTestSupport.follow(a, DredgePay.class);
        assertEquals("流年报告", ((TextView) screen.findViewById(R.id.pay_product)).getText().toString());

        // a 事业报告's page charges for that report, not for a 流年 one
        HomeTools.toDiffActivityByViewed(host, "SYBG", false);
        ReportIntroduceActivity career = ReportTestSupport.follow(host, ReportIntroduceActivity.class);
        ViewGroup careerButtons = career.findViewById(R.id.flowlayout_imagebuttons);
        // Only the button count is awaited here, since this second page is checked solely for the
        // product its payment screen names.
        TestServer.await(() -> careerButtons.getChildCount() == 2);
        careerButtons.getChildAt(1).performClick();
        DredgePay careerPay = ReportTestSupport.follow(career, DredgePay.class);
        assertEquals("事业工作报告", ((TextView) careerPay.findViewById(R.id.pay_product)).getText().toString());
    }
}
