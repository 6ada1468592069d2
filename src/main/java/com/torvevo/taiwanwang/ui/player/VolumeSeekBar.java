/*
 * Seek bar with one extra call that moves the thumb to a progress value, optionally changes its
 * thumb offset, and then redraws.
 */
package com.torvevo.taiwanwang.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 音量进度条
 */
public class VolumeSeekBar extends SeekBar {

	public VolumeSeekBar(Context context) {
		super(context);
	}

	public VolumeSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VolumeSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 把滑块移到 progress 处；offset 为 Integer.MIN_VALUE 时不偏移，否则为滑块的额外偏移（像素）
	 */
	public void setThumbPos(int progress, int offset) {
		setProgress(progress);
		if (offset != Integer.MIN_VALUE) {
			setThumbOffset(offset);
		}
		// Requests a redraw after both the progress change and any offset change.
		invalidate();
	}
}
