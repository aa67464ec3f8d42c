/*
 * Checks the 我的 menu's shop tiles. The orders tile starts ShopFunctionActivity, which titles
 * itself 我的订单 and, once the shop token has arrived, loads the shop's all-orders page in its
 * YouzanBrowser. The cart tile starts the same activity with the cart type and URL_CART.
 */
package cn.galvalix.sm.activity.shop;

import android.content.Intent;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;
import cn.galvalix.sm.activity.MyCisActivity;

import com.youzan.androidsdk.basic.YouzanBrowser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCisActivityTest {

    @Test
    public void ordersOpenTheShopOrdersPageOnceTheShopTokenHasArrived() {
        TestServer.get();
        MKBaseData.setUserId(10001);
        MyCisActivity menu = Robolectric.buildActivity(MyCisActivity.class).setup().get();
        menu.findViewById(R.id.iv_bg_order).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(ShopFunctionActivity.class.getName(), started.getComponent().getClassName());

        // The started intent is reused to build the orders screen with the same extras.
        ShopFunctionActivity orders = Robolectric.buildActivity(ShopFunctionActivity.class, started).setup().get();
        assertEquals("我的订单", ((TextView) orders.findViewById(R.id.tv_toolbar)).getText().toString());
        YouzanBrowser browser = orders.findViewById(R.id.function_view);
        // No url is loaded until the token reply is handled, so the test waits for the first one.
        TestServer.await(() -> shadowOf(browser).getLastLoadedUrl() != null);
        assertEquals("https://h5.youzan.com/v2/orders/all?kdt_id=YOUR_KDT_ID", shadowOf(browser).getLastLoadedUrl());

        menu.findViewById(R.id.iv_bg_cart).performClick();
        // The menu's next started intent is the cart's.
        started = shadowOf(menu).getNextStartedActivity();
        assertEquals(ShopFunctionActivity.SHOP_FUNCTION_CART, started.getIntExtra(ShopFunctionActivity.SHOP_FUNCTION_TYPE, -1));
        assertEquals(ShopFunctionActivity.URL_CART, started.getStringExtra(ShopFunctionActivity.SHOP_DETAIL_URL));
    }
}
