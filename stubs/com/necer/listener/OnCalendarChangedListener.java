// Stand-in for com.necer.listener.OnCalendarChangedListener (necer NCalendar, not served): told the
// newly selected date with its year and month.
package com.necer.listener;

import com.necer.calendar.BaseCalendar;

import org.joda.time.LocalDate;

public interface OnCalendarChangedListener {
    void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate);
}
