// Stand-in for com.necer.calendar.BaseCalendar (necer NCalendar, not served): a month grid (weeks
// start on Sunday) above the calendar's own child views. Tapping a day, a sideways swipe (to the
// same day of the next or previous month), jumpDate and toToday select a date; each new selection,
// and today's once it is first shown, goes to the OnCalendarChangedListener.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.necer.listener.OnCalendarChangedListener;

import org.joda.time.LocalDate;

public class BaseCalendar extends LinearLayout {
    private final LinearLayout mGrid;
    private final GestureDetector mGesture;
    private LocalDate mSelected = LocalDate.now();
    private LocalDate mReported;
    private OnCalendarChangedListener mListener;

    public BaseCalendar(Context context) { this(context, null); }

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mGrid = new LinearLayout(context);
        mGrid.setOrientation(VERTICAL);
        addView(mGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) <= Math.abs(vy)) return false;
                select(mSelected.plusMonths(vx < 0 ? 1 : -1));
                return true;
            }
        });
        showMonth();
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        mListener = listener;
        post(new Runnable() {
            public void run() {
                if (mReported == null) report();
            }
        });
    }

    /** Selects a date given as yyyy-MM-dd; text that is no date is ignored. */
    public void jumpDate(String date) {
        try {
            select(LocalDate.parse(date));
        } catch (IllegalArgumentException | NullPointerException e) {
            // not a date: the selection stays
        }
    }

    public void toToday() { select(LocalDate.now()); }

    private void select(LocalDate date) {
        mSelected = date;
        showMonth();
        if (!date.equals(mReported)) report();
    }

    private void report() {
        mReported = mSelected;
        if (mListener != null)
            mListener.onCalendarChange(this, mSelected.getYear(), mSelected.getMonthOfYear(), mSelected);
    }

    private void showMonth() {
        mGrid.removeAllViews();
        LocalDate first = mSelected.withDayOfMonth(1);
        LocalDate day = first.minusDays(first.getDayOfWeek() % 7);
        for (int week = 0; week < 6; week++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++, day = day.plusDays(1)) {
                final LocalDate date = day;
                TextView cell = new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, 12, 0, 12);
                cell.setText(String.valueOf(date.getDayOfMonth()));
                cell.setTextColor(date.getMonthOfYear() == first.getMonthOfYear() ? Color.BLACK : Color.LTGRAY);
                if (date.equals(mSelected)) cell.setBackgroundColor(0x33ff0000);
                cell.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) { select(date); }
                });
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            mGrid.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mGesture.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
