/*
 * Builds slide and fade animations for showing and hiding views. The three no-argument methods
 * return unstarted view animations whose offsets are fractions of the animated view's own height,
 * so the caller must start them on a view. The two LinearLayout overloads start a combined
 * property animation on the given view at once and also return it.
 */
package cn.galvalix.sm.paipan.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class AnimationUtil {
	private final static String TAG = AnimationUtil.class.getSimpleName();

	/**
	 * 由上方移动到布局底部
	 */
	public static TranslateAnimation moveToViewBottom() {
		// Moves down by one full own height over 500 ms, e.g. a 200 px tall view ends 200 px
		// lower.
		TranslateAnimation mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, +1.0f);
		mHiddenAction.setDuration(500);
		return mHiddenAction;
	}

	/**
	 * 由底部移到控件Y坐标50%
	 */
	public static TranslateAnimation moveToViewTop() {
		// A negative fraction moves upward: a 200 px view rises 100 px over 400 ms.
		TranslateAnimation mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -0.5f);
		mHiddenAction.setDuration(400);
		return mHiddenAction;
	}

	/**
	 * 移动到自身原来位置
	 */
	public static TranslateAnimation moveToViewLocation() {
		// Starts half its own height below the layout position and slides back to it.
		TranslateAnimation mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		mHiddenAction.setDuration(400);
		return mHiddenAction;
	}

	/**
	 * 移动到自身原来位置
	 */
	public static AnimatorSet moveToViewLocation(LinearLayout view) {
		// Here translationY is in pixels, not a fraction: the view rises from 60 px below to 0
		// while alpha goes from 0 to 1, both over the 800 ms set on the set.
		ObjectAnimator mHiddenAction = ObjectAnimator.ofFloat(view,
				"translationY", 60, 0);
		ObjectAnimator moveIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
		AnimatorSet set = new AnimatorSet();
		set.play(moveIn).with(mHiddenAction);
		set.setDuration(800);
		set.start();
		return set;
	}
	/**
	 * 向上移动并淡出
	 */
	public static AnimatorSet moveToViewTop(LinearLayout view) {
		// Mirror of the overload above: up 60 px while fading to fully transparent.
		ObjectAnimator mHiddenAction = ObjectAnimator.ofFloat(view,
				"translationY", 0, -60);
		ObjectAnimator moveIn = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
		AnimatorSet set = new AnimatorSet();
		set.play(moveIn).with(mHiddenAction);
		set.setDuration(800);
		set.start();
		return set;
	}
}
