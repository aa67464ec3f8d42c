/*
 * Shows the cards of the GongWeiIntroduceData named by the GongWei intent extra, one list row per
 * card with its title, detail text and a FlowLayout of clickable banners. Each banner image
 * carries a function code as its tag. The click listener maps that code to a report type and year
 * and passes them to clickReport, which stores them and shows the waiting dialog. When a
 * HANDLER_CODE_ReportCode message arrives, setReportView reads the stored type and year and opens
 * the report through ReportTools.
 */
package cn.galvalix.sm.paipan.GongWei;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.paipan.util.HttpResult;

import org.json.JSONObject;

public class PaiPanGongWeiDetailActivity extends BaseActivity {

	private GongWeiIntroduceData data;
	public static final String GongWei = "GongWei";
	private static final int HANDLER_CODE_ReportCode = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_paipan_gongweis);
		// initData must run first, because initView reads data._GongWeiName and the adapter reads
		// data.allItemCard.
		initData();
		initView();
	}
	private void initView() {
		ListView mListView = (ListView)findViewById(R.id.list);
		mListView.setAdapter(adapter);
		setTextById(data._GongWeiName, R.id.title);
	}
	@Override
	protected void onResume() {
		adapter.notifyDataSetChanged();
		super.onResume();
	}
	private void initData() {
		data = GongWeiTools.getDataByName(getIntent().getStringExtra(GongWei));
	}	
	private BaseAdapter adapter = new CardAdapter();
	private class CardAdapter extends BaseAdapter{
		public CardAdapter() {
		}
		@Override
		public int getCount() {
			return data.allItemCard.size();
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
			GongWeiIntroduceData.ItemCard item = data.allItemCard.get(position);
			if(convertView == null){
				if(inflater == null)
				inflater = LayoutInflater.from(getActivity());
				convertView = inflater.inflate(R.layout.gongwei_card, null);
			}
			TextView title = (TextView)convertView.findViewById(R.id.title);
			TextView content = (TextView)convertView.findViewById(R.id.content);
			title.setText(item.title);
			content.setText(item.detail);
			FlowLayout flow = (FlowLayout)convertView.findViewById(R.id.flowlayout);
			// Clearing first stops banners from a recycled row piling up in this one.
			flow.removeAllViews();
			// imageTitle and imageFuncode are read at the same index as imageUrl, so each must
			// hold at least as many entries.
			for (int i = 0; i < item.imageUrl.size(); i++) {
				View _view = inflater.inflate(R.layout.layout_jiedu_item_banner, null);
				TextView _title = (TextView)_view.findViewById(R.id.click_title);
				ImageView image = (ImageView)_view.findViewById(R.id.banner_image);
				_title.setText(item.imageTitle.get(i));
				_view.setTag(i);
				image.setTag(item.imageFuncode.get(i));
				image.setOnClickListener(onClickListener);
				flow.addView(_view);
			}
			return convertView;
		}
		/**
		 * Set when the first row is inflated, so it is already available when a recycled row
		 * reaches the banner loop.
		 */
		private LayoutInflater inflater ; 
	}
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String code = (String) v.getTag();
			// codes with empty branches open no report here
			if(code.equals("RSBG")){
			}else if(code.equals("DYBG")){
			}else if(code.equals("LNBG2018")){
				//2018流年报告
				clickReport(5, 2018);
			}else if(code.equals("LNBG2019")){
				//2019流年报告
				clickReport(5, 2019);
			}else if(code.equals("HHBB")){
			}else if(code.equals("HPAR")){
			}else if(code.equals("HPHY")){
			}else if(code.equals("JKBG")){
				clickReport(13, -1);
			}else if(code.equals("CFBG")){
				clickReport(14, -1);
			}else if(code.equals("LNBG2018")){
				//2018流年报告
				clickReport(5, 2018);
			}else if(code.equals("SYBG")){
				clickReport(15, -1);
			}else if(code.equals("YYJN")){
				clickReport(2, -1);
			}
		}
	};
	/**
	 * These hold the request chosen by the last click until setReportView reads them, and -1 means
	 * no year.
	 */
	private int _ReportType ,_liuNian;
	private void clickReport(int _ReportType , int liuNian) {
		showWaitingDialog();
		this._ReportType = _ReportType;
		this._liuNian = liuNian;
	}
	private void setReportView(String jsonBody){
		hideWaitingDialog();
		// A report opens only when the reply is OK. The body value "Y" alone sets isShowReportText
		// true, and anything else passes false. Any exception while parsing leaves the method
		// without opening a report.
		boolean isShowReportText = new HttpResult(jsonBody).isOK;
		try {
			if(isShowReportText){
				JSONObject jo = new JSONObject(jsonBody);
				String string = jo.optString("body","");
				if(string.equals("Y")) 
					isShowReportText = true;
				else
					isShowReportText = false;
				ReportTools.toReport(getActivity(), null, _ReportType, isShowReportText, true, null, -1, _liuNian, null);
			}
		} catch (Exception e) {
		}	
	}
	@Override
	protected void dispatchMessage(Message msg) {
		switch (msg.what) {
		case HANDLER_CODE_ReportCode:
			setReportView(msg.obj.toString());
			break;
		default:
			break;
		}
		super.dispatchMessage(msg);
	}
}
