/*
 * Lets the user fill in and submit an entry form for the id passed as activityId in the launching
 * Intent, with up to three pictures, one video and, when the form's target type is 1, one personal
 * photo. The form definition is fetched from the server, and initFormModel turns each custom field
 * into a widget while filling customData3 and customIdList as parallel lists, so validation and
 * submission can find each widget by position. Chosen images may go through CompressTask before
 * addSelectedFileToLayout shows them and appends them to selectedFileList, whose order is the
 * upload order. On submit the fields are checked, then the files are uploaded one after another
 * through CallBack, which collects the returned resource ids and reports combined progress, and
 * sendFormDataToServer finally posts the field values with those ids. After an accepted post the
 * activity finishes, either from the raffle dialog or after a short delay.
 */
package com.torvevo.taiwanwang.ui.huodong;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.torvevo.taiwanwang.ui.huodong.adapter.SpinnerListAdapter;
import com.torvevo.taiwanwang.ui.huodong.adapter.SpinnerSelectListAdapter;
import com.torvevo.taiwanwang.ui.huodong.bean.BaomingBean;
import com.torvevo.taiwanwang.ui.huodong.bean.GetCansaiFormData;
import com.torvevo.taiwanwang.ui.huodong.bean.GetCansaiFormData.CustomItem;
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
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_huodong_upload_work_rocket)
public class HuodongUploadWorkRocketActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Personal photo row, shown by initFormModel only when the target type is 1; the picture and
	 * video rows below are shown only when the form has a type 5 field with file type 3 or 1.
	 */
	@ViewInject(R.id.tb_upload_photo_help)
	private TableRow tbViewUploadPhotoHelp;
	@ViewInject(R.id.tb_tojoin_pic_help)
	private TableRow tbViewUploadPicHelp;
	@ViewInject(R.id.tb_tojoin_video_help)
	private TableRow tbViewUploadVideoHelp;
	
	@ViewInject(R.id.userAddressAdd)
	private TextView userAddressAdd;
	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.tv_huodong_uploadwork)
	private TextView tvHdUploadwork;

	/**
	 * Add icons for the three file kinds; besides taking taps, their visibility is read by
	 * addSelectedFileToLayout to tell whether a personal photo or a video is already in
	 * selectedFileList.
	 */
	@ViewInject(R.id.iv_upload_photo_help)
	private ImageView uploadPhotoHelp;
	@ViewInject(R.id.iv_tojoin_pic_choose)
	private ImageView uploadPicHelp;
	@ViewInject(R.id.iv_tojoin_video_choose)
	private ImageView uploadVideoHelp;

	/**
	 * Each container receives one inflated row per chosen file, and each row carries its MyFile as
	 * tag so a delete removes that same object from selectedFileList.
	 */
	@ViewInject(R.id.selected_layout_photo)
	private ViewGroup selectedLayoutPhoto;		
	@ViewInject(R.id.selected_layout_pic)
	private ViewGroup selectedLayoutPic;
	@ViewInject(R.id.selected_layout_video)
	private ViewGroup selectedLayoutVideo;

	/**
	 * Every chosen file in the order it was added, which is also the order of upload; a file's
	 * index here is the key used in map and the index given to CallBack.
	 */
	private List<MyFile> selectedFileList;	
	public static final int IMAGE_FROM_CAMERA = 1;
	public static final int IMAGE_FORM_STORE  = 2;
	/**
	 * Request codes for the video chooser; the value 3 also serves as the file type of every video
	 * in selectedFileList, whether it was recorded or picked.
	 */
	public static final int VIDEO_FROM_CAMERA = 3;
	public static final int VIDEO_FROM_STORE  = 4;
	public static final int AUDIO_FROM_STORE  = 5;
	/**
	 * Limits checked through canAdd: at most 3 files of type 1, 1 of type 4 and 1 video.
	 */
	public static final int IMAGE_LIMIT_COUNT = 3;
	public static final int IMAGE_LIMIT_COUNT_USERPHOTO = 1;
	public static final int VIDEO_LIMIT_COUNT = 1;
	/**
	 * File and row that the latest preview or delete refers to; showAttaDialg sets them and
	 * onClick acts on them once a dialog button is pressed.
	 */
	private MyFile currentFile;
	private View currentView;

	private Dialog dialog;
	private Button btn_delete, btn_close, btn_playVideo;
	private ImageView iv_show;
	private User user;
	AlertDialog.Builder customAlertDialog=null;
	private ProgressDialog progressDialog;        //图片进度框   
	private String currentPath, compressPath;	
	/**
	 * Every bitmap decoded for a preview row, nulls included, kept so relaceBitmap can recycle
	 * them when the activity is destroyed.
	 */
	private List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	private String huodong_jointitle;//参赛标题
	@ViewInject(R.id.layout_zidingyi_red)
	private ViewGroup customLayout;
	@ViewInject(R.id.layout_title)
	private RelativeLayout huodong_singletext;
	@ViewInject(R.id.tv_content_huodong_custom)
	private EditText huodong_title;
	@ViewInject(R.id.tv_title_huodong_custom)
	private TextView tvTitleHdCustom;
	@ViewInject(R.id.tv_title_huodong_custom_photo)
	private TextView tvTitleHdCustomPhoto;
	@ViewInject(R.id.tv_title_huodong_custom_pic)
	private TextView tvTitleHdCustomPic;
	@ViewInject(R.id.tv_title_huodong_custom_video)
	private TextView tvTitleHdCustomVideo;

	/**
	 * Read from the Intent extra activityId with 0 when absent; it identifies the form to fetch
	 * and the entry to post.
	 */
	private int activityId;
	private int applyedWorkNum;
	/**
	 * Starts as an empty instance so getTargetType can be read before the request returns; the
	 * parsed server form replaces it.
	 */
	private GetCansaiFormData cansaiForm;
	private List<GetCansaiFormData.CustomItem> customData;//报名表单自定义数据
	/**
	 * Stays null until initFormModel runs, which onUploadApplyFormIconClicked uses to detect a
	 * form that never loaded; entry k belongs to the widget whose id is customIdList entry k.
	 */
	private List<GetCansaiFormData.CustomItem> customData3;//只包含在显示界面中的自定义报名表单数据
	/**
	 * Holder for the entry being built in sendFormDataToServer; a new object is assigned on each
	 * pass before it is added to valueList.
	 */
	private BaomingBean.ValueListItem item1;
	private Object formModleData;
	private List<BaomingBean.ValueListItem> valueList;

	/**
	 * Replaced by each list field that is built; every SpinnerItemListener keeps its own adapter,
	 * so this field only holds the last one.
	 */
	private SpinnerListAdapter spinnerAdapter;
	private SpinnerSelectListAdapter spinnerSelectAdapter;
	
	/**
	 * onActivityResult routes the picker's SELECTED_PHOTOS list by these codes: 401 to the
	 * personal photo path, 400 to ordinary pictures.
	 */
	private static final int CHOOSE_IMAGE_REQUEST_CODE_PHOTOPIC = 401;//个人形象图片获取图片的requestCode
	private static final int CHOOSE_IMAGE_REQUEST_CODE = 400;//报名贴图获取图片的requestCode
	Gson gson = new Gson();

	/**
	 * Base for generated ids: text, radio, checkbox and list fields use idNumber + 100 + i, while
	 * file fields and unknown types only record idNumber + i in customIdList. For i = 3 a text
	 * field gets 10103.
	 */
	int idNumber = 10000;
	/**
	 * Choice made in each two-level list field, keyed by the field's position in customData and
	 * holding relatedTitle and relatedOption joined by a comma.
	 */
	Map<Integer, String> mapListValue = new HashMap<Integer, String>();
	/**
	 * Parallel to customData3: both lists grow together in initFormModel and its builders, so
	 * index k in one always matches index k in the other.
	 */
	private List<Integer> customIdList;

	/**
	 * Server ids of uploaded files in upload order, whose size also counts finished uploads; the
	 * _pic and _video lists hold the subsets that are actually submitted for picture and video
	 * fields.
	 */
	private List<Integer> resourceIdList=new ArrayList<>();
	private List<Integer> resourceIdList_pic=new ArrayList<>();
	private List<Integer> resourceIdList_video=new ArrayList<>();
	/**
	 * Parsed response of the most recent successful upload, reused across submits.
	 */
	private UploadPicBean uploadPicBean;
	private String uploadPicJson;
	ProgressDialog pd;
	/**
	 * Sum of the byte lengths of all files in one submit, which CallBack treats as 100 percent.
	 */
	long totalSize1 = 0;
	//已上传成功的文件计数
	static int count = 0;
	/**
	 * Progress dialog covering the whole upload-and-post sequence; CallBack and the post callback
	 * dismiss it on error or completion.
	 */
	MyAlertDialog myAlertDialog;
	/**
	 * Handle of every upload started, including nulls returned by uploadFile; netAbleUse cancels
	 * all non-null entries.
	 */
	List<Callback.Cancelable> cancleContro = new ArrayList<Callback.Cancelable>();
	/**
	 * Bytes sent so far per file, keyed by index in selectedFileList and recreated on each submit.
	 */
	SparseArray<Long> map;	
	/**
	 * Picture id of the uploaded personal photo as a string; it stays null until a type 4 file is
	 * uploaded and is passed as it is to the post.
	 */
	String accessUrlPersonPhoto = null;
	/**
	 * When above 0, an accepted post first asks ShakeChanceHandler for a raffle chance tied to
	 * this id.
	 */
	private int applyRaffleId;
	private int applyRaffleTimes;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init prepares the header and the keyboard manager, loadData reads the Intent and starts
		// the form request, and initUpload then creates selectedFileList, which
		// getSelectedFileCountByFileType and addSelectedFileToLayout need to be non-null.
		init();
		loadData();
		initUpload();
	}

	private void init(){
		user = User.getInstance();
		this.userHeaderText.setText("上传作品");
		this.userAddressAdd.setVisibility(View.GONE);
		ViewUtils.setColorToCurrentTheme(context, tvHdUploadwork);
		imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	private void loadData(){
		// Each extra defaults to 0 when the Intent does not carry it.
		activityId = getIntent().getIntExtra("activityId", 0);
		applyedWorkNum = getIntent().getIntExtra("applyedWorkNum", 0);
		applyRaffleId = getIntent().getIntExtra("applyRaffleId", 0);
		applyRaffleTimes = getIntent().getIntExtra("applyRaffleTimes", 0);
		// Placeholders so these fields are non-null before the form request returns; the success
		// callback replaces both.
		cansaiForm = new GetCansaiFormData();
		customData = new ArrayList<CustomItem>();

		// The request is asynchronous; the widgets are built later in its success callback, not
		// here.
		getFormModleData();
	}



	private void initUpload(){
		selectedFileList = new ArrayList<MyFile>();
	}	

	public void getFormModleData(){
		// A suc of "1" parses the filtered data into cansaiForm and builds the widgets, any other
		// suc shows the server's message, and a parsing exception or request error shows the
		// load-failure toast.
		Api.getApplyFormModelByActivityId(activityId, new CommonCallback<String>(){
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				//加载错误（包含网络无连接等情况,isOnCallback表示是否是发生在设置回调的时候，
				//如果是，有可能是业务代码抛出的异常），可以根据不同异常进行不同的处理。
				showToast("表单加载失败");
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String arg0) {
				//加载完成
				try {
					JSONObject object = new JSONObject(arg0);
					if (object.getString("suc").equals("1")) {
						//生成报名表單模板對象
						cansaiForm = gson.fromJson(JsonParser.filterData(arg0).toString(), GetCansaiFormData.class);
						customData = cansaiForm.getCustom();
						System.out.println("..........baomingForm数据：" +  arg0);
						// Runs only after customData holds the server's field list, since every
						// builder reads it by index.
						initFormModel();

					}else {
						showToast(object.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast("表单加载失败");
				}
			}	
		});
	}

	private void initFormModel(){
		customIdList =new ArrayList<Integer>();
		customIdList.clear();
		customData3 = new ArrayList<CustomItem>();
		
		// Target type 1 shows the personal photo row; the title row is shown in both branches, so
		// the entry title is always asked for.
		if(cansaiForm.getTargetType() == 1){//個人投票
			tbViewUploadPhotoHelp.setVisibility(View.VISIBLE);
			tvTitleHdCustomPhoto.setBackgroundResource(ViewUtils.getThemeImgResId(context, "icon_hd_upwork_left_bg"));
			huodong_singletext.setVisibility(View.VISIBLE);
			tvTitleHdCustom.setBackgroundResource(ViewUtils.getThemeImgResId(context, "icon_hd_upwork_left_bg"));
		}else{
			tbViewUploadPhotoHelp.setVisibility(View.GONE);
			huodong_singletext.setVisibility(View.VISIBLE);
			tvTitleHdCustom.setBackgroundResource(ViewUtils.getThemeImgResId(context, "icon_hd_upwork_left_bg"));

		}
		//根據自定義界面的數據顯示相應的自定義界面
		//拼湊出表單界面
		for(int i=0;i<customData.size();i++){
			// Each field is dispatched by type. The builders for types 1 to 4 and 8 add their
			// widget and append to both parallel lists themselves, while type 5 and the last
			// branch append only an id of idNumber + i. Example: types [1, 6, 3] give customIdList
			// [10100, 10102] and customData3 holding the first and third fields, the divider being
			// skipped.
			if(customData.get(i).getCustomType() == 1 ){//單行文本
				initSingleText(i);
			}else if(customData.get(i).getCustomType() == 2){//多行文本
				initMultiLineText(i);			
			}else if(customData.get(i).getCustomType() == 3){//單選框
				initRadioButton(i);
			}else if(customData.get(i).getCustomType() == 4){//多選框
				initCheckbox(i);
			}else if(customData.get(i).getCustomType() == 5&&customData.get(i).getFileType()==3){//图片上传
				tbViewUploadPicHelp.setVisibility(View.VISIBLE);
				tvTitleHdCustomPic.setBackgroundResource(ViewUtils.getThemeImgResId(context, "icon_hd_upwork_left_bg"));
				customIdList.add(idNumber + i);
				customData3.add(customData.get(i));
			}else if(customData.get(i).getCustomType() == 5&&customData.get(i).getFileType()==1){//视频上传
				tbViewUploadVideoHelp.setVisibility(View.VISIBLE);
				tvTitleHdCustomVideo.setBackgroundResource(ViewUtils.getThemeImgResId(context, "icon_hd_upwork_left_bg"));
				customIdList.add(idNumber + i);
				customData3.add(customData.get(i));
			}else if(customData.get(i).getCustomType() == 8){//列表选择
				initSpinnerView(i);
			}else if(customData.get(i).getCustomType() != 6) {//分割线以外的其他类型
				customIdList.add(idNumber + i);
				customData3.add(customData.get(i));
			}
		}
	}	

	/**
	 * xUtils routes taps on these ids to onClicked; the attachment dialog's buttons go to onClick
	 * instead.
	 */
	@Event(value = {R.id.userHeaderBackIcon, R.id.iv_upload_photo_help, R.id.iv_tojoin_pic_choose,
			R.id.iv_tojoin_video_choose,R.id.tv_huodong_uploadwork})

	private void onClicked(View v) {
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
			// canAdd counts files of type 3, the type every video is stored with, so a second
			// video is refused before the chooser opens.
			if(canAdd(VIDEO_FROM_CAMERA,1)){
				createVideoSelectDialog();
			}else{
				this.showToast("视频最多支持1个");
			}
			break;
		case R.id.tv_huodong_uploadwork:
			onUploadApplyFormIconClicked();
			break;
		default:
			break;
		}
	}

	/**
	 * The limit is checked only after the user confirms the help dialog, counting files of type 4.
	 */
	private void showImgDialog_personphoto(){
		customAlertDialog=new AlertDialog.Builder(context);
		View view=View.inflate(context,R.layout.imgdialog_photo_layout,null);
		customAlertDialog.setView(view);
		customAlertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				
				if(canAdd(4,IMAGE_LIMIT_COUNT_USERPHOTO)){
					chooseImg_photo();
				}else{
					showToast("个人形象图片最多支持1个");
				}
			}
		});

		customAlertDialog.show();
	}

	private void showImgDialog(){
		customAlertDialog=new AlertDialog.Builder(context);
		View view=View.inflate(context,R.layout.imgdialog_layout,null);
		customAlertDialog.setView(view);
		customAlertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				// Counts files of type 1 against the limit of 3 before the picker opens.
				if(canAdd(1,IMAGE_LIMIT_COUNT)){
					chooseImg();
				}else{
					showToast("图片最多支持3个");
				}

			}
		});

		customAlertDialog.show();
	}

	private void createVideoSelectDialog(){
		AlertDialog.Builder b = new AlertDialog.Builder(this);

		// Item 2 needs no action because tapping any item of a list dialog already closes it.
		b.setItems(new String[] { "拍摄视频", "选取视频", "取消" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						switch (which)
						{
						case 0:
							// The recording is returned as a Uri in the result Intent, which
							// onActivityResult resolves to a path.
							Intent getVideointent = new Intent(
							MediaStore.ACTION_VIDEO_CAPTURE);
							startActivityForResult(getVideointent,VIDEO_FROM_CAMERA);
							break;
						case 1:
							Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
							intent.setType("video/*");
							startActivityForResult(intent,VIDEO_FROM_STORE);
							break;
						case 2:
							break;
						}
					}
				});

		b.create().show();

	}

	/**
	 * Counts files in selectedFileList whose type equals fileType and allows one more while the
	 * count is below max; a null list counts as empty. Example: two pictures and max 3 give 2 < 3,
	 * so true.
	 */
	private boolean canAdd(int fileType,int max){

		// This local count shadows the static upload counter of the same name, so that counter is
		// not touched here.
		int count = 0;
		if(selectedFileList != null){
			for(int i=0;i<selectedFileList.size();i++){
				MyFile myFile = selectedFileList.get(i);
				if(myFile.getFileType() == fileType)
					count ++;
			}
		}

		return count < max;
	}
	
	
	/**
	 * 选择图片——拍照或从图册
	 */
	private void chooseImg_photo(){
		// The personal photo picker allows a single choice, matching IMAGE_LIMIT_COUNT_USERPHOTO.
		PhotoPickerIntent pintent = new PhotoPickerIntent(context);
		pintent.setPhotoCount(1);//图片的最大选择数量
		pintent.setColumn(3);//每排列数
		pintent.setShowCamera(true);
		startActivityForResult(pintent,  CHOOSE_IMAGE_REQUEST_CODE_PHOTOPIC);
	}
	
	
	

	/**
	 * 选择图片——拍照或从图册
	 */
	private void chooseImg(){
		int selectedCount = getSelectedFileCountByFileType(1);
		// With one picture already chosen the picker allows 3 - 1 = 2 more, and the toast shows
		// the same figure.
		int limit = IMAGE_LIMIT_COUNT - selectedCount;
		showToast("还可添加"+limit+"张图片");

		PhotoPickerIntent pintent = new PhotoPickerIntent(context);
		pintent.setPhotoCount(limit);//图片的最大选择数量
		pintent.setColumn(3);//每排列数
		pintent.setShowCamera(true);
		startActivityForResult(pintent,  CHOOSE_IMAGE_REQUEST_CODE);

	}

	/**
	 * Same count as canAdd but without a null check, so selectedFileList must already exist.
	 */
	private int getSelectedFileCountByFileType(int fileType){
		int result = 0;
		for(int i=0;i<selectedFileList.size();i++){
			MyFile myFile = selectedFileList.get(i);
			if(myFile.getFileType() == fileType)
				result++;
		}
		return result;
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Results other than RESULT_OK, a cancel included, are ignored entirely, and
		// super.onActivityResult is then not called either.
		if(resultCode==Activity.RESULT_OK){

			// Any result whose Intent carries a data Uri takes this branch whatever its request
			// code, and only the two video codes act on it; picker results reach the picture
			// branches only when getData() is null.
			if(data != null && data.getData() != null){//视频	
				Uri uri = data.getData();
				if(requestCode == VIDEO_FROM_CAMERA || requestCode == VIDEO_FROM_STORE){
					// Resolves the Uri to a file path; recorded and picked videos are both stored
					// with file type 3.
					String path = Utils.getVideoPathForUri(context, uri);
					MyFile myFile = new MyFile(path,VIDEO_FROM_CAMERA);
					addSelectedFileToLayout(myFile);
				}

			}else if(requestCode == CHOOSE_IMAGE_REQUEST_CODE){//图片

				ArrayList<String> photos = null;
				if (data != null) {
					// The picker returns its choices as a list of paths under SELECTED_PHOTOS;
					// without that list nothing is added.
					photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
				}
				if (photos != null) {
					addAttachmentView(photos);
				}
			}
			else if(requestCode == CHOOSE_IMAGE_REQUEST_CODE_PHOTOPIC){//个人形象图片

				ArrayList<String> photos = null;
				if (data != null) {
					photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
				}
				if (photos != null) {
					addAttachmentView_Personphoto(photos);

				}
			}

			super.onActivityResult(requestCode, resultCode, data);

		}
	}
	
	/**
	 * 获取选中的图片
	 * @param arrayList
	 */
	public void addAttachmentView_Personphoto(ArrayList<String> arrayList) {
		// Each returned path is trimmed and handed to getCompressPhoto, which tags it as type 4.
		if(arrayList != null){
			if (arrayList.size() > 0) {
				String path = "";
				for(int i=0;i<arrayList.size();i++){
					path = arrayList.get(i);
					path = path.trim();
					System.out.println("addAttachmentView : " + path);
					getCompressPhoto(path);
				}
			}
		}
	}

	/**
	 * 获取选中的图片
	 * @param arrayList
	 */
	public void addAttachmentView(ArrayList<String> arrayList) {
		// Each returned path is trimmed and handed to getCompressPicture, which tags it as type 1.
		if(arrayList != null){
			if (arrayList.size() > 0) {
				String path = "";
				for(int i=0;i<arrayList.size();i++){
					path = arrayList.get(i);
					path = path.trim();
					getCompressPicture(path);
				}
			}
		}
	}
	
	/**
	 * 检测个人形象图片是否需要压缩，如果需要则异步压缩后显示。否则直接显示
	 * @param path
	 */
	public void getCompressPhoto(String path){
		// When PictureUtil.getFileLengh returns true the file is added as it is; otherwise
		// CompressTask compresses it off the main thread and adds it in onPostExecute, so its row
		// appears later.
		if(PictureUtil.getFileLengh(path)){
			MyFile myFile = new MyFile(path,4);
			addSelectedFileToLayout(myFile);
		}else{
			new CompressTask(4).execute(path);
		}
	}

	/**
	 * 检测是否需要压缩，如果需要则异步压缩后显示。否则直接显示
	 * @param path
	 */
	public void getCompressPicture(String path){
		// Same flow as getCompressPhoto, with files tagged as type 1.
		if(PictureUtil.getFileLengh(path)){
			MyFile myFile = new MyFile(path,1);
			addSelectedFileToLayout(myFile);
		}else{
			new CompressTask(1).execute(path);
		}
	}

	//将选择的附件显示到界面上
	private void addSelectedFileToLayout(final MyFile file) {
		ImageView imageDeleteItem;
		ImageView image_pic;
		ImageView image_video;
		ImageView image_photo;
		// A null file or one that does not exist is rejected before anything is added, so no row
		// or list entry is created for it.
		if(file == null || !file.exists()){
			showToast("无效选取");
			return;
		}
		// Branches by file type: 1 is a picture, 3 a video and 4 the personal photo; any other
		// type adds no row and no list entry.
		if(file.getFileType() == 1){//图片
			final View v = View.inflate(context, R.layout.huodong_selected_file_item_pic_red, null);
			v.setTag(file);
			image_pic = (ImageView) v.findViewById(R.id.image);
			imageDeleteItem = (ImageView) v.findViewById(R.id.iv_pic_delete);
			imageDeleteItem.setTag(file);
			try {
				// The decoded preview is stored in bitmaps even when null; a null result or a
				// thrown exception shows the placeholder icon instead.
				Bitmap bitmap = PictureUtil.fitSizeImg(file.getAbsolutePath());
				bitmaps.add(bitmap);
				if(bitmap!=null)
					image_pic.setImageBitmap(bitmap);
				else {
					image_pic.setImageResource(R.mipmap.icon_picture);
				}
			} catch (Exception e) {
				image_pic.setImageResource(R.mipmap.icon_picture);
				e.printStackTrace();
			}


			selectedLayoutPic.addView(v);
			selectedFileList.add(file);
			// num is 3 pictures plus one for each non-picture file already present, read from
			// hidden add icons: a hidden photo icon means a personal photo was added, a hidden
			// video icon means a video was. Example: with both chosen num is 5, so the third
			// picture brings the list to 5 and the picture icon is hidden.
			int num=3;
			if(uploadPhotoHelp.getVisibility() == View.GONE){
				num+=1;
			}
			if(uploadVideoHelp.getVisibility()==View.GONE){
				num+=1;
			}
			if(selectedFileList.size()==num){
				uploadPicHelp.setVisibility(View.GONE);
			}else{
				uploadPicHelp.setVisibility(View.VISIBLE);
			}

			// Deleting a picture removes the tagged MyFile and its row and shows the picture icon
			// again, since fewer than 3 pictures then remain.
			imageDeleteItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					currentFile = (MyFile)arg0.getTag();
					if(currentFile != null){
						currentView = v;
						selectedFileList.remove(currentFile);
						ViewGroup parent = (ViewGroup)currentView.getParent();
						parent.removeView(currentView);
						uploadPicHelp.setVisibility(View.VISIBLE);
					}
				}
			});

		}else if(file.getFileType() == VIDEO_FROM_CAMERA){//视频
			final View v = View.inflate(context, R.layout.huodong_selected_file_item_video_red, null);
			v.setTag(file);
			image_video = (ImageView) v.findViewById(R.id.image);

			try {
				// Takes a small thumbnail from the video file; a null thumbnail or an exception
				// shows the video placeholder.
				Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(),MediaStore.Images.Thumbnails.MICRO_KIND);
				bitmaps.add(bitmap);
				if(bitmap!=null)
					image_video.setImageBitmap(bitmap);
				else {
					image_video.setImageResource(R.mipmap.icon_video);
				}
			} catch (Exception e) {
				image_video.setImageResource(R.mipmap.icon_video);
				e.printStackTrace();
			}


			selectedLayoutVideo.addView(v);
			selectedFileList.add(file);
			// The video icon is hidden after one video; the dialog's delete button shows it again.
			uploadVideoHelp.setVisibility(View.GONE);

			// Video rows open showAttaDialg on tap instead of carrying a delete icon, unlike
			// picture and photo rows.
			v.setOnClickListener(new View.OnClickListener() {							
				@Override
				public void onClick(View v) {
					showAttaDialg(v);				
				}
			});
		} else if (file.getFileType()==4) {//个人形象图片
			final View v = View.inflate(context, R.layout.huodong_selected_file_item_red, null);
			v.setTag(file);
			image_photo = (ImageView) v.findViewById(R.id.image);
			imageDeleteItem = (ImageView) v.findViewById(R.id.iv_item_delete);
			imageDeleteItem.setTag(file);
			try {
				Bitmap bitmap = PictureUtil.fitSizeImg(file.getAbsolutePath());
				bitmaps.add(bitmap);
				if(bitmap!=null)
					image_photo.setImageBitmap(bitmap);
				else {
					image_photo.setImageResource(R.mipmap.icon_picture);
				}
			} catch (Exception e) {
				image_photo.setImageResource(R.mipmap.icon_picture);
				e.printStackTrace();
			}
			selectedLayoutPhoto.addView(v);
			selectedLayoutPhoto.setVisibility(View.VISIBLE);
			// Hiding the photo icon also tells the picture branch above that a personal photo is
			// in the list.
			uploadPhotoHelp.setVisibility(View.GONE);
			selectedFileList.add(file);

			imageDeleteItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					currentFile = (MyFile)arg0.getTag();
					if(currentFile != null){
						currentView = v;
						selectedFileList.remove(currentFile);
						ViewGroup parent = (ViewGroup)currentView.getParent();
						parent.removeView(currentView);
						uploadPhotoHelp.setVisibility(View.VISIBLE);
					}
				}
			});

		}
	}

	//显示文件的对话框
	private void showAttaDialg(View v) {
		// The tapped row's tag gives the MyFile; both file and row are kept in fields so onClick
		// can act on them once a dialog button is pressed.
		this.currentFile = (MyFile)v.getTag();
		if(this.currentFile != null){
			this.currentView = v;

			// A new Dialog is built on each tap, and its three buttons are wired to this
			// activity's onClick.
			dialog = new Dialog(context, R.style.MyDialogStyleBottom);  
			dialog.setContentView(R.layout.baoliao_attachment);  				
			btn_delete = (Button) dialog.findViewById(R.id.dialg_atta_btn_delete);
			btn_playVideo = (Button) dialog.findViewById(R.id.dialg_atta_btn_playvideo);
			btn_close = (Button) dialog.findViewById(R.id.dialg_atta_btn_close);			
			iv_show = (ImageView) dialog.findViewById(R.id.dialg_atta_iv_picture); 				
			btn_close.setOnClickListener(this);		
			btn_delete.setOnClickListener(this);
			btn_playVideo.setOnClickListener(this);			
			// Types 1 and 4 get an image preview, type 3 a play button, type 2 neither.
			if(currentFile.getFileType() == 1 || currentFile.getFileType() == 4){
				this.btn_playVideo.setVisibility(View.GONE);				
				iv_show.setVisibility(View.VISIBLE);
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize = 2;
				// When decoding returns null a toast replaces the preview, and the dialog still
				// opens.
				Bitmap bitmap = ImageLoader.safeDecodeBimtapFile(currentFile, null);
				if(bitmap != null)
					iv_show.setImageBitmap(bitmap);				
				else
					showToast("无法预览");
			}else if(currentFile.getFileType() == 3){							
				btn_playVideo.setVisibility(View.VISIBLE);
				iv_show.setVisibility(View.GONE);
			}else if(currentFile.getFileType() == 2){				
				btn_playVideo.setVisibility(View.GONE);
				iv_show.setVisibility(View.GONE);
			}

			dialog.show();

		}else {
			showToast("无法预览。。。");
		}
	}

	@Override
	public void onClick(View arg0) {		
		// Buttons are compared by identity with the ones from the dialog opened last, since each
		// showAttaDialg call replaces these fields.
		if(arg0 == this.btn_close){			
			dialog.dismiss();			
		}else if(arg0 == this.btn_delete){
			// Removes currentFile from the list and its row from the parent; only video rows open
			// this dialog, so the video icon is shown again.
			selectedFileList.remove(currentFile);
			dialog.dismiss();
			ViewGroup parent = (ViewGroup)currentView.getParent();
			parent.removeView(currentView);
			uploadVideoHelp.setVisibility(View.VISIBLE);
		}else if(arg0 == this.btn_playVideo){				
			dialog.dismiss();			

			Intent intent = new Intent(context, VideoPlayerActivity.class);	
			// Hands the player the local path of the selected file.
			intent.putExtra("playUrl", currentFile.getPath());							
			this.startActivity(intent);
		}
	}

	@Override
	public void onDestroy() {		
		// Preview bitmaps are recycled before the base class tears the activity down.
		this.relaceBitmap();
		super.onDestroy();
	}	

	private void relaceBitmap(){
		// Skips null entries and bitmaps already recycled, then empties the list so a second call
		// does nothing.
		for(int i=0;i<bitmaps.size();i++){
			Bitmap bitmap = bitmaps.get(i);
			if(bitmap != null){
				if(!bitmap.isRecycled()){
					bitmap.recycle();
				}
			}
		}
		bitmaps.clear();
	}

	private void initSingleText(int i){
		View v = View.inflate(context, R.layout.huodong_singletext_red, null);
		v.setTag(System.currentTimeMillis());
		TextView title_custom = (TextView) v.findViewById(R.id.tv_title_huodong_custom);
		title_custom.setBackgroundResource(ViewUtils.getThemeImgResId(context, "icon_hd_upwork_left_bg"));
		EditText content_custom = (EditText) v.findViewById(R.id.tv_content_huodong_custom);
		// Every inflated row shares the resource id tv_content_huodong_custom with huodong_title,
		// so each field gets its own id idNumber + 100 + i and the lookup at submit finds this
		// widget rather than the first match. Example: i = 2 gives 10102.
		content_custom.setId(idNumber + 100+i);
		customIdList.add(idNumber + 100+i);
		title_custom.setText(customData.get(i).getDisplayName());;
		content_custom.setHint(customData.get(i).getHelp());
		customLayout.addView(v);
		customData3.add(customData.get(i));
	}

	private void initMultiLineText(int i){
		View v = View.inflate(context, R.layout.huodong_multiline_text_red, null);
		v.setTag(System.currentTimeMillis());
		TextView title_custom = (TextView) v.findViewById(R.id.tv_title_huodong_custom);
		title_custom.setBackgroundResource(ViewUtils.getThemeImgResId(context, "icon_hd_upwork_left_bg"));
		EditText content_custom = (EditText) v.findViewById(R.id.tv_content_huodong_custom);
		content_custom.setId(idNumber + 100+i);
		customIdList.add(idNumber + 100+i);
		title_custom.setText(customData.get(i).getDisplayName());
		content_custom.setHint(customData.get(i).getHelp());
		customLayout.addView(v);
		customData3.add(customData.get(i));
	}

	private void initRadioButton(int i){
		View v = View.inflate(context, R.layout.huodong_radiogroup_red, null);
		v.setTag(System.currentTimeMillis());
		TextView title_custom = (TextView) v.findViewById(R.id.tv_title_huodong_custom_rg);
		title_custom.setBackgroundResource(ViewUtils.getThemeImgResId(context, "icon_hd_upwork_left_bg"));
		TextView titlehelp = (TextView) v.findViewById(R.id.tv_title_huodong_help);
		titlehelp.setText(customData.get(i).getHelp());
		RadioGroup content_custom = (RadioGroup) v.findViewById(R.id.tv_content_huodong_custom_rg);
		ImageView ivShowDown = (ImageView) v.findViewById(R.id.iv_huodong_rg_down);
		ImageView ivShowUp = (ImageView) v.findViewById(R.id.iv_huodong_rg_up);
		// The arrows fold the option list: down hides the group and shows up, and up shows the
		// group again.
		ivShowDown.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ivShowDown.setVisibility(View.GONE);
				content_custom.setVisibility(View.GONE);
				ivShowUp.setVisibility(View.VISIBLE);
			}
		});
		ivShowUp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ivShowUp.setVisibility(View.GONE);
				ivShowDown.setVisibility(View.VISIBLE);
				content_custom.setVisibility(View.VISIBLE);
			}
		});
		content_custom.setId(idNumber + 100+i);
		customIdList.add(idNumber + 100+i);
		title_custom.setText(customData.get(i).getDisplayName());

		List<OptionItem> options = customData.get(i).getOptions();
		if(options != null){
			for(OptionItem option: options){
				RadioButton tempButton = new RadioButton(this);
				int selectState = option.getIsDefault();
				// The standard radio circle is replaced by a transparent drawable, with a themed
				// drawable on the right and 50 pixels of left padding.
				tempButton.setPadding(50, 0, 0, 0);
				tempButton.setButtonDrawable(null);
				tempButton.setButtonDrawable(android.R.color.transparent);
				int buttonStyle = ViewUtils.setRadioButtonThemeColor(context);
				tempButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,  buttonStyle, 0);
				tempButton.setText(option.getLabel());
				content_custom.addView(tempButton,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				// check runs after addView because RadioGroup gives an added RadioButton without
				// an id a generated one; before that getId() would return NO_ID.
				if(selectState == 1){
					content_custom.check(tempButton.getId());
				}
			}
		}

		// The row is added to the layout even when no options exist, so its id always finds it.
		customLayout.addView(v);
		customData3.add(customData.get(i));
	}



	private void initCheckbox(int i){
		View v = View.inflate(context, R.layout.huodong_checkbox_red, null);
		v.setTag(System.currentTimeMillis());
		TextView title_custom = (TextView) v.findViewById(R.id.tv_title_huodong_custom);
		title_custom.setBackgroundResource(ViewUtils.getThemeImgResId(context, "icon_hd_upwork_left_bg"));
		TextView titlehelp = (TextView) v.findViewById(R.id.tv_title_huodong_help);
		titlehelp.setText(customData.get(i).getHelp());
		final ViewGroup checkboxes = (ViewGroup) v.findViewById(R.id.layout_zidingyi_checkbox);
		ImageView ivShowDown = (ImageView) v.findViewById(R.id.iv_huodong_rg_down);
		ImageView ivShowUp = (ImageView) v.findViewById(R.id.iv_huodong_rg_up);
		ivShowDown.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ivShowDown.setVisibility(View.GONE);
				checkboxes.setVisibility(View.GONE);
				ivShowUp.setVisibility(View.VISIBLE);
			}
		});
		ivShowUp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ivShowUp.setVisibility(View.GONE);
				ivShowDown.setVisibility(View.VISIBLE);
				checkboxes.setVisibility(View.VISIBLE);
			}
		});
		// The group holding the boxes gets the generated id, so submit reads the boxes as its
		// children.
		checkboxes.setId(idNumber + 100+i);
		customIdList.add(idNumber + 100+i);
		title_custom.setText(customData.get(i).getDisplayName());

		List<OptionItem> options = customData.get(i).getOptions();
		if(options != null){
			for(OptionItem option: options){
				CheckBox checkBox = new CheckBox(this);
				int selectState = option.getIsDefault();
				checkBox.setButtonDrawable(null);
				checkBox.setButtonDrawable(android.R.color.transparent);
				checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0,  R.drawable.huodong_checkbox_selector_model, 0);
				checkBox.setPadding(50, 0, 0, 0);
				checkBox.setText(option.getLabel());
				checkboxes.addView(checkBox,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				// Each box starts from its option's isDefault flag, 1 meaning checked.
				if(selectState == 1){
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
	 * Same as initSpinnerView except that the title keeps its default background.
	 */
	private void initSpinnerUpView(int i){
		spinnerAdapter = new SpinnerListAdapter(context);
		View v = View.inflate(context, R.layout.include_huodong_item_spinner_layout_redrocket, null);
		v.setTag(System.currentTimeMillis());
		TextView title_custom = (TextView) v.findViewById(R.id.second_level_title);
		title_custom.setText(customData.get(i).getDisplayName());
		Spinner spinner = (Spinner) v.findViewById(R.id.spinner);
		Spinner spinnerSelect = (Spinner) v.findViewById(R.id.spinner_select);
		if(customData.get(i).getOptions() != null){
			spinnerAdapter.setList(customData.get(i).getOptions());
			spinner.setAdapter(spinnerAdapter);
		}
		//监听下拉列表选择框的事件，用来选择不同的问题
		spinner.setOnItemSelectedListener(new SpinnerItemListener(i, spinnerSelect, spinnerAdapter));

		customIdList.add(idNumber + 100 +i);
		customLayout.addView(v);
		customData3.add(customData.get(i));
	}

	/**
	 * Builds a two-level list field: the first spinner lists the options, and choosing one fills
	 * the second with that option's relative children. The id idNumber + 100 + i is recorded but
	 * given to no view; the value comes from mapListValue and the id only lets
	 * sendFormDataToServer recover i.
	 */
	private void initSpinnerView(int i){
		spinnerAdapter = new SpinnerListAdapter(context);
		View v = View.inflate(context, R.layout.include_huodong_item_spinner_layout_redrocket, null);
		v.setTag(System.currentTimeMillis());
		TextView title_custom = (TextView) v.findViewById(R.id.second_level_title);
		title_custom.setBackgroundResource(ViewUtils.getThemeImgResId(context, "icon_hd_upwork_left_bg"));
		title_custom.setText(customData.get(i).getDisplayName());
		Spinner spinner = (Spinner) v.findViewById(R.id.spinner);
		Spinner spinnerSelect = (Spinner) v.findViewById(R.id.spinner_select);
		// Without options the first spinner gets no adapter, so no selection event ever fills the
		// second list or records a value.
		if(customData.get(i).getOptions() != null){
			spinnerAdapter.setList(customData.get(i).getOptions());
			spinner.setAdapter(spinnerAdapter);
		}
		//监听下拉列表选择框的事件，用来选择不同的问题

		spinner.setOnItemSelectedListener(new SpinnerItemListener(i, spinnerSelect, spinnerAdapter));

		customIdList.add(idNumber + 100 +i);
		customLayout.addView(v);
		customData3.add(customData.get(i));
	}

	//用来监听Spinner选择的对象，该对象发生改变，则响应的监听器返回该对象
	class SpinnerItemListener implements AdapterView.OnItemSelectedListener{	
		/**
		 * Position of the field in customData, not in customData3.
		 */
		private int selectPosi = 0;
		private Spinner spinnerSelect;
		private SpinnerListAdapter madapter;

		SpinnerItemListener(int positio, Spinner mspinnerSelect, SpinnerListAdapter adapter){
			selectPosi = positio;
			spinnerSelect = mspinnerSelect;
			madapter = adapter;
		}

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
				long arg3) {

			// Each selection builds a fresh second-level adapter and listener for the chosen
			// option and marks the position in the first adapter.
			List<OptionItem> optionItemsList = customData.get(selectPosi).getOptions();
			madapter.setSelectposition(position);

			spinnerSelectAdapter = new SpinnerSelectListAdapter(context);
			spinnerSelect.setOnItemSelectedListener(new SecondSpinnerItemListener(selectPosi, position, spinnerSelectAdapter));
			// get(position) relies on the spinner positions matching the options list given to
			// spinnerAdapter.setList.
			spinnerSelectAdapter.setList(optionItemsList.get(position).getRelativeChildren());
			spinnerSelect.setAdapter(spinnerSelectAdapter);


		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	//用来监听Spinner选择的对象，该对象发生改变，则响应的监听器返回该对象
	class SecondSpinnerItemListener implements AdapterView.OnItemSelectedListener{

		/**
		 * Field position in customData and the first-level option the second list was built from.
		 */
		private int mSelectPosi = 0;
		private int mPosition = 0;
		private SpinnerSelectListAdapter mAdapter;

		SecondSpinnerItemListener(int selectPosi, int positio, SpinnerSelectListAdapter adapter){
			mSelectPosi = selectPosi;
			mPosition = positio;
			mAdapter = adapter;
		}

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
				long arg3) {


			List<OptionItem> optionItemsList = customData.get(mSelectPosi).getOptions();
			List<OptionRelativeChildren> optionRelativeChildren = optionItemsList.get(mPosition).getRelativeChildren();
			String selectedtitle = optionRelativeChildren.get(position).getRelatedOption();
			// An empty relatedOption records nothing, so any earlier value for this field stays in
			// mapListValue.
			if(!TextUtils.isEmpty(selectedtitle)){
				String relatedtitle = optionItemsList.get(mPosition).getRelatedTitle();
				// Stores the first-level option's relatedTitle with the child's relatedOption;
				// title A and option B give "A,B".
				selectDateValueList(mSelectPosi, relatedtitle, selectedtitle);
				mAdapter.setSelectposition(position);
			}

		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	/**
	 * A later choice for the same field overwrites the earlier one, since the key is the field
	 * position.
	 */
	private void selectDateValueList(int pos, String name, String nameLevel){
		String value = name + "," + nameLevel;
		mapListValue.put(pos, value);
	}

	/**
	 * Character limit of the text field being checked, rewritten for each text field in the loop.
	 */
	private int textLength;

	/**
	 * 处理上传参赛作品/参赛信息图标的点击事件
	 */
	private void onUploadApplyFormIconClicked() {

		user = User.getInstance();
		if (customData3 == null) {
			showToast("表单加载失败");
			return;
		}
		// Fields are checked in form order against the parallel customIdList; the first failure
		// shows a toast and stops the submit.
		for (int i = 0; i < customData3.size(); i++) {
			if (customData3.get(i).getCustomType() == 1
					|| customData3.get(i).getCustomType() == 2) {
				try {
					String textLengthFromServer = customData3.get(i)
							.getTextLength();
					// An empty limit from the server means 1000 characters, and so does a value that
					// is missing or cannot be parsed.
					if ("".equals(textLengthFromServer)) {
						textLength = 1000;
					} else {
						// Example: a limit of "50" with 60 trimmed characters fails the length
						// check below.
						textLength = Integer.parseInt(textLengthFromServer);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
					textLength = 1000;
				}
				// The cast holds because types 1 and 2 give their generated id only to the
				// EditText.
				EditText et = (EditText) findViewById(customIdList.get(i));
				String str = et.getText().toString().trim();

				// allowNull 0 marks a required field; emptiness and length are both judged after
				// trimming.
				if (TextUtils.isEmpty(str)
						&& customData3.get(i).getAllowNull() == 0) {
					this.showToast(customData3.get(i).getDisplayName() + "是必填选项，不能为空");
					return;
				}

				if (str.length() > textLength) {
					this.showToast(customData3.get(i).getDisplayName()
							+ "的长度超出限制，最大长度为" + textLength + "个字符");
					return;
				}
			} else if (customData3.get(i).getCustomType() == 3) {
				if (customData3.get(i).getAllowNull() == 0) {
					RadioGroup content_custom = (RadioGroup) findViewById(customIdList
							.get(i));
					// With nothing checked, getCheckedRadioButtonId returns -1 and findViewById
					// then returns null.
					RadioButton radioButton = (RadioButton) findViewById(content_custom
							.getCheckedRadioButtonId());
					if (radioButton == null) {
						this.showToast(customData3.get(i).getDisplayName()
								+ "是必选选项，不能为空");
						return;
					}
				}
			} else if (customData3.get(i).getCustomType() == 4) {

				// Every child is cast to CheckBox, relying on the group holding only the boxes
				// added in initCheckbox.
				ViewGroup viewGroup = (ViewGroup) findViewById(customIdList
						.get(i));
				if (customData3.get(i).getAllowNull() == 0) {
					boolean viewGroupFlag = false;
					for (int j = 0; j < viewGroup.getChildCount(); j++) {
						CheckBox checkBox = (CheckBox) viewGroup.getChildAt(j);
						if (checkBox.isChecked()) {
							viewGroupFlag = true;
						}
					}
					if (!viewGroupFlag) {
						this.showToast(customData3.get(i).getDisplayName()
								+ "是必选选项，不能为空");
						return;
					}
				}
			} else if (customData3.get(i).getCustomType() == 5
					&& customData3.get(i).getFileType() == 3) {
				if (customData3.get(i).getAllowNull() == 0) {
					// A required picture field needs at least one type 1 file; the personal photo
					// and video do not count.
					int count_pic = this.getSelectedFileCountByFileType(1);
					if (count_pic == 0) {
						this.showToast("上传图片不能为空");
						return;
					}
				}
			} else if (customData3.get(i).getCustomType() == 5
					&& customData3.get(i).getFileType() == 1) {
				if (customData3.get(i).getAllowNull() == 0) {
					int count_video = this.getSelectedFileCountByFileType(3);
					if (count_video == 0) {
						this.showToast("上传视频不能为空");
						return;
					}
				}
			}
		}
		// huodong_title is the fixed title row outside the custom fields and is required on every
		// submit.
		huodong_jointitle = huodong_title.getText().toString().trim();
		
		// For target type 1 a personal photo of type 4 must be in the list.
		if(cansaiForm.getTargetType() == 1){//個人投票
			int count_photo = this.getSelectedFileCountByFileType(4);
			if (count_photo == 0) {
				this.showToast("个人形象图片不能为空");
				return;
			}
		}
		
		if (TextUtils.isEmpty(huodong_jointitle)) {
			this.showToast("参赛标题不能为空");
		} else if (!HttpUtils.isNetworkConnected(context)) {
			this.showToast("网络不可用，请检查连接");
		} else {
			// valueList is recreated for each submit so a retry does not append to entries from an
			// earlier attempt.
			valueList = new ArrayList<BaomingBean.ValueListItem>();
			upLoadToJoinData();
			// The keyboard is hidden only when a view holds focus, after the upload has been
			// started.
			if (getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	//上传文件
	private void upLoadToJoinData(){
		// uploadPicBean is created once and then overwritten by each upload response.
		if(uploadPicBean == null){
			uploadPicBean = new UploadPicBean();
		}
		// Sized to the file count; each index gets 0 only when uploadFile starts that file.
		map = new SparseArray<>(selectedFileList.size());
		resourceIdList.clear();
		resourceIdList_pic.clear();
		resourceIdList_video.clear();
		totalSize1 = 0;
		for(int i=0;i<selectedFileList.size();i++){
			// totalSize1 starts from 0 on each submit.
			totalSize1 += selectedFileList.get(i).length();
		}
		System.out.println(".......上传文件时的总进度大小....." + totalSize1);
		myAlertDialog = new MyAlertDialog(context,R.style.bookinDialogStyle);
		// Not cancelable, so back does not close it and instead reaches the key listener, which
		// asks the user how to proceed.
		myAlertDialog.setCancelable(false);
		myAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
				// Acts on the key-up of back only; returning false leaves the event to the dialog,
				// which stays open since it is not cancelable.
				if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
					if(!HttpUtils.isNetworkConnected(context)){
						netDisableUse();
					}else{
						netAbleUse();
					}
				}
				return false;
			}
		});
		myAlertDialog.show();
		//上传图片和视频
		System.out.println("..................selectedFileList.size():"+selectedFileList.size());
		// Files are uploaded first and the form is posted from the last upload's success; with no
		// files the form is posted at once.
		if(selectedFileList != null && selectedFileList.size()>0){
			cancleContro.add(uploadFile(0));
		}else{
			sendFormDataToServer();
		}
	}

	/**
	 * Resets the id lists and byte total and closes the progress dialog; unlike netAbleUse it does
	 * not cancel the requests in cancleContro.
	 */
	private void netDisableUse(){
		AlertDialog.Builder bb = new AlertDialog.Builder(context);
		bb.setMessage("当前网络不可用，请检查网络环境");
		bb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				resourceIdList.clear();
				resourceIdList_pic.clear();
				resourceIdList_video.clear();
				totalSize1 = 0;
				myAlertDialog.dismiss();
			}
		});
		bb.create().show();
	}

	/**
	 * Confirming cancels every started upload, resets the lists and byte total and closes the
	 * progress dialog; the negative button only shows a toast and leaves the uploads running.
	 */
	private void netAbleUse(){
		AlertDialog.Builder bb = new AlertDialog.Builder(context);
		bb.setMessage("取消上传可能会导致数据丢失或者上传不成功！你确定继续操作吗?");
		bb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				ToastUtils.showToast("取消上传");
				for(Callback.Cancelable cancelable : cancleContro){
					if(cancelable != null){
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
		bb.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				Toast.makeText(context,"继续上传",Toast.LENGTH_SHORT).show();
			}
		});
		bb.create().show();
	}
	//递归上传文件
	private Callback.Cancelable uploadFile(int i) {
		// Marks file i as 0 bytes sent, then starts a picture upload for types 1 and 4 or a video
		// upload for type 3; it returns null when i is past the end or the type matches neither,
		// and callers add that null to cancleContro as well.
		Node node = ConfigKeep.getNode();
		Callback.Cancelable cancelable = null;
		map.put(i, 0L);
		if (i < selectedFileList.size()) {
			if (selectedFileList.get(i).getFileType() == 1||selectedFileList.get(i).getFileType() == 4) {//上传图片
				System.out.println("..............????上传图片或者用户个人形象图片"+i );
				// Each CallBack gets its file index and the byte total of the whole batch.
				cancelable = Api.uploadResourcePicFile(selectedFileList.get(i), node.getNodeCode(), new CallBack(i, totalSize1));
			} else if (selectedFileList.get(i).getFileType() == 3) {//上传视频
				System.out.println("..............????上传视频"+i);
				cancelable = Api.uploadResourceVideoFile(selectedFileList.get(i), 1, node.getNodeCode(), new CallBack(i, totalSize1));
			}
		}
		return cancelable;
	}

	/**
	 * Handles one file's upload: it reports the combined progress of the batch and, on success,
	 * records the returned id and either starts the next file or posts the form after the last
	 * one.
	 */
	class CallBack implements Callback.ProgressCallback<String> {
		/**
		 * Byte total of all files, captured when the upload was started.
		 */
		private long total;
		private int index;

		public CallBack(int index, long total) {
			this.index = index;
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
			// uploadFile put 0 for this index before the request, so the lookup is non-null; a
			// value below the stored one is ignored so the bar never goes back.
			long oldSize = map.get(index);
			if (current < oldSize)
				return;
			else {
				map.put(index, current);
			}
			// The parameter total is this one file's size and shadows the field; the percentage
			// uses this.total, the whole batch. Example: a 10,000,000-byte batch with file 0 at
			// 4,000,000 and file 1 at 1,000,000 gives 50.
			long currentTotal = 0L;
			for (int i = 0; i < map.size(); i++) {
				int key = map.keyAt(i);
				currentTotal += map.get(key);
			}
			int p = (int)(((float)currentTotal / (float)this.total) * 100);
			myAlertDialog.setProgress(p);
		}

		@Override
		public void onSuccess(String result) {
			try {
				// count is static, so it is shared across instances of the activity; it rises once
				// per success and is reset to 0 after the last file.
				System.out.println("。。。。。。。。。。。。。标号"+(count++)+"图片（视频）上传成功");
				uploadPicJson = result;
				if (uploadPicJson != null) {
					System.out.println("1234567" + uploadPicJson);
					uploadPicBean = gson.fromJson(
							JsonParser.filterData(uploadPicJson).toString(),
							UploadPicBean.class);
				}

				// On the first success after a reset, ids left from an earlier attempt are dropped
				// so the size check below counts only this batch.
				if((count-1)==0&&resourceIdList.size()>0){
					resourceIdList.clear();
				}

				// A picture response carries a non-zero pictureId and a video response a non-zero
				// streamId; the first non-zero one becomes the file's resource id.
				if (uploadPicBean.getPictureId()!=0) {
					resourceIdList.add(uploadPicBean.getPictureId());
				} else if (uploadPicBean.getStreamId()!=0) {
					resourceIdList.add(uploadPicBean.getStreamId());
				}
				// Every file now has an id: the last one is filed under pictures, videos or the
				// personal photo, and then the form is posted.
				if (resourceIdList.size() == selectedFileList.size()) {
					count = 0;
					//用来判断上传的是什么东西，用来进行不同字段的上传
					//resourceIdList_video or resourceIdList_pic
					if(selectedFileList.get(resourceIdList.size()-1).getFileType() == 1){
						System.out.println(".........最后一个上传的是图片，地址："+resourceIdList.get(resourceIdList.size()-1));
						resourceIdList_pic.add(resourceIdList.get(resourceIdList.size()-1));
					}else if(selectedFileList.get(resourceIdList.size()-1).getFileType() == 3){
						System.out.println(".........最后一个上传的是视频，地址："+resourceIdList.get(resourceIdList.size()-1));
						resourceIdList_video.add(resourceIdList.get(resourceIdList.size()-1));
					}else if(selectedFileList.get(resourceIdList.size()-1).getFileType()==4){
						System.out.println(".........最后一个上传的是形象图片，地址："+resourceIdList.get(resourceIdList.size()-1));
						accessUrlPersonPhoto = uploadPicBean.getPictureId()+"";
					}
					p("...........文件上传成功time:"+System.currentTimeMillis());
					sendFormDataToServer();
				}else{
					// Not done yet: file the finished file's id by type and start the next index.
					// A type 4 file keeps its id only in accessUrlPersonPhoto, never in a list.
					if(selectedFileList.get(resourceIdList.size()-1).getFileType() == 1){
						resourceIdList_pic.add(resourceIdList.get(resourceIdList.size()-1));
						// This starts the next file only after the current one succeeds, so
						// uploads are strictly sequential. A failed upload stops the chain, and
						// onError closes the dialog.
						cancleContro.add(uploadFile(index + 1));
					}else if(selectedFileList.get(resourceIdList.size()-1).getFileType() == 3){
						resourceIdList_video.add(resourceIdList.get(resourceIdList.size()-1));
						cancleContro.add(uploadFile(index + 1));
					}else if(selectedFileList.get(resourceIdList.size()-1).getFileType()==4){
						cancleContro.add(uploadFile(index + 1));
						accessUrlPersonPhoto = uploadPicBean.getPictureId()+"";
						
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(Throwable throwable, boolean b) {
			if (myAlertDialog != null && myAlertDialog.isShowing()) {
				myAlertDialog.dismiss();
			}
			showToast("上传失败，请重试");
		}

		@Override
		public void onCancelled(Callback.CancelledException e) {
		}

		@Override
		public void onFinished() {
		}
	}

	/**
	 * Builds one value entry per customData3 field, reading each widget through the parallel
	 * customIdList, then serializes the list with Gson and posts it with the user id, event id,
	 * title and personal photo id.
	 */
	private void sendFormDataToServer(){

		//拼湊報名數據
		for (int i = 0; i < customData3.size(); i++) {
			// ValueListItem is an inner class of BaomingBean, so each entry needs an enclosing
			// BaomingBean instance.
			item1 = (new BaomingBean()).new ValueListItem();
			if(customData3.get(i).getCustomType() == 1||customData3.get(i).getCustomType() == 2){//单行/多行文本
				item1.setCustomUUID(""+customData3.get(i).getCustomUUID());
				item1.setType(""+customData3.get(i).getCustomType());
				item1.setValue(((EditText)findViewById(customIdList.get(i))).getText().toString().trim());

			}else if(customData3.get(i).getCustomType() == 3){//单选框
				item1.setCustomUUID(""+customData3.get(i).getCustomUUID());
				item1.setType(""+customData3.get(i).getCustomType());
				RadioGroup radioGroup = (RadioGroup) findViewById(customIdList.get(i));
				// An unchecked group yields id -1, findViewById returns null and the value becomes
				// an empty string.
				RadioButton radioButton = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
				item1.setValue(radioButton != null ? radioButton.getText().toString().trim() : "");
			}else if(customData3.get(i).getCustomType() == 4){//多选框
				item1.setCustomUUID(""+customData3.get(i).getCustomUUID());
				item1.setType(""+customData3.get(i).getCustomType());
				ViewGroup viewGroup = (ViewGroup) findViewById(customIdList.get(i));
				List<String> list = new ArrayList<String>();
				for(int j = 0; j<viewGroup.getChildCount();j++){
					CheckBox checkBox = (CheckBox) viewGroup.getChildAt(j);
					if(checkBox.isChecked()){
						list.add(checkBox.getText().toString());
					}
				}
				// Checked labels are sent as a list, not joined into one string as the id fields
				// are.
				item1.setValue(list);
			}else if(customData3.get(i).getCustomType() == 5&&customData3.get(i).getFileType()==3){//图片上传
				item1.setCustomUUID(""+customData3.get(i).getCustomUUID());
				item1.setType(""+customData3.get(i).getCustomType());

				// Only ids from resourceIdList_pic are sent here; a picture field with nothing
				// uploaded gets an empty value.
				if(resourceIdList_pic.size() == 0){
					item1.setValue("");
				}else{
					Gson gson = new Gson();
					String newStr = gson.toJson(resourceIdList_pic);
					int index1=newStr.indexOf( '[');
					int index2=newStr.indexOf(']');
					// Gson writes the ids as [12,34]; the text between the brackets, 12,34, is
					// sent as the value.
					String resourceIds=newStr.substring(index1+1,index2);
					System.out.println("...........提交表单数据时上传的图片的resourceId："+resourceIds);
					item1.setValue(resourceIds);
				}
			}else if(customData3.get(i).getCustomType() == 5&&customData3.get(i).getFileType()==1){//视频上传
				item1.setCustomUUID(""+customData3.get(i).getCustomUUID());
				item1.setType(""+customData3.get(i).getCustomType());

				if(resourceIdList_video.size() == 0){
					item1.setValue("");
				}else{
					Gson gson = new Gson();
					String newStr = gson.toJson(resourceIdList_video);
					int index1=newStr.indexOf( '[');
					int index2=newStr.indexOf(']');
					String resourceIds=newStr.substring(index1+1,index2);
					System.out.println("...........提交表单数据时上传的视频的resourceId："+resourceIds);
					item1.setValue(resourceIds);
				}
			}else if(customData3.get(i).getCustomType() == 8){//列表选择         	
				item1.setCustomUUID(""+customData3.get(i).getCustomUUID());
				item1.setType(""+customData3.get(i).getCustomType());
				String listValue = "";
				if(mapListValue != null){
					// Spinner values are keyed by the position in customData, while i here indexes
					// customData3, so the position in customData is taken back from the field's id.
					int mapKey = customIdList.get(i) - idNumber - 100;
					if(mapListValue.containsKey(mapKey)){
						listValue = mapListValue.get(mapKey).toString();
					}
				}
				// A list field that was never chosen sends an empty string.
				item1.setValue(listValue);
			}else {
				item1.setCustomUUID(""+customData3.get(i).getCustomUUID());
				item1.setType(""+customData3.get(i).getCustomType());
				item1.setValue("");
			}
			valueList.add(item1);
		}
		String param1 = gson.toJson(valueList);

		// accessUrlPersonPhoto is null when no personal photo has been uploaded.
		Api.sendToJoinDataPost(""+user.getUserId(),""+activityId,huodong_jointitle,accessUrlPersonPhoto, param1,new CommonCallback<String>(){
			@Override
			public void onCancelled(CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				//加载错误（包含网络无连接等情况,isOnCallback表示是否是发生在设置回调的时候，
				//如果是，有可能是业务代码抛出的异常），可以根据不同异常进行不同的处理。
				if (myAlertDialog != null && myAlertDialog.isShowing()) {
					myAlertDialog.dismiss();
				}
				showToast("提交失败，请检查网络后重试");
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String arg0) {
				//加载完成
				try {
					JSONObject obj = new JSONObject(arg0);
					String result_upform = obj.getString("suc");
					String msg_upform = obj.getString("message");

					// A suc of "1" means the entry was accepted; anything else dismisses the
					// dialogs, shows the server's message and leaves the activity open for another
					// try.
					if("1".equals(result_upform)){
						if(myAlertDialog != null){
							if(myAlertDialog.isShowing())
								myAlertDialog.dismiss();
						}
						if(applyRaffleId > 0){
							// With a raffle configured, the chance request decides the ending:
							// success opens the raffle dialog, whose buttons and cancel all finish
							// the activity, and failure falls back to the plain toast and delayed
							// finish.
							ShakeChanceHandler.getDrawRaffleChance(context, applyRaffleId,activityId,5, new CallbackInterface1() {
								@Override
								public void onComplete(boolean isSuccess,int daffleForm) {
									if(isSuccess){
										String message_signuoSuc = "上传成功,恭喜您获得一次抽奖机会~";
										OpenHandler.openObtainRaffleDialogFromHuodongSignup(context, message_signuoSuc, new DialogInterface.OnCancelListener() {
											@Override
											public void onCancel(DialogInterface dialog) {
												finish();
											}
										}, new ObtainRaffleDialog.OnClickPositiveListener() {
											@Override
											public void onClickPositive() {
												// Opens the lottery content for this raffle with
												// lottery type 2 and the form value returned by the
												// chance request.
												Content content = new Content();
												content.setType(Content.Type.LOTTERY);
												content.setId(applyRaffleId);
												content.setLottery_type(2);
												content.setRaffleForm(daffleForm);
												OpenHandler.openContent(context, content);
												finish();
											}
										}, new ObtainRaffleDialog.OnClickCloseListener() {
											@Override
											public void onClickClose() {
												finish();
											}
										});
									}else{
										showToast("上传成功");
										// Finishes 800 ms later on the main thread, after the
										// toast has been shown.
										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {
												finish();
											}
										},800);
									}
								}
							});
						}else {
							showToast("上传成功");
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									finish();
								}
							},800);
						}
					}else{
						if(myAlertDialog != null){
							if(myAlertDialog.isShowing()){
								myAlertDialog.dismiss();
								if(pd != null){
									pd.dismiss();
								}

							}
						}
						showToast(msg_upform);
					
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Set in init and used to hide the keyboard once a submit starts.
	 */
	InputMethodManager imm;

	/**
	 * Compresses one image off the main thread, then adds it with the file type given at
	 * construction, 1 for pictures or 4 for the personal photo.
	 */
	class CompressTask extends AsyncTask<String, Void, TaskResult>{
		int imageType;

		CompressTask(int imageType){
			this.imageType = imageType;
		}
		@Override
		protected void onPreExecute() {
			// One progress dialog is created lazily and reused by every task.
			if(progressDialog==null){
				progressDialog =new ProgressDialog(context);
				progressDialog.setMessage("正在为您准备图片.....");
				progressDialog.setCancelable(false);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			}

			progressDialog.show();
			super.onPreExecute();
		}
		@Override
		protected TaskResult doInBackground(String... params) {
			TaskResult result;
			try {
				// The source and result paths go into activity fields, which onPostExecute reads
				// back.
				currentPath = params[0];

				Log.i("wh", "源地址=="+currentPath);

				File f = new File(currentPath);

				// An exception here marks the result FAILED, but onPostExecute does not check the
				// result and still adds a file.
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
				// An empty compressPath falls back to the original path, and
				// addSelectedFileToLayout still rejects a file that does not exist.
				if(!TextUtils.isEmpty(compressPath)){

					MyFile myFile = new MyFile(compressPath,imageType);
					addSelectedFileToLayout(myFile);
				}else{
					MyFile myFile = new MyFile(currentPath,imageType);
					addSelectedFileToLayout(myFile);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			super.onPostExecute(result);
		}
	}	




}
