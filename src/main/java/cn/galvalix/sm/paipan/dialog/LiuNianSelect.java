/*
 * Shows a full-screen dialog with one wheel of the strings in horName and hands the chosen string
 * itself to a PlaceSelectListener. The four-argument constructor finds the starting item by
 * matching hor against horName, then inflates the layout, wires the confirm button and fills the
 * wheel. showSelectDialog must be called next, because it finds contentLl and stores the dialog
 * that animateDismiss closes. mProIndex is shared between the scroll listener, which writes it
 * when scrolling stops, and the confirm button, which reads it.
 */
package cn.galvalix.sm.paipan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

import cn.galvalix.sm.R;
import cn.galvalix.sm.paipan.userinfo.edit.ArrayWheelAdapter;
import cn.galvalix.sm.paipan.userinfo.edit.FullScreenDialog;
import cn.galvalix.sm.paipan.userinfo.edit.OnWheelScrollListener;
import cn.galvalix.sm.paipan.userinfo.edit.WheelView;
import cn.galvalix.sm.paipan.util.ProvincesAndCities;

public class LiuNianSelect {

	private Context mContext = null;

	private View mDialogView = null;

	private Button mSure = null;

	private WheelView mProvince = null;

	/**
	 * Default index 26 stays when no entry in horName matches hor; it is lowered to the last item
	 * when horName has fewer than 27 items.
	 */
	private int mProIndex = 26;

	private PlaceSelectListener mPlaceSelectListener = null;

	private Dialog dialog = null;
	private LinearLayout contentLl;
	public String[] horName;

	public interface PlaceSelectListener {
		public void select(String mhor);
	}

	public void setPlaceSelectListener(PlaceSelectListener l) {
		mPlaceSelectListener = l;
	}

	/**
	 * horName is not assigned here, and mProIndex keeps its default of 26.
	 */
	public LiuNianSelect(Context context, int resource) {
		mContext = context;
		mDialogView = LayoutInflater.from(mContext).inflate(resource, null);
		initView();
		initData();
	}

	public LiuNianSelect(Context context, int resource, String[] horName,
			int hor) {
		mContext = context;
		this.horName = horName;
		// The default is capped before matching, so a match found below still overrides it. With
		// 10 entries and no match, the wheel starts on item 9.
		if (mProIndex >= horName.length)
			mProIndex = horName.length - 1;
		// Compares the decimal text of hor with each entry, and the last matching entry wins. With
		// hor 2021 and horName {"2020","2021","2022"}, the starting index becomes 1.
		for (int i = 0; i < horName.length; i++) {
			if (String.valueOf(hor).equals(horName[i]))
				mProIndex = i;
		}
		mDialogView = LayoutInflater.from(mContext).inflate(resource, null);
		initView();
		initData();
	}

	public void showSelectDialog() {

		LinearLayout linearLayout = (LinearLayout) mDialogView
				.findViewById(R.id.allContentLl);
		contentLl = (LinearLayout) mDialogView.findViewById(R.id.contentLl);
		FullScreenDialog dialog = new FullScreenDialog(mContext);
		dialog.setContentView(mDialogView);
		dialog.show();
		// Any dismissal of this dialog calls ProvincesAndCities.distroy(), whether it comes from
		// animateDismiss or not.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				ProvincesAndCities.distroy();
			}
		});

		// A tap on the outer layout slides the panel away just as the confirm button does.
		View ll = mDialogView.findViewById(R.id.allContentLl);
		ll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				animateDismiss();
			}
		});

		// Stored so that the animation listener in animateDismiss dismisses this dialog.
		this.dialog = dialog;
		// Starts contentLl one full own height below its place and moves it up over 300 ms,
		// decelerating.
		TranslateAnimation showAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		showAnimation.setDuration(300);
		showAnimation.setInterpolator(new DecelerateInterpolator());
		contentLl.setAnimation(showAnimation);
		if (contentLl.getVisibility() != View.VISIBLE) {
			contentLl.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The panel drops by its own height in 200 ms, and dialog.dismiss() waits for onAnimationEnd.
	 * contentLl and dialog come from showSelectDialog, so it must have been shown first.
	 */
	private void animateDismiss() {
		TranslateAnimation dismissAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1);
		dismissAnimation.setDuration(200);
		contentLl.setAnimation(dismissAnimation);
		dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				dialog.dismiss();
			}

			public void onAnimationRepeat(Animation animation) {
			}
		});
		// Hidden after the animation is set, so the parent still draws the slide-out.
		contentLl.setVisibility(View.GONE);
	}

	private void initView() {
		mProvince = (WheelView) mDialogView
				.findViewById(R.id.userinfo_bath_place_pro);
		mSure = (Button) mDialogView.findViewById(R.id.usering_place_ok);
		// Passes the entry text at the last settled position, for example "2021" rather than its
		// index, and then closes.
		mSure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String pro = horName[mProIndex];
				if (mPlaceSelectListener != null)
					mPlaceSelectListener.select(pro);
				animateDismiss();
			}
		});
	}

	/**
	 * Depends on mProvince from initView. The starting item is applied before the scroll listener
	 * is attached.
	 */
	private void initData() {
		ProvincesAdapter proSelect = new ProvincesAdapter(mContext, horName);
		proSelect.setTextSize(18);
		proSelect.setTextColor(Color.parseColor("#333333"));
		mProvince.setViewAdapter(proSelect);
		mProvince.setCurrentItem(mProIndex);
		mProvince.addScrollingListener(mProvincesListener);
	}

	private OnWheelScrollListener mProvincesListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {

		}

		// mProIndex changes only when a scroll settles, so a tap during scrolling reports the
		// previous item.
		public void onScrollingFinished(WheelView wheel) {
			mProIndex = wheel.getCurrentItem();
		}
	};


	/**
	 * Adapter over horName that applies sans serif after the base text setup. The int passed to
	 * the second constructor is ignored.
	 */
	private class ProvincesAdapter extends ArrayWheelAdapter<String> {

		public ProvincesAdapter(Context context, String[] items) {
			super(context, items);
		}

		public ProvincesAdapter(Context context, String[] items, int i) {
			super(context, items);
		}

		@Override
		protected void configureTextView(TextView textView) {
			super.configureTextView(textView);
			textView.setTypeface(Typeface.SANS_SERIF);
		}

		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

	}
}
