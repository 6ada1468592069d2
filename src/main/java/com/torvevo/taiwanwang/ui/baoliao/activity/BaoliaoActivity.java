/*
 * Builds and submits a report made of message text, up to three keyword tags, an optional location
 * and attached files (type 1 image, 2 audio, 3 video), or saves it as a local draft. Setup starts
 * and binds the upload service, fetches the tag list, requests a location fix and, when a draft
 * arrives in the "conent" extra, restores its text, tag choices and files. Every attachment passes
 * through addSelectedFileToLayout, which keeps selectedFileList and the child views of fileLayout
 * in step, with each view tagged by its MyFile. Submitting writes one task row plus one row per
 * file off the main thread and then hands the task to the bound service. Saving a draft inserts a
 * row when idTag is 0 and otherwise updates the restored draft's row.
 */
package com.torvevo.taiwanwang.ui.baoliao.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.api.MMSApi;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.location.LocationService;
import com.torvevo.taiwanwang.ui.baoliao.bean.MyFile;
import com.torvevo.taiwanwang.ui.baoliao.bean.SaveContentModle;
import com.torvevo.taiwanwang.ui.baoliao.bean.Status;
import com.torvevo.taiwanwang.ui.baoliao.bean.UploadFile;
import com.torvevo.taiwanwang.ui.baoliao.bean.UploadTask;
import com.torvevo.taiwanwang.ui.baoliao.db.DatabaseUtil;
import com.torvevo.taiwanwang.ui.baoliao.db.UploadFileDao;
import com.torvevo.taiwanwang.ui.baoliao.db.UploadTaskDao;
import com.torvevo.taiwanwang.ui.baoliao.fragment.RecordDialogFragment;
import com.torvevo.taiwanwang.ui.baoliao.service.UploadService;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.user.UserInfoActivity;
import com.torvevo.taiwanwang.utils.AudioRecorder;
import com.torvevo.taiwanwang.utils.ImageLoader;
import com.torvevo.taiwanwang.utils.PictureUtil;
import com.torvevo.taiwanwang.utils.TaskResult;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Activity_发布爆料
 */
@ContentView(R.layout.activity_baoliao)
@SuppressWarnings("deprecation")
public class BaoliaoActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.baoliao_uplaoding_close_btn)
	private ImageView closeBtn;
	@ViewInject(R.id.baoliao_uplaoding_save_btn)
	private ImageView saveBtn;

	@ViewInject(R.id.messageEdit)
	private EditText msgEdit;

	@ViewInject(R.id.tags_grid)
	private TagFlowLayout mFlowLayout;
	@ViewInject(R.id.tv_address)
	private TextView addressText;
	@ViewInject(R.id.cb_address)
	private CheckBox cb_address;
	@ViewInject(R.id.baoliao_uploading_btn)
	private Button commitBtn;
	@ViewInject(R.id.imgBtn)
	private ImageView imgBtn;
	@ViewInject(R.id.recordBtn)
	private ImageView recordBtn;
	@ViewInject(R.id.videoBtn)
	private ImageView videoBtn;
	@ViewInject(R.id.selected_file_layout)
	private ViewGroup fileLayout;

	@ViewInject(R.id.loading_layout)
	private RelativeLayout loading;

	@ViewInject(R.id.baoliao_change_lable_btn)
	private TextView changeLableBtn;

	@ViewInject(R.id.reload_button)
	private Button reloadBtn;

	/**
	 * Filled by the location callback and cleared when the address box is unchecked; save and
	 * submit read it only while the box is checked.
	 */
	private String localAddress = "";
	private double latitude, longitude;

	private LayoutInflater inflater;
	private User user;
	/**
	 * Holds the same MyFile objects, in the same order, as the tags of the views in fileLayout;
	 * adding, deleting and clearing touch both together.
	 */
	private List<MyFile> selectedFileList;
	private UploadFileDao fileDao;
	private UploadTaskDao taskDao;
	/**
	 * upTags and tagIndexs are rebuilt together on every selection change, so position k of one
	 * matches position k of the other.
	 */
	private List<String> upTags;
	private Context mcontext;
	private TagAdapter mAdapter;
	private AudioRecorder recorder;

	/**
	 * Stays null until onServiceConnected runs and again after a disconnect; SubmitTask calls
	 * through it.
	 */
	private UploadService service;

	/**
	 * currentFile and currentView are set by showAttaDialg and read by the dialog button handlers
	 * in onClick, so they always describe the attachment whose dialog was opened last.
	 */
	private MyFile currentFile;
	private View currentView;

	private ProgressDialog progressDialog;
	private String compressPath;
	/**
	 * Shared by the photo picker and previewPhoto; the result of either is read from the
	 * "SELECTED_PHOTOS" extra and goes through compression.
	 */
	public static final int REQUEST_CODE = 1;
	private static final int CHOOSE_IMAGE_REQUEST_CODE = 300;
	/**
	 * Per-report caps checked by canAdd and chooseImg: three images, one video and one audio file.
	 */
	public static final int IMAGE_LIMIT_COUNT = 3;
	public static final int VIDEO_LIMIT_COUNT = 1;
	public static final int AUDIO_LIMIT_COUNT = 1;
	public static final int VIDEO_FROM_CAMERA = 3;// 视频来源－－相机
	public static final int VIDEO_FROM_STORE = 4;// 视频来源－－文件

	public static final int AUDIO_FROM_STORE = 5;// 音频－－文件
	private Dialog dialog;
	private ImageView iv_playRadio;
	private ImageView iv_show;
	private Button btn_close;
	private Button btn_delete;
	private Button btn_playVideo;
	private LinearLayout linear_Radio;
	private TextView txt_time;
	/**
	 * Static, so the value is shared by every instance; set to "exist" after a successful tag
	 * fetch and "existNull" after a failed one.
	 */
	public static String TAB_MSG = "";
	private List<String> tags;
	/**
	 * Tag text restored from a draft; while it is non-empty toTagsString returns it instead of the
	 * current selection.
	 */
	private String tagStr;
	private List<String> tagIndexs;
	/**
	 * Comma-separated tag positions from a draft, used by initTagLayout to preselect tags, for
	 * example "0,2".
	 */
	private String indexTags;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * The draft is restored before getTags runs, so indexTags is already set when the tag layout
	 * is built from the fetch result.
	 */
	private void init() {
		mcontext = this;

		ViewUtils.setColorToCurrentTheme(context, commitBtn);

		inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		user = User.getInstance();
		taskDao = new UploadTaskDao(mcontext);
		fileDao = new UploadFileDao(mcontext);

		// 启动上传服务
		Intent intent = new Intent(mcontext, UploadService.class);
		// Starting the service as well as binding it keeps it running after unbindService in
		// onDestroy, so queued uploads can outlive this screen.
		startService(intent);
		bindService(intent, connection, Context.BIND_AUTO_CREATE);

		upTags = new ArrayList<String>();
		tagIndexs = new ArrayList<String>();
		selectedFileList = new ArrayList<MyFile>();
		SaveContentModle savecontent = (SaveContentModle) getIntent().getSerializableExtra("conent");
		if (savecontent != null) {
			System.out.println("地址勾选 " + savecontent.getAddress());
			if (!TextUtils.isEmpty(savecontent.getAddress())) {
				cb_address.setChecked(true);
			}
			indexTags = savecontent.getTagindex();
			tagStr = savecontent.getTags();
			showToast("tag :" + tagStr);
			show(savecontent);
		}
		// The tag layout accepts at most three selected tags.
		mFlowLayout.setMaxSelectCount(3);
		getTags();
		location();

		// Unchecking wipes the stored location; checking again does not restore it, so the address
		// stays empty until another location callback arrives.
		cb_address.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!cb_address.isChecked()) {
					localAddress = "";
					latitude = 0;
					longitude = 0;
				}
			}
		});

	}

	/**
	 * Each tag view gets one of four backgrounds chosen at random from the set that matches the
	 * current theme; Math.random() * 4 truncates to 0..3, for example 0.73 gives 2.92, which
	 * becomes 2.
	 */
	private void initTagLayout(final List<String> list) {
		mAdapter = new TagAdapter<String>(list) {
			@Override
			public View getView(FlowLayout parent, int position, String o) {

				int theme_color = ConfigKeep.getThemeStyle(R.style.AppTheme_blue);

				int index = (int) (Math.random() * 4);
				int[] resIds = null;
				int res = 0;
				if (R.style.AppTheme == theme_color) {
					resIds = new int[] { R.drawable.baoliao_tag_bg, R.drawable.baoliao_tag_bg1, R.drawable.baoliao_tag_bg2, R.drawable.baoliao_tag_bg3 };
					res = resIds[index];
				} else if (R.style.AppTheme_yellow == theme_color) {
					resIds = new int[] { R.drawable.baoliao_tag_bg_yellow, R.drawable.baoliao_tag_bg1_yellow, R.drawable.baoliao_tag_bg2_yellow, R.drawable.baoliao_tag_bg3_yellow };
					res = resIds[index];
				} else {
					resIds = new int[] { R.drawable.baoliao_tag_bg_blue, R.drawable.baoliao_tag_bg1_blue, R.drawable.baoliao_tag_bg2_blue, R.drawable.baoliao_tag_bg3_blue };
					res = resIds[index];
				}

				TextView tv = (TextView) inflater.inflate(R.layout.baoliao_tag_item, mFlowLayout, false);
				tv.setBackgroundResource(res);
				tv.setText(o);
				return tv;
			}
		};
		mFlowLayout.setAdapter(mAdapter);

		// Turns the saved positions into the adapter's preselection, for example "0,2" becomes {0,
		// 2}; a non-numeric entry makes Integer.parseInt throw.
		if (!TextUtils.isEmpty(indexTags)) {
			String[] tags = indexTags.split(",");
			int[] index = new int[tags.length];
			for (int i = 0; i < tags.length; i++) {
				index[i] = Integer.parseInt(tags[i]);
			}
			mAdapter.setSelectedList(index);
		}

		// Clicks are acknowledged and otherwise ignored; which tags are chosen is tracked only
		// through the select listener.
		mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				return true;
			}
		});
		mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
			@Override
			public void onSelected(Set<Integer> selectPosSet) {

				// The lists are rebuilt from the full selection on each change instead of patched,
				// for example the set {0, 2} yields upTags [tags[0], tags[2]] and tagIndexs ["0",
				// "2"]; blank tag texts are skipped in both lists.
				upTags.clear();
				tagIndexs.clear();
				for (int index : selectPosSet) {
					String tag = tags.get(index);
					if (!TextUtils.isEmpty(tag)) {
						upTags.add(tag);
						tagIndexs.add(String.valueOf(index));
					}
				}
			}
		});
	}

	/**
	 * Latitude and longitude are overwritten on every callback, even while the address box is
	 * unchecked; the request stops only once a non-empty address string arrives.
	 */
	private void location() {
		LocationService service = LocationService.getInstance(mcontext);
		service.requestLocation(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				latitude = bdLocation.getLatitude();
				longitude = bdLocation.getLongitude();
				localAddress = bdLocation.getAddrStr();
				if (!TextUtils.isEmpty(localAddress)) {
					addressText.setText(localAddress);
					LocationService service = LocationService.getInstance(mcontext);
					service.stop();
				}
			}
		});
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Recycles the thumbnails made for the attachment list, stops location updates and unbinds
		// the service before the base class tears down.
		relaceBitmap();
		LocationService.getInstance(mcontext).stop();
		unbindService(connection);
		super.onDestroy();
	}

	@Event(value = { R.id.baoliao_uplaoding_close_btn, R.id.baoliao_uplaoding_save_btn, R.id.imgBtn, R.id.recordBtn, R.id.videoBtn, R.id.baoliao_uploading_btn, R.id.baoliao_change_lable_btn }, type = View.OnClickListener.class)
	private void OnclickTopBtn(View v) {
		// The handler is attached through the @Event annotation rather than setOnClickListener.
		// Submitting requires a login and a bound phone number, otherwise the login or profile
		// screen opens instead.
		switch (v.getId()) {
		case R.id.baoliao_uplaoding_close_btn:
			finish();
			break;
		case R.id.baoliao_uplaoding_save_btn:
			saveTrimInfoContent();

			break;
		case R.id.imgBtn:
			chooseImg();
			break;
		case R.id.recordBtn:
			// canAdd(2, AUDIO_LIMIT_COUNT) is true only while no audio file has been added yet.
			if (canAdd(2, AUDIO_LIMIT_COUNT)) {
				createRecordSelectDialog();
			} else {
				showToast("录音最多支持" + AUDIO_LIMIT_COUNT + "个");
			}
			break;
		case R.id.videoBtn:
			showToast("选择视频");
			if (canAdd(3, VIDEO_LIMIT_COUNT)) {
				createVideoSelectDialog();
			} else {
				showToast("视频最多支持" + VIDEO_LIMIT_COUNT + "个");
			}
			break;
		case R.id.baoliao_change_lable_btn:
			getTags();
			break;
		case R.id.baoliao_uploading_btn:

			if (User.isAlreadyLogined()) {

				if (TextUtils.isEmpty(user.getPhone())) {
					showToast("请先绑定手机号");
					Intent intent = new Intent(mcontext, UserInfoActivity.class);
					mcontext.startActivity(intent);
				} else {
					sendTask();
				}
			} else {
				OpenHandler.openUserLoginActivity(mcontext);
			}
			break;
		}
	}

	/**
	 * Checks run in order: message text first, then tags; SubmitTask starts only when both are
	 * present.
	 */
	private void sendTask() {
		String tagstr = toTagsString();
		if (TextUtils.isEmpty(msgEdit.getText())) {
			showToast("请填写爆料文字");
		} else if (TextUtils.isEmpty(tagstr)) {
			showToast("请选择标签");
		} else {
			new SubmitTask().execute();
		}
	}

	/**
	 * Applies the same checks as sendTask, then writes the draft, clears the editor, opens the
	 * drafts list and closes this screen.
	 */
	private void saveTrimInfoContent() {
		String tagstr = toTagsString();
		if (TextUtils.isEmpty(msgEdit.getText())) {
			showToast("请填写爆料文字");
			// 爆料文字不为空并且 标签栏不为空
		} else if (TextUtils.isEmpty(tagstr)) {
			showToast("请选择标签");
		} else {

			String title = "";
			String message = msgEdit.getText().toString();
			String address = localAddress;
			// An unchecked address box stores an empty address even if a location fix exists.
			if (!cb_address.isChecked()) {
				address = "";
			}
			// Only the day is kept in the stored time, formatted as year-month-day.
			SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date(System.currentTimeMillis());
			String sCallTime = sfd.format(date);
			String imagePath = "";
			String videoPath = "";

			// 拼接多张图片 进行存储往数据库
			StringBuffer strBufferImage = new StringBuffer();
			// Image entries are joined with commas, for example paths a and b give "a,b," and then
			// "a,b" after the trailing comma is cut; for video, a later entry overwrites an
			// earlier one.
			for (int i = 0; i < selectedFileList.size(); i++) {
				MyFile myFile = selectedFileList.get(i);
				if (myFile.getFileType() == 1) {
					String imagePaths = selectedFileList.get(i).toString();
					strBufferImage.append(imagePaths + ",");
					imagePath = subGetPath(strBufferImage.toString());
				} else if (myFile.getFileType() == 3) {
					videoPath = selectedFileList.get(i).toString();

				}
			}
			// userName gets the phone number only when the username is null or empty, otherwise it
			// stays null; the username itself is stored separately as the nickname.
			String userName = null;
			if (user.getUsername() == null || user.getUsername().equals("")) {
				userName = user.getPhone();

			}
			String nikeName = user.getUsername();
			save(title, sCallTime, address, message, tagstr, user.getUserId(), userName, nikeName, imagePath, videoPath);
			reset();

			Intent intent = new Intent(mcontext, DraftsActivity.class);
			mcontext.startActivity(intent);
			finish();

		}
	}

	/** 获取标签内容 String */
	private String toTagsString() {
		// Draft tag text takes precedence; otherwise the selected tags are joined, for example
		// ["a", "b"] gives "a,b". With no selection and no draft text the result is empty, which
		// the callers reject.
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

	/** 获取标签内容 int */
	private String toTagIndex() {
		// Joins the selected positions, for example ["0", "2"] gives "0,2", or returns "" when
		// nothing is selected; stored with the draft so indexTags can restore the selection.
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
	 * Removes the last character, which at its only call site is the trailing comma just appended,
	 * so the input is never empty there.
	 */
	private String subGetPath(String subPaths) {
		String s = subPaths.trim();
		return s.substring(0, s.length() - 1);
	}

	/**
	 * Counts selected files of the given type and allows one more only while that count is below
	 * max, for example one image with max 3 gives true.
	 */
	private boolean canAdd(int fileType, int max) {
		int count = 0;
		for (int i = 0; i < selectedFileList.size(); i++) {
			MyFile myFile = selectedFileList.get(i);
			if (myFile.getFileType() == fileType) {
				count++;
			}
		}
		return count < max ? true : false;
	}

	/**
	 * The picker is limited to the remaining image slots, for example one image already added
	 * gives a limit of 3 - 1 = 2.
	 */
	private void chooseImg() {
		// 最多选择IMAGE_LIMIT_COUNT张图片

		int selectedCount = getSelectedFileCountByFileType(1);
		int limit = IMAGE_LIMIT_COUNT - selectedCount;
		showToast("还可添加" + limit + "张图片");

		PhotoPickerIntent pintent = new PhotoPickerIntent(this);

		pintent.setPhotoCount(limit);
		pintent.setColumn(3);
		pintent.setShowCamera(true);

		startActivityForResult(pintent, REQUEST_CODE);
	}

	/**
	 * Choice 0 opens the recording fragment, choice 1 opens the system audio chooser, and choice 2
	 * matches no case, so it only closes the dialog.
	 */
	private void createRecordSelectDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
		builder.setTitle("选择录音来源");
		builder.setItems(new String[] { "现在录音", "选取录音", "取消" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					// 现在录制
					RecordDialogFragment fragment = new RecordDialogFragment();
					fragment.show(getFragmentManager(), "RecordDialogFragment");
					// A non-empty result path from the recorder is added as an audio attachment.
					fragment.setOnResultListener(new RecordDialogFragment.OnResultListener() {
						@Override
						public void onResult(String result) {
							if (!TextUtils.isEmpty(result)) {
								p("已选择的语音文件：" + result);
								MyFile myFile = new MyFile(result, 2);
								addSelectedFileToLayout(myFile);
							}
						}
					});
					break;
				case 1:
					// 选择录音文件
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("audio/*");
					startActivityForResult(intent, AUDIO_FROM_STORE);
					break;
				}
			}
		});
		builder.create().show();
	}

	/**
	 * Mirrors the audio dialog: choice 0 starts camera capture, choice 1 opens the video chooser,
	 * and choice 2 only closes the dialog; both results return through onActivityResult.
	 */
	private void createVideoSelectDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
		builder.setTitle("选择视频来源");
		builder.setItems(new String[] { "拍摄视频", "选取视频", "取消" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					// 现在拍摄
					Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
					startActivityForResult(intent, VIDEO_FROM_CAMERA);
					break;
				case 1:
					// 选择视频文件
					Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
					intent2.setType("video/*");
					startActivityForResult(intent2, VIDEO_FROM_STORE);
					break;
				}
			}
		});
		builder.create().show();
	}

	/**
	 * Same count as canAdd, returned as a number so chooseImg can work out how many images remain.
	 */
	private int getSelectedFileCountByFileType(int fileType) {
		int result = 0;
		for (int i = 0; i < selectedFileList.size(); i++) {
			MyFile myFile = selectedFileList.get(i);
			if (myFile.getFileType() == fileType) {
				result++;
			}
		}
		return result;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored. Video and audio results carry a content Uri
		// that the same helper turns into a file path; photo results carry a list of paths
		// instead.
		if (resultCode == RESULT_OK) {
			if (data != null && data.getData() != null) {
				Uri uri = data.getData();
				if (requestCode == VIDEO_FROM_CAMERA || requestCode == VIDEO_FROM_STORE) {
					String path = Utils.getVideoPathForUri(context, uri);

					MyFile myFile = new MyFile(path, 3);
					addSelectedFileToLayout(myFile);
				} else if (requestCode == AUDIO_FROM_STORE) {
					String path = Utils.getVideoPathForUri(context, uri);

					// Audio is accepted only when the resolved path contains ".amr"; a video path
					// is not checked here, but addSelectedFileToLayout still rejects files that do
					// not exist.
					if (TextUtils.isEmpty(path) || path.lastIndexOf(".amr") == -1) {
						showToast("无效文件,请选择.amr文件");
					} else {
						p("选取的语音文件：" + path);
						MyFile myFile = new MyFile(path, 2);
						addSelectedFileToLayout(myFile);
					}
				}
			}
			// Picker results go through addAttachmentView and CompressTask, so compressed copies
			// rather than the originals are attached.
			if (requestCode == REQUEST_CODE) {
				ArrayList<String> photos = null;

				if (data != null) {
					photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
				}

				if (photos != null) {
					addAttachmentView(photos);
				}
			}
		}
	}

	private void addSelectedFileToLayout(MyFile file) {
		// Files that are null or missing on disk are refused with a toast and never reach
		// selectedFileList.
		if (file != null && file.exists()) {
			View v = inflater.inflate(R.layout.baoliao_selected_file_item, null);
			v.setTag(file);
			ImageView imageView = (ImageView) v.findViewById(R.id.image);

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 5;

			if (file.getFileType() == 1) {
				try {
					Bitmap bitmap = PictureUtil.fitSizeImg(file.getAbsolutePath());
					// Thumbnails are kept in bitmaps so relaceBitmap can recycle them in
					// onDestroy; a failed decode falls back to the static image or video icon.
					bitmaps.add(bitmap);
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
					} else {
						imageView.setImageResource(R.mipmap.baoliao_icon_picture);
					}
				} catch (Exception e) {
					imageView.setImageResource(R.mipmap.baoliao_icon_picture);
					e.printStackTrace();
				}
			} else if (file.getFileType() == 3) {
				// 视频预览
				try {
					Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Images.Thumbnails.MICRO_KIND);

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
			} else if (file.getFileType() == 2) {
				// 选取或录制的音频内容预览
				imageView.setImageResource(R.mipmap.baoliao_audio_btn);
			}
			fileLayout.addView(v);

			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showAttaDialg(v);
				}
			});

			// The file joins the list only after its view is attached, so the list and fileLayout
			// stay the same length.
			selectedFileList.add(file);
		} else {
			showToast("无效选取");
		}
	}

	// 添加图片
	public void addAttachmentView(ArrayList<String> arrayList) {

		// 取出的图片长度大于零
		if (arrayList != null && arrayList.size() > 0) {
			// imgPath ends up holding every path in the list; the loop body only logs each trimmed
			// path.
			String[] imgPath = new String[] {};
			for (int i = 0; i < arrayList.size(); i++) {

				imgPath = arrayList.toArray(new String[arrayList.size()]);

				String path = arrayList.get(i).trim();

				p("addAttachmentView : " + path);
			}
			// 壓縮圖片，獲得壓縮完畢的路徑
			new CompressTask().execute(imgPath);
		}
	}

	/**
	 * Thumbnails created for the attachment list; only relaceBitmap recycles them.
	 */
	private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	/**
	 * Written by CompressTask in the background and read in its onPostExecute, so it holds the
	 * compressed paths of the last batch only.
	 */
	private List<String> currentPaths = new ArrayList<String>();

	/**
	 * Skips null and already-recycled bitmaps, then empties the list so a second call does
	 * nothing.
	 */
	private void relaceBitmap() {
		for (int i = 0; i < bitmaps.size(); i++) {
			Bitmap bitmap = bitmaps.get(i);
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		bitmaps.clear();
	}

	@Override
	public void onClick(View v) {
		// Handles the buttons of the attachment dialog built in showAttaDialg and always acts on
		// currentFile and currentView.
		int id = v.getId();
		switch (id) {
		case R.id.dialg_atta_btn_playvideo:
			dialog.dismiss();
			Intent videoIntent = new Intent(context, VideoPlayerActivity.class);
			videoIntent.putExtra("playUrl", currentFile.getPath());
			startActivity(videoIntent);
			break;
		case R.id.dialg_atta_btn_delete:
			dialog.dismiss();
			// Deleting removes the entry from selectedFileList and its view from fileLayout; an
			// image also has its file deleted through PictureUtil, since attached images are
			// compressed copies.
			selectedFileList.remove(currentFile);
			ViewGroup parent = (ViewGroup) currentView.getParent();
			parent.removeView(currentView);
			if (currentFile.getFileType() == 1) {
				// 删除文件
				PictureUtil.deleteTempFile(currentFile.getPath());
			}
			// For audio the play icon is reset and stopPlay is called on a new AudioRecorder bound
			// to the dialog's time label.
			if (currentFile.getFileType() == 2) {
				iv_playRadio.setBackgroundResource(R.drawable.chatfrom_bg_selector);
				recorder = new AudioRecorder(mcontext, txt_time);
				recorder.stopPlay();
			}
			break;
		case R.id.dialg_atta_btn_close:
			dialog.dismiss();
			if (currentFile.getFileType() == 2) {
				iv_playRadio.setBackgroundResource(R.drawable.chatfrom_bg_selector);
				recorder = new AudioRecorder(mcontext, txt_time);
				recorder.stopPlay();
			}
			break;
		case R.id.dialg_atta_image_playradio:
			// Playback uses the path of the attachment whose dialog is open and updates the play
			// icon passed in.
			recorder = new AudioRecorder(mcontext, txt_time);
			recorder.play(mcontext, currentFile.getPath(), iv_playRadio);
			break;
		default:
			break;
		}
	}

	private void showAttaDialg(View v) {
		// Builds a new dialog on every tap; which controls show depends on type: image preview for
		// 1, play-video button for 3, audio row for 2.
		currentFile = (MyFile) v.getTag();
		if (currentFile != null) {
			currentView = v;
			dialog = new Dialog(mcontext, R.style.MyDialogStyleBottom);
			dialog.setContentView(R.layout.baoliao_attachment);

			btn_delete = (Button) dialog.findViewById(R.id.dialg_atta_btn_delete);
			btn_playVideo = (Button) dialog.findViewById(R.id.dialg_atta_btn_playvideo);
			linear_Radio = (LinearLayout) dialog.findViewById(R.id.dialg_atta_linear_radio);
			iv_playRadio = (ImageView) dialog.findViewById(R.id.dialg_atta_image_playradio);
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
				// The full image is decoded for the preview; when decoding returns null a toast is
				// shown instead.
				Bitmap bitmap = ImageLoader.safeDecodeBimtapFile(currentFile, null);
				if (bitmap != null) {
					iv_show.setImageBitmap(bitmap);
				} else {
					showToast("无法预览");
				}
			} else if (currentFile.getFileType() == 3) {

				btn_playVideo.setVisibility(View.VISIBLE);
				iv_show.setVisibility(View.GONE);
				linear_Radio.setVisibility(View.GONE);

			} else if (currentFile.getFileType() == 2) {
				// 录制或选取的语音播放

				btn_playVideo.setVisibility(View.GONE);
				iv_show.setVisibility(View.GONE);
				linear_Radio.setVisibility(View.VISIBLE);

			}
			dialog.show();

		} else {
			showToast("无法预览...");
		}
	}

	/** 获取标签 */
	private void getTags() {
		// Every callback hides the loading view. On success the fetched list replaces tags and the
		// tag layout is rebuilt, which is also how the change-label button refreshes; on error or
		// cancel the reload button is shown.
		try {
			MMSApi.listKeyword(new org.xutils.common.Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {
					loading.setVisibility(View.GONE);
					tags = JsonParser.listKeyword(result);
					p("获取标签:" + tags.get(0));
					initTagLayout(tags);
					reloadBtn.setVisibility(View.GONE);
					TAB_MSG = "exist";
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					loading.setVisibility(View.GONE);
					showToast("加载失败");
					TAB_MSG = "existNull";
					reloadBtn.setVisibility(View.VISIBLE);
				}

				@Override
				public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
					loading.setVisibility(View.GONE);
					reloadBtn.setVisibility(View.VISIBLE);
				}

				@Override
				public void onFinished() {
					loading.setVisibility(View.GONE);
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	// 预览照片
	public void previewPhoto(Intent intent) {
		startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * Keeps service pointing at the running UploadService only while bound; a binder of any other
	 * type leaves it null.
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
			if (binder instanceof UploadService.LocalBinder) {
				service = ((UploadService.LocalBinder) binder).getService();
			}
		}
	};

	/**
	 * 插入爆料
	 */
	private UploadTask insertUploadTask() {
		// Location fields are zero or empty unless the address box is checked. The time is the
		// epoch-millisecond count as text, and both username and phone receive the phone number.
		UploadTask task = new UploadTask(mcontext);
		task.setMessage(msgEdit.getText().toString());
		task.setTags(toTagsString());
		task.setAddress(cb_address.isChecked() ? localAddress : "");
		task.setLatitude(cb_address.isChecked() ? latitude : 0);
		task.setLongitude(cb_address.isChecked() ? longitude : 0);
		task.setTime(String.valueOf(System.currentTimeMillis()));
		task.setUserid(String.valueOf(user.getUserId()));
		task.setUsername(user.getPhone());
		task.setPhone(user.getPhone());
		task.setStatus(UploadTask.STATE_WAITING);
		// The row id returned by the DAO becomes the task id that every file row refers to.
		int taskId = (int) taskDao.insert(task);
		task.setId(taskId);
		return task;
	}

	/**
	 * 插入文件
	 */
	private UploadFile insertUploadFile(MyFile file, int taskId) {
		// A new file row starts with currentBytes 0, totalBytes equal to the file length, empty
		// uuid and server path, and the initial status.
		UploadFile uFile = new UploadFile();
		uFile.setTaskId(taskId);
		uFile.setFilePath(file.getAbsolutePath());
		uFile.setFileType(file.getFileType());
		uFile.setUuid("");
		uFile.setServerPath("");
		uFile.setTotalBytes(file.length());
		uFile.setCurrentBytes(0L);
		uFile.setStatus(Status.STATUS_INITIAL);
		long id = fileDao.insert(uFile);
		uFile.setId((int) id);
		return uFile;
	}

	/**
	 * 插入本地数据库
	 */
	private void save(String title, String time, String address, String message, String tags, int userid, String username, String usernikename, String image_url, String video_url) {
		// idTag 0 means no draft was restored, so a new row is inserted; otherwise that draft row
		// is updated and idTag goes back to 0 so the next save inserts.
		if (idTag == 0) {

			insertContent(title, time, address, message, longitude, latitude, tags, String.valueOf(userid), username, usernikename, image_url, video_url);
		} else {

			editContent(idTag, title, time, address, message, longitude, latitude, tags, String.valueOf(userid), username, usernikename, image_url, video_url);
			idTag = 0;
		}
	}

	/**
	 * Row id of the draft being edited, set when a draft is restored; 0 means none.
	 */
	int idTag = 0;

	/**
	 * 插入
	 */
	private void insertContent(String title, String time, String address, String message, double longitude, double latitude, String tags, String userid, String username, String usernikename, String image_url,
			String video_url) {

		// The database is opened and closed around the single insert; the selected tag positions
		// are stored alongside the tag text.
		DatabaseUtil dbUtil = new DatabaseUtil(mcontext);
		dbUtil.open();

		dbUtil.createBaoLiao(title, time, address, message, longitude, latitude, tags, userid, username, usernikename, image_url, video_url, toTagIndex());

		dbUtil.close();
	}

	/**
	 * 更新
	 */
	private void editContent(int id, String title, String time, String address, String message, double longitude, double latitude, String tags, String userid, String username, String usernikename, String image_url,
			String video_url) {

		// Same open, write, close sequence as insertContent, updating the row with the given id.
		DatabaseUtil dbUtil = new DatabaseUtil(mcontext);
		dbUtil.open();

		dbUtil.updateBaoliao(id, title, time, address, message, longitude, latitude, tags, userid, username, usernikename, image_url, video_url, toTagIndex());

		dbUtil.close();
	}

	/** 显示弹出框 */
	private void show(final SaveContentModle content) {
		// When the editor already holds text, the user is asked whether to discard it; only the
		// discard choice clears the attachments and loads the draft's id, text, images and video,
		// while cancel keeps the current content. With an empty editor the draft is loaded
		// directly and a new location request is made.
		if (!TextUtils.isEmpty(msgEdit.getText())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
			builder.setTitle("提示").setMessage("检测到之前有编辑的内容，是否舍弃？").setPositiveButton("舍弃", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					clearSelectedFileLayout();
					selectedFileList.clear();
					idTag = content.getId();
					msgEdit.setText(content.getMessage());
					parsePath(content.getImgUrl(), 1);
					parsePath(content.getVideoUrl(), 3);

				}
			}).setNegativeButton("取消", null);
			builder.create().show();

		} else {

			initsaveContent(content);
			location();
		}
	}

	/** 清除已经选择的文件 */
	private void clearSelectedFileLayout() {
		// Removes only the views; callers clear selectedFileList separately to keep the two in
		// step.
		fileLayout.removeAllViews();
	}

	private void parsePath(String paths, int fileType) {
		// Splits stored comma-joined paths and adds each non-empty one, for example "a,,b" adds a
		// and b; a null string adds nothing.
		if (paths != null) {
			String[] pathArray = paths.split(",");
			for (int i = 0; i < pathArray.length; i++) {
				String imgPath = pathArray[i];
				if (!TextUtils.isEmpty(imgPath)) {
					MyFile file = new MyFile(new File(imgPath), fileType);
					addSelectedFileToLayout(file);
				}
			}
		}
	}

	/**
	 * 赋值
	 */
	private void initsaveContent(SaveContentModle content) {

		// The saved address is only displayed; localAddress and the coordinates still come from
		// the location request.
		if (content != null) {

			clearSelectedFileLayout();
			if (selectedFileList != null) {
				selectedFileList.clear();
			}
			idTag = content.getId();
			msgEdit.setText(content.getMessage());
			if (!TextUtils.isEmpty(content.getAddressStr())) {

				addressText.setText(content.getAddressStr());
			}
			parsePath(content.getImgUrl(), 1);
			parsePath(content.getVideoUrl(), 3);
		}

	}

	/** 清空 */
	private void reset() {
		// Empties the text, the file list and the attachment views together so they stay
		// consistent.
		try {
			msgEdit.setText("");
			selectedFileList.clear();
			fileLayout.removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The task row is inserted first so its id can key each file row; the file list is attached to
	 * the task before the service gets it. Afterwards the progress dialog closes, the user's
	 * report list opens with "isUp" set to true, and this screen finishes.
	 */
	class SubmitTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			showDialog("正在提交...");
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			UploadTask task = insertUploadTask();
			List<UploadFile> list = new ArrayList<UploadFile>();
			int i = 0;
			for (MyFile myFile : selectedFileList) {
				i++;
				p("文件选择 int data :" + i);

				list.add(insertUploadFile(myFile, task.getId()));
			}
			task.setUploadFileList(list);
			service.startUploadTask(task);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dismissDialog();
			Intent intent = new Intent(mcontext, MyBaoliaoActivity.class);
			intent.putExtra("isUp", true);
			startActivity(intent);
			finish();
		}
	}

	/** 圖片選擇器，壓縮圖片任務類 */
	class CompressTask extends AsyncTask<String, Void, TaskResult> {
		@Override
		protected void onPreExecute() {

			// A non-cancelable spinner stays up until onPostExecute dismisses it.
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("正在为您准备图片.....");
			progressDialog.setCancelable(false);
			progressDialog.setMax(100);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected TaskResult doInBackground(String... params) {
			TaskResult result;
			try {

				currentPaths.clear();
				for (String currentPath : params) {
					// Each source path is compressed in turn; if one throws, the result becomes
					// FAILED but paths compressed before it remain in currentPaths.
					Log.i("wh", "源地址==" + currentPath);
					// 压缩流程起点
					String compressPath = PictureUtil.compressImage(currentPath);
					Log.i("wh", "compressPath==" + compressPath);
					// Paths are cleared before the loop, so only this batch's compressed images
					// are added to the layout.
					currentPaths.add(compressPath);
				}
				result = TaskResult.OK;
			} catch (Exception e) {
				e.printStackTrace();
				result = TaskResult.FAILED;
			}
			return result;
		}

		@Override
		protected void onPostExecute(TaskResult result) {
			// Attachments are added whatever the result value, so a partly failed batch still adds
			// the images that were compressed; empty compressed paths are skipped.
			progressDialog.dismiss();
			try {

				if (currentPaths.size() > 0) {
					for (int i = 0; i < currentPaths.size(); i++) {
						if (!TextUtils.isEmpty(currentPaths.get(i))) {
							// 构建MyFile对象
							MyFile myFile = new MyFile(currentPaths.get(i), 1);
							addSelectedFileToLayout(myFile);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}

}
