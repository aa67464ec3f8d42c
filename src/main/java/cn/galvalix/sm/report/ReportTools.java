/*
 * Routes the app to report screens. toReport is the hub: it fills in whichever of module code or
 * numeric report type is missing, then starts either the introduction screen or the content
 * screen, passing contact, da yun, year and month as intent extras. toAllPart chooses between the
 * list screens, toReport and HomeTools by module code. The remaining entry points are
 * fixed-argument wrappers around toReport. The two lookup methods map the same four code/id pairs
 * in opposite directions, so they must be changed together.
 */
package cn.galvalix.sm.report;

import android.app.Activity;
import android.content.Intent;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sm.paipan.GongWei.DaYunListActivity;
import cn.galvalix.sm.paipan.GongWei.LiuYueYunShiReportListActivity;
import cn.galvalix.sm.paipan.GongWei.PouFuChanAnswerActivity;
import cn.galvalix.sm.report.ui.HomeTools;

public class ReportTools 
{
	/**
	 * Sentinel for an unknown report type; toReport treats any negative type as missing and
	 * derives it from the module code.
	 */
	public static final int ReportType_Unknow = -1;
	public static final int DaYunIndex_Unknow = -1;
	
	
	
    /**
     * A null module is looked up from reportType first, and only then is a negative reportType
     * looked up from the module. Example: module null with reportType -1 gives module "" and then
     * type 0, because neither lookup knows those values.
     */
    public static final void toReport(Activity context, String strModuleName, int reportType, boolean viewContent, boolean mine, String strContactID, int daYun, int year,String liuYue)
    {
        if (strModuleName == null)
            strModuleName = getReportCodeById(reportType);

        if (reportType < 0)
            reportType = getReportTypeIdByCode(strModuleName);
        LogUtils.e("to Report ", "Module:"+ strModuleName + " , reportType:" + reportType + "  ,contactId:" + strContactID + " ");
        // false opens the introduction screen and true opens the content screen. The two screens
        // read different extra keys, and only the content screen receives mine.
        if (!viewContent)
        {
            Intent intent = new Intent(context, ReportIntroduceActivity.class);
            intent.putExtra("ReportType", reportType);
            intent.putExtra("ContactId", strContactID);
            intent.putExtra("daYun", daYun);
            intent.putExtra("liuNian", year);
            intent.putExtra("liuYue", liuYue);
            context.startActivity(intent);
        }
        else
        {
            Intent intent = new Intent(context, ReportContentActivity.class);
            intent.putExtra("ReportType", reportType);
            intent.putExtra("ReportDaYun", daYun);
            intent.putExtra("ReportOfYear", year);
            intent.putExtra("ReportLiuYue", liuYue);
            intent.putExtra("IsMine", mine);
            intent.putExtra("ReportContactId", strContactID);
            context.startActivity(intent);
        }
    }

    /**
     * hasFeature is forwarded as toReport's viewContent argument, and viewContent as its mine
     * argument. strModuleName must not be null, because equals is called on it.
     */
    public static final void toAllPart(Activity _context, String strModuleName,int reportType, boolean hasFeature, boolean viewContent, String contactId, int daYunSeq,int year,String liuYue)
    {
        // Checks run in order. LYBG with no month opens the month list for year, and DYBG with a
        // non-positive index opens the da yun list. The listed annual codes go to toReport.
        // Everything else goes to HomeTools.toDiffActivity, including LYBG with a month and DYBG
        // with a positive index.
        if (strModuleName.equals("LYBG") && liuYue == null) // 流月，年流月报告单独列出来。
            ReportTools.toLiuYueReportList(_context, year);
        else if (strModuleName.equals("DYBG") && daYunSeq <= 0)
            ReportTools.toDaYunReportList(_context);
        //如果是新增的年运势，则使用特定的报告查看方式
        else if(strModuleName.equals("YYJN")
				|| strModuleName.equals("CFBG")
				|| strModuleName.equals("SYBG")
				|| strModuleName.equals("JKBG")
				|| strModuleName.equals("LNBG2017")
				|| strModuleName.equals("LNBG2018")
				|| strModuleName.equals("LNBG2019")
				|| strModuleName.equals("LNBG")
				|| strModuleName.equals("HPBG")
		)
            ReportTools.toReport(_context, strModuleName, reportType, hasFeature, viewContent, contactId, daYunSeq,year,liuYue);
        else
            HomeTools.toDiffActivity(_context, strModuleName, null);
    }

    /**
     * Always opens as the user's own report, with mine true and no contact; an unknown module
     * resolves to type 0.
     */
    public static final void toReportByModule(Activity context, String module,boolean viewContent,int daYun,int year,String liuYue)
    {
        int reportType = getReportTypeIdByCode(module);
        toReport(context, module, reportType, viewContent, true, null, daYun, year,liuYue);
    }

    /**
     * A reportID other than 5, 7, 12 or 99 gives module "", which toReport passes on unchanged
     * because it is not null.
     */
    public static final void toReportByReportID(Activity context, int reportID,boolean viewContent,int daYun,int year,String liuYue)
    {
        String module = getReportCodeById(reportID);
        toReport(context, module, reportID, viewContent, true, null, daYun, year,liuYue);
    }

    /**
     * Returns 0 for any code not listed, and throws NullPointerException on null, since equals is
     * called on the argument.
     */
    public static final int getReportTypeIdByCode(String strModule)
    {
        int reportType = 0;
        if (strModule.equals("LNBG"))
            reportType = 5;
        else if (strModule.equals("DYBG"))
            reportType = 12;
        else if (strModule.equals("CZTC"))
            reportType = 99;
        else if (strModule.equals("LYBG"))
            reportType = 7;
        return reportType;
    }

    /**
     * Inverse of getReportTypeIdByCode over the same four pairs; unknown ids give an empty string,
     * never null.
     */
    public static final String getReportCodeById(int reportId)
    {
        String strModule = "";
        switch (reportId)
        {
            case 5:
                strModule = "LNBG";
                break;
            case 12:
                strModule = "DYBG";
                break;
            case 7:
                strModule = "LYBG";
                break;
            case 99:
                strModule = "CZTC";
                break;
            default:
                break;
        }
        return strModule;
    }

    /// <summary>
    /// 跳转到流月指引
    /// </summary>
    public static final void toLiuYueReportList(Activity context, int year)
    {
        Intent intent = new Intent(context, LiuYueYunShiReportListActivity.class);
        intent.putExtra("LiuNianLiuYueBaoGao", year);
        context.startActivity(intent);
    }

    /// <summary>
    /// 跳转到大运指引
    /// </summary>
    public static final void toDaYunReportList(Activity context)
    {
        Intent intent = new Intent(context, DaYunListActivity.class);
        context.startActivity(intent);
    }

    /// <summary>
    /// 大运示例
    /// </summary>
    public static final void toDaYunShiLi(Activity context, int daYunIndex)
    {
        // Sample view: content screen with mine false, year -1 and an empty month string.
        toReport(context, "DYBG", 12, true, false, null, daYunIndex, -1,"");
    }

    /// <summary>
    /// 大运已查阅
    /// </summary>
    public static final void toDaYunViewedReport(Activity context, int daYunIndex)
    {
        // Same as the sample except mine is true.
        toReport(context, "DYBG", 12, true, true, null, daYunIndex, -1,"");
    }

    /// <summary>
    /// 大运报告简介
    /// </summary>
    public static final void toDaYunReportIntrduce(Activity context, int daYunIndex)
    {
        // Introduction screen for the user's own da yun report.
        toReport(context, "DYBG", 12, false, true, null, daYunIndex, -1,"");
    }

    public static final void toPouFuChanReport(Activity context)
    {
        Intent intent = new Intent(context, PouFuChanAnswerActivity.class);
        context.startActivity(intent);
    }

    public static final void toHePanReport(Activity context, int reportType, boolean viewContent, boolean mine, String strContactID)
    {
        // Passes a null module so toReport derives it from reportType; da yun and year are -1 and
        // the month is null.
        toReport(context, null, reportType, viewContent, mine, strContactID, -1, -1,null);
    }
}
