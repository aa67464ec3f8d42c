/*
 * Builds a display string for the current moment: the Gregorian year number, the lunar month and
 * day taken from the text ChinaDate.oneDay returns, and an hour label from LunarCalendar.getTime
 * applied to Tools.getHourByLunar. The parts are joined with hyphens, and the year carries a 年
 * suffix.
 */
package cn.galvalix.sm.utils;

import cn.galvalix.sdk.utils.LogUtils;
import cn.galvalix.sm.paipan.Tools;
import cn.galvalix.sm.paipan.util.LunarCalendar;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LunarSystemTime {
    public static String getTime(){
        SimpleDateFormat yearsdf = new SimpleDateFormat("yyyy");
        SimpleDateFormat monthsdf = new SimpleDateFormat("MM");
        SimpleDateFormat daysdf = new SimpleDateFormat("dd");
        SimpleDateFormat hoursdf=new SimpleDateFormat("HH");
        Date curTime = new Date(System.currentTimeMillis());
        String yearfs = yearsdf.format(curTime);
        String monthfs = monthsdf.format(curTime);
        String dayfs = daysdf.format(curTime);
        hoursdf.format(curTime);
        // Year, month and day all come from a single clock read.
        String cTime= ChinaDate.oneDay(Integer.valueOf(yearfs), Integer.valueOf(monthfs), Integer.valueOf(dayfs));
        LogUtils.d("cTim="+cTime);
        // Keeps the text from just after the space before 农 to the end and collapses 月月 into 月; if
        // " 农" is absent, indexOf gives -1 and substring(0) keeps the whole string.
        cTime=cTime.substring(cTime.indexOf(" 农")+1,cTime.length()).replace("月月","月");
        LogUtils.d("cTim="+cTime);
        StringBuffer stringBuffer=new StringBuffer();
        // The month part runs from after 年 up to and including the first 月, and the day part is
        // everything after that 月.
        stringBuffer.append(cTime.substring(cTime.indexOf("年")+1,cTime.indexOf("月")+1)).append("-");
        stringBuffer.append(cTime.substring(cTime.indexOf("月")+1,cTime.length()));
        // The year here is the Gregorian year from the clock, not one parsed from the lunar text.
        String cTimeL=Integer.valueOf(yearfs)+"年-"+stringBuffer.toString()+ "-"+ LunarCalendar.getTime(Tools.getHourByLunar());
        LogUtils.d("sTime"+cTimeL);
        return cTimeL;
    }
}
