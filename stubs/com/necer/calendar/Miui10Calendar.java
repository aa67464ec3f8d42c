// Stand-in for com.necer.calendar.Miui10Calendar (necer NCalendar, not served): the month calendar
// with the content views laid out in it below the month (all behaviour is in BaseCalendar).
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

public class Miui10Calendar extends BaseCalendar {
    public Miui10Calendar(Context context) { super(context); }

    public Miui10Calendar(Context context, AttributeSet attrs) { super(context, attrs); }
}
