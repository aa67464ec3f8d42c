/*
 * Exercises MainActivity's shop tab against the test server. Signed in, it checks the category
 * tabs, the first category's product rows, the product intent carrying the shop token, and a
 * pull-to-refresh that brings back a list reordered by the server. Signed out, it checks that the
 * tab starts LoginActivity, leaves 排盘 checked and never inflates the shop layout. firstList finds
 * the product list by walking from the activity's fragments into their child fragments, because
 * the sub-lists live inside the shop fragment's pager.
 */
package cn.galvalix.sm.fragment.shop;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;
import cn.galvalix.sm.activity.LoginActivity;
import cn.galvalix.sm.activity.home.MainActivity;
import cn.galvalix.sm.activity.home.ShopWebActivity;
import cn.galvalix.sm.activity.shop.ShopSubListFragment;

import com.androidkun.xtablayout.XTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopFragmentTest {

    /** The first category's product list (the pager's current page is built first). */
    private static RecyclerView firstList(MainActivity main) {
        // The first ShopSubListFragment whose view exists is returned; the pager creates its
        // current page first, so that is the first category.
        for (Fragment shop : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : shop.getChildFragmentManager().getFragments()) {
                if (f instanceof ShopSubListFragment && f.getView() != null) return f.getView().findViewById(R.id.rv_shop_show);
            }
        }
        // Returns null until a sub-list has created its view; callers poll until it stops doing
        // so.
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void shopTabShowsCategoriesAndProductsAndOpensAProductWithTheShopToken() throws Exception {
        TestServer.get();
        // Signing in as 10001 matters: the token expected in the product URL below is derived from
        // this id.
        MKBaseData.setUserId(10001);
        SPUtils.putString("contactIds", "50001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mHomeShopRb).performClick();
        // Runs pending main-thread work so that the tab's fragment transaction has executed before
        // the layout is searched.
        ShadowLooper.idleMainLooper();
        XTabLayout tabs = main.findViewById(R.id.shop_tab_layout);
        // firstList is called again on each poll because the fragment, and so its list, can be
        // replaced while loading.
        TestServer.await(() -> tabs.getTabCount() == 4 && firstList(main) != null
                && firstList(main).getAdapter().getItemCount() == 2);
        // data.json's categories and the 财运 products, in the server's order
        assertEquals("财运", tabs.getTabAt(0).getText().toString());
        assertEquals("姻缘", tabs.getTabAt(3).getText().toString());
        RecyclerView list = firstList(main);
        // Flushes posted UI work, including delayed tasks, so that the RecyclerView has bound its
        // rows before findViewHolderForAdapterPosition is called.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("示例手串", text(row, R.id.tv_product_name));
        assertEquals("已有100人加持", text(row, R.id.tv_people));
        // The second child of shop_tag holds the 本地 tag.
        assertEquals("本地", ((TextView) ((ViewGroup) row.findViewById(R.id.shop_tag)).getChildAt(1).findViewById(R.id.text)).getText().toString());

        row.findViewById(R.id.ll_item_shop).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopWebActivity.class.getName(), page.getComponent().getClassName());
        // The surrounding '&' characters make the alias and the token count only as whole,
        // separate query parameters.
        assertTrue(page.getStringExtra("url").contains("&galvalixProductAlias=p1&accessToken=local-token-doushu_10001&"));
        assertEquals("yz-p1", page.getStringExtra("alias"));

        // pull to refresh asks again; the server turns its list by one for the second request
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
        TestServer.await(() -> {
            RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
            // The holder is looked up before the tasks are run, so a rebind caused by this round
            // only shows on the next poll.
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            // 示例摆件 was second in the first reply; after the server rotates the list by one it must
            // head the list.
            return first != null && text(first.itemView, R.id.tv_product_name).equals("示例摆件");
        });
    }

    @Test
    public void signedOutTheShopTabOpensTheSignInScreenAndTheFirstTabStays() {
        TestServer.get();
        // userId 0 stands for signed out in this test.
        MKBaseData.setUserId(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mHomeShopRb).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The switch to the shop tab is refused, so 排盘 stays checked and shop_tab_layout was never
        // inflated.
        assertTrue(((RadioButton) main.findViewById(R.id.mHomePanRb)).isChecked());
        assertNull(main.findViewById(R.id.shop_tab_layout));
    }
}
