/*
 * A RelativeLayout that, on Android 4.4 and later, adds the status bar height to its top padding
 * when it is constructed, so its content starts below a translucent status bar. Every constructor
 * runs the same setup.
 */
package com.torvevo.taiwanwang.view.swipeback;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.torvevo.taiwanwang.utils.SystemBarUtils;

public class KitkatRelativeLayout extends RelativeLayout{

	public KitkatRelativeLayout(Context context) {
		super(context);
		setInit();
	}

	public KitkatRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInit();
	}

	public KitkatRelativeLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setInit();
	}
	private void setInit()
	{
		// The status bar height is added once per instance on top of any XML top padding; for
		// example, 8px from attributes plus a 50px status bar gives 58px.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setPadding(this.getPaddingLeft(), this.getPaddingTop()
					+ SystemBarUtils.getStatusBarHeight(getContext()), this.getPaddingRight(), this.getPaddingBottom());
		}
	}
}
