/*
 * Shows one shop sub-type as a pull-to-refresh list of products. initView builds the adapter and
 * starts newMakeLuck, which posts a request through HttpHandler with the fragment's handler and
 * the code 111. handleMessage2 takes messages with that code and passes the reply to setData,
 * which keeps only the products of the first group in the reply. A message with Integer.MIN_VALUE
 * empties the list and shows the empty view. The pull gesture and the refresh text both send the
 * same request again, and a tapped product opens its web page in ShopWebActivity.
 */
package cn.galvalix.sm.activity.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.activity.home.ShopWebActivity;
import cn.galvalix.sm.activity.shop.object.MakeLuckObject;
import cn.galvalix.sm.activity.shop.object.RecommendationProductObjects;
import cn.galvalix.sm.activity.shop.object.ShopSubTypeModel;
import cn.galvalix.sm.application.App;
import cn.galvalix.sm.fragment.BaseFragment;
import cn.galvalix.sm.fragment.shop.ShopFragment;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.Tools;
import cn.galvalix.sm.paipan.util.HttpNewArrayResult;
import cn.galvalix.sm.utils.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The sub-type only arrives through the one-argument constructor; Android recreates fragments with
 * the no-argument constructor, which leaves subTypeModel unset.
 */
@SuppressLint("ValidFragment")
public class ShopSubListFragment extends BaseFragment {

    /**
     * The code passed to HttpHandler.httpPost; handleMessage2 matches the same value written as
     * the literal 111.
     */
    private static final int HANDLER_NEW_MAKE_LIST = 111;


    private XRecyclerView rv_shop_show;
    /**
     * Bound in initRefreshView; both refresh paths call setRefreshing on it, so it has to be bound
     * before they can run.
     */
    SwipeRefreshLayout refreshLayout;
    /**
     * A new list is built for each load and handed to the adapter, so results replace earlier ones
     * instead of being appended.
     */
    private List<RecommendationProductObjects> productObjects;
    /**
     * Every group parsed from the last non-empty reply, although only the first one is shown.
     */
    private List<MakeLuckObject> objects;
    private MyLuckyAdapter adapter;
    private ShopSubTypeModel subTypeModel;
    private LinearLayout emptyLl;
    private TextView emptyTv;
    /**
     * Counts the requests this instance has sent and is itself sent with each request: 0 on the
     * first, 1 on the second, and so on.
     */
    private int continuousFlushTimes = 0;

    /**
     * The sub-type's name is sent as show_module and its desc is given to the adapter.
     */
    public ShopSubListFragment(ShopSubTypeModel subTypeModel) {
        this.subTypeModel = subTypeModel;
    }

    public ShopSubListFragment() {
    }

    @Override
    protected void initListener() {
        // Uses adapter, so it depends on initView having created it first.
        adapter.setOnItemClickListener(new MyLuckyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the list last given to the adapter by setData or
                // handleMessage2.
                RecommendationProductObjects object = adapter.getProductObjects().get(position);
                Intent intent=new Intent(getActivity(), ShopWebActivity.class);
                // The page address carries the user id, the stored contactIds, the product alias,
                // the access token held in ShopFragment.youzanToken, the app version, the language
                // and the time zone.
                String url="https://shop.example/web-goodsDetailsDS/index.html?userId="+ String.valueOf(MKBaseData.getUserId())+"&contactId="
                        + SPUtils.getString("contactIds")+"&galvalixProductAlias="
                        +object.getGalvalix_product_alias()+"&accessToken="
                        + ShopFragment.youzanToken.getAccessToken()+"&client=A&version="+ AppData.getVersion()
                            +"&language="+ App.getPPS_Text()+"&timeZoneOffSet="+ Tools.getTimeArea()+"&appName=baZi";

                intent.putExtra("url", url);
                // The page also gets the product's youzan_product_alias under the extra "alias".
                intent.putExtra("alias",object.getYouzan_product_alias());

                startActivity(intent);
            }

            @Override
            public void onTitleClick(View view, int position) {

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_shop_recycle_view;
    }

    @Override
    protected void initView() {
        // subTypeModel must be set here, because getDesc is called on it directly.
        String desc = subTypeModel.getDesc();
        rv_shop_show = (XRecyclerView) getContentView().findViewById(R.id.rv_shop_show);
        TextView tv_shuaxin = (TextView) getContentView().findViewById(R.id.shuaxin);
        emptyLl = (LinearLayout) getContentView().findViewById(R.id.emptyLl);

        // The adapter exists before newMakeLuck runs, so the reply always has somewhere to go.
        adapter = new MyLuckyAdapter(getActivity());
        adapter.setDec(desc);
        initRefreshView();

        rv_shop_show.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_shop_show.setAdapter(adapter);
        // The first load starts as soon as the view is built and sends continuousFlushTimes 0.
        newMakeLuck();
        tv_shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swipe spinner is stopped at once; the progress shown by newMakeLuck marks
                // the wait instead.
                refreshLayout.setRefreshing(false);
                pageIndex = 1;
                newMakeLuck();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void handleMessage2(Message msg) {
        // Progress is dismissed before the switch, so any reply closes it.
        dismissProgress();
        switch (msg.what) {
            case 111:
                emptyLl.setVisibility(View.GONE);
                // msg.obj is expected to hold the reply body as text.
                setData(msg.obj.toString());
                break;
            case Integer.MIN_VALUE:
                // A fresh empty list is given to the adapter rather than clearing the previous
                // one.
                productObjects = new ArrayList<>();
                adapter.setProductObjects(productObjects);
                adapter.notifyDataSetChanged();
                emptyLl.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Replies that are not OK or have an empty body change nothing: the adapter keeps its earlier
     * products, and emptyLl stays hidden. For example, groups holding 5, 2 and 0 products show
     * just 5 rows.
     */
    private void setData(String strJSONArray) {
        HttpNewArrayResult resultStruct = new HttpNewArrayResult(strJSONArray);
        if (resultStruct.isOK && resultStruct.JsonBody.length() > 0) {
            objects = new ArrayList<>();

            for (int i = 0; i < resultStruct.JsonBody.length(); i++) {
                MakeLuckObject object = new MakeLuckObject(resultStruct.JsonBody.optJSONObject(i));
                objects.add(object);
            }

            productObjects = new ArrayList<>();
            productObjects.addAll(objects.get(0).getRecommendationProducts());

            adapter.setProductObjects(productObjects);
            adapter.notifyDataSetChanged();
        }
    }

    private void newMakeLuck() {
        String url = "https://shop.example/tmall/product/doushuMakeLuck";
        showProgress();
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        // The server selects the products by the sub-type name sent as show_module.
        params.add(new BasicNameValuePair("show_module", subTypeModel.getName()));
        params.add(new BasicNameValuePair("continuousFlushTimes", String.valueOf(continuousFlushTimes)));
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        params.add(new BasicNameValuePair("version","1.4.1"));
        params.add(new BasicNameValuePair("client","dshuAndroid"));
        params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
        params.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        // The counter goes up after it has been added to the parameters, so the third call sends
        // 2.
        continuousFlushTimes++;
        HttpHandler.httpPost(url, params, handler, HANDLER_NEW_MAKE_LIST);
    }

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            refreshLayout.setRefreshing(false);
            pageIndex = 1;
            newMakeLuck();
        }
    };
    /**
     * Returning false leaves every touch to SwipeRefreshLayout's own handling.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return false;
        }
    };
    private boolean isLoadOver = false;

    /**
     * When isLoadOver is set, this only stops the spinner; otherwise it moves to the next page and
     * sends the request again.
     */
    private void nextPager() {
        if (isLoadOver){
            refreshLayout.setRefreshing(false);
        }else {
            pageIndex++;
            newMakeLuck();
        }
    }

    @SuppressLint({"InlinedApi", "ClickableViewAccessibility"})
    private void initRefreshView() {
        refreshLayout = (SwipeRefreshLayout) getContentView().findViewById(R.id.srl_shop_show);
        refreshLayout.setOnRefreshListener(onRefreshListener);
        // The same color is given four times, so the spinner keeps one color through its whole
        // cycle.
        refreshLayout.setColorSchemeResources(R.color.color_btn_purple, R.color.color_btn_purple, R.color.color_btn_purple, R.color.color_btn_purple);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // The spinner moves from 0 to 24dp, and the 24dp is converted to pixels for the current
        // screen density.
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        refreshLayout.setOnTouchListener(onTouchListener);
    }

    /**
     * Both refresh paths set this back to 1, and nextPager raises it.
     */
    int pageIndex = 1;
    int pageSize = 20;
}
