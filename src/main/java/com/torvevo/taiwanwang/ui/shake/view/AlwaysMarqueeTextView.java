/*
 * A single-line TextView that scrolls its text as a marquee endlessly, without needing input
 * focus.
 */
package com.torvevo.taiwanwang.ui.shake.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 一直滚动（跑马灯）的 TextView，不需要获得焦点
 */
public class AlwaysMarqueeTextView extends TextView {

	public AlwaysMarqueeTextView(Context context) {
		this(context, null);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 makes the marquee repeat forever instead of stopping after a set number of loops.
		setMarqueeRepeatLimit(-1);
	}

	@Override
	public boolean isFocused() {
		// TextView runs its marquee only while the view counts as focused, so always reporting
		// true keeps the text scrolling even when another view holds focus.
		return true;
	}
}
