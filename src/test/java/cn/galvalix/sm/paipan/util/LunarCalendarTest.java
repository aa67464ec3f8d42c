/*
 * Checks the lunar calendar against known dates. The tests cover new-year boundaries, leap months,
 * conversions both ways, month lengths, stem-branch year names, the twelve double hours, and one
 * ChinaDate string. solar builds a LunarCalendar from a Gregorian date, and ymd writes a Calendar
 * back without zero padding, so round trips compare plain y-m-d strings. A month can be addressed
 * two ways: getMonth gives the named month, while getMonthIndex counts a leap month as its own
 * slot. In a leap year the index therefore runs from 1 to 13.
 */
package cn.galvalix.sm.paipan.util;

import static org.junit.Assert.assertEquals;

import cn.galvalix.sm.utils.ChinaDate;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;

public class LunarCalendarTest {

	/**
	 * Calendar months are zero-based, hence m - 1, and clear() drops the time fields that
	 * getInstance fills, so only the date counts.
	 */
	private static LunarCalendar solar(int y, int m, int d) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(y, m - 1, d);
		return new LunarCalendar(c);
	}

	/**
	 * No zero padding, so February 10 prints as 2024-2-10, matching the expected strings.
	 */
	private static String ymd(Calendar c) {
		return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
	}

	/** 春节是正月初一，前一天是上一年腊月的最后一天。 */
	@Test
	public void chineseNewYear() {
		assertEquals("2024年-正月-初一", solar(2024, 2, 10).getToString());
		assertEquals("2023年-腊月-三十", solar(2024, 2, 9).getToString());
		assertEquals("2025年-正月-初一", solar(2025, 1, 29).getToString());
		assertEquals("2024年-腊月-廿九", solar(2025, 1, 28).getToString());
		assertEquals("2020年-正月-初一", solar(2020, 1, 25).getToString());
	}

	/** 闰月算作单独的一个月：2020 闰四月、2023 闰二月、2025 闰六月。 */
	@Test
	public void leapMonthIsItsOwnSlot() {
		assertEquals(4, LunarCalendar.leapMonth(2020));
		assertEquals(2, LunarCalendar.leapMonth(2023));
		assertEquals(6, LunarCalendar.leapMonth(2025));
		assertEquals(0, LunarCalendar.leapMonth(2024));
		assertEquals(13, LunarCalendar.getMonthNumber(2020));
		assertEquals(12, LunarCalendar.getMonthNumber(2024));
		// 2020-5-23 is the first day of leap 四月: getMonth reports 4, but the index is 5 because
		// the leap slot follows the fourth month. A month later, 2020-6-21, has index 6.
		LunarCalendar leap = solar(2020, 5, 23);
		assertEquals("闰四月", leap.getMonthName());
		assertEquals(4, leap.getMonth());
		assertEquals(5, leap.getMonthIndex());
		assertEquals(6, solar(2020, 6, 21).getMonthIndex());
		// In 2023 the leap second month takes the slot right after 二月, pushing 三月 to the fourth
		// place.
		assertEquals(Arrays.asList("正月", "二月", "闰二月", "三月"),
				new LunarCalendar(2023, 1, 1, false).getAllMonthInThisYear().subList(0, 4));
	}

	/** 公历 → 农历 → 公历，经由名称、序号和闰月标记三种构造。 */
	@Test
	public void roundTrips() {
		// Each date is rebuilt three ways, from the Gregorian date itself, from the name strings,
		// and from year, month index and day, and each way must convert back to the same date.
		for (int[] d : new int[][] { { 2020, 5, 23 }, { 2020, 6, 20 }, { 2023, 3, 22 }, { 2025, 8, 22 },
				{ 2024, 2, 9 }, { 1990, 1, 1 } }) {
			String expected = d[0] + "-" + d[1] + "-" + d[2];
			LunarCalendar lc = solar(d[0], d[1], d[2]);
			assertEquals(expected, ymd(lc.toSolar()));
			assertEquals(expected, ymd(new LunarCalendar(lc.getYearString(), lc.getMonthString(), lc.getDayString()).toSolar()));
			assertEquals(expected, ymd(new LunarCalendar(lc.getYear(), lc.getMonthIndex(), lc.getDay()).toSolar()));
		}
		// The true flag picks 2025's leap sixth month rather than the ordinary one; it begins on
		// 2025-7-25.
		assertEquals("2025-7-25", ymd(new LunarCalendar(2025, 6, 1, true).toSolar()));
	}

	/** 跨年：腊月最后一天的下一天是新年正月初一，第 13 个月之后是下一年。 */
	@Test
	public void yearEnd() {
		// 2023 has 13 slots because of its leap second month, so index 13 is 腊月, and day 30 is its
		// last day.
		LunarCalendar next = new LunarCalendar(2023, 13, 30).getNextDay();
		assertEquals("2024年-正月-初一", next.getToString());
		assertEquals("2024-2-10", ymd(next.toSolar()));
		// Index 14 runs past 2023's last slot and lands on the first month of 2024.
		assertEquals("2024年-正月-初一", new LunarCalendar(2023, 14, 1).getToString());
	}

	/** 大月 30 天、小月 29 天。 */
	@Test
	public void monthLengths() {
		// leapDays is the length of the leap month, and it is 0 in a year without one.
		assertEquals(29, LunarCalendar.leapDays(2020));
		assertEquals(29, LunarCalendar.leapDays(2025));
		assertEquals(0, LunarCalendar.leapDays(2024));
		assertEquals(30, LunarCalendar.monthDays(2023, 12));
		assertEquals(29, LunarCalendar.monthDays(2024, 12));
		// Leap 四月 of 2020 has 29 days, so the last label, at index 28, is 廿九.
		assertEquals(29, solar(2020, 5, 23).getAllDayInThisMonth().size());
		assertEquals("廿九", solar(2020, 5, 23).getAllDayInThisMonth().get(28));
	}

	@Test
	public void ganZhiOfYears() {
		// 1984 opens the sixty-year cycle at 甲子. 1990 is six years on, giving 庚午, and 2024 is
		// forty on: 40 mod 10 = 0 gives 甲, and 40 mod 12 = 4 gives 辰.
		assertEquals("甲子", LunarCalendar.cyclicalByYear(1984));
		assertEquals("庚午", LunarCalendar.cyclicalByYear(1990));
		assertEquals("甲辰", LunarCalendar.cyclicalByYear(2024));
		assertEquals("乙巳", LunarCalendar.cyclical(2025));
	}

	@Test
	public void shiChen() {
		assertEquals("子时", LunarCalendar.getTime(0));
		assertEquals("午时", LunarCalendar.getTime(6));
		assertEquals("亥时", LunarCalendar.getTime(11));
		assertEquals(6, LunarCalendar.getHourTime("午"));
		assertEquals(12, LunarCalendar.getAllTime().size());
		// Index 0 plus 30 minutes gives 23:30, so 子时 counts from 23:00. Index 6 with 70 minutes
		// rolls over to 12:10, so 午时 counts from 11:00.
		assertEquals("23:30", LunarCalendar.getMinTime(0, 30));
		assertEquals("12:10", LunarCalendar.getMinTime(6, 70));
	}

	/** LunarSystemTime 取 " 农" 之后、"年" 与 "月" 之间的月名和其后的日名。 */
	@Test
	public void chinaDateOneDay() {
		// The same 2020-5-23 comes out as 闰四月初一 here too, in agreement with LunarCalendar.
		assertEquals("2020年5月23日 农历庚子年闰四月初一", ChinaDate.oneDay(2020, 5, 23));
		assertEquals("腊月", ChinaDate.nStr1[12] + "月");
		assertEquals("初五", ChinaDate.getChinaDate(5));
	}
}
