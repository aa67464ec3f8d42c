/*
 * Asks the shop server for one product's detail, using the id passed in PRODUCT_ID, and fills the
 * screen when the answer arrives. The request goes out from onCreate. The reply comes back as a
 * message tagged HANDLER_ITEM_DETAIL to dispatchMessage, which hands its text to setItemDetail.
 * The product views are made visible only after a usable item is parsed. A missing product closes
 * the screen with a toast.
 */
package cn.galvalix.sm.report.dayun;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.List;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.activity.shop.object.ItemsDetailObject;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.network.ImageLoad;
import cn.galvalix.sm.paipan.util.HttpNewResult;
import cn.galvalix.sm.paipan.util.UITools;

/**
 * The product a reading recommends against bad luck (化解): opened with the product id in
 * PRODUCT_ID, it loads the shop's item detail for that product and shows its picture, name, price
 * and advice.
 */
public class GiftActivity extends BaseActivity implements View.OnClickListener {

    public static final String PRODUCT_ID = "PRODUCT_ID";
    private static final int HANDLER_ITEM_DETAIL = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        findViewById(R.id.gift_back).setOnClickListener(this);
        itemDetail(getIntent().getStringExtra(PRODUCT_ID));
    }

    private void itemDetail(String productId) {
        // Starts from the shared default parameters and adds the product id, the caller's contact
        // id and the user id.
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("galvalixProductAlias", productId));
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        params.add(new BasicNameValuePair("client", "dshuAndroid"));
        params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
        params.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
        // The reply is routed back with HANDLER_ITEM_DETAIL, which dispatchMessage checks before
        // parsing.
        HttpHandler.httpPost("https://api.shop.example/tmall/product/itemDetail", params, handler, HANDLER_ITEM_DETAIL);
    }

    @Override
    protected void dispatchMessage(Message msg) {
        // Other messages, and replies without a body, are ignored.
        if (msg.what == HANDLER_ITEM_DETAIL && msg.obj != null) {
            setItemDetail(msg.obj.toString());
        }
    }

    private void setItemDetail(String json) {
        HttpNewResult result = new HttpNewResult(json);
        // A failed result, or one with no "item" object, leaves the screen as it is.
        JSONObject item = result.isOK ? result.JsonBody.optJSONObject("item") : null;
        if (item == null) {
            return;
        }
        ItemsDetailObject product = new ItemsDetailObject(item);
        // A product name equal to the text "null" is taken as a missing product. A toast is shown
        // and the screen closes.
        if ("null".equals(product.getProductName())) {
            UITools.showToast("商品不存在!");
            finish();
            return;
        }
        // The content area is made visible only once there is a product to show.
        findViewById(R.id.gift_content).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.gift_name)).setText(product.getProductName());
        ((TextView) findViewById(R.id.gift_price)).setText(product.getStrPrice());
        ((TextView) findViewById(R.id.gift_advice)).setText(product.getJiachiAdvice());
        // Only the first base picture is shown. A product with none leaves the image view
        // unchanged.
        if (!product.getBasePics().isEmpty()) {
            ImageLoad.loadImage(this, product.getBasePics().get(0), (ImageView) findViewById(R.id.gift_image));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gift_back) {
            finish();
        }
    }
}
