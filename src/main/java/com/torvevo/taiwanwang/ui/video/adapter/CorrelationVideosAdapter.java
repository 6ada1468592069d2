package com.torvevo.taiwanwang.ui.video.adapter;

import android.content.Context;

import com.torvevo.taiwanwang.ui.audio.adapter.AudioRelGridviewAdapter;

/**
 * 相关视频宫格：图片 + 标题，点击打开该内容
 */
public class CorrelationVideosAdapter extends AudioRelGridviewAdapter {
	public CorrelationVideosAdapter(Context context) {
		super(context);
	}
}
