// Stand-in for com.bigkoo.pickerviews.listener.CustomListeners (a local fork of
// Android-PickerView, not served): lets the app wire up its own picker layout.
package com.bigkoo.pickerviews.listener;

import android.view.View;

public interface CustomListeners {
    void customLayout(View v);
}
