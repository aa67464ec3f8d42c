/*
 * Lists the monthly report banners for one year. onCreate sets the layout, resolves the year and
 * wires up the list. Every onResume posts a report request whose reply comes back through the
 * handler as HANDLER_CODE_2017, and dispatchMessage passes it to setReports, which replaces the
 * banner list and refreshes BannerAdapter. Tapping a row turns the list position back into a
 * banner index and opens the report for the activity's year and that banner's month.
 */
package cn.galvalix.sm.paipan.GongWei;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.Tools;
import cn.galvalix.sm.paipan.util.HttpResultArray;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LiuYueYunShiReportListActivity extends BaseActivity {
	/**
	 * Overwritten in initData before any request is sent, so this default only lasts until
	 * onCreate.
	 */
	private int year = Tools.getYear();
	public static final String LiuNianLiuYueBaoGao = "LiuNianLiuYueBaoGao";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liuyue_banner_layout);
		initData();
		initBanner();
	}
	private void initData() {
		// An intent extra takes priority over the field's default year; the request uses that
		// year when the extra is given, otherwise the year stored in SPUtils.
		year = getIntent().getIntExtra(LiuNianLiuYueBaoGao, Tools.getYear());
		setTextById(year + "年流月报告", R.id.title);
	}
	private void initBanner() {
		ListView mListView = (ListView)findViewById(R.id.list);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(onItemClickListener);
		//跳过headerview和footerview
		mListView.addHeaderView(new ViewStub(LiuYueYunShiReportListActivity.this));
		mListView.addFooterView(new ViewStub(LiuYueYunShiReportListActivity.this));
	}
	/**
	 * 运势轮播包
	 */
	private ArrayList<BannerButton>mBannerDatas = new ArrayList<BannerButton>();
	/**
	 * One banner parsed from a JSON object. When "param" is absent, month and year stay null,
	 * viewNum stays 0 and viewed stays false.
	 */
	class BannerButton{
		String imageUrl ;
		int 	type;
		String   month;
		String year;
		int viewNum;
		boolean viewed; 
		public BannerButton(JSONObject jo) {
			imageUrl = jo.optString("image");
			type = jo.optInt("type");
			JSONObject param = jo.optJSONObject("param");
			if(param != null){
				month = param.optString("liuYue");
				year = param.optString("liuNian");
				viewNum = param.optInt("viewNum");
				// Only the exact value "Y" marks the banner as viewed. A missing value defaults to
				// an empty string and gives false.
				viewed = param.optString("viewed","").equals("Y");
			}
		}
		/**
		 * For example, a viewNum of 12 gives "12人已订阅".
		 */
		public String getViewNum() {
			return viewNum + "人已订阅";
		}
	}
	/**
	 * Created when the activity is constructed, so initBanner can attach it before any data has
	 * arrived. getCount reads mBannerDatas at the time of each call.
	 */
	private BaseAdapter adapter = new BannerAdapter();
	private class BannerAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return mBannerDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = LayoutInflater.from(LiuYueYunShiReportListActivity.this).inflate(R.layout.jieming_banner_item, null);
			}
			BannerButton bb = mBannerDatas.get(position);
			ImageView image = (ImageView)convertView.findViewById(R.id.image);
			AppData.displayDownloadImageNoOptions(bb.imageUrl, image);
			// The row keeps its BannerButton as a tag, but clicks are resolved by list position
			// instead.
			convertView.setTag(bb);
			TextView wx = (TextView)convertView.findViewById(R.id.text);
			wx.setText(bb.getViewNum());
			return convertView;
		}
	}
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> p, View v, int position, long id) {
			// The header stub takes list position 0, so position 1 maps to banner 0.
			position = position - 1;
			try {
				final BannerButton b = mBannerDatas.get(position);
				toLiuYueQuestionList(b);
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
	};
	private void toLiuYueQuestionList(BannerButton mBannerButton) {
		// Passes the activity's year rather than the banner's own year, together with the banner's
		// month. Report type 7 matches the "type" value sent in getReports.
		ReportTools.toReport(getActivity(), "LYBG", 7, mBannerButton.viewed, true, "", -1, year, mBannerButton.month);
	}
	@Override
	protected void dispatchMessage(Message msg) {
		switch (msg.what) {
		case HANDLER_CODE_2017:
			setReports(msg.obj.toString());
			break;
		default:
			break;
		}
	}
	private static final int HANDLER_CODE_2017 = 1;
	@Override
	public void onResume() {
		super.onResume();
		// Refetching on each resume reloads the banners whenever the activity comes back to the
		// foreground.
		getReports();
	}
	private void getReports() {
		List param = HttpHandler.getDefultParams();
		param.add(new BasicNameValuePair("userId", "" + SPUtils.getInt("userId")));
		param.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds") + ""));
		param.add(new BasicNameValuePair("version",  "1.0.1"));
		param.add(new BasicNameValuePair("app",  "app_ziweidoushu"));
		param.add(new BasicNameValuePair("type", "7"));
		// Without a year extra, falls back to the stored year, or 2018 when no year has been stored.
		param.add(new BasicNameValuePair("liuNian", String.valueOf(getIntent().hasExtra(LiuNianLiuYueBaoGao) ? year : SPUtils.getInt("year", 2018))));
		// The month comes only from stored preferences, whichever year is chosen.
		param.add(new BasicNameValuePair("liuYue", SPUtils.getString("month")));
		HttpHandler.httpPost("https://nginx.service.example/baogao/getReport", param, handler, HANDLER_CODE_2017);
	}
	private void setReports(String jsonBody) {
		HttpResultArray result = new HttpResultArray(jsonBody);
		if (result.isOK) {
			// The list is cleared only on success, so a failed reply leaves the previous banners
			// shown.
			mBannerDatas.clear();
			int length = result.JsonBody.length();
			for (int i = 0; i < length; i++) {
				mBannerDatas.add(new BannerButton(result.JsonBody.optJSONObject(i)));
			}
			adapter.notifyDataSetChanged();
		}
	}
}
