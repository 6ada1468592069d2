/*
 * Collects and submits a contest entry for one activity: it fetches the entry form description
 * from the server, builds an input view for each custom field, lets the user attach pictures, one
 * personal photo and one video, validates the input, and then uploads the files before posting the
 * form. Each built field is appended to customData3 and its view id to customIdList at the same
 * position, and validation and submission both walk these two lists in step. Attachments collect
 * in selectedFileList. On submit they are uploaded one at a time, each upload's success callback
 * starting the next, and the returned resource ids are gathered into lists that
 * sendFormDataToServer reads once the last upload succeeds. A progress dialog tracks the combined
 * byte count, and a successful post may grant a raffle chance before the screen closes.
 */
package com.torvevo.taiwanwang.ui.huodong;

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

/**
 * 我参赛的活动，上传作品的界面
 */
@ContentView(R.layout.activity_huodong_uploadwork)
public class HuodongUploadWorkActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Rebuilt by each of the two image hint dialogs just before it is shown; only the latest
	 * builder is kept.
	 */
	AlertDialog.Builder customAlertDialog = null;

	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.userAddressAdd)
	private TextView userAddressAdd;

	/**
	 * Submit control; a click runs validation and, if every check passes, starts the upload and
	 * the form post.
	 */
	@ViewInject(R.id.tv_huodong_uploadwork)
	private TextView tv_huodong_uploadwork;

	// 自定义结果的容器
	@ViewInject(R.id.layout_zidingyi)
	private ViewGroup customLayout;
	/**
	 * Holds the two-level spinner rows built for type 8 fields, apart from the text, radio and
	 * checkbox rows that go into customLayout.
	 */
	@ViewInject(R.id.layout_level)
	private ViewGroup customLayoutLevel;

	/**
	 * Entry title field; its trimmed text becomes huodong_jointitle and must not be empty at
	 * submit.
	 */
	@ViewInject(R.id.tv_content_huodong_custom)
	private EditText huodong_title;
	@ViewInject(R.id.tv_upload_photo)
	private TextView uploadPhoto;
	@ViewInject(R.id.rl_upload_photo_choose)
	private RelativeLayout uploadPhotoChoose;
	// 提示文字：个人形象照片
	@ViewInject(R.id.tv_upload_photo_help)
	private TextView uploadPhotoHelp;
	/**
	 * Rows of picked personal photos (type 4); the picture and video rows live in
	 * selectedLayoutPic and selectedLayoutVideo, and deleting an attachment removes its row from
	 * whichever of these holds it.
	 */
	@ViewInject(R.id.selected_layout_photo)
	private ViewGroup selectedLayoutPhoto;

	@ViewInject(R.id.tv_upload_pic)
	private TextView uploadPic;
	@ViewInject(R.id.rl_upload_photo_choose)
	private RelativeLayout uploadPicChoose;
	// 提示文字：上传图片
	@ViewInject(R.id.rl_tojoin_pic_help)
	private RelativeLayout uploadPicHelp;
	@ViewInject(R.id.selected_layout_pic)
	private ViewGroup selectedLayoutPic;

	@ViewInject(R.id.tv_upload_video)
	private TextView uploadVideo;
	@ViewInject(R.id.rl_upload_video_choose)
	private RelativeLayout uploadVideoChoose;
	// 提示文字：上传视频
	@ViewInject(R.id.rl_tojoin_video_help)
	private RelativeLayout uploadVideoHelp;
	@ViewInject(R.id.selected_layout_video)
	private ViewGroup selectedLayoutVideo;

	// 标题容器
	@ViewInject(R.id.layout_title)
	private RelativeLayout huodong_singletext;

	/**
	 * Shown only after the form request fails; a click repeats the request.
	 */
	@ViewInject(R.id.btn_reload_huodong_getform)
	private TextView btn_reload;

	@ViewInject(R.id.loading_layout)
	private RelativeLayout loading_layout;

	/**
	 * Title captured at submit time and sent together with the form values.
	 */
	private String huodong_jointitle;

	InputMethodManager imm;
	ProgressDialog pd;
	Gson gson = new Gson();

	/**
	 * Parsed form description; its targetType decides whether a personal photo is shown and
	 * required.
	 */
	private GetCansaiFormData cansaiForm;
	/**
	 * Activity id from the launching Intent, 0 when absent; used for the form request, the submit
	 * and the raffle call.
	 */
	private int activityId;
	private int applyedWorkNum;
	private User user;

	/**
	 * A value above 0 makes a successful submit ask for a draw chance for this raffle id.
	 */
	private int applyRaffleId;
	private int applyRaffleTimes;
	/**
	 * All custom fields in server order; its indexes are what view ids and mapListValue keys are
	 * derived from.
	 */
	private List<GetCansaiFormData.CustomItem> customData;
	/**
	 * Fields given a slot, in build order; position i pairs with position i of customIdList. Type
	 * 6 fields are left out, so positions here can differ from those in customData.
	 */
	private List<GetCansaiFormData.CustomItem> customData3;
	/**
	 * View id for each customData3 entry: idNumber + 100 + index for fields with a built widget,
	 * idNumber + index for file fields and unknown types. For example, a text field at customData
	 * index 2 gets 10000 + 100 + 2 = 10102.
	 */
	private List<Integer> customIdList;
	/**
	 * Request code for the work picture picker; its result comes back in onActivityResult as a
	 * path list, not a Uri.
	 */
	private static final int CHOOSE_IMAGE_REQUEST_CODE = 400;
	private static final int CHOOSE_IMAGE_REQUEST_CODE_PHOTOPIC = 401;

	/**
	 * The form request started in initData answers later through a callback, and selectedFileList
	 * is created right after in initUpload, before the user can attach any file.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		user = User.getInstance();
		context = this;
		initView();
		initData();
		initUpload();
	}

	/**
	 * Sets the header text, hides the header's address control, tints the three attach buttons and
	 * the submit button, and keeps the input method service for hiding the keyboard after submit.
	 */
	private void initView() {
		userHeaderText.setText("上传作品");
		userAddressAdd.setVisibility(View.GONE);
		ViewUtils.setColorToCurrentTheme2(context, uploadPhoto);
		ViewUtils.setColorToCurrentTheme2(context, uploadPic);
		ViewUtils.setColorToCurrentTheme2(context, uploadVideo);
		ViewUtils.setColorToCurrentTheme(context, tv_huodong_uploadwork);
		imm=((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE));
	}

	/**
	 * Reads the launch extras, each 0 when absent, sets an empty form and field list so later code
	 * sees non-null values, then requests the form.
	 */
	private void initData() {
		activityId = getIntent().getIntExtra("activityId", 0);
		applyedWorkNum = getIntent().getIntExtra("applyedWorkNum", 0);
		applyRaffleId = getIntent().getIntExtra("applyRaffleId", 0);
		applyRaffleTimes = getIntent().getIntExtra("applyRaffleTimes", 0);
		user = User.getInstance();
		cansaiForm = new GetCansaiFormData();
		customData = new ArrayList<GetCansaiFormData.CustomItem>();
		getFormModleData();
	}

	private void initUpload() {
		selectedFileList = new ArrayList<MyFile>();
	}

	// 根据活动ID请求表单数据并解析
	private void getFormModleData() {
		// The loading cover stays until onFinished, which runs after both success and failure; the
		// reload button is hidden here so it reappears only after an error.
		loading_layout.setVisibility(View.VISIBLE);
		btn_reload.setVisibility(View.GONE);
		Api.getApplyFormModelByActivityId(activityId, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException cex) {
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				btn_reload.setVisibility(View.VISIBLE);
			}
			@Override
			public void onFinished() {
				loading_layout.setVisibility(View.GONE);
			}
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject object = new JSONObject(result);
					// Only suc equal to "1" counts as success; any other value shows the server's
					// message and builds no fields, and an exception while parsing shows a load
					// failure toast.
					if (object.getString("suc").equals("1")) {
						// The Gson model is read from the part that JsonParser.filterData picks
						// out of the reply, not from the whole reply; customData then takes the
						// custom list from it.
						cansaiForm = gson.fromJson(JsonParser.filterData(result).toString(), GetCansaiFormData.class);
						customData = cansaiForm.getCustom();
						System.out.println("..........baomingForm数据：" + result);
						initFormModel();
					} else {
						showToast(object.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast("表单加载失败");
				}
			}
		});
	}

	@Event(R.id.btn_reload_huodong_getform)
	private void onReloadClicked(View view) {
		getFormModleData();
	}

	private void initFormModel() {
		// Both lists are created anew on each call, so every successful load starts the id pairing
		// from scratch.
		customIdList = new ArrayList<Integer>();
		customIdList.clear();
		customData3 = new ArrayList<GetCansaiFormData.CustomItem>();
		// targetType 1 turns on the personal photo controls; the title row is shown for every
		// target type.
		if (cansaiForm.getTargetType() == 1) {
			uploadPhotoHelp.setVisibility(View.VISIBLE);
			uploadPhoto.setVisibility(View.VISIBLE);
			huodong_singletext.setVisibility(View.VISIBLE);
		} else {
			uploadPhotoHelp.setVisibility(View.GONE);
			uploadPhoto.setVisibility(View.GONE);
			huodong_singletext.setVisibility(View.VISIBLE);
		}
		// Dispatch by customType: 1 single-line text, 2 multi-line text, 3 radio group, 4
		// checkboxes, 5 a file field whose fileType 3 enables the picture controls and fileType 1
		// the video controls, 8 a two-level spinner; type 6 gets no view and no slot.
		for (int i = 0; i < customData.size(); i++) {
			if (customData.get(i).getCustomType() == 1) {
				initSingleText(i);
			} else if (customData.get(i).getCustomType() == 2) {
				initMultiLineText(i);
			} else if (customData.get(i).getCustomType() == 3) {
				initRadioButton(i);
			} else if (customData.get(i).getCustomType() == 4) {
				initCheckbox(i);
			} else if (customData.get(i).getCustomType() == 5 && customData.get(i).getFileType() == 3) {
				uploadPicHelp.setVisibility(View.VISIBLE);
				uploadPicChoose.setVisibility(View.VISIBLE);
				uploadPic.setVisibility(View.VISIBLE);
				// File fields have no widget of their own, so the id idNumber + i only keeps the
				// pairing; validation and submission read selectedFileList and the resource id
				// lists for them instead of a view.
				customIdList.add(idNumber + i);
				customData3.add(customData.get(i));
			} else if (customData.get(i).getCustomType() == 5 && customData.get(i).getFileType() == 1) {
				uploadVideoHelp.setVisibility(View.VISIBLE);
				uploadVideoChoose.setVisibility(View.VISIBLE);
				uploadVideo.setVisibility(View.VISIBLE);
				customIdList.add(idNumber + i);
				customData3.add(customData.get(i));
			} else if (customData.get(i).getCustomType() == 8) {
				initSpinnerView(i);
			} else if (customData.get(i).getCustomType() == 6) {
			} else {
				// Unknown types add an id and a matching customData3 entry, so the pairing of ids
				// and items stays in step for every later field.
				customIdList.add(idNumber + i);
				customData3.add(customData.get(i));
			}
		}
	}

	/**
	 * Builds a titled row whose container gets id idNumber + 100 + i, so validation and submission
	 * can find it and read its CheckBox children in order. Options with isDefault 1 start checked,
	 * and a null option list leaves the container empty.
	 */
	private void initCheckbox(int i) {
		View v = View.inflate(context, R.layout.huodong_checkbox, null);
		v.setTag(System.currentTimeMillis());
		TextView title_custom = (TextView) v.findViewById(R.id.tv_title_huodong_custom);
		ViewGroup checkboxes = (ViewGroup) v.findViewById(R.id.layout_zidingyi_checkbox);
		checkboxes.setId(idNumber + 100 + i);
		customIdList.add(idNumber + 100 + i);
		title_custom.setText(customData.get(i).getDisplayName());
		List<GetCansaiFormData.OptionItem> options = customData.get(i).getOptions();
		if (options != null) {
			for (GetCansaiFormData.OptionItem option : options) {
				CheckBox checkBox = new CheckBox(this);
				int selectState = option.getIsDefault();
				checkBox.setButtonDrawable(R.drawable.huodong_checkbox_selector);
				checkBox.setPadding(80, 0, 0, 0);
				checkBox.setText(option.getLabel());
				checkboxes.addView(checkBox, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				if (selectState == 1) {
					checkBox.setChecked(true);
				} else {
					checkBox.setChecked(false);
				}
			}
		}
		customLayout.addView(v);
		customData3.add(customData.get(i));
	}

	// 单选框
	private void initRadioButton(int i) {
		// Same id scheme as the checkbox row, but the id goes on the RadioGroup, whose checked
		// button id later tells which option was picked.
		View v = View.inflate(context, R.layout.huodong_radiogroup, null);
		v.setTag(System.currentTimeMillis());
		TextView title_custom = (TextView) v.findViewById(R.id.tv_title_huodong_custom_rg);
		RadioGroup content_custom = (RadioGroup) v.findViewById(R.id.tv_content_huodong_custom_rg);
		content_custom.setId(idNumber + 100 + i);
		customIdList.add(idNumber + 100 + i);
		title_custom.setText(customData.get(i).getDisplayName());
		List<GetCansaiFormData.OptionItem> options = customData.get(i).getOptions();
		if (options != null) {
			for (GetCansaiFormData.OptionItem option : options) {
				RadioButton tempButton = new RadioButton(HuodongUploadWorkActivity.this);
				int selectState = option.getIsDefault();
				tempButton.setButtonDrawable(R.drawable.huodong_radiobutton_bg_selector);
				tempButton.setPadding(80, 0, 0, 0);
				tempButton.setText(option.getLabel());
				content_custom.addView(tempButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				if (selectState == 1) {
					// RadioGroup gives a child added without an id a generated one, so getId is
					// usable here after addView; if several options are marked default, the last
					// one stays checked.
					content_custom.check(tempButton.getId());// 选中默认项
				}
			}
		}
		customLayout.addView(v);
		customData3.add(customData.get(i));
	}

	// 单行文本
	private void initSingleText(int i) {
		// Builds a titled EditText row with the server help text as hint; the EditText itself
		// carries the id, so validation and submission read its text directly.
		View v = View.inflate(context, R.layout.huodong_singletext, null);
		v.setTag(System.currentTimeMillis());
		TextView title_custom = (TextView) v.findViewById(R.id.tv_title_huodong_custom);
		EditText content_custom = (EditText) v.findViewById(R.id.tv_content_huodong_custom);
		content_custom.setId(idNumber + 100 + i);
		customIdList.add(idNumber + 100 + i);
		title_custom.setText(customData.get(i).getDisplayName());
		content_custom.setHint(customData.get(i).getHelp());
		customLayout.addView(v);
		customData3.add(customData.get(i));
	}

	// 多行文本
	private void initMultiLineText(int i) {
		// Same as initSingleText with the multi-line layout; both types share the length and
		// required checks at submit.
		View v = View.inflate(context, R.layout.huodong_multiline_text, null);
		v.setTag(System.currentTimeMillis());
		TextView title_custom = (TextView) v.findViewById(R.id.tv_title_huodong_custom);
		EditText content_custom = (EditText) v.findViewById(R.id.tv_content_huodong_custom);
		content_custom.setId(idNumber + 100 + i);
		customIdList.add(idNumber + 100 + i);
		title_custom.setText(customData.get(i).getDisplayName());
		content_custom.setHint(customData.get(i).getHelp());
		customLayout.addView(v);
		customData3.add(customData.get(i));
	}

	/**
	 * Handles the header back icon, the three attach buttons and submit.
	 */
	@Event(value = { R.id.userHeaderBackIcon, R.id.tv_huodong_uploadwork, R.id.tv_upload_photo, R.id.tv_upload_pic, R.id.tv_upload_video })
	private void onClicked(View v) {
		switch (v.getId()) {
		case R.id.userHeaderBackIcon:
			finish();
			break;
		case R.id.tv_upload_photo:
			showImgDialog_personphoto();
			break;
		case R.id.tv_upload_pic:
			showImgDialog();
			break;
		case R.id.tv_upload_video:
			// canAdd(3, 1) is false once one video is in selectedFileList, so a second video is
			// refused with a toast.
			if (canAdd(3, 1)) {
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
	 * Length limit of the text field being checked; reassigned for each type 1 or 2 field during
	 * validation.
	 */
	private int textLength;
	/**
	 * Checks each slot of customData3 in order and stops at the first failure with a toast, then
	 * checks the personal photo, the title and the network; only when all of these pass does it
	 * start the upload.
	 */
	private void onUploadApplyFormIconClicked() {
		user = User.getInstance();
		// customData3 stays null until the form has loaded once, so submit does nothing before
		// that.
		if (customData3 == null) {
			return;
		}
		for (int i = 0; i < customData3.size(); i++) {
			if (customData3.get(i).getCustomType() == 1 || customData3.get(i).getCustomType() == 2) {
				try {
					String textLengthFromServer = customData3.get(i).getTextLength();
					// An empty length from the server means a limit of 1000 characters; a value
					// that is missing or fails to parse gets the same limit.
					if ("".equals(textLengthFromServer)) {
						textLength = 1000;
					} else {
						textLength = Integer.parseInt(textLengthFromServer);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
					textLength = 1000;
				}
				// The id at the same position of customIdList is the EditText built for this
				// field.
				EditText et = (EditText) findViewById(customIdList.get(i));
				String str = et.getText().toString().trim();
				// An empty required field fails; a non-empty text fails when longer than the
				// limit, for example 1001 characters against the default 1000.
				if (TextUtils.isEmpty(str) && customData3.get(i).getAllowNull() == 0) {
					showToast(customData3.get(i).getDisplayName() + "是必填选项，不能为空");
					return;
				} else if (str.length() > textLength) {
					showToast(customData3.get(i).getDisplayName() + "的长度超出限制，最大长度为" + textLength + "个字符");
					return;
				}
			} else if (customData3.get(i).getCustomType() == 3) {
				// Only a required radio group is checked; with no button checked the group reports
				// NO_ID, and findViewById returns null for it.
				if (customData3.get(i).getAllowNull() == 0) {
					RadioGroup content_custom = (RadioGroup) findViewById(customIdList.get(i));
					RadioButton radioButton = (RadioButton) findViewById(content_custom.getCheckedRadioButtonId());
					if (radioButton == null) {
						showToast(customData3.get(i).getDisplayName() + "是必选选项，不能为空");
						return;
					}
				}
			} else if (customData3.get(i).getCustomType() == 4) {
				ViewGroup viewGroup = (ViewGroup) findViewById(customIdList.get(i));
				if (customData3.get(i).getAllowNull() == 0) {
					boolean viewGroupFlag = false;
					// Passes when at least one CheckBox child is checked.
					for (int j = 0; j < viewGroup.getChildCount(); j++) {
						CheckBox checkBox = (CheckBox) viewGroup.getChildAt(j);
						if (checkBox.isChecked()) {
							viewGroupFlag = true;
						}
					}
					if (!viewGroupFlag) {
						showToast(customData3.get(i).getDisplayName() + "是必选选项，不能为空");
						return;
					}
				}
			} else if (customData3.get(i).getCustomType() == 5 && customData3.get(i).getFileType() == 3) {
				// A form file field with fileType 3 is backed by selected files of type 1, the
				// work pictures.
				if (customData3.get(i).getAllowNull() == 0) {
					int count_pic = getSelectedFileCountByFileType(1);
					if (count_pic == 0) {
						showToast("上传图片不能为空");
						return;
					}
				}
			} else if (customData3.get(i).getCustomType() == 5 && customData3.get(i).getFileType() == 1) {
				// A form file field with fileType 1 is backed by selected files of type 3, the
				// video.
				if (customData3.get(i).getAllowNull() == 0) {
					int count_video = getSelectedFileCountByFileType(3);
					if (count_video == 0) {
						showToast("上传视频不能为空");
						return;
					}
				}
			}
		}
		// 报名标题
		huodong_jointitle = huodong_title.getText().toString().trim();
		// With targetType 1, one personal photo (type 4) is required, and this is checked before
		// the title.
		if (cansaiForm.getTargetType() == 1) {
			int count_photo = getSelectedFileCountByFileType(4);
			if (count_photo == 0) {
				showToast("个人形象图片不能为空");
				return;
			}
		}
		if (TextUtils.isEmpty(huodong_jointitle)) {
			showToast("参赛标题不能为空");
			return;
		} else {
			if (!HttpUtils.isNetworkConnected(context)) {
				showToast("网络不可用，请检查连接");
				return;
			} else {
				// A fresh value list for this submit; sendFormDataToServer appends one item per
				// customData3 slot.
				valueList = new ArrayList<BaomingBean.ValueListItem>();// 定义集合
				upLoadToJoinData();
				// The keyboard is hidden only after the upload has been started, and only when
				// some view has focus.
				if(getCurrentFocus()!=null){
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
	}
	/**
	 * Holder reused for the item being built in sendFormDataToServer.
	 */
	private BaomingBean.ValueListItem item1;// 当前表单项
	private List<BaomingBean.ValueListItem> valueList;

	// 发送表单数据到服务器
	private void sendFormDataToServer() {
		// Runs after all uploads succeed, or at once when nothing is attached. For each
		// customData3 slot it builds one item of customUUID, type and value, reading the value
		// from the paired view, the resource id lists or mapListValue, then posts the list as
		// JSON.
		for (int i = 0; i < customData3.size(); i++) {
			item1 = new BaomingBean().new ValueListItem();
			if (customData3.get(i).getCustomType() == 1 || customData3.get(i).getCustomType() == 2) {
				item1.setCustomUUID(customData3.get(i).getCustomUUID() + "");
				item1.setType(customData3.get(i).getCustomType() + "");
				item1.setValue(((EditText) findViewById(customIdList.get(i))).getText().toString().trim());
			} else if (customData3.get(i).getCustomType() == 3) {
				item1.setCustomUUID(customData3.get(i).getCustomUUID() + "");
				item1.setType(customData3.get(i).getCustomType() + "");
				RadioGroup radioGroup = (RadioGroup) findViewById(customIdList.get(i));
				RadioButton radioButton = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
				// An unselected optional radio group sends an empty string.
				item1.setValue(radioButton != null ? radioButton.getText().toString().trim() : "");
			} else if (customData3.get(i).getCustomType() == 4) {
				item1.setCustomUUID(customData3.get(i).getCustomUUID() + "");
				item1.setType(customData3.get(i).getCustomType() + "");
				ViewGroup viewGroup = (ViewGroup) findViewById(customIdList.get(i));
				List<String> list = new ArrayList<String>();
				for (int j = 0; j < viewGroup.getChildCount(); j++) {
					CheckBox checkBox = (CheckBox) viewGroup.getChildAt(j);
					if (checkBox.isChecked()) {
						list.add(checkBox.getText().toString());
					}
				}
				// Checkbox values are sent as a list of the checked labels in child order, not as
				// one joined string.
				item1.setValue(list);
			} else if (customData3.get(i).getCustomType() == 5 && customData3.get(i).getFileType() == 3) {
				item1.setCustomUUID(customData3.get(i).getCustomUUID() + "");
				item1.setType(customData3.get(i).getCustomType() + "");
				if (resourceIdList_pic.size() == 0) {
					item1.setValue("");
				} else {
					Gson gson = new Gson();
					// The ids are serialized as a JSON array and the brackets are cut off, so ids
					// 12 and 34 become the value "12,34" and a single id 12 becomes "12".
					String newStr = gson.toJson(resourceIdList_pic);
					int index1 = newStr.indexOf('[');
					int index2 = newStr.indexOf(']');
					String resourceIds = newStr.substring(index1 + 1, index2);
					System.out.println("...........提交表单数据时上传的图片的resourceId：" + resourceIds);
					item1.setValue(resourceIds);
				}
			} else if (customData3.get(i).getCustomType() == 5 && customData3.get(i).getFileType() == 1) {
				item1.setCustomUUID(customData3.get(i).getCustomUUID() + "");
				item1.setType(customData3.get(i).getCustomType() + "");
				if (resourceIdList_video.size() == 0) {
					item1.setValue("");
				} else {
					Gson gson = new Gson();
					// Same bracket stripping as for pictures; since at most one video can be
					// selected, this is normally a single id.
					String newStr = gson.toJson(resourceIdList_video);
					int index1 = newStr.indexOf('[');
					int index2 = newStr.indexOf(']');
					String resourceIds = newStr.substring(index1 + 1, index2);
					System.out.println("...........提交表单数据时上传的视频的resourceId：" + resourceIds);
					item1.setValue(resourceIds);
				}
			} else if (customData3.get(i).getCustomType() == 8) {
				item1.setCustomUUID(customData3.get(i).getCustomUUID() + "");
				item1.setType(customData3.get(i).getCustomType() + "");

				String listValue = "";
				// mapListValue is keyed by the index into customData, while i here indexes
				// customData3; the customData index is taken back from the field's id.
				int mapKey = customIdList.get(i) - idNumber - 100;
				// For a type 8 field at customData index 3 the id is 10103, so mapKey is 10103 -
				// 10000 - 100 = 3; if no second-level option was picked, the key is absent and an
				// empty value is sent.
				if (mapListValue != null && mapListValue.containsKey(mapKey)) {
					listValue = mapListValue.get(mapKey).toString();
				}
				item1.setValue(listValue);
			} else {
				item1.setCustomUUID(customData3.get(i).getCustomUUID() + "");
				item1.setType(customData3.get(i).getCustomType() + "");
				item1.setValue("");
			}
			valueList.add(item1);
		}
		// The field values go as one JSON string; the personal photo id is null when no type 4
		// file was uploaded.
		String param1 = gson.toJson(valueList);
		Api.sendToJoinDataPost(user.getUserId() + "", activityId + "", huodong_jointitle, accessUrlPersonPhoto, param1, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException cex) {
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// A failed post closes the progress dialog but keeps the entered form and
				// attachments, so the user can submit again.
				if (myAlertDialog != null && myAlertDialog.isShowing()) {
					myAlertDialog.dismiss();
				}
				showToast("上传失败");
			}
			@Override
			public void onFinished() {
			}
			@Override
			public void onSuccess(String result) {
				JSONObject obj = null;
				try {
					obj = new JSONObject(result);
					String result_upform = obj.getString("suc");
					String msg_upform = obj.getString("message");
					// On suc "1" the progress dialog is closed first; then either the raffle path
					// or the plain success path ends by finishing the screen.
					if ("1".equals(result_upform)) {// 提交表单成功
						if (myAlertDialog != null && myAlertDialog.isShowing()) {
							myAlertDialog.dismiss();
						}
						// With a raffle id, ShakeChanceHandler is asked for a draw chance with the
						// activity id and a fixed 5. When it grants one, the raffle dialog is
						// shown, and each way out of it (cancel, the positive button, close)
						// finishes the screen.
						if (applyRaffleId > 0) {
							ShakeChanceHandler.getDrawRaffleChance(context, applyRaffleId, activityId, 5, new CallbackInterface1() {
								@Override
								public void onComplete(boolean isSuccess, int daffleForm) {
									if (isSuccess) {
										String message_signuoSuc = "上传成功,恭喜您获得一次抽奖机会~";
										OpenHandler.openObtainRaffleDialogFromHuodongSignup(context, message_signuoSuc, new DialogInterface.OnCancelListener() {
											@Override
											public void onCancel(DialogInterface arg0) {
												finish();
											}
										}, new ObtainRaffleDialog.OnClickPositiveListener() {
											@Override
											public void onClickPositive() {
												// The positive button opens the lottery for
												// applyRaffleId, with the raffle form returned by
												// the chance call, before finishing.
												Content content = new Content();
												content.setType(Content.Type.LOTTERY);
												content.setId(applyRaffleId);
												content.setRaffleForm(daffleForm);
												content.setLottery_type(2);
												OpenHandler.openContent(context, content);
												finish();
											}

										}, new ObtainRaffleDialog.OnClickCloseListener() {
											@Override
											public void onClickClose() {
												finish();
											}
										});
									} else {
										// No chance granted still counts as an upload success; the
										// toast is shown and the screen closes 800 ms later.
										showToast("上传成功");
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
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									finish();
								}
							}, 800);
						}
					} else {
						// On a server rejection the message is shown and the user stays on the
						// filled form.
						if (myAlertDialog != null && myAlertDialog.isShowing()) {
							myAlertDialog.dismiss();
							if (pd != null) {
								pd.dismiss();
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

	private void deleteById(int i) {

	}

	/**
	 * Shows a hint dialog whose OK button opens the photo picker only while no personal photo is
	 * selected, since the limit is 1.
	 */
	private void showImgDialog_personphoto() {
		customAlertDialog = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.imgdialog_photo_layout, null);
		customAlertDialog.setView(view);
		customAlertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				if (canAdd(4, IMAGE_LIMIT_COUNT_USERPHOTO)) {
					chooseImg_photo();
				} else {
					showToast("个人形象图片最多支持" + IMAGE_LIMIT_COUNT_USERPHOTO + "个");
				}
			}
		});
		customAlertDialog.show();
	}

	/**
	 * Same flow for work pictures, with a limit of 3.
	 */
	private void showImgDialog() {
		customAlertDialog = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.imgdialog_layout, null);
		customAlertDialog.setView(view);
		customAlertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				if (canAdd(1, IMAGE_LIMIT_COUNT)) {
					chooseImg();
				} else {
					showToast("图片最多支持" + IMAGE_LIMIT_COUNT + "个");
				}
			}
		});
		customAlertDialog.show();
	}

	// 选择图片之上传个人形象图片
	private void chooseImg_photo() {
		// Opens the picker for one photo with the camera option; the result comes back under
		// CHOOSE_IMAGE_REQUEST_CODE_PHOTOPIC.
		PhotoPickerIntent pintent = new PhotoPickerIntent(HuodongUploadWorkActivity.this);
		pintent.setPhotoCount(IMAGE_LIMIT_COUNT_USERPHOTO);
		pintent.setColumn(3);
		pintent.setShowCamera(true);
		startActivityForResult(pintent, CHOOSE_IMAGE_REQUEST_CODE_PHOTOPIC);
	}

	// 上传图片
	private void chooseImg() {
		// The picker allows only the remaining slots: with 1 picture already selected, limit is 3
		// - 1 = 2.
		int selectedCount = getSelectedFileCountByFileType(1);
		int limit = IMAGE_LIMIT_COUNT - selectedCount;
		showToast("还可添加" + limit + "张图片");
		PhotoPickerIntent pintent = new PhotoPickerIntent(HuodongUploadWorkActivity.this);
		pintent.setPhotoCount(limit);
		pintent.setColumn(3);
		pintent.setShowCamera(true);
		startActivityForResult(pintent, CHOOSE_IMAGE_REQUEST_CODE);
	}

	private MyFile currentFile;
	private View currentView;
	private List<MyFile> selectedFileList;
	private Button btn_delete;
	private Button btn_playVideo;
	private Dialog dialog;
	private ImageView iv_show;
	private Button btn_close;

	public static final int IMAGE_FROM_CAMERA = 1;
	public static final int IMAGE_FORM_STORE = 2;
	public static final int VIDEO_FROM_CAMERA = 3;
	public static final int VIDEO_FROM_STORE = 4;
	public static final int AUDIO_FROM_STORE = 5;

	public static final int VIDEO_LIMIT_COUNT = 1;
	public static final int IMAGE_LIMIT_COUNT = 3;
	public static final int IMAGE_LIMIT_COUNT_USERPHOTO = 1;

	/**
	 * Counts the selected files of one type and allows another while that count is below max; a
	 * null list counts as none.
	 */
	private boolean canAdd(int fileType, int max) {
		int count = 0;
		if (selectedFileList != null) {
			for (int i = 0; i < selectedFileList.size(); i++) {
				MyFile myFile = selectedFileList.get(i);
				if (myFile.getFileType() == fileType) {
					count++;
				}
			}
		}
		return count < max;
	}

	/**
	 * Counts the selected files of one type; unlike canAdd it expects selectedFileList to exist,
	 * which holds from onCreate on.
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

	/**
	 * Offers camera capture or the gallery; both return a Uri handled in onActivityResult, and the
	 * third item only closes the dialog.
	 */
	private void createVideoSelectDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(new String[] { "拍摄视频", "选取视频", "取消" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
					startActivityForResult(intent, VIDEO_FROM_CAMERA);
					break;
				case 1:
					Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
					intent2.setType("video/*");
					startActivityForResult(intent2, VIDEO_FROM_STORE);
					break;
				}
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Second-level spinner choices keyed by customData index, each stored as "title,option".
	 */
	Map<Integer, String> mapListValue = new HashMap<Integer, String>();
	/**
	 * Bytes sent so far for each upload index; an entry is set to 0 when that upload starts, so
	 * progress sums only uploads that have begun.
	 */
	SparseArray<Long> map = null;
	/**
	 * Successful uploads in the current chain; it is static, so all instances of this activity
	 * share it, and it returns to 0 when the last file succeeds.
	 */
	static int count = 0;// 上传成功的文件计数
	/**
	 * Holds the last parsed upload reply; a null reply leaves the previous bean in place.
	 */
	private UploadPicBean uploadPicBean;
	private String uploadPicJson;
	/**
	 * Progress dialog shown during upload and submit; dismissed on failure, on server rejection,
	 * on success or when the user cancels.
	 */
	MyAlertDialog	myAlertDialog;
	/**
	 * Shows a non-cancelable progress dialog and clears the id lists left from an earlier submit,
	 * then either starts the upload chain at index 0 or posts the form at once when nothing is
	 * attached.
	 */
	private void upLoadToJoinData() {
		if (uploadPicBean == null) {
			uploadPicBean = new UploadPicBean();
		}
		// totalSize1 starts from zero on each submit and adds up the sizes of all files.
		map = new SparseArray<Long>(selectedFileList.size());
		totalSize1 = 0;
		for (int i = 0; i < selectedFileList.size(); i++) {
			totalSize1 += selectedFileList.get(i).length();
		}
		System.out.println(".......上传文件时的总进度大小....." + totalSize1);
		myAlertDialog=new MyAlertDialog(context, R.style.bookinDialogStyle);
		myAlertDialog.setCancelable(false);
		myAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back cannot close the dialog, but on key release it opens a confirm dialog, or
				// an offline notice when there is no network; returning false hands the event on
				// to the dialog's own handling.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					if (!HttpUtils.isNetworkConnected(HuodongUploadWorkActivity.this)) {
						netDisableUse();
					} else {
						netAbleUse();
					}
				}
				return false;
			}
		});
		myAlertDialog.show();
		System.out.println("..................selectedFileList.size():" + selectedFileList.size());
		resourceIdList.clear();
		resourceIdList_pic.clear();
		resourceIdList_video.clear();
		if (selectedFileList != null && selectedFileList.size() > 0) {
			cancleContro.add(uploadFile(0));
		} else {
			sendFormDataToServer();
		}
	}

	/**
	 * On confirm, cancels every request kept in cancleContro, clears the collected ids and the
	 * total size, and closes the progress dialog; the negative button leaves the upload running.
	 */
	private void netAbleUse() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("取消上传可能会导致数据丢失或者上传不成功！你确定继续操作吗?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				ToastUtils.showToast("取消上传");
				for (Cancelable cancelable : cancleContro) {
					if (cancelable != null) {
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
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				Toast.makeText(HuodongUploadWorkActivity.this, "继续上传", Toast.LENGTH_SHORT).show();
			}
		});
		builder.create().show();
	}

	/**
	 * Only clears the collected ids and the total size and closes the progress dialog; the kept
	 * requests are left as they are.
	 */
	private void netDisableUse() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("当前网络不可用，请检查网络环境");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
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
	 * Each value returned by uploadFile is appended here, including null when nothing was started
	 * for an index.
	 */
	List<Cancelable> cancleContro = new ArrayList<Cancelable>();
	/**
	 * Starts the upload of the file at index i with the current node code: pictures and personal
	 * photos go through the picture API, video through the video API. Each call gets its own
	 * CallBack carrying the total size for progress. An index past the end, or a type other than
	 * 1, 3 or 4, starts nothing and returns null.
	 */
	private Cancelable uploadFile(int i) {
		Node node = ConfigKeep.getNode();
		// Registering index i before the request makes its bytes part of the progress sum from the
		// first callback on.
		map.put(i, 0L);
		Cancelable cancelable = null;
		if (i < selectedFileList.size()) {
			if (selectedFileList.get(i).getFileType() == 1 || selectedFileList.get(i).getFileType() == 4) {
				cancelable = null;
				System.out.println("..............????上传图片或者用户个人形象图片" + i);
				cancelable = Api.uploadResourcePicFile(selectedFileList.get(i), node.getNodeCode(), new CallBack(i, totalSize1));
			} else if (selectedFileList.get(i).getFileType() == 3) {
				cancelable = null;
				System.out.println("..............????上传视频" + i);
				cancelable = Api.uploadResourceVideoFile(selectedFileList.get(i), 1, node.getNodeCode(), new CallBack(i, totalSize1));
			}
		}
		return cancelable;
	}

	/**
	 * Picture id of the uploaded personal photo as a string; stays null when no type 4 file is
	 * uploaded.
	 */
	String accessUrlPersonPhoto = null;

	/**
	 * Per-upload callback; index is the file's position in selectedFileList and total is the
	 * combined size of all files at submit.
	 */
	class CallBack implements ProgressCallback<String> {
		private int index;
		private long total;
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
			// A reading lower than the one stored for this index is ignored; otherwise it is
			// stored and all stored readings are summed. For files of 400 and 600 bytes, with the
			// first done and the second at 100, progress is (400 + 100) / 1000 * 100 = 50.
			Long oldSize = map.get(index);
			if (current < oldSize) {
				return;
			}
			map.put(index, current);
			long currentTotal = 0;
			for (int i = 0; i < map.size(); i++) {
				int key = map.keyAt(i);
				currentTotal += map.get(key);
			}
			int p = (int) ((float) currentTotal / this.total * 100);
			myAlertDialog.setProgress(p);
		}
		@Override
		public void onSuccess(String result) {
			// Parses the reply, adds its id to resourceIdList and files that id under the matching
			// typed list. Because uploads run one after another, the last entry of resourceIdList
			// belongs to the file at position size - 1. When the list is as long as
			// selectedFileList the form is posted; otherwise the next index is uploaded.
			try {
				System.out.println("。。。。。。。。。。。。。标号" + count++ + "图片（视频）上传成功");
				uploadPicJson = result;
				if (uploadPicJson != null) {
					System.out.println("1234567" + uploadPicJson);
					uploadPicBean = gson.fromJson(JsonParser.filterData(uploadPicJson).toString(), UploadPicBean.class);
				}
				// On the first success of a chain, ids left from an earlier chain are dropped.
				if (count - 1 == 0 && resourceIdList.size() > 0) {
					resourceIdList.clear();
				}
				// Picture replies carry a pictureId and video replies a streamId; a reply with
				// neither adds no id.
				if (uploadPicBean.getPictureId() != 0) {
					resourceIdList.add(uploadPicBean.getPictureId());
				} else if (uploadPicBean.getStreamId() != 0) {
					resourceIdList.add(uploadPicBean.getStreamId());
				}
				// All files are done: the count resets for the next chain, the last id goes to its
				// typed list (or into accessUrlPersonPhoto for a personal photo), and the form is
				// posted.
				if (resourceIdList.size() == selectedFileList.size()) {
					count = 0;
					if (selectedFileList.get(resourceIdList.size() - 1).getFileType() == 1) {
						System.out.println(".........最后一个上传的是图片，地址：" + resourceIdList.get(resourceIdList.size() - 1));
						resourceIdList_pic.add(resourceIdList.get(resourceIdList.size() - 1));
					} else if (selectedFileList.get(resourceIdList.size() - 1).getFileType() == 3) {
						System.out.println(".........最后一个上传的是视频，地址：" + resourceIdList.get(resourceIdList.size() - 1));
						resourceIdList_video.add(resourceIdList.get(resourceIdList.size() - 1));
					} else if (selectedFileList.get(resourceIdList.size() - 1).getFileType() == 4) {
						System.out.println(".........最后一个上传的是形象图片，地址：" + resourceIdList.get(resourceIdList.size() - 1));
						accessUrlPersonPhoto = "" + uploadPicBean.getPictureId();
					}
					p("...........文件上传成功time:"+System.currentTimeMillis());
					sendFormDataToServer();
				} else {
					// Not done yet: the id just added is filed by its file's type, and the upload
					// of index + 1 is started.
					if (selectedFileList.get(resourceIdList.size() - 1).getFileType() == 1) {
						resourceIdList_pic.add(resourceIdList.get(resourceIdList.size() - 1));
						cancleContro.add(uploadFile(index + 1));
					} else if (selectedFileList.get(resourceIdList.size() - 1).getFileType() == 3) {
						resourceIdList_video.add(resourceIdList.get(resourceIdList.size() - 1));
						cancleContro.add(uploadFile(index + 1));
					} else if (selectedFileList.get(resourceIdList.size() - 1).getFileType() == 4) {
						cancleContro.add(uploadFile(index + 1));
						accessUrlPersonPhoto = "" + uploadPicBean.getPictureId();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			// A failed upload closes the progress dialog and ends the chain, since no next upload
			// is started; a new submit clears the ids and begins again at index 0.
			if (myAlertDialog != null && myAlertDialog.isShowing()) {
				myAlertDialog.dismiss();
			}
			showToast("上传失败");
		}
		@Override
		public void onCancelled(CancelledException cex) {
		}
		@Override
		public void onFinished() {
		}
	}

	/**
	 * Ids of every uploaded file in upload order; resourceIdList_pic and resourceIdList_video hold
	 * the subsets sent with the picture and video fields.
	 */
	private List<Integer> resourceIdList = new ArrayList<Integer>();
	private List<Integer> resourceIdList_pic = new ArrayList<Integer>();
	private List<Integer> resourceIdList_video = new ArrayList<Integer>();
	/**
	 * Combined byte size of all selected files for the current submit.
	 */
	long totalSize1 = 0;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Video results carry a Uri and become type 3 files; the photo picker returns no Uri but a
		// SELECTED_PHOTOS path list, routed by request code to the work pictures or the personal
		// photo. Results other than RESULT_OK are ignored.
		if (resultCode == RESULT_OK) {
			if (null != data && data.getData() != null) {
				Uri uri = data.getData();
				if (requestCode == VIDEO_FROM_CAMERA || requestCode == VIDEO_FROM_STORE) {
					String path = Utils.getVideoPathForUri(context, uri);
					MyFile myFile = new MyFile(path, 3);
					addSelectedFileToLayout(myFile);
				}
			} else {
				if (requestCode == CHOOSE_IMAGE_REQUEST_CODE) {
					ArrayList<String> photos = null;
					if (data != null) {
						photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
					}
					if (photos != null) {
						addAttachmentView(photos);
					}
				}else if (requestCode == CHOOSE_IMAGE_REQUEST_CODE_PHOTOPIC) {
					ArrayList<String> photos = null;
					if (data != null) {
						photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
					}
					if (photos != null) {
						addAttachmentView_Personphoto(photos);
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Each picked path is trimmed and passed on as a personal photo (type 4), compressed first
	 * when needed.
	 */
	public void addAttachmentView_Personphoto(ArrayList<String> arrayList) {
		if (arrayList != null && arrayList.size() > 0) {
			for (int i = 0; i < arrayList.size(); i++) {
				String path = arrayList.get(i).trim();
				System.out.println("addAttachmentView : " + path);
				getCompressPhoto(path);
			}
		}
	}

	/**
	 * Each picked path is trimmed and passed on as a work picture (type 1), compressed first when
	 * needed.
	 */
	public void addAttachmentView(ArrayList<String> arrayList) {
		if (arrayList != null && arrayList.size() > 0) {
			for (int i = 0; i < arrayList.size(); i++) {
				String path = arrayList.get(i).trim();
				getCompressPicture(path);
			}
		}
	}

	/**
	 * Thumbnails created for attachment rows, kept so onDestroy can recycle them; null entries are
	 * stored too and skipped there.
	 */
	private List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	/**
	 * Adds a row to the section for the file's type (1 picture, 3 video, 4 personal photo), with a
	 * thumbnail or a fallback icon, and appends the file to selectedFileList. The row is tagged
	 * with the file so a click opens the preview dialog for it. A null or missing file only shows
	 * a toast, and other types are ignored.
	 */
	private void addSelectedFileToLayout(final MyFile file) {
		if (file != null && file.exists()) {
			if (file.getFileType() == 1) {
				View v = View.inflate(this, R.layout.huodong_selected_file_item_pic, null);
				v.setTag(file);
				ImageView imageView = (ImageView) v.findViewById(R.id.image);
				Bitmap bitmap;
				try {
					bitmap = PictureUtil.fitSizeImg(file.getAbsolutePath());
					bitmaps.add(bitmap);
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
					} else {
						imageView.setImageResource(R.mipmap.icon_picture);
					}
				} catch (Exception e) {
					imageView.setImageResource(R.mipmap.icon_picture);
					e.printStackTrace();
				}
				selectedLayoutPic.addView(v);
				selectedFileList.add(file);
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showAttaDialg(v);
					}
				});
			} else if (file.getFileType() == 3) {
				View v = View.inflate(this, R.layout.huodong_selected_file_item_video, null);
				v.setTag(file);
				ImageView imageView = (ImageView) v.findViewById(R.id.image);
				Bitmap bitmap;
				try {
					// Video thumbnails use the platform micro size and can come back null, in
					// which case the video icon is shown.
					bitmap = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Video.Thumbnails.MICRO_KIND);
					bitmaps.add(bitmap);
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
					} else {
						imageView.setImageResource(R.mipmap.icon_video);
					}
				} catch (Exception e) {
					imageView.setImageResource(R.mipmap.icon_video);
					e.printStackTrace();
				}
				selectedLayoutVideo.addView(v);
				selectedFileList.add(file);
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showAttaDialg(v);
					}
				});
			}else if (file.getFileType() == 4) {
				View v = View.inflate(this, R.layout.huodong_selected_file_item, null);
				v.setTag(file);
				ImageView imageView = (ImageView) v.findViewById(R.id.image);
				Bitmap bitmap;
				try {
					bitmap = PictureUtil.fitSizeImg(file.getAbsolutePath());
					bitmaps.add(bitmap);
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
					} else {
						imageView.setImageResource(R.mipmap.icon_picture);
					}
				} catch (Exception e) {
					imageView.setImageResource(R.mipmap.icon_picture);
					e.printStackTrace();
				}
				selectedLayoutPhoto.addView(v);
				selectedFileList.add(file);
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showAttaDialg(v);
					}
				});
			}
		} else {
			showToast("无效选取");
		}
	}

	/**
	 * Keeps the tapped file and row in currentFile and currentView, which onClick uses to delete
	 * or play, and opens a bottom dialog: pictures and personal photos show a decoded preview,
	 * video shows a play button.
	 */
	private void showAttaDialg(View v) {
		currentFile = (MyFile) v.getTag();
		if (currentFile != null) {
			currentView = v;
			dialog = new Dialog(HuodongUploadWorkActivity.this, R.style.MyDialogStyleBottom);
			dialog.setContentView(R.layout.baoliao_attachment);
			btn_delete = (Button) dialog.findViewById(R.id.dialg_atta_btn_delete);
			btn_playVideo = (Button) dialog.findViewById(R.id.dialg_atta_btn_playvideo);
			btn_close = (Button) dialog.findViewById(R.id.dialg_atta_btn_close);
			iv_show = (ImageView) dialog.findViewById(R.id.dialg_atta_iv_picture);
			btn_close.setOnClickListener(this);
			btn_delete.setOnClickListener(this);
			btn_playVideo.setOnClickListener(this);
			if (currentFile.getFileType() == 1 || currentFile.getFileType() == 4) {
				btn_playVideo.setVisibility(View.GONE);
				iv_show.setVisibility(View.VISIBLE);
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize = 2;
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
	 * When PictureUtil.getFileLengh returns true the picked file is used as it is; otherwise a
	 * CompressTask makes a compressed copy first and adds that.
	 */
	public void getCompressPicture(String path) {
		if (PictureUtil.getFileLengh(path)) {
			MyFile myFile = new MyFile(path, 1);
			addSelectedFileToLayout(myFile);
		} else {
			new CompressTask(1).execute(path);
			return;
		}
	}
	/**
	 * Same as getCompressPicture, with type 4 for the personal photo.
	 */
	public void getCompressPhoto(String path) {
		if (PictureUtil.getFileLengh(path)) {
			MyFile myFile = new MyFile(path, 4);
			addSelectedFileToLayout(myFile);
		} else {
			new CompressTask(4).execute(path);
			return;
		}
	}

	/**
	 * Created by the first compression and reused by every later CompressTask.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Source path of the latest compression, written in the background and read in onPostExecute,
	 * as is compressPath below.
	 */
	private String currentPath;
	private String compressPath;

	/**
	 * Compresses one picture off the main thread and then adds it with the image type given at
	 * creation, 1 or 4.
	 */
	class CompressTask extends AsyncTask<String, Void, TaskResult> {
		int imageType;
		CompressTask(int imageType){
			this.imageType=imageType;
		}

		@Override
		protected void onPreExecute() {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(HuodongUploadWorkActivity.this);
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
				currentPath = params[0];
				Log.i("wh", "源地址==" + currentPath);
				File currentFile = new File(currentPath);
				compressPath = PictureUtil.compressImage(currentPath);
				Log.i("wh", "compressPath==" + compressPath);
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
				// An empty compressPath falls back to the original file.
				if (!TextUtils.isEmpty(compressPath)) {
					MyFile myFile = new MyFile(compressPath, imageType);
					addSelectedFileToLayout(myFile);
				} else {
					MyFile myFile = new MyFile(currentPath, imageType);
					addSelectedFileToLayout(myFile);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Handles the three buttons of the preview dialog built in showAttaDialg.
	 */
	@Override
	public void onClick(View v) {
		if (v == btn_close) {
			dialog.dismiss();
		} else if (v == btn_delete) {
			// Removing the file from selectedFileList frees its slot for canAdd and leaves it out
			// of the next upload; the row is removed from whichever section holds it.
			selectedFileList.remove(currentFile);
			dialog.dismiss();
			ViewGroup parent = (ViewGroup) currentView.getParent();
			parent.removeView(currentView);
		} else if (v == btn_playVideo) {
			dialog.dismiss();
			Intent intent = new Intent(context, VideoPlayerActivity.class);
			// The local file path is passed as the play URL.
			intent.putExtra("playUrl", currentFile.getPath());
			startActivity(intent);
		}
	}

	private void reset() {
		try {
			selectedFileList.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		// Recycles the stored thumbnails before the activity goes away.
		relaceBitmap();
		super.onDestroy();
	}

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
	 * Base for generated view ids: file fields get idNumber + index and widget fields idNumber +
	 * 100 + index, which the type 8 submit code turns back into an index.
	 */
	int idNumber=  10000;
	private SpinnerSelectListAdapter spinnerSelectAdapter;
	private SpinnerListAdapter spinnerAdapter;
	private SpinnerListAdapter pullDownSpinnerAdapter;
	private void initPullDownView(int i) {
		pullDownSpinnerAdapter = new SpinnerListAdapter(context);
		View v = View.inflate(context, R.layout.include_huodong_pull_spinner_layout, null);
		v.setTag(System.currentTimeMillis());
		TextView title_custom = (TextView) v.findViewById(R.id.pull_down_title);
		title_custom.setText(customData.get(i).getDisplayName());
		Spinner spinner = (Spinner) v.findViewById(R.id.spinner);
		spinner.setOnItemSelectedListener(new PullDownSpinnerListener(i, spinnerAdapter));
		customIdList.add(idNumber + 100 + i);
		customLayoutLevel.addView(v);
		customData3.add(customData.get(i));
	}

	/**
	 * Builds a two-level spinner row for a type 8 field: the first spinner lists the field's
	 * options, and picking one fills the second spinner with that option's related children. The
	 * slot id is reserved but set on no view, since the value is read from mapListValue at submit.
	 */
	private void initSpinnerView(int i) {
		spinnerAdapter = new SpinnerListAdapter(context);
		View v = View.inflate(context, R.layout.include_huodong_item_spinner_layout, null);
		v.setTag(System.currentTimeMillis());
		TextView title_custom = (TextView) v.findViewById(R.id.second_level_title);
		title_custom.setText(customData.get(i).getDisplayName());
		Spinner spinner = (Spinner) v.findViewById(R.id.spinner);
		Spinner spinnerSelect = (Spinner) v.findViewById(R.id.spinner_select);
		if (customData.get(i).getOptions() != null) {
			spinnerAdapter.setList(customData.get(i).getOptions());
			spinner.setAdapter(spinnerAdapter);
		}
		spinner.setOnItemSelectedListener(new SpinnerItemListener(i, spinnerSelect, spinnerAdapter));
		customIdList.add(idNumber + 100 + i);
		customLayoutLevel.addView(v);
		customData3.add(customData.get(i));
	}

	/**
	 * Stores "name,nameLevel" for the field at customData index pos, replacing any earlier choice.
	 */
	private void selectDateValueList(int pos, String name, String nameLevel) {
		String value = name + "," + nameLevel;
		mapListValue.put(pos, value);
	}

	/**
	 * Listens on the second spinner of one field; mSelectPosi is the field's customData index and
	 * mPosition the chosen first-level option.
	 */
	class SecondSpinnerItemListener implements AdapterView.OnItemSelectedListener {
		private int mSelectPosi = 0;
		private int mPosition = 0;
		private SpinnerSelectListAdapter mAdapter;
		SecondSpinnerItemListener(int selectPosi, int positio,SpinnerSelectListAdapter adapter) {
			this.mSelectPosi = selectPosi;
			this.mPosition = positio;
			this.mAdapter=adapter;
		}
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
			List<GetCansaiFormData.OptionItem> optionItemsList = customData.get(mSelectPosi).getOptions();
			List<GetCansaiFormData.OptionRelativeChildren> optionRelativeChildren = optionItemsList.get(mPosition).getRelativeChildren();
			String selectedtitle = optionRelativeChildren.get(position).getRelatedOption();
			// Only a non-empty related option is recorded, together with the first-level option's
			// related title; an empty one leaves the earlier value in mapListValue.
			if (!TextUtils.isEmpty(selectedtitle)) {
				String relatedtitle = optionItemsList.get(mPosition).getRelatedTitle();
				selectDateValueList(mSelectPosi, relatedtitle, selectedtitle);
				mAdapter.setSelectposition(position);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
	
	/**
	 * On each first-level pick, a new second-level adapter and listener are made and the children
	 * of the picked option are loaded, so the second spinner always matches the current first
	 * choice.
	 */
	class SpinnerItemListener implements AdapterView.OnItemSelectedListener {
		private int selectPosi = 0;
		private Spinner spinnerSelect;
		private SpinnerListAdapter madapter;
		SpinnerItemListener(int positio,Spinner mspinnerSelect,SpinnerListAdapter adapter) {
			this.selectPosi = positio;
			this.spinnerSelect=mspinnerSelect;
			this.madapter = adapter;
		}

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
			List<GetCansaiFormData.OptionItem> optionItemsList = customData.get(selectPosi).getOptions();
			madapter.setSelectposition(position);
			spinnerSelectAdapter=new SpinnerSelectListAdapter(context);
			spinnerSelect.setOnItemSelectedListener(new SecondSpinnerItemListener(selectPosi, position, spinnerSelectAdapter));
			spinnerSelectAdapter.setList(optionItemsList.get(position).getRelativeChildren());
			spinnerSelect.setAdapter(spinnerSelectAdapter);
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
	
	class PullDownSpinnerListener implements AdapterView.OnItemSelectedListener {
		private int selectPosi = 0;
		private SpinnerListAdapter madapter;
		PullDownSpinnerListener(int positio, SpinnerListAdapter adapter) {
			this.selectPosi = positio;
			this.madapter = adapter;
		}
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
			List<GetCansaiFormData.OptionItem> optionItemsList = customData.get(selectPosi).getOptions();
			String selectedtitle = optionItemsList.get(position).getRelatedTitle();
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
}
