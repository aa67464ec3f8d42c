/*
 * Drives a date and time picker anchored to the bottom of the screen, built from four wheels
 * (year, month, day, time) plus solar and lunar toggle buttons, and reports the confirmed choice
 * to listeners. Each wheel's scroll-finished callback writes its index into a field. Year
 * and month changes call reloadDate, which rebuilds the month and day lists for the current
 * calendar type and clamps the indices to fit. The confirm button turns those indices back into
 * labels, converts the date through LunarCalendar or Solar, and passes the result to
 * DateSelectClickListener, or to DingPanListener when an unknown-hour entry is picked. Each
 * instance keeps its own selection.
 */
package cn.galvalix.sm.paipan.userinfo.edit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.MainApplication;
import cn.galvalix.sm.paipan.Tools;
import cn.galvalix.sm.paipan.util.LunarCalendar;
import cn.galvalix.sm.paipan.util.Solar;

/**
 * Callers construct it, optionally call setDingPan or setUnknowTime and set the listeners, then
 * call showSelectDialog; each instance inflates its view once.
 */
public class UserDateSelect {

    // 农历
    public static final int LUNAR_CALENDRA = 2;
    // 阳历
    public static final int SOLAR_CALENDAR = 1;
    // 默认年
    private final static int DEAFULT_YEAR = 2000;
    // 开始年
    private final static int START_YEAR = 1925;
    // 结束年
    private final static int END_YEAR = 2025;
    // 上下文
    private Context mContext = null;
    // 整个界面时间选择的View
    private View mDialogView = null;
    // 确定按钮
    private Button mButtonSure = null;
    // 年滚动条
    private WheelView mYear = null;
    // 月滚动条
    private WheelView mMonth = null;
    // 日滚动条
    private WheelView mDay = null;
    // 时间滚动条
    private WheelView mTime = null;
    // 年数据的适配器
    private WheelViewAdapter mYearAdapter = null;
    // 月的适配器
    private WheelViewAdapter mMonthAdapter = null;
    // 日的适配器
    private WheelViewAdapter mDayAdapter = null;
    // 字符串数组年
    private String[] mYearArray = null;
    // 字符串数组月
    private String[] mMonthArray = null;
    // 字符串数组日
    private String[] mDayArray = null;
    // 字符串数组时间
    private String[] mTimeArray = null;
    // 年的类型，阴历阳历
    private int mYearType = -1;
    // 年
    private int mYYYY = 0;
    // 月
    private int mMM = 0;
    // 日
    private int mDD = 0;
    // 时
    private int mHH = 0;
    // 对话框
    private Dialog mDialog = null;
    // 是否在外边点击关闭
    private boolean iscancelable;
    // 是否点击返回键关闭
    private boolean isBackCancelable;
    // 字体大小
    private float mTextSize;
    // 全屏对话框
    private FullScreenDialog fullScreenDialog;
    // 日期选择监听
    private DateSelectClickListener mDateSelectClickListener = null;
    // 定盘监听
    private DingPanListener mDingPanListener = null;

    public UserDateSelect(Context context) {
        this(context, R.layout.userinfo_date);
    }

    /**
     * A custom layout must contain every wheel, button and toggle id that initViews looks up. The
     * order matters: initViews wires the wheels and selects solar mode, initData fills the year
     * and time lists and sets the default year 2000, and reloadDate builds months and days for
     * that year.
     */
    public UserDateSelect(Context context, int resId) {
        super();
        this.mContext = context;
        this.mDialogView = LayoutInflater.from(mContext).inflate(resId, null);
        mYearType = SOLAR_CALENDAR;
        // The text size is read by WheelAdapter.configureTextView for every wheel label.
        this.mTextSize = 14;
        initViews();
        initData();
        reloadDate();
    }

    /**
     * 日期选择监听
     *
     * @param listener
     */
    public void setDateSelectClickListener(DateSelectClickListener listener) {
        this.mDateSelectClickListener = listener;
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        mYear = (WheelView) mDialogView.findViewById(R.id.userinfo_year);
        // Instance field initializers run before the constructor body, so the listener fields
        // passed here are already assigned.
        mYear.addScrollingListener(mYearScroolListener);

        mMonth = (WheelView) mDialogView.findViewById(R.id.userinfo_month);
        mMonth.addScrollingListener(mMonthScroollListener);

        mDay = (WheelView) mDialogView.findViewById(R.id.userinfo_day);
        mDay.addScrollingListener(mDayScrollingListener);

        mTime = (WheelView) mDialogView.findViewById(R.id.userinfo_time);
        mTime.addScrollingListener(timeListener);

        mDialogView.findViewById(R.id.userinfo_solar).setOnClickListener(
                onDateButtonClickListener);
        mDialogView.findViewById(R.id.userinfo_lunar).setOnClickListener(
                onDateButtonClickListener);

        mButtonSure = (Button) mDialogView.findViewById(R.id.userinfo_date_ok);
        mButtonSure.setOnClickListener(onClickListener);

        // A simulated tap on the solar button sets solar mode and colors the buttons. The
        // reloadDate it triggers runs before initData, so the constructor calls reloadDate again
        // once the default year is set.
        onDateButtonClickListener.onClick(mDialogView
                .findViewById(R.id.userinfo_solar));
    }

    /**
     * Hides the time wheel and pins mHH to 0, so the confirm button uses the first time label
     * unless the time wheel is scrolled again.
     */
    public void setDingPan() {
        mTime = (WheelView) mDialogView.findViewById(R.id.userinfo_time);
        mTime.setVisibility(View.GONE);
        mHH = 0;
    }

    /**
     * 初始化设置数据
     */
    private void initData() {
        // END_YEAR is exclusive: 2025 - 1925 gives 100 labels, 1925年 to 2024年. A year's index is
        // year - START_YEAR, so 2000 sits at index 75.
        mYearArray = new String[END_YEAR - START_YEAR];
        for (int i = START_YEAR; i < END_YEAR; i++) {
            mYearArray[i - START_YEAR] = i + "年";
        }
        mTimeArray = mContext.getResources().getStringArray(
                R.array.userinfo_lunar_time);
        mYYYY = DEAFULT_YEAR;
        mMM = 0;
        mDD = 0;
        mHH = 0;
        mYearAdapter = new WheelAdapter(mContext, mYearArray, 0);
        mYear.setViewAdapter(mYearAdapter);
        // This moves the year wheel to index 0, but the constructor's later reloadDate moves it to
        // the default year's index.
        mYear.setCurrentItem(0);
        mTime.setViewAdapter(new WheelAdapter(mContext, mTimeArray, 0));
    }

    /**
     * Swaps in the time labels that include an unknown-hour entry and stores the listener the
     * confirm button calls when a label containing 不 is chosen. mHH is not reset, so its old value
     * now indexes the new array.
     */
    public void setUnknowTime(DingPanListener mDingPanListener) {
        this.mDingPanListener = mDingPanListener;
        mTimeArray = mContext.getResources().getStringArray(
                R.array.userinfo_lunar_time_unknow);
        mTime.setViewAdapter(new WheelAdapter(mContext, mTimeArray, 0));
    }

    /**
     * 当阳历阴历改变的时候进行重新计算月等
     */
    private void reloadDate() {
        // Month labels depend on both year and calendar type, so the list is rebuilt on every year
        // change, month change or calendar toggle.
        mMonthArray = Tools.getAllMonth(mYYYY, mYearType == LUNAR_CALENDRA);
        mMonthAdapter = new WheelAdapter(mContext, mMonthArray);
        mMonth.setViewAdapter(mMonthAdapter);

        // Clamps the saved month index to the new list; for example, index 12 with a 12-entry list
        // becomes 11.
        if (mMM >= mMonthArray.length) {
            mMM = mMonthArray.length - 1;
        }

        // mMM is a zero-based index, so mMM + 1 is passed as the month.
        mDayArray = Tools.getAllDays(mYYYY, mMM + 1,
                mYearType == LUNAR_CALENDRA);
        mDayAdapter = new WheelAdapter(mContext, mDayArray);
        mDay.setViewAdapter(mDayAdapter);

        // Days are clamped the same way; for example, day index 30 becomes 29 when the list holds
        // 30 days.
        if (mDD >= mDayArray.length) {
            mDD = mDayArray.length - 1;
        }

        // Pushes the possibly clamped indices back onto the wheels so the display matches the
        // fields.
        mYear.setCurrentItem(mYYYY - START_YEAR);
        mMonth.setCurrentItem(mMM);
        mDay.setCurrentItem(mDD);
    }

    // 确定按钮的点击事件
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Joins the calendar type and the labels with underscores, giving
                // "1_2000年_<month>_<day>_<time>" for a solar date. This string goes to the
                // deprecated setString on every path.
                String value = mYearType + "_"
                        + mYearArray[mYYYY - START_YEAR] + "_"
                        + mMonthArray[mMM] + "_" + mDayArray[mDD] + "_"
                        + mTimeArray[mHH];
                if (mDateSelectClickListener != null) {
                    mDateSelectClickListener.setString(value);
                }
                // This branch runs only when setUnknowTime registered a listener and the chosen
                // time label contains 不. It passes the year without its 年 suffix and sends no
                // time.
                if (mDingPanListener != null
                        && mTimeArray[mHH].contains("不")) {
                    mDingPanListener.setDingPanTime(mYearType,
                            mYearArray[mYYYY - START_YEAR].replace("年", ""),
                            mMonthArray[mMM], mDayArray[mDD]);
                } else {
                    if (mYearType == LUNAR_CALENDRA) {
                        String timeString = mTimeArray[mHH];
                        // LunarCalendar and Solar receive the display labels directly, with the
                        // year label still carrying 年.
                        LunarCalendar lunarCalendar = new LunarCalendar(
                                mYearArray[mYYYY - START_YEAR], mMonthArray[mMM],
                                mDayArray[mDD]);

                        // Tools.getLunarTime maps the time wheel label to the time string used in
                        // both callbacks. The last argument joins the formatted date and that time
                        // with a hyphen.
                        String lunarTime = Tools
                                .getLunarTime(timeString);
                        if (mDateSelectClickListener != null) {
                            mDateSelectClickListener
                                    .setLunarDate(
                                            lunarCalendar.getYearString(),
                                            lunarCalendar.getMonthString(),
                                            lunarCalendar.getDayString(),
                                            lunarTime, lunarCalendar.getToString()
                                                    + "-"
                                                    + lunarTime);
                        }
                    } else if (mYearType == SOLAR_CALENDAR) {
                        Solar solar = new Solar(mYearArray[mYYYY - START_YEAR],
                                mMonthArray[mMM], mDayArray[mDD]);

                        String lunarTime = Tools
                                .getLunarTime(mTimeArray[mHH]);
                        if (mDateSelectClickListener != null) {
                            mDateSelectClickListener.setSolarDate(solar.getYearString(), solar.getMonthString(), solar.getDayString(), lunarTime, solar.toFormatHttp() + "-" + lunarTime);
                        }
                    }
                }
                // The dismiss call sits inside the try, so any exception above, such as an index
                // outside a label array, leaves the dialog open and shows the toast instead.
                mDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, "日期选择错误，无法获取信息", Toast.LENGTH_LONG)
                        .show();
            }
        }
    };

    /**
     * 阳历和阴历按钮点击的响应事件
     */
    private View.OnClickListener onDateButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both toggle buttons share this listener and are told apart by id; the selected one
            // turns red and the other turns to the second color.
            int id = v.getId();
            if (id == R.id.userinfo_solar) {
                mYearType = SOLAR_CALENDAR;
                ((Button) mDialogView.findViewById(R.id.userinfo_solar))
                        .setTextColor(MainApplication._RedTextColor);
                ((Button) mDialogView.findViewById(R.id.userinfo_lunar))
                        .setTextColor(MainApplication._BlankTextColor);
            } else if (id == R.id.userinfo_lunar) {
                mYearType = LUNAR_CALENDRA;
                ((Button) mDialogView.findViewById(R.id.userinfo_solar))
                        .setTextColor(MainApplication._BlankTextColor);
                ((Button) mDialogView.findViewById(R.id.userinfo_lunar))
                        .setTextColor(MainApplication._RedTextColor);
            }
            // Switching calendars rebuilds the months and days and clamps mMM and mDD. The same
            // indices are kept; the chosen date is not converted.
            reloadDate();
        }
    };


    // 日的滚动事件
    private OnWheelScrollListener mDayScrollingListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // The day and time wheels only record their index and never rebuild another list.
            mDD = wheel.getCurrentItem();
        }
    };
    // 年滚动条的滚动事件
    private OnWheelScrollListener mYearScroolListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // The wheel index plus START_YEAR gives the year; for example, index 75 is 2000. The
            // month and day lists are then rebuilt for that year.
            mYYYY = wheel.getCurrentItem() + START_YEAR;
            reloadDate();
        }

    };
    // 月的滚动事件
    private OnWheelScrollListener mMonthScroollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // A new month can change the day count, so the days are rebuilt and mDD is clamped.
            mMM = wheel.getCurrentItem();
            reloadDate();
        }
    };
    // 时间滚动条事件
    private OnWheelScrollListener timeListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            mHH = wheel.getCurrentItem();
        }
    };
    // 选择对话框
    public void showSelectDialog() {

        // The dialog is built once and reused, so later calls reopen the same view with the last
        // selection.
        if (mDialog == null) {
            mDialog = new FullScreenDialog(mContext);
            mDialog.setContentView(mDialogView);
            Window window = mDialog.getWindow();
            // Clearing the decor padding and using MATCH_PARENT width with bottom gravity makes
            // the picker span the screen width along the bottom edge.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 设置宽度
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            mDialog.getWindow().setAttributes(lp);
            mDialog.getWindow().setWindowAnimations(R.style.share_animation);
        }
        mDialog.show();
    }

    // 时间日期适配器
    private class WheelAdapter extends ArrayWheelAdapter<String> {

        public WheelAdapter(Context context, String[] items) {
            super(context, items);
        }

        /**
         * currentItem is ignored, so this behaves like the two-argument constructor.
         */
        public WheelAdapter(Context context, String[] items, int currentItem) {
            super(context, items);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTextSize(mTextSize);
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
        }

    }

    // 阴阳历选择监听
    public interface DateSelectClickListener {
        /**
         * Receives the underscore-joined string, and is called before any other callback.
         */
        @Deprecated
        void setString(String string);

        /**
         * formatHttp is the converted date string joined to the time with a hyphen.
         */
        void setLunarDate(String lunarYear, String lunarMonth, String lunarDay, String lunarTime, String formatHttp);

        void setSolarDate(String solarYreat, String sloarMonth, String solarDay, String solarTime, String formatHttp);
    }

    // 定盘监听
    public interface DingPanListener {
        /**
         * yType is SOLAR_CALENDAR (1) or LUNAR_CALENDRA (2). The year has its 年 removed, while
         * month and day are the raw wheel labels.
         */
        void setDingPanTime(int yType, String year, String month, String day);
    }

}
