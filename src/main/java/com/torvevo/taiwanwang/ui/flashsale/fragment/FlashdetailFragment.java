/*
 * Shows a product introduction as HTML in a WebView built in code. setIntroduce stores the string,
 * and onCreateView wraps it in a page with a device-width viewport and a style that scales images
 * to fit the width. When the string is null or empty, a centred grey placeholder paragraph is
 * shown instead.
 */
package com.torvevo.taiwanwang.ui.flashsale.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torvevo.taiwanwang.ui.base.BaseFragment;

/**
 * 商品详情的“详情”页：显示商品介绍（HTML）
 * setIntroduce 需在页面创建前调用
 */
public class FlashdetailFragment extends BaseFragment {
    private String introduce;

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // introduce is read only here, so calling setIntroduce after the view exists does not
        // change what is already displayed.
        WebView webView = new WebView(context);
        String html = TextUtils.isEmpty(introduce) ? "<p style=\"text-align:center;color:#999\">暂无商品详情</p>" : introduce;
        webView.loadDataWithBaseURL(null,
                "<html><head><meta name=\"viewport\" content=\"width=device-width\"/>"
                        + "<style>img{max-width:100%;height:auto;}</style></head><body>" + html + "</body></html>",
                "text/html", "UTF-8", null);
        return webView;
    }
}
