package com.bigkoo.pickerviews.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.utils.LunarCalendar;
import com.bigkoo.pickerviews.builder.TimePickerBuilder;
import com.bigkoo.pickerviews.listener.CustomListeners;
import com.bigkoo.pickerviews.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The date pickers rest on a lunar pick (leap months too) coming back as its solar date. */
@RunWith(RobolectricTestRunner.class)
public class TimePickerViewsSSTest {
    private final List<WheelViews> wheels = new ArrayList<>();
    private final List<String> picked = new ArrayList<>();

    @Test
    public void lunarPickReturnsItsSolarDate() {
        Calendar date = Calendar.getInstance();
        date.set(2023, Calendar.APRIL, 20);
        TimePickerViewsSS picker = new TimePickerBuilder(RuntimeEnvironment.getApplication(), new OnTimeSelectListener() {
            public void onTimeSelect(Date d, View v, String tag) { picked.add(new SimpleDateFormat("yyyy-MM-dd").format(d)); }
        }).setDate(date).setLayoutRes(0, new CustomListeners() {
            public void customLayout(View v) { root = v; }
        }).build();
        collect(root);
        picker.setLunarCalendar(true);
        picker.returnData();
        assertEquals(3, wheels.size());
        assertEquals(3, wheels.get(1).getValue()); // 2023: 正月, 二月, 闰二月, 三月 …
        wheels.get(1).setValue(2);
        wheels.get(2).setValue(0);
        picker.returnData();
        picker.setLunarCalendar(false);
        picker.returnData();
        assertEquals(List.of("2023-04-20", "2023-03-22", "2023-03-22"), picked);
        assertArrayEquals(new int[]{2023, 2, 1, 1}, LunarCalendar.solarToLunar(2023, 3, 22));
    }

    private View root;

    private void collect(View v) {
        if (v instanceof WheelViews) wheels.add((WheelViews) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i));
    }
}
