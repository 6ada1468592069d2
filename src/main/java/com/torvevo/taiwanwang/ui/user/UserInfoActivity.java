/*
 * Shows and edits the signed-in user's profile: nickname, avatar, gender, email, region, phone
 * binding and the icons of linked third-party accounts. On creation it loads the stored User and
 * fills the views, and if the user is logged in it asks the server whether the avatar and nickname
 * may be changed. That reply enables or keeps locking those two controls and toasts their review
 * status. Edits wait in fields until the header confirm button checks them, sends them in one
 * Api.completeUserInfo call and writes the user back through SharedUser. The avatar runs camera or
 * gallery, then a square crop, then a JPEG upload; phone binding is a chain of inner dialogs that
 * ends in boundMobilephone.
 */
package com.torvevo.taiwanwang.ui.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.base.App;
import com.torvevo.taiwanwang.bean.Result;
import com.torvevo.taiwanwang.bean.SharedUser;
import com.torvevo.taiwanwang.bean.ThirdPlatform;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.listener.CallBack;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.user.listeners.OnAreaPickedListener;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.MyChangeAvatarDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_userinfo)
public class UserInfoActivity extends BaseActivity {

	@ViewInject(R.id.usergenderselect)
	private LinearLayout usergenderselect;
	@ViewInject(R.id.changeUserAvatar)
	RelativeLayout changeUserAvatar;
	@ViewInject(R.id.changeUserEmail)
	private RelativeLayout changeUserEmail;
	@ViewInject(R.id.changeUserArea)
	private RelativeLayout changeUserArea;
	@ViewInject(R.id.changeUserAddress)
	private RelativeLayout changeUserAddress;

	@ViewInject(R.id.user_info_userAvatar)
	private ImageView user_info_userAvatar;
	@ViewInject(R.id.changeUserNick_Edit)
	private EditText changeUserNick_Edit;
	@ViewInject(R.id.changeUserEmail_Edit)
	private EditText changeUserEmail_Edit;

	@ViewInject(R.id.changeUserEmail_divideline)
	private View changeUserEmail_divideline;
	@ViewInject(R.id.changeUserAddress_divideline)
	private View changeUserAddress_divideline;
	@ViewInject(R.id.user_info_userArea_divideline)
	private View changeUserArea_divideline;
	@ViewInject(R.id.completeData_Text)
	private TextView completeData_Text;

	@ViewInject(R.id.male_Text)
	private TextView male_Text;
	@ViewInject(R.id.female_Text)
	private TextView female_Text;
	@ViewInject(R.id.unknowGender_Text)
	private TextView unknowGender_Text;

	@ViewInject(R.id.user_info_userArea)
	private TextView userInfoUserArea;
	@ViewInject(R.id.userAddressAdd)
	private TextView userAddressAdd;

	@ViewInject(R.id.userHeaderBackIcon)
	private ImageView userHeaderBackIcon;
	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;

	@ViewInject(R.id.huodong_uploadwork_ok)
	private ImageView submitUserInfo;

	@ViewInject(R.id.bind_third_platform_layout)
	private ViewGroup bindThirdPlatformLayout;

	@ViewInject(R.id.bindPhone_text)
	private TextView bindPhone_text;

	@ViewInject(R.id.tv_invitationCode)
	private TextView invitationCode_text;

	@ViewInject(R.id.user_icon_weixin)
	private ImageView iconWeixin;

	@ViewInject(R.id.user_icon_qq)
	private ImageView iconQQ;

	@ViewInject(R.id.user_icon_weibo)
	private ImageView iconWeibo;

	private String invitationCode;

	/**
	 * Whether the "complete data" section is expanded; onClick reads it to decide which way to
	 * toggle, then flips it.
	 */
	private boolean isCompleteDataOpen = false;

	/**
	 * Shared in-memory profile: the permission reply overwrites its name, photo URL and picture
	 * id, the avatar upload sets its picture id, and completeUserInfo copies the edited fields
	 * into it before saving.
	 */
	private User user;
	/**
	 * Gender in the string form produced by User.Sex.valueStr(); gender clicks change it and
	 * completeUserInfo sends it.
	 */
	private String userGender;
	private String userEmail;
	private String userNick;
	private SharedUser sharedUser;

	/**
	 * The three region parts are set from the stored user or from the area picker and are sent
	 * separately on submit; belongArea is only their concatenation for display.
	 */
	private String belongProvince;
	private String belongCity;
	private String belongCounty;
	private String belongArea;
	/**
	 * Holds a theme style id at first, then the matching primary color resource id;
	 * setUserGenderUi paints with it.
	 */
	private int currThemeColor;
	private String userphone;

	// 上传用户自定义头像
	private static final int CHOOSE_USERAVATAR_DIALOG = 1;
	/**
	 * Camera output file; onActivityResult passes it to the crop step after a photo is taken.
	 */
	private File userAvatarFile;
	private MyChangeAvatarDialog myChangeAvatarDialog;
	// 上传相机拍的图片
	private static final int AVATAR_FROM_TAKEPIC = 2;
	// 上传选择的图片
	private static final int AVATAR_FROM_CHOOSEPIC = 3;
	// 照片的矩形裁剪处理
	private static final int CUT_PHOTO = 4;
	// 绑定手机
	private static final int BINDPHONE = 5;
	// 待上传的头像文件
	private File userAvatarFileUrl = null;
	/**
	 * Path of the JPEG that uploadUserAvatarTask sends; createFiles sets it, so it must run before
	 * each upload.
	 */
	private String userAvatarPath = "";
	// 裁剪矩形返回的url
	private Uri uritempFile;
	/**
	 * Passed to MyChangeAvatarDialog when it is built; the avatar click sets it to 1 first.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置编辑框不可获取焦点

		changeUserNick_Edit.setEnabled(false);
		changeUserAvatar.setOnClickListener(null);
		userHeaderText.setText("个人设置");
		userAddressAdd.setVisibility(View.GONE);
		submitUserInfo.setVisibility(View.VISIBLE);
		sharedUser = new SharedUser(this);
		// userOnOffType is asynchronous, so the views filled below first show the stored values
		// and may be overwritten when the reply arrives.
		user = sharedUser.readUserInfo();
		userOnOffType();

		// Maps the saved theme style to its primary color, with AppTheme_blue when none is saved;
		// for example AppTheme_yellow becomes colorPrimary_yellow. This must happen before
		// initUserInfo, because setUserGenderUi paints with currThemeColor.
		currThemeColor = ConfigKeep.getThemeStyle(R.style.AppTheme_blue);
		if (currThemeColor == R.style.AppTheme) {
			currThemeColor = R.color.colorPrimary;
		} else if (currThemeColor == R.style.AppTheme_blue) {
			currThemeColor = R.color.colorPrimary_blue;
		} else if (currThemeColor == R.style.AppTheme_yellow) {
			currThemeColor = R.color.colorPrimary_yellow;
		} else if (currThemeColor == R.style.AppTheme_write) {
			// The white theme also swaps the header text color, the confirm icon and the back
			// icon.
			currThemeColor = R.color.colorPrimary_black;
			userHeaderText.setTextColor(getResources().getColor(currThemeColor));
			submitUserInfo.setImageResource(R.mipmap.black_upload_ok);
			userHeaderBackIcon.setImageResource(R.mipmap.btn_back);
		}
		ViewUtils.setColorToCurrentTheme3(context, usergenderselect);
		// initUserInfo also runs in onResume, so at start the views are filled twice; both runs
		// read the same user object.
		initUserInfo();
	}

	/**
	 * Only runs for a logged-in user, so the nickname and avatar are never loaded for anyone else.
	 * onFinished calls initPicAndUname after success, error or cancel, so the fields are filled
	 * even when the request fails.
	 */
	private void userOnOffType() {
		if (user != null && user.isLogined()) {
			Api.getPhotoAliasInfo(user.getUserId(), new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {
					try {
						StringBuilder stringBuilder = new StringBuilder();
						JSONObject jsonObject = new JSONObject(result);
						JSONObject data = jsonObject.getJSONObject("data");
						// This local type shadows the field of the same name and is not stored; 0
						// locks and 1 unlocks, and any other value leaves the controls as they
						// are.
						int type = data.getInt("type");// 0无权限 1有修改权限
						if (type == 0) {
							changeUserNick_Edit.setEnabled(false);
							changeUserAvatar.setOnClickListener(null);
						} else if (type == 1) {
							changeUserNick_Edit.setEnabled(true);
							changeUserAvatar.setOnClickListener(onChangeUserAvatarClick);
						}
						String photoCode = data.getString("photoCode");
						String photoMessage = data.getString("photoMessage");
						String alias_code = data.getString("alias_code");
						String aliasMessage = data.getString("aliasMessage");
						String nickName = data.getString("nickName");
						String resourceUrl = data.getString("resourceUrl");
						String resourceId = data.getString("resourceId");
						// These values go only into the in-memory user; they are saved to
						// SharedUser only when the profile is submitted.
						user.setUsername(nickName);
						user.setPhotoUrl(resourceUrl);
						user.setPictureId(resourceId);
						// Code "4" adds nothing, 1 and 3 add fixed texts and 2 adds the server's
						// message. For example photoCode 3 with alias_code 1 gives one toast with
						// the avatar-pending text followed by the nickname-approved text.
						if (!photoCode.equals("4")) {
							if (photoCode.equals("1")) {
								stringBuilder.append("头像审核通过 ");
							} else if (photoCode.equals("2")) {
								stringBuilder.append(photoMessage + " ");
							} else if (photoCode.equals("3")) {
								stringBuilder.append("头像审核中 ");
							}
						}
						if (!alias_code.equals("4")) {
							if (alias_code.equals("1")) {
								stringBuilder.append("昵称审核通过");
							} else if (alias_code.equals("2")) {
								stringBuilder.append(aliasMessage);
							} else if (alias_code.equals("3")) {
								stringBuilder.append("昵称审核中");
							}
						}
						String message = stringBuilder.toString();
						if (!TextUtils.isEmpty(message))
							ToastUtils.showToast(message);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
				}

				@Override
				public void onCancelled(CancelledException cex) {
				}

				@Override
				public void onFinished() {
					initPicAndUname();
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		initUserInfo();
	}

	private void initUserInfo() {
		// Safe to call repeatedly: every view it touches is reset from the user object, and the
		// third-party icons are hidden before being shown again.
		if (user != null) {
			// userEmail is only assigned when the stored email is non-empty, so an earlier value
			// stays in the field otherwise.
			if (!TextUtils.isEmpty(user.getEmail())) {
				userEmail = user.getEmail().trim();
			}
			belongProvince = user.getProvince();
			belongCity = user.getCity();
			belongCounty = user.getCounty();
			// Parts are joined with no separator, so a province, city and county display as one
			// run of text.
			belongArea = belongProvince + belongCity + belongCounty;
			userphone = user.getPhone();
			invitationCode = user.getInvitationCode();
			userGender = user.getGender();
			setUserGenderUi(User.Sex.parse(userGender));
			if (userphone != null && userphone.length() > 0) {
				bindPhone_text.setText("手机已绑定");
			} else {
				bindPhone_text.setText("手机绑定");
			}
			if (userEmail == null || userEmail.length() == 0) {
				changeUserEmail_Edit.setHint("请输入邮箱");
			} else {
				changeUserEmail_Edit.setText(userEmail);
			}
			if (belongArea == null || belongArea.length() == 0) {
				userInfoUserArea.setText("");
			} else {
				userInfoUserArea.setText(belongArea);
			}

			// The third-party binding row is shown only to users who have a bound phone.
			if (user.isBindPhone()) {
				bindThirdPlatformLayout.setVisibility(View.VISIBLE);
			} else {
				bindThirdPlatformLayout.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(invitationCode)) {
				invitationCode_text.setText(invitationCode);
			}

			// All three icons are hidden first, so only platforms still in the list reappear on
			// each refresh.
			iconWeixin.setVisibility(View.GONE);
			iconQQ.setVisibility(View.GONE);
			iconWeibo.setVisibility(View.GONE);

			List<ThirdPlatform> list = user.getBindThirdPlatforms();
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					ThirdPlatform platform = list.get(i);
					// Null entries and entries without a platform type are skipped; other platform
					// types show no icon.
					if (platform != null && platform.getPlatformType() != null) {
						switch (platform.getPlatformType()) {
							case WeiXin:
								iconWeixin.setVisibility(View.VISIBLE);
								break;
							case QQ:
								iconQQ.setVisibility(View.VISIBLE);
								break;
							case Weibo:
								iconWeibo.setVisibility(View.VISIBLE);
								break;
						}
					}
				}
			}
		}
	}

	/**
	 * Runs from the permission request's onFinished, after the reply may have replaced the
	 * username and photo URL.
	 */
	private void initPicAndUname() {
		// 对图片的加载
		imageLoader.displayImage(user.getPhotoUrl(), user_info_userAvatar, optionsPhoto);
		userNick = user.getUsername().trim();
		if (TextUtils.isEmpty(userNick)) {
			changeUserNick_Edit.setHint("请输入昵称");
		} else {
			changeUserNick_Edit.setText(userNick);
		}
	}


	@Event(R.id.bind_third_platform_btn)
	private void onClickBindThirdPlatform(View v) {
		Intent intent = new Intent(this, ThirdPlatformBindActivity.class);
		startActivity(intent);
	}


	// 选择地址
	@Event(R.id.changeUserArea)
	private void setUserArea(View v) {
		// The picked region only updates the fields and the label; nothing is saved until the
		// profile is submitted.
		UserAddressPickerDialog mu = new UserAddressPickerDialog(UserInfoActivity.this, new OnAreaPickedListener() {
			@Override
			public void getPickedArea(String userProvince, String userCity, String userCounty) {
				belongProvince = userProvince;
				belongCity = userCity;
				belongCounty = userCounty;
				belongArea = belongProvince + belongCity + belongCounty;
				userInfoUserArea.setText(belongArea);
			}
		});
		Window window = mu.getWindow();
		window.setGravity(Gravity.BOTTOM);
		// Width, gravity and padding are set around show() so the dialog sits at the bottom at
		// full width.
		mu.show();
		window.getDecorView().setPadding(0, 0, 0, 0);
		LayoutParams lp = window.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

	}

	// 按性别刷新选择按钮
	public void setUserGenderUi(User.Sex sex) {
		switch (sex) {
			case Male:
				male_Text.setBackgroundColor(getResources().getColor(currThemeColor));
				male_Text.setTextColor(getResources().getColor(R.color.usergender_white));
				female_Text.setBackgroundColor(getResources().getColor(R.color.usergender_white));
				female_Text.setTextColor(getResources().getColor(currThemeColor));
				unknowGender_Text.setBackgroundColor(getResources().getColor(R.color.usergender_white));
				unknowGender_Text.setTextColor(getResources().getColor(currThemeColor));
				break;
			case Female:
				male_Text.setBackgroundColor(getResources().getColor(R.color.usergender_white));
				male_Text.setTextColor(getResources().getColor(currThemeColor));
				female_Text.setBackgroundColor(getResources().getColor(currThemeColor));
				female_Text.setTextColor(getResources().getColor(R.color.usergender_white));
				unknowGender_Text.setBackgroundColor(getResources().getColor(R.color.usergender_white));
				unknowGender_Text.setTextColor(getResources().getColor(currThemeColor));
				break;
			case Unknow:
				male_Text.setBackgroundColor(getResources().getColor(R.color.usergender_white));
				male_Text.setTextColor(getResources().getColor(currThemeColor));
				female_Text.setBackgroundColor(getResources().getColor(R.color.usergender_white));
				female_Text.setTextColor(getResources().getColor(currThemeColor));
				unknowGender_Text.setBackgroundColor(getResources().getColor(currThemeColor));
				unknowGender_Text.setTextColor(getResources().getColor(R.color.usergender_white));
				break;
			default:
				break;
		}
	}

	// 完善资料
	@Event(R.id.completWorkLayoutTitle)
	private void onClick(View v) {
		// Collapsing hides all three rows and shows the down arrow. Expanding shows the region and
		// address rows but keeps the email row hidden, and shows the up arrow.
		if (isCompleteDataOpen == true) {
			changeUserEmail.setVisibility(View.GONE);
			changeUserEmail_divideline.setVisibility(View.GONE);
			changeUserArea.setVisibility(View.GONE);
			changeUserArea_divideline.setVisibility(View.GONE);
			changeUserAddress.setVisibility(View.GONE);
			changeUserAddress_divideline.setVisibility(View.GONE);

			Drawable drawable = getResources().getDrawable(R.mipmap.downarrow);
			// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			completeData_Text.setCompoundDrawables(null, null, drawable, null);
		} else {
			changeUserEmail.setVisibility(View.GONE);
			changeUserEmail_divideline.setVisibility(View.GONE);
			changeUserArea.setVisibility(View.VISIBLE);
			changeUserArea_divideline.setVisibility(View.VISIBLE);
			changeUserAddress.setVisibility(View.VISIBLE);
			changeUserAddress_divideline.setVisibility(View.VISIBLE);
			Drawable drawable = getResources().getDrawable(R.mipmap.uparrow);
			// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			completeData_Text.setCompoundDrawables(null, null, drawable, null);
		}


		isCompleteDataOpen = !isCompleteDataOpen;
	}

	@Event(R.id.bindPhone_text)
	private void onBindphoneClick(View v) {
		// Users with a bound phone get only a toast; the others start the binding dialog chain.
		if (user.isBindPhone()) {
			showToast("您是手机号码注册用户，不可修改手机绑定");
		} else {
			BindPhoneDialog bindPhoneDialog = new BindPhoneDialog(this);
			bindPhoneDialog.show();
		}
	}

	// 点击返回
	@Event(R.id.userHeaderBackIcon)
	private void onClickBack(View v) {
		finish();
	}

	// 提交个人资料
	@Event(R.id.huodong_uploadwork_ok)
	private void onHeaderCompleteClick(View v) {
		// Nickname is required. Email may be empty, but a non-empty email must pass
		// Utils.isValidEmail, or saving stops with a format toast.
		userNick = changeUserNick_Edit.getText().toString().trim();
		userEmail = changeUserEmail_Edit.getText().toString().trim();
		if (TextUtils.isEmpty(userNick)) {
			showToast("请输入昵称");
		} else if (TextUtils.isEmpty(userEmail) || Utils.isValidEmail(userEmail)) {
			completeUserInfo();
		} else {
			showToast("邮箱格式不正确");
		}
	}

	private void completeUserInfo() {
		String photoUrl = user.getPhotoUrl();
		String pictureId = user.getPictureId();
		// An empty photo URL blocks saving; an empty picture id is sent as an empty string.
		if (TextUtils.isEmpty(photoUrl)) {
			ToastUtils.showToast("请重新修改头像");
		} else {
			if (TextUtils.isEmpty(pictureId)) {
				pictureId = "";
			}

			if (TextUtils.isEmpty(userNick)) {
				ToastUtils.showToast("昵称为必填项");
			} else {
				showDialog("正在保存，请稍候...");
				// Sends the user id as text and the stored phone and password together with the
				// edited nickname, gender, picture id, email and region.
				Api.completeUserInfo(user.getUserId() + "", user.getPhone(), user.getPassword(), userNick, userGender, pictureId, userEmail, belongProvince, belongCity, belongCounty, new CallBack<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							Result result = JsonParser.getResult(arg0);
							if (result.isSuccess()) {
								// Compares against the username from the permission reply; a
								// changed nickname gets a pending-review toast, and the stored
								// username is not replaced.
								if (!userNick.equals(user.getUsername())) {
									showToast("昵称需要审核才可以生效,请耐心等待");
								}
								user.setGender(userGender);
								user.setEmail(userEmail);
								user.setProvince(belongProvince);
								user.setCity(belongCity);
								user.setCounty(belongCounty);
								// 写入sp
								sharedUser.writeUserInfo(user);
								dismissDialog();
								finish();
							} else {
								dismissDialog();
							}
							showToast(result.getMsg());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						showToast("保存失败");
					}

					@Override
					public void onFinished() {
						// Runs after success or error as well, so the progress dialog is always
						// closed.
						dismissDialog();
					}
				});
			}
		}
	}

	// 选择性别
	@Event({R.id.male_Text, R.id.female_Text, R.id.unknowGender_Text})
	private void onChangeGenderClick(View v) {
		switch (v.getId()) {
			case R.id.male_Text:
				// The chosen gender is stored as its string form and parsed back to redraw the
				// buttons, so the string and the highlight always match.
				userGender = User.Sex.Male.valueStr();
				break;
			case R.id.female_Text:
				userGender = User.Sex.Female.valueStr();
				break;
			case R.id.unknowGender_Text:
				userGender = User.Sex.Unknow.valueStr();
				break;
			default:
				break;
		}
		setUserGenderUi(User.Sex.parse(userGender));
	}

	@Event(R.id.changeUserAddress)
	private void changeUserAddress(View v) {
		Intent intent = new Intent(this, UserAddressActivity.class);
		startActivity(intent);
	}


	// 更改头像
	private OnClickListener onChangeUserAvatarClick = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			type = 1;
			showDialog(CHOOSE_USERAVATAR_DIALOG);
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case CHOOSE_USERAVATAR_DIALOG:
				myChangeAvatarDialog = new MyChangeAvatarDialog(this, R.style.MyDialogStyle, new MyChangeAvatarDialog.MyDialogListener() {
					@Override
					public void onClick(View v) {
						int viewId = v.getId();
						switch (viewId) {
							case R.id.mydialog_takepic: // 拍照
								Intent intentCamera = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
								createDirAm();
								String cameraPath = "/am/useravatar.jpg";
								// The camera writes to a fixed file under external storage, kept
								// in userAvatarFile so the result can be cropped.
								userAvatarFile = new File(Environment.getExternalStorageDirectory(), cameraPath);
								intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(userAvatarFile));
								startActivityForResult(intentCamera, AVATAR_FROM_TAKEPIC);
								myChangeAvatarDialog.dismiss();
								break;
							case R.id.mydialog_choosepic: // 从相册选取照片
								Intent intentAlbumn = new Intent(Intent.ACTION_PICK, null);
								intentAlbumn.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
								startActivityForResult(intentAlbumn, AVATAR_FROM_CHOOSEPIC);
								myChangeAvatarDialog.dismiss();
								break;
							case R.id.mydialog_cancletext: // 取消更改头像
								myChangeAvatarDialog.dismiss();
								break;
							default:
								break;
						}
					}
				}, type);

				Window window = myChangeAvatarDialog.getWindow();
				window.setGravity(Gravity.BOTTOM);
				myChangeAvatarDialog.show();
				window.getDecorView().setPadding(0, 0, 0, 0);
				LayoutParams lp = window.getAttributes();
				lp.width = LayoutParams.MATCH_PARENT;
				lp.height = LayoutParams.WRAP_CONTENT;
				window.setAttributes(lp);
				break;
		}
		return super.onCreateDialog(id);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Non-OK results are ignored. A photo or gallery image goes on to the crop request, and
		// the crop result starts decoding and upload.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case AVATAR_FROM_TAKEPIC: // 拍照
					if (userAvatarFile != null)
						startPhotoZoom(Uri.fromFile(userAvatarFile));
					break;
				case AVATAR_FROM_CHOOSEPIC: // 相册选取图片
					// A gallery pick passes its content URI straight to the crop request.
					startPhotoZoom(data.getData());
					break;
				case CUT_PHOTO:
					if (data != null) {
						setAvatarToView(data);
					}
					break;
				case BINDPHONE:
					// Reads the isBindSuc extra, default false, and sets the bind label to match.
					boolean isBindSuc = data.getBooleanExtra("isBindSuc", false);
					if (isBindSuc) {
						bindPhone_text.setText("手机已绑定");
					} else {
						bindPhone_text.setText("手机绑定");
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Decodes the crop output from uritempFile, re-encodes it as JPEG at quality 100 and writes it
	 * out. createFiles must run before the upload, because it sets the path that the upload reads.
	 */
	private void setAvatarToView(Intent data) {
		if (data != null) {
			Bitmap userAvatar = null;
			try {
				userAvatar = BitmapFactory.decodeStream(getContentResolver().openInputStream(uritempFile));

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				userAvatar.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] bytes = baos.toByteArray();

				createFiles(bytes);
				uploadUserAvatarTask();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * On success it shows the returned image and stores its picture id on the user, where
	 * completeUserInfo picks it up; the photo URL is not changed and nothing is saved until
	 * submit.
	 */
	private void uploadUserAvatarTask() {
		File file = new File(userAvatarPath);
		String nodeCode = ConfigKeep.getNode().getNodeCode();
		Api.uploadUserPhoto(file, nodeCode, user.getUserId() + "", new CallBack<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					Result result = JsonParser.getResult(arg0);
					if (result.isSuccess()) {
						showToast("头像需要审核才可以生效,请耐心等待");
						JSONObject obj = JsonParser.filterData(arg0);
						String accessUrl = obj.getString("accessUrl");
						String pictureId = obj.getString("pictureId");
						ImageLoaderInterface.imageLoader.displayImage(accessUrl, user_info_userAvatar, ImageLoaderInterface.optionsPhoto);
						user.setPictureId(pictureId);
					} else {
						showToast(result.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}


	private void createFiles(byte[] bytes) {
		createDirAm();
		// Always the same path, so each new avatar overwrites the previous file.
		String pathPhotouser = "/sdcard/am/userphoto.jpg";
		userAvatarFileUrl = new File(pathPhotouser);
		userAvatarPath = pathPhotouser;

		try {
			FileOutputStream fos = new FileOutputStream(userAvatarFileUrl);
			fos.write(bytes);
			fos.flush();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks the system crop activity for a 1:1 crop scaled to 300 by 300 and written as JPEG to
	 * small.jpg under external storage; the URI is kept for the CROP_PHOTO result.
	 */
	private void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX , aspectY :宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX , outputY : 裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + "small.jpg");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, CUT_PHOTO);
	}

	// 判断是否有标记的文件夹没有则创建
	private void createDirAm() {
		// Creates the folder that both the camera output and the upload file are written into.
		String destDirName = "/sdcard/am";
		File dir = new File(destDirName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * First binding step: it reads a phone number and asks the server whether it exists. A reply
	 * of 1 leads to the auth-code dialog for a new number, and any other reply leads to the
	 * number-exists dialog.
	 */
	class BindPhoneDialog extends Dialog {

		@ViewInject(R.id.edit_phone)
		private EditText editPhone;

		BindPhoneDialog(Context context) {
			super(context, R.style.InputDialog);
			setCanceledOnTouchOutside(false);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// context is the activity's field, since the enclosing dialogs are inner classes of
			// the activity.
			View view = View.inflate(context, R.layout.dialog_user_bind_phone, null);
			setContentView(view);
			// Injecting after setContentView binds this dialog's @ViewInject fields and @Event
			// handlers to the inflated view.
			x.view().inject(this, view);
		}

		@Event(R.id.btn_next)
		private void onClickNext(View v) {
			final String phone = editPhone.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				ToastUtils.showToast("请输入手机号");
			} else {
				showProgressDialog("请稍候...");
				Api.isMobilePhoneExist(phone, new CallBack<String>() {
					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						try {
							JSONObject jsonObject = new JSONObject(result);
							int resultCode = jsonObject.getInt("suc");
							if (1 == resultCode) {
								BindPhoneInputAuthCodeDialog dialog = new BindPhoneInputAuthCodeDialog(UserInfoActivity.this);
								dialog.setPhone(phone);
								dialog.setExist(false);
								dialog.show();
							} else {
								BindPhoneExitDialog dialog = new BindPhoneExitDialog(UserInfoActivity.this);
								dialog.setPhone(phone);
								dialog.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinished() {
						super.onFinished();
						dismissProgressDialog();
						// The dialog closes after any outcome, including errors, once the next
						// dialog has been opened.
						dismiss();
					}
				});
			}
		}
	}

	/**
	 * Second binding step: it sends an SMS code with a countdown and collects it. exist true means
	 * the number already has an account and is bound directly; false leads to setting a password.
	 */
	class BindPhoneInputAuthCodeDialog extends Dialog {

		private static final int DEFAULT_WAIT_TIME = 60;// 等待60秒
		private static final int WHAT_REFRESH_TIME = 0x01;

		@ViewInject(R.id.btn_send_auth_code)
		private TextView btnSendAuthCode;
		@ViewInject(R.id.edit_auth_code)
		private EditText editAuthCode;
		@ViewInject(R.id.btn_next)
		private TextView btnNext;

		private String phone;
		private boolean exist;

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public void setExist(boolean exist) {
			this.exist = exist;
		}

		BindPhoneInputAuthCodeDialog(Context context) {
			super(context, R.style.InputDialog);
			setCanceledOnTouchOutside(false);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			View view = View.inflate(context, R.layout.dialog_user_bind_phone_input_authcode, null);
			setContentView(view);
			x.view().inject(this, view);
			// exist must be set before show(), because this dialog reads it here to label the next
			// button.
			if (exist) {
				btnNext.setText("确认绑定");
			} else {
				btnNext.setText("下一步");
			}
		}

		@Event(R.id.btn_send_auth_code)
		private void onClickSendAuthCode(View v) {
			// The button is disabled during the countdown, so a click then sends nothing; a failed
			// request enables it again.
			if (btnSendAuthCode.isEnabled()) {
				String nodeCode = ConfigKeep.getNodeCode();
				showProgressDialog("正在发送验证码...");
				Api.getAuthCode(phone, nodeCode, new CallBack<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							Result resultObj = JsonParser.getResult(result);
							if (resultObj.isSuccess()) {
								showToast("短信验证码已发送至:" + phone);
								// Starts the countdown at once with 60 as the starting value.
								startTiming(DEFAULT_WAIT_TIME, 0);
							} else {
								showToast(resultObj.getMsg());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinished() {
						super.onFinished();
						dismissProgressDialog();
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
						if (btnSendAuthCode != null) {
							btnSendAuthCode.setEnabled(true);
						}
					}
				});
			}
		}

		/**
		 * Each message lowers arg1 by one and reposts after 1000 ms. Starting from 60 the label
		 * shows 59s down to 1s, and when the value reaches 0, about 59 seconds later, it resets
		 * the text and enables the button.
		 */
		private Handler handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case WHAT_REFRESH_TIME:
						int time = msg.arg1;
						time -= 1;
						TextView tv = (TextView) msg.obj; //通过obj传入tv
						if (time == 0) {
							tv.setText("获取验证码");
							tv.setEnabled(true);
							return false;
						}
						tv.setText(String.format("(%ds)", time));
						tv.setEnabled(false);
						startTiming(time, 1000);
						break;
				}
				return false;
			}
		});

		private void startTiming(int s, int delay) {
			Message msg = handler.obtainMessage(WHAT_REFRESH_TIME);
			msg.arg1 = s;
			// The button travels in msg.obj, so the handler updates it without touching the field.
			msg.obj = btnSendAuthCode;
			handler.sendMessageDelayed(msg, delay);
		}

		@Event(R.id.btn_next)
		private void onClickNext(View v) {
			String authCode = editAuthCode.getText().toString();
			if (TextUtils.isEmpty(authCode)) {
				ToastUtils.showToast("请输入短信验证码");
			} else {
				dismiss();
				// Existing numbers bind with a null password; new numbers first go to the password
				// dialog with the code passed along.
				if (exist) {
					boundMobilephone(phone, exist, authCode, null);
				} else {
					BindPhoneSetPwdDialog dialog = new BindPhoneSetPwdDialog(UserInfoActivity.this);
					dialog.setPhone(phone);
					dialog.setAuthCode(authCode);
					dialog.setExist(exist);
					dialog.show();
				}
			}
		}
	}

	/**
	 * Final step for a new number: both password fields must be non-empty and equal, and the first
	 * is sent with the phone and auth code.
	 */
	class BindPhoneSetPwdDialog extends Dialog {

		private String phone;
		private String authCode;
		private boolean exist;

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public void setExist(boolean exist) {
			this.exist = exist;
		}

		public void setAuthCode(String authCode) {
			this.authCode = authCode;
		}

		@ViewInject(R.id.edit_pwd)
		private EditText editPwd;
		@ViewInject(R.id.edit_pwd2)
		private EditText editPwd2;

		BindPhoneSetPwdDialog(Context context) {
			super(context, R.style.InputDialog);
			setCanceledOnTouchOutside(false);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			View view = View.inflate(context, R.layout.dialog_user_bind_phone_set_pwd, null);
			setContentView(view);
			x.view().inject(this, view);
		}


		@Event(R.id.btn_bind)
		private void onClickBind(View v) {

			String pwd1 = editPwd.getText().toString();
			String pwd2 = editPwd2.getText().toString();
			if (TextUtils.isEmpty(pwd1)) {
				ToastUtils.showToast("请输入密码");
			} else if (TextUtils.isEmpty(pwd2)) {
				ToastUtils.showToast("请再次输入密码");
			} else if (!pwd1.equals(pwd2)) {
				ToastUtils.showToast("两次输入密码不一致");
			} else {
				dismiss();
				boundMobilephone(phone, exist, authCode, pwd1);
			}
		}
	}

	/**
	 * 绑定手机
	 *
	 * @param phone
	 * @param exist
	 * @param authCode
	 * @param pwd
	 */
	public void boundMobilephone(String phone, boolean exist, String authCode, String pwd) {

		// Uses the User singleton, not the activity's user field, and needs a valid third-party
		// platform whose openid and platform type value are sent along.
		User user = User.getInstance();
		ThirdPlatform thirdPlatform = user.getFirstValidThirdPlatform();

		if (thirdPlatform == null) {
			ToastUtils.showToast("当前没有绑定第三方账户");
		} else {
			String openid = thirdPlatform.getOpenid();
			int type = thirdPlatform.getPlatformType().value();

			showProgressDialog("正在绑定,请稍候...");
			Api.boundMobilephone(phone, openid, ConfigKeep.getNodeCode(), exist, authCode, pwd, type, new CallBack<String>() {
				@Override
				public void onSuccess(String result) {
					super.onSuccess(result);
					// suc 0 means a wrong code and 1 means bound, after which the user is logged
					// out and the activity closes; any other value shows no toast.
					int suc = JsonParser.boundOrRemoveBoundOpenid(result);
					if (suc == 0) {
						ToastUtils.showToast("验证码错误");
					} else if (suc == 1) {
						ToastUtils.showToast("绑定成功,需重新登录");
						User.logout(App.getInstance());
						if (UserInfoActivity.this != null) {
							UserInfoActivity.this.finish();
						}
					}
				}

				@Override
				public void onFinished() {
					dismissProgressDialog();
					super.onFinished();
				}
			});
		}

	}

	// 手机号已被注册
	class BindPhoneExitDialog extends Dialog {

		private String phone;

		public void setPhone(String phone) {
			this.phone = phone;
		}

		/**
		 * Shown when the number already has an account; continuing restarts the auth-code step
		 * with exist set to true.
		 */
		BindPhoneExitDialog(Context context) {
			super(context, R.style.CommonDialog);
			setCanceledOnTouchOutside(false);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			View view = View.inflate(context, R.layout.dialog_user_phone_exist, null);
			setContentView(view);
			x.view().inject(this, view);
		}

		@Event(R.id.btn_cancel)
		private void onClickCancel(View v) {
			dismiss();
		}

		@Event(R.id.btn_next)
		private void onClickNext(View v) {
			// This dialog closes first, then the auth-code dialog opens; with exist true it binds
			// directly after the code with no password step.
			dismiss();
			BindPhoneInputAuthCodeDialog dialog = new BindPhoneInputAuthCodeDialog(UserInfoActivity.this);
			dialog.setPhone(phone);
			dialog.setExist(true);
			dialog.show();
		}
	}
}
