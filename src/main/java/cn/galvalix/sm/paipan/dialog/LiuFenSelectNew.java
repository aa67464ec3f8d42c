/*
 * Shows a slide-up panel in a full-screen dialog where the user picks a year, month, day, a
 * two-hour period and a ten-minute slot within it, and hands the choice to whichever listeners are
 * set. The constructor inflates the layout, wires the five wheels and three calendar buttons, then
 * fills the wheels. showSelectDialog must run before the confirm button is used, since it creates
 * the dialog that confirming dismisses. The selection lives in static index fields that the scroll
 * listeners update when a wheel stops: year and month changes call reloadDate, which rebuilds the
 * month and day lists from Tools and clamps the indexes, and hour changes call mFen to rebuild the
 * slot labels. On confirm the texts at those indexes become LunarCalendar or Solar values and go
 * to DateSelectClickListener, HePanClickListener or DingPanListener, depending on the calendar
 * type and the chosen time text.
 */
package cn.galvalix.sm.paipan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.MainApplication;
import cn.galvalix.sm.paipan.Tools;
import cn.galvalix.sm.paipan.userinfo.edit.ArrayWheelAdapter;
import cn.galvalix.sm.paipan.userinfo.edit.FullScreenDialog;
import cn.galvalix.sm.paipan.userinfo.edit.OnWheelScrollListener;
import cn.galvalix.sm.paipan.userinfo.edit.WheelView;
import cn.galvalix.sm.paipan.userinfo.edit.WheelViewAdapter;
import cn.galvalix.sm.paipan.util.LunarCalendar;
import cn.galvalix.sm.paipan.util.Solar;

public class LiuFenSelectNew {
    /**
     * Calendar type codes held in mYearType; the confirm handler picks its branch from them, and
     * the deprecated setString summary starts with the code.
     */
    public static final int SOLAR_CALENDAR = 1;
    public static final int LUNAR_CALENDRA = 2;
    public static final int GUDAI_CALENDRA = 3;

    /**
     * Exclusive upper bound: year arrays cover START_YEAR to END_YEAR - 1, so with a start of 1925
     * they hold 125 entries ending at 2049.
     */
    private static final int END_YEAR = 2050;
    /**
     * This field and the selection fields below, including minute, are static, so all instances
     * share them and each constructor overwrites what an earlier one set.
     */
    private static int mYearType=-1;
    private static int START_YEAR = 1925; // 起始年，这在加载时就决定的
    /**
     * Only mYYYY's initial value; the constructor replaces it with defYear.
     */
    private static int DEAFULT_YEAR = 2021;//默认转化的年份
    private static int mYYYY = DEAFULT_YEAR;
    /**
     * mMM and mDD are zero-based indexes into mMonthArray and mDayArray, not month or day numbers;
     * reloadDate clamps them to the current array lengths.
     */
    private static int mMM = 0;
    private static int mDD = 0;
    /**
     * Index of the two-hour period: it selects the entry of mTimeArray and the label set built by
     * mFen, where 0 is the period around midnight.
     */
    private static int mHH = 0;
    private Context mContext = null;
    private Button gu_lunar;
    private WheelAdapter mFenAdapter;
    /**
     * Index of the ten-minute slot in mFenArray, 0 to 11 when set from the wheel.
     */
    private static int minute = 0;
    private Button userinfo_lunar;
    private Button userinfo_solar;

    private View mDialogView = null;
    private Button mButtonSure = null;
    private WheelView mYear = null;
    private WheelView mMonth = null;
    private WheelView mDay = null;
    private WheelView mTime = null;
    private WheelView mFen = null;
    private WheelViewAdapter mYearAdapter = null;
    private WheelViewAdapter mMonthAdapter = null;
    private WheelViewAdapter mDayAdapter = null;

    private String[] mYearArray = null;
    private String[] mGuYearArray = null;
    private String[] mMonthArray = null;
    private String[] mDayArray = null;
    private String[] mTimeArray = null;
    private Dialog mDialog = null;
    private DateSelectClickListener mDateSelectClickListener = null;
    private HePanClickListener hePanClickListener = null;
    private DingPanListener mDingPanListener = null;

    /**
     * Read once from the user_date_size dimension and applied by WheelAdapter to every wheel item.
     */
    private float mTextSize;

    private LinearLayout contentLl;
    private FullScreenDialog fullScreenDialog;

    public LiuFenSelectNew(Context context, int dialogViewLayoutId, int startYear, int defYear,
                           int defMonth, int defDay, int defHour,int defminute) {
        super();
        mYearType=LUNAR_CALENDRA;
        this.mContext = context;
        mDialogView = LayoutInflater.from(mContext).inflate(dialogViewLayoutId, null);
        LiuFenSelectNew.START_YEAR = startYear;
        mYYYY = defYear;
        // One-based month and day become zero-based wheel indexes, e.g. defMonth 3 gives 2.
        mMM = defMonth - 1;
        mDD = defDay - 1;
        mHH = defHour;
        // Integer division maps minutes to a slot index: 45 gives 4, 9 gives 0.
        minute=defminute/10;
        Log.e("fenjson",""+minute);
        mTextSize = mContext.getResources().getDimension(R.dimen.user_date_size);
        // initViews must come first because it looks up the wheels that initData and reloadDate
        // fill. A startYear above END_YEAR makes the year arrays' length negative, which throws
        // NegativeArraySizeException.
        initViews();
        initData();
        reloadDate();
    }

    public void setHePanClickListener(HePanClickListener hePanClickListener) {
        this.hePanClickListener = hePanClickListener;
    }

    public void setDateSelectClickListener(DateSelectClickListener mDateSelectClickListener) {
        this.mDateSelectClickListener = mDateSelectClickListener;
    }

    /**
     * Callback for the picked date and time; setString gets the underscore-joined summary whenever
     * a listener is set, before any of the type-specific methods.
     */
    public interface DateSelectClickListener {
        @Deprecated
        void setString(String mString);

        void setSolarDate(String year, String month, String date, String hour, String ditancePaipanDate, String paipanDate);

        void setLunarDate(String year, String month, String date, String hour,
                          String ditancePaipanDate, String paipanDate);

    }

    /**
     * Second callback; setGuLunarDate is called only from the GUDAI branch of the confirm handler.
     */
    public interface HePanClickListener {
        void setSolarDate(String year, String month, String date, String hour, String ditancePaipanDate, String paipanDate);

        void setLunarDate(String year, String month, String date, String hour, String ditancePaipanDate, String paipanDate);

        void setGuLunarDate(String year, String month, String date, String twoHour, String ditancePaipanDate, String paipanDate);
    }

    /**
     * Called when set through setUnknowTime and the chosen time text contains 不; it gets the year
     * without its 年 suffix plus the month and day texts.
     */
    public interface DingPanListener {
        void setDingPanTime(int type, String year, String month, String date);
    }

    /**
     * Marks one of three buttons as selected by giving it the rounded white background and
     * clearing the other two; pos 1, 2 and 3 select the first, second and third argument, and any
     * other value changes nothing.
     */
    private void manSelect(final Button userinfo_sex_man, final Button userinfo_sex_wonman, final Button gu_lunar, int pos) {
        if (pos
                == 1) {
            userinfo_sex_man
                    .setBackgroundResource(R.drawable.aradius3_white_bg);
            userinfo_sex_wonman
                    .setBackgroundResource(R.color.transparent);
            gu_lunar
                    .setBackgroundResource(R.color.transparent);

        } else if (pos
                == 2) {
            userinfo_sex_wonman
                    .setBackgroundResource(R.drawable.aradius3_white_bg);
            userinfo_sex_man
                    .setBackgroundResource(R.color.transparent);
            gu_lunar
                    .setBackgroundResource(R.color.transparent);

        } else if (pos
                == 3) {
            gu_lunar
                    .setBackgroundResource(R.drawable.aradius3_white_bg);
            userinfo_sex_wonman
                    .setBackgroundResource(R.color.transparent);
            userinfo_sex_man
                    .setBackgroundResource(R.color.transparent);
        }

    }

    /**
     * Looks up the calendar buttons and the five wheels, attaches the scroll and click listeners,
     * and starts the slide-in animation of the content panel.
     */
    private void initViews() {

        userinfo_solar = (Button) mDialogView.findViewById(R.id.userinfo_solar);
        userinfo_lunar = (Button) mDialogView.findViewById(R.id.userinfo_lunar);
        gu_lunar = (Button) mDialogView.findViewById(R.id.gu_lunar);
        userinfo_solar.setTextColor(MainApplication._RedTextColor);
        userinfo_lunar.setTextColor(MainApplication._BlankTextColor);
        gu_lunar.setTextColor(MainApplication._BlankTextColor);
        manSelect(userinfo_solar, userinfo_lunar, gu_lunar, 1);
        mYear = (WheelView) mDialogView.findViewById(R.id.userinfo_year);
        mYear.addScrollingListener(mYearScroolListener);
        mMonth = (WheelView) mDialogView.findViewById(R.id.userinfo_month);
        mMonth.addScrollingListener(mMonthScroollListener);
        mDay = (WheelView) mDialogView.findViewById(R.id.userinfo_day);
        mDay.addScrollingListener(mDayScrollingListener);
        mTime = (WheelView) mDialogView.findViewById(R.id.userinfo_time);
        mTime.addScrollingListener(timeListener);
        mFen = (WheelView) mDialogView.findViewById(R.id.userinfo_fen);
        mFen.addScrollingListener(timeListener1);
        mDialogView.findViewById(R.id.userinfo_solar).setOnClickListener(onDateButtonClickListener);
        mDialogView.findViewById(R.id.userinfo_lunar).setOnClickListener(onDateButtonClickListener);
        mDialogView.findViewById(R.id.gu_lunar).setOnClickListener(onDateButtonClickListener);
        mButtonSure = (Button) mDialogView.findViewById(R.id.userinfo_date_ok);
        mButtonSure.setOnClickListener(onClickListener);
        // Simulates a tap on the solar button, which recolours and highlights it, replacing the
        // colours set above, and calls reloadDate before initData has run.
        onDateButtonClickListener.onClick(mDialogView.findViewById(R.id.userinfo_solar));

        contentLl = (LinearLayout) mDialogView.findViewById(R.id.contentLl);
        // Taps on the outer container close the picker with the slide-out animation.
        mDialogView.findViewById(R.id.allContentLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateDismiss();
            }
        });

        // Enters by sliding up from one full panel height below to its resting place over 300 ms,
        // slowing toward the end.
        TranslateAnimation translateAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnim.setDuration(300);
        translateAnim.setInterpolator(new android.view.animation.DecelerateInterpolator());
        contentLl.setAnimation(translateAnim);
        if (contentLl.getVisibility() != View.VISIBLE) {
            contentLl.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Slides the panel down by its own height over 200 ms and dismisses the dialog only in
     * onAnimationEnd, so the slide can play first; the panel is hidden at once and
     * showSelectDialog makes it visible again.
     */
    private void animateDismiss() {
        TranslateAnimation translateAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        translateAnim.setDuration(200);
        contentLl.setAnimation(translateAnim);
        translateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The dialog exists only after showSelectDialog has run, hence the null check.
                if (fullScreenDialog != null) {
                    fullScreenDialog.dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentLl.setVisibility(View.GONE);
    }

    /**
     * Builds the numbered and sexagenary year lists, loads the period names from resources, fills
     * the year and time wheels, then builds the slot labels for the current period.
     */
    private void initData() {
        mYearType = LUNAR_CALENDRA;

        // One entry per year, indexed by year - START_YEAR, e.g. 1990 sits at index 65 when
        // START_YEAR is 1925.
        mYearArray = new String[END_YEAR - START_YEAR];

        for (int i = START_YEAR; i < END_YEAR; i++) {
            mYearArray[i - START_YEAR] = i + "年";
        }
        // Same indexing as mYearArray, so one wheel index names the same year in both lists.
        mGuYearArray = new String[END_YEAR - START_YEAR];

        for (int i = START_YEAR; i < END_YEAR; i++) {
            mGuYearArray[i - START_YEAR] = LunarCalendar.cyclicalByYear(i);
        }

        // mTimeArray is indexed by mHH; setUnknowTime may later replace it with a list that has an
        // unknown-time entry.
        mTimeArray = mContext.getResources().getStringArray(R.array.userinfo_lunar_time1);
        mYearAdapter = new WheelAdapter(mContext, mYearArray, 0);
        mYear.setViewAdapter(mYearAdapter);
        mYear.setCurrentItem(0);

        WheelAdapter wheelAdapter = new WheelAdapter(mContext, mTimeArray, 0);
        mTime.setViewAdapter(wheelAdapter);
        // mFen reads mHH, which the constructor has already set.
        mFen();
    }

    /**
     * Fills twelve ten-minute labels covering the two hours of period mHH: apart from period 0,
     * slot k covers hour 2 * mHH - 1 + k / 6 at minutes (k % 6) * 10 to that plus 9, e.g. mHH 4
     * and k 8 give 08:20-08:29. A period outside 0 to 11 leaves every label null. minute is not
     * reset here, so the same slot index applies to the new period.
     */
    private void mFen() {
        mFenArray = new String[12];
        switch (mHH) {
            // Index 0 spans midnight and, by the same rule, starts at 23:00: the first six slots are
            // 23:00 to 23:59 and the last six are 00:00 to 00:59.
            case 0:
                mFenArray[0] = "23:00-23:09";
                mFenArray[1] = "23:10-23:19";
                mFenArray[2] = "23:20-23:29";
                mFenArray[3] = "23:30-23:39";
                mFenArray[4] = "23:40-23:49";
                mFenArray[5] = "23:50-23:59";
                mFenArray[6] = "00:00-00:09";
                mFenArray[7] = "00:10-00:19";
                mFenArray[8] = "00:20-00:29";
                mFenArray[9] = "00:30-00:39";
                mFenArray[10] = "00:40-00:49";
                mFenArray[11] = "00:50-00:59";
                break;
            case 1:
                mFenArray[0] = "01:00-01:09";
                mFenArray[1] = "01:10-01:19";
                mFenArray[2] = "01:20-01:29";
                mFenArray[3] = "01:30-01:39";
                mFenArray[4] = "01:40-01:49";
                mFenArray[5] = "01:50-01:59";
                mFenArray[6] = "02:00-02:09";
                mFenArray[7] = "02:10-02:19";
                mFenArray[8] = "02:20-02:29";
                mFenArray[9] = "02:30-02:39";
                mFenArray[10] = "02:40-02:49";
                mFenArray[11] = "02:50-02:59";
                break;
            case 2:
                mFenArray[0] = "03:00-03:09";
                mFenArray[1] = "03:10-03:19";
                mFenArray[2] = "03:20-03:29";
                mFenArray[3] = "03:30-03:39";
                mFenArray[4] = "03:40-03:49";
                mFenArray[5] = "03:50-03:59";
                mFenArray[6] = "04:00-04:09";
                mFenArray[7] = "04:10-04:19";
                mFenArray[8] = "04:20-04:29";
                mFenArray[9] = "04:30-04:39";
                mFenArray[10] = "04:40-04:49";
                mFenArray[11] = "04:50-04:59";
                break;
            case 3:
                mFenArray[0] = "05:00-05:09";
                mFenArray[1] = "05:10-05:19";
                mFenArray[2] = "05:20-05:29";
                mFenArray[3] = "05:30-05:39";
                mFenArray[4] = "05:40-05:49";
                mFenArray[5] = "05:50-05:59";
                mFenArray[6] = "06:00-06:09";
                mFenArray[7] = "06:10-06:19";
                mFenArray[8] = "06:20-06:29";
                mFenArray[9] = "06:30-06:39";
                mFenArray[10] = "06:40-06:49";
                mFenArray[11] = "06:50-06:59";
                break;
            case 4:
                mFenArray[0] = "07:00-07:09";
                mFenArray[1] = "07:10-07:19";
                mFenArray[2] = "07:20-07:29";
                mFenArray[3] = "07:30-07:39";
                mFenArray[4] = "07:40-07:49";
                mFenArray[5] = "07:50-07:59";
                mFenArray[6] = "08:00-08:09";
                mFenArray[7] = "08:10-08:19";
                mFenArray[8] = "08:20-08:29";
                mFenArray[9] = "08:30-08:39";
                mFenArray[10] = "08:40-08:49";
                mFenArray[11] = "08:50-08:59";
                break;
            case 5:
                mFenArray[0] = "09:00-09:09";
                mFenArray[1] = "09:10-09:19";
                mFenArray[2] = "09:20-09:29";
                mFenArray[3] = "09:30-09:39";
                mFenArray[4] = "09:40-09:49";
                mFenArray[5] = "09:50-09:59";
                mFenArray[6] = "10:00-10:09";
                mFenArray[7] = "10:10-10:19";
                mFenArray[8] = "10:20-10:29";
                mFenArray[9] = "10:30-10:39";
                mFenArray[10] = "10:40-10:49";
                mFenArray[11] = "10:50-10:59";
                break;
            case 6:
                mFenArray[0] = "11:00-11:09";
                mFenArray[1] = "11:10-11:19";
                mFenArray[2] = "11:20-11:29";
                mFenArray[3] = "11:30-11:39";
                mFenArray[4] = "11:40-11:49";
                mFenArray[5] = "11:50-11:59";
                mFenArray[6] = "12:00-12:09";
                mFenArray[7] = "12:10-12:19";
                mFenArray[8] = "12:20-12:29";
                mFenArray[9] = "12:30-12:39";
                mFenArray[10] = "12:40-12:49";
                mFenArray[11] = "12:50-12:59";
                break;
            case 7:
                mFenArray[0] = "13:00-13:09";
                mFenArray[1] = "13:10-13:19";
                mFenArray[2] = "13:20-13:29";
                mFenArray[3] = "13:30-13:39";
                mFenArray[4] = "13:40-13:49";
                mFenArray[5] = "13:50-13:59";
                mFenArray[6] = "14:00-14:09";
                mFenArray[7] = "14:10-14:19";
                mFenArray[8] = "14:20-14:29";
                mFenArray[9] = "14:30-14:39";
                mFenArray[10] = "14:40-14:49";
                mFenArray[11] = "14:50-14:59";
                break;
            case 8:
                mFenArray[0] = "15:00-15:09";
                mFenArray[1] = "15:10-15:19";
                mFenArray[2] = "15:20-15:29";
                mFenArray[3] = "15:30-15:39";
                mFenArray[4] = "15:40-15:49";
                mFenArray[5] = "15:50-15:59";
                mFenArray[6] = "16:00-16:09";
                mFenArray[7] = "16:10-16:19";
                mFenArray[8] = "16:20-16:29";
                mFenArray[9] = "16:30-16:39";
                mFenArray[10] = "16:40-16:49";
                mFenArray[11] = "16:50-16:59";
                break;
            case 9:
                mFenArray[0] = "17:00-17:09";
                mFenArray[1] = "17:10-17:19";
                mFenArray[2] = "17:20-17:29";
                mFenArray[3] = "17:30-17:39";
                mFenArray[4] = "17:40-17:49";
                mFenArray[5] = "17:50-17:59";
                mFenArray[6] = "18:00-18:09";
                mFenArray[7] = "18:10-18:19";
                mFenArray[8] = "18:20-18:29";
                mFenArray[9] = "18:30-18:39";
                mFenArray[10] = "18:40-18:49";
                mFenArray[11] = "18:50-18:59";
                break;
            case 10:
                mFenArray[0] = "19:00-19:09";
                mFenArray[1] = "19:10-19:19";
                mFenArray[2] = "19:20-19:29";
                mFenArray[3] = "19:30-19:39";
                mFenArray[4] = "19:40-19:49";
                mFenArray[5] = "19:50-19:59";
                mFenArray[6] = "20:00-20:09";
                mFenArray[7] = "20:10-20:19";
                mFenArray[8] = "20:20-20:29";
                mFenArray[9] = "20:30-20:39";
                mFenArray[10] = "20:40-20:49";
                mFenArray[11] = "20:50-20:59";
                break;
            case 11:
                mFenArray[0] = "21:00-21:09";
                mFenArray[1] = "21:10-21:19";
                mFenArray[2] = "21:20-21:29";
                mFenArray[3] = "21:30-21:39";
                mFenArray[4] = "21:40-21:49";
                mFenArray[5] = "21:50-21:59";
                mFenArray[6] = "22:00-22:09";
                mFenArray[7] = "22:10-22:19";
                mFenArray[8] = "22:20-22:29";
                mFenArray[9] = "22:30-22:39";
                mFenArray[10] = "22:40-22:49";
                mFenArray[11] = "22:50-22:59";
                break;
            default:
                break;
        }
        mFenAdapter = new WheelAdapter(mContext, mFenArray, 0);
        mFen.setViewAdapter(mFenAdapter);
    }

    // 农历--不知道出生具体时间
    public void setUnknowTime(DingPanListener listener) {
        // Besides storing the listener, swaps the period list for the resource that includes an
        // unknown-time entry; the confirm handler looks for 不 in the chosen text to route to this
        // listener.
        mDingPanListener = listener;
        mTimeArray = mContext.getResources().getStringArray(R.array.userinfo_lunar_time_unknow);
        mTime.setViewAdapter(new WheelAdapter(mContext, mTimeArray, 0));
    }

    /**
     * Rebuilds the year, month and day wheels for the stored year and month and moves every wheel
     * to the stored indexes; runs after each calendar button tap and whenever the year or month
     * wheel stops.
     */
    private void reloadDate() {
        mYearType = LUNAR_CALENDRA;

        // Both branches produce END_YEAR - START_YEAR entries, so mYYYY - START_YEAR stays a valid
        // year index whichever list is shown.
        if (mYearType == GUDAI_CALENDRA) {
            mGuYearArray = new String[END_YEAR - START_YEAR];

            for (int i = START_YEAR; i < END_YEAR; i++) {
                mGuYearArray[i - START_YEAR] = LunarCalendar.cyclicalByYear(i);
            }
            mYearAdapter = new WheelAdapter(mContext, mGuYearArray);
            mYear.setViewAdapter(mYearAdapter);
        } else {
            mYearArray = new String[END_YEAR - START_YEAR];

            for (int i = START_YEAR; i < END_YEAR; i++) {
                mYearArray[i - START_YEAR] = i + "年";
            }
            mYearAdapter = new WheelAdapter(mContext, mYearArray);
            mYear.setViewAdapter(mYearAdapter);
        }

        // Month names come from Tools for mYYYY, with the flag asking for the lunar list under the
        // lunar and GUDAI types.
        mMonthArray = Tools.getAllMonth(mYYYY, mYearType == LUNAR_CALENDRA||mYearType ==GUDAI_CALENDRA);
        mMonthAdapter = new WheelAdapter(mContext, mMonthArray);
        mMonth.setViewAdapter(mMonthAdapter);
        // Clamps the month index when the new year has fewer months, e.g. index 12 becomes 11 for
        // a twelve-entry list; the day list below is built from the one-based month mMM + 1, so
        // this clamp has to come first.
        if (mMM >= mMonthArray.length) {
            mMM = mMonthArray.length - 1;
        }

        // 设置号次
        mDayArray = Tools.getAllDays(mYYYY, mMM + 1, mYearType == LUNAR_CALENDRA||mYearType ==GUDAI_CALENDRA);

        mDayAdapter = new WheelAdapter(mContext, mDayArray);
        mDay.setViewAdapter(mDayAdapter);
        // Same clamp for the day, e.g. index 30 (the 31st) becomes 29 in a 30-day month.
        if (mDD >= mDayArray.length) {
            mDD = mDayArray.length - 1;
        }
        // Current items are set only after all adapters are replaced, so each index refers to the
        // new lists; the year index is mYYYY - START_YEAR, e.g. 1990 - 1925 = 65.
        mYear.setCurrentItem(mYYYY - START_YEAR);
        mMonth.setCurrentItem(mMM);
        mDay.setCurrentItem(mDD);
        mTime.setCurrentItem(mHH);

        mFen.setCurrentItem(minute);
    }

    /**
     * Creates the full-screen dialog on first use and reuses it afterwards; mDialog, which the
     * confirm handler dismisses, is assigned only here. The panel is made visible again because
     * animateDismiss left it GONE.
     */
    public void showSelectDialog() {
        if (fullScreenDialog == null) {
            fullScreenDialog = new FullScreenDialog(mContext);
            fullScreenDialog.setContentView(mDialogView);
            mDialog = fullScreenDialog;
        }
        contentLl.setVisibility(View.VISIBLE);
        fullScreenDialog.show();
    }

    /**
     * Array adapter that gives every wheel item the shared text size and a sans-serif typeface;
     * both constructors hand the array straight to ArrayWheelAdapter.
     */
    private class WheelAdapter extends ArrayWheelAdapter<String> {

        public WheelAdapter(Context mContext, String[] mArrays) {
            super(mContext, mArrays);
        }

        public WheelAdapter(Context mContext, String[] mTimeArray, int i) {
            super(mContext, mTimeArray);
        }

        @Override
        protected void configureTextView(TextView textView) {
            super.configureTextView(textView);
            textView.setTextSize(mTextSize);
            textView.setTypeface(Typeface.SANS_SERIF);

        }

        @Override
        public View getItem(int paramInt, View paramView, ViewGroup paramViewGroup) {
            View tView = super.getItem(paramInt, paramView, paramViewGroup);
            return tView;
        }
    }

    /**
     * Calendar buttons: each sets mYearType, shows its own label in dark grey and the others in
     * light grey, moves the white background with manSelect, then rebuilds the wheels through
     * reloadDate.
     */
    private View.OnClickListener onDateButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if(i== R.id.userinfo_solar) {
                mYearType = SOLAR_CALENDAR;
                userinfo_solar.setTextColor(Color.parseColor("#333333"));
                userinfo_lunar.setTextColor(Color.parseColor("#999999"));
                gu_lunar.setTextColor(Color.parseColor("#999999"));
                manSelect(userinfo_solar, userinfo_lunar, gu_lunar, 1);
            }else if(i== R.id.userinfo_lunar) {
                mYearType = LUNAR_CALENDRA;
                userinfo_solar.setTextColor(Color.parseColor("#999999"));
                userinfo_lunar.setTextColor(Color.parseColor("#333333"));
                gu_lunar.setTextColor(Color.parseColor("#999999"));
                manSelect(userinfo_solar, userinfo_lunar, gu_lunar, 2);
            }else if(i== R.id.gu_lunar) {
                mYearType = GUDAI_CALENDRA;
                userinfo_solar.setTextColor(Color.parseColor("#999999"));
                userinfo_lunar.setTextColor(Color.parseColor("#999999"));
                gu_lunar.setTextColor(Color.parseColor("#333333"));
                manSelect(userinfo_solar, userinfo_lunar, gu_lunar, 3);
            }
            reloadDate();
        }
    };
    /**
     * Confirm button: reads the texts at the stored indexes, reports them to the listeners and
     * dismisses the dialog. Any exception, such as an index outside an array or no dialog yet,
     * lands in the catch block, which shows a toast and leaves the dialog open.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                StringBuilder sb = new StringBuilder();

                // The summary is the type code, year, month, day and period texts joined by
                // underscores, e.g. starting 2_1990年_ for lunar 1990.
                sb.append(mYearType).append("_");
                sb.append(mYearArray[mYYYY - START_YEAR]).append("_");
                sb.append(mMonthArray[mMM]).append("_");
                sb.append(mDayArray[mDD]).append("_");
                sb.append(mTimeArray[mHH]);
                if (mDateSelectClickListener != null) {
                    mDateSelectClickListener.setString(sb.toString());
                }
                // An unknown-time choice goes to the DingPan listener and skips the type-specific
                // callbacks below; the year text drops its 年 suffix, so 1990年 becomes 1990.
                if (mDingPanListener != null && mTimeArray[mHH].contains("不")) {
				    if (mYearType == GUDAI_CALENDRA) {
                        mDingPanListener.setDingPanTime(mYearType, mGuYearArray[mYYYY - START_YEAR].replace("年", ""), mMonthArray[mMM], mDayArray[mDD]);

                    } else {
                        mDingPanListener.setDingPanTime(mYearType, mYearArray[mYYYY - START_YEAR].replace("年", ""), mMonthArray[mMM], mDayArray[mDD]);
                    }

                } else if (mYearType == LUNAR_CALENDRA) {
                    // Tools converts the period text into the form passed on; the combined date
                    // string is LunarCalendar's text, a hyphen and that form.
                    String lunarTimeNew = Tools.getLunarTimeNew(mTimeArray[mHH]);
                    LunarCalendar lc = new LunarCalendar(mYearArray[mYYYY - START_YEAR], mMonthArray[mMM], mDayArray[mDD]);
                    if (mDateSelectClickListener != null) {
                        mDateSelectClickListener.setLunarDate(lc.getYearString(),
                                lc.getMonthString(), lc.getDayString(), lunarTimeNew, lc.getToString() + "-" + lunarTimeNew,
                                lc.getToString() + "-" + lunarTimeNew);
                    }
                    if (hePanClickListener != null) {
                        // 时辰和分钟以序号传出
                        hePanClickListener.setLunarDate(lc.getYearString(),
                                lc.getMonthString(), lc.getDayString(), mHH + "", minute + "", mTimeArray[mHH]);
                    }
                } else if (mYearType == SOLAR_CALENDAR) {
                    // The solar branch gives both listeners the same arguments, with the raw
                    // period text last.
                    Solar lc = new Solar(mYearArray[mYYYY - START_YEAR], mMonthArray[mMM], mDayArray[mDD]);
                    String lunarTimeNew = Tools.getLunarTimeNew(mTimeArray[mHH]);

                    if (mDateSelectClickListener != null) {
                        mDateSelectClickListener.setSolarDate(lc.getYearString(), lc.getMonthString(), lc.getDayString(), lunarTimeNew,
                                lc.toFormatHttp() + "-" + lunarTimeNew,
                                mTimeArray[mHH]);
                    }
                    if (hePanClickListener != null) {
                        hePanClickListener.setSolarDate(lc.getYearString(), lc.getMonthString(), lc.getDayString(), lunarTimeNew,
                                lc.toFormatHttp() + "-" + lunarTimeNew,
                                mTimeArray[mHH]);
                    }
                } else if (mYearType == GUDAI_CALENDRA) {
                    // Month and day still come from LunarCalendar, but the year passed on is the
                    // sexagenary name; hePanClickListener must be set here, otherwise the call
                    // throws and the catch block shows the toast.
                    LunarCalendar lc = new LunarCalendar(mYearArray[mYYYY - START_YEAR], mMonthArray[mMM], mDayArray[mDD]);
                    String lunarTimeNew = Tools.getLunarTimeNew(mTimeArray[mHH]);
                    hePanClickListener.setGuLunarDate(mGuYearArray[mYYYY - START_YEAR],
                            lc.getMonthString(), lc.getDayString(), lunarTimeNew, mTimeArray[mHH], mTimeArray[mHH]);
                }
                // Reached only when every step above succeeded.
                mDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            Toast.makeText(mContext,"日期选择错误，无法获取信息",Toast.LENGTH_LONG).show();
            }
        }
    };
    /**
     * Labels for the twelve ten-minute slots of the current period, rebuilt by mFen.
     */
    private String[] mFenArray = null;

    /**
     * Scroll listeners act only when a wheel stops: day and minute just store the index, year and
     * month call reloadDate so the month and day lists match, and the hour wheel rebuilds the slot
     * labels.
     */
    private OnWheelScrollListener mDayScrollingListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheelView) {
        }

        @Override
        public void onScrollingFinished(WheelView wheelView) {
            mDD = wheelView.getCurrentItem();
        }
    };
    private OnWheelScrollListener mYearScroolListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheelView) {
        }

        @Override
        public void onScrollingFinished(WheelView wheelView) {
            // Wheel index back to a year, e.g. index 65 with START_YEAR 1925 gives 1990.
            mYYYY = wheelView.getCurrentItem() + START_YEAR;
            reloadDate();
        }
    };
    private OnWheelScrollListener mMonthScroollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheelView) {
        }

        @Override
        public void onScrollingFinished(WheelView wheelView) {
            mMM = wheelView.getCurrentItem();
            reloadDate();
        }
    };
    private OnWheelScrollListener timeListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView paramWheelView) {
        }

        @Override
        public void onScrollingFinished(WheelView paramWheelView) {
            // Changing the period rebuilds the slot labels; minute keeps its index, so slot 3 of
            // the old period becomes slot 3 of the new one.
            mHH = paramWheelView.getCurrentItem();
            mFen();
        }
    };
    private OnWheelScrollListener timeListener1 = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView paramWheelView) {
        }

        @Override
        public void onScrollingFinished(WheelView paramWheelView) {
            // Only the index is stored; the lunar branch of the confirm handler passes it on as
            // text.
            minute = paramWheelView.getCurrentItem();
        }
    };

}
