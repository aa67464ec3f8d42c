/*
 * Presents a personal shop hub: a toolbar titled from a string resource, a hidden share area and
 * four image tiles that open other screens. The order and cart tiles go through
 * ShopFunctionActivity.intentShopFunction with a number and a URL constant, while the other two
 * start their activities directly. initView and initView's listeners both need the content view
 * set first, which onCreate does before calling them.
 */
package cn.galvalix.sm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.activity.shop.CollectShopActivity;
import cn.galvalix.sm.activity.shop.MyLuckProductActivity;
import cn.galvalix.sm.activity.shop.ShopFunctionActivity;
import cn.galvalix.sm.base.BaseActivity;

public class MyCisActivity extends BaseActivity{

  private TextView tvToolbar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_cis);
    initView();
    initListener();
  }

  /**
   * Each listener is wired once from onCreate; the back control just finishes this screen.
   */
  private void initListener(){
    findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    findViewById(R.id.iv_bg_order).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Passes 4 with the order URL, while the cart tile passes 2 with the cart URL, so each
        // number goes with its URL.
        ShopFunctionActivity.intentShopFunction(MyCisActivity.this,4,ShopFunctionActivity.URL_ORDER);
      }
    });
    findViewById(R.id.iv_bg_cart).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ShopFunctionActivity.intentShopFunction(MyCisActivity.this,2,ShopFunctionActivity.URL_CART);
      }
    });
    findViewById(R.id.iv_bg_jiachi).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startActivity(new Intent(getActivity(),MyLuckProductActivity.class));
      }
    });
    findViewById(R.id.iv_bg_collect).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startActivity(new Intent(getActivity(),CollectShopActivity.class));
      }
    });
  }
  
  private void initView(){
    tvToolbar = (TextView) findViewById(R.id.tv_toolbar);
    tvToolbar.setText(getResources().getString(R.string.my_shop));

    // Hidden on this screen, and no listener is attached to it.
    findViewById(R.id.rl_share).setVisibility(View.GONE);
  }
}
