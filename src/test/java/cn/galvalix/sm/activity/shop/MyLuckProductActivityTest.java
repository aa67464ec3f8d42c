/*
 * Checks that MyLuckProductActivity, titled 我的开运物, shows its empty view and hides the product list
 * for user 10001, whose reply from TestServer holds no paid orders.
 */
package cn.galvalix.sm.activity.shop;

import android.view.View;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyLuckProductActivityTest {

    @Test
    public void aUserWithoutPaidOrdersSeesTheEmptyView() {
        TestServer.get();
        MKBaseData.setUserId(10001);
        MyLuckProductActivity bought = Robolectric.buildActivity(MyLuckProductActivity.class).setup().get();
        assertEquals("我的开运物", ((TextView) bought.findViewById(R.id.tv_toolbar)).getText().toString());
        View empty = bought.findViewById(R.id.rl_content);
        // The empty view becomes visible only after the reply is handled, so the test waits for it
        // before checking that the list is GONE.
        TestServer.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bought.findViewById(R.id.rv_my_product).getVisibility());
    }
}
