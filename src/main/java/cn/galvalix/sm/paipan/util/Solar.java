/*
 * Holds a Gregorian year, month and day with a 1-based month, converting to and from Calendar,
 * lunar dates and strings. Every Calendar conversion adds or subtracts one to match Calendar's
 * 0-based MONTH.
 */
package cn.galvalix.sm.paipan.util;

import cn.galvalix.sdk.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Solar {

	private int mYear;
	private int mMonth;
	private int mDay;

	public int getYear() {
		return mYear;
	}

	public void setYear(int year) {
		this.mYear = year;
	}

	public int getMonth() {
		return mMonth;
	}

	public void setMonth(int month) {
		this.mMonth = month;
	}

	public int getDay() {
		return mDay;
	}

	public void setDay(int day) {
		this.mDay = day;
	}

	/**
	 * Uses the current date in the default time zone.
	 */
	public Solar() {
		this(new Date());
	}

	private static Calendar toCalendar(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}

	public Solar(Date date) {
		this(toCalendar(date));
	}

	public Solar(Lunar lunarCalendar) {

	}

	public Solar(Calendar calendar) {
		mYear = calendar.get(Calendar.YEAR);
		// Calendar months run 0-11, while stored months run 1-12.
		mMonth = calendar.get(Calendar.MONTH) + 1;
		mDay = calendar.get(Calendar.DAY_OF_MONTH);
	}

	public Solar(LunarCalendar lunarCalendar) {
		this(lunarCalendar.toSolar());
	}

	/**
	 * Accepts numbers with or without the 年, 月 and 日 suffixes, so "12月" and "12" both give 12. Any
	 * other leftover text makes parseInt throw NumberFormatException.
	 */
	public Solar(String year, String month, String day) {
		super();
		this.mYear = Integer.parseInt(year.replace("年", ""));
		this.mMonth = Integer.parseInt(month.replace("月", ""));
		this.mDay = Integer.parseInt(day.replace("日", ""));
		LogUtils.d("Solar-->", mYear + "-" + mMonth + "-" + mDay);
	}



	public LunarCalendar toLunar() {
		// Starts from the current moment, so the time of day passed to LunarCalendar is the
		// present one, not midnight.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, mYear);
		calendar.set(Calendar.MONTH, mMonth - 1);
		calendar.set(Calendar.DATE, mDay);
		return new LunarCalendar(calendar);
	}
	
	public Solar getNextDay() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, mYear);
		calendar.set(Calendar.MONTH, mMonth - 1);
		calendar.set(Calendar.DATE, mDay);
		// Calendar.add carries over month and year ends, so the last day of December becomes 1
		// January of the next year.
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		return new Solar(calendar);
	}

	public Solar getNextMonth() {
		return null;
	}

	public Solar getNextYear() {
		return null;
	}

	@Override
	public String toString() {
		return null;
	}

	/**
	 * Adds no zero padding: month 3 and day 5 with "-" give year-3-5, unlike the two-digit
	 * yyyy-MM-dd of toFormatHttp.
	 */
	public String toSpitString(String spit) {
		return mYear + spit + mMonth + spit + mDay;
	}

	/**
	 * month is 1-based, like the stored field.
	 */
	public static Calendar toCalendar(int year, int month, int date) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DATE, date);
		return cal;
	}

	public String toFormatHttp() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(toCalendar(mYear, mMonth, mDay).getTime());
	}

	public String getYearString() {
		return "" + mYear;
	}

	public String getMonthString() {
		return "" + mMonth;
	}

	public String getDayString() {
		return "" + mDay;
	}

}
