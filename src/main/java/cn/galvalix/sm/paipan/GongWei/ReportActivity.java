/*
 * Holds the numeric report type codes and intent extra keys shared by the report screens. As an
 * activity it reads the requested type and ownership flag when created. onCreate sets the layout,
 * reads the extras through initData, then hides the scroll view and the example view. onResume
 * calls getReportData before the base class resumes, and every message reaching dispatchMessage
 * goes to the base class. The two init helpers bind a JSON section into the included natal and
 * luck-cycle views.
 */
package cn.galvalix.sm.paipan.GongWei;

import android.os.Bundle;
import android.os.Message;

import cn.galvalix.sm.R;
import cn.galvalix.sm.base.BaseActivity;

import org.json.JSONObject;

@Deprecated
public class ReportActivity extends BaseActivity {
    /**
     * Intent extra key for the report type; ReportTools writes the same literal key when it starts
     * report screens.
     */
    public static final String ReportType = "ReportType";
    /**
     * Report type codes. ReportTools maps code strings onto these, for example DYBG to 12 and LYBG
     * to 7, and RateTools switches on the same numbers.
     */
    public static final int ReportType_King = 1;
    public static final int ReportType_YinYuan = 2;
    public static final int ReportType_GongZuo = 3;
    public static final int ReportType_ShiYe = 4;
    public static final int ReportType_LiuNian = 5;
    public static final int ReportType_LiuNian_ShiLi = 6;
    public static final int ReportType_LiuYue = 7;
    public static final int ReportType_LiuYue_ShiLi = 8;
    public static final int ReportType_YingYuan = 9;
    public static final int ReportType_Friend = 10;
    public static final int ReportType_BaoBao = 11;
    public static final int ReportType_DaYun = 12;
    public static final int ReportType_JianKang = 13;
    public static final int ReportType_CaiFu = 14;
    public static final int ReportType_ShiYeGongZuo = 15;
    public static final int ReportType_BiZhiBiDong = 16;
    public static final int ReportType_PoFuChan = 17;

    /**
     * Extra key for the ownership flag; ReportTools uses the same IsMine literal.
     */
    public static final String ReportOfMine = "IsMine";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_report);
        initData();

        setViewInvisible(R.id.scrollview);
        setViewInvisible(R.id.report_exmple);
    }

    private int _ReportType;
    private boolean isMine = false;

    private void initData() {
        // A missing extra leaves the type at -1, the same value as ReportTools.ReportType_Unknow,
        // and ownership false.
        _ReportType = getIntent().getIntExtra(ReportType, -1);
        isMine = getIntent().getBooleanExtra(ReportOfMine, false);
    }

    @Override
    protected void onResume() {
        getReportData();
        super.onResume();
    }

    private static final int HANDLER_CODE_Report = 0x01;

    private void getReportData() {
    }

    @Override
    protected void dispatchMessage(Message msg) {
        switch (msg.what) {
            default:
                super.dispatchMessage(msg);
                return;
        }
    }

    private void initXianTianReport(JSONObject json) {
        // Binds the natal section view; a null json leaves it untouched because setXianTianData
        // returns early.
        new ReportXianTianView().setXianTianData(ReportActivity.this, findViewById(R.id.report_xiantian), json);
    }

    private void initDaYun(JSONObject json) {
        // Binds the luck-cycle section the same way, through ReportDaYunView.
        new ReportDaYunView().setDaYunData(ReportActivity.this, json, findViewById(R.id.report_dayun));
    }
}
