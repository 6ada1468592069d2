/*
 * Long-log page: after the base setup it shows the title field, hides the extra row and the topic
 * list, and returns the trimmed title and body text.
 */
package com.torvevo.taiwanwang.ui.fabu.fragment;

import android.os.Bundle;
import android.view.View;

import com.torvevo.taiwanwang.R;

/**
 * 发表长日志：标题、正文、图片或视频、所在省市
 */
public class SendLongLogFragment extends PublishBaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etTitle.setVisibility(View.VISIBLE);
        llExtra.setVisibility(View.GONE);
        // Looked up by id here, since only the moments page injects this list as a field.
        view.findViewById(R.id.rv_publish_topic).setVisibility(View.GONE);
    }

    public String getTitleStr() {
        return etTitle.getText().toString().trim();
    }

    public String getContentStr() {
        return etContent.getText().toString().trim();
    }
}
