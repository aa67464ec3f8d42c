/*
 * Screen that inflates its layout and reads its settings from the launching Intent, whose extra
 * keys and type codes are the public constants below.
 */
package cn.galvalix.sm.paipan;

import android.os.Bundle;

import cn.galvalix.sm.R;
import cn.galvalix.sm.base.BaseActivity;

public class MingPanActivity extends BaseActivity {
	
	public static final String PAIPAN_STAR_ARRAY = "startArray";
	public static final String PAIPAN_GONG_WEI = "paiGongWei";
	
	/**
	 * Type codes 1 to 6 carried in the PaiPanType extra.
	 */
	public static final int PAIPAN_XianTian = 1;
	public static final int PAIPAN_DaYun = 2;
	public static final int PAIPAN_LiuNian = 3;
	public static final int PAIPAN_LiuYue = 4;
	public static final int PAIPAN_LiuRi = 5;
	public static final int PAIPAN_LiuShi = 6;

	public static final String PaiPanType = "PaipanActivity";
	public static final String PaiPanIsMine = "PaiPanIsMine";
	public static final String PaiPanContactID = "PaiPanContactID";
	public static final String PaiPanJSBirthday = "PaiPanJSBirthday";
	public static final String PaiPanJSBirthdayJian = "PaiPanJSJianBirthday";
	public static final String PaiPanTitle = "PaiPanTitle";
	
	/**
	 * Four fixed title labels.
	 */
	public static final String tiles[] = {
		"大师盘", 
		"三合盘", 
		"四化盘", 
		"飞星盘" 
	};

	
	private boolean isMinePaiPan = true;
	private String _ContactID;
	private String _jsFun;
	private String _Title;
	private int _type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ming_pan);
		initData();
	}

	private void initData() {
		// A missing type extra gives -1 and a missing ownership extra gives true. Missing string
		// extras leave their fields null.
		_type = getIntent().getIntExtra(PaiPanType, -1);
		isMinePaiPan = getIntent().getBooleanExtra(PaiPanIsMine, true);
		_ContactID = getIntent().getStringExtra(PaiPanContactID);
		_jsFun = getIntent().getStringExtra(PaiPanJSBirthday);

	}



	@Override
	protected void onResume() {
		super.onResume();
	}

}
