/*
 * Fetches a login token from the server, hands it to the shop SDK and the embedded shop browser,
 * then fetches product categories and builds one tab and one pager page per category. Control runs
 * openLogin, handleMessage2 with HTTP_GET_ACCESS_TOKEN, setToken, showCategory, handleMessage2
 * with HANDLER_GET_JUHE_DATA, setCatagory and then initTabLayout. A network failure on either
 * request clears the categories and shows the empty view. categoryModels is shared by these
 * methods and the pager adapter, which reads it for page count, titles and pages.
 */
package cn.galvalix.sm.fragment.shop;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.activity.shop.ShopSubListFragment;
import cn.galvalix.sm.activity.shop.object.ShopSubTypeModel;
import cn.galvalix.sm.fragment.BaseFragment;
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

@SuppressLint("ValidFragment")
public class ShopFragment extends BaseFragment {
	/**
	 * Contact id from shared preferences as it was at the last login; onHiddenChanged compares the
	 * stored value against it to decide whether to log in again.
	 */
	private String contactId;
	/**
	 * Message codes passed to HttpHandler.httpPost and returned in msg.what, so handleMessage2 can
	 * tell the category reply from the token reply.
	 */
	private static final int HANDLER_GET_JUHE_DATA = 1;
	protected static final int HTTP_GET_ACCESS_TOKEN = 201;
	/**
	 * Filled and cleared in place, never reassigned, so the adapter always reads the same list the
	 * reply handlers change.
	 */
	private List<ShopSubTypeModel> categoryModels = new ArrayList<>();
	private ShopPageAdapter shopPageAdapter;
	private XTabLayout tabLayout;
	private ViewPager viewPager;
	private LinearLayout emptyLl;
	/**
	 * Static, so the token from the latest successful login outlives this fragment instance; each
	 * success replaces the object rather than updating it.
	 */
	public static YouzanToken youzanToken;
	private YouzanBrowser function_view;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_shop_home;
	}


	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		if (hidden) {
			Log.i("onHiddenChanged", "hide---shop");
		} else {
			// A stored id that differs in text from the remembered one triggers a fresh login and
			// becomes the remembered id.
			if(!TextUtils.equals(SPUtils.getString("contactIds"), contactId)){
				contactId = SPUtils.getString("contactIds");
				openLogin();
			}
			Log.i("onHiddenChanged", "show---shop");

		}
	}
	@Override
	protected void initView() {
		// Read before the first openLogin so a later reshow compares against the id this login
		// used.
		contactId = SPUtils.getString("contactIds");
		function_view = (YouzanBrowser) findViewById(R.id.function_view);
		tabLayout = (XTabLayout) findViewById(R.id.shop_tab_layout);
		viewPager = (ViewPager) findViewById(R.id.shop_view_pager);
		TextView shuaxin = (TextView) getContentView().findViewById(R.id.shuaxin);
		emptyLl = (LinearLayout) getContentView().findViewById(R.id.emptyLl);
		openLogin();
		// The refresh view reruns the whole chain from login, not just the category request.
		shuaxin.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				openLogin();
			}
		});
	}
	private void initTabLayout() {

		// With an empty list nothing happens. Otherwise each call adds one tab per category,
		// builds a new adapter over categoryModels, links the tabs to the pager and selects page
		// 0.
		if (categoryModels != null && categoryModels.size() > 0) {
			for (int i = 0; i < categoryModels.size(); i++) {
				tabLayout.addTab(tabLayout.newTab().setText(categoryModels.get(i).getNameCH()));
			}
			shopPageAdapter = new ShopPageAdapter(getChildFragmentManager());
			viewPager.setAdapter(shopPageAdapter);

			tabLayout.setupWithViewPager(viewPager);
			viewPager.setCurrentItem(0);

		}

	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {

	}

	/**
	 *  请求awth2.0 获取有赞授权登录数据
	 */
	public void openLogin(){
		// getDefultParams returns a new list, and httpPost appends a language pair to it. The user
		// id here gets a "doushu_" prefix, while showCategory sends the bare id.
		List<BasicNameValuePair> list = HttpHandler.getDefultParams();
		list.add(new BasicNameValuePair("app", "app_ziweidoushu"));
		list.add(new BasicNameValuePair("version", "1.4.1"));
		list.add(new BasicNameValuePair("client","dshuAndroid"));
		list.add(new BasicNameValuePair("userId","doushu_"+ MKBaseData.getUserId()+""));
		HttpHandler.httpPost(
				"https://nginx.shop.example/youzanauth/openLogin",
				list, handler, HTTP_GET_ACCESS_TOKEN);
	}
	private void showCategory() {
		// Dismissed in handleMessage2, which runs for every reply code, including NET_ERROR.
		showProgress();

		List<BasicNameValuePair> list = HttpHandler.getDefultParams();
		list.add(new BasicNameValuePair("app", "app_ziweidoushu"));
		list.add(new BasicNameValuePair("version", "1.4.1"));
		list.add(new BasicNameValuePair("client","dshuAndroid"));
		// Read fresh from preferences rather than from the contactId field.
		list.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
		list.add(new BasicNameValuePair("userId",MKBaseData.getUserId()+""));
		HttpHandler.httpPost(
				"https://nginx.shop.example/tmall/product/showCatagoryForDouShu",
				list, handler, HANDLER_GET_JUHE_DATA);
	}


	@Override
	protected void handleMessage2(Message msg) {
		// Runs first for every message, including the token reply, which was not preceded by
		// showProgress.
		dismissProgress();
		switch (msg.what){
			case HANDLER_GET_JUHE_DATA:
				// Hidden before parsing, so a reply that parses as not OK leaves the empty view
				// hidden and the old tabs unchanged.
				emptyLl.setVisibility(View.GONE);
				setCatagory(msg.obj.toString());
				break;
			case HttpHandler.NET_ERROR:
				// Clearing and notifying makes the pager report zero pages before the empty view
				// appears.
				categoryModels.clear();
				if (shopPageAdapter != null) {
					shopPageAdapter.notifyDataSetChanged();
				}
				initTabLayout();
				emptyLl.setVisibility(View.VISIBLE);
				break;
			case HTTP_GET_ACCESS_TOKEN:
				setToken(msg.obj.toString());
				break;
		}
	}

	/**
	 * A new token object replaces the static one only when the reply is OK; otherwise the empty
	 * view is shown.
	 */
	private void setToken(String f){
		// optString turns missing fields into empty strings. The SDK and browser are synced before
		// showCategory, so categories load only after a successful login.
		HttpNewResult hr = new HttpNewResult(f);
		if (hr.isOK){
			youzanToken = new YouzanToken();
			youzanToken.setAccessToken(hr.JsonBody.optString("access_token"));
			youzanToken.setCookieKey(hr.JsonBody.optString("cookie_key"));
			youzanToken.setCookieValue(hr.JsonBody.optString("cookie_value"));
			YouzanSDK.sync(getActivity(), youzanToken);
			function_view.sync(youzanToken);
			showCategory();
		} else {
			emptyLl.setVisibility(View.VISIBLE);
		}

	}
	private void setCatagory(String f){
		HttpNewArrayResult ar = new HttpNewArrayResult(f);
		// A non-OK reply changes nothing. An OK reply empties the list and notifies the adapter
		// before refilling. For example, an array of 3 objects yields 3 models and then 3 tabs.
		if (ar.isOK){
			categoryModels.clear();
			if (shopPageAdapter != null) {
				shopPageAdapter.notifyDataSetChanged();
			}
			JSONArray array = ar.JsonBody;
			if(array.length()>0) {
				for (int i = 0; i < array.length(); i++) {
					categoryModels.add(new ShopSubTypeModel(array.optJSONObject(i)));
				}
			}
			initTabLayout();
		}
	}

	/**
	 * State pager adapter whose count, titles and pages all come from the current contents of
	 * categoryModels.
	 */
	private class ShopPageAdapter extends FragmentStatePagerAdapter {

		public ShopPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			// Builds a new page fragment for the category at this position; position stays below
			// getCount, which is the list size.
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

		/**
		 * Pages the pager drops are removed from the fragment manager, keeping their saved state.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);

		}
	}

}
