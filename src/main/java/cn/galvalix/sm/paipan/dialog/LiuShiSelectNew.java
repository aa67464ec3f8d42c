/*
 * Builds a slide-up date and hour picker inside a full-screen dialog, with year, month, day and
 * hour wheels and three buttons that pick solar, lunar or gudai year labels. The selection lives
 * in static fields for type, year and month, day and hour indexes, which the scroll listeners
 * update. When a year or month scroll finishes, reloadDate rebuilds the month and day lists from
 * Tools and clamps the stored indexes to fit them. The confirm button reads the fields back as
 * indexes into the label arrays, passes the date to whichever listener interfaces are registered,
 * and then closes the dialog. The constructor must call initViews before initData and reloadDate,
 * because both use the wheels that initViews looks up.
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

public class LiuShiSelectNew {
    /**
     * Values stored in mYearType and put first in the setString result; manSelect uses the same
     * numbers 1, 2 and 3 for its button positions.
     */
    public static final int SOLAR_CALENDAR = 1;
    public static final int LUNAR_CALENDRA = 2;
    public static final int GUDAI_CALENDRA = 3;

    /**
     * Not final: the constructor overwrites it, and since it is static every instance shares the
     * latest value; all year arrays and year indexes are offset by it.
     */
    private static int START_YEAR = 1925;
    private static int DEAFULT_YEAR = 2021;
    /**
     * Exclusive upper bound: each year array holds END_YEAR - START_YEAR labels, so a start of
     * 1925 gives 125 entries, 1925年 through 2049年.
     */
    private static final int END_YEAR = 2050;
    /**
     * 1表示公历 2表示阴历 3表示古历
     */
    private static int mYearType = -1;
    /**
     * Holds a calendar year, not an index; the wheel position is mYYYY - START_YEAR, e.g. 2021 -
     * 1925 = 96.
     */
    private static int mYYYY = DEAFULT_YEAR;
    /**
     * mMM, mDD and mHH are zero-based indexes into mMonthArray, mDayArray and mTimeArray that
     * match the wheel positions; like the other static fields they are shared across instances.
     */
    private static int mMM = 0;
    private static int mDD = 0;
    private static int mHH = 0;

    private Button gu_lunar;

    private FullScreenDialog fullScreenDialog;

    private Context mContext = null;
    private View mDialogView = null;
    private Button mButtonSure = null;

    private Button userinfo_solar, userinfo_lunar;
    private WheelView mYear = null;
    private WheelView mMonth = null;
    private WheelView mDay = null;
    private WheelView mTime = null;

    private WheelViewAdapter mYearAdapter = null;
    private WheelViewAdapter mMonthAdapter = null;
    private WheelViewAdapter mDayAdapter = null;

    private String[] mYearArray = null;// 年历
    /**
     * Same length and indexing as mYearArray, filled with LunarCalendar.cyclicalByYear labels;
     * only the gudai branch of the confirm handler reads it.
     */
    private String[] mGuYearArray = null;
    private String[] mMonthArray = null;// 月份
    private String[] mDayArray = null;// 天
    private String[] mTimeArray = null;

    private Dialog mDialog = null;

    private DateSelectClickListener mDateSelectClickListener = null;
    private HePanClickListener hePanClickListener = null;
    private DingPanListener mDingPanListener = null;

    public LiuShiSelectNew(Context pContext, int pLayout, int startYear, int nowYear,
            int month, int day, int nowHour) {
        mContext = pContext; // 赋值
        mYearType = LUNAR_CALENDRA;
        // 利用LayoutInflater获得View
        mDialogView = LayoutInflater.from(this.mContext).inflate(pLayout, null);
        START_YEAR = startYear;
        mYYYY = nowYear;
        // Month and day arrive one-based and are stored as wheel indexes, so month 3, day 15
        // become 2 and 14; the hour is used as an index unchanged.
        mMM = month - 1;
        mDD = day - 1;
        mHH = nowHour;

        // Read before initViews because the adapters built during the initial solar-button click
        // in initViews style their rows with mTextSize.
        mTextSize = mContext.getResources().getDimension(R.dimen.user_date_size);
        initViews();
        initData();
        reloadDate();
    }

    private float mTextSize;

    // 点击事件的监听回调
    public void setHePanClickListener(HePanClickListener hePanClickListener) {
        this.hePanClickListener = hePanClickListener;
    }

    public void setDateSelectClickListener(DateSelectClickListener pDateSelectClickListener) {
        mDateSelectClickListener = pDateSelectClickListener;
    }
    /**
     * Gives one of the three calendar buttons the rounded white background and clears the other
     * two; any pos other than 1, 2 or 3 changes nothing.
     */
    private void manSelect(Button solarButton, Button lunarButton, Button guButton, int pos){
        if(pos==1){
            solarButton.setBackgroundResource(R.drawable.aradius3_white_bg);
            lunarButton.setBackgroundResource(R.color.transparent);
            guButton.setBackgroundResource(R.color.transparent);
        }else if(pos==2){
            lunarButton.setBackgroundResource(R.drawable.aradius3_white_bg);
            solarButton.setBackgroundResource(R.color.transparent);
            guButton.setBackgroundResource(R.color.transparent);
        }else if(pos==3){
            guButton.setBackgroundResource(R.drawable.aradius3_white_bg);
            lunarButton.setBackgroundResource(R.color.transparent);
            solarButton.setBackgroundResource(R.color.transparent);
        }
    }
    private LinearLayout contentLl;

    private void initViews() {
        userinfo_solar = (Button) mDialogView.findViewById(R.id.userinfo_solar);
        userinfo_lunar = (Button) mDialogView.findViewById(R.id.userinfo_lunar);
        gu_lunar = (Button) mDialogView.findViewById(R.id.gu_lunar);
        userinfo_solar.setTextColor(MainApplication._RedTextColor);
        userinfo_lunar.setTextColor(MainApplication._BlankTextColor);
        gu_lunar.setTextColor(MainApplication._BlankTextColor);
        manSelect(userinfo_solar, userinfo_lunar, gu_lunar, 1);


        mYear = (WheelView) mDialogView.findViewById(R.id.userinfo_year); // 年
        // The year and month listeners rebuild the dependent lists when scrolling ends; the day
        // and time listeners only record the index.
        mYear.addScrollingListener(mYearScroolListener);
        //
        mMonth = (WheelView) mDialogView.findViewById(R.id.userinfo_month); // 月
        mMonth.addScrollingListener(mMonthScroollListener);
        //
        mDay = (WheelView) mDialogView.findViewById(R.id.userinfo_day); // 日
        mDay.addScrollingListener(mDayScrollingListener);
        //
        mTime = (WheelView) mDialogView.findViewById(R.id.userinfo_time); // 时间
        mTime.addScrollingListener(timeListener);

        mDialogView.findViewById(R.id.userinfo_solar).setOnClickListener(onDateButtonClickListener);
        mDialogView.findViewById(R.id.userinfo_lunar).setOnClickListener(onDateButtonClickListener);
        mDialogView.findViewById(R.id.gu_lunar).setOnClickListener(onDateButtonClickListener);


        mButtonSure = (Button) mDialogView.findViewById(R.id.userinfo_date_ok);
        mButtonSure.setOnClickListener(onClickListener);

        // Runs the solar button's click handler directly, so the initial colours and wheel
        // contents go through the same path as a user tap.
        onDateButtonClickListener.onClick(mDialogView.findViewById(R.id.userinfo_solar));


        contentLl = (LinearLayout) mDialogView.findViewById(R.id.contentLl);
        mDialogView.findViewById(R.id.allContentLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateDismiss();
            }
        });

        // Slides the content from one own-height below into place over 300 ms, slowing toward the
        // end.
        TranslateAnimation showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        showAnimation.setDuration(300);
        showAnimation.setInterpolator(new DecelerateInterpolator());
        contentLl.setAnimation(showAnimation);
        if(contentLl.getVisibility()!=View.VISIBLE){
            contentLl.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Runs when the outer container is tapped. It starts a 200 ms slide down, hides the content at
     * once, and dismisses the dialog only when the animation ends; a dialog that was never created
     * is skipped.
     */
    private void animateDismiss(){


        TranslateAnimation dismissAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        dismissAnimation.setDuration(200);
        contentLl.setAnimation(dismissAnimation);
        dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(fullScreenDialog!=null){
                    fullScreenDialog.dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentLl.setVisibility(View.GONE);
    }

    private void initData() {
        mYearType = LUNAR_CALENDRA;
        // One label per year from START_YEAR to END_YEAR - 1, each with 年 appended; storing at i -
        // START_YEAR keeps label index equal to wheel index.
        mYearArray = new String[END_YEAR - START_YEAR];
        for (int i = START_YEAR; i < END_YEAR; i++) {
            mYearArray[i - START_YEAR] = i + "年";
        }
        mGuYearArray = new String[END_YEAR - START_YEAR];
        for (int i = START_YEAR; i < END_YEAR; i++) {
            mGuYearArray[i - START_YEAR] = LunarCalendar.cyclicalByYear(i);
        }

        // The hour wheel's labels; mHH indexes this array, and setUnknowTime may replace it.
        mTimeArray = mContext.getResources().getStringArray(R.array.userinfo_lunar_time1);

        mYearAdapter = new WheelAdapter(mContext, mYearArray, 0);
        mYear.setViewAdapter(mYearAdapter);
        mYear.setCurrentItem(0);

        WheelAdapter timeAdapter = new WheelAdapter(mContext, mTimeArray, 0);
        mTime.setViewAdapter(timeAdapter);
    }

    /**
     * Registers the listener that the confirm button calls when the chosen hour label contains 不,
     * and switches the hour wheel to R.array.userinfo_lunar_time_unknow. Call it after
     * construction, since it replaces the hour adapter set in initData.
     */
    public void setUnknowTime(DingPanListener pDingPanListener) {
        mDingPanListener = pDingPanListener;
        mTimeArray = mContext.getResources().getStringArray(R.array.userinfo_lunar_time_unknow);
        WheelAdapter timeAdapter = new WheelAdapter(mContext, mTimeArray, 0);
        mTime.setViewAdapter(timeAdapter);
    }

    private void reloadDate() {
        mYearType=LUNAR_CALENDRA;
        if (mYearType==GUDAI_CALENDRA) {
            mGuYearArray = new String[END_YEAR - START_YEAR];
            for (int i = START_YEAR; i < END_YEAR; i++) {
                mGuYearArray[i - START_YEAR] = LunarCalendar.cyclicalByYear(i);
            }
            mYearAdapter = new WheelAdapter(mContext, mGuYearArray);
            mYear.setViewAdapter(mYearAdapter);
        } else{
            mYearArray = new String[END_YEAR - START_YEAR];
            for (int i = START_YEAR; i < END_YEAR; i++) {
                mYearArray[i - START_YEAR] = i + "年";
            }
            mYearAdapter = new WheelAdapter(mContext, mYearArray);
            mYear.setViewAdapter(mYearAdapter);
        }

        // Lunar and gudai both request lunar month and day lists from Tools; only solar asks for
        // Gregorian ones.
        boolean isLunar = mYearType==LUNAR_CALENDRA || mYearType==GUDAI_CALENDRA;
        mMonthArray = Tools.getAllMonth(mYYYY,isLunar );
        mMonthAdapter = new WheelAdapter(mContext, mMonthArray);
        mMonth.setViewAdapter(mMonthAdapter);
        // Keeps the stored index inside the new list, e.g. an index of 12 against a 12-entry list
        // becomes 11.
        if (mMM >= mMonthArray.length) {
            mMM = mMonthArray.length - 1;
        }

        // The day list depends on both year and month, so it is rebuilt after the month clamp; mMM
        // + 1 turns the index back into a one-based month.
        mDayArray = Tools.getAllDays(mYYYY, mMM + 1, isLunar);
        mDayAdapter = new WheelAdapter(mContext, mDayArray);
        mDay.setViewAdapter(mDayAdapter);
        // E.g. a day index of 30 (the 31st) against a 30-entry list becomes 29.
        if (mDD >= mDayArray.length) {
            mDD = mDayArray.length - 1;
        }
        // Wheel positions are set only after every adapter has been replaced, which restores the
        // clamped selection on the new lists.
        mYear.setCurrentItem(mYYYY - START_YEAR);
        mMonth.setCurrentItem(mMM);
        mDay.setCurrentItem(mDD);
        mTime.setCurrentItem(mHH);
    }

    // 显示日历对话框
    public void showSelectDialog() {
        if(fullScreenDialog==null){
            fullScreenDialog = new FullScreenDialog(mContext);
            fullScreenDialog.setContentView(mDialogView);
            mDialog=fullScreenDialog;
        }

        fullScreenDialog.show();
    }

    /**
     * Handles the three calendar buttons: records the type, shows the chosen label in dark grey
     * and the other two in light grey, moves the highlight, then rebuilds the wheels.
     */
    private View.OnClickListener onDateButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.userinfo_solar) {
                mYearType = SOLAR_CALENDAR;
                userinfo_solar.setTextColor(Color.parseColor("#333333"));
                userinfo_lunar.setTextColor(Color.parseColor("#999999"));
                gu_lunar.setTextColor(Color.parseColor("#999999"));
                manSelect(userinfo_solar, userinfo_lunar, gu_lunar, 1);

            } else if (id == R.id.userinfo_lunar) {
                mYearType = LUNAR_CALENDRA;
                userinfo_solar.setTextColor(Color.parseColor("#999999"));
                userinfo_lunar.setTextColor(Color.parseColor("#333333"));
                gu_lunar.setTextColor(Color.parseColor("#999999"));
                manSelect(userinfo_solar, userinfo_lunar, gu_lunar, 2);
            } else if(id== R.id.gu_lunar){
                mYearType = GUDAI_CALENDRA;
                userinfo_solar.setTextColor(Color.parseColor("#999999"));
                userinfo_lunar.setTextColor(Color.parseColor("#999999"));
                gu_lunar.setTextColor(Color.parseColor("#333333"));
                manSelect(userinfo_solar, userinfo_lunar, gu_lunar, 3);
            }
            reloadDate();
        }
    };


    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try{
                // Builds type_year_month_day_hour from the current labels, e.g.
                // 1_2021年_<month>_<day>_<hour>; an index outside its array throws here and the
                // catch below handles it.
                StringBuilder builder = new StringBuilder().append(mYearType).append("_")
                        .append(mYearArray[mYYYY - START_YEAR]).append("_").append(mMonthArray[mMM])
                        .append("_").append(mDayArray[mDD]).append("_")
                        .append(mTimeArray[mHH]);

                if (mDateSelectClickListener != null) {
                    mDateSelectClickListener.setString(builder.toString());
                }

                // The unknown-hour path comes before any calendar-type branch. With a
                // DingPanListener set and an hour label containing 不, only the date is sent, with
                // 年 removed from the year label, e.g. 2021年 becomes 2021.
                if (mDingPanListener != null && mTimeArray[mHH].contains("不")) {
                    if(mYearType==GUDAI_CALENDRA){
                        mDingPanListener.setDingPanTime(mYearType, mGuYearArray[mYYYY - START_YEAR].replace("年", ""), mMonthArray[mMM],
                                mDayArray[mDD]);
                    }else{
                        mDingPanListener.setDingPanTime(mYearType, mYearArray[mYYYY - START_YEAR].replace("年", ""), mMonthArray[mMM],
                                mDayArray[mDD]);
                    }

                } else if (mYearType == LUNAR_CALENDRA) {
                    // The hour label goes through Tools.getLunarTimeNew and is joined to the date
                    // text with a hyphen.
                    String mHormalTime = Tools.getLunarTimeNew(mTimeArray[mHH]);
                    LunarCalendar calendar = new LunarCalendar(mYearArray[mYYYY - START_YEAR], mMonthArray[mMM],
                            mDayArray[mDD]);
                    if (mDateSelectClickListener != null) {
                        // setLunarDate receives the same combined date-and-hour string as both of
                        // its last two arguments.
                        mDateSelectClickListener.setLunarDate(calendar.getYearString(),
                                calendar.getMonthString(), calendar.getDayString(), mHormalTime,
                                calendar.getToString() + "-" + mHormalTime,
                                calendar.getToString() + "-" + mHormalTime);
                    }
                    if (hePanClickListener != null) {
                        // Here the hour argument is the wheel index as text, e.g. "5", and the
                        // last argument is the raw hour label.
                        hePanClickListener.setLunarDate(calendar.getYearString(),
                                calendar.getMonthString(), calendar.getDayString(), mHH + "", calendar.getToString() + "-" + mHormalTime,
                                mTimeArray[mHH]);
                    }
                } else if (mYearType == SOLAR_CALENDAR) {
                    // Solar parses the numeric year label with the month and day labels; both
                    // listeners get identical arguments, including toFormatHttp() joined to the
                    // converted hour.
                    Solar solar = new Solar(mYearArray[mYYYY - START_YEAR], mMonthArray[mMM],
                            mDayArray[mDD]);
                    String mHormalTime = Tools.getLunarTimeNew(mTimeArray[mHH]);
                    if (mDateSelectClickListener != null) {
                        mDateSelectClickListener.setSolarDate(solar.getYearString(),
                                solar.getMonthString(), solar.getDayString(), mHormalTime,
                                solar.toFormatHttp() + "-" + mHormalTime, mTimeArray[mHH]);
                    }
                    if (hePanClickListener != null) {
                        hePanClickListener.setSolarDate(solar.getYearString(),
                                solar.getMonthString(), solar.getDayString(), mHormalTime,
                                solar.toFormatHttp() + "-" + mHormalTime, mTimeArray[mHH]);
                    }
                } else if (mYearType == GUDAI_CALENDRA) {
                    // The LunarCalendar is built from the numeric year label to obtain month and
                    // day text, while the year passed on is the cyclicalByYear label at the same
                    // index.
                    LunarCalendar calendar = new LunarCalendar(mYearArray[mYYYY - START_YEAR], mMonthArray[mMM],
                            mDayArray[mDD]);
                    String mHormalTime = Tools.getLunarTimeNew(mTimeArray[mHH]);
                    hePanClickListener.setGuLunarDate( mGuYearArray[mYYYY- START_YEAR],
                            calendar.getMonthString(), calendar.getDayString(), mHormalTime,
                            mTimeArray[mHH], mTimeArray[mHH]);
                }
                // Reached only when nothing above threw; on an exception the dialog stays open and
                // a toast reports the error.
                mDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(mContext, "日期选择错误，无法获取信息", Toast.LENGTH_LONG).show();
            }
        }
    };

    private OnWheelScrollListener mYearScroolListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Turns the wheel index back into a calendar year before rebuilding, since the month
            // and day lists depend on the year.
            mYYYY = wheel.getCurrentItem() + START_YEAR;
            reloadDate();
        }
    };

    private OnWheelScrollListener mMonthScroollListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // A new month can change the day count, so the day list is rebuilt and mDD is clamped
            // to it.
            mMM = wheel.getCurrentItem();
            reloadDate();
        }
    };

    private OnWheelScrollListener mDayScrollingListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // The day choice affects no other wheel, so only its index is stored.
            mDD = wheel.getCurrentItem();
        }
    };

    private OnWheelScrollListener timeListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Index into mTimeArray, whose contents depend on whether setUnknowTime has run.
            mHH = wheel.getCurrentItem();
        }
    };

    /**
     * Array adapter that gives each wheel row mTextSize and a sans-serif face; both constructors
     * pass only the context and items to ArrayWheelAdapter.
     */
    private class WheelAdapter extends ArrayWheelAdapter<String> {

        public WheelAdapter(Context context, String[] items) {
            super(context,items);
        }

        public WheelAdapter(Context context, String[] items, int current) {
            super(context,items);
        }

        @Override
        protected void configureTextView(TextView textview) {
            super.configureTextView(textview);
            textview.setTextSize(mTextSize);
            textview.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * Receives confirm results for solar and lunar picks. setString is called first on every
     * confirm whose result string builds without error.
     */
    public interface DateSelectClickListener {
        @Deprecated
        void setString(String pString);

        void setSolarDate(String pYYYY, String pMM, String pDD, String pHH, String pString,
                String pDaXiaoYue);

        void setLunarDate(String pYYYY, String pMM, String pDD, String pHH, String pString,
                String pDaXiaoYue);
    }

    /**
     * Called in place of the calendar-specific callbacks when the hour label contains 不; why
     * carries the calendar-type constant.
     */
    public interface DingPanListener {
        public void setDingPanTime(int why, String pYYYY, String pMM, String pDD);
    }

    /**
     * Second receiver of confirm results; for gudai picks it is the only listener called.
     */
    public interface HePanClickListener {

        void setSolarDate(String pYYYY, String pMM, String pDD, String pHH, String pString,
                         String pTime);

        void setLunarDate(String pYYYY, String pMM, String pDD, String pHH, String pString,
                         String pTime);

        //戊戌
        void setGuLunarDate(String pGanZhi, String pMM, String pDD, String pHH,String pString, String pTime);
    }

}
