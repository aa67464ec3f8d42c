/*
 * Shows one answer. onCreate hides the scroll view and shows the waiting dialog. When a
 * HANDLER_CODE_Report message arrives, setData hides the dialog and, only on an OK result, reveals
 * the view with the question text and the joined item details.
 */
package cn.galvalix.sm.paipan.GongWei;

import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.paipan.MainApplication;
import cn.galvalix.sm.paipan.util.HttpResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class PouFuChanAnswerActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poufuchan_answer);
		getData();
		setViewInvisible(R.id.scollview);
	}
	private void getData() {
		showWaitingDialog();
	}
	private void setData(String jsonBody) {
		hideWaitingDialog();
		HttpResult result = new HttpResult(jsonBody);
		if(result.isOK){
			setViewVisible(R.id.scollview);
			setTitle(result.JsonBody); 
			setDetailContent(result.JsonBody);
		}
	}
	private void setTitle(JSONObject body) {
		setTextById(body.optString("question"), R.id.text_question);
	}
	private void setDetailContent(JSONObject body) {
		TextView item = (TextView)findViewById(R.id.text_content);
		JSONArray array = body.optJSONArray("items");
		item.setText(getDetails(array));
	}
	/**
	 * Each item contributes its title in red followed by its content strings run together, with
	 * items separated by newlines. For example, [{title A, content [x, y]}, {title B}] gives
	 * "Axy\nB" with A and B in red.
	 */
	private SpannableStringBuilder getDetails(JSONArray itemDetail){
		SpannableStringBuilder builder = new SpannableStringBuilder();
		if(itemDetail == null)
			return builder;
		int length = itemDetail.length();
		int spanStart = 0 , spanEnd = 0; 
		for (int i = 0; i < length; i++) {
			JSONObject jo = itemDetail.optJSONObject(i);
			if(i != 0) builder.append("\n");
			spanStart = builder.length();
			builder.append(jo.optString("title"));
			spanEnd = builder.length();
			// A zero-length span is skipped, so an empty or missing title adds no span.
			if(spanStart < spanEnd) builder.setSpan(new ForegroundColorSpan(MainApplication._RedTextColor), spanStart, spanEnd, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
			JSONArray detailStr = jo.optJSONArray("content");
			builder.append(getStringByConentet(detailStr));
		}
		return builder;
	}
	private String getStringByConentet(JSONArray array){
		// A missing content array adds nothing rather than failing.
		if(array == null) return "";
		StringBuilder builder = new StringBuilder();
		int length = array.length();
		for (int i = 0; i < length; i++) {
			builder.append(array.optString(i));
		}
		return builder.toString();
	}
	private static final int HANDLER_CODE_Report = 1;
	@Override
	protected void dispatchMessage(Message msg) {
		switch (msg.what) {
		case HANDLER_CODE_Report:
			setData(msg.obj.toString());
			break;
		default:
			break;
		}
		// Every message, handled here or not, still goes on to the base class.
		super.dispatchMessage(msg);
	}
}
