/*
 * A full-screen video detail screen that reads a content id from the launching intent, fetches
 * that video's content from the API and then fills the page. It puts the first segment into the
 * player, shows the summary and the comment and like counts, fills the related-video grid, and
 * loads a local HTML page into a WebView. That page gets the content body through a JavaScript
 * bridge. The player's buttons and the page's buttons both call the same collect, share, like and
 * comment handlers. Collect state comes from HistoryDao and like state from TopDao, and each
 * handler redraws the player icon and the page icon together. A new intent re-reads the extras and
 * repeats the fetch, which rebuilds the WebView.
 */
package com.torvevo.taiwanwang.ui.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.RotateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.db.HistoryDao;
import com.torvevo.taiwanwang.db.TopDao;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.base.CallbackInterface;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.handler.TopHandler;
import com.torvevo.taiwanwang.ui.player.VideoPlayer;
import com.torvevo.taiwanwang.ui.setting.TextSizeSetupDialog;
import com.torvevo.taiwanwang.ui.video.adapter.CorrelationVideosAdapter;
import com.torvevo.taiwanwang.utils.JSTool;
import com.torvevo.taiwanwang.utils.L;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.MyGridView;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 视频详情Activity
 */
@ContentView(R.layout.activity_video_tv_detail_new)
public class VideoDetailUpDownActivity extends BaseActivity {

    public static final String TAG = VideoDetailUpDownActivity.class.getSimpleName();
    /**
     * Local asset page loaded into every newly built WebView; its script reaches this activity
     * through the interface registered as "java".
     */
    public static final String web_box_uri = "file:///android_asset/video_description.html";
    /**
     * Intent extra keys read by initContent; a missing id becomes 0, and getContent then sends no
     * request.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_COUNTID = "countID";
    public static final String EXTRA_IS_SPECIAL_CONTENT = "is_special_content";
    @ViewInject(R.id.video_player)
    private VideoPlayer player;// 播放器控制view
    private WebView web;// 视頻介紹webview
    @ViewInject(R.id.video_detail_correlation_videos)
    private MyGridView correlationVideos;// 相关视频列表
    @ViewInject(R.id.scrollView)
    private ScrollView scrollView;
    @ViewInject(R.id.iv_detail_dianzan)
    private ImageView iv_detail_dianzan;
    @ViewInject(R.id.video_detail_collect_btn)
    private TextView collect;
    @ViewInject(R.id.video_detail_dianzan)
    private TextView dainzan;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;
    @ViewInject(R.id.tv_video_comment_num)
    private TextView tv_video_comment_num;
    @ViewInject(R.id.lin_description)
    private LinearLayout lin_description;//简介线性布局
    @ViewInject(R.id.lin_videorelative)
    private LinearLayout lin_videorelative;//相关视频线性布局
    @ViewInject(R.id.lin_webView)
    private LinearLayout lin_webView;//内容线性布局
    @ViewInject(R.id.video_detail_intro)
    private TextView video_detail_intro;// 视频简介
    @ViewInject(R.id.video_detail_showall_intro_btn)
    private ImageView video_detail_showall_intro_btn;// 展开箭头

    private RotateAnimation rotateAnimation;
    private RotateAnimation rotateAnimation1;

    private CorrelationVideosAdapter adapter;
    private WebSettings settings;
    /**
     * Whether the summary is expanded; only showIntro flips it.
     */
    private boolean isOpen;
    private boolean isSpecialContent = false;

    private TopDao topDao;
    private HistoryDao historyDao;

    /**
     * Only a positive id triggers a fetch; the same id is the key for collection lookups and
     * saves.
     */
    private int content_id;
    private int countId;
    /**
     * Stays null until a response parses successfully; share, comment and the save branch of
     * collect check it before use.
     */
    private Content content;

    private boolean isShowall_intro = false;
    /**
     * Summary line count measured in the pre-draw pass and used as the line limit when expanded;
     * it holds 100 until the first measurement.
     */
    private int desTotoalCount = 100;

    private boolean isTrue = false;

    /**
     * Replaced by each initWebView, so it always drives the WebView currently on screen.
     */
    private JSBridgeInterface bridge;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window goes full screen before init wires the player and starts the first request.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        init();
    }

    /**
     * Copies the three extras into fields; absent extras fall back to 0, 0 and false.
     */
    private void initContent(Intent intent) {

        countId = intent.getIntExtra(EXTRA_COUNTID, 0);
        content_id = intent.getIntExtra(EXTRA_ID, 0);
        isSpecialContent = intent.getBooleanExtra(EXTRA_IS_SPECIAL_CONTENT, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initContent(intent);
        getContent();

    }

    /**
     * activity初始化
     */
    private void init() {
        // The inherited context field is set here and is later used for inflating views and
        // looking up themed resources.
        context = this;
        player.setVodActivity(this);
        player.setActivity(this);
        player.setUpDownActivity(this);
        // The player is registered as the base activity's lifecycle and back-key listener, besides
        // the three activity references above.
        setOnLifeCycleChangeListener(player);
        setOnClickBackKeyListener(player);
        topDao = new TopDao();
        historyDao = new HistoryDao();

        adapter = new CorrelationVideosAdapter(this);
        correlationVideos.setAdapter(adapter);

        // Listeners are attached before the first fetch, so the player's buttons reach this
        // activity's handlers as soon as content is shown.
        handle();
        initContent(getIntent());
        getContent();
    }

    /**
     * Drops any earlier WebView from the container and inflates a fresh one, so each loaded video
     * starts with a clean page and a new bridge.
     */
    private void initWebView() {
        lin_webView.removeAllViews();
        View v = View.inflate(context, R.layout.include_video_webview, null);

        web = (WebView) v.findViewById(R.id.webView_text);

        // Initial scale of 100 percent, combined with wide viewport and overview mode set below.
        web.setInitialScale(100);
        web.setWebChromeClient(new MyWebChromeClient());
        web.setWebViewClient(new MyWebViewClient());
        settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        // 隐藏原生的缩放控件
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The bridge is added before loadUrl so the asset page's script can call it on this load.
        bridge = new JSBridgeInterface(this, web);
        web.addJavascriptInterface(bridge, "java");
        web.loadUrl(web_box_uri);

        lin_webView.addView(v);
    }

    /**
     * Forwards the player's collect, share, like and comment buttons to the same no-argument
     * handlers the on-page buttons use.
     */
    private void handle() {
        player.setCollectListener(new VideoPlayer.OnPageVideoCollectListener() {

            @Override
            public void onCollect() {
                onCollectClick();
            }
        });
        player.setShareListener(new VideoPlayer.OnPageVideoShareListener() {

            @Override
            public void onShare() {
                onShareClick();
            }
        });
        player.setZanListener(new VideoPlayer.OnPageVideoZanListener() {

            @Override
            public void onZan() {
                onZanClick();
            }
        });
        player.setCommentListener(new VideoPlayer.OnPageVideoCommentListener() {

            @Override
            public void onComment() {
                onCommentClick();
            }
        });
    }

    /**
     * 根据id获取内容
     */
    private void getContent() {
        // The try covers only the request setup; code inside the callbacks runs later and is
        // outside it.
        try {
            // With an id of 0 or less no request is made, and the loading layer stays visible
            // because only onFinished hides it.
            if (content_id > 0) {
                Api.getVideoContentById(content_id, countId, isSpecialContent, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        // The raw response goes into the inherited json field, which onFinished
                        // reads for the points toast; after an error it still holds whatever was
                        // stored before.
                        json = result;
                        content = JsonParser.getVideoContentById(result);
                        // A response that does not parse leaves the screen as it was.
                        if (content != null) {
                            scrollView.scrollTo(0, 0);
                            // The WebView is rebuilt before setContent, and the special flag is
                            // set on the content before the player receives it.
                            initWebView();
                            content.setIsSpecialContent(isSpecialContent);
                            setContent();
                            initContentCollectState();
                            initContentZanState();
                        }
                    }

                    // Errors and cancellations do nothing here; the loading layer is still cleared
                    // in onFinished.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        // Runs after success, error or cancellation alike, so the loading layer
                        // hides and the points toast shows whatever the outcome.
                        loading_layout.setVisibility(View.GONE);
                        ToastUtils.showToastCustom(context.getString(R.string.look_content), JsonParser.getPoints(json));
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化内容点赞状态
     */
    private void initContentZanState() {
        try {
            // Asks TopDao whether this content's like record exists; on an exception the icons
            // keep their previous state.
            setTopBackg(topDao.exist(content.toTop()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A liked state uses themed icons looked up by name, otherwise fixed default mipmaps; the
     * player button and the page icon always change together.
     */
    private void setTopBackg(boolean istrue) {
        if (istrue) {
            player.btn_zan.setBackgroundResource(ViewUtils.getThemeImgResId(context, "player_zaned_icon"));
            iv_detail_dianzan.setBackgroundResource(ViewUtils.getThemeImgResId(context, "video_content_left_button_fabulous_selected_jy"));
        } else {
            player.btn_zan.setBackgroundResource(R.mipmap.player_zan_icon);
            iv_detail_dianzan.setBackgroundResource(R.mipmap.video_content_left_button_fabulous_default_jy);
        }
    }

    /**
     * 给界面赋值
     */
    private void setContent() {
        // initView runs first, then the player receives segment 0 only when the content has
        // segments.
        initView();
        if (content != null && content.hasSegments()) {
            // 给播放器赋值第一个视频
            player.setVodContent(content, content.getSegments().get(0), 0);
            player.setLeftShow(false);
        }
    }

    private void initView() {
        ViewUtils.setDrawableThemeColor(context, tv_video_comment_num, 2, 0);
        // Counts are concatenated into strings because setText with an int would be read as a
        // string resource id.
        tv_video_comment_num.setText(content.getCommentCount() + "");
        dainzan.setText(content.getTopCount() + "");
        // 爲簡介賦值
        if (content.getTemplateStyle().isSupportDescription()) {
            if (TextUtils.isEmpty(content.getSummary())) {
                lin_description.setVisibility(View.GONE);
            } else {
                lin_description.setVisibility(View.VISIBLE);
                video_detail_intro.setText(Html.fromHtml(content.getSummary()));
            }
        } else {
            lin_description.setVisibility(View.GONE);
        }

        if (!content.getTemplateStyle().isSupportRelatedVideo()) {
            lin_videorelative.setVisibility(View.GONE);
        } else {
            lin_videorelative.setVisibility(View.VISIBLE);
        }

        // 测量简介行数，超过3行时折叠并显示展开按钮
        video_detail_intro.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                video_detail_intro.getViewTreeObserver().removeOnPreDrawListener(this);
                desTotoalCount = video_detail_intro.getLineCount();
                if (video_detail_intro.getLineCount() > 3) {
                    video_detail_intro.setMaxLines(3);
                    video_detail_showall_intro_btn.setVisibility(View.VISIBLE);
                } else {
                    video_detail_intro.setLines(video_detail_intro.getLineCount());
                }
                return false;
            }
        });

        // The related-content list from the response replaces the adapter's data.
        adapter.setData(content.getRelatedContents());
    }

    /**
     * 显示更多简介
     *
     * @param v
     */
    @Event(R.id.video_detail_showall_intro_btn)
    private void showIntro(View v) {
        // Switches between the measured full line count and 3 lines, swapping the arrow image,
        // then flips isOpen.
        if (!isOpen) {
            video_detail_showall_intro_btn.setImageResource(R.mipmap.btn_expand_up);
            video_detail_intro.setMaxLines(desTotoalCount);
        } else {
            video_detail_showall_intro_btn.setImageResource(R.mipmap.btn_expand);
            video_detail_intro.setMaxLines(3);
        }
        isOpen = !isOpen;
    }

    private void initContentCollectState() {
        boolean isCollect;
        try {
            // The video counts as collected when HistoryDao returns a record for this id under the
            // VIDEO type ordinal.
            isCollect = historyDao.getOneUserCollection(content_id, Column.Type.VIDEO.ordinal()) != null;
            setCollectBackg(isCollect);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setCollectBackg(boolean istrue) {

        if (istrue) {
            player.btn_collect.setBackgroundResource(ViewUtils.getThemeImgResId(context, "player_collected_icon"));
            collect.setBackgroundResource(ViewUtils.getThemeImgResId(context, "video_content_left_button_fabulous_xin_selected_jy"));
        } else {
            player.btn_collect.setBackgroundResource(R.mipmap.player_collect_icon);
            collect.setBackgroundResource(R.mipmap.video_content_left_button_fabulous_xin_default_jy);
        }
    }

    /**
     * 分享
     *
     * @param v
     */
    @Event(R.id.video_title_bar_share)
    private void onShareClick(View v) {
        onShareClick();
    }

    private void onShareClick() {
        if (content != null) {
            OpenHandler.openShareDialog(this, content, 0);
        }
    }

    /**
     * 收藏
     */
    @Event(R.id.video_detail_collect_btn)
    private void onCollectClick(View v) {
        onCollectClick();
    }

    private void onCollectClick() {
        // Toggles the collection: an existing record is deleted; otherwise the content is saved,
        // and if content is still null nothing happens.
        if (historyDao.getOneUserCollection(content_id, Column.Type.VIDEO.ordinal()) != null) {
            historyDao.deleteCollection(content_id, Column.Type.VIDEO.ordinal());
            setCollectBackg(false);
            showToast("取消收藏");
        } else if (content != null) {
            // The saved content id is forced to the intent id so the record matches the lookup key
            // used above.
            content.setContentId(content_id);
            historyDao.saveVedio(false, content);
            setCollectBackg(true);
            showToast("收藏成功");
        }
    }

    /**
     * 评论
     */
    @Event(R.id.video_detail_border_comment_btn)
    private void onCommentClick(View v) {
        onCommentClick();
    }

    private void onCommentClick() {
        if (content != null)
            OpenHandler.openCommentActivity(this, content);
    }

    /**
     * 點贊
     */
    @Event(R.id.video_detail_dianzan_btn)
    private void onZanClick(View v) {
        onZanClick();
    }

    /**
     * TopHandler performs the like. On success the label shows the loaded count plus one (12
     * becomes 13) without changing content itself. Afterwards the icons are redrawn from TopDao in
     * both cases.
     */
    private void onZanClick() {
        try {
            TopHandler.handleTop(content, new CallbackInterface() {

                @Override
                public void onComplete(boolean isSuccess) {
                    if (isSuccess)
                        dainzan.setText(content.getTopCount() + 1 + "");
                    initContentZanState();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Applies the stored text zoom percentage, or the dialog's default when none is stored; it
     * needs settings from initWebView and is called from onPageFinished.
     */
    private void setTextSize() {
        int textZoom = ConfigKeep.getTextZoom(TextSizeSetupDialog.TEXT_ZOOM_DEFAULT);
        settings.setTextZoom(textZoom);
    }

    /*********************************
     * WebView
     *********************************/
    class JSBridgeInterface extends JSTool {
        private Content content;

        public void setContent(Content content) {
            this.content = content;
            invokeJs("setBody");
        }

        public JSBridgeInterface(Activity activity, WebView wb) {
            super(activity, wb);
        }

        @JavascriptInterface
        public String getBody() {
            return this.content.getRootJson();
        }

        /**
         * The url argument is parsed as the content id, id as the item id and type as the type.
         * The integers come from Integer.valueOf, which throws on non-numeric text. The opened
         * content inherits this screen's special flag.
         */
        @JavascriptInterface
        public void onClickContentLink(String url, String id, String type) {
            if (!TextUtils.isEmpty(url)) {

                Content content = new Content();
                content.setId(Integer.valueOf(id));
                content.setContentId(Integer.valueOf(url));
                content.setType(Integer.valueOf(type));
                content.setIsSpecialContent(isSpecialContent);
                OpenHandler.openContent(context, content);
            }
        }

        @JavascriptInterface
        public void onClickImage(String urls, String url, String postion) {
            ArrayList<String> urlList = new ArrayList<String>();
            if (!TextUtils.isEmpty(urls)) {
                String[] str = urls.replace("[", "").replace("]", "").replace("\"", "").replace("\"", "").split(",");
                for (int i = 0; i < str.length; i++) {
                    urlList.add(str[i]);
                }

            } else {
                urlList.add(url);
            }
            OpenHandler.openImagesActivity(context, urlList, Integer.parseInt(postion));
        }

        @JavascriptInterface
        public void onClickVideo(String url) {
            L.i(TAG, "onClickVideo " + url);
            OpenHandler.openVideoPlayer(VideoDetailUpDownActivity.this, "", url);
        }
    }

    /**
     * 对WebView操作的类
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(300);

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(500);
            bridge.setContent(content);
            setTextSize();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is handed to OpenHandler.openLinkOutside; returning true means the
            // WebView itself does not load the URL.
            OpenHandler.openLinkOutside(view, url);
            return true;    // 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
        }

    }

    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }

    }
}
