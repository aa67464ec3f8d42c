package com.necer.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.necer.listener.OnCalendarChangedListener;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The almanac page loads on each new date the calendar reports, today's first. */
@RunWith(RobolectricTestRunner.class)
public class Miui10CalendarTest {
    @Test
    public void reportsTodayOnceShownThenEachNewDate() {
        ActivityController<android.app.Activity> controller = Robolectric.buildActivity(android.app.Activity.class).setup();
        Miui10Calendar calendar = new Miui10Calendar(controller.get());
        final List<String> reported = new ArrayList<>();
        calendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            public void onCalendarChange(BaseCalendar c, int year, int month, LocalDate date) {
                reported.add(year + "/" + month + " " + date);
            }
        });
        controller.get().setContentView(calendar);
        shadowOf(Looper.getMainLooper()).idle();
        calendar.jumpDate("2024-05-01");
        calendar.jumpDate("2024-05-01");
        calendar.jumpDate("no date");
        LocalDate today = LocalDate.now();
        assertEquals(2, reported.size());
        assertEquals(today.getYear() + "/" + today.getMonthOfYear() + " " + today, reported.get(0));
        assertEquals("2024/5 2024-05-01", reported.get(1));
    }
}
