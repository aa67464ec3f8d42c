/*
 * Tests the pay screen while the test object itself is registered on the default EventBus, so
 * every success event the screen posts lands in posted. The first test goes through the server:
 * clicking pay fetches a charge, the charge is handed to the SDK's activity, and an invalid result
 * must post nothing and keep the screen open. The second test skips the server and passes a
 * success result straight to onActivityResult for a package purchase. It expects one event marked
 * as VIP and the screen closing. Registering before each test and unregistering after it keep
 * events from one test out of the next.
 */
package cn.galvalix.sm.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;

import cn.galvalix.sdk.base.BaseApplication;
import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;
import cn.galvalix.sm.utils.EventbusSuecss;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DredgePayTest {

    /**
     * Events in arrival order; JUnit makes a new instance for each test, so the list starts empty
     * every time.
     */
    private final List<EventbusSuecss> posted = new ArrayList<>();

    @Subscribe
    public void onPaid(EventbusSuecss event) {
        posted.add(event);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
        // Clears the server system property, so a value set during one test does not carry into
        // the next.
        System.clearProperty("galvalix.server");
    }

    /**
     * Copies the extras onto an explicit intent and runs the whole start-up lifecycle with
     * setup().
     */
    private static DredgePay open(Intent extras) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DredgePay.class).putExtras(extras);
        return Robolectric.buildActivity(DredgePay.class, start).setup().get();
    }

    @Test
    public void chargeFromTheServerGoesToThePaymentSdkAndAnUnpaidEndUnlocksNothing() {
        // Called only for its side effect of starting the stub server; the return value is not
        // needed.
        TestServer.get();
        MKBaseData.setUserId(10001);
        // Charge type 7 with a year and a month name shows the 流月报告 product, and the detail line
        // joins the two as 2019年五月.
        final DredgePay pay = open(new Intent().putExtra("payType", "ReportSinglePurchase")
                .putExtra("CHARGE_TYPE", 7).putExtra("TimeYear", 2019).putExtra("TimeMonth", "五月"));
        assertEquals("流月报告", ((TextView) pay.findViewById(R.id.pay_product)).getText().toString());
        assertEquals("2019年五月", ((TextView) pay.findViewById(R.id.pay_detail)).getText().toString());

        pay.findViewById(R.id.pay_button).performClick();
        // The charge comes back asynchronously, so this waits until a start-for-result has been
        // queued.
        TestServer.await(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(Pingpp.REQUEST_CODE_PAYMENT, started.requestCode);
        // The charge JSON handed to the SDK is the server's charge, still unpaid.
        assertTrue(started.intent.getStringExtra(PaymentActivity.EXTRA_CHARGE).contains("\"paid\":false"));

        // An invalid result must post nothing, even after the main looper has run its queued work.
        shadowOf(pay).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "invalid"));
        ShadowLooper.idleMainLooper();
        assertTrue(posted.isEmpty());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void paidPackageTellsTheLockedScreensAndCloses() {
        DredgePay pay = open(new Intent().putExtra("payType", "AllPurchase").putExtra("feixing", "feixing"));
        // Calling onActivityResult directly skips the charge request entirely.
        pay.onActivityResult(Pingpp.REQUEST_CODE_PAYMENT, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        assertEquals(1, posted.size());
        assertEquals("success", posted.get(0).getIsSuecss());
        // An AllPurchase package is reported as a VIP purchase.
        assertTrue(posted.get(0).getBuyVip());
        assertTrue(pay.isFinishing());
    }
}
