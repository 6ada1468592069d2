/*
 * Lets a logged-in user compose a short-video post with a title, detail text, up to three
 * server-supplied tags and one video taken from the camera or picked from storage. On submit it
 * checks the form, then a background task writes one task row and one file row per attachment to
 * local storage. It then hands the task to UploadVideoService, which init starts and binds. The
 * picked files live in selectedFileList, the chosen tags in upTags and tagIndexs, and every
 * decoded thumbnail in bitmaps, which is recycled on destroy. A broadcast with action "1"
 * dismisses the progress dialog and closes the screen.
 */
package com.torvevo.taiwanwang.ui.smallvideo.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.api.MMSApi;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.ui.baoliao.bean.MyFile;
import com.torvevo.taiwanwang.ui.baoliao.bean.Status;
import com.torvevo.taiwanwang.ui.baoliao.bean.UploadTask;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.smallvideo.bean.UploadSmallVideoTask;
import com.torvevo.taiwanwang.ui.smallvideo.bean.UploadVideoFile;
import com.torvevo.taiwanwang.ui.smallvideo.db.UploadSmallVideoTaskDao;
import com.torvevo.taiwanwang.ui.smallvideo.db.UploadVIdeoFileDao;
import com.torvevo.taiwanwang.ui.smallvideo.service.UploadVideoService;
import com.torvevo.taiwanwang.ui.user.UserInfoActivity;
import com.torvevo.taiwanwang.utils.AudioRecorder;
import com.torvevo.taiwanwang.utils.ImageLoader;
import com.torvevo.taiwanwang.utils.PictureUtil;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout is injected by xUtils, so every field marked ViewInject is already set when onCreate
 * runs.
 */
@ContentView(R.layout.activity_publish_small_video)
public class PublishSmallVideoActivity extends BaseActivity implements OnClickListener {

    private static final int CHOOSE_IMAGE_REQUEST_CODE = 300;
    /**
     * Per-type caps on attachments, in the form canAdd takes as its max argument.
     */
    public static final int AUDIO_LIMIT_COUNT = 1;
    public static final int VIDEO_LIMIT_COUNT = 1;
    public static final int IMAGE_LIMIT_COUNT = 3;
    /**
     * 标签页消息 </br>
     * TAB_MSG 为exist表示加载成功 </br>
     * TAB_MSG 为existNull表示加载标签失败 </br>
     * TAB_MSG 为空 表示没有加载
     */
    public static String TAB_MSG = "";
    /**
     * Request codes for startActivityForResult; onActivityResult acts only on VIDEO_FROM_CAMERA
     * and VIDEO_FROM_STORE.
     */
    public static final int REQUEST_CODE = 0X01;
    public static final int VIDEO_FROM_CAMERA = 3;
    public static final int VIDEO_FROM_STORE = 4;
    public static final int AUDIO_FROM_STORE = 5;
    @ViewInject(R.id.publish_small_video_title)
    private EditText title;
    @ViewInject(R.id.small_video_content_detail)
    private EditText contentDetail;
    @ViewInject(R.id.videoBtn)
    private ImageView videoBtn;
    @ViewInject(R.id.tags_grid)
    private TagFlowLayout mFlowLayout;
    private TagAdapter mAdapter;
    @ViewInject(R.id.show_file_layout)
    private ViewGroup fileLayout;
    @ViewInject(R.id.baoliao_change_lable_btn)
    private TextView changeLableBtn;
    @ViewInject(R.id.baoliao_uploading_btn)
    private Button commitBtn;
    private LayoutInflater inflater;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading;
    @ViewInject(R.id.reload_button)
    private Button reloadBtn;
    @ViewInject(R.id.tv_address)
    private TextView addressText;
    private String localAddress = "";
    private User user;
    int idTag = 0;
    private List<String> tags;// 获取到的所有标签
    private List<String> upTags;// 已选择的标签
    /**
     * Positions of the selected tags as strings, rebuilt alongside upTags by the select listener
     * so both lists keep the same order.
     */
    private List<String> tagIndexs;
    /**
     * Comma-separated tag positions; when non-empty, initTagLayout parses them and preselects
     * those tags.
     */
    private String indexTags;
    /**
     * When non-empty, toTagsString returns this value instead of joining upTags.
     */
    private String tagStr;
    private UploadSmallVideoTaskDao taskDao;
    @ViewInject(R.id.choice_small_video_ll)
    private LinearLayout choiceLayout;
    private UploadVIdeoFileDao fileDao;
    /**
     * The dialog, row view and file below describe the attachment being previewed or deleted;
     * showAttaDialg and deleteVideo set them, and onClick reads them.
     */
    private Dialog dialog;
    private View currentView;
    private MyFile currentFile;
    private List<MyFile> selectedFileList;
    private double longitude;
    private double latitude;
    /**
     * 上传服务
     */
    private UploadVideoService service;
    /**
     * Reacts only to action "1", the action registered in onCreate, by closing the progress dialog
     * that SubmitTask opened and then finishing the activity.
     */
    private BroadcastReceiver uploadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("1")) {
                dismissDialog();
                showToast("上传成功");
                finish();
            }

        }

    };
    private Context mcontext;// 上下文
    @ViewInject(R.id.publish_choice_video)
    private ImageView choiceVideo;
    private AudioRecorder recorder;
    /**
     * Holds the most recently inflated attachment row; deleteVideo reads the file from this view's
     * tag.
     */
    View view;
    private LinearLayout linear_Radio;
    private TextView txt_time;
    private ImageView iv_show;
    private ImageView iv_playRadio;
    private Button btn_playVideo;
    private Button btn_close;
    private Button btn_delete;
    /**
     * Keeps service in step with the binding: onServiceConnected takes it from the LocalBinder,
     * and onServiceDisconnected sets it back to null.
     */
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            p("onServiceDisconnected " + name);
            service = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            p("onServiceConnected");
            if (binder instanceof UploadVideoService.LocalBinder) {
                service = ((UploadVideoService.LocalBinder) binder)
                        .getService();
            }
        }
    };

    /**
     * Every thumbnail decoded for an attachment row is added here, nulls included, so relaceBitmap
     * can recycle them in onDestroy.
     */
    private List<Bitmap> bitmaps = new ArrayList<Bitmap>();

    /**
     * The receiver is registered after init and unregistered in onDestroy, so the two calls stay
     * paired over the activity's lifetime.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        IntentFilter filter = new IntentFilter();
        filter.addAction("1");
        registerReceiver(uploadReceiver, filter);
    }

    /**
     * mcontext is set first because the inflater and both DAOs are built from it. The service is
     * started before it is bound, so it can keep running after unbindService in onDestroy. getTags
     * runs last because its success callback fills the lists created just above.
     */
    private void init() {
        mcontext = this;
        ViewUtils.setColorToCurrentTheme(context, commitBtn);
        inflater = (LayoutInflater) mcontext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        user = User.getInstance();
        taskDao = new UploadSmallVideoTaskDao(mcontext);
        fileDao = new UploadVIdeoFileDao(mcontext);
        Intent intent = new Intent(mcontext, UploadVideoService.class);
        // 开启服务
        startService(intent);
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
        upTags = new ArrayList<String>();
        tagIndexs = new ArrayList<String>();
        selectedFileList = new ArrayList<MyFile>();
        // The flow layout enforces the three-tag cap itself; the select listener only mirrors what
        // it allows.
        mFlowLayout.setMaxSelectCount(3);// 设置可以选择的最大标签数
        getTags();
    }

    /**
     * The selection lists are cleared because a new adapter is set on every call and starts with
     * no selection, apart from any preselection taken from indexTags.
     */
    private void initTagLayout(List<String> tags) {
        upTags.clear();
        tagIndexs.clear();
        mFlowLayout.setAdapter(mAdapter = new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // The current theme style picks one of three sets of four tag backgrounds; any
                // theme other than AppTheme or AppTheme_yellow gets the blue set.
                int theme_color = ConfigKeep.getThemeStyle(R.style.AppTheme_blue);
                // Math.random() lies in [0,1), so the truncated product is 0 to 3 and indexes one
                // of the four backgrounds; for example, 0.87 * 4 = 3.48 becomes 3, the fourth
                // drawable.
                int pic = (int) (Math.random() * 4);
                int bg = R.drawable.baoliao_tag_bg;
                if (R.style.AppTheme == theme_color) {
                    int[] picIndex = {R.drawable.baoliao_tag_bg,
                            R.drawable.baoliao_tag_bg1,
                            R.drawable.baoliao_tag_bg2,
                            R.drawable.baoliao_tag_bg3};
                    bg = picIndex[pic];
                } else if (R.style.AppTheme_yellow == theme_color) {
                    int[] picIndex = {R.drawable.baoliao_tag_bg_yellow,
                            R.drawable.baoliao_tag_bg1_yellow,
                            R.drawable.baoliao_tag_bg2_yellow,
                            R.drawable.baoliao_tag_bg3_yellow};
                    bg = picIndex[pic];
                } else {
                    int[] picIndex = {R.drawable.baoliao_tag_bg_blue,
                            R.drawable.baoliao_tag_bg1_blue,
                            R.drawable.baoliao_tag_bg2_blue,
                            R.drawable.baoliao_tag_bg3_blue};
                    bg = picIndex[pic];
                }

                TextView tv = (TextView) inflater.inflate(
                        R.layout.baoliao_tag_item, mFlowLayout, false);
                tv.setBackgroundResource(bg);
                tv.setText(s);
                return tv;
            }
        });
        // For example, indexTags "0,2" becomes {0, 2}, and those two tags show as selected. A part
        // that is not a number throws NumberFormatException.
        if (!TextUtils.isEmpty(indexTags)) {
            String[] tags2 = indexTags.split(",");
            int[] indexs = new int[tags2.length];
            for (int i = 0; i < tags2.length; i++) {
                indexs[i] = Integer.parseInt(tags2[i]);
            }
            mAdapter.setSelectedList(indexs);// 设置默认已选择标签
        }
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position,
                                      FlowLayout parent) {
                // The click handler only returns true; selection changes reach this activity
                // through the select listener below.
                return true;
            }
        });

        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {

            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Both lists are rebuilt from the full selection set each time, so they always
                // match it. For example, set {1, 4} gives upTags [tags[1], tags[4]] and tagIndexs
                // ["1", "4"]. Empty tag strings are skipped in both lists, which keeps them
                // aligned.
                upTags.clear();
                tagIndexs.clear();
                for (int index : selectPosSet) {
                    // Reads the activity's tags field, which onSuccess assigns before it calls
                    // initTagLayout.
                    String tag = PublishSmallVideoActivity.this.tags.get(index);
                    if (!TextUtils.isEmpty(tag)) {
                        upTags.add(tag);
                        tagIndexs.add(String.valueOf(index));
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Bitmaps are recycled before the receiver and the binding are released, and super.onDestroy
     * runs last.
     */
    @Override
    protected void onDestroy() {
        relaceBitmap();
        unregisterReceiver(uploadReceiver);
        unbindService(connection);
        super.onDestroy();
    }

    /**
     * xUtils binds this handler to the listed ids; an id not named in the switch, such as
     * tv_getLocation, falls to default and does nothing.
     */
    @Event(type = OnClickListener.class, value = {R.id.baoliao_uplaoding_close_btn, R.id.videoBtn, R.id.baoliao_change_lable_btn, R.id.baoliao_uploading_btn, R.id.publish_choice_video, R.id.tv_getLocation})
    private void OnclickTopBtn(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.baoliao_uplaoding_close_btn:

                finish();
                break;

            // The captured video comes back through onActivityResult with VIDEO_FROM_CAMERA.
            case R.id.videoBtn:
                intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                startActivityForResult(intent, VIDEO_FROM_CAMERA);
                break;

            case R.id.baoliao_change_lable_btn:
                getTags();
                break;
            // Submission is gated in order. A user who is not logged in is sent to login, a
            // logged-in user with no phone is sent to UserInfoActivity, and only a user with a
            // phone reaches sendTask.
            case R.id.baoliao_uploading_btn:

                if (User.isAlreadyLogined()) {
                    if (TextUtils.isEmpty(user.getPhone())) {
                        showToast("请先绑定手机号");
                        intent = new Intent(mcontext, UserInfoActivity.class);
                        mcontext.startActivity(intent);

                    } else {
                        sendTask();
                    }

                } else {
                    OpenHandler.openUserLoginActivity(mcontext);

                }
                break;
            case R.id.publish_choice_video:
                // Picks any video through the system chooser; the result arrives under
                // VIDEO_FROM_STORE.
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                startActivityForResult(intent, VIDEO_FROM_STORE);
                break;
            default:
                break;
        }
    }

    /**
     * 提交数据到上传服务
     */
    private void sendTask() {

        // Checks title, then detail, then tags, and shows a toast for the first missing one; only
        // when all three are present does SubmitTask start.
        String tagstr = toTagsString();

        if (TextUtils.isEmpty(title.getText())) {
            showToast("请填写标题");
        } else if (TextUtils.isEmpty(contentDetail.getText())) {
            showToast("请填写内容详情");

        } else if (TextUtils.isEmpty(tagstr)) {
            showToast("请选择标签");
        } else {
            new SubmitTask().execute();
        }
    }

    /**
     * Joins the selected tags with commas and drops the trailing comma, so ["a", "b"] becomes
     * "a,b". When tagStr is empty and nothing is selected, it returns tagStr unchanged, which may
     * be empty or null, and sendTask's isEmpty check treats both as missing.
     */
    private String toTagsString() {

        String tagIngs = tagStr;
        if (TextUtils.isEmpty(tagStr)) {

            StringBuffer lables = new StringBuffer();
            for (String tag : upTags) {
                lables.append(tag + ",");
            }

            if (!TextUtils.isEmpty(lables)) {
                tagIngs = lables.toString();
                tagIngs = tagIngs.substring(0, tagIngs.length() - 1);
            }
        }

        return tagIngs;
    }

    /**
     * Same join over the positions, so ["0", "2"] becomes "0,2"; an empty list gives "".
     */
    private String toTagIndex() {
        String indexstr = "";
        StringBuffer bindex = new StringBuffer();
        for (String index : tagIndexs) {
            bindex.append(index + ",");
        }

        if (!TextUtils.isEmpty(bindex)) {
            indexstr = bindex.toString();
            indexstr = indexstr.substring(0, indexstr.length() - 1);
        }
        return indexstr;
    }

    /**
     * Trims the input and drops its last character, so "a.mp4," becomes "a.mp4"; an input that is
     * empty after trimming makes substring throw.
     */
    private String subGetPath(String subPaths) {

        String s = subPaths.trim();
        return s.substring(0, s.length() - 1);
    }

    /**
     * Counts selected files whose type equals fileType and allows another while that count is
     * below max; with max 1 and one video already selected, it returns false.
     */
    private boolean canAdd(int fileType, int max) {

        int count = 0;
        for (int i = 0; i < selectedFileList.size(); i++) {

            MyFile myFile = selectedFileList.get(i);
            if (myFile.getFileType() == fileType) {
                count++;
            }
        }
        return count < max;
    }

    /**
     * Cancelled results and results with no data URI are ignored, and both video request codes
     * take the same path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && null != data) {
            if (data.getData() == null) {
                return;
            }

            Uri uri=data.getData();

            if (requestCode == VIDEO_FROM_CAMERA||requestCode==VIDEO_FROM_STORE) {
                // Resolves the content URI to a file path so MyFile can test that the file exists
                // and read its length.
                String path=Utils.getVideoPathForUri(context, uri);

                // Type 3 is handled as video everywhere in this class: it gets a video thumbnail
                // here, a play button in the preview dialog and a file-type field on upload.
                MyFile vfile = new MyFile(path, 3);
                addSelectedFileToLayout(vfile);

            }

        }
    }

    /**
     * Rejects a null or missing file with a toast. Otherwise it inflates a row, stores the file as
     * the row's tag so the delete and preview code can recover it, and hides the chooser.
     */
    private void addSelectedFileToLayout(MyFile myFile) {
        if (myFile == null || !myFile.exists()) {

            showToast( "无效选取");
        } else {
            view = inflater.inflate(
                    R.layout.small_video_selected_file_item, null);

            view.setTag(myFile);
            ImageView imageView = (ImageView) view
                    .findViewById(R.id.small_video_file_show_image);
            ImageView deleteImage = (ImageView) view.findViewById(R.id.delete_video_image);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 5;
            // Type 1 gets a scaled picture, type 3 a video frame and type 2 a fixed audio icon;
            // any other type keeps the layout's default image.
            if (myFile.getFileType() == 1) {
                try {
                    // Load the bitmap from storage
                    Bitmap bitmap = PictureUtil.fitSizeImg((myFile.getAbsolutePath()));

                    // The bitmap is stored even when it is null; relaceBitmap skips nulls.
                    bitmaps.add(bitmap);

                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        imageView
                                .setImageResource(R.mipmap.baoliao_icon_picture);
                    }
                } catch (Exception e) {
                    imageView.setImageResource(R.mipmap.baoliao_icon_picture);

                    e.printStackTrace();
                }
            } else if (myFile.getFileType() == 3) {
                try {

                    // MICRO_KIND asks for the smallest thumbnail; a null result, such as for an
                    // unreadable video, falls back to the video icon.
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(myFile.getAbsolutePath(),
                            MediaStore.Video.Thumbnails.MICRO_KIND);
                    bitmaps.add(bitmap);

                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        imageView.setImageResource(R.mipmap.baoliao_icon_video);
                    }
                } catch (Exception e) {
                    imageView.setImageResource(R.mipmap.baoliao_icon_video);

                    e.printStackTrace();
                }
            } else if (myFile.getFileType() == 2) {
                imageView.setImageResource(R.mipmap.baoliao_audio_btn);
            }

            fileLayout.addView(view);
            // Hidden while a file is attached; both delete paths make the chooser visible again.
            choiceLayout.setVisibility(View.GONE);
            deleteImage.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    deleteVideo();
                }
            });
            selectedFileList.add(myFile);
        }
    }

    /**
     * Takes the file from the view field's tag, removes it from selectedFileList and from the
     * layout, deletes the temporary copy for type 1 images, and shows the chooser again.
     */
    private void deleteVideo() {
        currentFile = (MyFile) view.getTag();
        if (currentFile != null) {
            currentView = view;
        }
        selectedFileList.remove(currentFile);
        ViewGroup parent = (ViewGroup) currentView.getParent();
        parent.removeView(currentView);

        if (currentFile.getFileType() == 1) {
            PictureUtil.deleteTempFile(currentFile.getPath());
        }

        if (currentFile.getFileType() == 2) {
        }
        choiceLayout.setVisibility(View.VISIBLE);
    }

    // 图片内存释放
    private void relaceBitmap() {
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = bitmaps.get(i);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();
    }

    /**
     * Handles the preview dialog's buttons. Delete closes the dialog, removes the current file
     * like deleteVideo does, and for type 2 resets the audio button background and calls stopPlay.
     * Close only closes the dialog, with the same audio step for type 2.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.dialg_atta_btn_delete:
                dialog.dismiss();
                selectedFileList.remove(currentFile);
                ViewGroup parent = (ViewGroup) currentView.getParent();
                parent.removeView(currentView);
                if (currentFile.getFileType() == 1) {
                    PictureUtil.deleteTempFile(currentFile.getPath());
                }

                if (currentFile.getFileType() == 2) {
                    iv_playRadio
                            .setBackgroundResource(R.drawable.chatfrom_bg_selector);
                    recorder = new AudioRecorder(mcontext, txt_time);
                    recorder.stopPlay();
                }

                choiceLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.dialg_atta_btn_close:
                dialog.dismiss();
                if (currentFile.getFileType() == 2) {
                    iv_playRadio
                            .setBackgroundResource(R.drawable.chatfrom_bg_selector);
                    recorder = new AudioRecorder(mcontext, txt_time);
                    recorder.stopPlay();
                }
                break;
        }

    }

    /**
     * Takes the file from the clicked view's tag; a view without one gets a toast and no dialog.
     * Otherwise it builds a bottom dialog that shows the picture for type 1, a play button for
     * type 3 and the audio row for type 2.
     */
    private void showAttaDialg(View v) {

        currentFile = (MyFile) v.getTag();
        if (currentFile != null) {
            currentView = v;
        } else {

            showToast( "无法预览...");
            return;
        }
        dialog = new Dialog(mcontext, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.baoliao_attachment);

        btn_delete = (Button) dialog.findViewById(R.id.dialg_atta_btn_delete);
        btn_playVideo = (Button) dialog
                .findViewById(R.id.dialg_atta_btn_playvideo);
        linear_Radio = (LinearLayout) dialog
                .findViewById(R.id.dialg_atta_linear_radio);
        iv_playRadio = (ImageView) dialog
                .findViewById(R.id.dialg_atta_image_playradio);
        btn_close = (Button) dialog.findViewById(R.id.dialg_atta_btn_close);
        iv_show = (ImageView) dialog.findViewById(R.id.dialg_atta_iv_picture);
        txt_time = (TextView) dialog.findViewById(R.id.dialg_atta_txt_time);
        btn_close.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_playVideo.setOnClickListener(this);
        iv_playRadio.setOnClickListener(this);
        if (currentFile.getFileType() == 1) {

            btn_playVideo.setVisibility(View.GONE);
            iv_show.setVisibility(View.VISIBLE);
            linear_Radio.setVisibility(View.GONE);

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 2;
            // If decoding returns null, the preview stays empty and a toast is shown instead.
            Bitmap bitmap = ImageLoader.safeDecodeBimtapFile(currentFile, null);
            if (bitmap != null) {
                iv_show.setImageBitmap(bitmap);
            } else {

                showToast( "无法预览");
            }
        } else if (currentFile.getFileType() == 3) {

            btn_playVideo.setVisibility(View.VISIBLE);
            iv_show.setVisibility(View.GONE);
            linear_Radio.setVisibility(View.GONE);

        } else if (currentFile.getFileType() == 2) {

            btn_playVideo.setVisibility(View.GONE);
            iv_show.setVisibility(View.GONE);
            linear_Radio.setVisibility(View.VISIBLE);
        }

        dialog.show();
    }

    /**
     * Called from init and from the change-tags button. Each success parses the keyword list,
     * replaces the tag adapter (which clears the current selection), hides reload and sets TAB_MSG
     * to "exist". An error shows a toast, sets "existNull" and shows reload; a cancel only shows
     * reload.
     */
    private void getTags() {

        try {
            MMSApi.listKeyword(new CommonCallback<String>() {

                @Override
                public void onCancelled(CancelledException cex) {
                    loading.setVisibility(View.GONE);
                    reloadBtn.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    loading.setVisibility(View.GONE);
                    showToast("加载失败");
                    TAB_MSG = "existNull";
                    reloadBtn.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinished() {
                    loading.setVisibility(View.GONE);

                }

                @Override
                public void onSuccess(String result) {
                    loading.setVisibility(View.GONE);
                    // The parsed list replaces the tags field, so positions in later selections
                    // refer to this list.
                    tags = JsonParser.listKeyword(result);
                    // The log reads the first element, so it is skipped when the parsed list is
                    // empty.
                    if (!tags.isEmpty()) {
                        p("获取标签:" + tags.get(0));
                    }
                    initTagLayout(tags);
                    reloadBtn.setVisibility(View.GONE);
                    TAB_MSG = "exist";
                }

            });
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the task from the form, the current tags and the user, sets its status to waiting,
     * and inserts it. The row id returned by the DAO becomes the task id that each file row refers
     * to. It runs on SubmitTask's background thread.
     */
    private UploadSmallVideoTask insertUploadTask() {

        UploadSmallVideoTask task = new UploadSmallVideoTask(mcontext);

        task.setMessage(contentDetail.getText().toString());
        task.setTitle(title.getText().toString());
        task.setTags(toTagsString());
        task.setTime(String.valueOf(System.currentTimeMillis()));
        task.setUserid(String.valueOf(user.getUserId()));
        task.setUsername(user.getUsername());
        task.setNickname(user.getUsername());
        task.setPhone(user.getPhone());
        task.setStatus(UploadTask.STATE_WAITING);
        // The DAO returns a long row id, which is narrowed to int for the task.
        int taskId = (int) taskDao.insert(task);

        task.setId(taskId);
        return task;
    }

    /**
     * Creates one file row linked to taskId, with the total size from the file's length, zero
     * bytes sent, an empty uuid and server path, and the initial status. The inserted row id is
     * stored back on the object.
     */
    private UploadVideoFile insertUploadFile(MyFile selectedFile, int taskId) {

        UploadVideoFile uFile = new UploadVideoFile();

        uFile.setTaskId(taskId);
        uFile.setFilePath(selectedFile.getAbsolutePath());
        uFile.setFileType(selectedFile.getFileType());
        uFile.setUuid("");
        uFile.setServerPath("");
        uFile.setTotalBytes(selectedFile.length());
        uFile.setCurrentBytes(0L);// 初始化为0，因为还没有开始上传
        uFile.setStatus(Status.STATUS_INITIAL);
        long id = fileDao.insert(uFile);
        uFile.setId((int) id);
        return uFile;
    }

    /**
     * onPreExecute shows the progress dialog on the UI thread, and doInBackground performs the
     * database inserts and the service hand-off. The dialog stays open until the "1" broadcast
     * reaches uploadReceiver.
     */
    class SubmitTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

            showDialog("正在上传...");
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            UploadSmallVideoTask task = insertUploadTask();

            List<UploadVideoFile> list = new ArrayList<UploadVideoFile>();

            // The counter only numbers the log lines; the files are inserted in selection order.
            int i = 0;
            for (MyFile file : selectedFileList) {
                i++;
                p("文件选择 int data :" + i);
                UploadVideoFile uFile = insertUploadFile(file, task.getId());
                list.add(uFile);
            }
            // The file list is attached before the hand-off so the service receives the task
            // together with its files.
            task.setUploadFileList(list);

            // Needs the binding to have completed, because service is null before
            // onServiceConnected runs.
            service.startUploadTask(task);
            return null;
        }

        /**
         * Adds nothing after the background work; closing the dialog and the screen is left to
         * uploadReceiver.
         */
        @Override
        protected void onPostExecute(Void integer) {
            super.onPostExecute(integer);
        }
    }

}
