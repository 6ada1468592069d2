/*
 * Contract for an activity that exposes its swipe-back layout, can turn swiping on or off, and can
 * close itself by scrolling away.
 */
package com.torvevo.taiwanwang.view.swipeback;

/**
 *   
 * 类名称：SwipeBackActivityBase   
 */
public interface SwipeBackActivityBase {
	/**
	 * @return the SwipeBackLayout associated with this activity.
	 */
	public abstract SwipeBackLayout getSwipeBackLayout();
	
	public abstract void setSwipeBackEnable(boolean enable);
	
	public abstract void scrollToFinishActivity();
}
