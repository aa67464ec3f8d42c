/*
 * Sets up the chart screen from Intent extras: chart type, title and whether the chart is the
 * user's own. When no title is passed, it builds one from the current UserInfo name. Whether the
 * chart is the user's own decides which of the two header buttons is visible. Only the settings
 * button has its own click handling here, and it opens the settings screen for a result.
 */
package cn.galvalix.sm.paipan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.sm.R;
import cn.galvalix.sm.base.BaseActivity;
import cn.galvalix.sm.paipan.userinfo.UserInfo;

public class PaipanActivity extends BaseActivity {


	public static final String PaiPanType="PaipanActivity";
	public static final String PaiPanTitle="PaiPanTitle";
	public static final String PaiPanIsMine="PaiPanIsMine";
	/**
	 * The PAIPAN_ values are the chart type codes expected in the PaiPanType extra.
	 */
	public static final int PAIPAN_XianTian=1;			//先天命盘
	public static final int PAIPAN_DaYun=2;			//大运
	public static final int PAIPAN_LiuNian=3;		//流年
	public static final int PAIPAN_LiuYue=4;		//流月
	public static final int PAIPAN_LiuRi=5;			//流日
	public static final int PAIPAN_LiuShi=6;		//流时命盘

	public static final String PaiPanJSBirthday = "PaiPanJSBirthday";
	public static final String PaiPanContactID = "PaiPanContactID";

	private int _type;
	private String _Title;
	private String _ContactID;
	private String _jsFun;
	private boolean isMinePaiPan=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.main_paipan);
		initData();
		initView();
	}
	
	//初始化数据
	private void initData() {
		// -1 marks that no type extra was passed.
		_type = getIntent().getIntExtra(PaiPanType, -1);
		// Defaults to true, so a launch without this extra is treated as the user's own chart.
		isMinePaiPan=getIntent().getBooleanExtra(PaiPanIsMine,true);
		
		_Title = getIntent().getStringExtra(PaiPanTitle);
		if(_Title==null)_Title=UserInfo.getInstance().getmName()+"的命盘";
	}

	//初始化页面
	private void initView() {
		TextView pan_titleTextView = ((TextView)findViewById(R.id.paipan_title_text));
		pan_titleTextView.setText(_Title);
		// The two buttons are exclusive: jiepan appears only for another person's chart, settings
		// only for the user's own.
		findViewById(R.id.paipan_to_jiepan).setVisibility(isMinePaiPan==true?View.GONE:View.VISIBLE);
		findViewById(R.id.paipan_to_setting).setVisibility(isMinePaiPan==true?View.VISIBLE:View.GONE);
		setClickListenerById(R.id.paipan_to_jiepan);
		setClickListenerById(R.id.paipan_to_setting);
	}

	@Override
	protected void onViewClicked(int id) {
		switch (id) {
		case R.id.paipan_to_setting:
		{
			// Starts the settings screen with request code 1.
			startActivityForResult(new Intent(PaipanActivity.this, PaiPanSettingActivity.class), 1);
		}
		break;

		// A click on paipan_to_jiepan has no case here, so it only reaches super.onViewClicked.
		default:
			break;
		}
		super.onViewClicked(id);
	}
}
