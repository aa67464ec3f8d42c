/*
 * Runs a daily sign-in screen. onCreate reads the signed flag and streak from the intent, requests
 * the month's sign-in info and builds the views. The month reply (code 1) sets the signed flag,
 * the date, the header and the list of other signed-in users; tapping sign while not signed posts
 * a sign-in request whose success (code 2) reloads the month info. The views setSignInfo uses are
 * found in initView, so the reply must be handled after onCreate completes.
 */
package cn.galvalix.sm.report.dayun;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.adapter.SignAdapter;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.paipan.FullyLinearLayoutManager;
import cn.galvalix.sm.paipan.Tools;
import cn.galvalix.sm.paipan.util.HttpResult;
import cn.galvalix.sm.report.ui.HomeTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class DayLoginActivity extends BaseActivity
{

	public static final String DayLogin_Is_Sign = "DayLogin_Is_Sign" ;
	public static final String DayLogin_Sign_Days = "DayLogin_Sign_Days" ;
	private static final int HANDLER_CODE_ALL_SignInfo = 1 ;
	private static final int HANDLER_CODE_Login = 2 ;
	/**
	 * Computed once when the class loads, so it keeps that day's value however long the app runs.
	 */
	private static final int _TodayIndex = Tools.getDayIndex(new Date());
	private boolean signed;
	private int continuedDays = 0 ;
	private int year , month , day ;
	private RecyclerView rv_sign;
	private SignAdapter signAdapter;
	private ScrollView sign_scrollView;
	private LinearLayout ll_sign_bottom;
	/**
	 * pageIndex stays 1 in this code, so each reply replaces the user list instead of extending
	 * it.
	 */
	int pageIndex = 1 ;
	boolean hasMore = false ;
	private List<OtherUserInfoObject> infoObjects = new ArrayList<OtherUserInfoObject>();
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sign);
		initData();
		getMonthSignInfo();
		initView();

	}
	private void initData()
	{
		signed  = getIntent().getBooleanExtra(DayLogin_Is_Sign, false);
		continuedDays = getIntent().getIntExtra(DayLogin_Sign_Days, 0) ;
	}
	private void initView()
	{
		sign_scrollView = (ScrollView) findViewById(R.id.sign_scrollView);
		ll_sign_bottom = (LinearLayout) findViewById(R.id.ll_sign_bottom);
		GridView gridview = (GridView) findViewById(R.id.grid);
		setClickListenerById(R.id.mine_task);
		setClickListenerById(R.id.sign_rule);
		setClickListenerById(R.id.sign);
		// allview stays hidden until the first successful month reply.
		setViewInvisible(R.id.allview) ;
		rv_sign = (RecyclerView) findViewById(R.id.rv_sign);
		FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
		rv_sign.setLayoutManager(layoutManager);
		signAdapter = new SignAdapter(this);
		rv_sign.setAdapter(signAdapter);
	}
	@Override
	protected void onViewClicked(int viewId)
	{
		switch (viewId)
		{
		case R.id.mine_task :
			HomeTools.toDiffActivity(getActivity(), "WDRW", null);
			break ;
		case R.id.sign :
			// A tap while already signed does nothing; signed is refreshed from each month reply.
			if(! signed )
			{
				sign() ;
			}
			break ;
		}
		super.onViewClicked(viewId);
	}
	@Override
	protected void dispatchMessage(Message msg)
	{
		switch (msg.what)
		{
		case HANDLER_CODE_ALL_SignInfo :
			setSignInfo(msg.obj.toString());
			break ;
		case HANDLER_CODE_Login :
			// A successful sign reloads the month info, which carries the new signed state.
			if( new HttpResult(msg.obj.toString()).isOK )
			{
				getMonthSignInfo();
			}
			break ;
		}
		super.dispatchMessage(msg);
	}
	private void getMonthSignInfo()
	{
		// hasMore is cleared before each request and set again from the reply's size.
		hasMore = false ;
		List<BasicNameValuePair> params = HttpHandler.getDefultParams() ;
		params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex))) ;
		HttpHandler.httpPost("https://api.report.example/user/getMonThSignInUser", params, handler, HANDLER_CODE_ALL_SignInfo);
	}
	private void setSignInfo(String json)
	{
		HttpResult result = new HttpResult(json) ;
		if( result.isOK )
		{
			setViewVisible(R.id.allview) ;
			// Anything other than Y, including a missing key, counts as not signed.
			signed =  result.JsonBody.optString("signed", "").equals("Y");
			month = result.JsonBody.optInt("month");
			year = result.JsonBody.optInt("year");
			day = result.JsonBody.optInt("day");
			setViewInfo();
			addAllSignDays(result.JsonBody.optJSONArray("monthData"));
			addOtherUserInfo(result.JsonBody.optJSONArray("signInUserInfo")) ;
		}
	}
	private void addOtherUserInfo(JSONArray array)
	{
		// array must not be null; optJSONArray gives null when signInUserInfo is missing.
		int length = array.length();
		// On the first page the list is replaced, dropping earlier users.
		if(pageIndex == 1)
		{
			infoObjects = new ArrayList<OtherUserInfoObject>();
		}
		for(int i = 0 ; i < length; i++ )
		{
			infoObjects.add(new OtherUserInfoObject(array.optJSONObject(i)));
		}
		if( infoObjects != null && infoObjects.size() > 0 )
		{
			ll_sign_bottom.setVisibility(View.VISIBLE);
			signAdapter.setInfoObjects(infoObjects);
			signAdapter.notifyDataSetChanged();
			// 20 or more users sets hasMore; e.g. a reply of 20 sets it and 19 clears it.
			if( infoObjects.size() >= 20 )
			{
				hasMore = true ;
			} else
			{
				hasMore = false ;
			}
		} else
		{
			hasMore = false ;
			// With no users the bottom section is hidden only on the first page; later pages keep
			// it.
			if( pageIndex == 1 )
			{
				ll_sign_bottom.setVisibility(View.GONE);
			}
		}
	}
	private void addAllSignDays(JSONArray jsonArray)
	{
		setAllViewDays();
		setSignDays(jsonArray);
	}
	private void setSignDays(JSONArray jsonArray)
	{
		jsonArray.length() ;
	}
	private void setAllViewDays()
	{
		String[] weeks = new String[]{"日", "一", "二", "三", "四", "五", "六" };
		for( int i = 0, length = weeks.length; i < length; i++ )
		{

		}
		// Looks up day 1 of the shown month, passing month minus one and subtracting one from the
		// result.
		int i = 1;
		int weekday = Tools.getDayofweek(year, month - 1, i) - 1;
		for( i = 0; i < weekday; i++ )
		{

		}
	}
	private void setViewInfo()
	{
		setTextById(year + "年" + month + "月", R.id.month);
		ImageView sign = (ImageView) findViewById(R.id.sign);
		// When signed, the prompt text is hidden and the sign image switched; otherwise the prompt
		// is shown.
		if( signed )
		{
			findViewById(R.id.sign_days).setVisibility(View.GONE);
			sign.setImageResource(R.drawable.sign);
		} else
		{
			findViewById(R.id.sign_days).setVisibility(View.VISIBLE);
			setTextById( "点击加持", R.id.sign_days);
		}
	}
	private void sign()
	{
		// Sends only the default parameters; the reply is handled under HANDLER_CODE_Login.
		HttpHandler.httpPost("https://api.report.example/comm/signin.action", HttpHandler.getDefultParams(), handler, HANDLER_CODE_Login);
	}
}
