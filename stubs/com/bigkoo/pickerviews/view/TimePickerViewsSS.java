// Stand-in for com.bigkoo.pickerviews.view.TimePickerViewsSS (a local fork of Android-PickerView,
// not served): a dialog with the app's layout and wheels for the columns setType turns on (year,
// month, day, hour, min, second). The wheels are those of the layout whose ids carry these names;
// missing ones are added in code. In lunar mode the year, month (with leap months) and day wheels
// are lunar; returnData always hands the chosen date, as a solar Date, to the OnTimeSelectListener.
package com.bigkoo.pickerviews.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerviews.builder.TimePickerBuilder;
import com.bigkoo.pickerviews.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelViews;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Keeps the choice in one Calendar; after every wheel change it reads the wheels into that
 * Calendar and refills all columns, so month lengths and lunar leap months follow each pick. The
 * wheels are platform NumberPickers, not the library's drawn WheelView, so that view's text size,
 * line spacing and cyclic options have no setters here.
 */
public class TimePickerViewsSS {
    private static final String[] NAMES = {"year", "month", "day", "hour", "min", "second"};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] CN = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String[] LUNAR_MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final Calendar mStart, mEnd, mDate;
    private final FrameLayout mRoot;
    private final WheelViews[] mWheels = new WheelViews[6];
    private boolean mLunar;
    private Dialog mDialog;

    public TimePickerViewsSS(TimePickerBuilder builder) {
        mContext = builder.context;
        mListener = builder.listener;
        mDate = copy(builder.date != null ? builder.date : Calendar.getInstance());
        mStart = copy(builder.startDate != null ? builder.startDate : year(1901, 1, 1));
        mEnd = copy(builder.endDate != null ? builder.endDate : year(2099, 12, 31));
        mRoot = new FrameLayout(mContext);
        if (builder.layoutRes != 0) LayoutInflater.from(mContext).inflate(builder.layoutRes, mRoot, true);
        if (builder.customListener != null) builder.customListener.customLayout(mRoot);
        placeWheels(builder.type);
        showDate();
    }

    private void placeWheels(boolean[] type) {
        List<WheelViews> found = new ArrayList<>();
        collect(mRoot, found);
        Resources res = mContext.getResources();
        for (WheelViews wheel : found) {
            for (int i = 0; i < NAMES.length; i++) {
                try {
                    if (wheel.getId() != View.NO_ID && NAMES[i].equals(res.getResourceEntryName(wheel.getId()))) mWheels[i] = wheel;
                } catch (Resources.NotFoundException e) {
                    // an id of no resource
                }
            }
        }
        ViewGroup parent = null;
        for (WheelViews w : mWheels) if (w != null && parent == null) parent = (ViewGroup) w.getParent();
        if (parent == null) {
            LinearLayout row = new LinearLayout(mContext);
            row.setGravity(Gravity.CENTER);
            LinearLayout column = new LinearLayout(mContext);
            column.setOrientation(LinearLayout.VERTICAL);
            while (mRoot.getChildCount() > 0) {
                View child = mRoot.getChildAt(0);
                mRoot.removeViewAt(0);
                column.addView(child);
            }
            column.addView(row);
            mRoot.addView(column);
            parent = row;
        }
        int at = 0;
        for (int i = 0; i < 6; i++) {
            boolean on = i < type.length && type[i];
            if (mWheels[i] == null && on) {
                mWheels[i] = new WheelViews(mContext);
                parent.addView(mWheels[i], Math.min(at, parent.getChildCount()));
            }
            if (mWheels[i] == null) continue;
            mWheels[i].setVisibility(on ? View.VISIBLE : View.GONE);
            if (mWheels[i].getParent() == parent) at = parent.indexOfChild(mWheels[i]) + 1;
            mWheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    readWheels();
                    showDate();
                }
            });
        }
    }

    private static void collect(View view, List<WheelViews> out) {
        if (view instanceof WheelViews) out.add((WheelViews) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    public void setDate(Calendar date) {
        mDate.setTimeInMillis(date.getTimeInMillis());
        showDate();
    }

    public boolean isLunarCalendar() { return mLunar; }

    public void setLunarCalendar(boolean lunar) {
        readWheels();
        mLunar = lunar;
        showDate();
    }

    /** Hands the chosen date (solar) to the OnTimeSelectListener. */
    public void returnData() {
        readWheels();
        if (mListener != null) mListener.onTimeSelect(mDate.getTime(), null, null);
    }

    public void show() {
        if (mDialog == null) {
            // Opens as a bottom-aligned Dialog; Android-PickerView by default adds its view to the
            // activity's decor view and uses a Dialog only in dialog mode.
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(mRoot);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
    }

    /** Sets mDate from the visible wheels, in the current mode; the range limits it. */
    private void readWheels() {
        int[] ymd = {mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH) + 1, mDate.get(Calendar.DAY_OF_MONTH)};
        if (mLunar) {
            Lunar lunar = Solar.fromYmd(ymd[0], ymd[1], ymd[2]).getLunar();
            int year = shown(0) ? firstYear() + mWheels[0].getCurrentItem() : lunar.getYear();
            int month = lunar.getMonth();
            if (shown(1)) {
                List<Integer> months = lunarMonths(year);
                month = months.get(Math.min(mWheels[1].getCurrentItem(), months.size() - 1));
            } else if (month < 0 && LunarYear.fromYear(year).getLeapMonth() != -month) month = -month;
            int days = LunarMonth.fromYm(year, month).getDayCount();
            int day = Math.min(shown(2) ? mWheels[2].getCurrentItem() + 1 : lunar.getDay(), days);
            Solar solar = Lunar.fromYmd(year, month, day).getSolar();
            ymd = new int[]{solar.getYear(), solar.getMonth(), solar.getDay()};
        } else {
            if (shown(0)) ymd[0] = firstYear() + mWheels[0].getCurrentItem();
            if (shown(1)) ymd[1] = mWheels[1].getCurrentItem() + 1;
            int days = year(ymd[0], ymd[1], 1).getActualMaximum(Calendar.DAY_OF_MONTH);
            ymd[2] = Math.min(shown(2) ? mWheels[2].getCurrentItem() + 1 : ymd[2], days);
        }
        mDate.set(ymd[0], ymd[1] - 1, ymd[2]);
        for (int i = 3; i < 6; i++) if (shown(i)) mDate.set(FIELDS[i], mWheels[i].getCurrentItem());
        // A pick outside the range is moved to the range edge after it is made. Android-PickerView
        // instead trims the month and day wheels in the first and last years, so such dates are
        // never offered.
        if (mDate.before(mStart)) mDate.setTimeInMillis(mStart.getTimeInMillis());
        if (mDate.after(mEnd)) mDate.setTimeInMillis(mEnd.getTimeInMillis());
    }

    /** Fills the wheels with mDate, in the current mode. */
    private void showDate() {
        int first = firstYear(), last = mLunar ? lunarYear(mEnd) : mEnd.get(Calendar.YEAR);
        List<String> items = new ArrayList<>();
        for (int y = first; y <= last; y++) items.add(y + UNITS[0]);
        int year, monthIndex, day, days;
        if (mLunar) {
            Lunar lunar = Solar.fromYmd(mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH) + 1, mDate.get(Calendar.DAY_OF_MONTH)).getLunar();
            year = lunar.getYear();
            monthIndex = lunarMonths(year).indexOf(lunar.getMonth());
            day = lunar.getDay();
            days = LunarMonth.fromYm(year, lunar.getMonth()).getDayCount();
        } else {
            year = mDate.get(Calendar.YEAR);
            monthIndex = mDate.get(Calendar.MONTH);
            day = mDate.get(Calendar.DAY_OF_MONTH);
            days = mDate.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        set(0, items, year - first);
        List<String> months = new ArrayList<>();
        if (mLunar) {
            for (int m : lunarMonths(year)) months.add((m < 0 ? "闰" : "") + LUNAR_MONTHS[Math.abs(m) - 1] + "月");
        } else {
            for (int m = 1; m <= 12; m++) months.add(m + UNITS[1]);
        }
        set(1, months, monthIndex);
        List<String> dayItems = new ArrayList<>();
        for (int d = 1; d <= days; d++) dayItems.add(mLunar ? lunarDay(d) : d + UNITS[2]);
        set(2, dayItems, day - 1);
        for (int i = 3; i < 6; i++) {
            List<String> list = new ArrayList<>();
            for (int v = 0; v < (i == 3 ? 24 : 60); v++) list.add(v + UNITS[i]);
            set(i, list, mDate.get(FIELDS[i]));
        }
    }

    private void set(int column, List<String> items, int index) {
        if (mWheels[column] != null) mWheels[column].setItems(items, index);
    }

    private boolean shown(int column) {
        return mWheels[column] != null && mWheels[column].getVisibility() == View.VISIBLE;
    }

    private int firstYear() { return mLunar ? lunarYear(mStart) : mStart.get(Calendar.YEAR); }

    private static int lunarYear(Calendar c) {
        return Solar.fromYmd(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)).getLunar().getYear();
    }

    /** The months of a lunar year in order; a leap month is negative. */
    private static List<Integer> lunarMonths(int year) {
        List<Integer> months = new ArrayList<>();
        for (LunarMonth m : LunarYear.fromYear(year).getMonthsInYear()) months.add(m.getMonth());
        return months;
    }

    private static String lunarDay(int d) {
        if (d <= 10) return "初" + CN[d - 1];
        if (d < 20) return "十" + CN[d - 11];
        if (d == 20) return "二十";
        if (d < 30) return "廿" + CN[d - 21];
        return "三十";
    }

    private static Calendar copy(Calendar c) {
        Calendar copy = Calendar.getInstance();
        copy.setTimeInMillis(c.getTimeInMillis());
        return copy;
    }

    private static Calendar year(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, day, 0, 0, 0);
        return c;
    }
}
