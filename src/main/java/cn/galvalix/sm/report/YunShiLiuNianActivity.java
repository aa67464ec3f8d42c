/*
 * Reads from its launch intent whether the report is the user's own and which year to show, and
 * passes both on to the year report view.
 */
package cn.galvalix.sm.report;

import android.content.Intent;
import android.os.Bundle;

import cn.galvalix.sm.R;
import cn.galvalix.sm.base.BaseActivity;

/**
 * Description:大运流年界面
 */
public class YunShiLiuNianActivity extends BaseActivity{
	public static final String YunShiIsMine="YunShi2017Activity";
	public static final String YunShiYear="YunShi2017ActivityYear";
	private boolean isMine=true;
	private int _Year;
	private YunShiLiuNianFragment fgLiuNianFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.setContentView(R.layout.yunshi_report_year_all);
        initData();
	}

	private void initData(){
		Intent data = getIntent();
		// Missing extras give false for mine, replacing the field's initial true, and 2017 for the
		// year.
		isMine = data.getBooleanExtra(YunShiLiuNianActivity.YunShiIsMine, false);
		_Year = data.getIntExtra(YunShiLiuNianActivity.YunShiYear, 2017);

		fgLiuNianFragment.setMineAndYear(isMine, _Year);
	}

}
