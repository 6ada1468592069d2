/*
 * Shows a text description in a fragment, rendering it as HTML when present and a fixed
 * placeholder message when it is null or empty.
 */
package com.torvevo.taiwanwang.ui.survey.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_survey_detail_info)
public class SurveyDetailInfoFragment extends BaseFragment {

    @ViewInject(R.id.survey_detail_info)
    private TextView detail_info;

    private String content_info;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * Runs once from onViewCreated, so setContent_info must be called before the view is created;
     * a later call shows nothing until the view is built again.
     */
    private void init(){

        if(TextUtils.isEmpty(content_info)){
            detail_info.setText("暂无视频简介");
        }else{
            detail_info.setText(Html.fromHtml(content_info));
        }
    }

    public void setContent_info(String content_info){
        this.content_info = content_info;
    }
}
