/*
 * Shows the DaYun detail of one report. onCreate hides the content, reads the DaYun index and
 * ownership flag from the intent and posts a report request; the reply comes back through
 * dispatchMessage under code 1, and setDaYunData fills the title, summary, question grid, notice
 * list, histogram and an optional image. A click on that image reads the HuaJieData stored in its
 * tag and opens it.
 */
package cn.galvalix.sm.report.dayun;

import android.os.Bundle;
import android.os.Message;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.AppData;
import cn.galvalix.sm.paipan.util.HttpResult;
import cn.galvalix.sm.report.views.ReportDaYunLiuNianGridView;
import cn.galvalix.sm.report.views.ReportDaYunNotifView;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class DaYunDetailActivity extends BaseActivity
{
	private static final int HANDLER_Code_Data = 1 ;
	private int _daYunIndex ;
	private boolean isMine ;
	public static final String DaYunIndex = "DaYunIndex" ;
	public static final String DaYun_Of_Mine = "DaYun_Of_Mine" ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_dayun_detail);
		// Content stays hidden until a successful reply arrives.
		setViewInvisible(R.id.scrollview);
		setViewInvisible(R.id.report_exmple);
		setClickListenerById(R.id.huajie_image) ;
		// initData must run before getData, which sends the index and chooses parameters by the
		// flag.
		initData() ;
		getData() ;
	}
	private void initData()
	{
		// -1 when the extra is absent; it is then sent as the daYun parameter unchanged.
		_daYunIndex = getIntent().getIntExtra(DaYunIndex, -1);
		isMine = getIntent().getBooleanExtra(DaYun_Of_Mine, false) ;
	}
	private void getData()
	{
		List<BasicNameValuePair> params = HttpHandler.getDefultParams();
		// For another person's report the default parameters are dropped and a fixed userId is
		// sent in their place.
		if( !isMine )
		{
			params.clear() ;
			params.add(new BasicNameValuePair("userId", "14")) ;
		}
		// 12 is the same value as ChargeActivity.Charge_Type_DaYun.
		params.add(new BasicNameValuePair("type", "12")) ;
		params.add(new BasicNameValuePair("daYun", _daYunIndex+"")) ;
		params.add(new BasicNameValuePair("useComment", "N")) ;
		params.add(new BasicNameValuePair("version", "5.5.8")) ;
		// The literal 1 must equal HANDLER_Code_Data, the only code dispatchMessage handles here.
		HttpHandler.httpPostNoVersion("https://api.report.example/baogao/getReport", params, handler, 1);
	}
	private void setDaYunData(String json)
	{
		HttpResult result = new HttpResult(json) ;
		// On a failed result nothing changes and the screen stays hidden.
		if( result.isOK )
		{
			setViewVisible(R.id.scrollview);
			// report_exmple is shown only for another person's report.
			if(isMine )
			{
				setViewInvisible(R.id.report_exmple);
			}
			else
			{
				setViewVisible(R.id.report_exmple);
			}
			setTextById(result.JsonBody.optString("title"),R.id.title);
			setSummarize(result.JsonBody.optJSONArray("daYunSummarize"));
			initDaYunQuestion(result.JsonBody.optJSONArray("daYunDetails"));
			initNotif(result.JsonBody.optJSONArray("otherCarefulInfo"));
			initHisogram(result.JsonBody.optJSONObject("graph"));
			initHuaJie(result.JsonBody.optJSONObject("huaJie")) ;
		}
	}
	private void setSummarize(JSONArray summarize)
	{
		if( summarize != null )
		{
			StringBuilder builder = new StringBuilder() ;
			for( int index  = 0 ; index < summarize.length();index++ )
			{
				// Summary texts are joined with no separator.
				builder.append(summarize.optJSONObject(index).optString("text")) ;
			}
			setTextById(builder.toString(),R.id.dayun_gaikuang_content) ;
		}
	}
	private void initDaYunQuestion(JSONArray array)
	{
		ReportDaYunLiuNianGridView view = new ReportDaYunLiuNianGridView();
		view.setData(this, array, (GridView)findViewById(R.id.report_dayun_question));
		view.setMine(isMine);
	}
	private void initNotif(JSONArray array)
	{
		new ReportDaYunNotifView().setData(this, array, (ListView)findViewById(R.id.report_dayun_zhuyi_list));
	}
	private void initHisogram(JSONObject graph)
	{
		MineYunShiHisogram histogram = new MineYunShiHisogram(this, findViewById(R.id.yunshi_hisogram));
		histogram.setData(graph);
		histogram.hideDimonVip();
	}
	@Override
	protected void dispatchMessage(Message msg)
	{
		switch (msg.what)
		{
		case HANDLER_Code_Data :
			setDaYunData(msg.obj.toString()) ;
			break ;
		}
		// The base class still receives every message after the local handling.
		super.dispatchMessage(msg);
	}
	private void initHuaJie(JSONObject json)
	{
		// The image is shown only when a huaJie object arrives; its HuaJieData is kept in the
		// view's tag for onViewClicked to read.
		if( json != null )
		{
			ImageView img = (ImageView)findViewById(R.id.huajie_image);
			setViewVisible(R.id.huajie_image) ;
			HuaJieData data = new HuaJieData(json) ;
			img.setTag(data) ;
			AppData.displayDownloadImageNoOptions(data.getImg(), img);
		}
	}
	@Override
	protected void onViewClicked(int viewId)
	{
		switch (viewId)
		{
		case R.id.huajie_image :
			HuaJieData data = (HuaJieData)((ImageView)findViewById(viewId)).getTag() ;
			data.toHuaJie(this);
			break ;
		}
		super.onViewClicked(viewId);
	}
}
