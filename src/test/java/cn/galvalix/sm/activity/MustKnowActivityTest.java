/*
 * Shows the 必知必懂 list for a seeded chart person and waits for the server's questions to load. It
 * checks the first row's subscriber count, then taps that row. In the dialog that appears it
 * presses the buy button and checks that the next activity started is the payment screen, carrying
 * the single-purchase pay type.
 */
package cn.galvalix.sm.activity;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.galvalix.sm.Charts;
import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;
import cn.galvalix.sm.pay.DredgePay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 必知必懂: the server's questions with their subscriber counts; a question not yet bought leads to its purchase. */
@RunWith(RobolectricTestRunner.class)
public class MustKnowActivityTest {
    @Test
    public void lockedQuestionOffersItsPurchase() {
        TestServer.get();
        Charts.person("王小明", "M", "1990-五月-十二-午");
        MustKnowActivity a = Robolectric.buildActivity(MustKnowActivity.class).setup().get();
        ListView list = a.findViewById(R.id.jiehuo_must_know_list);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4); // three questions and the footer
        // Passing null as the recycled view makes the adapter build a fresh row, and its texts are
        // read directly.
        String first = Charts.texts(list.getAdapter().getView(0, null, list));
        assertTrue(first, first.contains("101人订阅"));
        shadowOf(list).performItemClick(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_need).performClick();
        // This returns the intent the activity asked to start, without launching it, so the target
        // and extras can be checked.
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(DredgePay.class.getName(), pay.getComponent().getClassName());
        assertEquals("BiZhiBiDongSinglePurchase", pay.getStringExtra("payType"));
    }
}
