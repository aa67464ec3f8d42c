// Stand-in for com.necer.view.WeekBar (necer NCalendar, not served): the row of weekday names,
// Sunday first, above the month calendar.
package com.necer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WeekBar extends LinearLayout {
    public WeekBar(Context context) { this(context, null); }

    public WeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (String day : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setText(day);
            addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
