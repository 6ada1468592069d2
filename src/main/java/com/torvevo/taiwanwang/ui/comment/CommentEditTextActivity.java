/*
 * Lets the user write a comment or reply on a Content item, optionally with up to three pictures,
 * and submits it along with the device location. onCreate reads the intent extras and builds the
 * views, then installs an emotion keyboard fragment that calls back getImages to open a photo
 * picker and sendMessage to submit. Picked photos are compressed in a CompressTask into
 * currentPaths, mirrored into selectedFileList and shown in three preview slots. On submit, files
 * upload in a chain where each successful picture upload starts the next one. The collected
 * picture ids are then joined and sent with the text through Api.addCommentData, and a positive
 * relatedRaffleId may lead to a raffle dialog before the screen finishes.
 */
package com.torvevo.taiwanwang.ui.comment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Node;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.location.LocationService;
import com.torvevo.taiwanwang.ui.baoliao.bean.MyFile;
import com.torvevo.taiwanwang.ui.base.CallbackInterface1;
import com.torvevo.taiwanwang.ui.dialog.ObtainRaffleDialog;
import com.torvevo.taiwanwang.ui.emotionkeyboardview.fragment.EmotionMainFragment;
import com.torvevo.taiwanwang.ui.emotionkeyboardview.fragment.EmotionMainFragment.GetImagesClickListener;
import com.torvevo.taiwanwang.ui.emotionkeyboardview.fragment.EmotionMainFragment.sendMessageClickListener;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.handler.ShakeChanceHandler;
import com.torvevo.taiwanwang.ui.huodong.bean.UploadPicBean;
import com.torvevo.taiwanwang.ui.huodong.view.MyAlertDialog;
import com.torvevo.taiwanwang.utils.HttpUtils;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.PictureUtil;
import com.torvevo.taiwanwang.utils.TaskResult;
import com.torvevo.taiwanwang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import org.json.JSONException;
import org.xutils.common.Callback.Cancelable;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.common.Callback.ProgressCallback;
import org.xutils.x;

public class CommentEditTextActivity extends AppCompatActivity implements OnClickListener, GetImagesClickListener, sendMessageClickListener {
	private EmotionMainFragment emotionMainFragment;
	private EditText et_emotion;
	private TextView btn_comment_cancel;
	private ImageView image;
	private ImageView delete_image;
	private ImageView image1;
	private ImageView delete_image1;
	private ImageView image2;
	private ImageView delete_image2;
	private RelativeLayout rl_image;
	private RelativeLayout rl_image1;
	private RelativeLayout rl_image2;
	private RelativeLayout ll_comment;
	private Context context;
	/**
	 * Identifies the photo picker result in onActivityResult.
	 */
	private static final int REQUEST_CODE = 22;
	private TextView tilte;
	/**
	 * Rebuilt from currentPaths after every compression; its size caps picking at three and sets
	 * how many uploads run.
	 */
	private List<MyFile> selectedFileList;
	/**
	 * Compressed image paths in slot order; showImage renders them and onDestroy deletes them as
	 * temp files.
	 */
	private List<String> currentPaths = new ArrayList<String>();
	public static final String EXTRA_EMOJO = "emojo";
	private boolean isSupportEmo = true;// 是否支持表情
	private Content content;
	/**
	 * Defaults to "0" when the extra is absent, so a comment that is not a reply still sends a
	 * parent id.
	 */
	private String parentId;
	private boolean isAddComment;
	private int type;
	private int guestSpeechId;
	/**
	 * Filled asynchronously by the location listener; if still null at submit, address and
	 * coordinates go out as empty strings.
	 */
	private BDLocation mbdLocation;
	private String uploadPicJson;
	private UploadPicBean uploadPicBean;
	/**
	 * Every uploaded resource id in upload order, compared against selectedFileList to detect that
	 * all uploads are done.
	 */
	private List<Integer> resourceIdList = new ArrayList<Integer>();
	/**
	 * Only the ids of fileType 1 uploads; getPicPath joins these for the comment request.
	 */
	private List<Integer> resourceIdList_pic = new ArrayList<Integer>();
	/**
	 * Copied from content; a value above 0 triggers the raffle chance flow after a successful
	 * comment.
	 */
	private int relatedRaffleId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_comment_edittext);
		Intent intent = getIntent();
		context = this;
		content = (Content) intent.getSerializableExtra("content");
		if (content!=null){
			relatedRaffleId = content.getRelatedRaffleId();
		}
		isSupportEmo = getIntent().getBooleanExtra(EXTRA_EMOJO, true);
		isAddComment =intent.getBooleanExtra("isAddComment", false);
		parentId = intent.getStringExtra("parentId");
		if(parentId == null){
			parentId = "0";
		}
		// type defaults to 1 and guestSpeechId to 0; both are forwarded unchanged to
		// addCommentData.
		type = intent.getIntExtra("type", 1);
		guestSpeechId = intent.getIntExtra("guestSpeechId",0);
		initView();
		initListentener();
		initDatas();

	}
	private void initView() {
		et_emotion = (EditText) findViewById(R.id.et_emotion);
		tilte = (TextView) findViewById(R.id.tilte);
		if (isAddComment){
			tilte.setText("回复");
		}else{
			tilte.setText("评论");
		}
		btn_comment_cancel = (TextView)findViewById(R.id.btn_comment_cancel);
		image = (ImageView) findViewById(R.id.image);
		delete_image = (ImageView) findViewById(R.id.delete_image);
		image1 = (ImageView) findViewById(R.id.image1);
		delete_image1 = (ImageView) findViewById(R.id.delete_image1);
		image2 = (ImageView) findViewById(R.id.image2);
		delete_image2 = (ImageView) findViewById(R.id.delete_image2);
		rl_image = (RelativeLayout) findViewById(R.id.rl_image);
		rl_image1 = (RelativeLayout) findViewById(R.id.rl_image1);
		rl_image2 = (RelativeLayout) findViewById(R.id.rl_image2);
		ll_comment = (RelativeLayout) findViewById(R.id.ll_comment);
		et_emotion.setFocusable(true);  
		et_emotion.setFocusableInTouchMode(true);  
		et_emotion.requestFocus();  
		// The keyboard is requested 100 ms later on the decor view rather than at once, so the
		// window can finish setting up first; focus is requested again inside the runnable before
		// showing it.
		getWindow().getDecorView().postDelayed(
			new Runnable() {
				@Override 
				public void run() {
					InputMethodManager imm = (InputMethodManager) 

							getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null) {
						et_emotion.requestFocus(); 
						imm.showSoftInput(et_emotion, 0); 
					}
				}
			}
		, 100); 
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Only the cancel button and the three delete buttons get click handling; the preview images
	 * themselves do not.
	 */
	public void initListentener(){
		btn_comment_cancel.setOnClickListener(this);
		delete_image.setOnClickListener(this);
		delete_image1.setOnClickListener(this);
		delete_image2.setOnClickListener(this);

	}
	private void initDatas(){
		selectedFileList = new ArrayList<MyFile>();

		initEmotionMainFragment();
	}
	public void initEmotionMainFragment() {
		// 构建传递参数
		Bundle bundle = new Bundle();
		// 绑定主内容编辑框
		bundle.putBoolean("bind_to_edittext", false);
		// 隐藏控件
		bundle.putBoolean("hide bar's editText and btn",
				true);
		// 替换fragment
		// 创建修改实例
		emotionMainFragment = (EmotionMainFragment) EmotionMainFragment
				.newInstance(EmotionMainFragment.class, bundle);
		// The fragment is tied to ll_comment and reports picture and send actions back to this
		// activity through the two listeners set below.
		emotionMainFragment.bindToContentView(ll_comment);
		emotionMainFragment.setIsSupportEmo(isSupportEmo);
		emotionMainFragment.setContext(context);
		// 回调获取填写框中的图片资源的地址
		emotionMainFragment
	  .setGetImagesClickListener(this);
		emotionMainFragment.setSendMessageClickListener(this);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.fl_emotionview_main, emotionMainFragment);
		// Adding to the back stack means the fragment transaction is reversible through the
		// fragment manager.
		transaction.addToBackStack(null);
		// 提交修改
		transaction.commit();

		// Location is requested once per screen; the result is only stored, and the service is
		// stopped in onDestroy.
		LocationService locationService = LocationService.getInstance(x.app());
		locationService.requestLocation( new BDLocationListener() {
			@Override
			public void onReceiveLocation(final BDLocation bdLocation) {
				mbdLocation = bdLocation;
			}
		});



	}
	@Override
	public void onBackPressed() {
		// 拦截back按下事件，为了防止按下返回键直接将当前activity关闭
		if (!emotionMainFragment.isInterceptBackPress()) {
			super.onBackPressed();
			finish();  
		}
	}

	/**
	 * Joins the ids with commas and no trailing comma, e.g. [12, 34] gives "12,34"; an empty list
	 * gives "".
	 */
	private String getPicPath(List<Integer>resourceIdList_pic){
		StringBuilder picPaht = new StringBuilder();
		for (int i =0;i<resourceIdList_pic.size();i++){
			picPaht.append(resourceIdList_pic.get(i));
			if (i!=resourceIdList_pic.size()-1){
				picPaht.append(",");
			}
		}
		return  picPaht.toString();
	}
	private void commentSubmit(){
		String adr="";
		String loglat="";
		if (mbdLocation!=null){
			adr= mbdLocation.getAddrStr();
			// Coordinates are sent as "longitude,latitude", longitude first.
			loglat=mbdLocation.getLongitude()+","+mbdLocation.getLatitude();
		}
		// No audio is attached from this screen, so the stream id is always 0.
		int audioStreamId = 0;
		Log.i("AAA","type="+type+"guestSpeechId="+guestSpeechId);
		String comment = et_emotion.getText().toString().trim();
		try {

				Api.addCommentData(content.getContentType(),
						content.getRealId(),
						content.getContentId(),
						comment,
						content.getTitle(),"",content.getCode(),getPicPath(resourceIdList_pic).toString(),
						parentId,type,guestSpeechId,audioStreamId,adr,loglat,new CommonCallback<String>() {
					@Override
					public void onCancelled(CancelledException cex) {}
					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						// myAlertDialog exists even when there were no files, because
						// upLoadToJoinData creates it before choosing whether to upload.
						ToastUtils.showToast("评论失败");
						myAlertDialog.dismiss();
					}
					@Override
					public void onFinished() {}
					@Override
					public void onSuccess(String result) {
						
						
						try {
							myAlertDialog.dismiss();
							JSONObject obj = new JSONObject(result);
						int suc = obj.getInt("suc");
						String msg =obj.getString("message");
						
						// suc == 1 means success; any other value shows the server message and
						// keeps the screen open so the user can retry.
						if(suc == 1){
							ToastUtils.showToast(msg);

							if (relatedRaffleId>0){
								// The draw chance request needs the raffle id and the content's
								// real id; every outcome below, including dialog positive, dialog
								// close, failed draw and no raffle, ends with finish().
								ShakeChanceHandler.getDrawRaffleChance(CommentEditTextActivity.this,relatedRaffleId,content.getRealId(),6, new CallbackInterface1() {
									@Override
									public void onComplete(boolean isSuccess, final int daffleForm) {
										if (isSuccess){
											OpenHandler.openObtainRaffleDialog(context, new ObtainRaffleDialog.OnClickPositiveListener() {
												@Override
												public void onClickPositive() {

													// A local Content that shadows the field, describing
													// the raffle as a LOTTERY with lottery_type 2 so
													// OpenHandler can open it.
													Content content = new Content();
													content.setRaffleForm(daffleForm);
													content.setType(Content.Type.LOTTERY);
													content.setLottery_type(2);
													content.setId(relatedRaffleId);
													OpenHandler.openContent(CommentEditTextActivity.this,content);
													finish();
												}
											}, new ObtainRaffleDialog.OnClickCloseListener() {
												@Override
												public void onClickClose() {
													finish();
												}
											});
										}else{
											finish();
										}
									}
								});
							}else{
								finish();
							}

						}else{
							ToastUtils.showToast(""+msg);
						}
						}  catch (JSONException e) {
							e.printStackTrace();
							ToastUtils.showToast("评论失败");
						}
					}
				});
		} catch (Throwable e) { 
			e.printStackTrace();
		}
	}
	@Override  
	protected void onDestroy() {
		super.onDestroy();
		// Stops the location service started in initEmotionMainFragment.
		LocationService.getInstance(x.app()).stop();
		// Compressed copies are temporary, so each one is deleted when the screen goes away.
		if (currentPaths.size()>0){
			for (String currentPath : currentPaths) {
				PictureUtil.deleteTempFile(currentPath);
			}
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_comment_cancel:
			finish();
			break;
		// Each delete button removes its slot index from both lists; showImage then shifts the
		// rest down, e.g. deleting slot 0 of three moves pictures 2 and 3 into slots 0 and 1.
		case R.id.delete_image2:
			currentPaths.remove(2);
			selectedFileList.remove(2);
			showImage();
			break;
		case R.id.delete_image1:
			currentPaths.remove(1);
			selectedFileList.remove(1);
			showImage();
			break;
		case R.id.delete_image:
			currentPaths.remove(0);
			selectedFileList.remove(0);
			showImage();
			break;

		default:
			break;
		}
	}
	@Override
	public void getImages() {
		// The picker may return only the remaining room: with one picture already chosen,
		// setPhotoCount(2).
		if (selectedFileList.size()<3){
			PhotoPickerIntent pintent = new PhotoPickerIntent(CommentEditTextActivity.this);
			pintent.setPhotoCount(3-selectedFileList.size());
			pintent.setColumn(3);
			pintent.setShowCamera(true);
			startActivityForResult(pintent, REQUEST_CODE);
		}else{
			ToastUtils.showToast("最多只能选择三张图片");
		}
		

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only data and its extra are checked, so a cancelled picker with no data is ignored.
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
	public void addAttachmentView(ArrayList<String> arrayList) {
		if (arrayList != null && arrayList.size() > 0) {
			// After the loop imgPath holds every picked path in order, which is handed to
			// compression.
			String[] imgPath= new String[0];
			for (int i = 0; i < arrayList.size(); i++) {
				imgPath = arrayList.toArray(new String[arrayList.size()]);
			}
			new CompressTask().execute(imgPath);
		}
	}
	/**
	 * Compresses off the main thread, then refreshes the previews on it.
	 */
	class CompressTask extends AsyncTask<String, Void, TaskResult> {
		@Override
		protected TaskResult doInBackground(final String... strings) {
			try {
				for (String currentPath : strings) {
					// The compressed path replaces the original and is appended, so new picks
					// follow existing ones in currentPaths.
					currentPath = PictureUtil.compressImage(currentPath); 
					currentPaths.add(currentPath);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Paths compressed before the failure stay in currentPaths, and onPostExecute
				// rebuilds from them regardless of the result.
				return TaskResult.FAILED;
			}
			return TaskResult.OK;
		}
		@Override
		protected void onPostExecute(final TaskResult taskResult) {
			try {
				if (currentPaths.size()>0){
					// The list is rebuilt from scratch, skipping empty paths and marking every
					// entry as fileType 1.
					selectedFileList.clear();
					for (int i = 0; i < currentPaths.size(); i++) {
						if (!TextUtils.isEmpty(currentPaths.get(i))){
							MyFile myFile=new MyFile(currentPaths.get(i), 1);
							selectedFileList.add(myFile);
						}

					}
					showImage();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(taskResult);
		}
	}
	@Override	
	public void sendMessage() {
		String message=et_emotion.getText().toString().trim();	
		// Submission needs at least one picture or non-blank text; text alone, pictures alone, or
		// both are accepted.
		if ((selectedFileList!=null&&selectedFileList.size()>=1)||!TextUtils.isEmpty(message)){
			upLoadToJoinData();
		}
		else{
			ToastUtils.showToast("评论内容不能为空");
		}
	}
	private void showImage() {
		// All slots are hidden first so removed pictures disappear; each path then reveals its
		// slot, and any index of 2 or more uses the third slot.
		rl_image.setVisibility(View.GONE);
		rl_image1.setVisibility(View.GONE);
		rl_image2.setVisibility(View.GONE);
		for (int i = 0; i < currentPaths.size(); i++) {
			if (i == 0) {
				rl_image.setVisibility(View.VISIBLE);
				Glide.with(this).load(currentPaths.get(i)).into(image);
			} else if (i == 1) {
				rl_image1.setVisibility(View.VISIBLE);
				Glide.with(this).load(currentPaths.get(i)).into(image1);
			} else {
				rl_image2.setVisibility(View.VISIBLE);
				Glide.with(this).load(currentPaths.get(i)).into(image2);
			}
		}
	}
	MyAlertDialog myAlertDialog;
	ProgressDialog pd;
	/**
	 * Bytes sent so far per file index, summed in onLoading for overall progress.
	 */
	SparseArray<Long> map;


	String accessUrlPersonPhoto = null;
	/**
	 * Sum of selected file lengths used as the progress denominator; it is reset to 0 on upload
	 * error or cancel.
	 */
	long totalSize1 = 0l;
	/**
	 * Handles of started uploads, so a confirmed cancel can stop all of them.
	 */
	List<Cancelable> cancleContro = new ArrayList<Cancelable>();

	private Cancelable uploadFile(int i) {
		Node node = ConfigKeep.getNode();
		// Registers the file with zero progress before its upload starts, so onLoading can read
		// its entry.
		map.put(i, 0l);
		Cancelable cancel = null;
		// Returns null when the index is past the list or the file type is neither 1 nor 4, in
		// which case no upload starts.
		if (i < selectedFileList.size()) {
			// 只上传文件类型为 1 或 4 的文件
			int fileType = selectedFileList.get(i).getFileType();
			if (fileType == 1 || fileType == 4) {
				// The callback receives totalSize1 as it stands now, which fixes the progress
				// denominator for this file.
				cancel = Api.uploadResourcePicFile(selectedFileList.get(i), node.getNodeCode(), new CallBack(i, totalSize1));
			}
		}
		return cancel;
	}

	private void upLoadToJoinData() {
		if (uploadPicBean==null){
			uploadPicBean = new UploadPicBean();
		}
		// Fresh progress map and cleared id lists for each submit attempt.
		map = new SparseArray<>(selectedFileList.size());
		resourceIdList.clear();
		resourceIdList_pic.clear();
		for (int i = 0; i < selectedFileList.size(); i++) {
			totalSize1 += selectedFileList.get(i).length();
		}
		System.out.println(".......上传文件时的总进度大小....." + totalSize1);

		myAlertDialog = new MyAlertDialog(this, R.style.bookinDialogStyle);
		myAlertDialog.setCancelable(false);
		// Back on the non-cancelable dialog asks whether to abort instead of closing it; returning
		// false leaves the key unconsumed.
		myAlertDialog.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					if (!HttpUtils.isNetworkConnected(CommentEditTextActivity.this)) {
						netDisableUse();
					} else {
						netAbleUse();
					}
				}
				return false;
			}
		});
		System.out.println("..................selectedFileList.size():" + selectedFileList.size());

		// Only the first upload starts here; CallBack.onSuccess chains the next ones and finally
		// calls commentSubmit.
		if (selectedFileList != null && selectedFileList.size() > 0) { // 有选择的文件就先上传，否则直接提交评论
			myAlertDialog.show();
			Cancelable cancel1 = uploadFile(0);
			cancleContro.add(cancel1);
		} else {
			commentSubmit();
		}
	}
	private void netAbleUse() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("取消上传可能会导致数据丢失或者上传不成功！你确定继续操作吗?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ToastUtils.showToast("取消上传");
				// Cancels every recorded upload, then clears collected ids and the size total so a
				// later submit starts clean.
				for (Cancelable cance : cancleContro) {
					if (cance != null) {
						cance.cancel();
					}
				}
				resourceIdList.clear();
				resourceIdList_pic.clear();
				totalSize1 = 0l;
				myAlertDialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(CommentEditTextActivity.this, "继续上传", Toast.LENGTH_SHORT).show();
			}
		});
		builder.create().show();
	}
	private void netDisableUse() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("当前网络不可用，请检查网络环境");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// With no network, no requests are cancelled; only the collected state is reset
				// and the dialog closed.
				resourceIdList.clear();
				resourceIdList_pic.clear();
				totalSize1 = 0l;
				myAlertDialog.dismiss();
			}
		});
		builder.create().show();
	}
	/**
	 * Static, so shared by every instance; it is set back to 0 when all files have uploaded.
	 */
	static int count = 0;

	/**
	 * Progress and result handler for one file upload; index is that file's position in
	 * selectedFileList.
	 */
	class CallBack implements ProgressCallback<String> {

		private long total;
		private int index;
		public CallBack(int index, long total) {
			this.index = index;
			this.total = total;
		}
		@Override
		public void onCancelled(CancelledException cex) {
		}
		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			ToastUtils.showToast("上传失败");
			// A failed upload drops the ids gathered so far and closes the dialog without
			// submitting the comment.
			resourceIdList.clear();
			resourceIdList_pic.clear();
			totalSize1 = 0l;
			myAlertDialog.dismiss();
		}
		@Override
		public void onFinished() {
		}
		@Override
		public void onLoading(long total, long current, boolean isDownloading) {
			long oldSize = map.get(index);
			// Updates that go backwards are ignored, so a file's recorded progress never
			// decreases.
			if (current >= oldSize) {
				map.put(index, current);
				long currentTotal = 0l;
				for (int i = 0; i < map.size(); i++) {
					int key = map.keyAt(i);
					currentTotal += map.get(key);
				}
				// this.total is needed because the parameter named total shadows the field.
				// Example: files of 600 and 400 bytes, first done at 600 and second at 200, give
				// 800/1000, so p = 80.
				int p = (int) ((currentTotal / (float) this.total) * 100);
				myAlertDialog.setProgress(p);

			}
		}
		@Override
		public void onStarted() {
		}
		@Override
		public void onSuccess(String result) {
			try {
				Log.i("AAA","上传图片result"+result);
				uploadPicJson = result;
				if (uploadPicJson != null) {
					System.out.println("1234567" + uploadPicJson);
					Gson gson = new Gson();
					// The response is filtered by JsonParser before Gson maps it to UploadPicBean.
					uploadPicBean = gson.fromJson(JsonParser.filterData(uploadPicJson).toString(), UploadPicBean.class);
				}
				if (count - 1 == 0) {
					if (resourceIdList.size() > 0) {
						resourceIdList.clear();
					}
				}
				// A picture id is preferred; a stream id is used only when the picture id is 0,
				// and with neither no id is recorded.
				if(uploadPicBean.getPictureId()!=0){
					resourceIdList.add(uploadPicBean.getPictureId());

				}else if(uploadPicBean.getStreamId()!=0){
					resourceIdList.add(uploadPicBean.getStreamId());

				}

				// Equal counts mean the last file has uploaded: its id joins the picture list if
				// it was a picture, and the comment is submitted.
				if (resourceIdList.size() == selectedFileList.size()) {
					count = 0;
					if (selectedFileList.get(resourceIdList.size()-1).getFileType()== 1){
						Log.i("AAA","最后一个上传的是图片，地址："+resourceIdList.get(resourceIdList.size()-1));
						resourceIdList_pic.add(resourceIdList.get(resourceIdList.size()-1));
					}

					commentSubmit();

				} else {
					// Otherwise this upload's id is recorded as a picture id, and only in this
					// branch is the next file's upload started.
					if (selectedFileList.get(resourceIdList.size()-1).getFileType()== 1){
						resourceIdList_pic.add(resourceIdList.get(resourceIdList.size() - 1));

						cancleContro.add(uploadFile(index + 1));
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onWaiting() {
		}
	}
}
