/*
 * Lists the user's purchased products in a two-column grid, loaded by one unpaged request.
 * makeLuckList posts the request, and dispatchMessage sends replies tagged HANDLER_PRODUCT_LIST to
 * setData. setData appends the products and switches between the grid and the empty layout.
 * Replies tagged 201 go to setToken, which builds a YouzanToken and passes it to YouzanSDK when
 * the result is OK. Tapping a product opens ShopWebActivity with a detail URL that includes that
 * token's access token.
 */
package cn.galvalix.sm.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.Tools;
import cn.galvalix.sm.paipan.util.HttpNewResult;

import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class MyLuckProductActivity extends BaseActivity{
    private RecyclerView rv_my_product;
    /**
     * The message code attached to purchased-product replies so dispatchMessage routes them to
     * setData.
     */
    private final static int HANDLER_PRODUCT_LIST = 1;
    /**
     * Assigned only in setToken and read by the item click handler to build the detail URL.
     */
    public YouzanToken youzanToken;
    private RelativeLayout rl_content;
    private TextView back;
    private TextView tvToolbar;
    private ShopItemAdapter adapter;
    /**
     * Never cleared in this class, so every setData call appends to what is already here.
     */
    List<ShopItemModel> products = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_luck_product);
        openLogin();
        // initView creates the adapter, so it must run before initListener registers the click
        // listener on it.
        initView();
        initListener();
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
                // The whole click is wrapped. If youzanToken has not been set yet, getAccessToken
                // throws, the trace is printed and no page opens.
                try {
                    ShopItemModel item = (ShopItemModel) adapter.getObjects().get(postion);
                    Intent intent = new Intent(getActivity(), ShopWebActivity.class);
                    intent.putExtra("url", "https://nginx.app.example/web-goodsDetailsDS/index.html?userId=" + String.valueOf(MKBaseData.getUserId()) + "&contactId=" + SPUtils.getString("contactIds")
                            + "&galvalixProductAlias=" + item.getGalvalixProductAlias() + "&accessToken="
                            + youzanToken.getAccessToken() + "&client=A&version=" + AppData.getVersion() + "&language=" + App.getPPS_Text() + "&timeZoneOffSet=" + Tools.getTimeArea() + "&appName=baZi");
                    // The "alias" extra uses the Youzan product alias, while the URL above carries
                    // the galvalix product alias.
                    intent.putExtra("alias", item.getYouzanProductAlias());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        tvToolbar = findViewById(R.id.tv_toolbar);
        tvToolbar.setText(getResources().getString(R.string.my_buy_title));
        findViewById(R.id.rl_share).setVisibility(View.GONE);
        rl_content = findViewById(R.id.rl_content);
        back = findViewById(R.id.back);
        rv_my_product = findViewById(R.id.rv_my_product);
        adapter = new ShopItemAdapter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rv_my_product.setLayoutManager(gridLayoutManager);
        rv_my_product.setAdapter(adapter);
        // Requested once when the view is set up; this activity has no paging or refresh path.
        makeLuckList();
    }

    private void setData (String json) {
        HttpNewResult result = new HttpNewResult(json);
        // The empty layout is shown in three cases: a failed result, a missing body, or an empty
        // products array. Only a non-empty array shows the grid.
        if (result.isOK) {
            if (null == result.JsonBody) {
                rv_my_product.setVisibility(View.GONE);
                rl_content.setVisibility(View.VISIBLE);
            } else {
                JSONArray jsonArray = result.JsonBody.optJSONArray("products");
                int length = jsonArray.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        // Each product is appended and the adapter is refreshed. The grid is made
                        // visible after the loop ends.
                        products.add(new ShopItemModel(jsonArray.optJSONObject(i)));
                        adapter.setObjects(products);
                        adapter.notifyDataSetChanged();
                    }
                    rv_my_product.setVisibility(View.VISIBLE);
                    rl_content.setVisibility(View.GONE);
                } else {
                    rv_my_product.setVisibility(View.GONE);
                    rl_content.setVisibility(View.VISIBLE);
                }
            }
        } else {
            rv_my_product.setVisibility(View.GONE);
            rl_content.setVisibility(View.VISIBLE);
        }
    }

    //购买的命理产品
    private void makeLuckList() {
        // 在这里加载信息
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        // The parameters carry no page number or size, so a single reply holds the whole list.
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));//app 来源
        params.add(new BasicNameValuePair("version", "1.4.1"));  // 版本号
        params.add(new BasicNameValuePair("client", "dshuAndroid"));  // 客户端
        params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
        params.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        // Asynchronous; the reply reaches dispatchMessage tagged with HANDLER_PRODUCT_LIST.
        HttpHandler.httpPost("https://nginx.app.example/tmall/product/payedOrdersForDouShu", params, handler, HANDLER_PRODUCT_LIST);
    }

    private void setToken (String json) {
        HttpNewResult result = new HttpNewResult(json);
        // A new token replaces any earlier one on every call. On a failed result it stays empty
        // and YouzanSDK is not synced.
        youzanToken = new YouzanToken();
        if (result.isOK) {
            youzanToken.setAccessToken(result.JsonBody.optString("access_token"));
            youzanToken.setCookieKey(result.JsonBody.optString("cookie_key"));
            youzanToken.setCookieValue(result.JsonBody.optString("cookie_value"));
            // Passes the access token and cookie key and value to YouzanSDK for this context.
            YouzanSDK.sync(this, youzanToken);
        }
    }

    @Override
    protected void dispatchMessage(Message msg) {
        // super.dispatchMessage is not called here, so only these two codes are handled and all
        // other codes are ignored.
        switch (msg.what) {
            case HANDLER_PRODUCT_LIST:
                setData(msg.obj.toString());
                break;
            case 201:
                setToken(msg.obj.toString());
                break;
            default:
                break;
        }
    }
}
