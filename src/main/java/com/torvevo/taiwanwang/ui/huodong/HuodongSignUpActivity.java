/*
 * Runs the sign-up screen for one event: it loads the event's sign-up form from the server, builds
 * an input view for each custom field, checks the input and submits it. onCreate calls initView,
 * which reads the intent extras and fills in the user's name and phone, and then initData, which
 * fetches the form model; initFormModel then sorts the custom fields and inflates their views.
 * Each handled field is appended to customData3, and its generated view id is appended to
 * customIdList at the same index, so the submit code finds each field's view through that shared
 * index. The sign-up tap checks the fixed fields and then the custom ones, and upLoadToJoinData
 * sends one value per field as JSON; a raffle chance may follow. The code tap first asks whether
 * this phone has already signed up; only if it has not does it start a 90-second countdown and
 * request a code.
 */
package com.torvevo.taiwanwang.ui.huodong;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.base.CallbackInterface1;
import com.torvevo.taiwanwang.ui.dialog.ObtainRaffleDialog;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.handler.ShakeChanceHandler;
import com.torvevo.taiwanwang.ui.huodong.bean.BaomingBean;
import com.torvevo.taiwanwang.ui.huodong.bean.GetBaomingFormData;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 活动报名界面
 * 
 * @ClassName: HuodongSignUpActivity
 */
@ContentView(R.layout.activity_huodongsignup)
public class HuodongSignUpActivity extends BaseActivity {

	/**
	 * Starts as an empty model and is replaced by the parsed server response once the form loads.
	 */
	private GetBaomingFormData baomingForm;
	private String username;
	private String useremail = "";
	private String userphone;
	private String userphonecode;
	/**
	 * Taken from the "activityId" intent extra, or 0 when the extra is absent; every request on
	 * this screen is keyed by it.
	 */
	private int activityId;
	/**
	 * Rebuilt on every submit, so a retried submit does not carry items from the attempt before.
	 */
	private List<BaomingBean.ValueListItem> valueList;
	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.userAddressAdd)
	private TextView userAddressAdd;
	@ViewInject(R.id.huodong_signup_username)
	private TextView huodong_signup_username;
	@ViewInject(R.id.huodong_signup_userphone)
	private EditText huodong_signup_userphone;
	@ViewInject(R.id.huodong_signup_getphonecode)
	private TextView huodong_signup_getphonecode;
	@ViewInject(R.id.huodong_signup_inputphonecode)
	private EditText huodong_signup_inputphonecode;
	@ViewInject(R.id.huodong_signup_useremail)
	private EditText huodong_signup_useremail;

	@ViewInject(R.id.huodong_signup_btn)
	private TextView huodong_signup_btn;

	/**
	 * A value of 0, including a missing extra, skips the raffle step after a successful sign-up;
	 * any positive value asks for a draw chance.
	 */
	private int signUpRaffleId;

	private User user;
	/**
	 * The custom fields the server sent, sorted in place by initFormModel.
	 */
	private List<GetBaomingFormData.CustomItem> customData;
	/**
	 * The view id for each entry of customData3 at the same index; submit code looks views up only
	 * through this list.
	 */
	private List<Integer> customIdList;
	/**
	 * The custom fields in the order they were handled, kept parallel to customIdList.
	 */
	private List<GetBaomingFormData.CustomItem> customData3;

	Gson gson = new Gson();
	@ViewInject(R.id.lin_sign_bm_top)
	private LinearLayout bm_top;
	@ViewInject(R.id.lin_sign_rm_top)
	private LinearLayout rm_top;
	@ViewInject(R.id.lin_sign_default_top)
	private LinearLayout default_top;
	@ViewInject(R.id.loading_layout)
	private RelativeLayout loading_layout;
	@ViewInject(R.id.btn_reload_huodong)
	private TextView btn_reload;
	@ViewInject(R.id.layout_zidingyi)
	private ViewGroup customLayout;
	/**
	 * Base for generated view ids. A field at sorted index i that gets a view receives id 15000 +
	 * 100 + i, so index 2 gives 15102; a field of unknown type is recorded with 15000 + i.
	 */
	int idNumber = 15000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	private void initView() {
		userHeaderText.setText("马上报名");
		userAddressAdd.setVisibility(View.GONE);
		user = User.getInstance();

		activityId = getIntent().getIntExtra("activityId", 0);
		signUpRaffleId = getIntent().getIntExtra("signUpRaffleId", 0);

		ViewUtils.setColorToCurrentTheme(context, huodong_signup_btn);

		// Without a user instance the name and phone stay empty, and the submit checks then stop
		// on the empty name.
		if (null != user) {
			huodong_signup_username.setText(user.getUsername());
			huodong_signup_userphone.setText(user.getPhone());
		}

	}

	private void initData() {
		// The spinner stays visible until onFinished. The reload button appears only in onError.
		loading_layout.setVisibility(View.VISIBLE);
		btn_reload.setVisibility(View.GONE);
		this.baomingForm = new GetBaomingFormData();
		Api.getApplyMemberModelByActivityId(this.activityId, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject object = new JSONObject(result);
					// "suc" is compared as the string "1"; any other value shows the server's
					// message and builds no form.
					if (object.getString("suc").equals("1")) {
						// initFormModel runs inside this try block, so a null custom list makes
						// Collections.sort throw, and the catch turns that into the "表单加载失败"
						// toast.
						baomingForm = gson.fromJson(JsonParser.filterData(result).toString(),
								GetBaomingFormData.class);
						customData = baomingForm.getCustom();
						initFormModel();

					} else {
						showToast(object.getString("message"));
					}

				} catch (Exception e) {
					e.printStackTrace();
					showToast("表单加载失败");
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				btn_reload.setVisibility(View.VISIBLE);
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
				// Runs after success, error and cancel alike, so the spinner never stays up.
				loading_layout.setVisibility(View.GONE);
			}
		});
	}

	private void initFormModel() {
		customIdList = new ArrayList<Integer>();
		customIdList.clear();
		customData3 = new ArrayList<GetBaomingFormData.CustomItem>();
		// Relies on CustomItem's own ordering; the order chosen there is the order of both the
		// views and the submitted values.
		Collections.sort(customData);

		for (int i = 0; i < customData.size(); i++) {
			if (customData.get(i).getCustomType() == 1) {
				initSingleText(i); //单行文本
				continue;
			} else if (customData.get(i).getCustomType() == 2) {
				initMultiLineText(i);
				continue;
			} else if (customData.get(i).getCustomType() == 3) {
				initRadioButton(i);
				continue;
			} else if (customData.get(i).getCustomType() == 4) {
				initCheckbox(i);
				continue;
			}
			// Only reached for a type outside 1 to 4. That type gets an id and a customData3 entry
			// here but no view.
			customIdList.add(idNumber + i);
			customData3.add(customData.get(i));
		}

	}

	private void initSingleText(int i) {
		// The single-line, multi-line and radio builders repeat one pattern: inflate a row, give
		// the input view a computed id, record that id and the item, mark it required if needed,
		// then attach the row to customLayout.
		View v = View.inflate(context, R.layout.huodong_singletext, null);
		v.setTag(System.currentTimeMillis());
		TextView title_custom = (TextView) v.findViewById(R.id.tv_title_huodong_custom);
		TextView tv_required = (TextView) v.findViewById(R.id.tv_required);
		EditText content_custom = (EditText) v.findViewById(R.id.tv_content_huodong_custom);
		// The input gets a known id so the submit code can reach it with findViewById; ids repeat
		// only if two fields share an index.
		content_custom.setId(idNumber + 100 + i);
		customIdList.add(idNumber + 100 + i);

		// The marker follows IsRequired(), while the submit checks read getRequired() == 1.
		if (customData.get(i).IsRequired()) {
			tv_required.setVisibility(View.VISIBLE);
		} else {
			tv_required.setVisibility(View.GONE);
		}
		title_custom.setText(customData.get(i).getDisplayName());
		content_custom.setHint(customData.get(i).getHelp());
		customLayout.addView(v);
		customData3.add(customData.get(i));
	}

	private void initMultiLineText(int i) {
		View v = View.inflate(context, R.layout.huodong_multiline_text, null);
		v.setTag(System.currentTimeMillis());

		TextView title_custom = (TextView)		v.findViewById(R.id.tv_title_huodong_custom);
		TextView tv_required = (TextView)		v.findViewById(R.id.tv_required);
		EditText content_custom = (EditText) v.findViewById(R.id.tv_content_huodong_custom);
		content_custom.setId(idNumber + 100 + i);
		customIdList.add(idNumber + 100 + i);

		if (customData.get(i).IsRequired()) {
			tv_required.setVisibility(View.VISIBLE);
		} else {
			tv_required.setVisibility(View.GONE);
		}
		title_custom.setText(customData.get(i).getDisplayName());
		content_custom.setHint(customData.get(i).getHelp());
		customLayout.addView(v);
		customData3.add(customData.get(i));
	}

	private void initRadioButton(int i) {
		View v = View.inflate(context, R.layout.huodong_radiogroup, null);
		v.setTag(System.currentTimeMillis());

		TextView title_custom = (TextView)		v.findViewById(R.id.tv_title_huodong_custom_rg);
		TextView tv_required = (TextView)		v.findViewById(R.id.tv_required);
		RadioGroup content_custom = (RadioGroup) v.findViewById(R.id.tv_content_huodong_custom_rg);
		// The id goes on the RadioGroup itself, so the submit code reads the checked button from
		// the group.
		content_custom.setId(idNumber + 100 + i);
		customIdList.add(idNumber + 100 + i);

		if (customData.get(i).IsRequired()) {
			tv_required.setVisibility(View.VISIBLE);
		} else {
			tv_required.setVisibility(View.GONE);
		}
		title_custom.setText(customData.get(i).getDisplayName());

		List<GetBaomingFormData.OptionItem> options=customData.get(i).getOptions();
		if(options!=null) {
			for (GetBaomingFormData.OptionItem option : options) {
				// The button is created without an id. RadioGroup gives a child without an id a
				// generated one when it is added, which is why check() below comes after addView.
				RadioButton tempButton = new RadioButton(this);
				int selectState = option.getIsDefault();

				tempButton.setButtonDrawable(R.drawable.huodong_radiobutton_bg_selector);
				// setPadding takes pixels, so the 80 px gap beside the drawable is not scaled by
				// screen density.
				tempButton.setPadding(80, 0,
						0, 0);
				tempButton.setText(option.getLabel());
				content_custom.addView(tempButton, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// When several options are marked as default, each check() replaces the one
				// before, so the last default option stays selected.
				if (selectState == 1) {
					content_custom.check(tempButton.getId());
				}
			}
		}
		// The group is attached to the form whether or not options exist. The item is added
		// to customData3 in either case.
		customLayout.addView(v);

		customData3.add(customData.get(i));
	}

	private void initCheckbox(int i) {
		View v = View.inflate(context, R.layout.huodong_checkbox, null);
		v.setTag(System.currentTimeMillis());

		TextView title_custom = (TextView)	v.findViewById(R.id.tv_title_huodong_custom);
		TextView tv_required = (TextView)		v.findViewById(R.id.tv_required);
		ViewGroup checkboxes = (ViewGroup) v
				.findViewById(R.id.layout_zidingyi_checkbox);
		// The id goes on the container, and the submit code walks its children as CheckBoxes.
		checkboxes.setId(idNumber + 100 + i);
		customIdList.add(idNumber + 100 + i);
		if (customData.get(i).IsRequired()) {
			tv_required.setVisibility(View.VISIBLE);
		} else {
			tv_required.setVisibility(View.GONE);
		}
		title_custom.setText(customData.get(i).getDisplayName());

		List<GetBaomingFormData.OptionItem> options=customData.get(i).getOptions();
		if(options!=null) {

			for (GetBaomingFormData.OptionItem option : options) {
				CheckBox checkBox = new CheckBox(this);

				int selectState = option.getIsDefault();
				checkBox.setButtonDrawable(R.drawable.huodong_checkbox_selector);
				checkBox.setPadding(80, 0,
						0, 0);
				checkBox.setText(option.getLabel());
				checkboxes.addView(checkBox, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// Unlike the radio group, any number of default options start checked here.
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

	/**
	 * xUtils binds this handler to the three listed view ids, and the switch tells the taps apart.
	 */
	@Event({ R.id.huodong_signup_btn, R.id.huodong_signup_getphonecode, R.id.btn_reload_huodong })
	private void onSignupClicked(View view) {
		switch (view.getId()) {
		case R.id.huodong_signup_btn:
			username = huodong_signup_username.getText().toString().trim();
			userphone = huodong_signup_userphone.getText().toString().trim();
			userphonecode = huodong_signup_inputphonecode.getText().toString().trim();
			if (TextUtils.isEmpty(username)) {
				showToast("请填写姓名");
				return;
			}

			if (TextUtils.isEmpty(userphone)) {
				showToast("请填写联系电话");
				return;
			}

			if (!Utils.isAllMobileNumber(userphone)) {
				showToast("联系电话格式不正确");
				return;
			}

			// The code is only checked for being non-empty; whether it is correct is left to the
			// server.
			if (TextUtils.isEmpty(userphonecode)) {
				showToast("请填写验证码");
				return;
			}

			// customData3 stays null until the form has loaded, so a tap before then returns
			// without any message.
			if (customData3 == null) {
				return;
			}

			for (int i = 0; i < customData3.size(); i++) {
				if (customData3.get(i).getCustomType() == 1
						|| customData3.get(i).getCustomType() == 2) {
					// The index i into customData3 is also the index into customIdList, which is
					// what finds this field's view.
					EditText et = (EditText) findViewById(customIdList.get(i));
					String text = et.getText().toString().trim();
					if (customData3.get(i).getRequired() == 1 && TextUtils.isEmpty(text)) {
						showToast(customData3.get(i).getDisplayName()  + "是必填选项，不能为空");
						return;
					}
					continue;
				} else if (customData3.get(i).getCustomType() == 3) {
					if (customData3.get(i).getRequired() == 1) {

						RadioGroup content_custom = (RadioGroup) findViewById(customIdList
								.get(i));
						// With nothing selected, getCheckedRadioButtonId returns -1 (View.NO_ID),
						// and findViewById(-1) returns null, which triggers the toast.
						RadioButton radioButton = (RadioButton) findViewById(content_custom
								.getCheckedRadioButtonId());
						if (radioButton == null) {
							showToast(customData3.get(i).getDisplayName() + "是必选选项，不能为空");
							return;
						}
					}
					continue;
				} else if (customData3.get(i).getCustomType() == 4) {
					ViewGroup viewGroup = (ViewGroup) findViewById(customIdList.get(i));
					if (customData3.get(i).getRequired() == 1) {
						CheckBox checkBox;
						boolean viewGroupFlag = false;
						// A single checked box is enough; the loop does not stop early, but the
						// result is the same.
						for (int j = 0; j < viewGroup.getChildCount(); j++) {
							checkBox = (CheckBox) viewGroup.getChildAt(j);
							if (checkBox.isChecked()) {
								viewGroupFlag = true;
							}

						}
						if (!viewGroupFlag) {
							showToast(customData3.get(i).getDisplayName() + "是必选选项，不能为空");
							return;

						}
					}
					continue;
				}

			}
			valueList = new ArrayList<>();

			upLoadToJoinData();

			break;
		// The phone number is checked here as well, because the code request goes to the number
		// now in the field.
		case R.id.huodong_signup_getphonecode:
			userphone = huodong_signup_userphone.getText().toString().trim();
			if (TextUtils.isEmpty(userphone)) {
				showToast("手机号码不能为空");
				return;
			}
			if (!Utils.isAllMobileNumber(userphone)) {
				showToast("手机号码格式不正确");
				return;
			}
			getApplyStatusByActivityIdAndPhone();
			break;
		case R.id.btn_reload_huodong:
			initData();
			break;

		}
	}
	/**
	 * A single field that is overwritten for each item; every iteration stores a new instance in
	 * valueList.
	 */
	private BaomingBean.ValueListItem item1;
	private void upLoadToJoinData() {

		for (int i = 0; i < customData3.size(); i++) {
			// ValueListItem is an inner class, so each item needs its own BaomingBean instance to
			// create it.
			item1 = new BaomingBean(). new ValueListItem();
			if (customData3.get(i).getCustomType() == 1
					|| customData3.get(i).getCustomType() == 2) {
				// The UUID and the type are sent as strings, built by concatenating with "".
				item1.setCustomUUID(""+customData3.get(i).getCustomUUID());
				item1.setType("" + customData3.get(i).getCustomType());
				EditText et = (EditText) findViewById(customIdList.get(i));
				String text = et.getText().toString().trim();
				item1.setValue(text);
			} else if (customData3.get(i).getCustomType() == 3) {

				item1.setCustomUUID(""+customData3.get(i).getCustomUUID());
				item1.setType("" + customData3.get(i).getCustomType());
				RadioGroup content_custom = (RadioGroup) findViewById(customIdList
						.get(i));
				RadioButton radioButton = (RadioButton) findViewById(content_custom
						.getCheckedRadioButtonId());
				// an optional group may have nothing selected
				String text = radioButton != null ? radioButton.getText().toString().trim() : "";
				item1.setValue(text);

			} else if (customData3.get(i).getCustomType() == 4) {

				item1.setCustomUUID(""+customData3.get(i).getCustomUUID());
				item1.setType("" + customData3.get(i).getCustomType());
				ViewGroup viewGroup = (ViewGroup) findViewById(customIdList.get(i));
				CheckBox checkBox;
				// For boxes A, B and C with A and C checked, the value becomes the list [A, C];
				// with none checked it is an empty list, not an empty string.
				List<String> list = new ArrayList<>();
				for (int j = 0; j < viewGroup.getChildCount(); j++) {
					checkBox = (CheckBox) viewGroup.getChildAt(j);
					if (checkBox.isChecked()) {
						list.add(checkBox.getText().toString());
					}

				}
				item1.setValue(list);
			} else {

				// Fields of a type outside 1 to 4, which have no view, are still sent, with an
				// empty value.
				item1.setCustomUUID(""+customData3.get(i).getCustomUUID());
				item1.setType("" + customData3.get(i).getCustomType());
				item1.setValue("");
			}

			valueList.add(item1);
		}

		// The whole list is sent as one JSON string parameter. useremail has no input read into it
		// here, so it is sent as initialised.
		String valueListJson = gson.toJson(valueList);
		showDialog("请稍后...");
		Api.sendHuodongSignupData(activityId, username,
				userphone,userphonecode, useremail, "" + user.getUserId(), valueListJson,
				new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String result) {
						// If the response cannot be parsed, resultCode stays 0 and the failure
						// branch runs.
						int resultCode = 0;
						String message = null;
						try {
							JSONObject JsonObject = new JSONObject(result);
							resultCode = JsonObject.getInt("suc");
							message = JsonObject.getString("message");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (1 == resultCode) {
							if (signUpRaffleId > 0) {
								// Asks for a draw chance for the configured raffle; the screen
								// closes whether or not one is granted.
								ShakeChanceHandler.getDrawRaffleChance(context, signUpRaffleId,
										activityId, 2, new CallbackInterface1() {

									@Override
									public void onComplete(boolean isSuccess, final int daffleForm) {
										if (isSuccess) {
											String message_signuoSuc = "报名成功,恭喜您获得一次抽奖机会~";
											// Each of the dialog's three exits (cancel, positive,
											// close) finishes this screen; the positive exit opens
											// the lottery first.
											OpenHandler.openObtainRaffleDialogFromHuodongSignup(
													context, message_signuoSuc,
													new DialogInterface.OnCancelListener() {

														@Override
														public void onCancel(
																DialogInterface dialogInterface) {
															finish();
														}
													}, new ObtainRaffleDialog.OnClickPositiveListener() {

														@Override
														public void onClickPositive() {
															Content content = new Content();
															content.setType(Content.Type.LOTTERY);
															content.setId(signUpRaffleId);
															content.setRaffleForm(daffleForm);
															content.setLottery_type(2);
															OpenHandler.openContent(context,
																	content);
															finish();
														}
													}, new ObtainRaffleDialog.OnClickCloseListener() {

														@Override
														public void onClickClose() {
															finish();
														}
													});
										} else {
											showToast("报名成功");
											// Closes the screen 800 ms after the success toast.
											new Handler().postDelayed(new Runnable() {
												public void run() {
													finish();
												}
											}, 800);
										}
									}
								});
							} else {
								showToast("报名成功");
								new Handler().postDelayed(new Runnable() {
									public void run() {
										finish();
									}
								}, 800);
							}
						} else {
							showToast(message);
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						// Shows a fixed text, not the exception.
						showToast("onError");
					}

					@Override
					public void onCancelled(CancelledException cex) {
						showToast("onCancelled");
					}

					@Override
					public void onFinished() {
						// Dismisses the progress dialog opened before the request, in every
						// outcome.
						dismissDialog();
					}
				});

	}

	/** 获取验证码 */
	private void getVerificationCode() {
		// Requests a code for the phone number in the userphone field, which the code tap has
		// already checked. Only the server's message is shown; "suc" is read but does not change
		// what happens, and failures are silent.
		String nodeCode = ConfigKeep.getNodeCode();
		Api.getAuthCode(userphone, nodeCode, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				try {
					System.out.println("..................result:" + result);
					JSONObject obj = new JSONObject(result);
					obj.getString("suc");
					String message = obj.getString("message");
					showToast(message);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * The header's back button closes the screen without asking.
	 */
	@Event(R.id.userBack)
	private void onBackClicked(View view) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("......onKeydown走到了这里");
		boolean handled;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			System.out.println("......KeyEvent.KEYCODE_BACK走到了这里");
			finish();
			handled = true;
		} else
			handled = super.onKeyDown(keyCode, event);
		return handled;

	}

	/**
	 * Seconds left before another code can be requested.
	 */
	private int recLen;
	private int recLen_num = 90;
	/**
	 * Each message with what = 1 is one tick of the countdown. Every tick posts the next one a
	 * second later until recLen reaches 0.
	 */
	final Handler handlerTime = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// It decrements before checking: from 90, the first tick shows 89, and the tick
				// that reaches 0 resets recLen to 90 and makes the button tappable again, about 90
				// seconds after the start.
				recLen--;
				if (recLen > 0) {
					huodong_signup_getphonecode.setText("(" + recLen + ")秒后重新获取");
					Message message = handlerTime.obtainMessage(1);
					handlerTime.sendMessageDelayed(message, 1000);
				} else {
					recLen = recLen_num;
					huodong_signup_getphonecode.setText("重新获取验证码");
					huodong_signup_getphonecode.setClickable(true);
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Asks whether this phone has already signed up for the event. A code is requested only when
	 * the answer says it has not.
	 */
	private void getApplyStatusByActivityIdAndPhone() {
		Api.getApplyStatusByActivityIdAndPhone(activityId, userphone,
				new Callback.CommonCallback<String>() {

					@Override
					public void onCancelled(CancelledException cex) {

					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {

					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String result) {
						try {
							JSONObject obj = new JSONObject(result);
							String flag = obj.getString("suc");
							String messageStr = obj.getString("message");
							// On "suc" equal to "1", the nested "data" object supplies both the
							// isApply flag and the message shown to the user.
							if (flag.equals("1")) {
								JSONObject dataJO = obj.getJSONObject("data");
								boolean isApply = dataJO.getBoolean("isApply");
								messageStr = dataJO.getString("message");
								if (isApply) {
									showToast(messageStr);
								} else {
									// The countdown starts before the code request is sent and
									// runs even if that request fails.
									recLen = recLen_num;
									Message message = handlerTime.obtainMessage(1);
									handlerTime.sendMessageDelayed(message, 1000);
									huodong_signup_getphonecode.setText("(" + recLen + ")秒后重新获取");
									// Turning off clicks stops repeat requests until the countdown
									// handler turns them back on.
									huodong_signup_getphonecode.setClickable(false);
									getVerificationCode();
								}
							} else {
								showToast(messageStr);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}

}
