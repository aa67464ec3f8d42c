// Stand-in for com.bigkoo.pickerviews.listener.OnTimeSelectListener (a local fork of
// Android-PickerView, not served): gets the chosen date (solar) when the picker returns it.
package com.bigkoo.pickerviews.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v, String tag);
}
