/*
 * Shows a list of paid questions fetched from the server and lets the user open ones already
 * viewed or buy the others. Each resume posts a request. The reply arrives through
 * dispatchMessage, setData rebuilds the shared questions list, and the adapter redraws from that
 * same list. A tap either opens the report screen or shows a purchase dialog. Its buttons launch
 * the payment screen for one question or for everything. An intent flag limits the list to
 * questions already viewed.
 */
package cn.galvalix.sm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.dialog.CustomDialog;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.util.HttpNewArrayResult;
import cn.galvalix.sm.pay.DredgePay;
import cn.galvalix.sm.report.Question;
import cn.galvalix.sm.report.ReportContentActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MustKnowActivity extends BaseActivity {

	private CustomDialog customDialog;
	private Button btnAllNeed;
	private Button btnNeed;
	private Button btnNeednot;
	private TextView tvToolbar;
	private RelativeLayout rl_share;
	private ArrayList<Question> questions = new ArrayList<Question>();
	private BaseAdapter adapter = new QuestionAdapter();
	/**
	 * Request code passed to httpPost and matched in dispatchMessage to recognise the list reply.
	 */
	private final static int HANDLER_CODE_Data = 0x01;
	public static final String DINGYUE = "DINGYUE";
	/**
	 * Read from the DINGYUE extra; when true, setData keeps only questions already viewed.
	 */
	private boolean isDingYue = false;
	private Question payQuestion;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiehuo_must_know);
		initData();
		initView();
	}

	private void initData() {
		Intent intent = getIntent();
		isDingYue = intent.getBooleanExtra(DINGYUE,false);
	}

	@Override
	protected void onResume() {
		// Fetching on every resume, not only in onCreate, refreshes the viewed flags when the user
		// returns, for example from the payment screen.
		getData();
		super.onResume();
	}

	private void initView() {

		rl_share = (RelativeLayout)findViewById(R.id.rl_share);
		rl_share.setVisibility(View.GONE);
		tvToolbar = (TextView)findViewById(R.id.tv_toolbar);
		tvToolbar.setText("必知必懂");
		ListView listView = (ListView)findViewById(R.id.jiehuo_must_know_list);
		listView.setAdapter(adapter);
		// The empty stub adds one extra row after the questions, at a position equal to
		// questions.size().
		listView.addFooterView(new ViewStub(this));
		listView.setOnItemClickListener(questionItemClickListener);
		findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private AdapterView.OnItemClickListener questionItemClickListener= new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(android.widget.AdapterView<?> arg0, View arg1, int i, long arg3) {
			// A tap on the footer row gives an index one past the end of questions, so get throws
			// and the catch drops the tap; with three questions the footer is position 3.
			try {
				Question question = questions.get(i);
				payQuestion = question;
				if (question.viewed) {
					toQuestionDetail(question);
				} else{
					showPayDailog(question);
				}
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
	};
	private void toQuestionDetail(Question question) {
		Intent intent = new Intent(this,ReportContentActivity.class);
		// The fixed report type and the question id, with IsMine set, tell ReportContentActivity
		// which content to open.
		intent.putExtra("ReportType",16);
		intent.putExtra("ReportQuestionId",question.questionId);
		intent.putExtra("IsMine",true);
		startActivity(intent);
	}
	/**
	 * Builds a new dialog on each call and replaces the customDialog and button fields, so the
	 * listeners refer to this dialog and the question passed in.
	 */
	private void showPayDailog(final Question question){
		getResources().getDisplayMetrics();
		customDialog = new CustomDialog(this,R.layout.set_meal_dialog,R.style.pay_method_dialog_style);
		btnNeednot = (Button)customDialog.findViewById(R.id.btn_neednot);
		btnNeed = (Button)customDialog.findViewById(R.id.btn_need);
		btnAllNeed = (Button)customDialog.findViewById(R.id.btn_all_need);
		btnNeed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Single purchase: the payment screen gets charge type 117 plus the question's
				// price, text, id and code.
				Intent intent=new Intent(MustKnowActivity.this,DredgePay.class);
				intent.putExtra("payType", "BiZhiBiDongSinglePurchase");
				intent.putExtra("CHARGE_TYPE", 117);
				intent.putExtra("BiZhiBiDongQuestionPay", question.getMenoyCost());
				intent.putExtra("BiZhiBiDongQuestionStr", question.question);
				intent.putExtra("BiZhiBiDongQuestionID", question.questionId);
				intent.putExtra("BiZhiBiDongQuestionCode", question.questionCode);
				startActivity(intent);
				customDialog.dismiss();
			}
		});
		btnNeednot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});
		btnAllNeed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Buying everything sends only the pay type, with no question details.
				Intent intent=new Intent(MustKnowActivity.this,DredgePay.class);
				intent.putExtra("payType", "AllPurchase");
				startActivity(intent);
				customDialog.dismiss();
			}
		});
		customDialog.show();
	}
	@Override
	protected void dispatchMessage(Message msgn) {
		switch (msgn.what) {
			case HANDLER_CODE_Data:
				hideWaitingDialog();
				// The reply is parsed into questions before notifyDataSetChanged, so the adapter
				// sees the new list size.
				setData(msgn.obj.toString());
				adapter.notifyDataSetChanged();
				break;
		}
		super.dispatchMessage(msgn);
	}
	private void getData() {
		// The progress dialog stays up until the reply message reaches dispatchMessage.
		showProgressDialog2();
		List<BasicNameValuePair> params = HttpHandler.getDefultParams();
		params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
		params.add(new BasicNameValuePair("userId", String.valueOf(MKBaseData.getUserId())));
		params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));
		params.add(new BasicNameValuePair("version","1.0.0"));
		params.add(new BasicNameValuePair("client","dshuAndroid"));
		// The response returns as a message on the activity's handler, with what set to
		// HANDLER_CODE_Data.
		HttpHandler.httpPost("https://api.service.example/doushu/getBiZhiBiDongList", params, handler, HANDLER_CODE_Data);
	}
	private void setData(String result) {
		HttpNewArrayResult httpResult = new HttpNewArrayResult(result);
		// If the reply is not OK the old list is left as it was, so a failed refresh keeps what
		// was shown.
		if (httpResult.isOK) {
			questions.clear();
			// Items are taken from the JSON array in order; with isDingYue set, unviewed entries
			// are dropped, so three items of which one is viewed give a list of one.
			for (int i = 0; i < httpResult.JsonBody.length(); i++) {
				Question question = new Question(httpResult.JsonBody.optJSONObject(i));
				if (isDingYue && !question.viewed) {
					LogUtils.d("cccccccccccccccc","dasdas");
				} else {
					questions.add(question);
				}
			}
		}
	}
	private class QuestionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return questions.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewgroup) {
			// Reuses a recycled row when one is given; otherwise inflates a new one without
			// attaching it to the parent.
			if (view == null)
				view = LayoutInflater.from(MustKnowActivity.this).inflate(R.layout.yinyuan_question_item, null);
			ImageView image = (ImageView) view.findViewById(R.id.image);
			TextView count = (TextView) view.findViewById(R.id.count);
			Question question = questions.get(i);
			// Each row shows only the question's image and view count; the question text is not
			// displayed.
			count.setText(question.viewNum+"人订阅");
			AppData.displayDownloadImageNoOptions(question.image, image);
			return view;
		}
	}
}
