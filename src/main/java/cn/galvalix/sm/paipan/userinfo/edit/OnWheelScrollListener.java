package cn.galvalix.sm.paipan.userinfo.edit;

/**
 * Wheel scrolled listener interface. <p> The onScrollingStarted() method is
 * called when the wheel scrolling is started and onScrollingFinished() method
 * is called when the wheel scrolling is finished.
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * 
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * Callback method to be invoked when scrolling ended.
	 * 
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
}
