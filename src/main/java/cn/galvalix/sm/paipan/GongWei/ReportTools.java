/*
 * Routes to report screens from a report code, a numeric report type or both. toAllPart sends
 * month and luck-cycle codes without a chosen month or index to their lists, and sends other known
 * codes to toReport. toReport fills in whichever of code and type is missing, then opens the
 * luck-cycle list, the introduction screen or the content screen. The remaining helpers call
 * toReport with fixed arguments or start one list or answer screen.
 */
package cn.galvalix.sm.paipan.GongWei;

import android.app.Activity;
import android.content.Intent;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sm.report.ReportContentActivity;
import cn.galvalix.sm.report.ReportIntroduceActivity;

public class ReportTools {
    /**
     * Marker values meaning no report type or no luck-cycle index.
     */
    public static final int ReportType_Unknow = -1;
    public static final int DaYunIndex_Unknow = -1;

    /**
     * 跳转方法，按报告代码和报告ID来处理。报告代码为LYBG且未指定流月时进入流月列表，
     * 为DYBG且大运不大于0时进入大运列表
     *
     * @param act
     * @param reportCode
     * @param reportType
     * @param showReport 是否显示报告内容本身。如果为true则直接显示报告内容，为false则先显示详情介绍的页面
     * @param isDefault  是否是以默认宫位命盘
     * @param year       流年ID，大运中的流年的ID
     * @param liuYue     流月
     */
    public static final void toAllPart(Activity act, String reportCode, int reportType, boolean showReport, boolean isDefault, String ContactID, int daYunIndex, int year, String liuYue) {
        // A month report with no month chosen opens the month list, and a luck-cycle report with
        // an index of 0 or below opens its list; these checks come before the code list, so "LYBG"
        // and "DYBG" reach toReport from here only with a chosen month or a positive index.
        if (reportCode.equals("LYBG") && liuYue == null) {
            // The year is passed on so the month list can open at it.
            toLiuYueReportList(act, year);
        } else if (reportCode.equals("DYBG") && daYunIndex <= 0) {
            toDaYunReportList(act);
        } else if (reportCode.equals("YYJN")
                || reportCode.equals("CFBG")
                || reportCode.equals("SYBG")
                || reportCode.equals("JKBG")
                || reportCode.equals("LNBG2017")
                || reportCode.equals("LNBG2018")
                || reportCode.equals("LNBG2019")
                || reportCode.equals("LNBG")
                || reportCode.equals("HPBG")
                || reportCode.equals("LYBG")
                || reportCode.equals("DYBG")) {
            // Codes not in this list start nothing. reportCode must not be null, since equals is
            // called on it.
            toReport(act, reportCode, reportType, showReport, isDefault, ContactID, daYunIndex, year, liuYue);
        }
    }

    /**
     * Either the code or the type may be missing. If both are, the code becomes "" and the type 0.
     */
    public static final void toReport(Activity act, String reportCode, int reportType, boolean showReport, boolean isDefault, String ContactID, int daYunIndex, int year, String liuYue) {
        if (reportCode == null) {
            // The code is used only to derive a missing type and for the log line; neither screen
            // receives it.
            reportCode = getReportCodeById(reportType);
        }
        if (reportType < 0) {
            // Only DYBG, LNBG and LYBG map to a type; any other code gives 0.
            reportType = getReportTypeIdByCode(reportCode);
        }
        // Only exactly -1 opens the list here, unlike toAllPart, which also sends 0. So
        // toReportByModule with DYBG and index 0 opens the report with index 0.
        if(reportType == ReportActivity.ReportType_DaYun && daYunIndex == -1){
            toDaYunReportList(act);
        }else{
            LogUtils.e("to Report ", "Module:" + reportCode + " , reportType:" + reportType + "  ,contactId:" + ContactID + " ");
            if (!showReport) {
                // The introduction and content screens read different extra keys for the same
                // values, and only the content screen receives the ownership flag, as IsMine.
                Intent it = new Intent(act, ReportIntroduceActivity.class);
                it.putExtra("ReportType", reportType);
                it.putExtra("ContactId", ContactID);
                it.putExtra("daYun", daYunIndex);
                it.putExtra("liuNian", year);
                it.putExtra("liuYue", liuYue);
                act.startActivity(it);
            } else {

                Intent it = new Intent(act, ReportContentActivity.class);
                it.putExtra("ReportType", reportType);
                it.putExtra("ReportDaYun", daYunIndex);
                it.putExtra("ReportOfYear", year);
                it.putExtra("ReportLiuYue", liuYue);
                it.putExtra("IsMine", isDefault);
                it.putExtra("ReportContactId", ContactID);
                act.startActivity(it);
            }
        }
    }

    /**
     * 按模块跳转报告
     *
     * @param act
     * @param reportCode 模块名
     * @param showReport 是否直接显示报告内容
     * @param dayun      当前大运
     * @param year       当前流年
     * @param liuYue     当前流月
     */
    public static final void toReportByModule(Activity act, String reportCode, boolean showReport, int dayun, int year, String liuYue) {
        // The type is derived from the code, and the report always opens as the default chart with
        // no contact.
        toReport(act, reportCode, getReportTypeIdByCode(reportCode), showReport, true, null, dayun, year, liuYue);
    }

    public static final void toReportByReportID(Activity act, int reportID, boolean showReport, int dayun, int year, String liuYue) {
        // An unmapped ID gives code "", which toReport keeps since it is not null; the ID passed
        // in is the type the screens receive.
        String reportCode = getReportCodeById(reportID);
        toReport(act, reportCode, reportID, showReport, true, null, dayun, year, liuYue);
    }

    public static final int getReportTypeIdByCode(String reportCode) {
        // Codes such as LNBG2018 are not matched and give 0. reportCode must not be null.
        return reportCode.equals("DYBG") ? ReportActivity.ReportType_DaYun : reportCode.equals("LNBG") ? ReportActivity.ReportType_LiuNian
                : reportCode.equals("LYBG") ? ReportActivity.ReportType_LiuYue : 0;
    }

    /**
     * The inverse of getReportTypeIdByCode for 5, 7 and 12. 99 maps to CZTC, which
     * getReportTypeIdByCode turns into 0, and any other type gives "".
     */
    public static final String getReportCodeById(int reportType) {
        switch (reportType) {
            case 7:
                return "LYBG";
            case 12:
                return "DYBG";
            case 5:
                return "LNBG";
            case 99:
                return "CZTC";
        }
        return "";
    }

    /**
     * 进入流月查询界面
     *
     * @param act
     * @param year 期望显示的年份
     */
    public static final void toLiuYueReportList(Activity act, int year) {
        Intent it = new Intent(act, LiuYueYunShiReportListActivity.class);
        // The year goes in under the LiuNianLiuYueBaoGao key.
        it.putExtra("LiuNianLiuYueBaoGao", year);
        act.startActivity(it);
    }

    /**
     * 进入大运的界面
     *
     * @param act
     */
    public static final void toDaYunReportList(Activity act) {
        Intent it = new Intent(act, DaYunListActivity.class);
        act.startActivity(it);
    }

    /**
     * 进入大运的事理界面
     *
     * @param act
     * @param daYunIndex
     */
    public static final void toDaYunShiLi(Activity act, int daYunIndex) {
        // Opens the content screen directly, not as the default chart, with no year and an empty
        // month.
        toReport(act, "DYBG", ReportActivity.ReportType_DaYun, true, false, null, daYunIndex, -1, "");
    }

    public static final void toDaYunViewedReport(Activity act, int daYunIndex) {
        // Same as toDaYunShiLi but marked as the default chart.
        toReport(act, "DYBG", ReportActivity.ReportType_DaYun, true, true, null, daYunIndex, -1, "");
    }

    public static final void toDaYunReportIntrduce(Activity act, int daYunIndex) {
        // Opens the introduction screen instead; an index of -1 sends this and the two helpers
        // above to the luck-cycle list.
        toReport(act, "DYBG", ReportActivity.ReportType_DaYun, false, true, null, daYunIndex, -1, "");
    }

    public static final void toPouFuChanReport(Activity act) {
        Intent it = new Intent(act, PouFuChanAnswerActivity.class);
        act.startActivity(it);
    }

    public static final void toHePanReport(Activity act, int reportTypeID, boolean showReport, boolean isSelf, String ContactID) {
        // With a null code, the code is derived from the ID. Because the index is -1, a type of 12
        // opens the luck-cycle list instead.
        toReport(act, null, reportTypeID, showReport, isSelf, ContactID, -1, -1, null);
    }
}
