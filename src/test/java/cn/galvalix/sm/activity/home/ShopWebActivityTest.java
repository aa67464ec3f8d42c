/*
 * Checks ShopWebActivity's QFGJsInterface bridge on a product page served by TestServer. The chat,
 * cart and buy calls each start ShopFunctionActivity with a url built from the alias extra or the
 * call's argument. The share call turns the page's JSON into a WeChat mini program request, caught
 * by replacing the activity's api field with a proxy that records each sendReq.
 */
package cn.galvalix.sm.activity.home;

import android.content.Intent;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sm.R;
import cn.galvalix.sm.TestServer;
import cn.galvalix.sm.activity.shop.ShopFunctionActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopWebActivityTest {

    /**
     * Finds the public method of that name taking one String; a bridge method with another
     * signature is not found, and getMethod throws NoSuchMethodException.
     */
    private static Object call(Object bridge, String name, String arg) throws Exception {
        Method m = bridge.getClass().getMethod(name, String.class);
        m.setAccessible(true);
        return m.invoke(bridge, arg);
    }

    @Test
    public void bridgeOpensShopPagesAndSharesTheProductAsAMiniProgram() throws Exception {
        String root = TestServer.get().root();
        MKBaseData.setUserId(10001);
        // The url carries alias p1, while the alias extra yz-p1 is what the chat url is built
        // from.
        Intent intent = new Intent().putExtra("url", root + "/web-goodsDetailsDS/index.html?galvalixProductAlias=p1").putExtra("alias", "yz-p1");
        ShopWebActivity web = Robolectric.buildActivity(ShopWebActivity.class, intent).setup().get();
        Object bridge = shadowOf(web.webView).getJavascriptInterface("QFGJsInterface");

        call(bridge, "goChat", "");
        Intent chat = shadowOf(web).getNextStartedActivity();
        assertEquals(ShopFunctionActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(ShopFunctionActivity.URL_IM + "yz-p1", chat.getStringExtra(ShopFunctionActivity.SHOP_DETAIL_URL));
        call(bridge, "goShopTrolley", "");
        assertEquals(ShopFunctionActivity.URL_CART, shadowOf(web).getNextStartedActivity().getStringExtra(ShopFunctionActivity.SHOP_DETAIL_URL));
        call(bridge, "goPayShop", "h5.youzan.com/v2/goods/yz-p1");
        Intent buy = shadowOf(web).getNextStartedActivity();
        assertEquals(ShopFunctionActivity.SHOP_FUNCTION_BUY, buy.getIntExtra(ShopFunctionActivity.SHOP_FUNCTION_TYPE, -1));
        assertEquals("https://h5.youzan.com/v2/goods/yz-p1", buy.getStringExtra(ShopFunctionActivity.SHOP_DETAIL_URL));

        // share: the request the page asks for reaches the WeChat API
        List<BaseReq> sent = new ArrayList<>();
        // api is private, so a dynamic proxy for IWXAPI is set through reflection. sendReq calls
        // are recorded, methods returning a primitive boolean answer true, and all others return
        // null.
        Field api = ShopWebActivity.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(web, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, a) -> {
            if (m.getName().equals("sendReq")) sent.add((BaseReq) a[0]);
            return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
        }));
        // The JSON maps username to the mini program's userName, weChartUrl to its path,
        // goodsShareDetailUrl to its webpageUrl and title to the message title; non-empty
        // thumbData shows the thumImage address was fetched.
        call(bridge, "shareShunWu", "{\"goodsShareDetailUrl\":\"" + root + "/goods/p1.html\",\"username\":\"gh_local\","
                + "\"weChartUrl\":\"pages/goods?alias=p1\",\"title\":\"示例手串\",\"descr\":\"示例\",\"thumImage\":\"" + root + "/static/p1.png\"}");
        // The first recorded request is the share; it goes to the chat session scene.
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        WXMiniProgramObject mini = (WXMiniProgramObject) req.message.mediaObject;
        assertEquals("gh_local", mini.userName);
        assertEquals("pages/goods?alias=p1", mini.path);
        assertEquals(root + "/goods/p1.html", mini.webpageUrl);
        assertEquals("示例手串", req.message.title);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(req.message.thumbData.length > 0);
    }
}
