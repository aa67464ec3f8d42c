/*
 * Fades a view in or out with an AlphaAnimation of the given length in milliseconds. Showing makes
 * the view VISIBLE before the fade starts; hiding sets it GONE only when the fade ends.
 */
package cn.galvalix.sm.fragment;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Fades a view in (STATE_SHOW) or out (STATE_HIDDEN, then GONE) over the given milliseconds.
 */
public class AnimationUtils {

    public enum AnimationState {
        STATE_SHOW,
        STATE_HIDDEN
    }

    public static void showAndHiddenAnimation(final View view, AnimationState state, long duration) {
        final boolean show = state == AnimationState.STATE_SHOW;
        // Alpha runs 0 to 1 when showing and 1 to 0 when hiding, e.g. over 300 ms for a duration
        // of 300.
        AlphaAnimation animation = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Deferring GONE to the end lets the fade-out be seen.
                if (!show) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (show) {
            // The view must be visible before the animation starts, or the fade-in would not show.
            view.setVisibility(View.VISIBLE);
        }
        view.startAnimation(animation);
    }
}
