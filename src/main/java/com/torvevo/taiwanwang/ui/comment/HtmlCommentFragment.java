/*
 * Shows a content item's comments by loading a local HTML template into a WebView and pushing JSON
 * from Api.newListCommentByContentIdAndType into it through a JavaScript bridge registered as
 * "java". Page loading and the network request run independently. Each successful response is
 * pushed at once and also stored in jsonResult, and the first onPageFinished replays the stored
 * value, so the data reaches the page whichever finishes first. One shared Page object drives
 * paging: pull-to-refresh resets it, the page's "more" call advances it, and a failed request
 * rolls it back. Each total is reported through OnCommentTotalListener.
 */
package com.torvevo.taiwanwang.ui.comment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Comment;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.listener.CallBack;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.base.ZanCallbackInterface;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.handler.TopCommentHandler;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.JSTool;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_html_comment)
public class HtmlCommentFragment extends BaseFragment {

    public static final String news_template_uri = "file:///android_asset/newsDetail.html";

    /**
     * The content's real id, used as the query key and kept across state saves.
     */
    private int cid;
    private Content.Type type;

    @ViewInject(R.id.webView)
    private WebView webView;
    private JSBridgeInterface bridgeInterface;
    /**
     * Shared by refresh, load-more and error handling. initData always asks for whatever page it
     * currently holds.
     */
    Page page = new Page();
    private Content content;
    /**
     * The last successful raw response, replayed into the page when the template finishes loading.
     */
    private String jsonResult;
    /**
     * Set after the first onPageFinished, so later finishes do not push content or data again.
     */
    private boolean isFinished;
    @ViewInject(R.id.refreshlayout)
    private SwipeRefreshLayout refreshlayout;
    private OnCommentTotalListener onCommentTotalListener;
    @ViewInject(R.id.comment_bottom)
    private RelativeLayout comment_bottom;


    interface OnCommentTotalListener {
        void onCommentTotal(int total);
    }

    /**
     * content must not be null, since its id and type are read here.
     */
    public static HtmlCommentFragment newInstance(Content content) {
        HtmlCommentFragment fragment = new HtmlCommentFragment();
        fragment.setCid(content.getRealId());
        fragment.setType(content.getType());
        fragment.setContent(content);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to the current cid when the key is absent.
            cid = savedInstanceState.getInt("cid", cid);
            type = (Content.Type) savedInstanceState.getSerializable("type");
            content = (Content) savedInstanceState.getSerializable("content");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("cid", cid);
        outState.putSerializable("type", type);
        outState.putSerializable("content", content);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        // Does nothing when no content is set, so no request is made and the refresh spinner is
        // not stopped here.
        if(content != null){
            // type is dereferenced here. It is only set through newInstance and kept in the saved
            // state, so a fragment built any other way fails at this point.
            Api.newListCommentByContentIdAndType(cid, type.value(), page, new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    try{
                        if (!TextUtils.isEmpty(result)) {
                            // The parsed object is used only to read "total". The page receives
                            // the raw response string.
                            final JSONObject object = JsonParser.filterData(result);
                            bridgeInterface.setData(result);
                            int total = object.getInt("total");
                            if (onCommentTotalListener != null) {
                                onCommentTotalListener.onCommentTotal(total);
                            }
                            // Stored after the push, so a template that loads later still receives
                            // this response.
                            jsonResult = result;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // The failure path calls rollBackPage on the shared Page, which refresh or
                    // "more" changed before the request.
                    page.rollBackPage();
                    showToast("获取数据失败..");
                }
                @Override
                public void onFinished() {
                    super.onFinished();
                    // Stops the pull-to-refresh spinner once the request ends, on success or
                    // failure.
                    refreshlayout.setRefreshing(false);
                }
            });
        }
    }

    private void initView() {
        WebSettings webset = webView.getSettings();
        // Script must run for the template's setBody and setCommentTop functions and for the
        // "java" bridge.
        webset.setJavaScriptEnabled(true);
        webset.setSupportZoom(false);// 放大缩小
        webset.setBuiltInZoomControls(false);//是否支持缩放
        webset.setDisplayZoomControls(false);//是否显示缩放控制
        // Together with overview mode, this fits the page to the WebView's width.
        webset.setUseWideViewPort(true);
        webset.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        // Registered before loadUrl so the template can already reach "java" on its first load.
        bridgeInterface = new JSBridgeInterface(getActivity(), webView);
        webView.addJavascriptInterface(bridgeInterface, "java");
        webView.loadUrl(news_template_uri);
        if(content != null){
            // The bottom comment bar appears only for content that allows comments.
            if(content.isAllowComment()){
                comment_bottom.setVisibility(View.VISIBLE);
            }else{
                comment_bottom.setVisibility(View.GONE);
            }
        }
        refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to the first page and then reloads.
                page.setFirstPage();
                initData();
            }
        });
    }

    public void setCid(int cid) {
        this.cid = cid;
    }
    public void setContent(Content content){
        this.content = content;
    }
    public void setType(Content.Type type) {
        this.type = type;
    }

    @Event(R.id.home_btn)
    private void backClick(View v){
        getActivity().finish();
    }

    @Event(R.id.btn_publish_comment)
    private void backCommentClick(View v){
        if(content != null){
            OpenHandler.openCommentPublish(getActivity(),content , true);
        }
    }

    class JSBridgeInterface extends JSTool {

        private Content content;

        public void setContent(Content content){
            this.content = content;
        }

        public JSBridgeInterface(Activity activity, WebView web) {
            super(activity, web);
        }

        /**
         * Builds setBody(JSON.parse("...")). JSONObject.quote turns the response into a JavaScript
         * string literal. A javascript: URL is percent-decoded, so "%" becomes "%25": text like
         * "50%" would otherwise be read as an escape. A null value, meaning no response yet, is
         * ignored.
         */
        public void setData(String json) {
            if (json != null) {
                String script = "setBody(JSON.parse(" + org.json.JSONObject.quote(json) + "))";
                HtmlCommentFragment.this.webView.loadUrl("javascript:" + script.replace("%", "%25"));
            }
        }

        @JavascriptInterface
        public void onClickMoreComment(){
            page.nextPage();
            initData();
        }

        @JavascriptInterface
        public void onClickTopComment(final String id , final int topCount) {
            if (id != null) {
                Comment comment = new Comment();
                comment.setId(id);
                TopCommentHandler.handleTop(comment, new ZanCallbackInterface(){
                    @Override
                    public void onComplete(boolean isSuccess , int topCount) {
                        if(isSuccess){
                            setCommentTop(id, topCount);
                        }
                    }
                });
            }
        }

        public void setCommentTop(String commentId , int newTopCount){
            invokeJs("setCommentTop",commentId,newTopCount);
        }

        @JavascriptInterface
        public void onClickComment(String parentId, int parentType, int mType) {
            if(content.isAllowComment()){
                OpenHandler.openCommentPublish(HtmlCommentFragment.this.getActivity(),content , parentId,parentType,mType);
            }
        }


    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!isFinished) {
                AlphaAnimation alphaAni = new AlphaAnimation(0f, 1f);
                alphaAni.setDuration(300);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only on the first finish does the bridge get the Content and the stored response.
            if (!isFinished) {
                AlphaAnimation alphaAni = new AlphaAnimation(1f, 0f);
                alphaAni.setDuration(500);
                view.getTitle();
                bridgeInterface.setContent(content);
                bridgeInterface.setData(jsonResult);
            }
            isFinished = true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Delegating to super keeps WebViewClient's default handling of SSL errors, which
            // cancels the load.
            super.onReceivedSslError(view, handler, error);
        }
    }



    /**
     * Must be set before a response arrives to receive its total. Both hosts set it before the
     * transaction commits.
     */
    public void setOnCommentTotalListener(OnCommentTotalListener onCommentTotalListener) {
        this.onCommentTotalListener = onCommentTotalListener;
    }

}
