/*
 * Shows a palace analysis report for either a major period or a single year. loadIntentParams sets
 * up the toolbar and reads the period, palace, time type and year from the launching intent. The
 * base class's requestReportData hook then calls getData. getData posts to the endpoint that
 * matches the time type and passes the reply to the inherited handler under code 1.
 */
package cn.galvalix.sm.report.dayun.gongwei;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.sm.R;
import cn.galvalix.sm.net.HttpHandler;
import cn.galvalix.sm.report.ReportContentActivity;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ReportGongWeiJieXiActivity extends ReportContentActivity {
    public static final String DaYun = "DaYun";
    public static final String GongWei = "GongWei";
    public static final String TimeType = "TimeType";
    public static final String LiuNian = "LiuNian";

    /**
     * Values for the TimeType extra; when the extra is missing, it falls back to TimeType_DaYun.
     */
    public static final int TimeType_DaYun = 1;
    public static final int TimeType_LiuNian = 2;

    private Toolbar toolbar;
    private TextView tvToolbar;
    private RelativeLayout rl_share;
    private Button btnFenXiang;

    private String _DaYun;
    private String _GongWei;
    private int _TimeType;
    private String _LiuNian;
    @Override
    protected void loadIntentParams() {
        toolbar = (Toolbar) findViewById(R.id.about_toolbar);
        tvToolbar = (TextView) findViewById(R.id.tv_toolbar);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        // The share row stays hidden on this screen.
        rl_share.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            tvToolbar.setText(getString(R.string.drw_hitset));
        }

        _DaYun = getIntent().getStringExtra(DaYun);
        _GongWei = getIntent().getStringExtra(GongWei);
        _TimeType = getIntent().getIntExtra(TimeType, TimeType_DaYun);
		_LiuNian = getIntent().getStringExtra(LiuNian);

        // The back row closes this screen.
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Called only after the extras have been stored in fields.
        super.loadIntentParams();
    }

    @Override
    protected void requestReportData() {
        getData();
    }

    private void getData() {
        List<BasicNameValuePair> params = HttpHandler.getDefultParams();
        params.add(new BasicNameValuePair("app", "app_ziweidoushu"));
        params.add(new BasicNameValuePair("userId", String.valueOf(SPUtils.getInt("userId"))));
        params.add(new BasicNameValuePair("gongWei", _GongWei));
        params.add(new BasicNameValuePair("type", _GongWei));
        params.add(new BasicNameValuePair("contactId", SPUtils.getString("contactIds")));

		// Only the two known time types send a request; any other value sends nothing.
		if (_TimeType == TimeType_DaYun) {
			// Each branch adds only its own period or year parameter, never both.
			params.add(new BasicNameValuePair("daYun", _DaYun));
			HttpHandler.httpPost("https://api.example/baogao/getDaYunGongWeiJieXi", params, handler, 1);
		} else if (_TimeType == TimeType_LiuNian) {
			params.add(new BasicNameValuePair("liuNian", _LiuNian));
			HttpHandler.httpPost("https://api.example/baogao/getLiuNianGongWeiJieXi", params, handler, 1);
		}
    }
}
