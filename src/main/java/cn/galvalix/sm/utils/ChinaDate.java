/*
 * Both methods delegate to LunarCalendar. oneDay converts one Gregorian date and joins its
 * Gregorian text to the lunar cyclical year, month name and day name.
 */
package cn.galvalix.sm.utils;

import cn.galvalix.sm.paipan.util.LunarCalendar;

import java.util.Calendar;

/**
 * 农历月名、日名和公历日期的农历说明。
 */
public class ChinaDate {

	/** 农历月名用字，下标为月份 1-12：nStr1[1] + "月" = "正月" */
	public static final String[] nStr1 = { "", "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };

	/** 农历日名：5 → "初五" */
	public static String getChinaDate(int day) {
		return LunarCalendar.getChinaDayString(day);
	}

	/** 如 oneDay(2020, 5, 23) → "2020年5月23日 农历庚子年闰四月初一" */
	public static String oneDay(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// clear() drops the current time fields, and Calendar months start at 0, hence month - 1.
		calendar.set(year, month - 1, day);
		LunarCalendar lunar = new LunarCalendar(calendar);
		return year + "年" + month + "月" + day + "日 农历" + LunarCalendar.cyclicalByYear(lunar.getYear()) + "年"
				+ lunar.getMonthName() + lunar.getDayName();
	}
}
