/*
 * Opens the gift screen for one product id against the test server and checks the name and price
 * it shows once loaded. The app class is set through Config.
 */
package cn.galvalix.sm.report.dayun;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;
import cn.galvalix.sm.application.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class GiftActivityTest {

    /**
     * The galvalix.server system property is cleared after each test, so a value set while this
     * test ran does not carry into later tests in the same JVM.
     */
    @After
    public void clearServerRoot() {
        System.clearProperty("galvalix.server");
    }

    @Test
    public void showsTheRecommendedProduct() {
        TestServer.get();
        // PRODUCT_ID picks which product the screen requests; "p1" is the one whose name and price
        // are asserted below.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GiftActivity.class)
                .putExtra(GiftActivity.PRODUCT_ID, "p1");
        final GiftActivity gift = Robolectric.buildActivity(GiftActivity.class, start).setup().get();
        TestServer.await(() -> gift.findViewById(R.id.gift_content).getVisibility() == View.VISIBLE);
        assertEquals("示例手串", ((TextView) gift.findViewById(R.id.gift_name)).getText().toString());
        // The price is shown with a yuan sign and two decimals.
        assertEquals("¥39.00", ((TextView) gift.findViewById(R.id.gift_price)).getText().toString());
    }
}
