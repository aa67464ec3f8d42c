/*
 * Shows shop categories as tabs over a ViewPager, with one ShopSubListFragment per category. The
 * work runs as a chain of handler messages. initView calls openLogin, and a 201 message passes the
 * token reply to setToken, which syncs it into the SDK and the browser view and then calls
 * showCategory. The category POST returns as HANDLER_GET_JUHE_DATA to setCatagory, which fills
 * categoryModels and builds the tabs. categoryModels is shared by the tab setup and
 * ShopPageAdapter, so tabs and pages follow the same list order.
 */
package cn.galvalix.sm.activity.shop;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.activity.shop.object.ShopSubTypeModel;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.util.HttpNewArrayResult;
import cn.galvalix.sm.paipan.util.HttpNewResult;

import com.androidkun.xtablayout.XTabLayout;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.basic.YouzanBrowser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class ShopHomeActivity extends BaseActivity{
    /**
     * The what code for the category reply in dispatchMessage; it must differ from 201, which
     * carries the token reply.
     */
    private static final int HANDLER_GET_JUHE_DATA = 1;
    ShopSubListFragment subListFragment;
    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private ShopPageAdapter shopPageAdapter;
    /**
     * Filled only by setCatagory; the adapter reads its size and items directly, so it must be
     * complete before initTabLayout sets the adapter.
     */
    private List<ShopSubTypeModel> categoryModels=new ArrayList<>();
    private YouzanBrowser function_view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_home);

        initView();

        initListener();
    }

    private void initTabLayout(){
        // One tab per category, titled with getNameCH, in list order.
        for(int i=0;i<categoryModels.size();i++){
            tabLayout.addTab(tabLayout.newTab().setText(categoryModels.get(i).getNameCH()));
        }

        shopPageAdapter = new ShopPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(shopPageAdapter);
        // Links tab selection with page swipes; page titles come from getPageTitle, which gives
        // the same getNameCH values.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    private void initView(){
        function_view = (YouzanBrowser) findViewById(R.id.function_view);
        tabLayout = (XTabLayout) findViewById(R.id.shop_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.shop_view_pager);
        // Nothing else is loaded here; categories are requested only after a 201 token reply
        // reaches setToken.
        openLogin();
    }

    private void initListener(){
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHomeActivity.this.finish();
            }
        });
    }

    private void showCategory() {
        // Default params plus app, client, contact and user fields; the reply comes back to
        // handler with what HANDLER_GET_JUHE_DATA.
        List<BasicNameValuePair> values = HttpHandler.getDefultParams();
        values.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        values.add(new BasicNameValuePair("version", "1.4.1"));
        values.add(new BasicNameValuePair("client", "dshuAndroid"));
        values.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
        values.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        HttpHandler.httpPost("https://nginx.shop-api.example/tmall/product/showCatagoryForDouShu", values, handler, HANDLER_GET_JUHE_DATA);
    }

    @Override
    protected void dispatchMessage(Message msg) {
        // msg.obj must be non-null because of toString; any other code is ignored.
        switch (msg.what) {
            case HANDLER_GET_JUHE_DATA:
                setCatagory(msg.obj.toString());
                break;
            case 201:// 请求成功的返回
                setToken(msg.obj.toString());
                break;
        }
    }

    private void setToken(String obj) {
        HttpNewResult httpNewResult = new HttpNewResult(obj);
        YouzanToken youzanToken=new YouzanToken();
        // If the token reply fails, the chain stops here: no sync, no category request and no
        // tabs.
        if(httpNewResult.isOK){
            youzanToken.setAccessToken(httpNewResult.JsonBody.optString("access_token"));
            youzanToken.setCookieKey(httpNewResult.JsonBody.optString("cookie_key"));
            youzanToken.setCookieValue(httpNewResult.JsonBody.optString("cookie_value"));
            YouzanSDK.sync(this, youzanToken);
            function_view.sync(youzanToken);
            showCategory();
        }
    }

    private void setCatagory(String obj) {
        HttpNewArrayResult httpNewArrayResult = new HttpNewArrayResult(obj);
        // A failed reply leaves the tabs unbuilt, while an empty array still calls initTabLayout
        // and gives zero tabs and pages. For example, an array of three objects gives three
        // ShopSubTypeModel entries, three tabs and three pages.
        if(httpNewArrayResult.isOK){
            JSONArray jsonArray=httpNewArrayResult.JsonBody;
            if(jsonArray.length()>0){
                for(int i=0;i<jsonArray.length();i++){
                    categoryModels.add(new ShopSubTypeModel(jsonArray.optJSONObject(i)));
                }
            }
            initTabLayout();
        }
    }

    /**
     * Count, items and titles all read categoryModels at call time.
     */
    private class ShopPageAdapter extends FragmentStatePagerAdapter{

        public ShopPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment each time the pager asks for a position, using the category at
            // that index.
            return new ShopSubListFragment(categoryModels.get(position));
        }

        @Override
        public int getCount() {
            return categoryModels.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categoryModels.get(position).getNameCH();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }
}
