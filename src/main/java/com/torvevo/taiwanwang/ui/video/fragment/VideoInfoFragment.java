/*
 * Shows a video's description rendered from HTML, or a fixed placeholder when there is none. init
 * reads the text once in onViewCreated, so setContent_info must be called before the view is
 * created. The text is not saved, so a recreated fragment shows the placeholder.
 */
package com.torvevo.taiwanwang.ui.video.fragment;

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

public class VideoInfoFragment extends BaseFragment {

    @ViewInject(R.id.video_detail_info)
    private TextView detail_info;
    private String content_info;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so its root layout parameters are not
        // resolved against the container.
        return inflater.inflate(R.layout.fragment_videodet_info, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        if (TextUtils.isEmpty(content_info)) {
            // A null or empty description shows the placeholder text instead of HTML.
            detail_info.setText("暂无视频简介");
        } else {
            detail_info.setText(Html.fromHtml(content_info));
        }

    }

    public void setContent_info(String content_info) {
        this.content_info = content_info;
    }
}
