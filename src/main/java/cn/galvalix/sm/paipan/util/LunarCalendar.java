/*
 * Holds a single lunar date as year, month number, leap flag and day, and resolves every input to
 * these four fields. Each input is first turned into a solar date, and the lunar fields are read
 * back from that solar date. Any constructor, whether it takes a solar date, a slot, a month with
 * a leap flag or text, ends in setSolar, so an overflowing day or slot is normalised into a real
 * date. The static helpers build Chinese names for months, days, years and double-hours.
 */
package cn.galvalix.sm.paipan.util;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 农历日期：年、月（闰月另记）、日。月份"序号"(slot) 把闰月算作单独的一个月，从 1 开始，
 * 如 2020 年闰四月是第 5 个月。阴阳历换算用 cn.6tail lunar 库。
 */
public class LunarCalendar {

	private static final String[] MONTH_NAMES = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	private static final String[] MONTH_NUMBERS = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二" };
	private static final String[] DAY_TENS = { "初", "十", "廿" };
	private static final String[] DIGITS = { "十", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
	private static final String[] GAN = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
	private static final String[] ZHI = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };

	/**
	 * The fields are filled only by setSolar. month is always positive, and leap records whether
	 * it is the leap month.
	 */
	private int year;
	private int month;
	private boolean leap;
	private int day;

	/** 今天 */
	public LunarCalendar() {
		this(new Date());
	}

	public LunarCalendar(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		setSolar(calendar);
	}

	public LunarCalendar(Calendar calendar) {
		setSolar(calendar);
	}

	/** slot：本年第几个月（闰月单独算），day：本月第几天；超出范围时顺延。 */
	public LunarCalendar(int year, int slot, int day) {
		// Rolls an overflowing slot into later years. With 13 months in the year, slot 14 becomes
		// slot 1 of the next year.
		while (slot > getMonthNumber(year)) {
			slot -= getMonthNumber(year);
			year++;
		}
		// Rolls slots below 1 back a year. Slot 0 becomes the last slot of the previous year,
		// which is 12 or 13.
		while (slot < 1) {
			year--;
			slot += getMonthNumber(year);
		}
		// The library list is in slot order, including the leap month, so index slot-1 gives the
		// month, and its possibly negative number marks it as leap.
		LunarMonth m = LunarYear.fromYear(year).getMonthsInYear().get(slot - 1);
		setLunar(year, m.getMonth(), day);
	}

	/** month 为月份数字，isLeap 表示闰月（该年无此闰月时按正常月）。 */
	public LunarCalendar(int year, int month, int day, boolean isLeap) {
		// The leap flag counts only if the year's leap month equals month; otherwise the ordinary
		// month is used.
		setLunar(year, isLeap && leapMonth(year) == month ? -month : month, day);
	}

	/** 流分：minute 不影响日期。 */
	public LunarCalendar(int year, int slot, int day, int minute) {
		this(year, slot, day);
	}

	/** 如 ("1990年", "闰四月", "初五")，也接受数字 ("1990", "4", "5")。 */
	public LunarCalendar(String year, String month, String day) {
		// Given "闰四月", parseMonth gives 4 and the contained 闰 sets isLeap. Given "1990年", the 年 is
		// stripped before parsing.
		this(parseNumber(year.replace("年", "")), parseMonth(month), parseDay(day), month.contains("闰"));
	}

	private void setSolar(Calendar c) {
		// Calendar months start at 0, so 1 is added for the library.
		Lunar lunar = com.nlf.calendar.Solar.fromYmd(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
				c.get(Calendar.DAY_OF_MONTH)).getLunar();
		year = lunar.getYear();
		month = Math.abs(lunar.getMonth());
		leap = lunar.getMonth() < 0;
		day = lunar.getDay();
	}

	/** libMonth 为负数表示闰月；日子超出本月天数时顺延到下个月。 */
	private void setLunar(int y, int libMonth, int d) {
		// Finds the solar date of day 1 of the month and adds d-1 days to it. A day past the
		// month's end, such as 31 in a 30-day month, rolls into the next month instead of failing.
		com.nlf.calendar.Solar first = Lunar.fromYmd(y, libMonth, 1).getSolar();
		Calendar c = Calendar.getInstance();
		// clear() drops the current time of day and any leftover fields before the date is set.
		c.clear();
		c.set(first.getYear(), first.getMonth() - 1, first.getDay());
		c.add(Calendar.DAY_OF_MONTH, d - 1);
		setSolar(c);
	}

	private static int parseNumber(String s) {
		// Every non-digit is dropped, so "1990年" becomes 1990. A string with no digits throws
		// NumberFormatException.
		return Integer.parseInt(s.replaceAll("[^0-9]", ""));
	}

	private static int parseMonth(String s) {
		// Both the traditional names and the numerals are accepted, so "冬月", "十一" and "11" all
		// give 11.
		String name = s.replace("闰", "").replace("月", "");
		for (int i = 0; i < MONTH_NAMES.length; i++) {
			if (MONTH_NAMES[i].equals(name) || MONTH_NUMBERS[i].equals(name)) {
				return i + 1;
			}
		}
		return parseNumber(name);
	}

	private static int parseDay(String s) {
		// Tries the name of each day 1-30, such as "廿一", before falling back to digits.
		for (int i = 1; i <= 30; i++) {
			if (getChinaDayString(i).equals(s)) {
				return i;
			}
		}
		return parseNumber(s);
	}

	public int getYear() {
		return year;
	}

	/** 月份数字 1-12，闰四月也是 4 */
	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	/** 本年第几个月，闰月单独算，从 1 开始 */
	public int getMonthIndex() {
		int leapMonth = leapMonth(year);
		// Slots after the leap month move up by one. In 2020 (leap 4), leap 4 gives 5, month 5
		// gives 6 and month 3 stays 3.
		return leapMonth != 0 && (month > leapMonth || leap) ? month + 1 : month;
	}

	/** 本月第几天，从 1 开始 */
	public int getDayIndexInMonth() {
		return day;
	}

	public String getYearString() {
		return year + "年";
	}

	public String getMonthString() {
		return getMonthName();
	}

	public String getDayString() {
		return getDayName();
	}

	/** 如 "三月"、"闰四月" */
	public String getMonthName() {
		return (leap ? "闰" : "") + getChinaMonthString(month);
	}

	/** 如 "初五" */
	public String getDayName() {
		return getChinaDayString(day);
	}

	/** 如 "1990年-闰四月-初五" */
	public String getToString() {
		return getYearString() + "-" + getMonthName() + "-" + getDayName();
	}

	/** 如 "1990年-闰四月-初五" */
	public String toFormatHttp() {
		return getToString();
	}

	/** 如 "2025-闰六月-初三" */
	public String toFormatHttpAddYear() {
		return year + "-" + getMonthName() + "-" + getDayName();
	}

	/** 对应的公历日期（0 点） */
	public Calendar toSolar() {
		// A negative month tells the library to use the leap month.
		com.nlf.calendar.Solar s = Lunar.fromYmd(year, leap ? -month : month, day).getSolar();
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(s.getYear(), s.getMonth() - 1, s.getDay());
		return c;
	}

	public Date getDate() {
		return toSolar().getTime();
	}

	public Date getDate1() {
		return getDate();
	}

	public LunarCalendar getNextDay() {
		Calendar c = toSolar();
		// Stepping is done on the solar date, so month and year ends come out right.
		c.add(Calendar.DAY_OF_MONTH, 1);
		return new LunarCalendar(c);
	}

	/** 下个月（闰月算一个月）的初一 */
	public LunarCalendar getNextMonth() {
		// Slot+1 may exceed the year's months; the slot constructor then rolls it into next year's
		// first month.
		return new LunarCalendar(year, getMonthIndex() + 1, 1);
	}

	/** 本年各月名称，按序号排列，如 ..., "四月", "闰四月", "五月", ... */
	public ArrayList<String> getAllMonthInThisYear() {
		ArrayList<String> list = new ArrayList<String>();
		for (LunarMonth m : LunarYear.fromYear(year).getMonthsInYear()) {
			list.add((m.isLeap() ? "闰" : "") + getChinaMonthString(Math.abs(m.getMonth())));
		}
		return list;
	}

	/** 本月各日名称："初一" ... "廿九"/"三十" */
	public ArrayList<String> getAllDayInThisMonth() {
		ArrayList<String> list = new ArrayList<String>();
		// Day count of this exact month, leap or not: 29 or 30.
		int count = LunarMonth.fromYm(year, leap ? -month : month).getDayCount();
		for (int i = 1; i <= count; i++) {
			list.add(getChinaDayString(i));
		}
		return list;
	}

	/** 闰几月，0 表示没有闰月 */
	public static int leapMonth(int year) {
		return LunarYear.fromYear(year).getLeapMonth();
	}

	/** 闰月天数，没有闰月为 0 */
	public static int leapDays(int year) {
		int leapMonth = leapMonth(year);
		return leapMonth == 0 ? 0 : LunarMonth.fromYm(year, -leapMonth).getDayCount();
	}

	/** 某年（非闰）month 月的天数，没有这个月为 0 */
	public static int monthDays(int year, int month) {
		// Only months 1-12 are asked of the library; anything else gives 0.
		LunarMonth m = month >= 1 && month <= 12 ? LunarMonth.fromYm(year, month) : null;
		return m == null ? 0 : m.getDayCount();
	}

	/** 一年的月数：12，有闰月为 13 */
	public static int getMonthNumber(int year) {
		return leapMonth(year) == 0 ? 12 : 13;
	}

	/** 1 → "正月" … 11 → "冬月"，12 → "腊月" */
	public static String getChinaMonthString(int month) {
		return month >= 1 && month <= 12 ? MONTH_NAMES[month - 1] + "月" : "";
	}

	/** 1 → "初一"，10 → "初十"，20 → "二十"，21 → "廿一"，30 → "三十" */
	public static String getChinaDayString(int day) {
		if (day < 1 || day > 30) {
			return "";
		}
		// 20 and 30 are special: the tens table would give "廿十" for 20 and has no entry for 3.
		if (day == 20) {
			return "二十";
		}
		if (day == 30) {
			return "三十";
		}
		// 15 gives "十" + "五". 10 would otherwise become "十十", so it uses "初". DIGITS[0] is "十" for
		// 10.
		return (day == 10 ? "初" : DAY_TENS[day / 10]) + DIGITS[day % 10];
	}

	/** 公历年的干支，同 cyclicalByYear */
	public static String cyclical(int year) {
		return cyclicalByYear(year);
	}

	/** 公历年的干支，如 1984 → "甲子" */
	public static String cyclicalByYear(int year) {
		// Offset 4 puts 1984 at 0 (甲子). 2024 gives 2020 mod 60 = 40, which is 甲 and 辰. floorMod
		// keeps the result non-negative for years below 4.
		int n = Math.floorMod(year - 4, 60);
		return GAN[n % 10] + ZHI[n % 12];
	}

	/** 0 → "子时" … 11 → "亥时" */
	public static String getTime(int index) {
		return ZHI[Math.floorMod(index, 12)] + "时";
	}

	/** 时辰的地支字（如 "午"，或数字 "6"）→ 0-11 */
	public static int getHourTime(String ch) {
		for (int i = 0; i < ZHI.length; i++) {
			if (ZHI[i].equals(ch)) {
				return i;
			}
		}
		// A numeric string is taken modulo 12, so "14" gives 2. Anything unrecognised gives 0.
		return ch.matches("\\d+") ? Integer.parseInt(ch) % 12 : 0;
	}

	/** 时辰 hour 内第 minute 分钟（0-119，子时从 23:00 起）对应的钟点，如 (6, 30) → "11:30" */
	public static String getMinTime(int hour, int minute) {
		// A double-hour index h starts at clock hour 2h-1. (6, 30) gives 11*60+30 = 690, which is
		// 11:30. (0, 0) gives -60, which wraps to 1380, or 23:00.
		int total = Math.floorMod((hour * 2 - 1) * 60 + minute, 24 * 60);
		return String.format("%02d:%02d", total / 60, total % 60);
	}

	/** "子时" … "亥时" */
	public static ArrayList<String> getAllTime() {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < 12; i++) {
			list.add(getTime(i));
		}
		return list;
	}
}
