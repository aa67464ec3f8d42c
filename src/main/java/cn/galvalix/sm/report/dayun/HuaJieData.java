/*
 * Holds one entry parsed from JSON: an image, a type and an optional product id. When toHuaJie is
 * called, type 1 starts GiftActivity with the product id, and type 2 or any other value does
 * nothing.
 */
package cn.galvalix.sm.report.dayun;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public class HuaJieData {
	String img;
	int huaJieType; // 1：商品页
	private static final int HuaJieType_KaiYunMao = 1;
	private static final int HuaJieType_QiFuGong = 2;
	int productId; // 商品ID

	public HuaJieData(JSONObject json) {
		img = json.optString("img");
		huaJieType = json.optInt("huaJieType");
		JSONObject object = json.optJSONObject("huaJieParam");
		// Without huaJieParam, productId keeps its default of 0, so type 1 would pass "0" as the
		// product id.
		if (object != null) {
			productId = object.optInt("productId");
		}
	}

	public void toHuaJie(Activity mActivity) {
		switch (huaJieType) {
		case HuaJieType_KaiYunMao:
			Intent intent = new Intent(mActivity, GiftActivity.class);
			intent.putExtra(GiftActivity.PRODUCT_ID, productId + "");
			mActivity.startActivity(intent);
			break;
		case HuaJieType_QiFuGong:
			break;
		}

	}

	public String getImg() {
		return img;
	}

}
