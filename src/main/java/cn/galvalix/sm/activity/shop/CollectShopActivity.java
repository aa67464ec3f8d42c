/*
 * Shows the user's favourited products in a two-column grid, fetched 20 per page from a favourites
 * endpoint. favorList posts a request whose reply comes back through dispatchMessage to setData.
 * setData starts a new list on page 1, appends items on later pages, and sets isLoadOver when a
 * page arrives empty. Pull-to-refresh and a "collectMessage" EventBus event both restart at page
 * 1, and scrolling to the bottom asks for the next page. Tapping an item opens ShopWebActivity
 * with a product detail URL. That URL includes the access token that message 201 stores in
 * youzanToken.
 */
package cn.galvalix.sm.activity.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.activity.home.ShopWebActivity;
import cn.galvalix.sm.activity.shop.object.ShopItemModel;
import cn.galvalix.sm.application.App;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.eventBus.MessageEvent;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.Tools;
import cn.galvalix.sm.paipan.util.HttpNewResult;

import java.util.ArrayList;
import java.util.List;

import com.youzan.androidsdk.YouzanToken;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

public class CollectShopActivity extends BaseActivity{
    /**
     * The message code HttpHandler attaches to favourites replies so that dispatchMessage can
     * route them to setData.
     */
    private final static int HANDLER_FAVOR_LIST = 1;
    private TextView tvToolbar;
    private RelativeLayout rl_content;
    private RecyclerView rv_collect;
    private SwipeRefreshLayout refreshLayout;
    private ShopItemAdapter adapter;

    /**
     * Stops the spinner at once rather than when the reply arrives, then resets to page 1 so
     * setData replaces the list instead of appending to it.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshLayout.setRefreshing(false);
            currentPage = 1;
            favorList();
        }
    };

    /**
     * Returning false leaves every touch unconsumed, so the refresh layout handles gestures as
     * usual.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The refresh gesture is enabled again on every scroll movement.
            refreshLayout.setEnabled(true);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Idle plus no further downward scrolling means the last row is on screen, so the next
            // page is requested.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                nextPager();
            }
        }
    };
    /**
     * Set once a page comes back empty. It stops nextPager from requesting more until a page-1
     * reply or a "collectMessage" event clears it.
     */
    private boolean isLoadOver = false;
    /**
     * Accumulates items across pages and is replaced by a new list whenever a page-1 reply
     * arrives.
     */
    List<ShopItemModel> shopItems = new ArrayList<>();
    /**
     * One-based page index sent as pageNum. With pageSize 20, page 3 asks the server for its third
     * block of 20.
     */
    int currentPage = 1;
    int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_shop);
        initView();
        initListener();
    }

    /**
     * Registers with EventBus so onEvent receives events. It creates the adapter, so it must run
     * before initListener, which attaches the item click listener to that adapter.
     */
    @Subscribe
    private void initView () {
        tvToolbar = findViewById(R.id.tv_toolbar);
        tvToolbar.setText(getResources().getString(R.string.my_collect));
        openLogin();
        findViewById(R.id.rl_share).setVisibility(View.GONE);
        EventBus.getDefault().register(this);
        rl_content = findViewById(R.id.rl_content);
        rv_collect = findViewById(R.id.rv_collect);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rv_collect.setLayoutManager(gridLayoutManager);
        // Must follow the rv_collect lookup, because initRefreshView attaches the scroll listener
        // to that RecyclerView.
        initRefreshView();
        adapter = new ShopItemAdapter(getActivity());
        adapter.setHasStableIds(true);
        rv_collect.setAdapter(adapter);
        favorList();
    }

    @SuppressLint({"InlinedApi", "ClickableViewAccessibility"})
    private void initRefreshView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_collect);
        refreshLayout.setOnRefreshListener(onRefreshListener);
        refreshLayout.setColorSchemeResources(R.color.color_btn_purple,
                R.color.color_btn_purple, R.color.color_btn_purple,
                R.color.color_btn_purple);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // The refresh indicator moves from offset 0 to 24dp, converted to pixels for the current
        // screen density.
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        refreshLayout.setOnTouchListener(onTouchListener);
        rv_collect.setOnScrollListener(onScrollListener);
    }

    //翻页
    private void nextPager() {
        // Once the end is reached only the spinner is stopped. Otherwise the page advances, for
        // example from 1 to 2, before the request is sent.
        if (isLoadOver) {
            refreshLayout.setRefreshing(false);
            return;
        }
        currentPage++;
        favorList();
    }

    private void initListener() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnItemClickListener(new ShopItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The position indexes the adapter's objects, which setData sets to shopItems.
                ShopItemModel item = (ShopItemModel) adapter.getObjects().get(postion);
                Intent intent = new Intent(getActivity(), ShopWebActivity.class);
                // The URL reads youzanToken's access token, which only the 201 branch of
                // dispatchMessage assigns in this class.
                intent.putExtra("url", "https://nginx.app.example/web-goodsDetailsDS/index.html?userId=" + String.valueOf(MKBaseData.getUserId()) + "&contactId=" + SPUtils.getString("contactIds")
                        + "&galvalixProductAlias=" + item.getGalvalixProductAlias() + "&accessToken="
                        + youzanToken.getAccessToken() + "&client=A&version=" +AppData.getVersion() + "&language=" + App.getPPS_Text() + "&timeZoneOffSet=" + Tools.getTimeArea() + "&appName=baZi");
                intent.putExtra("alias", item.getGalvalixProductAlias());
                startActivity(intent);
            }
        });
    }

    private void setData (String json) {
        HttpNewResult result = new HttpNewResult(json);
        // A failed reply leaves the list, the flag and the page number as they were.
        if (!result.isOK) {
            return;
        }
        // A page-1 reply clears the end flag and starts a new list, so refresh and event reloads
        // replace the items rather than appending to them.
        if (currentPage == 1) {
            isLoadOver = false;
            shopItems = new ArrayList<>();
        }
        JSONArray jsonArray = result.JsonBody.optJSONArray("favors");
        int length = jsonArray.length();
        if (length > 0) {
            rl_content.setVisibility(View.GONE);
            rv_collect.setVisibility(View.VISIBLE);
            // Each parsed favourite is appended to shopItems, then the list is handed to the
            // adapter and the grid is redrawn.
            for (int i = 0; i < length; i++) {
                shopItems.add(new ShopItemModel(jsonArray.optJSONObject(i)));
                adapter.setObjects(shopItems);
                adapter.notifyDataSetChanged();
            }
        } else {
            // An empty page marks the end. The empty-state layout appears only when page 1 itself
            // is empty. For example, 20 items on page 1 followed by an empty page 2 sets the flag
            // and leaves the grid showing.
            isLoadOver = true;
            if (currentPage == 1) {
                rl_content.setVisibility(View.VISIBLE);
                rv_collect.setVisibility(View.GONE);
            }
        }
    }

    //请求收藏列表
    private void favorList() {
        // 在这里加载信息
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        // Paging values come from the current state. The app, version and client values are fixed
        // strings.
        params.add(new BasicNameValuePair("pageNum", String.valueOf(currentPage)));
        params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));//app 来源
        params.add(new BasicNameValuePair("version", "1.4.1"));  // 版本号
        params.add(new BasicNameValuePair("client", "dshuAndroid"));  // 客户端
        params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
        params.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        // The post is asynchronous, and its reply reaches dispatchMessage tagged with
        // HANDLER_FAVOR_LIST.
        HttpHandler.httpPost("https://nginx.app.example/tmall/product/favorList", params, handler, HANDLER_FAVOR_LIST);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only after checking, because registration happens in initView.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            case HANDLER_FAVOR_LIST:
                setData(msg.obj.toString());
                break;
            // Each 201 reply replaces youzanToken with a new token. The access token is filled
            // only when the reply is OK, otherwise the token is left empty.
            case 201:
                HttpNewResult token = new HttpNewResult(msg.obj.toString());
                youzanToken = new YouzanToken();
                if (token.isOK) youzanToken.setAccessToken(token.JsonBody.optString("access_token"));
                break;
        }
    }

    @Subscribe
    public void onEvent(MessageEvent event){
        // A "collectMessage" event reloads from page 1 with the end flag cleared, so the list
        // matches the current favourites.
        if(event.getMessage().equals("collectMessage")){
            isLoadOver = false;
            currentPage = 1;
            favorList();
        }
    }
}
