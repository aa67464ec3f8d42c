/*
 * Plain JVM tests of TimeUtils: parsing and formatting a day, weekday names, mapping hours to
 * two-hour branches, and the today check. No Robolectric runner is used.
 */
package cn.galvalix.sm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class TimeUtilsTest {

    @Test
    public void parsesAndFormatsTheSharedDayFormat() {
        // A date with single-digit month and day parses; formatting it with yyyy-MM-dd pads both.
        Date date = TimeUtils.parseDate("2024-5-1");
        assertEquals("2024-05-01", TimeUtils.getFormatDate(date, "yyyy-MM-dd"));
        assertEquals("星期三", TimeUtils.getWeekOfDate(date));
        // Text that is not a numeric date gives null instead of throwing.
        assertNull(TimeUtils.parseDate("五月初一"));
    }

    @Test
    public void hourFallsIntoItsTwoHourBranch() {
        // Both 23 and 0 map to 子, while 1 already maps to 丑.
        assertEquals("子", TimeUtils.shengChen(23));
        assertEquals("子", TimeUtils.shengChen(0));
        assertEquals("丑", TimeUtils.shengChen(1));
        assertEquals("午", TimeUtils.shengChen(12));
        assertEquals(11, TimeUtils.getHour(22));
    }

    @Test
    public void todayIsTodayOnlyForTodaysDate() {
        Calendar c = Calendar.getInstance();
        // The current time string is parsed back, so the check uses the same format the app
        // produces.
        assertEquals(true, TimeUtils.IsToday(TimeUtils.parseDate(TimeUtils.getCurrentTimeNew())));
        c.add(Calendar.DAY_OF_YEAR, -1);
        assertEquals(false, TimeUtils.IsToday(c.getTime()));
    }
}
