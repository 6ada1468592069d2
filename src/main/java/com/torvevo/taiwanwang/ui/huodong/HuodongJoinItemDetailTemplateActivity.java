/*
 * Shows the detail of one submitted application form and lets a logged-in user give it a like.
 * initView reads the form id, status and list position from the launching Intent; initData then
 * fetches the form with Api.getApplyFormDetail, and setContentData turns the parsed
 * ContentDetailBean into image, video and text rows. A successful like raises the local count and
 * passes it back to the caller through setResult along with the list position. Image rows are
 * tagged with their index in imglist, so a tap opens the image viewer at that image.
 */
package com.torvevo.taiwanwang.ui.huodong;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.huodong.bean.ContentDetailBean;
import com.torvevo.taiwanwang.ui.huodong.bean.CustomeItem;
import com.torvevo.taiwanwang.ui.huodong.bean.CustomeItemFile;
import com.torvevo.taiwanwang.ui.user.UserLoginActivity;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ImageUtils;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Layout injected through the xUtils ContentView annotation, with views bound by ViewInject and
 * clicks by Event; the class also acts as click listener for the image rows it builds.
 */
@ContentView(R.layout.activity_huodongjoinitem_detail_modle)
public class HuodongJoinItemDetailTemplateActivity extends BaseActivity implements ImageLoaderInterface, View.OnClickListener {

    private static int RESPONSECODE_CONTENTDETAIL = 4;

    @ViewInject(R.id.huodong_content_detail_usericon)
    private RoundImageView huodong_usericon;
    @ViewInject(R.id.content_title)
    private TextView huodongContent_username;
    @ViewInject(R.id.huodongContent_topcount)
    private TextView huodongContent_topcount;
    @ViewInject(R.id.huodong_content_detail_date)
    private TextView huodongContent_date;
    @ViewInject(R.id.huodong_content_detail_title2)
    private TextView huodongContent_title;
    @ViewInject(R.id.video_image_personphoto)
    private ImageView personphoto;
    private ProgressDialog pd;
    /**
     * URLs of the displayed images, in the order their views were added; rebuilt on each render so
     * that each view's Integer tag is a valid index into it.
     */
    private ArrayList<String> imglist;
    private String memberId;
    /**
     * Copied from the "applyFormStatus" extra; a value of 1, when not in multiselect mode, makes
     * the like button visible after loading.
     */
    private int applyCheckStatus;
    @ViewInject(R.id.userHeaderBackIcon)
    public ImageView ivBtnBack;
    @ViewInject(R.id.huodong_share)
    private ImageView huodongshare;
    /**
     * Kept as a field, so its value carries over from one render of the text rows to the next.
     */
    boolean glag_msg2 = false;
    private boolean dianzan_success = false;
    /**
     * List position from the caller, only echoed back in the like result so the caller can find
     * the row.
     */
    private int position;
    private String activityStatus;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.tv_dianzan_sub)
    private TextView tv_dianzanSub;
    @ViewInject(R.id.rel_empty)
    private RelativeLayout relEmpty;
    private boolean comeFromSearch=false;//搜索过来
    private boolean isMultiselect=false;//多选

    @ViewInject(R.id.linear_hd_Item_title_bg)
    private LinearLayout linearItemTitleBg;

    /**
     * Null until the first successful load; the share branch checks for this before using it.
     */
    private ContentDetailBean contentDetailBean;

    private int applyFormId;
    private User user;
    private String title;


    /**
     * initView must run before initData, because initData reads applyFormId, applyCheckStatus and
     * isMultiselect from the fields initView sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * Missing extras fall back to 0 or false; an applyFormId of 0 later makes initData skip the
     * request, leaving the content area empty.
     */
    private void initView() {
        user = User.getInstance();
        Intent intent=getIntent();
        title = intent.getStringExtra("applyFormTitle");
        applyFormId = intent.getIntExtra("applyFormId",0);
        applyCheckStatus = intent.getIntExtra("applyFormStatus",0);
        isMultiselect=intent.getBooleanExtra("isMultiselect",false);
        comeFromSearch=intent.getBooleanExtra("comeFromSearch",false);
        position = intent.getIntExtra("position", 0);
        userHeaderText.setText("内容详细");
        huodongshare.setVisibility(View.VISIBLE);

        // Back and share icons are looked up by resource name so they follow the current theme.
        ivBtnBack.setImageResource(ViewUtils.getThemeImgResId(context,"icon_hd_template_back_btn"));
        huodongshare.setImageResource(ViewUtils.getThemeImgResId(context,"icon_hd_template_share_btn"));

        ViewUtils.setHuoDongColorToCurrentTheme(tv_dianzanSub);
        ViewUtils.setHuoDongItemDetailTitleBg(linearItemTitleBg);

    }

    @ViewInject(R.id.btn_reload_huodongitem_detail)
    private TextView btn_reload;

    /**
     * Reload button, shown only after a failed request, simply runs the whole load again.
     */
    @Event(R.id.btn_reload_huodongitem_detail)
    private void onReloadClicked(View view) {
        initData();
    }

    /**
     * The like button, empty layout and reload button are hidden first and shown again only by the
     * request's outcome, so a retry starts from a clean state.
     */
    private void initData() {
        tv_dianzanSub.setVisibility(View.GONE);
        relEmpty.setVisibility(View.GONE);
        btn_reload.setVisibility(View.GONE);
        if (applyFormId != 0) {
            Api.getApplyFormDetail(applyFormId, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // A null body leaves the screen untouched, with the like button still hidden.
                    if (result !=null){
                        contentDetailBean = JsonParser.getHuodongJoinlistItemDetail(result);
                        setContentData();
                        // Example: status 1 from a single-select list shows the like button;
                        // status 1 with isMultiselect true, or any other status, keeps it hidden.
                        if( 1==applyCheckStatus&&!isMultiselect){
                            tv_dianzanSub.setVisibility(View.VISIBLE);
                            relEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    btn_reload.setVisibility(View.VISIBLE);
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    private String profile;

    @ViewInject(R.id.image_layout)
    private ViewGroup imageLayout;
    @ViewInject(R.id.video_layout)
    private ViewGroup videoLayout;
    @ViewInject(R.id.message_layout)
    private ViewGroup msgLayout;

    /**
     * Fills the header from the bean, then walks the custom items twice: type 5 items supply image
     * and video views, and types 1 to 4 become label/value text rows. Each of the three layouts is
     * shown only if at least one matching item was found.
     */
    private void setContentData() {
        if (imageLoader != null) {
            imageLoader.displayImage(contentDetailBean.getMemberProfile(), huodong_usericon, optionsPhoto);
        }
        huodongContent_username.setText(contentDetailBean.getMemberNickName());
        // The like count is kept in zanCount so a later like can raise it locally without
        // refetching.
        zanCount = contentDetailBean.getTopTimes();
        if (("" + zanCount).length() == 0) {
            huodongContent_topcount.setText(0);
        } else {
            huodongContent_topcount.setText("" + zanCount);
        }
        huodongContent_date.setText(contentDetailBean.getApplyTime());

        ViewUtils.setTitleChangeColor(context,huodongContent_date,R.color.color_hd_detial_item_top_time_pink,
                R.color.color_hd_detial_item_top_time_bule,R.color.color_hd_detial_item_top_time_yellow);

        // An empty title hides the title view rather than leaving a blank line.
        String title = contentDetailBean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            huodongContent_title.setText(title);
        } else {
            huodongContent_title.setVisibility(View.GONE);
        }
        profile = contentDetailBean.getProfile();
        imglist = new ArrayList<>();
        boolean falg_image = false;
        boolean falg_video = false;
        boolean falg_msg = false;
        // With no custom items all three flags stay false, so every content section ends up
        // hidden.
        if (contentDetailBean.getCustom().size() > 0) {

            System.out.println("...............contentDetailBean.getCustom().size():" + contentDetailBean.getCustom().size());
            for (CustomeItem item : contentDetailBean.getCustom()) {
                // Type 5 items carry a list of files; a file with no cover URL is treated as an
                // image, one with a cover URL as a video.
                if (item.getCustomType() == 5) {
                    Object object = item.getValue();
                    if (object instanceof List) {
                        List list = (List) object;
                        for (Object obj : list) {
                            if (obj instanceof CustomeItemFile) {
                                CustomeItemFile file = (CustomeItemFile) obj;
                                if (file.getCoverUrl() == null) {
                                    // The image section is marked visible even when this file's
                                    // URL is empty and no view gets added.
                                    falg_image = true;
                                    View v = View.inflate(this, R.layout.image_item, null);
                                    ImageView iv = (ImageView) v.findViewById(R.id.image_item);
                                    if (file.getUrl() != null && file.getUrl().length() > 0 && !file.getUrl().equals("")) {
                                        // Tag is taken before the add, so it equals the URL's
                                        // index: the first image gets tag 0, the second tag 1,
                                        // matching onClick's lookup.
                                        iv.setTag(imglist.size());
                                        imglist.add(file.getUrl());
                                        iv.setOnClickListener(this);
                                        if (imageLoader != null) {
                                            imageLoader.displayImage(file.getUrl(), iv, options, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingStarted(String imageUri, View view) {
                                                            // While loading, the view is sized to the default
                                                            // background's aspect ratio; on completion it is
                                                            // resized to the loaded bitmap's ratio.
                                                            int[] widthAndHeight = new int[2];
                                                            ImageUtils.getImageWidthHeightFromRes(HuodongJoinItemDetailTemplateActivity.this, R.mipmap.common_default_bg, widthAndHeight);
                                                            ImageUtils.setImageViewRatio(HuodongJoinItemDetailTemplateActivity.this, (ImageView) view, widthAndHeight[0], widthAndHeight[1]);
                                                        }

                                                        @Override
                                                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                                        }

                                                        @Override
                                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                            ImageUtils.setImageViewRatio(HuodongJoinItemDetailTemplateActivity.this, (ImageView) view, loadedImage);
                                                            super.onLoadingComplete(imageUri, view, loadedImage);
                                                        }
                                                    }
                                                    , new ImageLoadingProgressListener() {
                                                        @Override
                                                        public void onProgressUpdate(String imageUri, View view, int current, int total) {

                                                        }
                                                    });
                                        }
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        // 20 pixels of bottom margin separate stacked images.
                                        params.setMargins(0, 0, 0, 20);
                                        imageLayout.addView(v, params);
                                    }
                                } else {
                                    //视频
                                    falg_video = true;
                                    if (videoLayout != null) {
                                        // The video layout is cleared for every video file, so at
                                        // most the last video file's view remains; if that file
                                        // has an empty URL the layout stays empty.
                                        videoLayout.removeAllViews();
                                    }
                                    if (file.getUrl() != null && file.getUrl().length() > 0 && !file.getUrl().equals("")) {
                                        View v = View.inflate(this, R.layout.image_item, null);
                                        ImageView icon = (ImageView) v.findViewById(R.id.video_icon);
                                        ImageView bg = (ImageView) v.findViewById(R.id.image_item);
                                        if (imageLoader != null) {
                                            imageLoader.displayImage(file.getCoverUrl(), bg, options);
                                        }
                                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        bg.setLayoutParams(layoutParams);
                                        // Cover is stretched to full width and given a 16:9 ratio
                                        // regardless of the cover image's real size.
                                        ImageUtils.setImageViewRatio(this, bg, 16, 9);
                                        // The video URL rides on the play icon's tag; the click
                                        // handler reads it back and shows a toast instead of
                                        // opening the player when it is empty.
                                        icon.setTag(file.getUrl());
                                        icon.setVisibility(View.VISIBLE);
                                        icon.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                String url = (String) v.getTag();
                                                if (TextUtils.isEmpty(url)) {
                                                    showToast("没有播放资源");
                                                } else {
                                                    OpenHandler.openVideoPlayer(context, null, url);
                                                }
                                            }
                                        });
                                        videoLayout.addView(v);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // First pass only counts text items (types 1 to 4), so the second pass can compare the
            // layout's current row count against it.
            int msgCount = 0;
            for (int i = 0; i < contentDetailBean.getCustom().size(); i++) {
                int customType = contentDetailBean.getCustom().get(i).getCustomType();
                if (customType == 1 || customType == 2 || customType == 3 || customType == 4) {
                    msgCount++;
                }
            }

            if (msgCount > 0) {
                falg_msg = true;
            }

            for (int i = 0; i < contentDetailBean.getCustom().size(); i++) {
                CustomeItem item = contentDetailBean.getCustom().get(i);
                int customType = item.getCustomType();
                if (customType == 1 || customType == 2 || customType == 3 || customType == 4) {
                    // If the previous text item found the layout already holding msgCount rows,
                    // all rows are removed before this one is added.
                    if (glag_msg2) {
                        msgLayout.removeAllViews();
                    }
                    if (msgLayout != null && msgLayout.getChildCount() == msgCount) {
                        glag_msg2 = true;
                    } else {
                        glag_msg2 = false;
                    }

                    View v = View.inflate(this, R.layout.message_item, null);
                    TextView tv_biaoti = (TextView) v.findViewById(R.id.huodong_content_msg_title);
                    // Label is drawn in fake bold and followed by a colon, e.g. "Name:".
                    tv_biaoti.getPaint().setFakeBoldText(true);
                    TextView tv_biaodesc = (TextView) v.findViewById(R.id.huodong_content_msg_desc);
                    tv_biaoti.setText(item.getDisplayName() + ":");
                    Object obj = item.getValue();
                    if (obj != null) {
                        if (obj instanceof List) {
                            // Each entry is put in front of the text built so far, so ["a", "b"]
                            // becomes "b\na\n": reversed order with a trailing newline.
                            List<String> list = (List<String>) obj;
                            String strDesc = "";
                            for (String str : list) {
                                strDesc = str + "\n" + strDesc;
                            }
                            tv_biaodesc.setText(strDesc);
                        } else {
                            // A value that is not a list is cast straight to String; a null value
                            // leaves the description empty.
                            tv_biaodesc.setText((String) obj);
                        }
                    }
                    msgLayout.addView(v);
                }
            }
        }
        // Each section is shown or hidden only according to what this pass found.
        setVisibility(imageLayout, falg_image);
        setVisibility(videoLayout, falg_video);
        setVisibility(msgLayout, falg_msg);
    }

    /**
     * Loads the stored profile image into the person photo, using the same sizing as image rows:
     * default background ratio while loading, bitmap ratio once loaded.
     */
    private void initPersonPhoto() {
        imageLoader.displayImage(profile, personphoto, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                        int[] widthAndHeight = new int[2];
                        ImageUtils.getImageWidthHeightFromRes(HuodongJoinItemDetailTemplateActivity.this, R.mipmap.common_default_bg, widthAndHeight);
                        ImageUtils.setImageViewRatio(HuodongJoinItemDetailTemplateActivity.this, (ImageView) view, widthAndHeight[0], widthAndHeight[1]);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        ImageUtils.setImageViewRatio(HuodongJoinItemDetailTemplateActivity.this, (ImageView) view, loadedImage);
                        super.onLoadingComplete(imageUri, view, loadedImage);
                    }
                }
                , new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {

                    }
                });
    }

    /**
     * VISIBLE or GONE rather than INVISIBLE, so hidden sections take no space.
     */
    private void setVisibility(View v, boolean isShow) {
        if (isShow) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Current like count shown on screen, seeded from the detail and raised by one after each
     * successful like.
     */
    private int zanCount;

    /**
     * One handler for back, like and share; share does nothing until the detail has loaded.
     */
    @Event({R.id.userHeaderBackIcon, R.id.tv_dianzan_sub, R.id.huodong_share})
    private void onIconClicked(View view) {
        if (view.getId() == R.id.userHeaderBackIcon) {
            finish();
        } else if (view.getId() == R.id.tv_dianzan_sub) {
            // A logged-out user is sent to the login screen; the like is not queued, so they must
            // tap again after logging in.
            if (!user.isLogined()) {
                showToast("请先登录");
                Intent intent = new Intent(this, UserLoginActivity.class);
                startActivity(intent);
            } else {
                // The reply is parsed for "suc" and "message"; only suc equal to 1 counts as
                // success, any other code shows the server's message.
                Api.topApplyForm(applyFormId, user.getUserId(), new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int resultCode = jsonObject.getInt("suc");
                            String msg = jsonObject.getString("message");
                            if (1 == resultCode) {
                                showToast("点赞成功");
                                // Pre-increment raises the stored count first and then shows it: a
                                // count of 4 becomes 5 on screen and in the result.
                                huodongContent_topcount.setText(""+(++zanCount));
                                Intent intent_backtolist = new Intent();
                                intent_backtolist.putExtra("dianzan_success", dianzan_success);
                                intent_backtolist.putExtra("zanCount", zanCount);
                                intent_backtolist.putExtra("position", position);
                                // The result is replaced on each successful like, so the caller
                                // receives the latest count and the row position.
                                setResult(RESULT_OK, intent_backtolist);
                            } else {
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            // A reply that cannot be parsed is only logged; the count and result
                            // stay unchanged.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }

        } else if (view.getId() == R.id.huodong_share && contentDetailBean != null) {
            // Share content uses the form's profile image and title.
            content = new Content();
            content.setImgUrl(contentDetailBean.getProfile());
            content.setTitle(contentDetailBean.getTitle());
            OpenHandler.openShareDialog(this, content, 1);
        }
    }

    private Content content;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Registered only on image rows, whose tags are Integer indexes into imglist, so the viewer
     * opens at the tapped image.
     */
    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        OpenHandler.openImagesActivity(this, imglist, position);
    }

}
