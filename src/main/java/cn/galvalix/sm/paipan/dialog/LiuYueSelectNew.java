/*
 * Builds a slide-up picker where the user chooses a year and month and gets the result through
 * listener interfaces when the confirm button is pressed. The day and hour wheels are inflated but
 * hidden. The constructor inflates the given layout, wires the wheels and buttons, fills the year
 * labels, then calls reloadDate, which rebuilds the month and day lists for the current year and
 * clamps the stored indices. Wheel scroll callbacks write the selected indices into static fields;
 * the year and month callbacks also call reloadDate. On confirm, those fields index the label
 * arrays, LunarCalendar or Solar converts the labels, and the dialog is dismissed; if an exception
 * is thrown, a toast is shown instead.
 */
package cn.galvalix.sm.paipan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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

public class LiuYueSelectNew {

    /**
     * Calendar type codes compared against mYearType; the numeric value also becomes the first
     * field of the underscore-joined string given to setString.
     */
    public static final int SOLAR_CALENDAR = 1;
    public static final int LUNAR_CALENDRA = 2;
    public static final int GUDAI_CALENDRA = 3;
    /**
     * Static, like mYYYY, mMM, mDD and mHH below, so these values are shared by all instances. A
     * new instance keeps the day and hour indices left by the previous one, because the
     * constructor does not reset them.
     */
    private static int mYearType = -1;
    /**
     * Overwritten by each constructor call. The year arrays hold END_YEAR - START_YEAR labels, so
     * a start of 1925 gives 125 entries, 1925 to 2049; END_YEAR itself is never offered.
     */
    private static int START_YEAR = 1925;
    private static int DEAFULT_YEAR = 2021;
    private float mTextSize;
    private static final int END_YEAR = 2050;
    private Button gu_lunar;
    private Button userinfo_solar;
    private Button userinfo_lunar;
    private Context mContext = null;
    private View mDialogView = null;
    private Button mButtonSure = null;

    private WheelView mYear = null;
    private WheelView mMonth = null;
    private WheelView mDay = null;
    private WheelView mTime = null;
    private WheelViewAdapter mYearAdapter = null;
    private WheelViewAdapter mMonthAdapter = null;
    private WheelViewAdapter mDayAdapter = null;
    private String[] mYearArray = null;
    private String[] mGuYearArray = null;
    private String[] mMonthArray = null;
    private String[] mDayArray = null;
    private String[] mTimeArray = null;
    /**
     * mYYYY holds the actual year, not a wheel index; its index is mYYYY - START_YEAR. mMM, mDD
     * and mHH are zero-based indexes into mMonthArray, mDayArray and mTimeArray.
     */
    private static int mYYYY = DEAFULT_YEAR;
    private static int mMM = 0;
    private static int mDD = 0;
    private static int mHH = 0;
    private Dialog mDialog = null;
    private DateSelectClickListener mDateSelectClickListener = null;
    private HePanClickListener hePanClickListener = null;
    private DingPanListener mDingPanListener = null;

    /**
     * Receives the confirmed date as strings; with the ancient type selected, only setGuLunarDate
     * is called.
     */
    public interface HePanClickListener {
        void setSolarDate(String year, String month, String day, String hour, String birthday, String time);

        void setLunarDate(String year, String month, String day, String hour, String birthday, String time);

        void setGuLunarDate(String year, String month, String day, String hour, String birthday, String time);
    }

    /**
     * Used instead of date conversion when the selected hour label contains "不", and only after
     * setUnknowTime has registered it.
     */
    public interface DingPanListener {
        void setDingPanTime(int mYearType, String year, String month, String day);
    }

    //用户点击时候的监听
    public interface DateSelectClickListener {
        /**
         * Called on confirm for the lunar and solar types; setString gets the raw label string
         * before any conversion.
         */
        void setSolarDate(String year, String month, String day, String hour, String birthday, String time);

        void setLunarDate(String year, String month, String day, String hour, String birthday, String time);

        @Deprecated
        void setString(String birthday);
    }

    public void setHePanClickListener(HePanClickListener hePanClickListener) {
        this.hePanClickListener = hePanClickListener;
    }

    public void setDateSelectClickListener(DateSelectClickListener dateSelectClickListener) {
        this.mDateSelectClickListener = dateSelectClickListener;
    }

    /**
     * Precondition: startYear <= defaultYear < END_YEAR, otherwise mYYYY - START_YEAR falls
     * outside the year arrays. mm is 1-based and stored 0-based, so 3 becomes mMM 2. START_YEAR
     * and mYYYY must be set before initViews, because initViews already triggers reloadDate.
     */
    public LiuYueSelectNew(Context context, int contentLayoutId, int startYear, int defaultYear, int mm) {
        this.mYearType = LUNAR_CALENDRA;
        this.mContext = context;
        this.mDialogView = LayoutInflater.from(mContext).inflate(contentLayoutId, null);
        this.mTextSize = mContext.getResources().getDimension(R.dimen.user_date_size);
        this.START_YEAR = startYear;
        this.mYYYY = defaultYear;
        this.mMM = mm - 1;
        initViews();
        initData();
        reloadDate();
    }

    /**
     * Gives the button for the given type the rounded white background and makes the other two
     * transparent; a value other than the three codes leaves all backgrounds as they are.
     */
    private void manSelect(Button userinfo_solar, Button userinfo_lunar, Button gu_lunar, int type) {
        if (type == SOLAR_CALENDAR) {
            userinfo_solar.setBackgroundResource(R.drawable.aradius3_white_bg);
            userinfo_lunar.setBackgroundResource(R.color.transparent);
            gu_lunar.setBackgroundResource(R.color.transparent);

        } else if (type == LUNAR_CALENDRA) {
            userinfo_lunar.setBackgroundResource(R.drawable.aradius3_white_bg);
            userinfo_solar.setBackgroundResource(R.color.transparent);
            gu_lunar.setBackgroundResource(R.color.transparent);
        } else if (type == GUDAI_CALENDRA) {
            gu_lunar.setBackgroundResource(R.drawable.aradius3_white_bg);
            userinfo_lunar.setBackgroundResource(R.color.transparent);
            userinfo_solar.setBackgroundResource(R.color.transparent);
        }


    }

    private void initViews() {
        userinfo_solar = (Button) mDialogView.findViewById(R.id.userinfo_solar);
        userinfo_lunar = (Button) mDialogView.findViewById(R.id.userinfo_lunar);
        gu_lunar = (Button) mDialogView.findViewById(R.id.gu_lunar);
        // Starting colours only; the simulated solar tap below replaces them with fixed grey
        // values.
        userinfo_solar.setTextColor(MainApplication._RedTextColor);
        userinfo_lunar.setTextColor(MainApplication._BlankTextColor);
        gu_lunar.setTextColor(MainApplication._BlankTextColor);
        manSelect(userinfo_solar, userinfo_lunar, gu_lunar, SOLAR_CALENDAR);
        mYear = mDialogView.findViewById(R.id.userinfo_year);
        mYear.addScrollingListener(mYearScroolListener);
        mMonth = mDialogView.findViewById(R.id.userinfo_month);
        mMonth.addScrollingListener(mMonthScroollListener);
        mDay = (WheelView) mDialogView.findViewById(R.id.userinfo_day);
        mDay.addScrollingListener(mDayScrollingListener);
        // The day and hour wheels are hidden, so the user cannot scroll them and mDD and mHH keep
        // their stored values (0 on first use). Confirmation still indexes mDayArray[mDD] and
        // mTimeArray[mHH].
        mDay.setVisibility(View.GONE);

        mTime = (WheelView) mDialogView.findViewById(R.id.userinfo_time);
        mTime.addScrollingListener(timeListener);
        mTime.setVisibility(View.GONE);

        mDialogView.findViewById(R.id.userinfo_solar).setOnClickListener(onDateButtonClickListener);
        mDialogView.findViewById(R.id.userinfo_lunar).setOnClickListener(onDateButtonClickListener);
        mDialogView.findViewById(R.id.gu_lunar).setOnClickListener(onDateButtonClickListener);


        mButtonSure = (Button) mDialogView.findViewById(R.id.userinfo_date_ok);
        mButtonSure.setOnClickListener(onClickListener);
        // Simulates a tap on the solar button, which runs reloadDate before initData. This works
        // because START_YEAR, mYYYY and all wheels are already set at this point.
        onDateButtonClickListener.onClick(mDialogView.findViewById(R.id.userinfo_solar));

        // contentLl is the sliding panel; a tap on the surrounding allContentLl slides it out and
        // closes the dialog.
        contentLl = mDialogView.findViewById(R.id.contentLl);
        mDialogView.findViewById(R.id.allContentLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateDismiss();
            }
        });
        // Entry animation: starts one panel height below its place (Y 1.0 of its own size) and
        // slides to 0 over 300 ms with deceleration. setAnimation only attaches it, so it plays
        // when the panel is next drawn.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(300);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        contentLl.setAnimation(translateAnimation);
        if (contentLl.getVisibility() != View.VISIBLE) {
            contentLl.setVisibility(View.VISIBLE);
        }
    }

    private LinearLayout contentLl;

    /**
     * Slides the panel down by its own height over 200 ms. The dialog is dismissed only in
     * onAnimationEnd, after the slide; if the dialog was never created, fullScreenDialog is null
     * and only the panel is hidden.
     */
    private void animateDismiss() {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        translateAnimation.setDuration(200);
        contentLl.setAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (fullScreenDialog != null) fullScreenDialog.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentLl.setVisibility(View.GONE);
    }

    /**
     * Index i of both year arrays stands for year START_YEAR + i: "<year>年" in mYearArray and
     * LunarCalendar.cyclicalByYear(year) in mGuYearArray. The year adapter and position set here
     * are replaced by reloadDate, which the constructor calls next.
     */
    private void initData() {

        mYearType = LUNAR_CALENDRA;
        mYearArray = new String[END_YEAR - START_YEAR];
        for (int i = START_YEAR; i < END_YEAR; i++) {
            mYearArray[i - START_YEAR] = i + "年";
        }
        mGuYearArray = new String[END_YEAR - START_YEAR];
        for (int i = START_YEAR; i < END_YEAR; i++) {
            mGuYearArray[i - START_YEAR] = LunarCalendar.cyclicalByYear(i);
        }
        mTimeArray = mContext.getResources().getStringArray(R.array.userinfo_lunar_time);
        mYearAdapter = new WheelAdapter(mContext, mYearArray, 0);
        mYear.setViewAdapter(mYearAdapter);
        mYear.setCurrentItem(0);
        mTime.setViewAdapter(new WheelAdapter(mContext, mTimeArray, 0));
    }

    /**
     * Registers the unknown-hour listener and swaps the hour labels for the variant resource;
     * confirm checks the selected label for "不" to choose that path. Must be called after
     * construction, since it uses mContext and mTime.
     */
    public void setUnknowTime(DingPanListener mDingPanListener) {
        this.mDingPanListener = mDingPanListener;
        mTimeArray = mContext.getResources().getStringArray(R.array.userinfo_lunar_time_unknow);
        mTime.setViewAdapter(new WheelAdapter(mContext, mTimeArray, 0));
    }

    /**
     * Rebuilds the adapters from the current mYYYY, mMM and mDD. It first sets mYearType to
     * LUNAR_CALENDRA, so the else branch runs: the year wheel shows "<year>年" labels, and months
     * and days are requested with the lunar flag true.
     */
    private void reloadDate() {
        mYearType = LUNAR_CALENDRA;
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
        // || binds tighter than ?:, so this parses as LUNAR ? true : ((false || GUDAI) ? true :
        // false), which is true for the lunar or ancient type.
        mMonthArray = Tools.getAllMonth(mYYYY, mYearType == LUNAR_CALENDRA?true:false || mYearType == GUDAI_CALENDRA ? true : false);
        mMonthAdapter = new WheelAdapter(mContext, mMonthArray);
        mMonth.setViewAdapter(mMonthAdapter);
        // Clamp: if the new month list is shorter than the stored index (for example mMM 12
        // against 12 entries), mMM becomes 11. This keeps the wheel position and the confirm
        // lookup in range.
        if (mMM >= mMonthArray.length) {
            mMM = mMonthArray.length - 1;
        }
        // mMM + 1 turns the zero-based index back into a 1-based month; the same clamping then
        // applies to the day index.
        mDayArray = Tools.getAllDays(mYYYY, mMM + 1, mYearType == LUNAR_CALENDRA ? true : false || mYearType == GUDAI_CALENDRA ? true : false);
        mDayAdapter = new WheelAdapter(mContext, mDayArray);
        mDay.setViewAdapter(mDayAdapter);
        if (mDD >= mDayArray.length) {
            mDD = mDayArray.length - 1;
        }

        // Positions are restored only after every adapter is replaced, using the possibly clamped
        // indices.
        mYear.setCurrentItem(mYYYY - START_YEAR);
        mMonth.setCurrentItem(mMM);
        mDay.setCurrentItem(mDD);
    }

    /**
     * Sets mYearType, the text colours and the highlight, then calls reloadDate. reloadDate resets
     * mYearType to LUNAR_CALENDRA, so the value set in the switch does not last beyond the click.
     */
    private View.OnClickListener onDateButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.userinfo_solar:
                    mYearType = SOLAR_CALENDAR;
                    userinfo_solar.setTextColor(Color.parseColor("#333333"));
                    userinfo_lunar.setTextColor(Color.parseColor("#999999"));
                    gu_lunar.setTextColor(Color.parseColor("#999999"));
                    manSelect(userinfo_solar, userinfo_lunar, gu_lunar, SOLAR_CALENDAR);
                    break;
                case R.id.userinfo_lunar:
                    mYearType = LUNAR_CALENDRA;
                    userinfo_solar.setTextColor(Color.parseColor("#999999"));
                    userinfo_lunar.setTextColor(Color.parseColor("#333333"));
                    gu_lunar.setTextColor(Color.parseColor("#999999"));
                    manSelect(userinfo_solar, userinfo_lunar, gu_lunar, LUNAR_CALENDRA);
                    break;
                case R.id.gu_lunar:
                    mYearType = GUDAI_CALENDRA;
                    userinfo_solar.setTextColor(Color.parseColor("#999999"));
                    userinfo_lunar.setTextColor(Color.parseColor("#999999"));
                    gu_lunar.setTextColor(Color.parseColor("#333333"));
                    manSelect(userinfo_solar, userinfo_lunar, gu_lunar, GUDAI_CALENDRA);
                    break;
            }
            reloadDate();
        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                StringBuilder yyyyMMddHH = new StringBuilder();
                // Built before any branch. For example, type 2 with year "2021年" gives
                // "2_2021年_<month>_<day>_<hour>", with each part the label exactly as stored.
                yyyyMMddHH.append(mYearType).append("_").append(mYearArray[mYYYY - START_YEAR]).append("_").append(mMonthArray[mMM]).append("_").append(mDayArray[mDD]).append("_").append(mTimeArray[mHH]);
                if (mDateSelectClickListener != null) {
                    mDateSelectClickListener.setString(yyyyMMddHH.toString());
                }

                // Unknown-hour path: the year label has "年" removed, and the month and day labels
                // are passed unconverted.
                if (mDingPanListener != null && mTimeArray[mHH].contains("不")) {
                    //起卦
                    if (mYearType == GUDAI_CALENDRA) {
                        mDingPanListener.setDingPanTime(mYearType, mGuYearArray[mYYYY - START_YEAR].replace("年", ""), mMonthArray[mMM], mDayArray[mDD]);
                    } else {
                        mDingPanListener.setDingPanTime(mYearType, mYearArray[mYYYY - START_YEAR].replace("年", ""), mMonthArray[mMM], mDayArray[mDD]);
                    }
                } else {
                    // Conversion path: LunarCalendar or Solar is built from the raw labels, and
                    // the hour label is mapped through Tools.getLunarTimeNew.
                    if (mYearType == LUNAR_CALENDRA) {
                        //中国时间
                        String timer = Tools.getLunarTimeNew(mTimeArray[mHH]);
                        LunarCalendar lc = new LunarCalendar(mYearArray[mYYYY - START_YEAR], mMonthArray[mMM], mDayArray[mDD]);
                        if (mDateSelectClickListener != null)
                            mDateSelectClickListener.setLunarDate(lc.getYearString(), lc.getMonthString(), lc.getDayString(), timer, lc.getToString() + "-" + timer, lc.getToString() + "-" + timer);
                        if (hePanClickListener != null)
                            hePanClickListener.setLunarDate(lc.getYearString(), lc.getMonthString(), lc.getDayString(), mMM + "", lc.getToString() + "-" + timer, mTimeArray[mHH]);
                    } else if (mYearType == SOLAR_CALENDAR) {
                        //公历的时间
                        Solar s = new Solar(mYearArray[mYYYY - START_YEAR], mMonthArray[mMM], mDayArray[mDD]);
                        String timer = Tools.getLunarTimeNew(mTimeArray[mHH]);
                        if (mDateSelectClickListener != null)
                            mDateSelectClickListener.setSolarDate(s.getYearString(), s.getMonthString(), s.getDayString(), timer, s.toFormatHttp() + "-" + timer, mTimeArray[mHH]);
                        if (hePanClickListener != null)
                            hePanClickListener.setSolarDate(s.getYearString(), s.getMonthString(), s.getDayString(), timer, s.toFormatHttp() + "-" + timer, mTimeArray[mHH]);
                    } else if (mYearType == GUDAI_CALENDRA) {
                        LunarCalendar lc = new LunarCalendar(mYearArray[mYYYY - START_YEAR], mMonthArray[mMM], mDayArray[mDD]);
                        String timer = Tools.getLunarTimeNew(mTimeArray[mHH]);
                        hePanClickListener.setGuLunarDate(mGuYearArray[mYYYY - START_YEAR], lc.getMonthString(), lc.getDayString(), timer, mTimeArray[mHH], mTimeArray[mHH]);
                    }
                }
                // Reached only if nothing above threw; otherwise the catch shows the toast and the
                // dialog stays open.
                mDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, "日期选择错误，无法获取信息", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * The day and hour listeners only record the index; unlike the year and month listeners, they
     * rebuild nothing.
     */
    private OnWheelScrollListener mDayScrollingListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
        }

        public void onScrollingFinished(WheelView wheel) {
            mDD = wheel.getCurrentItem();
        }
    };

    private OnWheelScrollListener mYearScroolListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
        }

        public void onScrollingFinished(WheelView wheel) {
            // Turns the wheel index back into a year, e.g. index 96 with start 1925 gives 2021.
            // reloadDate then rebuilds months and days for that year and clamps mMM and mDD.
            mYYYY = wheel.getCurrentItem() + START_YEAR;
            reloadDate();

        }
    };
    private OnWheelScrollListener mMonthScroollListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
        }

        public void onScrollingFinished(WheelView wheel) {
            // A new month can have fewer days, so reloadDate rebuilds the day list and clamps mDD.
            mMM = wheel.getCurrentItem();
            reloadDate();
        }
    };

    private OnWheelScrollListener timeListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
        }

        public void onScrollingFinished(WheelView wheel) {
            mHH = wheel.getCurrentItem();
        }
    };

    /**
     * Creates the FullScreenDialog on first call and reuses it afterwards; mDialog refers to the
     * same object and is what confirm dismisses.
     */
    public void showSelectDialog() {
        if (fullScreenDialog == null) {
            fullScreenDialog = new FullScreenDialog(mContext);
            fullScreenDialog.setContentView(mDialogView);
            mDialog = fullScreenDialog;
        }
        fullScreenDialog.show();
    }

    private FullScreenDialog fullScreenDialog;


    /**
     * 日期适配器
     */
    private class WheelAdapter extends ArrayWheelAdapter<String> {
        public WheelAdapter(Context context, String[] items) {
            super(context, items);
        }

        public WheelAdapter(Context context, String[] items, int current) {
            super(context, items);
        }

        /**
         * After the base styling, each item gets the size read from R.dimen.user_date_size in the
         * constructor and a sans-serif typeface.
         */
        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTextSize(mTextSize);
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }
    }
}
