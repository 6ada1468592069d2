package com.torvevo.taiwanwang.ui.video.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvevo.taiwanwang.cisapi.CisApi;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.utils.JSONObject;

import org.xutils.common.Callback;

/**
 * “报纸”标签页：网页显示电子报，地址由“其它外链地址”接口给出
 */
public class WebFragment extends BaseFragment {
    /** 外链地址类型：报纸 */
    public static final int TYPE_PAPER = 1;

    private WebView webView;

    public static WebFragment newInstance() {
        return new WebFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // 页面内的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CisApi.getOtherUrl(TYPE_PAPER, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    String url = new JSONObject(result).getString("url");
                    if (!TextUtils.isEmpty(url) && webView != null) {
                        webView.loadUrl(url);
                    } else {
                        showToast("暂无外链地址");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("网络错误");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
