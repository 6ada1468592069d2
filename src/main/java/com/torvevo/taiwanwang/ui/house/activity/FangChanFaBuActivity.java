/*
 * Screen that collects a title, a message, one tag from a grid and up to three images, then queues
 * them for upload through a bound background service. Picked photos come back in onActivityResult,
 * are compressed off the main thread by CompressTask, and are shown as thumbnails in fileLayout
 * while also being recorded in selectedFileList. Tapping a thumbnail opens a bottom dialog whose
 * buttons route through onClick to preview, delete or play. On submit, SubmitTask writes an
 * UploadTask row and one UploadFile row per attached file through the DAOs, then hands the task to
 * FaBuService. A receiver registered while the screen is resumed watches progress broadcasts for
 * that task id, and clears and closes the screen when status 4 arrives.
 */
package com.torvevo.taiwanwang.ui.house.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.baoliao.activity.VideoPlayerActivity;
import com.torvevo.taiwanwang.ui.baoliao.bean.MyFile;
import com.torvevo.taiwanwang.ui.baoliao.bean.Status;
import com.torvevo.taiwanwang.ui.baoliao.bean.UploadFile;
import com.torvevo.taiwanwang.ui.baoliao.bean.UploadTask;
import com.torvevo.taiwanwang.ui.baoliao.db.UploadFileDao;
import com.torvevo.taiwanwang.ui.baoliao.db.UploadTaskDao;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.house.service.FaBuService;
import com.torvevo.taiwanwang.ui.user.UserLoginActivity;
import com.torvevo.taiwanwang.utils.AudioRecorder;
import com.torvevo.taiwanwang.utils.ImageLoader;
import com.torvevo.taiwanwang.utils.PictureUtil;
import com.torvevo.taiwanwang.utils.TaskResult;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.MyTextWatch;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_fangchan_fabu)
public class FangChanFaBuActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Prefix printed by p() before each message.
	 */
	public static final String TAG = "BaoLiaoFragment";
	private Activity activity;
	/**
	 * Request code passed to the photo picker and matched in onActivityResult; other request codes
	 * only reach the super call.
	 */
	public static final int REQUEST_CODE = 1;
	/**
	 * Cap on images (file type 1) per submission: canAdd blocks the picker at this count, and
	 * chooseImg passes the remaining room to the picker.
	 */
	public static final int IMAGE_LIMIT_COUNT = 3;

	@ViewInject(R.id.titlemessageEdit)
	private EditText titleEdit;
	@ViewInject(R.id.messageEdit)
	private EditText msgEdit;
	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.imgBtn)
	private ImageView imgBtn;// 添加图片
	@ViewInject(R.id.selected_file_layout)
	private ViewGroup fileLayout;
	@ViewInject(R.id.btn_submit)
	private TextView btn_submit;
	@ViewInject(R.id.tags_grid)
	private GridView gridView;

	/**
	 * Created in init; SubmitTask writes the task row and then the file rows through these before
	 * handing the task to the service.
	 */
	private UploadFileDao fileDao;
	private UploadTaskDao taskDao;
	private TagsAdapter tagsAdapter;
	private List<String> tags;

	/**
	 * Set when onServiceConnected receives a FaBuService.LocalBinder, and set to null on
	 * disconnect.
	 */
	private FaBuService service;
	private AudioRecorder recorder;

	private LayoutInflater inflater;

	/**
	 * currentFile and currentView are set together in showAttaDialg and read by onClick, so both
	 * refer to the thumbnail last tapped.
	 */
	private MyFile currentFile;
	private String currentPath;
	private Dialog dialog;

	/**
	 * Dialog widgets are looked up again each time showAttaDialg builds a dialog; onClick compares
	 * the clicked view against these fields by reference.
	 */
	private Button btn_delete;
	private Button btn_close;
	private Button btn_playVideo;
	private LinearLayout linear_Radio;
	private ImageView iv_playRadio;
	private ImageView iv_show;
	private TextView txt_time;
	/**
	 * Thumbnails decoded in addSelectedFileToLayout, kept so relaceBitmap can recycle them on
	 * reset; null decode results are stored too and skipped when recycling.
	 */
	private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	private ProgressDialog progressDialog;
	/**
	 * Attached files in the order added; the same MyFile instance is also the tag of its thumbnail
	 * view, so delete can remove it by reference.
	 */
	private List<MyFile> selectedFileList;
	/**
	 * Holds at most one tag, because TagsAdapter.add clears it before adding.
	 */
	private HashSet<String> selectedTagsSet;
	/**
	 * Row id from the last insertUploadTask; the receiver compares broadcast task ids against it.
	 * Before any submit it is 0, the same value the receiver uses when the taskid extra is absent.
	 */
	private int taskId;
	private User user;
	/**
	 * Copied into the task; insertUploadTask substitutes an empty string if it is null.
	 */
	private String address = "";
	private View currentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// msgEdit comes from @ViewInject injection and has no lookup here, so it must already be
		// set when this line runs; titleEdit is looked up again by id.
		msgEdit.addTextChangedListener(new MyTextWatch(msgEdit,this));
		titleEdit = (EditText) findViewById(R.id.titlemessageEdit);
		titleEdit.addTextChangedListener(new MyTextWatch(titleEdit,this));

		// The adapter is attached while empty, and the grid redraws once initTags calls
		// notifyDataSetChanged.
		tagsAdapter = new TagsAdapter();
		gridView.setAdapter(tagsAdapter);
		gridView.setOnItemClickListener(this);

		inflater = LayoutInflater.from(this);

		// init creates selectedTagsSet, which removeAllItem in initTags then clears.
		init();
		initTags();
	}

	@Override
	public void p(String msg) {
		// Writes to standard output rather than Log, so on Android the messages appear in logcat
		// under the System.out tag.
		System.out.println(TAG + "  [" + msg + "]");
	}

	private void initTags() {
		tags = new ArrayList<String>();
		tags.add("出售");
		tags.add("出租");
		tags.add("求购");
		tags.add("求租");
		// tags was just filled, so this check passes; removeAllItem then empties both the
		// adapter's copy and the selected tag set before the four entries are appended.
		if (tags != null && tags.size() > 0) {
			tagsAdapter.removeAllItem();
			tagsAdapter.setTags(tags);
			tagsAdapter.notifyDataSetChanged();
		}
	}

	private void init() {
		// The cast requires the submit button's background to be a shape drawable; fill and
		// 1-pixel stroke both take the theme color.
		GradientDrawable myGrad = (GradientDrawable) btn_submit.getBackground();
		myGrad.setColor(ViewUtils.getThemeColoer(context).data);
		myGrad.setStroke(1, ViewUtils.getThemeColoer(context).data);

		userHeaderText.setText("我要发布");
		selectedFileList = new ArrayList<>();
		selectedTagsSet = new HashSet<>();
		fileDao = new UploadFileDao(activity);
		taskDao = new UploadTaskDao(activity);
		// Starting the service as well as binding keeps it running after this screen unbinds or
		// finishes, so an upload can continue in the background.
		Intent intent = new Intent(activity, FaBuService.class);
		activity.startService(intent);
		activity.bindService(intent, connection, BIND_AUTO_CREATE);
	}

	/**
	 * 图片内存释放
	 */
	private void relaceBitmap() {
		// Skips null or already recycled entries, then clears the list so the same bitmaps are not
		// recycled twice.
		for (int i = 0; i < bitmaps.size(); i++) {
			Bitmap b = bitmaps.get(i);
			if (b != null && !b.isRecycled()) {
				b.recycle();
			}
		}
		bitmaps.clear();
	}

	@Event(value = { R.id.userHeaderBackIcon, R.id.imgBtn, R.id.btn_submit, R.id.sendAct })
	private void btnClick(View view) {
		if (view.getId() == R.id.userHeaderBackIcon) {
			finish();
		} else if (view == imgBtn) {
			// File type 1 marks an image throughout this class: chooseImg counts it, CompressTask
			// creates MyFile with it, and the preview dialog shows a picture for it.
			if (canAdd(1, IMAGE_LIMIT_COUNT)) {
				chooseImg();
			} else {
				showToast("图片最多支持" + IMAGE_LIMIT_COUNT + "个");
			}
		}  else if (view.getId() == R.id.btn_submit) {
			subMitMsg();
		}
	}

	/**
	 * 打开图片选择器，只允许选择剩余可添加的数量
	 */
	private void chooseImg() {
		// Example: with 2 images attached, limit is 3 - 2 = 1, so the picker allows one more
		// photo; canAdd has already ensured limit is at least 1.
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
	 * 提交报料信息
	 */
	private void subMitMsg() {
		// Fetched on each submit and kept in the field because insertUploadTask reads id, name and
		// phone from it on the background thread.
		user = User.getInstance();
		// Checks run in the order login, title, message, tag, and only the first failure is
		// reported; images are optional, so a task may carry zero files.
		if (!user.isLogined()) {
			showToast("请先登录!");
			startActivity(new Intent(this,UserLoginActivity.class));
		} else if (TextUtils.isEmpty(titleEdit.getText())) {
			showToast("请填写报料标题");
		} else if (TextUtils.isEmpty(msgEdit.getText())) {
			showToast("请填写报料文字");
		}else if (selectedTagsSet.size() == 0) {
			showToast("请选择标签");
		} else {
			// A new SubmitTask per tap; it disables the submit button until it finishes.
			new SubmitTask().execute();
		}
	}

	@Override
	public void onClick(View v) {
		// Close and delete both dismiss the dialog; for audio (type 2) they reset the play icon
		// and call stopPlay on a fresh AudioRecorder bound to the dialog's time label.
		if (v == btn_close) {
			dialog.dismiss();
			if (currentFile.getFileType() == 2) {
				iv_playRadio.setBackgroundResource(R.drawable.chatfrom_bg_selector);
				recorder = new AudioRecorder(FangChanFaBuActivity.this, txt_time);
				recorder.stopPlay();
			}
		} else if (v == btn_delete) {
			dialog.dismiss();
			// 移除选择的文件列表中这一项
			selectedFileList.remove(currentFile);
			// 移除添加的附件View
			ViewGroup parent = (ViewGroup) currentView.getParent();
			// The thumbnail's parent is fileLayout; removing the view keeps the layout in step
			// with selectedFileList.
			parent.removeView(currentView);
			// 删除暂存的文件
			if (currentFile.getFileType() == 1) {
				// Only image files are passed to deleteTempFile; other types keep their files on
				// disk.
				PictureUtil.deleteTempFile(currentFile.getPath());
			}
			if (currentFile.getFileType() == 2) {
				iv_playRadio.setBackgroundResource(R.drawable.chatfrom_bg_selector);
				recorder = new AudioRecorder(FangChanFaBuActivity.this, txt_time);
				recorder.stopPlay();
			}
		} else if (v == btn_playVideo) {
			dialog.dismiss();
			// Video (type 3) preview opens the player screen with the file path in the playUrl
			// extra.
			Intent intent = new Intent(this, VideoPlayerActivity.class);
			intent.putExtra("playUrl", currentFile.getPath());
			startActivity(intent);
		} else if (v == iv_playRadio) {
			// Each play tap builds a new AudioRecorder with txt_time, the label from the current
			// dialog.
			recorder = new AudioRecorder(FangChanFaBuActivity.this, txt_time);
			recorder.play(FangChanFaBuActivity.this, currentFile.getPath(), iv_playRadio);
		}
	}

	/**
	 * 提交之后更新View
	 */
	private void updateView(int status) {
		// Only status 4 is acted on; any other status from the progress broadcast leaves the
		// screen as it is, and reset clears the form before finish.
		if (status == 4) {
			reset();
			activity.finish();
		}
	}

	private ServiceConnection connection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			p("onServiceDisconnected " + name);
			service = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			p("onServiceConnected");
			// If the binder is of another class, service stays null.
			if (binder instanceof FaBuService.LocalBinder) {
				service = ((FaBuService.LocalBinder) binder).getService();
			}
		}
	};

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.torvevo.baoliao.action.REFRESH_PROGRESS".equals(action)) {
				// Missing extras default to 0, and only broadcasts whose taskid equals the id from
				// the last insertUploadTask reach updateView.
				int taskid = intent.getIntExtra("taskid", 0);
				int status = intent.getIntExtra("status", 0);
				if (taskid == taskId) {
					updateView(status);
				}
			} else if ("com.torvevo.baoliao.action.SOCKET_CONNECTION_FAIL".equals(action)) {
				showToast("服务器连接失败");
			} else if ("com.torvevo.baoliao.action.OCCURRED_EXCEPTION".equals(action)) {
				showToast("上传出错");
			}
		}
	};

	@Override
	public void onResume() {
		// Registered here and unregistered in onPause, so broadcasts sent while the screen is
		// paused are not received, including a completion that would otherwise close it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.torvevo.baoliao.action.REFRESH_PROGRESS");
		filter.addAction("com.torvevo.baoliao.action.SOCKET_CONNECTION_FAIL");
		filter.addAction("com.torvevo.baoliao.action.OCCURRED_EXCEPTION");
		activity.registerReceiver(receiver, filter);
		super.onResume();
	}

	@Override
	public void onPause() {
		// Pairs with the registration in onResume, so each resume and pause cycle registers and
		// unregisters once.
		if (receiver != null) {
			activity.unregisterReceiver(receiver);
		}
		super.onPause();
	}

	/**
	 * 添加附件之前判断是否可添加
	 */
	private boolean canAdd(int fileType, int max) {
		// Counts attached files of the given type; e.g. with 3 images and max 3, count is 3 and 3
		// < 3 is false, so nothing more may be added.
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
	 * 根据FileType获取SelectedFile的数量
	 */
	private int getSelectedFileCountByFileType(int fileType) {
		// Same count as canAdd, returned instead of compared, so chooseImg can work out the
		// remaining room.
		int result = 0;
		for (int i = 0; i < selectedFileList.size(); i++) {
			MyFile myFile = selectedFileList.get(i);
			if (myFile.getFileType() == fileType) {
				result++;
			}
		}
		return result;
	}

	/**
	 * 接收选择的图片文件
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked; a cancelled picker with no data leaves photos null, and
		// nothing is added.
		if (requestCode == REQUEST_CODE) {
			ArrayList<String> photos = null;
			if (data != null) {
				// Paths arrive in the SELECTED_PHOTOS string list extra set by the photo picker
				// library.
				photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
			}
			if (photos != null) {
				addAttachmentView(photos);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * 将选择的文件添加到界面
	 */
	private void addSelectedFileToLayout(MyFile file) {
		// Only existing files are shown and recorded; a missing one gets a toast and never enters
		// selectedFileList.
		if (file != null && file.exists()) {
			System.out.println("执行到这里啦=addSelectedFileToLayout");
			View v = inflater.inflate(R.layout.baoliao_selected_file_item, null);
			// The MyFile is stored as the view tag so showAttaDialg can recover it and delete can
			// match it by reference.
			v.setTag(file);
			ImageView imageView = (ImageView) v.findViewById(R.id.image);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 5;
			if (file.getFileType() == 1) {
				try {
					// Decode errors fall back to a placeholder icon; the file is still added even
					// when no thumbnail could be made.
					Bitmap bitmap = PictureUtil.fitSizeImg(file.getAbsolutePath());
					bitmaps.add(bitmap);
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
					} else {
						imageView.setImageResource(R.mipmap.icon_picture);
					}
				}catch (Exception e){
					imageView.setImageResource(R.mipmap.icon_picture);
					e.printStackTrace();
				}
			}
			fileLayout.addView(v);
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showAttaDialg(v);
				}
			});
			selectedFileList.add(file);
		} else {
			showToast("无效选取");
		}
	}
	
	/**
	 * 附件预览对话框
	 */
	private void showAttaDialg(View v) {
		// A view without a MyFile tag gets a toast instead of the dialog.
		currentFile = (MyFile) v.getTag();
		if (currentFile != null) {
			currentView = v;
			// A new Dialog and fresh widget references are made on each tap, replacing those from
			// the previous dialog.
			dialog = new Dialog(this, R.style.MyDialogStyleBottom);
			dialog.setContentView(R.layout.baoliao_attachment);
			btn_delete = (Button) dialog.findViewById(R.id.dialg_atta_btn_delete);
			btn_playVideo = (Button) dialog.findViewById(R.id.dialg_atta_btn_playvideo);
			btn_close = (Button) dialog.findViewById(R.id.dialg_atta_btn_close);
			linear_Radio = (LinearLayout) dialog.findViewById(R.id.dialg_atta_linear_radio);
			iv_playRadio = (ImageView) dialog.findViewById(R.id.dialg_atta_image_playradio);
			iv_show = (ImageView) dialog.findViewById(R.id.dialg_atta_iv_picture);

			btn_close.setOnClickListener(FangChanFaBuActivity.this);
			btn_delete.setOnClickListener(FangChanFaBuActivity.this);
			btn_playVideo.setOnClickListener(FangChanFaBuActivity.this);
			iv_playRadio.setOnClickListener(FangChanFaBuActivity.this);
			txt_time = (TextView) dialog.findViewById(R.id.dialg_atta_txt_time);

			// Content depends on type: 1 shows the picture, 3 only the play-video button, 2 the
			// audio row; close and delete stay visible for all.
			if (currentFile.getFileType() == 1) {
				btn_playVideo.setVisibility(View.GONE);
				iv_show.setVisibility(View.VISIBLE);
				linear_Radio.setVisibility(View.GONE);

				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize = 2;
				// A null decode result shows a toast and leaves the picture view empty, but the
				// dialog still opens.
				Bitmap bitmap = ImageLoader.safeDecodeBimtapFile(currentFile,null);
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
				btn_playVideo.setVisibility(View.GONE);
				iv_show.setVisibility(View.GONE);
				linear_Radio.setVisibility(View.VISIBLE);
			}
			dialog.show();
		} else {
			showToast("无法预览");
		}
	}

	/**
	 * 新建一条上传任务
	 */
	private UploadTask insertUploadTask() {
		UploadTask task = new UploadTask(activity);
		// Message is the tag string, a colon and the text, e.g. tag 出售 and text abc give 出售:abc;
		// the tag string is also stored on its own.
		String message = tagsSetToString(selectedTagsSet) + ":" + msgEdit.getText().toString();
		task.setMessage(message);
		task.setTitle(titleEdit.getText().toString());
		task.setTags(tagsSetToString(selectedTagsSet));
		task.setAddress(address == null ? "" : address);
		// Submit time in epoch milliseconds, stored as a string.
		task.setTime(String.valueOf(System.currentTimeMillis()));
		task.setUserid(String.valueOf(user.getUserId()));
		task.setUsername(user.getUsername());
		task.setPhone(user.getPhone());
		task.setStatus(UploadTask.STATE_WAITING);
		// The DAO's row id is cast to int and becomes both the task's id and the taskId the
		// receiver waits for.
		taskId = (int) taskDao.insert(task);
		task.setId(taskId);
		System.out.println("++++++++++++taskId:" + taskId);
		return task;
	}

	/**
	 * 新建一条上传文件
	 */
	private UploadFile insertUploadFile(MyFile file, int taskId) {
		// Each file row starts with an empty uuid and server path, zero sent bytes and the initial
		// status, with totalBytes taken from the file's length.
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
		System.out.println("++++++++++++fileId:" + id);
		return uFile;
	}

	/**
	 * Joins tags with commas and drops the trailing comma: {a, b} gives "a,b" in the set's
	 * iteration order, one tag gives just that tag, and a null or empty set gives "".
	 */
	public static String tagsSetToString(Set<String> selectedTagsSet) {
		String tags = "";
		if (selectedTagsSet != null) {
			StringBuffer tagsBuffer = new StringBuffer();
			Iterator<String> iterator = selectedTagsSet.iterator();
			while (iterator.hasNext()) {
				String tag = iterator.next();
				tagsBuffer.append(tag + ",");
			}
			if (!TextUtils.isEmpty(tagsBuffer)) {
				tags = tagsBuffer.toString();
				tags = tags.substring(0, tags.length() - 1);
			}
		}
		return tags;
	}

	private List<String> currentPaths = new ArrayList<String>();

	public void addAttachmentView(ArrayList<String> imfPathList) {
		if (imfPathList != null && imfPathList.size() > 0) {
			// Each pass rebuilds the same full array, so after the loop imgPath holds every path;
			// the loop otherwise only logs.
			String[] imgPath = new String[0];
			for (int i = 0; i < imfPathList.size(); i++) {
				imgPath = imfPathList.toArray(new String[imfPathList.size()]);

				String path = imfPathList.get(i).trim();
				p("addAttachmentView : " + path);
			}
			// All chosen paths go to a single CompressTask.
			new CompressTask().execute(imgPath);
		}
	}

	/**
	 * Compresses each picked image on a background thread into currentPaths, then adds the results
	 * to the layout on the UI thread.
	 */
	class CompressTask extends AsyncTask<String, Void, TaskResult> {
		@Override
		protected void onPreExecute() {
			// 只保留本次选择的图片，避免重复添加之前的图片
			currentPaths.clear();
			// A spinner that cannot be cancelled blocks the screen until onPostExecute dismisses
			// it.
			progressDialog = new ProgressDialog(FangChanFaBuActivity.this);
			progressDialog.setMessage("正在为您准备图片.....");
			progressDialog.setCancelable(false);
			progressDialog.setMax(100);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected TaskResult doInBackground(String... params) {
			try {
				// An exception on any path stops the loop and returns FAILED, but paths already in
				// currentPaths are still shown, since onPostExecute ignores the result.
				for (String path : params) {
					Log.i("wh", "源地址==" + path);
					path = PictureUtil.compressImage(path);
					Log.i("wh", "compressPath==" + path);
					currentPaths.add(path);
				}
				return TaskResult.OK;
			} catch (Exception e) {
				return TaskResult.FAILED;
			}
		}

		@Override
		protected void onPostExecute(TaskResult result) {
			progressDialog.dismiss();
			try {
				if (currentPaths.size() > 0) {
					System.out.println("执行到这里啦=" + currentPaths.size());
					for (int i = 0; i < currentPaths.size(); i++) {
						// Empty results from compressImage are skipped; each other path becomes a
						// type 1 MyFile.
						if (!TextUtils.isEmpty(currentPaths.get(i))) {
							MyFile myFile = new MyFile(currentPaths.get(i), 1);
							addSelectedFileToLayout(myFile);
						}
					}
				}
			} catch (Exception e) {
			}
			super.onPostExecute(result);
		}
	}

	class SubmitTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			// Disabling submit while the task runs stops a second tap from creating a duplicate
			// task row.
			btn_submit.setEnabled(false);
			dialog = ProgressDialog.show(activity, "", "正在发布...");
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// The task row is inserted first so its id can be stored on each file row.
				UploadTask task = insertUploadTask();
				List<UploadFile> list = new ArrayList<>();
				for (MyFile myFile : selectedFileList) {
					list.add(insertUploadFile(myFile, task.getId()));
				}
				task.setUploadFileList(list);
				// Hands the task and its file list to the service; any exception here, including
				// from the DAOs, is printed and the dialog still closes.
				service.startUploadTask(task);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The button is re-enabled whether or not submission worked; the screen closes later,
			// only when the status broadcast arrives.
			btn_submit.setEnabled(true);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Single-select adapter: clickTemp holds the chosen position, -1 for none, and getView moves
	 * the matching tag into selectedTagsSet when it draws that cell.
	 */
	class TagsAdapter extends BaseAdapter {
		private List<String> tags;

		/**
		 * Called from onItemClick before notifyDataSetChanged, whose redraw records the new tag.
		 */
		public void setSeclection(int position) {
			this.clickTemp = position;
		}
		private int clickTemp = -1;

		/**
		 * Appends rather than replaces, which is why initTags calls removeAllItem first.
		 */
		public void setTags(List<String> tags) {
			if (tags != null) {
				if (this.tags == null) {
					this.tags = new ArrayList<String>();
				}
				this.tags.addAll(tags);
			}
		}

		/**
		 * Also clears the outer selectedTagsSet, but clickTemp keeps its value.
		 */
		public void removeAllItem() {
			if (tags != null) {
				tags.clear();
			}
			notifyDataSetChanged();
			if (selectedTagsSet != null) {
				selectedTagsSet.clear();
			}
		}

		@Override
		public int getCount() {
			return tags != null ? tags.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return tags.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.fangchan_tag_item, null);
				holder.text = (TextView) convertView.findViewById(R.id.checkbox);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final String tag = (String) getItem(position);
			// Color is set on every cell because recycled views may still carry the white text of
			// a previously selected cell.
			holder.text.setTextColor(getResources().getColor(R.color.base_title_color));
			// Selection is recorded while drawing: the tag is added only when the grid renders
			// this position, e.g. tapping position 1 makes the set {出租} on the next redraw.
			if (clickTemp == position) {
				holder.text.setBackgroundResource(ViewUtils.getThemeImgResId(context,"house_tag_selected"));
				holder.text.setTextColor(getResources().getColor(R.color.white));
				add(tag);
			} else {
					holder.text.setTextColor(getResources().getColor(R.color.base_title_color));
					holder.text.setBackgroundResource(R.mipmap.house_tag_normal);
			}

			holder.text.setText(tag);
			return convertView;
		}

		/**
		 * Both branches leave the set holding only the given tag.
		 */
		private void add(String tag) {
			if (selectedTagsSet != null) {
				if (selectedTagsSet.size() == 0) {
					selectedTagsSet.add(tag);
				}else{
					selectedTagsSet.clear();
					selectedTagsSet.add(tag);
				}
			}
		}

		/**
		 * Caches the label so recycled cells skip findViewById.
		 */
		class ViewHolder {
			public TextView text;
		}
	}

	/**
	 * 上传完成的一些处理
	 */
	private void reset() {
		// Clears the message, files, tags, thumbnails and bitmaps; the title text and the grid
		// highlight are left as they are, and any exception is printed.
		try {
			msgEdit.setText("");
			selectedFileList.clear();
			selectedTagsSet.clear();
			fileLayout.removeAllViews();
			relaceBitmap();
			for (CheckBox box : boxs) {
				box.setChecked(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private List<CheckBox> boxs=new ArrayList<CheckBox>();
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping a tag selects it; tapping the selected tag again keeps it selected, as there is
		// no deselect path.
		tagsAdapter.setSeclection(position);
		tagsAdapter.notifyDataSetChanged();
	}
}
