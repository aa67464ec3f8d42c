package cn.galvalix.sm.paipan.GongWei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Calendar;

/**
 * The fortune of one span of the user's own chart: extra YunShi 2 = 流年 (year YunShiYear, default
 * this year; QuestionID names a reading of it), 4 = 流月 (the months of this year), 6 = 大运 (decade
 * YUNSHI_TYPE_DaYun_Year). It opens the app's report screen for that span (report types 5, 12; the
 * month list for 流月) and closes. Those screens are started by class name because they are among
 * the main screens that lead here.
 */
public class YunShiActivity extends Activity {

    private static final int YUNSHI_LIUNIAN = 2;
    private static final int YUNSHI_LIUYUE = 4;
    private static final int YUNSHI_DAYUN = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        int year = in.getIntExtra("YunShiYear", Calendar.getInstance().get(Calendar.YEAR));
        Intent report = new Intent();
        switch (in.getIntExtra("YunShi", 0)) {
            case YUNSHI_LIUNIAN:
                report.setClassName(this, "cn.galvalix.sm.report.ReportContentActivity");
                report.putExtra("ReportType", 5);
                report.putExtra("ReportOfYear", year);
                report.putExtra("ReportQuestionId", in.getStringExtra("QuestionID"));
                report.putExtra("IsMine", true);
                break;
            case YUNSHI_LIUYUE:
                report.setClassName(this, "cn.galvalix.sm.paipan.GongWei.LiuYueYunShiReportListActivity");
                report.putExtra("LiuNianLiuYueBaoGao", year);
                break;
            case YUNSHI_DAYUN:
                report.setClassName(this, "cn.galvalix.sm.report.ReportContentActivity");
                report.putExtra("ReportType", 12);
                report.putExtra("ReportDaYun", in.getIntExtra("YUNSHI_TYPE_DaYun_Year", -1));
                report.putExtra("IsMine", true);
                break;
            default:
                report = null;
                break;
        }
        if (report != null) {
            startActivity(report);
        }
        finish();
    }
}
