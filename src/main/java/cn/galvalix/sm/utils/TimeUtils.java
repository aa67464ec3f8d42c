package cn.galvalix.sm.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the almanac screens. dataStr is the date ("yyyy-MM-dd") the almanac pages share.
 */
public class TimeUtils {

    private static final String DAY_FORMAT = "yyyy-MM-dd";
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String[] SHI_CHEN = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};

    public static String dataStr = getCurrentTimeNew();

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentTime() {
        return getCurrentTime(DAY_FORMAT);
    }

    /** Now in the given format. */
    public static String getCurrentTime(String format) {
        return getFormatDate(new Date(), format);
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentTimeNew() {
        return getCurrentTime(DAY_FORMAT);
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTimeNew3() {
        return getCurrentTime("yyyy-MM-dd HH:mm:ss");
    }

    public static String getFormatDate(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /** Parses "yyyy-MM-dd" (also "yyyy-M-d"); null when the text is no date. */
    public static Date parseDate(String str) {
        if (str == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DAY_FORMAT, Locale.CHINA).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean IsToday(Date date) {
        if (date == null) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        return now.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }

    /** "星期一" … "星期日" of the date. */
    public static String getWeekOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The hour of the day now, 0-23. */
    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /** Index 0-11 (子 … 亥) of the two-hour period the hour (0-23) falls in; 23 belongs to 子. */
    public static int getHour(int hour) {
        return ((hour + 1) / 2) % 12;
    }

    /** The earthly branch (子 … 亥) of the hour (0-23). */
    public static String shengChen(int hour) {
        return SHI_CHEN[getHour(hour)];
    }
}
