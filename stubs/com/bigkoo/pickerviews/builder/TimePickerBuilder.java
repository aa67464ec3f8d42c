// Stand-in for com.bigkoo.pickerviews.builder.TimePickerBuilder (a local fork of
// Android-PickerView, not served): collects the settings of a TimePickerViewsSS.
package com.bigkoo.pickerviews.builder;

import android.content.Context;

import com.bigkoo.pickerviews.listener.CustomListeners;
import com.bigkoo.pickerviews.listener.OnTimeSelectListener;
import com.bigkoo.pickerviews.view.TimePickerViewsSS;

import java.util.Calendar;

/**
 * Collects the picker settings that build() reads. isCenterLabel and setDividerColor drop their
 * argument here, while Android-PickerView's builder keeps both for the picker view.
 */
public class TimePickerBuilder {
    public final Context context;
    public final OnTimeSelectListener listener;
    public Calendar date, startDate, endDate;
    public int layoutRes;
    public CustomListeners customListener;
    public boolean[] type = {true, true, true, false, false, false};

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setDate(Calendar date) { this.date = date; return this; }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setLayoutRes(int res, CustomListeners customListener) {
        this.layoutRes = res;
        this.customListener = customListener;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) { this.type = type; return this; }

    public TimePickerBuilder isCenterLabel(boolean isCenterLabel) { return this; }

    public TimePickerBuilder setDividerColor(int dividerColor) { return this; }

    public TimePickerViewsSS build() { return new TimePickerViewsSS(this); }
}
