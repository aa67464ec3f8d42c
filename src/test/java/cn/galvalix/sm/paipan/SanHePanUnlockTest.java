/*
 * Drives a locked palace reading on the chart screen through single purchase, end to end. The test
 * opens the chart, waits for the adapter's rows to load from the stub server, and clicks row 1
 * into the offer dialog and then the pay screen. It then feeds the pay screen two payment results.
 * The first comes from actually creating the SDK's payment activity and is expected to end in a
 * "no payment app" toast with the row still locked. The second is a success result sent only after
 * the stub server has been told this user has paid. The server's paid flag is state the server
 * keeps, so it is cleared again in finally.
 */
package cn.galvalix.sm.paipan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;

import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;
import cn.galvalix.sm.pay.DredgePay;
import cn.galvalix.sm.report.ReportTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SanHePanUnlockTest {

    /** A locked palace reading: paying ends unpaid and it stays locked; once the server answers paid, a paid result unlocks it. */
    @Test
    public void lockedReadingStaysLockedUntilPaid() {
        // Signs in first, so the chart loads as ReportTestSupport.USER, the same user whose paid
        // flag is set later.
        ReportTestSupport.signIn();
        // Keeps the server handle so the paid flag can be flipped near the end.
        StubServer server = TestServer.get();
        // Extras as the chart screen reads them: chart type 0, marked as the user's own chart.
        Intent start = new Intent(ReportTestSupport.host(), SanHePanActivity.class)
                .putExtra(SanHePanActivity.PAIPAN_TYPE, 0).putExtra("oldPeople", false).putExtra("PaiPanIsMine", true);
        SanHePanActivity chart = Robolectric.buildActivity(SanHePanActivity.class, start).setup().get();
        RecyclerView rows = chart.findViewById(R.id.rv_pan);
        MingPanAdapter adapter = (MingPanAdapter) rows.getAdapter();
        // Rows arrive asynchronously, so this polls until there are more than two rows and row 0
        // carries its 先天 subtitle before row 1 is inspected.
        TestServer.await(() -> adapter.getItemCount() > 2 && adapter.getMingPanListObjects().get(0).getSubTitle().startsWith("先天"));
        // Row 1 starts locked, meaning not yet viewed.
        assertFalse(adapter.getMingPanListObjects().get(1).isViewd());

        // Creates and binds row 1's holder by hand so its item view can be clicked without
        // depending on the list's own layout pass.
        RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        row.itemView.findViewById(R.id.rl_item).performClick();
        // A click on a locked row shows the purchase offer; btn_need accepts it and starts the pay
        // screen.
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.btn_need).performClick();
        // Uses peek rather than get, so the started intent stays queued for the call that follows.
        Intent buy = shadowOf(chart).peekNextStartedActivity();
        assertEquals("SinglePurchase", buy.getStringExtra("payType"));
        DredgePay pay = ReportTestSupport.follow(chart, DredgePay.class);
        assertEquals("单项解析", ((TextView) pay.findViewById(R.id.pay_product)).getText().toString());
        // The pay screen's detail line must be the palace name that was passed in gongweiName.
        assertEquals(buy.getStringExtra("gongweiName"), ((TextView) pay.findViewById(R.id.pay_detail)).getText().toString());

        pay.findViewById(R.id.pay_button).performClick();
        // A one-slot array lets the lambda keep the intent it finds, because a lambda can only
        // capture effectively final locals.
        ShadowActivity.IntentForResult[] charge = new ShadowActivity.IntentForResult[1];
        // The charge is fetched from the server before the SDK is started, so this polls until a
        // start-for-result with the payment request code appears.
        TestServer.await(() -> (charge[0] = shadowOf(pay).getNextStartedActivityForResult()) != null
                && charge[0].requestCode == Pingpp.REQUEST_CODE_PAYMENT);
        // Builds the real SDK activity from the charge intent and hands back whatever result it
        // sets here, which drives the unpaid path.
        Activity sdk = Robolectric.buildActivity(PaymentActivity.class, charge[0].intent).create().get();
        shadowOf(pay).receiveResult(charge[0].intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        // Unpaid end: a toast appears, the pay screen stays open, and row 1 stays locked.
        TestServer.await(() -> "未安装支付应用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertFalse(adapter.getMingPanListObjects().get(1).isViewd());

        server.setPaid(String.valueOf(ReportTestSupport.USER), true);
        try {
            shadowOf(pay).receiveResult(charge[0].intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
            // With the server now reporting paid, a success result unlocks row 1 and closes the
            // pay screen.
            TestServer.await(() -> adapter.getMingPanListObjects().get(1).isViewd());
            assertTrue(pay.isFinishing());
        } finally {
            server.setPaid(String.valueOf(ReportTestSupport.USER), false);
        }
    }
}
