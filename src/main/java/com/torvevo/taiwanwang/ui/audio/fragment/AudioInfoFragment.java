/*
 * Fragment that shows a content description: text handed in through setContent_info is rendered
 * once the view exists, as HTML, or replaced by a fixed placeholder when nothing usable was given.
 * The setter must be called before the view is created, because the text is read only in
 * onViewCreated and a later call does not refresh the TextView.
 */
package com.torvevo.taiwanwang.ui.audio.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseFragment;

import org.xutils.view.annotation.ViewInject;

public class AudioInfoFragment extends BaseFragment {
	@ViewInject(R.id.video_detail_info)
	private TextView detail_info;

	private String content_info;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_videodet_info, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init();
	}

	/**
	 * Runs after super.onViewCreated, so the injected detail_info field is expected to be bound by
	 * then.
	 */
	private void init() {
		// Both null and "" count as empty here and show the placeholder message.
		if(TextUtils.isEmpty(content_info)){
			detail_info.setText("暂无视频简介");
		}else{
			// Html.fromHtml turns markup tags into styled text instead of showing them literally.
			detail_info.setText(Html.fromHtml(content_info));
		}
	}

	public void setContent_info(String content_info) {
		this.content_info = content_info;
	}

}
