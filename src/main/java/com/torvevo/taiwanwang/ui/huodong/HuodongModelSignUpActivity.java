/*
 * Runs a sign-up form for one activity. It has fixed name, phone and verification-code fields in a
 * theme-dependent top view, plus custom fields built at runtime from a form model fetched from the
 * server. onCreate styles the header and binds the top view, then initData fetches the model and
 * initFormModel turns each custom item into a text, multi-line text, single-choice or multi-choice
 * row. Each row's generated view id goes into customIdList at the same index as its item in
 * customData3, and the submit handler walks both lists in step, first to enforce required fields
 * and then to collect answers as JSON. A successful submit shows either a raffle dialog or a plain
 * success dialog, and both paths end the screen.
 */
package com.torvevo.taiwanwang.ui.huodong;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.torvevo.taiwanwang.ui.huodong.dialog.SignUpSucModelDialog;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout comes from the ContentView annotation. initView uses the ViewInject fields right
 * after super.onCreate, so they must already be bound when it returns.
 */
@ContentView(R.layout.activity_huodongsignup_model)
public class HuodongModelSignUpActivity extends BaseActivity {

	/**
	 * Read from the intent with a default of 0 and passed to every server call here: form model,
	 * apply status and submission.
	 */
	private int activityId;
	private TextView huodong_signup_username;
	private EditText huodong_signup_userphone;
	private TextView huodong_signup_getphonecode;

	private EditText huodong_signup_inputphonecode;
	/**
	 * username, userphone and userphonecode are filled from the top-view inputs by the click
	 * handlers, and upLoadToJoinData reads them afterwards.
	 */
	private String username;
	private String userphone;
	private String userphonecode;
	/**
	 * Nothing in this class assigns it, so submissions send an empty email.
	 */
	private String useremail = "";
	/**
	 * The shared user instance. findViewById checks it for null before prefilling, and
	 * upLoadToJoinData reads its user id.
	 */
	private User user;
	private GetBaomingFormData baomingForm;
	/**
	 * A scratch holder that upLoadToJoinData replaces with a new item on each loop pass before
	 * adding it to valueList.
	 */
	private BaomingBean.ValueListItem item1;
	Gson gson = new Gson();
	private List<GetBaomingFormData.CustomItem> customData;
	/**
	 * Holds the custom items in sorted order and is parallel to customIdList: index i in one
	 * matches index i in the other.
	 */
	private List<GetBaomingFormData.CustomItem> customData3 = new ArrayList<GetBaomingFormData.CustomItem>();
	private List<BaomingBean.ValueListItem> valueList;
	@ViewInject(R.id.huodong_signup_btn)
	private TextView huodong_signup_btn;
	@ViewInject(R.id.userHeaderBackIcon)
	private ImageView userHeaderBackIcon;
	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.loading_layout)
	private RelativeLayout loading_layout;
	@ViewInject(R.id.btn_reload_huodong)
	private TextView btn_reload;
	/**
	 * View ids of the custom rows, in the same order as customData3, so the submit handler can
	 * look each input up by position.
	 */
	private List<Integer> customIdList;
	@ViewInject(R.id.layout_zidingyi)
	private ViewGroup customLayout;
	/**
	 * Base for generated view ids. Rendered rows use idNumber + 100 + i, where i is the item's
	 * index after sorting; for example, the fourth item gets 15103.
	 */
	int idNumber = 15000;
	private int themeStyle;
	@ViewInject(R.id.top_view)
	private LinearLayout top_view;
	/**
	 * The inflated top view. The fixed input fields are searched inside it, not in the activity
	 * layout.
	 */
	private View topView;
	@ViewInject(R.id.divider_line)
	private View divider_line;
	@ViewInject(R.id.top_bar)
	private RelativeLayout top_bar;
	private TextView huodong_username_notice;
	private TextView huodong_phone_notice;
	private TextView huodong_code_notice;
	private Resources resources;
	/**
	 * 0 when the intent has no value, and only a value above 0 makes a successful submit ask for a
	 * raffle chance.
	 */
	private int signUpRaffleId;// 报名抽奖ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first, because initData's rows are added into views and theme state
		// that initView prepares.
		initView();
		initData();
	}

	private void initView() {
		userHeaderText.setText("马上报名");
		user = User.getInstance();
		resources = getResources();
		activityId = getIntent().getIntExtra("activityId", 0);
		signUpRaffleId = getIntent().getIntExtra("signUpRaffleId", 0);
		// Theme 1 uses the "rm" top view, and theme 2 is blue mode. Any other value falls back to
		// the "bm" top view, whose fields are still bound in setdefaultData.
		themeStyle = getIntent().getIntExtra("theme", HuodongDetailActivity.Theme_DEFAULT);
		// The red variant hides the divider, paints the bar with the theme color and switches the
		// back icon and title to white.
		if (themeStyle == HuodongDetailRocketActivity.Theme_RED) {
			topView = View.inflate(context,
					R.layout.include_huodong_sign_rm_top, null);
			divider_line.setVisibility(View.GONE);
			top_bar.setBackgroundColor(ViewUtils.getThemeColor(context).data);
			userHeaderBackIcon.setImageResource(R.mipmap.icon_live_back);
			userHeaderText.setTextColor(context.getResources().getColor(
					R.color.white));
			ViewUtils.setColorToCurrentTheme(context, huodong_signup_btn);

		} else {
			topView = View.inflate(context,
					R.layout.include_huodong_sign_bm_top, null);
			userHeaderText.setTextColor(context.getResources().getColor(
					R.color.base_title_color));
			top_bar.setBackgroundColor(context.getResources().getColor(
					R.color.white));
			userHeaderBackIcon.setImageResource(ViewUtils.getThemeImgResId(
					context, "activity_details_top_left_button_back"));
			ViewUtils.setHuoDongColorToCurrentTheme(huodong_signup_btn);
			divider_line.setVisibility(View.VISIBLE);

		}
		top_view.addView(topView);
		// Binds the input fields from topView. Every later read of the name, phone or code box
		// depends on this call.
		setdefaultData();

	}
	/**
	 * Every theme binds the top-view fields here; only themes 1 and 2 also style the labels. The
	 * sign-up click reads those fields later.
	 */
	private void setdefaultData() {
		if (themeStyle == HuodongDetailRocketActivity.Theme_RED) {
			findViewById();
			huodong_username_notice.setBackgroundResource(ViewUtils
					.getThemeImgResId(context, "activity_rm_sign_left_icon"));
			huodong_phone_notice.setBackgroundResource(ViewUtils
					.getThemeImgResId(context, "activity_rm_sign_left_icon"));
			huodong_code_notice.setBackgroundResource(ViewUtils
					.getThemeImgResId(context, "activity_rm_sign_left_icon"));
		} else if (themeStyle == HuodongBlueModelDetailActivity.Theme_BLUE) {
			findViewById();
			int theme = ConfigKeep.getThemeStyle(R.style.AppTheme);
			int theme_color;
			if (R.style.AppTheme_blue == theme) {
				theme_color=resources.getColor(R.color.color_hd_item_top_time_bule);
			} else if (R.style.AppTheme_yellow == theme) {
				theme_color=resources.getColor(R.color.color_hd_item_top_time_yellow);
			} else {
				theme_color=resources.getColor(R.color.color_hd_item_top_time_pink);
			}
			
			ViewUtils.setDrawableBgColor(huodong_username_notice,
					theme_color, 2,
					resources.getColor(R.color.white), 0);
			ViewUtils.setDrawableBgColor(huodong_phone_notice,
					theme_color, 2,
					resources.getColor(R.color.white), 0);
			ViewUtils.setDrawableBgColor(huodong_code_notice,
					theme_color, 2,
					resources.getColor(R.color.white), 0);
		} else {
			findViewById();
		}

	}

	/**
	 * This no-arg private method sits beside Activity.findViewById(int). Calls with an int
	 * argument elsewhere in this class still go to the framework lookup, not here.
	 */
	private void findViewById() {

		huodong_signup_username = (TextView) topView
				.findViewById(R.id.huodong_signup_username);
		huodong_signup_userphone = (EditText) topView
				.findViewById(R.id.huodong_signup_userphone);
		huodong_signup_getphonecode = (TextView) topView
				.findViewById(R.id.huodong_signup_getphonecode);
		huodong_signup_inputphonecode = (EditText) topView
				.findViewById(R.id.huodong_signup_inputphonecode);
		huodong_username_notice = (TextView) topView
				.findViewById(R.id.huodong_username_notice);
		huodong_phone_notice = (TextView) topView
				.findViewById(R.id.huodong_phone_notice);
		huodong_code_notice = (TextView) topView
				.findViewById(R.id.huodong_code_notice);
		ViewUtils.setColorToCurrentTheme(context, huodong_signup_getphonecode);
		// Validates the phone locally (empty, then format) before asking the server anything. Only
		// a well-formed number reaches the apply-status check.
		huodong_signup_getphonecode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				userphone = huodong_signup_userphone.getText().toString().trim();
				if (TextUtils.isEmpty(userphone)) {
					showToast("手机号码不能为空");
				} else if (Utils.isAllMobileNumber(userphone)) {
					getApplyStatusByActivityIdAndPhone();
				} else {
					showToast("手机号码格式不正确");
				}
			}
		});
		// Prefills name and phone from the logged-in user, so the user usually only has to add the
		// code.
		if (user != null) {
			huodong_signup_username.setText(user.getUsername());
			huodong_signup_userphone.setText(user.getPhone());
		}

	}

	/**
	 * Also used by the reload button. It shows the loading overlay, then fetches the form model
	 * for activityId.
	 */
	private void initData() {
		loading_layout.setVisibility(View.VISIBLE);
		btn_reload.setVisibility(View.GONE);
		// A placeholder that is replaced by the parsed model only when the server reports success.
		baomingForm = new GetBaomingFormData();

		Api.getApplyMemberModelByActivityId(activityId,
				new CommonCallback<String>() {
					@Override
					public void onError(Throwable arg0, boolean arg1) {
						showToast("表单加载失败");
					}

					@Override
					public void onCancelled(CancelledException arg0) {
					}

					@Override
					public void onFinished() {
						btn_reload.setVisibility(View.GONE);
						loading_layout.setVisibility(View.GONE);
					}

					@Override
					public void onSuccess(String json) {
						try {
							JSONObject jObject = new JSONObject(json);
							// The success flag is compared as the string "1". Any other value
							// shows the server's message and builds no rows.
							if (jObject.getString("suc").equals("1")) {
								// Gson parses the output of JsonParser.filterData, not the raw
								// response, into the form model.
								baomingForm = gson.fromJson(
										JsonParser.filterData(json).toString(),
										GetBaomingFormData.class);
								customData = baomingForm.getCustom();

								// Runs inside the try. An exception while building rows, such as a
								// null custom list, lands in the catch and shows the load-failure
								// toast.
								initFormModel();

							} else {
								showToast(jObject.getString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							showToast("表单加载失败");
						}
					}
				});
	}

	/**
	 * Builds one row per custom item and rebuilds both parallel lists, so for any index i,
	 * customIdList.get(i) belongs to customData3.get(i).
	 */
	private void initFormModel() {
		customIdList = new ArrayList<>();
		customIdList.clear();
		customData3 = new ArrayList<GetBaomingFormData.CustomItem>();
		// The sort needs CustomItem to be Comparable, and the resulting order fixes each item's
		// index i and therefore its view id.
		Collections.sort(customData);
		for (int i = 0; i < customData.size(); i++) {
			if (customData.get(i).getCustomType() == 1) // Type = 1: 等于单行文本
			{
				initSingleText(i);
			} else if (customData.get(i).getCustomType() == 2) // Type = 2:
																// 等于多行文本
			{
				initMultiLineText(i);
			} else if (customData.get(i).getCustomType() == 3) // Type = 3:
																// 等于单选
			{
				initRadioButton(i);
			} else if (customData.get(i).getCustomType() == 4) // Type = 4:
																// 等于多选
			{
				initCheckbox(i);
			} else {
				// Unsupported types get no row. The id idNumber + i only keeps the two lists
				// aligned. The validation loop skips these items, and upLoadToJoinData sends an
				// empty value without looking the id up.
				customIdList.add(idNumber + i);
				customData3.add(customData.get(i));
			}
		}
	}
	/**
	 * True only for the blue theme. Every other theme gets the rm row layouts and the themed left
	 * icon on row titles.
	 */
	private boolean isBlueMode() {
		return themeStyle == HuodongBlueModelDetailActivity.Theme_BLUE;
	}
	@SuppressWarnings("deprecation")
	private void initSingleText(int i) {
		View v;
		if (isBlueMode()) {
			v = View.inflate(context,
					R.layout.huodong_sign_bm_singletext, null);
		} else {
			v = View.inflate(context,
					R.layout.huodong_sign_rm_singletext, null);
		}
		v.setTag(System.currentTimeMillis());
		TextView title_custom = (TextView) v
				.findViewById(R.id.tv_title_huodong_custom);
		if (!isBlueMode()) {
			title_custom.setBackgroundResource(ViewUtils.getThemeImgResId(context,
					"activity_rm_sign_left_icon"));
		}
		TextView view = (TextView) v.findViewById(R.id.tv_required);
		EditText content_custom = (EditText) v
				.findViewById(R.id.tv_content_huodong_custom);
		// The generated id lets the submit handler reach this EditText through the activity once
		// the row is attached. For example, index 2 gives 15102.
		content_custom.setId(idNumber + 100 + i);
		customIdList.add(idNumber + 100 + i);
		title_custom.setText(customData.get(i).getDisplayName());

		setNoticeHelp(content_custom, customData.get(i));
		customLayout.addView(v);
		customData3.add(customData.get(i));

	}

	@SuppressWarnings("deprecation")
	private void initMultiLineText(int i) {
		View v;
		if (isBlueMode()) {
			v = View.inflate(context,
					R.layout.huodong_sign_bm_multilinetext, null);
		} else {
			v = View.inflate(context,
					R.layout.huodong_sign_rm_multilinetext, null);
		}
		v.setTag(System.currentTimeMillis());
		TextView title_custom = (TextView) v
				.findViewById(R.id.tv_title_huodong_custom);
		if (!isBlueMode()) {
			title_custom.setBackgroundResource(ViewUtils.getThemeImgResId(context,
					"activity_rm_sign_left_icon"));
		}
		TextView view = (TextView) v.findViewById(R.id.tv_required);
		EditText content_custom = (EditText) v
				.findViewById(R.id.tv_content_huodong_custom);
		content_custom.setId(idNumber + 100 + i);
		customIdList.add(idNumber + 100 + i);
		title_custom.setText(customData.get(i).getDisplayName());
		setNoticeHelp(content_custom, customData.get(i));
		customLayout.addView(v);
		customData3.add(customData.get(i));

	}
	
	@SuppressWarnings("deprecation")
	private void initRadioButton(int i) {
		  View v;
		if (isBlueMode()) {
			v = View.inflate(context,
					R.layout.huodong_sign_bm_radiogroup, null);
		} else {
			v = View.inflate(context,
					R.layout.huodong_sign_rm_radiogroup, null);
		}
		v.setTag(System.currentTimeMillis());
		TextView title_custom=(TextView)v.findViewById(R.id.tv_title_huodong_custom_rg);
		if (!isBlueMode()) {
			title_custom.setBackgroundResource(ViewUtils.getThemeImgResId(context,
					"activity_rm_sign_left_icon"));
		}
		TextView view1=(TextView) v.findViewById(R.id.tv_required);
		RadioGroup content_custom=(RadioGroup)v.findViewById(R.id.tv_content_huodong_custom_rg);
		final TextView select_title = (TextView) v.findViewById(R.id.select_title);
		content_custom.setId(idNumber + 100 + i);
		customIdList.add(idNumber + 100 + i);
		title_custom.setText(customData.get(i).getDisplayName());
		ImageView sign_arrow =(ImageView) v.findViewById(R.id.sign_arrow);
		// The arrow keeps its RadioGroup in its tag, so the shared click code can toggle that
		// group's visibility and swap the arrow image.
		sign_arrow.setTag(content_custom);
		sign_arrow.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RadioGroup view=(RadioGroup) v.getTag();
				if (view.getVisibility() == View.VISIBLE) {
					view.setVisibility(View.GONE);
					 v.setBackgroundResource(R.mipmap.activity_entered_button);
				} else {
					view.setVisibility(View.VISIBLE);
					v.setBackgroundResource(R.mipmap.activity_entered_button_stop);
				}
			}
		});
		List<GetBaomingFormData.OptionItem> options = customData.get(i).getOptions();
		if (options != null) {
			for (GetBaomingFormData.OptionItem option : options) {
				// Buttons are created without an id. RadioGroup gives an id to a RadioButton that
				// has none when it is added as a child.
				RadioButton tempButton = new RadioButton(this);
				// The label is stored as the tag so the click listener can copy it into
				// select_title.
				tempButton.setTag(option.getLabel());
				tempButton.setTextColor(resources.getColor(R.color.huodong_singleormul_text_color));
				tempButton.setTextSize(16);
				tempButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						select_title.setText(v.getTag().toString());
					}
				});
				int selectState = option.getIsDefault();
				tempButton.setPadding(50, 8, 0, 8);
				tempButton.setButtonDrawable(null);
				// The default circle is replaced by a transparent drawable, and the theme's
				// indicator is drawn on the right side instead.
				tempButton.setButtonDrawable(android.R.color.transparent);
				int buttonStyle = ViewUtils.setRadioButtonThemeColor(context);
				tempButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						buttonStyle, 0);
				tempButton.setText(option.getLabel());
				// The button is added before check() is called, so it already has the id the group
				// assigned it. Checking earlier would pass an id of -1.
				content_custom.addView(tempButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// Default options are checked as they are added. If several are marked default,
				// each check() clears the previous one, so the last wins.
				if (selectState == 1) {
					select_title.setText(option.getLabel());
					content_custom.check(tempButton.getId());
				}

			}
		}
		// The row is added to the screen even when it has no options.
		customLayout.addView(v);
		customData3.add(customData.get(i));
	
	}

	@SuppressWarnings("deprecation")
	private void initCheckbox(int i) {
		View v;
		if (isBlueMode()) {
			v = View.inflate(context,
					R.layout.huodong_sign_bm_checkbox, null);
		} else {
			v = View.inflate(context,
					R.layout.huodong_sign_rm_checkbox, null);
		}
		v.setTag(System.currentTimeMillis());
		TextView title_custom = (TextView) v
				.findViewById(R.id.tv_title_huodong_custom);
		if (!isBlueMode()) {
			title_custom.setBackgroundResource(ViewUtils.getThemeImgResId(context,
					"activity_rm_sign_left_icon"));
		}
		final TextView select_title = (TextView) v
				.findViewById(R.id.select_title);
		TextView view1 = (TextView) v.findViewById(R.id.tv_required);
		final ViewGroup checkboxes = (ViewGroup) v
				.findViewById(R.id.layout_zidingyi_checkbox);
		checkboxes.setId(idNumber + 100 + i);
		ImageView sign_arrow = (ImageView) v.findViewById(R.id.sign_arrow);
		sign_arrow.setTag(checkboxes);

		sign_arrow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewGroup view = (ViewGroup) v.getTag();
				if (view.getVisibility() == View.VISIBLE) {
					view.setVisibility(View.GONE);
					 v.setBackgroundResource(R.mipmap.activity_entered_button);
				} else {
					view.setVisibility(View.VISIBLE);
					v.setBackgroundResource(R.mipmap.activity_entered_button_stop);
				}

			}
		});
		customIdList.add(idNumber + 100 + i);
		title_custom.setText(customData.get(i).getDisplayName());

		// The prompt ends with the (多选) marker. Defaults are shown only through the checked boxes,
		// not in this title.
		select_title.setText("请选择" + customData.get(i).getDisplayName() + "(多选)");

		List<GetBaomingFormData.OptionItem> options = customData.get(i).getOptions();

		if (options != null) {
			for (GetBaomingFormData.OptionItem option : options) {
				View view2 = LayoutInflater.from(context).inflate(
						R.layout.huodong_sign_radiobutton_item, null);
				final CheckBox checkBox = (CheckBox) view2
						.findViewById(R.id.checkbox);

				View divider_line = view2.findViewById(R.id.divider_line);
				// Hides the divider under the last option. With three options, only the one at
				// index 2 loses its line.
				if (options.indexOf(option) == options.size() - 1) {
					divider_line.setVisibility(View.GONE);
				} else {
					divider_line.setVisibility(View.VISIBLE);
				}
				int selectState = option.getIsDefault();

				checkBox.setButtonDrawable(null);
				checkBox.setTextColor(resources
						.getColor(R.color.huodong_singleormul_text_color));
				checkBox.setTextSize(16);
				checkBox.setButtonDrawable(android.R.color.transparent);
				checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.huodong_checkbox_selector_model, 0);// 将自己定义的图片设置在checkbox上显示
				checkBox.setPadding(50, 8, 0, 8);
				checkBox.setText(option.getLabel());
				checkboxes.addView(view2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// isDefault 1 pre-checks the box; any other value leaves it unchecked.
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

	private void setNoticeHelp(EditText editText,
			GetBaomingFormData.CustomItem customItem) {
		if (TextUtils.isEmpty(customItem.getHelp())) {
			editText.setHint("请输入" + customItem.getDisplayName());
		} else {
			editText.setHint(customItem.getHelp());
		}
	}

	@SuppressWarnings("unused")
	private void setCheckNoticeHelp(TextView editText,
			GetBaomingFormData.CustomItem customItem) {
		editText.setHint("请选择" + customItem.getDisplayName() + "(多选)");
	}

	@Event({ R.id.huodong_signup_btn, R.id.btn_reload_huodong })
	private void onSignupClicked(View v) {

		switch (v.getId()) {
		case R.id.huodong_signup_btn:
			username = huodong_signup_username.getText().toString().trim();
			userphone = huodong_signup_userphone.getText().toString().trim();
			userphonecode = huodong_signup_inputphonecode.getText().toString()
					.trim();
			// The checks run in order and stop at the first failure: name, phone present, phone
			// format, code present. The code is only checked for presence here; the server judges
			// it.
			if (TextUtils.isEmpty(username)) {
				showToast("请填写姓名");
			} else if (TextUtils.isEmpty(userphone)) {
				showToast("请填写联系电话");
			} else if (!Utils.isAllMobileNumber(userphone)) {
				showToast("联系电话格式不正确");

			} else if (TextUtils.isEmpty(userphonecode)) {
				showToast("请填写验证码");
			} else {

				// A required text item fails when its trimmed text is empty. A required single
				// choice fails when nothing is checked, and a required multi choice fails when no
				// box in its container is checked. Any failure toasts and returns before upload.
				for (int i = 0; i < customData3.size(); i++) {
					if (customData3.get(i).getCustomType() == 1 ||customData3.get(i).getCustomType() == 2) // Type = 1/2:
					// 等于单行/多行文本
					{
						
						// This is the framework lookup by id across the whole window. It finds the
						// row's EditText because the row was attached to customLayout.
						EditText et = (EditText) findViewById(customIdList
								.get(i));
						String str = et.getText().toString().trim();
						if (customData3.get(i).getRequired() == 1) {
							if (TextUtils.isEmpty(str)) {
								showToast(customData3.get(i).getDisplayName()
										+ "是必填选项，不能为空");
								return;
							}
						}
					} 
					else if (customData3.get(i).getCustomType() == 3) // Type =
					// 3: 等于单选
					{
						if (customData3.get(i).getRequired() == 1) {
							RadioGroup content_custom = (RadioGroup) findViewById(customIdList
									.get(i));
							// getCheckedRadioButtonId returns -1 when nothing is chosen, and
							// looking up -1 yields null. That is why null means "no choice".
							RadioButton radioButton = (RadioButton) findViewById(content_custom
									.getCheckedRadioButtonId());
							if (radioButton == null) {
								showToast(customData3.get(i).getDisplayName()
										+ "是必选选项，不能为空");
								return;

							}
						}
					} else if (customData3.get(i).getCustomType() == 4) // Type =
					// 4: 等于多选
					{

						ViewGroup viewGroup = (ViewGroup) findViewById(customIdList
								.get(i));

						if (customData3.get(i).getRequired() == 1) {
							boolean viewGroupFlag = false;

							// Each child is an inflated item view, and its checkbox is found
							// inside it. One checked box is enough to pass.
							for (int j = 0; j < viewGroup.getChildCount(); j++) {
								CheckBox checkBox = (CheckBox) viewGroup
										.getChildAt(j).findViewById(R.id.checkbox);

								if (checkBox.isChecked()) {
									viewGroupFlag = true;
								}

							}

							if (viewGroupFlag == false) {
								showToast(customData3.get(i).getDisplayName()
										+ "是必选选项，不能为空");
								return;
							}

						}
					}
				}
				// A fresh list on every submit, so a second tap after a failed request does not
				// resend earlier items.
				valueList = new ArrayList<BaomingBean.ValueListItem>();
				upLoadToJoinData();

			}

			break;

		case R.id.btn_reload_huodong:
			initData();
			break;
		}
	}

	/**
	 * Turns each custom item into a value entry, in customData3 order, then sends everything along
	 * with the fixed fields.
	 */
	private void upLoadToJoinData() {
		for (int i = 0; i < customData3.size(); i++) {
			// ValueListItem is an inner class, so each entry needs a new BaomingBean instance to
			// attach to.
			item1 = new BaomingBean().new ValueListItem();
			if (customData3.get(i).getCustomType() == 1 || customData3.get(i).getCustomType() == 2) 
			{
				// UUID and type are sent as strings; a type of 3 becomes "3".
				item1.setCustomUUID("" + customData3.get(i).getCustomUUID());
				item1.setType("" + customData3.get(i).getCustomType());
				EditText et = (EditText) findViewById(customIdList.get(i));
				item1.setValue(et.getText().toString().trim());
			}
			else if (customData3.get(i).getCustomType() == 3) 
			{
				item1.setCustomUUID("" + customData3.get(i).getCustomUUID());
				item1.setType("" + customData3.get(i).getCustomType());
				RadioGroup radioGroup = (RadioGroup) findViewById(customIdList
						.get(i));
				
				RadioButton radioButton = (RadioButton) findViewById(radioGroup
						.getCheckedRadioButtonId());
				// an optional single choice may be left unanswered
				item1.setValue(radioButton == null ? "" : radioButton.getText().toString().trim());
			} 
			else if (customData3.get(i).getCustomType() == 4) 
			{
				item1.setCustomUUID("" + customData3.get(i).getCustomUUID());
				item1.setType("" + customData3.get(i).getCustomType());
				ViewGroup viewGroup = (ViewGroup) findViewById(customIdList
						.get(i));
				List<String> list = new ArrayList<String>();

				for (int j = 0; j < viewGroup.getChildCount(); j++) {
					CheckBox checkBox = (CheckBox) viewGroup.getChildAt(j).findViewById(R.id.checkbox);
					if (checkBox.isChecked()) {
						list.add(checkBox.getText().toString());
					}
				}
				// Multi-choice values are a list of checked labels. If "A" and "C" of three boxes
				// are checked, the value is ["A","C"]; if none are checked, it is an empty list.
				item1.setValue(list);
			} 
			else
			{
				item1.setCustomUUID("" + customData3.get(i).getCustomUUID());
				item1.setType("" + customData3.get(i).getCustomType());
				item1.setValue("");
			}
			valueList.add(item1);
		}

		// Gson writes the entries as a JSON array. Text values become strings and multi-choice
		// values become nested arrays.
		String param1 = gson.toJson(valueList);

		// The progress dialog is closed in onFinished, whatever the outcome.
		showDialog("请稍后...");
		Api.sendHuodongSignupData(activityId, username, userphone,
				userphonecode, useremail, user.getUserId() + "", param1,
				new CommonCallback<String>() {
					@Override
					public void onError(Throwable arg0, boolean arg1) {
						showToast("onError");
					}

					@Override
					public void onCancelled(CancelledException arg0) {
						showToast("onCancelled");
					}

					@Override
					public void onFinished() {
						dismissDialog();
					}

					@Override
					public void onSuccess(String data) {
						// If parsing fails, resultCode stays 0, so the failure branch runs and
						// toasts whatever message was read before the error.
						int resultCode = 0;
						String message = null;
						try {
							JSONObject JsonObject;
							JsonObject = new JSONObject(data);
							resultCode = JsonObject.getInt("suc");
							message = JsonObject.getString("message");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (1 == resultCode) {
							// Only a positive raffle id triggers the chance request. Otherwise the
							// plain success dialog ends the screen.
							if (signUpRaffleId > 0) {
								// 报名成功可能会获得抽奖机会
								ShakeChanceHandler.getDrawRaffleChance(context, signUpRaffleId, activityId, 2, new CallbackInterface1() {
									
									@Override
									public void onComplete(boolean isSuccess, final int raffleForm) {
										if (isSuccess) {
											String message_signuoSuc = "报名成功,恭喜您获得一次抽奖机会~";
											// All three dialog exits finish this activity: cancel,
											// close and the positive button. The positive button
											// first opens the lottery.
											OpenHandler.openObtainRaffleDialogFromHuodongSignup(context, message_signuoSuc, new OnCancelListener() {
												
												@Override
												public void onCancel(DialogInterface dialog) {
													HuodongModelSignUpActivity.this.finish();
												}
											}, new ObtainRaffleDialog.OnClickPositiveListener() {
												
												@Override
												public void onClickPositive() {
													// Builds a lottery content item from the raffle id
													// and the form returned by the chance call, so
													// OpenHandler can open that lottery.
													Content content = new Content();
													content.setType(Content.Type.LOTTERY);
													content.setId(signUpRaffleId);
													content.setRaffleForm(raffleForm);
													// 报名项目 来源传2
													content.setLottery_type(2);
													OpenHandler.openContent(context,content);
													HuodongModelSignUpActivity.this.finish();
												}
											}, new ObtainRaffleDialog.OnClickCloseListener() {
												
												@Override
												public void onClickClose() {
													HuodongModelSignUpActivity.this.finish();
												}
											});
										} else {
											//弹出 “报名成功” 并 finish当前页
											showSignSucDialog();
										}
									}
								});
							} else {
								//弹出 “报名成功” 并 finish当前页
								showSignSucDialog();
							}
						} else {
							showToast(message);
						}
					}
				});
	}

	/**
	 * The success dialog is themed with themeStyle, and its button finishes the activity.
	 */
	private void showSignSucDialog() {
		SignUpSucModelDialog sucModelDialog = new SignUpSucModelDialog(context,
				themeStyle, new SignUpSucModelDialog.OnClickPositiveListener() {

					@Override
					public void onClickPositive() {
						HuodongModelSignUpActivity.this.finish();
					}
				});

		sucModelDialog.show();

	}
	/**
	 * Requests a verification code for userphone with the configured node code. The server message
	 * is shown whatever its flag says.
	 */
	private void getVerificationCode() {
		String nodeCode = ConfigKeep.getNodeCode();
		Api.getAuthCode(userphone, nodeCode, new CommonCallback<String>() {
			@Override
			public void onError(Throwable arg0, boolean arg1) {

			}

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String json) {
				try {
					System.out.println("..................result:" + json);
					JSONObject obj = new JSONObject(json);
					String flag=obj.getString("suc");
					String message = obj.getString("message");
					showToast(message);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Drives the countdown on the code button. Each message lowers recLen by one and, while it
	 * stays above 0, shows it and schedules the next tick one second later.
	 */
	final Handler handlerTime = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				recLen--;
				if (recLen > 0) {
					huodong_signup_getphonecode.setText("(" + recLen
							+ ")秒后重新获取");
					Message message = handlerTime.obtainMessage(1);
					handlerTime.sendMessageDelayed(message, 1000);
				} else {
					// When the count reaches 0, it is reset for the next request and the button
					// becomes clickable again. Starting from 90, this happens on the 90th tick,
					// about 90 seconds after the code was requested.
					recLen = recLen_num;
					huodong_signup_getphonecode.setText("重新获取验证码");
					huodong_signup_getphonecode.setClickable(true);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Seconds left on the current countdown, set to recLen_num each time a code is requested.
	 */
	private int recLen;
	private int recLen_num = 90;

	@Event(R.id.userHeaderBackIcon)
	private void onBackClicked(View view) {
		this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean boo = true;
		System.out.println("......onKeydown走到了这里");
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			System.out
					.println("......KeyEvent.KEYCODE_BACK走到了这里");
			this.finish();
			boo = true;
		} else {
			boo = super.onKeyDown(keyCode, event);
		}
		return boo;
	}
	/**
	 * Sends a code only when the server says this phone has not signed up for the activity yet.
	 * Errors and cancellations show nothing.
	 */
	private void getApplyStatusByActivityIdAndPhone() {

		Api.getApplyStatusByActivityIdAndPhone(activityId, userphone,
				new CommonCallback<String>() {
					@Override
					public void onError(Throwable arg0, boolean arg1) {

					}

					@Override
					public void onCancelled(CancelledException arg0) {

					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String json) {
						try {

							JSONObject obj = new JSONObject(json);
							String flag = obj.getString("suc");
							String messageStr = obj.getString("message");

							if (flag.equals("1")) {
								// The isApply flag and the message to show are read from the
								// nested data object, replacing the top-level message.
								JSONObject dataJO = obj.getJSONObject("data");
								boolean isApply = dataJO.getBoolean("isApply");
								messageStr = dataJO.getString("message");
								if (isApply) {
									showToast(messageStr);
								} else {
									// Starts the countdown and disables the button before
									// requesting the code, so repeated taps cannot send more
									// requests during the 90 seconds.
									recLen = recLen_num;
									Message message = handlerTime
											.obtainMessage(1);
									handlerTime.sendMessageDelayed(message, 1000);
									huodong_signup_getphonecode.setText("(" + recLen
											+ ")秒后重新获取");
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
