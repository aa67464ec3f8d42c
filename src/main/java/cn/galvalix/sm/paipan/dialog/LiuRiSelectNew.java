/*
 * A slide-up date picker with year, month, day and hour wheels and three calendar-type buttons,
 * which reports the picked date to registered listeners. The constructor inflates the given
 * layout, stores the starting selection in static fields, wires the wheels and fills their labels.
 * Scrolling the year or month wheel rebuilds the month and day lists through Tools and clamps the
 * stored indexes to fit them. The selection state is static, so every instance shares it and each
 * new instance overwrites it. showSelectDialog must run before confirming, because the confirm
 * handler dismisses the dialog that this method creates.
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

/**
 * 日期选择对话框
 * 
 */
public class LiuRiSelectNew {
	/**
	 * These type codes are also handed to listeners: the first part of the confirm string and the
	 * first argument of setDingPanTime.
	 */
	public static final int SOLAR_CALENDAR = 1; // 阳历
	public static final int LUNAR_CALENDRA = 2; // 阴历
	public static final int GUDAI_CALENDRA = 3; // 古代历法
	/**
	 * Static, so it is shared by all instances. reloadDate sets it to LUNAR_CALENDRA on every
	 * call.
	 */
	private static int mYearType = -1; // 选择的是阳历还是阴历

	/**
	 * The constructor overwrites this, and every year wheel index is the year minus this value.
	 * END_YEAR is exclusive, so a start of 1925 gives 125 entries, 1925 to 2049.
	 */
	private static int START_YEAR = 1925; // 开始年
	private static final int END_YEAR = 2050; // 结束年

	private static int DEAFULT_YEAR = 2021; // 默认年
	/**
	 * mYYYY holds a calendar year, while mMM, mDD and mHH are 0-based indexes into the month, day
	 * and time label arrays. The constructor does not reset mHH, so it keeps the value left by an
	 * earlier instance.
	 */
	private static int mYYYY = DEAFULT_YEAR; // 选择的年
	private static int mMM = 0; // 选中的月
	private static int mDD = 0; // 选中的日
	private static int mHH = 0; // 选中的时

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
	/**
	 * Parallel to mYearArray: both arrays use the index year minus START_YEAR.
	 */
	private String[] mGuYearArray = null; // 四柱干支年的列表
	private String[] mMonthArray = null;
	private String[] mDayArray = null;
	private String[] mTimeArray = null;
	private Button userinfo_solar;
	private Button userinfo_lunar, gu_lunar;
	// 对话框
	private Dialog mDialog = null;
	// 定义点击回调接口
	private DateSelectClickListener mDateSelectClickListener = null;
	private HePanClickListener hePanClickListener = null;
	private DingPanListener mDingPanListener = null;
	/**
	 * Created lazily by showSelectDialog, which also assigns it to mDialog. Both stay null until
	 * the dialog is first shown.
	 */
	private FullScreenDialog fullScreenDialog;
	private LinearLayout contentLl;
	// 按钮点击监听器
	private View.OnClickListener onDateButtonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each case highlights the tapped button through its text colour and background.
			// reloadDate below then runs for any clicked view.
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
					manSelect(userinfo_solar, userinfo_lunar,gu_lunar, GUDAI_CALENDRA);
					break;
			}
			// reloadDate resets mYearType to lunar, so the type chosen above lasts only until this
			// call returns.
			reloadDate();
		}
	};
	// 刷新日期
	private void reloadDate() {
		// 始终按阴历刷新
		mYearType = LUNAR_CALENDRA;
		// 首先刷新年
		if (mYearType == GUDAI_CALENDRA) {
			mGuYearArray = new String[END_YEAR - START_YEAR];
			for (int i = START_YEAR; i < END_YEAR; ++i) {
				mGuYearArray[i - START_YEAR] = LunarCalendar.cyclicalByYear(i);
			}
			mYearAdapter = new WheelAdapter(mContext, mGuYearArray);
			mYear.setViewAdapter(mYearAdapter);
		} else {
			// Year labels are the number plus "年", for example index 96 with start 1925 gives
			// "2021年".
			mYearArray = new String[END_YEAR - START_YEAR];
			for (int i = START_YEAR; i < END_YEAR; ++i) {
				mYearArray[i - START_YEAR] = i + "年";
			}
			mYearAdapter = new WheelAdapter(mContext, mYearArray);
			mYear.setViewAdapter(mYearAdapter);
		}
		// 刷新月
		mMonthArray = Tools.getAllMonth(mYYYY, mYearType == LUNAR_CALENDRA || mYearType == GUDAI_CALENDRA);
		mMonthAdapter = new WheelAdapter(mContext, mMonthArray);
		mMonth.setViewAdapter(mMonthAdapter);

		// Keeps the month index inside the rebuilt list. For example, an index of 12 into a
		// 12-entry list becomes 11.
		if (mMM >= mMonthArray.length) {
			mMM = mMonthArray.length - 1;
		}
		// 刷新日
		mDayArray = Tools.getAllDays(mYYYY, mMM + 1, mYearType == LUNAR_CALENDRA || mYearType == GUDAI_CALENDRA);
		mDayAdapter = new WheelAdapter(mContext, mDayArray);
		mDay.setViewAdapter(mDayAdapter);

		// Same clamp for days. Day index 29 against a 29-day list becomes 28, so the later array
		// reads in the confirm handler stay in range.
		if (mDD >= mDayArray.length) {
			mDD = mDayArray.length - 1;
		}
		// Precondition: mYYYY must lie in START_YEAR to END_YEAR-1, or the wheel index falls
		// outside the year list.
		mYear.setCurrentItem(mYYYY - START_YEAR);
		mMonth.setCurrentItem(mMM);
		mDay.setCurrentItem(mDD);
	}

	/**
	 * file is a layout resource id. month and day are 1-based and are stored as 0-based indexes.
	 * The text size is read before any adapter renders items, because
	 * WheelAdapter.configureTextView applies it.
	 */
	public LiuRiSelectNew(Context context, final int file, int startYear, int year, int month, int day) {
		mYearType = 2;
		mContext = context;
		// 生成dialog
		mDialogView = LayoutInflater.from(mContext).inflate(file, null);
		START_YEAR = startYear;
		mYYYY = year;
		mMM = month - 1;
		mDD = day - 1;

		mTextSize = mContext.getResources().getDimension(R.dimen.user_date_size);
		initViews();
		initData();
		reloadDate();
	}

	public void setHePanClickListener(HePanClickListener hePanClickListener) {
		this.hePanClickListener = hePanClickListener;
	}

	public void setDateSelectClickListener(DateSelectClickListener dateSelectClickListener) {
		this.mDateSelectClickListener = dateSelectClickListener;
	}
	/**
	 * Gives the button matching point the rounded white background and makes the other two
	 * transparent. Any other point value changes nothing.
	 */
	private void manSelect(Button solar, Button lunar, Button Gu, int point) {
		if (point == SOLAR_CALENDAR) {
			solar.setBackgroundResource(R.drawable.aradius3_white_bg);
			lunar.setBackgroundResource(R.color.transparent);
			Gu.setBackgroundResource(R.color.transparent);
		} else if (point == LUNAR_CALENDRA) {
			lunar.setBackgroundResource(R.drawable.aradius3_white_bg);
			solar.setBackgroundResource(R.color.transparent);
			Gu.setBackgroundResource(R.color.transparent);
		} else if (point == GUDAI_CALENDRA) {
			Gu.setBackgroundResource(R.drawable.aradius3_white_bg);
			lunar.setBackgroundResource(R.color.transparent);
			solar.setBackgroundResource(R.color.transparent);
		}
	}
	private void initViews() {
		userinfo_solar = (Button) mDialogView.findViewById(R.id.userinfo_solar);
		userinfo_lunar = (Button) mDialogView.findViewById(R.id.userinfo_lunar);
		gu_lunar = (Button) mDialogView.findViewById(R.id.gu_lunar);
		userinfo_solar.setTextColor(MainApplication._RedTextColor);
		userinfo_lunar.setTextColor(MainApplication._BlankTextColor);
		gu_lunar.setTextColor(MainApplication._BlankTextColor);
		manSelect(userinfo_solar, userinfo_lunar, gu_lunar, SOLAR_CALENDAR);
		mYear = (WheelView) mDialogView.findViewById(R.id.userinfo_year);
		mYear.addScrollingListener(mYearScroolListener);

		mMonth = (WheelView) mDialogView.findViewById(R.id.userinfo_month);
		mMonth.addScrollingListener(mMonthScroollListener);

		mDay = (WheelView) mDialogView.findViewById(R.id.userinfo_day);
		mDay.addScrollingListener(mDayScrollingListener);

		mTime = (WheelView) mDialogView.findViewById(R.id.userinfo_time);
		mTime.addScrollingListener(timeListener);
		mTime.setVisibility(View.GONE); // 默认不显示时间

		mDialogView.findViewById(R.id.userinfo_solar).setOnClickListener(onDateButtonClickListener);
		mDialogView.findViewById(R.id.userinfo_lunar).setOnClickListener(onDateButtonClickListener);
		mDialogView.findViewById(R.id.gu_lunar).setOnClickListener(onDateButtonClickListener);
		// 确定按钮监听器
		mButtonSure = (Button) mDialogView.findViewById(R.id.userinfo_date_ok);
		mButtonSure.setOnClickListener(onClickListener);

		// Simulated tap on the solar button. It overrides the colours set above and already calls
		// reloadDate, so mYear, mMonth and mDay must be bound before this line.
		this.onDateButtonClickListener.onClick(mDialogView.findViewById(R.id.userinfo_solar));
		contentLl = (LinearLayout) mDialogView.findViewById(R.id.contentLl);
		// A tap on the outer area slides the panel out and then closes the dialog.
		mDialogView.findViewById(R.id.allContentLl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				animateDismiss();
			}
		});
		// The panel slides up from one full height below its position to its resting place, over
		// 300 ms, easing out.
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0f);
		ta.setDuration(300L);
		ta.setInterpolator(new DecelerateInterpolator());
		contentLl.setAnimation(ta);
		if (contentLl.getVisibility() != View.VISIBLE) {
			contentLl.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Slides the panel down by its own height over 200 ms. The dialog is dismissed only in
	 * onAnimationEnd, and the null check covers a panel whose dialog was never created.
	 */
	private void animateDismiss() {
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		ta.setDuration(200L);
		contentLl.setAnimation(ta);
		ta.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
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
	 * Builds both year label sets and the time labels. The year wheel starts at index 0 here;
	 * reloadDate later moves it to mYYYY.
	 */
	private void initData() {
		mYearType = 2;
		// 年的数据
		mYearArray = new String[END_YEAR - START_YEAR];
		for (int i = START_YEAR; i < END_YEAR; ++i) {
			mYearArray[i - START_YEAR] = i + "年";
		}

		mGuYearArray = new String[END_YEAR - START_YEAR];
		for (int i = START_YEAR; i < END_YEAR; ++i) {
			mGuYearArray[i - START_YEAR] = LunarCalendar.cyclicalByYear(i);
		}

		// 时间的数据
		mTimeArray = mContext.getResources().getStringArray(R.array.userinfo_lunar_time);
		mYearAdapter = new WheelAdapter(mContext, mYearArray, 0);
		mYear.setViewAdapter(mYearAdapter);
		mYear.setCurrentItem(0);

		mTime.setViewAdapter(new WheelAdapter(mContext, mTimeArray, 0));
	}

	/**
	 * Swaps in the alternative time labels. When the chosen label contains "不", confirm sends the
	 * date to this listener instead of the per-type callbacks.
	 */
	public void setUnknowTime(final DingPanListener dingPanListener) {
		this.mDingPanListener = dingPanListener;
		mTimeArray = mContext.getResources().getStringArray(R.array.userinfo_lunar_time_unknow);
		mTime.setViewAdapter(new WheelAdapter(mContext, mTimeArray, 0));
	}

	// 确认按钮监听器
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Every failure in here is caught, including an index outside a label array, a
			// listener exception, or a null mDialog before showSelectDialog. The user then sees a
			// toast, and the dialog stays open because dismiss is skipped.
			try {
				// Joins type, year, month, day and time labels with "_", for example
				// "2_2021年_<month>_<day>_<time>".
				String result = 
						mYearType + "_" + mYearArray[mYYYY - START_YEAR] + "_" + mMonthArray[mMM] + "_" + mDayArray[mDD] + "_" + mTimeArray[mHH];

				if (mDateSelectClickListener != null) {
					mDateSelectClickListener.setString(result);
				}
				if (mDingPanListener != null && mTimeArray[mHH].contains("不" )) {
					if (mYearType == GUDAI_CALENDRA) {
						mDingPanListener.setDingPanTime(mYearType, mGuYearArray[mYYYY - START_YEAR].replace("年", ""), mMonthArray[mMM], mDayArray[mDD]);
					} else {
						// The year label is sent without "年", so "2021年" becomes "2021". Month and
						// day labels are passed unchanged, and no time is sent.
						mDingPanListener.setDingPanTime(mYearType, mYearArray[mYYYY - START_YEAR].replace("年", ""), mMonthArray[mMM], mDayArray[mDD]);
					}
				} else {
					if (mYearType == LUNAR_CALENDRA) {
						// The time label is converted by Tools.getLunarTimeNew. The LunarCalendar
						// is built from the displayed labels, not from numbers.
						String shiChenTemp = Tools.getLunarTimeNew(mTimeArray[mHH]);
						LunarCalendar temp = new LunarCalendar(mYearArray[mYYYY - START_YEAR], mMonthArray[mMM], mDayArray[mDD]);

						if (mDateSelectClickListener != null) {
							mDateSelectClickListener.setLunarDate(temp.getYearString(), temp.getMonthString(),
									temp.getDayString(), shiChenTemp, temp.getToString() + "-" + shiChenTemp, temp.getToString() + "-" + shiChenTemp);
						}
						if (hePanClickListener != null) {
							// HePan receives the 0-based day index as text in the fourth slot, and
							// the raw time label last.
							hePanClickListener.setLunarDate(temp.getYearString(), temp.getMonthString(),
									temp.getDayString(), "" + mDD, temp.getToString() + "-" + shiChenTemp, mTimeArray[mHH]);
						}
					} else if (mYearType == SOLAR_CALENDAR) {
						// The same label-based construction, with a Solar date. The combined
						// string uses toFormatHttp followed by the converted time.
						Solar temp = new Solar(mYearArray[mYYYY - START_YEAR], mMonthArray[mMM], mDayArray[mDD]);
						String shiChenTemp = Tools.getLunarTimeNew(mTimeArray[mHH]);
						if (mDateSelectClickListener != null) {
							mDateSelectClickListener.setSolarDate(temp.getYearString(), temp.getMonthString(),
									temp.getDayString(), shiChenTemp, temp.toFormatHttp() + "-" + shiChenTemp, mTimeArray[mHH]);
						}
						if (hePanClickListener != null) {
							hePanClickListener.setSolarDate(temp.getYearString(), temp.getMonthString(),
									temp.getDayString(), shiChenTemp, temp.toFormatHttp() + "-" + shiChenTemp, mTimeArray[mHH]);
						}
					} else if (mYearType == GUDAI_CALENDRA) {
						LunarCalendar calendar = new LunarCalendar(mYearArray[mYYYY - START_YEAR], mMonthArray[mMM], mDayArray[mDD]);
						String shiChenTemp = Tools.getLunarTimeNew(mTimeArray[mHH]);
						// The year passed on is the 干支 label at the same index. Month and day come
						// from the LunarCalendar built from the plain year label.
						hePanClickListener.setGuLunarDate(mGuYearArray[mYYYY - START_YEAR], calendar.getMonthString(), calendar.getDayString(),
								shiChenTemp, mTimeArray[mHH], mTimeArray[mHH]);
					}
				}
				mDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mContext, "日期选择错误，无法获取信息", Toast.LENGTH_LONG).show();
			}
		}
	};

	// 点击选择日
	private OnWheelScrollListener mDayScrollingListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView wheel) {}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Only the day index is stored. Nothing depends on it, so no reload is needed.
			mDD = wheel.getCurrentItem();
		}
	};

	// 点击选择年
	private OnWheelScrollListener mYearScroolListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Converts the wheel index back to a year, for example index 96 with start 1925 gives
			// 2021. The month and day lists are then rebuilt for that year.
			mYYYY = wheel.getCurrentItem() + START_YEAR;
			reloadDate();
		}
	};

	// 点击选择月
	private OnWheelScrollListener mMonthScroollListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView wheel) {}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Rebuilds the day list, whose length depends on the month, and clamps mDD.
			mMM = wheel.getCurrentItem();
			reloadDate();
		}
	};

	// 点击选择时
	private OnWheelScrollListener timeListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView wheel) {}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			mHH = wheel.getCurrentItem();
		}
	};

	/**
	 * The dialog is built once and then reused. The panel is made visible again because
	 * animateDismiss set it to GONE.
	 */
	public void showSelectDialog() {
		if (this.fullScreenDialog == null) {
			this.fullScreenDialog = new FullScreenDialog(this.mContext);
			this.fullScreenDialog.setContentView(this.mDialogView);
			mDialog = this.fullScreenDialog;
		}
		contentLl.setVisibility(View.VISIBLE);
		this.fullScreenDialog.show();
	}

	// 滚轮文字的适配器
	private class WheelAdapter extends ArrayWheelAdapter<String> {

		/**
		 * The int argument is ignored, so both constructors behave the same.
		 */
		WheelAdapter(Context context, String[] arr, int value) {
			super(context, arr);
		}

		WheelAdapter(Context context, String[] arr) {
			super(context, arr);
		}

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

	private float mTextSize;

	/**
	 * Receives the calendar type plus the year, month and day labels when the chosen time label
	 * contains "不".
	 */
	public interface DingPanListener {
		// 定盘
		void setDingPanTime(int type, String year, String month, String day);
	}

	/**
	 * setString receives the "_"-joined string before any typed callback runs.
	 */
	public interface DateSelectClickListener {
		// 回传以"_"拼接的类型与日期字符串
		@Deprecated
		void setString(String dateString);

		// 阳历日期回调
		void setSolarDate(String year, String month, String day, String shiChen, String xinf, String mTimeArray);

		// 阴历日期回调
		void setLunarDate(String year, String month, String day, String shiChen, String xinf, String mTimeArray);
	}

	/**
	 * setGuLunarDate is called only for GUDAI_CALENDRA and receives the 干支 year label.
	 */
	public interface HePanClickListener {

		// 阳历日期回调
		void setSolarDate(String year, String month, String day, String shiChen, String xinf, String mTimeArray);

		// 阴历日期回调
		void setLunarDate(String year, String month, String day, String shiChen, String xinf, String mTimeArray);

		// 干支日期回调
		void setGuLunarDate(String year, String month, String day, String shiChen, String xinf, String mTimeArray);

	}

}
