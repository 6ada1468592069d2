/*
 * Drives a screen where a user fills in a form built from server data and submits a work entry
 * with pictures, an optional video and, for some forms, a personal photo. On creation it reads
 * activity ids from the launching Intent and fetches the form definition. Each custom field then
 * becomes an inflated view whose generated id is kept in customIdList, index-aligned with the
 * field list customData3. Picked media is compressed when needed, shown as thumbnails and
 * collected in selectedFileList, whose MyFile type (1 picture, 3 video, 4 personal photo) drives
 * limits, validation and upload. Submitting validates fields in order, then uploads the files one
 * after another behind a combined progress dialog and gathers the returned resource ids. Only then
 * does it post the form values as JSON, optionally offering a raffle before closing.
 */
package com.torvevo.taiwanwang.ui.huodong;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Node;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.ui.baoliao.activity.VideoPlayerActivity;
import com.torvevo.taiwanwang.ui.baoliao.bean.MyFile;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.base.CallbackInterface1;
import com.torvevo.taiwanwang.ui.dialog.ObtainRaffleDialog;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.handler.ShakeChanceHandler;
import com.torvevo.taiwanwang.ui.huodong.adapter.SpinnerListModleAdapter;
import com.torvevo.taiwanwang.ui.huodong.adapter.SpinnerSelectListModleAdapter;
import com.torvevo.taiwanwang.ui.huodong.bean.BaomingBean;
import com.torvevo.taiwanwang.ui.huodong.bean.GetCansaiFormData;
import com.torvevo.taiwanwang.ui.huodong.bean.GetCansaiFormData.OptionItem;
import com.torvevo.taiwanwang.ui.huodong.bean.GetCansaiFormData.OptionRelativeChildren;
import com.torvevo.taiwanwang.ui.huodong.bean.UploadPicBean;
import com.torvevo.taiwanwang.ui.huodong.view.MyAlertDialog;
import com.torvevo.taiwanwang.utils.HttpUtils;
import com.torvevo.taiwanwang.utils.ImageLoader;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.PictureUtil;
import com.torvevo.taiwanwang.utils.TaskResult;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import org.json.JSONException;
import org.xutils.common.Callback.Cancelable;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.common.Callback.ProgressCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_huodong_upload_work_modle)
public class HuodongUploadWorkModleActivity extends BaseActivity implements OnClickListener {
	/**
	 * IMAGE_FROM_CAMERA is compared against MyFile types, where 1 marks a form picture;
	 * VIDEO_FROM_CAMERA and VIDEO_FROM_STORE serve as request codes for the video choosers.
	 */
	public static final int IMAGE_FROM_CAMERA = 1;
	public static final int IMAGE_FORM_STORE = 2;
	public static final int VIDEO_FROM_CAMERA = 3;
	public static final int VIDEO_FROM_STORE = 4;
	public static final int AUDIO_FROM_STORE = 5;
	/**
	 * Limits enforced through canAdd: up to 3 form pictures, 1 personal photo and 1 video.
	 */
	public static final int IMAGE_LIMIT_COUNT = 3;
	public static final int IMAGE_LIMIT_COUNT_USERPHOTO = 1;
	public static final int VIDEO_LIMIT_COUNT = 1;
	
	/**
	 * Request codes for the photo picker; its results arrive without a data URI, so
	 * onActivityResult handles them in its else branch.
	 */
	private static final int CHOOSE_IMAGE_REQUEST_CODE = 400;
	private static final int CHOOSE_IMAGE_REQUEST_CODE_PHOTOPIC = 401;

	/**
	 * Static counter of successful uploads in the current batch, shared by every CallBack
	 * instance; it is reset to 0 once all files have uploaded.
	 */
	static int count = 0;

	@ViewInject(R.id.layout_title)
	private RelativeLayout huodong_singletext;
	
	/**
	 * Container receiving the inflated views for text, choice and cascading-spinner fields.
	 */
	@ViewInject(R.id.layout_zidingyi_red)
	private ViewGroup customLayout;
	/**
	 * Add icons for the personal photo, form pictures and video; addSelectedFileToLayout hides
	 * them when a slot is full and the delete handlers show them again.
	 */
	@ViewInject(R.id.iv_upload_photo_help)
	private ImageView uploadPhotoHelp;	
	@ViewInject(R.id.iv_tojoin_pic_choose)
	private ImageView uploadPicHelp;
	@ViewInject(R.id.iv_tojoin_video_choose)
	private ImageView uploadVideoHelp;
	/**
	 * Rows holding each upload area; initFormModel makes each visible when the form calls for that
	 * kind of file.
	 */
	@ViewInject(R.id.tb_upload_photo_help)
	private TableRow tbViewUploadPhotoHelp;
	@ViewInject(R.id.tb_tojoin_pic_help)
	private TableRow tbViewUploadPicHelp;
	@ViewInject(R.id.tb_tojoin_video_help)
	private TableRow tbViewUploadVideoHelp;
	/**
	 * Thumbnail containers for selected files of MyFile type 4, 1 and 3 respectively.
	 */
	@ViewInject(R.id.selected_layout_photo)
	private ViewGroup selectedLayoutPhoto;
	@ViewInject(R.id.selected_layout_pic)
	private ViewGroup selectedLayoutPic;
	@ViewInject(R.id.selected_layout_video)
	private ViewGroup selectedLayoutVideo;
	@ViewInject(R.id.tv_title_huodong_custom)
	private TextView tvTitleHdCustom;
	@ViewInject(R.id.tv_title_huodong_custom_photo)
	private TextView tvTitleHdCustomPhoto;
	@ViewInject(R.id.tv_title_huodong_custom_pic)
	private TextView tvTitleHdCustomPic;
	@ViewInject(R.id.tv_title_huodong_custom_video)
	private TextView tvTitleHdCustomVideo;
	@ViewInject(R.id.tv_huodong_uploadwork)
	private TextView tvHdUploadwork;
	/**
	 * Entry title field, checked as required on submit and sent as the entry title.
	 */
	@ViewInject(R.id.tv_content_huodong_custom)
	private EditText huodong_title;
	private GetCansaiFormData cansaiForm;
	/**
	 * customData holds every field from the server in order; customData3 holds only the entries
	 * that take part in validation and submission, index-aligned with customIdList.
	 */
	private List<GetCansaiFormData.CustomItem> customData;
	private Object formModleData;
	private List<GetCansaiFormData.CustomItem> customData3;

	private String image_capture_path;
	
	private UploadPicBean uploadPicBean;
	private String uploadPicJson;

	/**
	 * Intent extras, each 0 when absent; applyRaffleId above 0 enables the raffle step after a
	 * successful submit.
	 */
	private int activityId;
	private int applyRaffleId;
	private int applyRaffleTimes;
	private int applyedWorkNum;
	
	/**
	 * Files chosen by the user in the order they were added; the upload order, and so the
	 * positions in resourceIdList, follow this order.
	 */
	private List<MyFile> selectedFileList;

	private SpinnerListModleAdapter spinnerAdapter;

	private SpinnerSelectListModleAdapter spinnerSelectAdapter;

	private User user;

	/**
	 * Thumbnail view and MyFile targeted by the attachment dialog; the delete and play branches of
	 * onClick act on them.
	 */
	private View currentView;
	private MyFile currentFile;
	private Dialog dialog;
	private Button btn_close;
	private Button btn_delete;
	private Button btn_playVideo;
	private ImageView iv_show;

	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.userAddressAdd)
	private TextView userAddressAdd;
	
	AlertDialog.Builder customAlertDialog = null;

	private ProgressDialog progressDialog;	
	private String currentPath,compressPath;
	/**
	 * Every decoded thumbnail, null results included, kept so relaceBitmap can recycle them in
	 * onDestroy.
	 */
	private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	/** * Json解析类 */
	Gson gson = new Gson();
	//将所有的EditText的id弄成一个集合
	private List<Integer> customIdList;
	/**
	 * Base for generated view ids: the field at customData index i gets idNumber+100+i, and
	 * entries with no view get idNumber+i. For example the field at index 2 becomes view id 10102.
	 */
	int idNumber = 10000;
	/**
	 * Cascading-spinner selections keyed by customData index, each value stored as relatedTitle, a
	 * comma, then relatedOption.
	 */
	Map<Integer, String> mapListValue = new HashMap<Integer, String>();
	private String huodong_jointitle;
	/**
	 * Resource ids returned by uploads in upload order, plus the same ids split into pictures and
	 * videos for the form values.
	 */
	private List<Integer> resourceIdList = new ArrayList<Integer>();
	private List<Integer> resourceIdList_pic = new ArrayList<Integer>();
	private List<Integer> resourceIdList_video = new ArrayList<Integer>();
	private List<BaomingBean.ValueListItem> valueList;
	private BaomingBean.ValueListItem item1;

	// 提交按钮的dialog加载
	SparseArray<Long> map ;
	/**
	 * Non-cancelable progress dialog shown during upload and submission; its percentage comes from
	 * the per-file byte counts kept in map.
	 */
	MyAlertDialog myAlertDialog  ;
	long totalSize1 = 0; // 文件上传时的总进度大小
	ProgressDialog pd;
	InputMethodManager imm;
	private int textLength;
	/**
	 * Cancelable handles of the uploads started, cancelled together when the user confirms
	 * aborting in netAbleUse.
	 */
	List<Cancelable> cancleContro = new ArrayList<Cancelable>();
	/**
	 * Picture id of the uploaded personal photo as a string; it stays null unless a type-4 file
	 * was uploaded and is passed to the submit call as is.
	 */
	String accessUrlPersonPhoto = null;	
	/**
	 * Order matters: views are set up first, then the form fetch starts, then selectedFileList is
	 * created before any pick or submit can read it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		loadData();
		initUpload();
	}

	/**
	 * Sets the header, hides the address action, themes the submit button and keeps an
	 * InputMethodManager for hiding the keyboard on submit.
	 */
	private void init() {
		user = User.getInstance();
		userHeaderText.setText("上传作品");
		userAddressAdd.setVisibility(View.GONE);
		ViewUtils.setColorTSubmitoCurrentTheme(tvHdUploadwork);
		imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
	}

	/**
	 * The form fetch is started last; customData stays an empty list until the response replaces
	 * it.
	 */
	private void loadData() {
		activityId = getIntent().getIntExtra("activityId",0);
		applyedWorkNum = getIntent().getIntExtra("applyedWorkNum", 0);
		applyRaffleId = getIntent().getIntExtra("applyRaffleId",0);
		applyRaffleTimes = getIntent().getIntExtra("applyRaffleTimes",0);
		cansaiForm = new GetCansaiFormData();
		customData = new ArrayList<GetCansaiFormData.CustomItem>();
		getFormModleData();
	}


	private void initUpload() {
		selectedFileList = new ArrayList<MyFile>();
	}

	/**
	 * Fetches the form for activityId; only a response whose suc field is "1" is parsed into
	 * cansaiForm and turned into views. Otherwise the server message or a failure toast is shown,
	 * no fields are built, and customData3 stays null, so a later submit reports the load failure.
	 */
	public void getFormModleData(){
		Api.getApplyFormModelByActivityId(activityId, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject object = new JSONObject(result);
					if (object.getString("suc").equals("1")) {
						// filterData extracts the payload handed to Gson; a parse exception falls
						// to the catch below.
						cansaiForm = gson.fromJson(JsonParser.filterData(result).toString(),GetCansaiFormData.class);
						customData=cansaiForm.getCustom();
						System.out.println("..........baomingForm数据："+result);
						initFormModel();
					}else {
						showToast(object.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast("表单加载失败");
				}

			}		

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				showToast("表单加载失败");
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}
		});
	}

	/**
	 * Builds the field views from customData; each branch adds a matching pair to customIdList and
	 * customData3, except type 6, which adds nothing.
	 */
	private void initFormModel() {
		customIdList = new ArrayList<Integer>();
		customIdList.clear();
		customData3 =new ArrayList<GetCansaiFormData.CustomItem>();
		// Target type 1 asks for a personal photo, so its upload row is shown; the title row is
		// shown either way.
		if (cansaiForm.getTargetType()==1) {
			tbViewUploadPhotoHelp.setVisibility(View.VISIBLE);
			ViewUtils.setHuoDongCircleTitleBg(tvTitleHdCustomPhoto);
			huodong_singletext.setVisibility(View.VISIBLE);
			ViewUtils.setHuoDongCircleTitleBg(tvTitleHdCustom);
		}else {
			tbViewUploadPhotoHelp.setVisibility(View.GONE);
			huodong_singletext.setVisibility(View.VISIBLE);
			ViewUtils.setHuoDongCircleTitleBg(tvTitleHdCustom);
		}
		// Types 5 (file) and 6 add no view to customLayout; type 5 still adds an id and a
		// customData3 entry so the lists stay aligned, and so does the fallback branch.
		for(int i = 0;i<customData.size();i++){
			if (customData.get(i).getCustomType()==1) {
				initSingleText(i);
			}else if (customData.get(i).getCustomType()==2) {
				initMultiLineText(i);
			}else if (customData.get(i).getCustomType()==3) {
				initRadioButton(i);
			}else if (customData.get(i).getCustomType()==4) {
				initCheckbox(i);
			}else if (customData.get(i).getCustomType()==5&&customData.get(i).getFileType()==3) {//图片
				tbViewUploadPicHelp.setVisibility(View.VISIBLE);
				ViewUtils.setHuoDongCircleTitleBg(tvTitleHdCustomPic);
				customIdList.add(idNumber+i);
				customData3.add(customData.get(i));
			}else if (customData.get(i).getCustomType()==5&&customData.get(i).getFileType()==1) {//视频
				tbViewUploadVideoHelp.setVisibility(View.VISIBLE);
				ViewUtils.setHuoDongCircleTitleBg(tvTitleHdCustomVideo);
				customIdList.add(idNumber+i);
				customData3.add(customData.get(i));
			}else if (customData.get(i).getCustomType()==8)  {
				initSpinnerView(i);
			}else if (customData.get(i).getCustomType()!=6)   {
				customIdList.add(idNumber+i);
				customData3.add(customData.get(i));
			}

		}

	}
	/**
	 * xUtils routes clicks on these ids here. The video button checks the one-video limit before
	 * offering the chooser, while the picture and photo buttons first show an explanatory dialog
	 * whose confirm button checks the limit.
	 */
	@Event({R.id.userHeaderBackIcon,R.id.iv_upload_photo_help,R.id.iv_tojoin_pic_choose,R.id.iv_tojoin_video_choose,R.id.tv_huodong_uploadwork})
	private void onClicked(View v){
		switch (v.getId()) {
		case R.id.userHeaderBackIcon:
			finish();
			break;
		case R.id.iv_upload_photo_help:
			showImgDialog_personphoto();
			break;
		case R.id.iv_tojoin_pic_choose:
			showImgDialog();

			break;
		case R.id.iv_tojoin_video_choose:
			if (canAdd(3,1)) {
				createVideoSelectDialog();
			} else {
				showToast("视频最多支持1个");
			}
			break;
		case R.id.tv_huodong_uploadwork:
			onUploadApplyFormIconClicked();
			break;
		}
	}
	
	/**
	 * Shows the personal-photo dialog; confirming opens the picker only while no type-4 file is
	 * selected, because canAdd(4,1) is true only for a count of 0.
	 */
	private void showImgDialog_personphoto() {
		customAlertDialog = new AlertDialog.Builder(context);  
		View view = View.inflate(context, R.layout.imgdialog_photo_layout,null);
		customAlertDialog.setView(view);
		customAlertDialog.setPositiveButton("确定", 
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						if (canAdd(4,1)) {
							chooseImg_photo();
						}else {
							showToast("个人形象图片最多支持1个");
						}
					}
				});
		customAlertDialog.show();

	}
	/**
	 * Same flow for form pictures: canAdd(1,3) allows the picker while fewer than 3 type-1 files
	 * exist.
	 */
	private void showImgDialog() {
		customAlertDialog = new AlertDialog.Builder(context);  
		View view = View.inflate(context, R.layout.imgdialog_layout,null);
		customAlertDialog.setView(view);
		customAlertDialog.setPositiveButton("确定", 
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						if (canAdd(1,3)) {
							chooseImg();
						}else {
							showToast("图片最多支持3个");
						}
					}
				});
		customAlertDialog.show();

	}
	/**
	 * 创建视频提示框，是选择拍摄，还是选择视频
	 */
	private void createVideoSelectDialog() {

		// Item 0 records with the camera, item 1 opens the content chooser for video types, and
		// item 2 does nothing; both results come back through onActivityResult.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(new String[] { "拍摄视频", "选取视频", "取消" },
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				Intent intent;
				switch (which) {
				//拍摄视频
				case 0:
					intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
					startActivityForResult(intent, VIDEO_FROM_CAMERA);
					break;
					//选择视频
				case 1:
					intent = new Intent(
							Intent.ACTION_GET_CONTENT);
					intent.setType("video/*");
					startActivityForResult(intent, VIDEO_FROM_STORE);
					break;

				default:
					break;
				}

			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 判断是否可以添加新的资源
	 * 
	 * @param type
	 *            资源类型
	 * @param limit_count
	 *            限制的资源个数
	 * @return
	 */
	private boolean canAdd(int type, int limit_count) {
		// Counts selected files whose type equals type and compares the count with limit_count; a
		// null list counts as 0. For example, two pictures against a limit of 3 give 2 < 3, so
		// adding is allowed. This local count shadows the static upload counter.
		int count = 0;
		if (selectedFileList != null) {
			for (int i = 0; i < selectedFileList.size(); i++) {
				MyFile file = selectedFileList.get(i);

				if (file.getFileType() == type) {
					count++;
				}
			}

		}
		return count < limit_count;
	}

	/**
	 * 选择相册中的图片
	 */
	private void chooseImg_photo() {
		// The picker may return only one image and offers its own camera entry; the result arrives
		// under CHOOSE_IMAGE_REQUEST_CODE_PHOTOPIC.
		PhotoPickerIntent pintent = new PhotoPickerIntent(context);
		pintent.setPhotoCount(IMAGE_LIMIT_COUNT_USERPHOTO);
		pintent.setColumn(3);
		pintent.setShowCamera(true);
		startActivityForResult(pintent, CHOOSE_IMAGE_REQUEST_CODE_PHOTOPIC);
	}
	/**
	 * 选择相册中的图片
	 */
	private void chooseImg() {
		// The picker limit is the remaining room: with 1 picture already chosen, 3 - 1 lets the
		// picker select 2 more. The caller has already made sure at least one slot is free.
		int count = getSelectedFileCountByFileType(1);
		int limit = IMAGE_LIMIT_COUNT - count;
		showToast("还可添加" + limit + "张图片");
		PhotoPickerIntent pintent = new PhotoPickerIntent(context);
		pintent.setPhotoCount(limit);
		pintent.setColumn(3);
		pintent.setShowCamera(true);
		startActivityForResult(pintent, CHOOSE_IMAGE_REQUEST_CODE);
	}
	
	/**
	 * 根据文件类型获取，已经选择的文件个数
	 * 
	 * @param fileType
	 * @return
	 */
	private int getSelectedFileCountByFileType(int fileType) {
		// Counts selected files of the given type; unlike canAdd it reads selectedFileList without
		// a null check, relying on initUpload having created it.
		int result = 0;

		for (int i = 0; i < selectedFileList.size(); i++) {
			MyFile file = selectedFileList.get(i);
			if (file.getFileType() == fileType) {
				result++;
			}
		}

		return result;
	}

	/**
	 * Only RESULT_OK is handled, and super.onActivityResult is reached only in that case. A result
	 * with a data URI is taken as video; one without is a photo-picker result carrying paths in
	 * the SELECTED_PHOTOS extra.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (null != data && null != data.getData()) {

				Uri uri = data.getData();
				switch (requestCode) {
				// The camera case falls through to the store case, so both resolve the URI to a
				// file path and add it as a type-3 MyFile.
				case VIDEO_FROM_CAMERA:

				case VIDEO_FROM_STORE:
					String path2 = Utils.getVideoPathForUri(context, uri);
					MyFile file3 = new MyFile(path2,3);
					addSelectedFileToLayout(file3);
					break;

				}

			} else {// data.getData()=null
				// Personal-photo paths go to the type-4 flow and picture paths to the type-1 flow;
				// a missing list is ignored.
				if (requestCode == CHOOSE_IMAGE_REQUEST_CODE_PHOTOPIC) {

					ArrayList<String> photos = null;
					if (data != null) {
						photos = data
								.getStringArrayListExtra("SELECTED_PHOTOS");
					}

					if (photos != null) {
						addAttachmentView_Personphoto(photos);
					}

				}else if(requestCode == CHOOSE_IMAGE_REQUEST_CODE){
					ArrayList<String> photos = null;
					if (data != null) {
						photos = data
								.getStringArrayListExtra("SELECTED_PHOTOS");
					}

					if (photos != null) {
						addAttachmentView(photos);
					}

				}

			}
			super.onActivityResult(requestCode, resultCode, data);
		}

	}
	/**
	 * 处理图片
	 * @param arrayList 图片路径
	 */
	public void addAttachmentView_Personphoto(ArrayList<String> arrayList) {
		// Each path is trimmed and passed to getCompressPhoto, which adds it directly or after
		// background compression, so thumbnails may appear only after this method returns.
		if (arrayList != null && arrayList.size() > 0) {

			for (int i = 0; i < arrayList.size(); i++) {

				String path = arrayList.get(i).trim();
				System.out.println("addAttachmentView : "+path);
				getCompressPhoto(path);
			}
		}
	}
	/**
	 * 处理图片
	 * @param arrayList 图片路径
	 */
	public void addAttachmentView(ArrayList<String> arrayList) {
		// Same as the personal-photo flow, but each path becomes a type-1 picture.
		if (arrayList != null && arrayList.size() > 0) {

			for (int i = 0; i < arrayList.size(); i++) {

				String path = arrayList.get(i).trim();
				getCompressPicture(path);
			}
		}
	}
	//图片的压缩之后在添加
	public void getCompressPhoto(String path) {
		// When PictureUtil.getFileLengh reports true, the original file is added at once as type
		// 4; otherwise a CompressTask compresses it and adds the result later.
		boolean isSmall = PictureUtil.getFileLengh(path);
		if (isSmall) {//图片足够小时按原图传递
			MyFile file = new MyFile(path,4);
			addSelectedFileToLayout(file);
			
		} else {//图片压缩之后再上传上去
			new CompressTask(4).execute(path);//上传图片的类型传4
		}
	}
	//图片的压缩之后在添加
	public void getCompressPicture(String path) {
		// Type-1 counterpart of getCompressPhoto; the type handed to CompressTask is the type the
		// compressed file will carry.
		boolean isSmall = PictureUtil.getFileLengh(path);
		if (isSmall) {//图片足够小时按原图传递
			MyFile file = new MyFile(path,1);
			addSelectedFileToLayout(file);
			
		} else {//图片压缩之后再上传上去
			new CompressTask(1).execute(path);
		}
	}
	/**
	 * 将内容增加至附件列表
	 * 
	 * @param file
	 */
	@SuppressLint("InflateParams")
	private void addSelectedFileToLayout(final MyFile file) {

		// Null files and files missing on disk only raise a toast. Types 1, 3 and 4 each get their
		// own item layout, container and delete behaviour, and any other type adds nothing.
		if (file != null && file.exists()) {
			if (file.getFileType() == IMAGE_FROM_CAMERA) {
				final View v = View.inflate(context,
						R.layout.huodong_selected_file_item_pic_red, null);
				v.setTag(file);
				ImageView imageView = (ImageView) v.findViewById(R.id.image);
				ImageView imageDeleteItem = (ImageView) v.findViewById(R.id.iv_pic_delete);
				imageDeleteItem.setTag(file);
				Bitmap bitmap;
				try {
					// fitSizeImg decodes a size-reduced bitmap; a null result or an exception
					// falls back to the placeholder icon.
					bitmap = PictureUtil.fitSizeImg(file.getAbsolutePath());
					bitmaps.add(bitmap);
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
					} else {
						imageView
						.setImageResource(R.mipmap.icon_picture);
					}
				} catch (Exception e) {
					imageView.setImageResource(R.mipmap.icon_picture);
					e.printStackTrace();
				}
				
				//添加到附件列表中
				selectedLayoutPic.addView(v);
				selectedFileList.add(file);
				// Decides whether the picture add icon hides. The threshold is 3, plus one for
				// each of the personal-photo and video add icons that is hidden, since this method
				// hides those icons once their slot holds a file. With a photo chosen and no
				// video, num is 4, so the icon hides when the list holds 4 files, three of them
				// pictures.
				int num=3;
				if (uploadPhotoHelp.getVisibility()==View.GONE) {
					num=num+1;
				}
				if (uploadVideoHelp.getVisibility()==View.GONE) {
					num=num+1;
				}
				if (selectedFileList.size() == num) {
					uploadPicHelp.setVisibility(View.GONE);
				} else {
					uploadPicHelp.setVisibility(View.VISIBLE);
				}
				
				imageDeleteItem.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						//使当一次只能删除一个
						currentFile = (MyFile) view.getTag();
						// The tag identifies the file and the captured v is its item view, so each
						// delete removes exactly its own entry and view, then shows the picture
						// add icon again.
						if (currentFile != null) {

							currentView = v;
							selectedFileList.remove(currentFile);
							ViewGroup parent = (ViewGroup) currentView
									.getParent();
							parent.removeView(currentView);
							uploadPicHelp.setVisibility(View.VISIBLE);
						}
					}
				});
			} else if (file.getFileType() == 3) {
				// Video items show a micro thumbnail. Tapping the item opens showAttaDialg rather
				// than using a delete icon, and the video add icon hides because only one video is
				// allowed.
				final View v = View
						.inflate(
								context,
								R.layout.huodong_selected_file_item_video_red,
								null);
				v.setTag(file);
				ImageView imageView = (ImageView) v.findViewById(R.id.image);
				try {
					Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(
							file.getAbsolutePath(),
							MediaStore.Images.Thumbnails.MICRO_KIND);
					bitmaps.add(bitmap);
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
					} else {
						imageView
						.setImageResource(R.mipmap.icon_video);
					}
				} catch (Exception e) {
					imageView.setImageResource(R.mipmap.icon_video);
					e.printStackTrace();
				}
				//添加到附件列表中
				selectedLayoutVideo.addView(v);
				selectedFileList.add(file);
				uploadVideoHelp.setVisibility(View.GONE);
				
				v.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						//使当一次只能删除一个
						showAttaDialg(v);
					}
				});
			} else if (file.getFileType() == 4) {
				final View v = View.inflate(context,
						R.layout.huodong_selected_file_item_red, null);
				v.setTag(file);
				ImageView imageView = (ImageView) v.findViewById(R.id.image);
				ImageView imageDeleteItem = (ImageView) v
						.findViewById(R.id.iv_item_delete);
				imageDeleteItem.setTag(file);
				try {
					Bitmap bitmap = PictureUtil.fitSizeImg(file.getAbsolutePath());
					bitmaps.add(bitmap);
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
					} else {
						imageView
						.setImageResource(R.mipmap.icon_picture);
					}
				} catch (Exception e) {
					imageView.setImageResource(R.mipmap.icon_picture);
					e.printStackTrace();
				}
				//添加到附件列表中
				selectedLayoutPhoto.addView(v);
				// Adding a personal photo reveals its container and hides the add icon, since only
				// one is allowed.
				selectedLayoutPhoto.setVisibility(View.VISIBLE);
				uploadPhotoHelp.setVisibility(View.GONE);
				selectedFileList.add(file);
				
				imageDeleteItem.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						//使当一次只能删除一个
						currentFile = (MyFile) view.getTag();
						if (currentFile != null) {

							currentView = v;
							selectedFileList.remove(currentFile);
							ViewGroup parent = (ViewGroup) currentView
									.getParent();
							parent.removeView(currentView);
							uploadPhotoHelp.setVisibility(View.VISIBLE);
						}
					}
				});
			}

		} else {
			showToast("无效选取");
		}
	}
	/**
	 * Builds a bottom dialog for the tapped item, whose tag holds its MyFile. Its three buttons
	 * route to this activity's onClick, which tells them apart by identity with the btn_ fields.
	 * Pictures get a preview, videos a play button, and type 2 neither.
	 */
	private void showAttaDialg(View v) {

		currentFile = (MyFile) v.getTag();
		if (currentFile != null) {
			currentView = v;

			dialog = new Dialog(context, R.style.MyDialogStyleBottom);
			dialog.setContentView(R.layout.baoliao_attachment);
			btn_delete = (Button) dialog.findViewById(R.id.dialg_atta_btn_delete);
			btn_playVideo = (Button) dialog.findViewById(R.id.dialg_atta_btn_playvideo);
			btn_close = (Button) dialog.findViewById(R.id.dialg_atta_btn_close);
			iv_show = (ImageView) dialog.findViewById(R.id.dialg_atta_iv_picture);

			btn_close.setOnClickListener(this);
			btn_delete.setOnClickListener(this);
			btn_playVideo.setOnClickListener(this);
			if (currentFile.getFileType() == IMAGE_FROM_CAMERA
					|| currentFile.getFileType() == 4) {
				btn_playVideo.setVisibility(View.GONE);
				iv_show.setVisibility(View.VISIBLE);

				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize = 2;

				// A null bitmap from ImageLoader.safeDecodeBimtapFile leaves the preview empty and
				// shows a toast.
				Bitmap bitmap = ImageLoader.safeDecodeBimtapFile(currentFile, null);

				if (bitmap != null) {
					iv_show.setImageBitmap(bitmap);
				} else {
					showToast("无法预览");
				}
			} else if (currentFile.getFileType() == 3) {
				btn_playVideo.setVisibility(View.VISIBLE);
				iv_show.setVisibility(View.GONE);
			} else if (currentFile.getFileType() == 2) {
				btn_playVideo.setVisibility(View.GONE);
				iv_show.setVisibility(View.GONE);
			}

			dialog.show();
		} else {
			showToast("无法预览。。。");
		}

	}

	/**
	 * Handles the attachment dialog buttons. Delete removes currentFile from selectedFileList and
	 * currentView from its parent, then shows the video add icon, matching the video items that
	 * open this dialog. Play hands the file path to VideoPlayerActivity.
	 */
	@Override
	public void onClick(View view) {
		if (view == btn_close) {

			dialog.dismiss();

		} else if (view == btn_delete) {

			selectedFileList.remove(currentFile);
			dialog.dismiss();

			ViewGroup parent = (ViewGroup) currentView.getParent();

			parent.removeView(currentView);
			uploadVideoHelp.setVisibility(View.VISIBLE);
		} else if (view == btn_playVideo) {
			dialog.dismiss();
			Intent intent = new Intent(context, VideoPlayerActivity.class);
			intent.putExtra("playUrl", currentFile.getPath());
			startActivity(intent);
		}

	}
	/**
	 * Recycles the thumbnails before the activity is torn down.
	 */
	@Override
	public void onDestroy() {
		relaceBitmap();
		super.onDestroy();
	}
	/**
	 * 回收内存
	 */
	private void relaceBitmap() {
		// 优化内存，及时释放图片
		for (int i = 0; i < bitmaps.size(); i++) {
			// Null entries and already recycled bitmaps are skipped, and the list is cleared
			// afterwards, so a second call does nothing.
			Bitmap bitmap = bitmaps.get(i);
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		bitmaps.clear();
	}
	/**
	 * 单行文本
	 */ 
	private void initSingleText(int i) {
		// Inflates a titled single-line field, with the server help text as its hint. Every field
		// layout reuses the same EditText id, also used by the title field, so assigning
		// idNumber+100+i is what lets submit find this field through customIdList.
		View v = View.inflate(context,R.layout.huodong_singletext_modle,null);
		v.setTag(System.currentTimeMillis());
		TextView title_custom = (TextView) v.findViewById(R.id.tv_title_huodong_custom);
		ViewUtils.setHuoDongCircleTitleBg(title_custom);
		EditText content_custom = (EditText) v.findViewById(R.id.tv_content_huodong_custom);
		content_custom.setId(idNumber+100+i);
		customIdList.add(idNumber+100+i);
		
		title_custom.setText(customData.get(i).getDisplayName());
		content_custom.setHint(customData.get(i).getHelp());
		
		customLayout.addView(v);
		
		customData3.add(customData.get(i));

	}

	/**
	 * 多行文本
	 */
	private void initMultiLineText(int i) {
		// Multi-line counterpart of initSingleText, with the same id and list bookkeeping.
		View v = View.inflate(context,R.layout.huodong_multiline_text_modle,null);
		v.setTag(System.currentTimeMillis());
		TextView title_custom = (TextView) v.findViewById(R.id.tv_title_huodong_custom);
		ViewUtils.setHuoDongCircleTitleBg(title_custom);
		EditText content_custom = (EditText) v.findViewById(R.id.tv_content_huodong_custom);
		content_custom.setId(idNumber+100+i);
		customIdList.add(idNumber+100+i);
		
		title_custom.setText(customData.get(i).getDisplayName());
		content_custom.setHint(customData.get(i).getHelp());
		
		customLayout.addView(v);
		
		customData3.add(customData.get(i));

	}
	/**
	 * 单选按钮
	 */
	private void initRadioButton(int i) {
		// Builds a collapsible radio group: the down arrow hides the options and shows the up
		// arrow, and the up arrow restores them.
		View v = View.inflate(context,R.layout.huodong_radiogroup_modle,null);
		v.setTag(System.currentTimeMillis());
		TextView title_custom = (TextView) v.findViewById(R.id.tv_title_huodong_custom);
		ViewUtils.setHuoDongCircleTitleBg(title_custom);
		TextView titlehelp = (TextView) v.findViewById(R.id.tv_title_huodong_help);
		titlehelp.setText(customData.get(i).getHelp());
		final RadioGroup content_custom = (RadioGroup) v.findViewById(R.id.tv_content_huodong_custom_rg);
		final ImageView ivShowDown = (ImageView) v.findViewById(R.id.iv_huodong_rg_down);
		final ImageView ivShowUp = (ImageView) v.findViewById(R.id.iv_huodong_rg_up);
		ivShowDown.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        ivShowDown.setVisibility(View.GONE);
		        content_custom.setVisibility(View.GONE);
		        ivShowUp.setVisibility(View.VISIBLE);
			}
		});
		ivShowUp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        ivShowUp.setVisibility(View.GONE);
		        ivShowDown.setVisibility(View.VISIBLE);
		        content_custom.setVisibility(View.VISIBLE);
			}
		});
		// The RadioGroup itself carries the generated id, and submit reads its checked button.
		content_custom.setId(idNumber+100+i);
		customIdList.add(idNumber+100+i);
		title_custom.setText(customData.get(i).getDisplayName());
		List<OptionItem> options = customData.get(i).getOptions();
		// A field with no options still has its view added to customLayout, without buttons, so
		// findViewById on submit finds it.
		if (options != null) {
			for(OptionItem option : options){
				// Each option becomes a RadioButton with the native button removed and a theme
				// drawable on the right; an option with isDefault 1 is checked. With several
				// defaults, the last one checked wins, because a RadioGroup holds a single
				// selection.
				RadioButton tempButton = new RadioButton(this);
				
				int selectState = option.getIsDefault();
				
				tempButton.setPadding(50, 0, 0, 0);
				tempButton.setButtonDrawable(null);//去掉原来的按钮样式
				tempButton.setButtonDrawable(android.R.color.transparent);
				//获取对应的主题颜色对应的drawable
				int buttonStyle = ViewUtils.setRadioButtonThemeColor(context);
				//设置radioButton的右边按钮样式
				tempButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, buttonStyle, 0);
				tempButton.setText(option.getLabel());
				content_custom.addView(tempButton, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				if (selectState==1) {
					content_custom.check(tempButton.getId());
				}
			}
		}
		customLayout.addView(v);
		
		customData3.add(customData.get(i));

	}
	/**
	 * 多选复选框
	 */
	private void initCheckbox(int i) {
		// Same collapsible layout as the radio field, but options become independent CheckBoxes in
		// a ViewGroup that carries the generated id; isDefault 1 starts an option checked.
		View v = View.inflate(context,R.layout.huodong_checkbox_modle,null);
		v.setTag(System.currentTimeMillis());
		TextView title_custom = (TextView) v.findViewById(R.id.tv_title_huodong_custom);
		ViewUtils.setHuoDongCircleTitleBg(title_custom);
		TextView titlehelp = (TextView) v.findViewById(R.id.tv_title_huodong_help);
		titlehelp.setText(customData.get(i).getHelp());
		final ViewGroup checkboxes = (ViewGroup) v.findViewById(R.id.layout_zidingyi_checkbox);
		final ImageView ivShowDown = (ImageView) v.findViewById(R.id.iv_huodong_rg_down);
		final ImageView ivShowUp = (ImageView) v.findViewById(R.id.iv_huodong_rg_up);
		ivShowDown.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        ivShowDown.setVisibility(View.GONE);
		        checkboxes.setVisibility(View.GONE);
		        ivShowUp.setVisibility(View.VISIBLE);
			}
		});
		ivShowUp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        ivShowUp.setVisibility(View.GONE);
		        ivShowDown.setVisibility(View.VISIBLE);
		        checkboxes.setVisibility(View.VISIBLE);
			}
		});
		checkboxes.setId(idNumber+100+i);
		customIdList.add(idNumber+100+i);
		title_custom.setText(customData.get(i).getDisplayName());
		List<OptionItem> options = customData.get(i).getOptions();
		if (options != null) {
			for(OptionItem option : options){
				CheckBox checkBox = new CheckBox(this);
				//默认选中的选项值为1
				int selectState = option.getIsDefault();
				checkBox.setButtonDrawable(null);//去掉原来的按钮样式
				checkBox.setButtonDrawable(android.R.color.transparent);
				checkBox.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.huodong_checkbox_selector_model, 0);
				checkBox.setPadding(50, 0, 0, 0);
				checkBox.setText(option.getLabel());
				checkboxes.addView(checkBox, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				
				if (selectState==1) {
					checkBox.setChecked(true);
				}else {
					checkBox.setChecked(false);
				}

			}
		}
		customLayout.addView(v);

		customData3.add(customData.get(i));
	}
	/**
	 * 下拉级联
	 */
	private void initSpinnerUpView(int i) {

		spinnerAdapter = new SpinnerListModleAdapter(context);
		View v = View.inflate(context, R.layout.include_huodong_item_spinner_layout_redrocket, null);
		v.setTag(System.currentTimeMillis());
		TextView title_custom = (TextView) v.findViewById(R.id.second_level_title);
		title_custom.setText(customData.get(i).getDisplayName());
		Spinner spinner = (Spinner) v.findViewById(R.id.spinner);
		Spinner spinnerSelect = (Spinner) v.findViewById(R.id.spinner_select);
		if (customData.get(i).getOptions()!=null) {
			spinnerAdapter.setList(customData.get(i).getOptions());
			spinner.setAdapter(spinnerAdapter);

		}
		spinner.setOnItemSelectedListener(new SpinnerItemListener(i, spinnerSelect, spinnerAdapter));
		customIdList.add(idNumber+100+i);
		customLayout.addView(v);

		customData3.add(customData.get(i));

	}
	//下拉级联
	private void initSpinnerView(int i) {
		// Builds a two-level cascading picker: the first Spinner lists the field's options, and
		// its listener fills the second Spinner with the chosen option's children. spinnerAdapter
		// is replaced for each field, but each listener keeps its own adapter reference. Without
		// options the first Spinner gets no adapter, and the field submits an empty value.
		spinnerAdapter = new SpinnerListModleAdapter(context);
		View v = View.inflate(context, R.layout.include_huodong_item_spinner_layout_modle, null);
		v.setTag(System.currentTimeMillis());
		TextView title_custom = (TextView) v.findViewById(R.id.second_level_title);
		ViewUtils.setHuoDongCircleTitleBg(title_custom);
		title_custom.setText(customData.get(i).getDisplayName());
		Spinner spinner = (Spinner) v.findViewById(R.id.spinner);
		Spinner spinnerSelect = (Spinner) v.findViewById(R.id.spinner_select);
		if (customData.get(i).getOptions()!=null) {
			spinnerAdapter.setList(customData.get(i).getOptions());
			spinner.setAdapter(spinnerAdapter);

		}
		spinner.setOnItemSelectedListener(new SpinnerItemListener(i, spinnerSelect, spinnerAdapter));
		// The id is listed though no view receives it; sendFormDataToServer uses it only to
		// recover the customData index.
		customIdList.add(idNumber+100+i);
		customLayout.addView(v);

		customData3.add(customData.get(i));

	}

	/**
	 * Listener for the first level; selectPosi is the customData index of the field, not a list
	 * position.
	 */
	class SpinnerItemListener implements OnItemSelectedListener {

		private int selectPosi = 0;
		private Spinner spinnerSelect;
		private SpinnerListModleAdapter madapter;
		SpinnerItemListener(int positio, Spinner mspinnerSelect ,SpinnerListModleAdapter adapter) {
			this.selectPosi = positio;
			this.spinnerSelect = mspinnerSelect;
			this.madapter = adapter;
		}

		/**
		 * On each first-level choice, a fresh second-level adapter is filled with the chosen
		 * option's relativeChildren. A new SecondSpinnerItemListener remembers both the field
		 * index and this position, so the second level always reads the children of the current
		 * choice.
		 */
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			List<OptionItem> optionItemsList =customData.get(selectPosi).getOptions();
			
			madapter.setSelectposition(position);
			spinnerSelectAdapter = new SpinnerSelectListModleAdapter(context);

			spinnerSelect.setOnItemSelectedListener(new SecondSpinnerItemListener(selectPosi, position, spinnerSelectAdapter));

			spinnerSelectAdapter.setList(optionItemsList.get(position).getRelativeChildren());
			spinnerSelect.setAdapter(spinnerSelectAdapter);
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}

	}
	class SecondSpinnerItemListener implements OnItemSelectedListener {

		private int mSelectPosi = 0;
		private int mPosition = 0;
		private SpinnerSelectListModleAdapter mAdapter;
		SecondSpinnerItemListener(int selectPosi,  int positio, SpinnerSelectListModleAdapter adapter) {
			this.mSelectPosi = selectPosi;
			this.mPosition = positio;
			this.mAdapter = adapter;
		}

		/**
		 * Looks the choice up again through customData, then stores relatedTitle and the child's
		 * relatedOption in mapListValue. A child with an empty relatedOption records nothing and
		 * leaves any earlier value. For example, title A with option B stores "A,B".
		 */
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			List<OptionItem> optionItemsList =customData.get(mSelectPosi).getOptions();
			List<OptionRelativeChildren> optionRelativeChildren = optionItemsList.get(mPosition).getRelativeChildren();

			String selectedtitle = optionRelativeChildren.get(position).getRelatedOption();
			if (!TextUtils.isEmpty(selectedtitle)) {
				String relatedtitle = optionItemsList.get(mPosition).getRelatedTitle();
				selectDateValueList(mSelectPosi, relatedtitle, selectedtitle);
				mAdapter.setSelectposition(position);//为了改变级联右边的选中状态
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}

	}
	/**
	 * Overwrites any earlier value for the same field, so only the latest second-level choice is
	 * submitted.
	 */
	@SuppressWarnings("unchecked")
	private void selectDateValueList(int pos, String name, String nameLevel) {

		String value = name + "," + nameLevel;
		mapListValue.put(pos, value);
	}
	/**
	 * 提交按钮
	 */ 

	private void onUploadApplyFormIconClicked() {
		// Validates in field order and stops at the first problem with a toast; a null customData3
		// means the form never loaded. Upload starts only after every field, the personal photo
		// and the title pass and the network is up.
		user=User.getInstance();
		if (customData3 == null) {
			showToast("表单加载失败");
			return;
		}

		for (int i = 0; i < customData3.size(); i++) {
			if (customData3.get(i).getCustomType()==1||customData3.get(i).getCustomType()==2) {

				try {
					String textLengthFromServer = customData3.get(i).getTextLength();
					// An empty length limit from the server means a default of 1000 characters; a
					// missing or unparsable value uses the same default.
					if ("".equals(textLengthFromServer)) {
						textLength = 1000;
					} else {
						// For example, "200" sets the limit to 200, so a 201-character entry is
						// rejected below.
						textLength = Integer.parseInt(textLengthFromServer);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
					textLength = 1000;
				}
				// 判断必填字段
				EditText et = (EditText) findViewById(customIdList.get(i));
				// The id at the same index as the field finds the EditText created for it; the
				// text is trimmed before both the empty and the length checks.
				String str = et.getText().toString().trim();
				// A required field has allowNull 0; an empty optional field passes the length
				// check too.
				if (TextUtils.isEmpty(str)&&customData3.get(i).getAllowNull() == 0) {
					showToast(customData3.get(i).getDisplayName()+"是必填选项，不能为空");
					return;
				} else if (str.length()>textLength) {
					showToast(customData3.get(i).getDisplayName()+"的长度超出限制，最大长度为"+textLength+"个字符");
					return;
				}

			} else if (customData3.get(i).getCustomType() == 3) {

				if (customData3.get(i).getAllowNull() == 0) {
					RadioGroup content_custom = (RadioGroup) findViewById(customIdList.get(i));
					// getCheckedRadioButtonId returns -1 when nothing is checked, and findViewById
					// yields null for that id, so null means no choice.
					RadioButton radioButton = (RadioButton) findViewById(content_custom.getCheckedRadioButtonId());
					if (radioButton == null) {
						showToast(customData3.get(i).getDisplayName()+"是必选选项，不能为空");
						return;
					}
				}
			} else if (customData3.get(i).getCustomType() == 4) {

				ViewGroup viewGroup = (ViewGroup) findViewById(customIdList.get(i));

				if (customData3.get(i).getAllowNull() == 0) {
					boolean viewGroupFlag=false;
					// Any single checked box satisfies a required checkbox field.
					for (int j = 0; j < viewGroup.getChildCount(); j++) {
						CheckBox checkBox=(CheckBox) viewGroup.getChildAt(j);
						if (checkBox.isChecked()) {
							viewGroupFlag=true;
						}
					}
					if (!viewGroupFlag) {
						showToast(customData3.get(i).getDisplayName()+"是必选选项，不能为空");
						return;
					}
				}
			} else if (customData3.get(i).getCustomType() == 5 && customData3.get(i).getFileType() == 3) {
				if (customData3.get(i).getAllowNull() == 0) {
					// Form fileType 3 maps to MyFile type 1 pictures and fileType 1 to MyFile type
					// 3 videos, so the numbers cross over here.
					int count_pic = getSelectedFileCountByFileType(1);
					if (count_pic==0) {
						showToast("上传图片不能为空");
						return;
					}
				}
			} else if (customData3.get(i).getCustomType() == 5 && customData3.get(i).getFileType() == 1) {

				if (customData3.get(i).getAllowNull() == 0) {
					int count_video = getSelectedFileCountByFileType(3);
					if (count_video==0) {
						showToast("上传视频不能为空");
						return;
					}
				}
			} 

		}
		huodong_jointitle = huodong_title.getText().toString().trim();
		//判断是否需要添加用户形象图片
		if (cansaiForm.getTargetType()==1) {
			// Target type 1 also needs a personal photo, checked after all custom fields and
			// before the title.
			int count_photo = getSelectedFileCountByFileType(4);
			if (count_photo==0) {
				showToast("个人形象图片不能为空");
				return;
			}
		}
		// The title check comes last and, unlike the others, does not return early but simply
		// skips the upload.
		if (TextUtils.isEmpty(huodong_jointitle)) {
			showToast("参赛标题不能为空");
		} else {
			if (HttpUtils.isNetworkConnected(context)) {
				// valueList is reset so each submit sends only the current values; the keyboard is
				// hidden after the upload has begun.
				valueList = new ArrayList<BaomingBean.ValueListItem>();
				upLoadToJoinData();
				if (getCurrentFocus()!=null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
				}
			} else {
				showToast("网络不可用，请检查连接");
			}
		}

	}



	/**
	 * Resets per-submit state, sums file sizes for progress and shows the blocking progress
	 * dialog. It then starts the first upload or, with no files, posts the form at once.
	 */
	private void upLoadToJoinData() {
		if (uploadPicBean==null) {
			uploadPicBean = new UploadPicBean();	
		}

		//文件上传进度dialog
		map = new SparseArray<Long> (selectedFileList.size());
		// Ids from an earlier attempt are cleared so the counts below match only this batch; map,
		// created just above with room for each file, gets an entry per file as uploadFile starts
		// it.
		resourceIdList.clear();
		resourceIdList_pic.clear();
		resourceIdList_video.clear();
		totalSize1 = 0;
		for(int i=0;i<selectedFileList.size();i++){
			// totalSize1 accumulates the byte sizes of all files, starting from 0 on each submit.
			totalSize1 = totalSize1 + selectedFileList.get(i).length();
		}
		System.out.println(".......上传文件时的总进度大小....."+totalSize1);
		// setCancelable(false) stops back from closing the dialog directly; the key listener below
		// turns back into a confirmation instead.
		myAlertDialog = new MyAlertDialog(context, R.style.bookinDialogStyle);
		myAlertDialog.setCancelable(false);
		myAlertDialog.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialogInterface, int i,
					KeyEvent keyEvent) {
				// Only ACTION_UP is handled, so the back press is handled once per press rather
				// than on both down and up.
				if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
					if (!HttpUtils.isNetworkConnected(context)) {
						netDisableUse();
					} else {
						netAbleUse();
					}
				}

				// Returning false lets normal key handling continue, which does not close a
				// non-cancelable dialog.
				return false;
			}
		});
		myAlertDialog.show();

		System.out.println("..................selectedFileList.size():"+selectedFileList.size());

		if (selectedFileList!=null&&selectedFileList.size()>0) {
			cancleContro.add(uploadFile(0));
		} else {
			sendFormDataToServer();
		}

	}
	/**
	 * Offline back press: confirming clears the collected ids and total size and closes the
	 * progress dialog.
	 */
	private void netDisableUse() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("当前网络不可用，请检查网络环境");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {
				resourceIdList.clear();
				resourceIdList_pic.clear();
				resourceIdList_video.clear();
				totalSize1 = 0;
				myAlertDialog.dismiss();
			}
		});
		builder.create().show();
	}
	/**
	 * Online back press: confirming cancels each handle in cancleContro, clears the collected ids
	 * and total and closes the progress dialog. The negative button only shows a toast and leaves
	 * uploading running.
	 */
	private void netAbleUse() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("取消上传可能会导致数据丢失或者上传不成功！你确定继续操作吗?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialogInterface, int i)
			{
				ToastUtils.showToast("取消上传");
				for (Cancelable cancelable : cancleContro) {
					if (cancelable!=null) {
						cancelable.cancel();
					}
				}
				resourceIdList.clear();
				resourceIdList_pic.clear();
				resourceIdList_video.clear();
				totalSize1 = 0;
				myAlertDialog.dismiss();
			}
		});
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialogInterface,int i) 
			{//点击取消  继续上传
				Toast.makeText(context, "继续上传", Toast.LENGTH_SHORT).show(); 
			}
		});
		builder.create().show();
	}
	/**
	 * Starts the upload of file i and returns its handle, or null when i is past the end or the
	 * file type is not 1, 3 or 4. Entry i in map is set to 0 first, so progress sums include every
	 * started file.
	 */
	private Cancelable uploadFile(int i) {
		Node node = ConfigKeep.getNode();
		map.put(i, 0l);
		Cancelable cancelable = null;
		if (i < selectedFileList.size()) {
			if (selectedFileList.get(i).getFileType()==1||selectedFileList.get(i).getFileType()==4) {
				System.out.println("..............????上传图片或者用户个人形象图片"+i);
				// Pictures and personal photos share the picture upload call and videos use the
				// video call; both report to a CallBack holding the index and the batch total.
				cancelable = Api.uploadResourcePicFile(selectedFileList.get(i), node.getNodeCode(), new CallBack(i, totalSize1)); 
			}else if (selectedFileList.get(i).getFileType()==3) {
				System.out.println("..............????上传视频"+i);
				cancelable = Api.uploadResourceVideoFile(selectedFileList.get(i), 1, node.getNodeCode(), new CallBack(i, totalSize1)); 
			}
		}
		return cancelable;
	}
	/**
	 * Progress and result handler for one file. Success of file index chains the upload of
	 * index+1, so files go up one at a time in list order.
	 */
	class CallBack implements ProgressCallback<String> {
		private int index;
		private long total;
		public CallBack(int i, long total) {
			this.index = i;
			this.total = total;
		}
		@Override
		public void onWaiting() {

		}
		@Override
		public void onStarted() {

		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {
			// Progress never goes backwards, because a current lower than the recorded one is
			// ignored. Otherwise the per-file byte counts are summed and divided by this.total,
			// the batch sum, not the per-file total passed in. For example, files of 400 and 600
			// bytes give 1000; with the first done and 300 bytes of the second sent, p is
			// 700/1000*100 = 70.
			long old_temp = map.get(index);
			if (current >= old_temp) {
				map.put(index, current);
				long temptotal = 0;
				for (int i = 0; i < map.size(); i++) {
					int key = map.keyAt(i); 
					temptotal = temptotal + map.get(key);
				}
				int p = (int) ((temptotal / (float) this.total) * 100);
				myAlertDialog.setProgress(p);
			}
		}

		@Override
		public void onSuccess(String result) {
			try {
				// count++ records this success, so count-1 == 0 below marks the first success of
				// the batch, when ids left from an earlier attempt are cleared.
				System.out.println("。。。。。。。。。。。。。标号"+count++ +"图片（视频）上传成功");
				uploadPicJson=result;
				if(uploadPicJson!=null){
					System.out.println("1234567"+uploadPicJson);
					uploadPicBean = gson.fromJson(JsonParser.filterData(uploadPicJson).toString(),UploadPicBean.class);
				}
				//上传成功添加resourceId
				if (count-1 ==0) {
					if (resourceIdList.size()>0) {
						resourceIdList.clear();					
					}
				}
				
				// The first non-zero of pictureId and streamId is recorded as this file's resource
				// id.
				if (uploadPicBean.getPictureId()!=0) {
					resourceIdList.add(uploadPicBean.getPictureId());
				}else if (uploadPicBean.getStreamId()!=0) {
					resourceIdList.add(uploadPicBean.getStreamId());
				}
				//判断是否上传完成
				if (resourceIdList.size()==selectedFileList.size()) {//全部上传成功后
					
					// All files are done: the counter resets, the last file's id is sorted into
					// its list, and the form is posted. Because uploads run in order, position
					// resourceIdList.size()-1 in selectedFileList is the file just uploaded.
					count=0;
					//判断fileType,并添加到各自集合中
					if (selectedFileList.get(resourceIdList.size()-1).getFileType()==1) {
						System.out.println(".........最后一个上传的是图片，地址："+String.valueOf(resourceIdList.get(resourceIdList.size()-1)));
						resourceIdList_pic.add(resourceIdList.get(resourceIdList.size()-1));
					} else if (selectedFileList.get(resourceIdList.size()-1).getFileType()==3) {
						System.out.println(".........最后一个上传的是视频，地址："+String.valueOf(resourceIdList.get(resourceIdList.size()-1)));
						resourceIdList_video.add(resourceIdList.get(resourceIdList.size()-1));
					}else if (selectedFileList.get(resourceIdList.size()-1).getFileType()==4) {
						System.out.println(".........最后一个上传的是形象图片，地址："+String.valueOf(resourceIdList.get(resourceIdList.size()-1)));
						// A personal photo joins neither id list; its id goes to
						// accessUrlPersonPhoto for the submit call.
						accessUrlPersonPhoto = uploadPicBean.getPictureId()+"";
					}
					p("...........文件上传成功time:" + System.currentTimeMillis());


					//提交表单数据
					sendFormDataToServer();
				} else {//没有全部上传成功前
					//判断刚上传的文件类型，并继续上传下一个
					if (selectedFileList.get(resourceIdList.size()-1).getFileType()==1) {

						// Not finished yet: the just-uploaded file's id is sorted the same way and
						// the next index starts, its handle kept for cancelling.
						resourceIdList_pic.add(resourceIdList.get(resourceIdList.size()-1));
						cancleContro.add(uploadFile(index+1));
					}else if (selectedFileList.get(resourceIdList.size()-1).getFileType()==3) {
						resourceIdList_video.add(resourceIdList.get(resourceIdList.size()-1));
						cancleContro.add(uploadFile(index+1));
					}else if (selectedFileList.get(resourceIdList.size()-1).getFileType()==4) {
						cancleContro.add(uploadFile(index+1));
						accessUrlPersonPhoto = uploadPicBean.getPictureId()+"";
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			// A failed file closes the progress dialog and ends the chain, since the next upload
			// is started only from onSuccess.
			if (myAlertDialog != null && myAlertDialog.isShowing()) {
				myAlertDialog.dismiss();
			}
			showToast("上传失败，请重试");
		}

		@Override
		public void onCancelled(CancelledException cex) {

		}

		@Override
		public void onFinished() {

		}

	}
	/**
	 * 提交参赛表单数据
	 */
	private void sendFormDataToServer() {//表单非文件json数据
		// Turns each customData3 entry into a ValueListItem with the field's UUID, type and value,
		// reading views through the customIdList id at the same index, then posts them as JSON.
		for (int i = 0; i < customData3.size(); i++) {
			item1 = (new BaomingBean()).new ValueListItem();
			if (customData3.get(i).getCustomType()==1||customData3.get(i).getCustomType()==2) {//数据形式是字符串类型
				item1.setCustomUUID(""+customData3.get(i).getCustomUUID());
				item1.setType(""+customData3.get(i).getCustomType());
				//获取单行文本 的数据
				EditText et = (EditText) findViewById(customIdList.get(i));
				item1.setValue(et.getText().toString().trim());
			} else if (customData3.get(i).getCustomType() == 3) {//数据形式是字符串类型

				item1.setCustomUUID(""+customData3.get(i).getCustomUUID());
				item1.setType(""+customData3.get(i).getCustomType());

				//获取单选按钮的数据
				RadioGroup radioGroup = (RadioGroup) findViewById(customIdList.get(i));
				RadioButton radioButton = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
				// An unanswered optional radio field is sent as an empty string.
				item1.setValue(radioButton != null ? radioButton.getText().toString().trim() : "");
			} else if (customData3.get(i).getCustomType() == 4) {//数据形式是字符串数组

				item1.setCustomUUID(""+customData3.get(i).getCustomUUID());
				item1.setType(""+customData3.get(i).getCustomType());

				//获取复选框的数据
				ViewGroup viewGroup = (ViewGroup) findViewById(customIdList.get(i));
				List<String> list = new ArrayList<String>();
				for (int j = 0; j < viewGroup.getChildCount(); j++) {
					CheckBox checkBox=(CheckBox) viewGroup.getChildAt(j);
					if (checkBox.isChecked()) {
						list.add(checkBox.getText().toString());
					}
				}
				// Checkbox values are sent as a list of the checked labels, empty when none is
				// checked.
				item1.setValue(list);
			} else if (customData3.get(i).getCustomType() == 5 && customData3.get(i).getFileType() == 3) 
			{//数据形式是字符串类型
				item1.setCustomUUID(""+customData3.get(i).getCustomUUID());
				item1.setType(""+customData3.get(i).getCustomType());
				//	获取图片之后
				if (resourceIdList_pic.size()==0) {
					item1.setValue("");
				}else {
					// Gson writes the id list as a JSON array, and the text between the brackets
					// is kept; for example, ids 12 and 34 give "[12,34]" and the value "12,34".
					String newStr = gson.toJson(resourceIdList_pic);
					int index1 = newStr.indexOf('[');
					int index2 = newStr.indexOf(']');
					String resourceIds = newStr.substring(index1+1, index2);

					System.out.println("...........提交表单数据时上传的图片的resourceId："+resourceIds);

					item1.setValue(resourceIds);
				}
			} else if (customData3.get(i).getCustomType() == 5  && customData3.get(i).getFileType() == 1
					)//视频
			{
				item1.setCustomUUID(""+customData3.get(i).getCustomUUID());
				item1.setType(""+customData3.get(i).getCustomType());
				//视频
				if (resourceIdList_video.size()==0) {
					item1.setValue("");
				}else {
					String newStr = gson.toJson(resourceIdList_video);
					int index1 = newStr.indexOf('[');
					int index2 = newStr.indexOf(']');
					String resourceIds = newStr.substring(index1+1, index2);

					System.out.println("...........提交表单数据时上传的视频的resourceId："+resourceIds);

					item1.setValue(resourceIds);
				}

			} else if (customData3.get(i).getCustomType() == 8) { //下拉级联数据

				item1.setCustomUUID(""+customData3.get(i).getCustomUUID());
				item1.setType(""+customData3.get(i).getCustomType());
				// mapListValue is keyed by the index in customData, while i here indexes
				// customData3, so the customData index is taken back from the field's id.
				int mapKey = customIdList.get(i) - idNumber - 100;
				if (mapListValue!=null&&mapListValue.containsKey(mapKey)) {

				//获取下拉级联的数据
				String listValue = mapListValue.get(mapKey).toString();
				item1.setValue(listValue);
				}else {
					item1.setValue("");
				}
			} else {//没有数据
				// Any other field type, such as a file field with another fileType, sends an empty
				// value.
				item1.setCustomUUID(""+customData3.get(i).getCustomUUID());
				item1.setType(""+customData3.get(i).getCustomType());
				item1.setValue("");
			}
			valueList.add(item1);

		}
		String param1 = gson.toJson(valueList);
		// accessUrlPersonPhoto is null when no personal photo was uploaded.
		Api.sendToJoinDataPost(""+user.getUserId(), ""+activityId, huodong_jointitle,accessUrlPersonPhoto, param1, new CommonCallback<String>() {

			@Override
			public void onSuccess(final String result) {
				JSONObject obj;
				try {
					obj = new JSONObject(result);
					String result_upform = obj.getString("suc");
					String msg_upform = obj.getString("message");
					// suc "1" means the entry was accepted: the progress dialog closes and, when
					// applyRaffleId is above 0, a raffle chance is requested before leaving the
					// page.
					if ("1".equals(result_upform)) {
						//上传成功，关闭进度dialog
						if (myAlertDialog != null && myAlertDialog.isShowing()) {
							myAlertDialog.dismiss();
						}
						//需要判断是否有抽奖机会， 
						if (applyRaffleId>0) {
							ShakeChanceHandler.getDrawRaffleChance(context, applyRaffleId, activityId,5,new CallbackInterface1() {
								@Override
								public void onComplete(boolean isSuccess, int daffleForm) {

									// With a chance granted, every dialog outcome ends in
									// finish(). Cancel and close simply leave, while the positive
									// button first opens the lottery content for applyRaffleId
									// with the returned raffle form.
									if (isSuccess) {
										String message_signuoSuc = "上传成功,恭喜您获得一次抽奖机会~";
										OpenHandler.openObtainRaffleDialogFromHuodongSignup(context,
												message_signuoSuc,
												new DialogInterface.OnCancelListener() {
													@Override
													public void onCancel(DialogInterface dialog) {
														finish();
													}
												},
												new ObtainRaffleDialog.OnClickPositiveListener() {
													@Override
													public void onClickPositive() {
														Content mContent = new Content();
														mContent.setType(Content.Type.LOTTERY);
														mContent.setId( applyRaffleId);
														mContent.setLottery_type(2);
														mContent.setRaffleForm(daffleForm);
														OpenHandler.openContent(context, mContent);
														finish();
													}
												},
												new ObtainRaffleDialog.OnClickCloseListener() {
													@Override
													public void onClickClose() {
														finish();
													}
												});
									} else {
										// Without a chance, the toast is shown and the page closes
										// 800 ms later.
										showToast("上传成功");
										//延时后关闭页面
										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {
												finish();
											}
										}, 800);
									}

								}
							});
						} else {
							showToast("上传成功");
							//延时后关闭页面
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									finish();
								}
							}, 800);
						}

					} else {//提交失败
						// On rejection the progress dialog closes and the server message is shown,
						// and the page stays open for another attempt.
						if (myAlertDialog != null && myAlertDialog.isShowing()) {
							myAlertDialog.dismiss();
							if (pd!=null) {
								pd.dismiss();
							}
						}
						showToast(msg_upform);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// A network failure of the submit closes the dialog; uploaded ids stay in the
				// lists until the next submit clears them.
				if (myAlertDialog != null && myAlertDialog.isShowing()) {
					myAlertDialog.dismiss();
				}
				showToast("提交失败，请检查网络后重试");
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}
		});


	}

	/**
	 * Compresses one image off the main thread and adds the result as a MyFile of imageType. The
	 * spinner dialog is created once and reused across tasks.
	 */
	class CompressTask extends AsyncTask<String, Void, TaskResult> {

		int imageType;

		CompressTask(int imageType){
			this.imageType = imageType;
		}
		@Override
		protected void onPreExecute() {
			if (progressDialog == null) {
				progressDialog= new ProgressDialog(context);
				progressDialog.setMessage("正在为您准备图片.....");
				progressDialog.setCancelable(false);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			}
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected TaskResult doInBackground(String... params) {
			TaskResult result = null;
			try {
				// The source and compressed paths are stored in activity fields rather than in the
				// result, and onPostExecute reads them back.
				currentPath = params[0];
				Log.i("wh", "源地址=="+currentPath);
				File file=new File(currentPath);
				compressPath = PictureUtil.compressImage(currentPath);
				Log.i("wh", "compressPath=="+compressPath);
				result = TaskResult.OK;
			} catch (Exception e) {
				e.printStackTrace();
				result = TaskResult.FAILED;
			}
			return result;
		}
		@Override
		protected void onPostExecute(TaskResult result) {
			progressDialog.dismiss();
			try {

				// An empty compressed path falls back to the original file, so the image is still
				// added, uncompressed.
				if (!TextUtils.isEmpty(compressPath)) {

					MyFile file = new MyFile(compressPath,imageType);
					addSelectedFileToLayout(file);
				}else{

					MyFile file = new MyFile(currentPath,imageType);
					addSelectedFileToLayout(file);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}

}
