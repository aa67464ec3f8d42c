/*
 * Checks the favourites screen for user 10002. A product favoured on TestServer shows in the grid
 * with its name and price. A tap opens its page with the shop token in the url once that token has
 * come back. A favourite added after the first load shows after a refresh. Each favour post
 * happens before the screen loads or before the refresh, so each load sees it.
 */
package cn.galvalix.sm.activity.shop;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;
import cn.galvalix.sm.activity.home.ShopWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollectShopActivityTest {

    /** Marks a product as a favourite of the user on the stand-in server (the product page's 收藏). */
    private static void favor(String userId, String alias) {
        // Posts a form body with the user id, the product alias and actionType=favor.
        TestServer.post("tmall/product/favor", "userId=" + userId + "&galvalixProductAlias=" + alias + "&actionType=favor");
    }

    @Test
    public void favouritesAreListedRefreshedAndOpenTheirPageWithTheShopToken() throws Exception {
        favor("10002", "p3");
        MKBaseData.setUserId(10002);
        CollectShopActivity collect = Robolectric.buildActivity(CollectShopActivity.class).setup().get();
        RecyclerView grid = collect.findViewById(R.id.rv_collect);
        // The grid fills after the server reply, so the count is polled.
        TestServer.await(() -> grid.getAdapter().getItemCount() == 1);
        // Runs pending UI tasks, delayed ones included, so the first cell is laid out;
        // findViewHolderForAdapterPosition returns null for a cell that is not laid out.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        View cell = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("示例笔筒", ((TextView) cell.findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals("￥59.00", ((TextView) cell.findViewById(R.id.tv_price)).getText().toString());

        // once the token reply is handled, the tap opens the product page (before it, the tap fails)
        TestServer.await(() -> {
            try {
                cell.findViewById(R.id.ll_item_shop).performClick();
            } catch (NullPointerException tokenNotYetThere) {
                return false;
            }
            // peek leaves the intent queued, so getNextStartedActivity below still gets it.
            return shadowOf(collect).peekNextStartedActivity() != null;
        });
        Intent page = shadowOf(collect).getNextStartedActivity();
        assertEquals(ShopWebActivity.class.getName(), page.getComponent().getClassName());
        // The url names product p3 and the token for user 10002.
        assertTrue(page.getStringExtra("url").contains("&galvalixProductAlias=p3&accessToken=local-token-doushu_10002&"));

        // a favourite added elsewhere shows after pull to refresh
        favor("10002", "p7");
        // The refresh listener is SwipeRefreshLayout's private mListener; calling onRefresh on it
        // does what a pull would, without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(collect.findViewById(R.id.srl_collect))).onRefresh();
        TestServer.await(() -> grid.getAdapter().getItemCount() == 2);
    }
}
