/*
 * Shows a full-screen dialog holding one wheel of the strings in horName, and reports the chosen
 * item's zero-based position to a PlaceSelectListener. A constructor inflates the layout, binds
 * the wheel and the confirm button, then fills the wheel. showSelectDialog must be called next,
 * because it looks up contentLl and stores the dialog that animateDismiss later closes. The
 * wheel's scroll listener writes the settled item into mProIndex, and the confirm button reads
 * that field when it reports the choice and slides the panel away.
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

public class DaYunSelect {

	private Context mContext = null;

	private View mDialogView = null;

	private Button mSure = null;

	private WheelView mProvince = null;

	/**
	 * Zero-based wheel position, set from the constructor's index and afterwards only when a
	 * scroll finishes.
	 */
	private int mProIndex = 0;

	private PlaceSelectListener mPlaceSelectListener = null;

	private Dialog dialog = null;
	private LinearLayout contentLl;
	public String[] horName;

	public interface PlaceSelectListener {
		public void select(int index);
	}

	public void setPlaceSelectListener(PlaceSelectListener l) {
		mPlaceSelectListener = l;
	}

	/**
	 * The index argument is not used here, so mProIndex stays 0.
	 */
	public DaYunSelect(Context context, int resource, int index) {
		mContext = context;
		mDialogView = LayoutInflater.from(mContext).inflate(resource, null);
		initView();
		initData();
	}

	public DaYunSelect(Context context, int resource, String[] horName,
			int index) {
		mContext = context;
		this.horName = horName;

		// The incoming index is one-based: an index of 3 starts the wheel on item 2, and the
		// listener is later given 2 if the wheel is left there.
		mProIndex = index - 1;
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
		// Every dismissal of this dialog, through animateDismiss or any other route, calls
		// ProvincesAndCities.distroy().
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				ProvincesAndCities.distroy();
			}
		});

		// Tapping the outer layout closes the dialog with the same slide-down that the confirm
		// button uses.
		View ll = mDialogView.findViewById(R.id.allContentLl);
		ll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				animateDismiss();
			}
		});

		// Kept so that animateDismiss can dismiss this same dialog once its animation ends.
		this.dialog = dialog;
		// Moves contentLl from one full own height below its place up to its place over 300 ms,
		// slowing toward the end.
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
	 * Moves contentLl down by its own height over 200 ms, and the dialog is dismissed only in
	 * onAnimationEnd, so it stays open until the slide is done. Needs showSelectDialog to have run
	 * first, since contentLl and dialog are assigned there.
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
		// The animation is attached before the view turns GONE, so the parent still draws it
		// sliding out.
		contentLl.setVisibility(View.GONE);
	}

	private void initView() {
		mProvince = (WheelView) mDialogView
				.findViewById(R.id.userinfo_bath_place_pro);
		mSure = (Button) mDialogView.findViewById(R.id.usering_place_ok);
		// Reports the last settled wheel position, not one still in motion, then closes the panel.
		mSure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String pro = horName[mProIndex];
				if (mPlaceSelectListener != null)
					mPlaceSelectListener.select(mProIndex);
				animateDismiss();
			}
		});
	}

	/**
	 * Runs after initView, which finds mProvince. The wheel is placed on mProIndex before the
	 * scroll listener is added.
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

		// Keeps mProIndex in step with the wheel only once scrolling has stopped.
		public void onScrollingFinished(WheelView wheel) {
			mProIndex = wheel.getCurrentItem();
		}
	};


	/**
	 * Wheel adapter over horName that draws each item in sans serif on top of the base text setup.
	 * The three-argument constructor ignores its int.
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
