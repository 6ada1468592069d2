/*
 * Shows one news article in a WebView and offers comment, collect, share and reload actions.
 * onCreate restores the saved font size, opens the collection database and reads newsId, intro and
 * img from the intent. It then sets the collect icon from the database and, if the network is up,
 * runs NewsDetailTask. That task fetches JSON through CisApi and parses it into the shared content
 * field. Only then does it load the local HTML template. The page reaches content through the
 * "news" JavaScript interface (getNewsTitle, getSource, getTime, getBody, showBigImg). Once page
 * progress reaches 100, the chrome client applies the font size.
 */
package com.torvevo.taiwanwang.ui.house.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.baoliao.bean.SharedPreferencesHelper;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.bus.utils.MyAsyncTask;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.house.CisApi;
import com.torvevo.taiwanwang.ui.house.Constants;
import com.torvevo.taiwanwang.ui.house.JsonParser;
import com.torvevo.taiwanwang.ui.house.bean.Content;
import com.torvevo.taiwanwang.ui.house.bean.Image;
import com.torvevo.taiwanwang.ui.house.bean.SharedContent;
import com.torvevo.taiwanwang.ui.house.db.TaiXingCollectionDao;
import com.torvevo.taiwanwang.ui.user.UserLoginActivity;
import com.torvevo.taiwanwang.utils.HttpUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

/**
 * 新闻详情
 *
 */
public class HouseNewsDetailActivity extends BaseActivity implements View.OnClickListener,ImageLoaderInterface {

    public static final String TAG = "HouseNewsDetailActivity";

    /**
     * Request code used when opening the login screen from the publish-comment button.
     */
    private static final int USER_LOGIN = 1;

    /**
     * Mirrors whether the collection database holds a row for newsId; the collect button flips it
     * after each successful database call.
     */
    private boolean isCollected;//是否收藏

    /**
     * Stays null until NewsDetailTask parses a reply; the button handlers and JS getters check it
     * before use.
     */
    private Content content; // 新闻内容实体类

    /**
     * Never changed in this class, so getBody always inlines images when the content has any.
     */
    private boolean isShowImg = true; // 是否显示图片

    /**
     * Static, so it is shared by every instance, but onCreate always overwrites it from
     * preferences; FONT_BIG only applies before that read.
     */
    private static int currentFontSize = Constants.FONT_BIG;

    private String newsId;

    /**
     * Comes from the list screen; onPostExecute copies it over the parsed intro, which collection
     * and sharing then use.
     */
    private String intro;
    /**
     * Image URL from the list screen; used as the thumbnail in the collection row and as the share
     * image.
     */
    private String img;

    /**
     * Local template page, loaded only once content is set, so the JS getters have data to return.
     */
    private static final String WEB_TEMPLETE_SRC = "file:///android_asset/shownews.html";

    private WebView webView;

    private TextView txt_num;

    private TextView btn_reload;// 加载失败提示

    private ImageButton collect; // 收藏

    private TaiXingCollectionDao cDao;// 收藏DAO

    private ImageButton lookComment; // 查看评论

    private ImageButton publishComment; //发表评论

    private ImageButton sharecontent; // 分享

    private ProgressBar progressBar; // 加载新闻进度条

    private ImageView back; // 返回

    private RelativeLayout progressBarLayout; // 数据加载loading

    private Bitmap bitmap;

    private SharedPreferencesHelper sp;


    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_newsdetail);
        // The stored font size defaults to FONT_MIDDLE when no value has been saved.
        sp = new SharedPreferencesHelper(this, "zhihuitaixing_sharepre");
        currentFontSize = sp.getIntValue(Constants.FONT_SIZE, Constants.FONT_MIDDLE);
        cDao = new TaiXingCollectionDao(this);
        // Opened here and closed in onDestroy; initCollectStatus and the collect button both need
        // it open.
        cDao.OpenDB();
        // Must run before initView and initCollectStatus, which use the views and newsId that it
        // sets.
        findView();
        initView();
        initCollectStatus();
        // Without a network, no request is made; the reload button is shown and the loading layout
        // hidden.
        if (HttpUtils.isNetworkConnected(this)){
            new NewsDetailTask().execute();
        } else {
            btn_reload.setVisibility(View.VISIBLE);
            progressBarLayout.setVisibility(View.GONE);
        }
        btn_reload.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // The database is closed before super.onDestroy, outside the try, so a WebView teardown
        // error cannot skip it.
        if(cDao!=null){
            cDao.closeDB();
        }
        // Covers bitmap recycling and WebView teardown; any exception here is only logged.
        try{
            super.onDestroy();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
            webView.stopLoading();
            webView.destroyDrawingCache();
            webView.destroy();
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    //根据传递过来的字体大小设置当前新闻内容展示的字体大小
    private void setFontSize() {
        // Maps the stored constant to a WebSettings.TextSize; an unknown value leaves the current
        // size. It is called when page progress reaches 100.
        switch (currentFontSize) {
            case Constants.FONT_SMALL:
                webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                break;
            case Constants.FONT_MIDDLE:
                webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                break;
            case Constants.FONT_BIG:
                webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                break;
            case Constants.FONT_LARGE:
                webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
                break;
            default:
                break;
        }
    }
    //初始化收藏状态
    private void initCollectStatus() {
        // A newsId of "0" skips the lookup, which leaves isCollected false and the icon as the
        // layout sets it.
        if (!"0".equals(newsId)) {
            try{
                // A count of zero means no row exists for this news item, so it is not collected.
                if(cDao.getCount(String.valueOf(newsId))==0){//数据库中未找到此新闻，说明此新闻还未收藏过
                    isCollected=false;
                    collect.setBackgroundResource(R.drawable.selector_collection_news);
                }else{
                    isCollected=true;
                    collect.setBackgroundResource(R.drawable.collection_news_yes);
                }

            }catch(Exception e){
                e.printStackTrace();
            }

        }

    }

    /**
     * 获取主页传递过来的数据，并感知webview内部方法实现地方
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void findView() {
        // 获取新闻列表传递过来的newsId和intro，以获取新闻详情数据和分享数据
        Intent intent = getIntent();
        newsId = intent.getStringExtra("newsId");
        intro = intent.getStringExtra("intro");
        img = intent.getStringExtra("img");
        progressBar = (ProgressBar) findViewById(R.id.news_detail_progressBar);
        progressBarLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        // 绑定javascript在android中实现的方法
        webView = (WebView) findViewById(R.id.webView);
        // Exposes this activity to page script as the object "news"; on API 17 and later only the
        // @JavascriptInterface methods can be called.
        webView.addJavascriptInterface(this, "news");
        webView.getSettings().setJavaScriptEnabled(true);
        // Wide viewport together with overview mode makes the page fit the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(true);

        //设置浏览器打开页面
        webView.setWebChromeClient(new NewsWebChromeClient(this));
        // Each link the user follows in the page is handed to an external ACTION_VIEW intent;
        // returning true stops the WebView from loading it itself.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                return true;
            }
        });

        back = (ImageView) findViewById(R.id.btn_back);
        txt_num = (TextView) this.findViewById(R.id.news_detail_txt_commentnum);
        btn_reload = (TextView) findViewById(R.id.btn_reload);
        lookComment = (ImageButton) findViewById(R.id.news_detail_look_comment);
        publishComment = (ImageButton) findViewById(R.id.news_detail_publish_comment);
        sharecontent = (ImageButton) findViewById(R.id.news_detail_share_content);
        collect = (ImageButton) findViewById(R.id.news_detail_my_collect);
    }

    private void initView() {
        back.setOnClickListener(this);
        lookComment.setOnClickListener(this);
        publishComment.setOnClickListener(this);
        collect.setOnClickListener(this);
        sharecontent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Comments open only after content has loaded, and they use the parsed content id, not the
        // intent's newsId.
        if(v.getId() == lookComment.getId()&&content!=null){//查看评论
            Intent intent = new Intent(this, HouseNewsCommentActivity.class);
            intent.putExtra("newsId",content.getId()+"");
            startActivity(intent);
        } else if (v.getId() == back.getId()) {//返回
            backEvent();
        }else if (v.getId() == publishComment.getId()) {//发表评论

            // A logged-in user opens the publish screen with request code 0; anyone else gets a
            // toast and the login screen.
            User user = User.getInstance();
            if (user.isLogined()) {
                if(content!=null){
                    Intent intent = new Intent();
                    // Passed as an int because the publish screen reads it with getIntExtra.
                    intent.putExtra("newsId", Integer.parseInt(newsId));
                    intent.putExtra("newsTitle", content.getTitle());
                    intent.setClass(this, NewsPublishCommentActivity.class);
                    startActivityForResult(intent, 0);
                }
            } else {
                showToast("登录后才可以发表评论");
                Intent intent = new Intent();
                intent.setClass(this, UserLoginActivity.class);
                startActivityForResult(intent, USER_LOGIN);
            }
        } else if (v.getId() == collect.getId()) {//收藏

            try {
                // Toggles the database row; isCollected and the icon change only after the
                // database call returns, so an exception leaves both as they were.
                if(isCollected){//取消收藏

                    cDao.deleteOneCollection(String.valueOf(newsId));
                    showToast("已取消收藏");
                    // This only negates isCollected; here it always goes from true to false.
                    isCollected=isCollected?false:true;
                    collect.setBackgroundResource(R.drawable.selector_collection_news);
                }else{
                    // Takes title and intro from content and the thumbnail from the intent's img;
                    // if content is still null, the exception is caught and nothing changes.
                    cDao.insertCollection(String.valueOf(newsId), content.getTitle(), img, String.valueOf("100"), content.getIntro());
                    showToast("收藏成功");
                    isCollected=isCollected?false:true;
                    collect.setBackgroundResource(R.drawable.collection_news_yes);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (v.getId() == sharecontent.getId()) {// 分享
            // Sharing needs loaded content with a title; when img is empty, a fixed default image
            // URL is used instead.
            if(content!=null&&!TextUtils.isEmpty(content.getTitle())){
                String shareImg;
                if (TextUtils.isEmpty(img)) {
                    shareImg = "http://sjd.newsapp.example:81/list_default_bg.png";//默认分享图片
                }else{
                    shareImg = img;
                }
                content.setShareImg(shareImg);
                OpenHandler.openShareDialog(this, new SharedContent(content), 1);
            }

        } else if (v.getId() == btn_reload.getId()) { // 请重试
            // A retry checks the network again before it hides the reload button and starts a new
            // task.
            if (HttpUtils.isNetworkConnected(this)) {
                btn_reload.setVisibility(View.GONE);
                new NewsDetailTask().execute();
            } else {
                progressBarLayout.setVisibility(View.GONE);
                btn_reload.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Dismissed by backEvent if it is showing when the screen closes.
     */
    Dialog dialog;

    /**
     * 返回事件
     */
    private void backEvent() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        finish();
    }

    /**
     * 监听返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to backEvent, which finishes the activity; other keys get the
        // default handling.
        boolean res = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backEvent();
            res = false;
        } else {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }

    // 查看大图
    @JavascriptInterface
    public void showBigImg(String url) {
        // Called from page script with the image URL and opens it in HouseImageDetailActivity.
        Intent intent = new Intent(HouseNewsDetailActivity.this, HouseImageDetailActivity.class);
        intent.putExtra("imgURL", url);
        startActivity(intent);

    }

    // 获取新闻标题
    @JavascriptInterface
    public String getNewsTitle() {
        // These getters return "" rather than null, so the page always receives a string.
        if (content != null && content.getTitle() != null) {
            return content.getTitle();
        } else {
            return "";
        }
    }

    // 获取新闻来源
    @JavascriptInterface
    public String getSource() {
        if (content != null && !TextUtils.isEmpty(content.getSource())) {
            // Prefixes the source with the label "来源:" (source); an empty source returns "".
            return "来源:" + content.getSource();

        } else {
            return "";
        }
    }

    // 获取时间
    @JavascriptInterface
    public String getTime() {
        if (content != null && !TextUtils.isEmpty(content.getTime())) {
            return content.getTime();
        } else {
            return "";
        }
    }

    // 填充新闻bodyjson
    @JavascriptInterface
    public String getBody() {
        try {
            if (content == null) {
                return "";
            }
            // Each image i replaces its ref in the body with a tag whose onClick calls showBigImg.
            // For example, i=0 with URL a.jpg gives <img id='img0' src='a.jpg' ...>. A null URL
            // gives an empty src, and the URL is HTML-encoded.
            if (isShowImg && content.getImages() != null) {// 如果现实图片并且包含图片链接
                for (int i = 0; i < content.getImages().size(); i += 1) {
                    Image img = content.getImages().get(i);
                    String imgHtml = String
                            .format("<img id='img%s' src='%s' onClick='showBigImg(this)' class='imgStyle' />",
                                    i, TextUtils.htmlEncode(img.getUrl() == null ? "" : img.getUrl()));
                    System.out.println(imgHtml);
                    // The replaced text is stored back into content, so the body keeps the tags
                    // after this call.
                    content.setBody(content.getBody().replace(img.getRef(), imgHtml));
                }
            }

        } catch (Exception e) {
            // Returns the body with whatever replacements were made before the error.
            e.printStackTrace();
            return content.getBody();
        }
        return content.getBody();
    }

    /**
     * newsDetailTask
     */
    class NewsDetailTask extends MyAsyncTask {

        @Override
        protected Object doInBackground() {
            try {
                String contentDetail = CisApi.getNewsDetail(newsId);
                // A failed request returns null, which the parser would turn into an empty
                // Content; content stays null instead, so the reload button is shown.
                if (contentDetail != null) {
                    // The parsed Content replaces the field only when the request returned text; a
                    // thrown exception leaves content as it was.
                    content = JsonParser.getParserNewsDetail(contentDetail);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            progressBarLayout.setVisibility(View.GONE);
            if (content != null) {
                // Overwrites the parsed intro with the one from the list screen.
                content.setIntro(intro);
                if(content.getCommentNum()!=null){
                    // For example, a comment count of 12 shows as "12评论" (12 comments); a null
                    // count shows "0评论".
                    txt_num.setText(content.getCommentNum() + "评论");
                }else{
                    txt_num.setText("0评论");
                }
                if (webView != null) {
                    // The template is loaded only when content exists, so the page's calls into
                    // "news" see real data.
                    webView.loadUrl(WEB_TEMPLETE_SRC);
                }
            } else {
                btn_reload.setVisibility(View.VISIBLE);
            }
        }
    }



    class NewsWebChromeClient extends WebChromeClient {
        private Context context;
        public NewsWebChromeClient(Context context) {
            this.context = context;
        }
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            // The alert text is shown as a toast; returning false leaves WebView's default alert
            // handling in place as well.
            showToast(message);
            return false;
        }
        public void onProgressChanged(WebView view, int newProgress) {
            // The context is always this activity, since findView passes this.
            if(context instanceof HouseNewsDetailActivity){
                HouseNewsDetailActivity activity = (HouseNewsDetailActivity) context;
                // Activity.setProgress takes 0 to 10000, so the percentage is scaled by 100; for
                // example, 50 becomes 5000.
                activity.setProgress(newProgress * 100);
                progressBar.setProgress(newProgress);
                // When the page reports 100, the bar is hidden and the stored font size is applied
                // to the rendered page.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                    setFontSize();
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result code falls to default, so nothing is refreshed after returning from the
        // publish or login screens.
        switch (resultCode) {
            default:
                break;
        }

    }
}
