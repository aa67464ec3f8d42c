// Stand-in for com.bigkoo.pickerviews.utils.LunarCalendars (a local fork of Android-PickerView,
// not served): solar <-> lunar dates, computed with the served cn.6tail lunar library.
package com.bigkoo.pickerviews.utils;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

public class LunarCalendars {
    /** {lunar year, lunar month, lunar day, 1 if the month is a leap month else 0}. */
    public static int[] solarToLunar(int year, int month, int day) {
        Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
        return new int[]{lunar.getYear(), Math.abs(lunar.getMonth()), lunar.getDay(), lunar.getMonth() < 0 ? 1 : 0};
    }

    /** {solar year, month, day} of a lunar date. */
    public static int[] lunarToSolar(int year, int month, int day, boolean isLeap) {
        Solar solar = Lunar.fromYmd(year, isLeap ? -month : month, day).getSolar();
        return new int[]{solar.getYear(), solar.getMonth(), solar.getDay()};
    }
}
