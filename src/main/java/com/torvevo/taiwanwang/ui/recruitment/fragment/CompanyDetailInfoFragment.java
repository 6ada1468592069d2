/*
 * Shows a company introduction taken from the fragment argument "content". If there are no
 * arguments or the content is empty, it shows a fixed placeholder; otherwise the text is parsed as
 * HTML, so tags become styled text and plain text passes through unchanged.
 */
package com.torvevo.taiwanwang.ui.recruitment.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @描述: 企业详情 - 公司介绍（参数 "content"，可含 HTML）
 */
@ContentView(R.layout.city_fragment_company_detail_info)
public class CompanyDetailInfoFragment extends BaseFragment {

    @ViewInject(R.id.tv_company_info)
    private TextView tvCompanyInfo;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Guards against a fragment created without arguments, which would otherwise throw on
        // bundle.getString.
        String content = bundle == null ? null : bundle.getString("content");
        // TextUtils.isEmpty treats both null and "" as missing, so both show the placeholder.
        if (TextUtils.isEmpty(content)) {
            tvCompanyInfo.setText("暂无公司介绍");
        } else {
            tvCompanyInfo.setText(Html.fromHtml(content));
        }
    }
}
