// Stand-in for com.bigkoo.pickerview.utils.LunarCalendar (Android-PickerView, not served): the
// solar -> lunar conversion, the same as the fork's LunarCalendars.
package com.bigkoo.pickerview.utils;

import com.bigkoo.pickerviews.utils.LunarCalendars;

public class LunarCalendar {
    /** {lunar year, lunar month, lunar day, 1 if the month is a leap month else 0}. */
    public static int[] solarToLunar(int year, int month, int day) {
        return LunarCalendars.solarToLunar(year, month, day);
    }
}
