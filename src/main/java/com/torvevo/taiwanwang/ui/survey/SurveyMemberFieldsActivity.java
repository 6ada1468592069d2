/*
 * Shows the member-information form for one survey and passes what the user typed on to the next
 * survey screen. On creation it reads the survey id and the multiagent flag from the intent. It
 * then asks the server which of five member fields the survey wants, and shows or hides each row
 * to match. The row visibility set there is the only rule for which fields must be filled when the
 * join button is pressed. The non-empty inputs are packed into a JSON string and sent either to
 * the subject-choice screen or straight to the question screen.
 */
package com.torvevo.taiwanwang.ui.survey;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.utils.JSONObject;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

 /**
  * 问券—加入进来匹配字段
  */
@ContentView(R.layout.activity_survey_member_fields)
public class SurveyMemberFieldsActivity extends BaseActivity {

	@ViewInject(R.id.rel_fields_name)
	private RelativeLayout relName;
	@ViewInject(R.id.rel_fields_phone)
	private RelativeLayout relPhone;
	@ViewInject(R.id.rel_field_oragin)
	private RelativeLayout relOragin;
	@ViewInject(R.id.rel_field_depart)
	private RelativeLayout relDepart;
	@ViewInject(R.id.rel_field_organcode)
	private RelativeLayout relOranCode;
	@ViewInject(R.id.rel_field_code)
	private RelativeLayout relCode;
	@ViewInject(R.id.loading_layout)
	private RelativeLayout progress;
	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;

	@ViewInject(R.id.et_ques_field_name)
	private EditText etName;
	@ViewInject(R.id.et_ques_field_phone)
	private EditText etPhone;
	@ViewInject(R.id.et_ques_field_orian)
	private EditText etOrian;
	@ViewInject(R.id.et_ques_field_orian_depart)
	private EditText etDepart;
	@ViewInject(R.id.et_ques_field_orian_organcode)
	private EditText etOrgancode;

	@ViewInject(R.id.layout_fields)
	private ViewGroup customLayout;

	/**
	 * Read from the "id" extra, 0 if absent, and forwarded under whichever key the next screen
	 * reads.
	 */
	private int contentId; //当前页面id
	/**
	 * Read from the "multiagent" extra, false if absent; it picks the target screen in
	 * onJoinClicked.
	 */
	private boolean isMultiagent; //是否是参与    true 动态添加
	private LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		requestData();
	}

	private void init() {
		userHeaderText.setText("卷宗");
		contentId = getIntent().getIntExtra("id", 0);
		isMultiagent = getIntent().getBooleanExtra("multiagent", false);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private void requestData() {
		// The spinner is shown before the request and hidden in onError and onFinished, not in
		// onSuccess.
		progress.setVisibility(View.VISIBLE);
		Api.getCustomMemberFields(contentId,
				new Callback.CommonCallback<String>() {

					@Override
					public void onSuccess(String result) {
						// If parsing yields null, no row is touched and each keeps the visibility
						// set in the layout, so validation then follows those layout defaults.
						Content content=JsonParser.getCustomMemberFields(result);
						 if(content != null){
							 // Each of the five flags maps to one row: a true flag shows it, a
							 // false one removes it with GONE, and that visibility later decides
							 // whether the field is required.
							 if(content.isTrueShowView(content.getIsMemberName()))
							 {
								 setShowView(true, relName);
							 }else{
								 setShowView(false, relName);
							 }
							 if(content.isTrueShowView(content.getIsMemberPhone()))
							 {
								 setShowView(true, relPhone);
							 }else{
								 setShowView(false, relPhone);
							 }
							 if(content.isTrueShowView(content.getIsOrganization()))
							 {
								 setShowView(true, relOragin);
							 }else{
								 setShowView(false, relOragin);
							 }
							 if(content.isTrueShowView(content.getIsDepartment()))
							 {
								 setShowView(true, relDepart);
							 }else{
								 setShowView(false, relDepart);
							 }
							 if(content.isTrueShowView(content.getIsOrganizationCode()))
							 {
								 setShowView(true, relOranCode);
							 }else{
								 setShowView(false, relOranCode);
							 }
						 }
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						progress.setVisibility(View.GONE);
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {
					}

					@Override
					public void onFinished() {
						progress.setVisibility(View.GONE);
					}
				});
	}
	
	/**
	 * Switches a row between VISIBLE and GONE; GONE also frees the row's space in the layout.
	 */
	private void setShowView(boolean showView,RelativeLayout relView)
	{
		if(showView)
		{
			relView.setVisibility(View.VISIBLE);
		}else{
			relView.setVisibility(View.GONE);
		}
	}

	// 返回
	@Event(R.id.btn_backup)
	private void onBackClicked(View view) {
		finish();
	}

	@Event(R.id.tv_join_anwser)
	private void onJoinClicked(View view) {
		String nameStr = etName.getText().toString().trim();
		String phoneStr = etPhone.getText().toString().trim();
		String orianStr = etOrian.getText().toString().trim();
		String departStr = etDepart.getText().toString().trim();
		String organcodeStr = etOrgancode.getText().toString().trim();
		// A field is required only while its row is visible, and the first empty visible field
		// stops the join with a toast; for example, a shown phone row left blank stops here even
		// when the name is filled.
		if(relName.getVisibility() == View.VISIBLE && TextUtils.isEmpty(nameStr)){
			showToast("填写信息未完整");
			return;
		}
		if(relPhone.getVisibility() == View.VISIBLE && TextUtils.isEmpty(phoneStr)){
			showToast("填写信息未完整");
			return;
		}
		if(relOragin.getVisibility() == View.VISIBLE && TextUtils.isEmpty(orianStr)){
			showToast("填写信息未完整");
			return;
		}
		if(relDepart.getVisibility() == View.VISIBLE && TextUtils.isEmpty(departStr)){
			showToast("填写信息未完整");
			return;
		}
		if(relOranCode.getVisibility() == View.VISIBLE && TextUtils.isEmpty(organcodeStr)){
			showToast("填写信息未完整");
			return;
		}
		String value="";
		try {
			//{"memberName":"","memberPhone":"","organization":"","department":"","organizationCode":""} 
			JSONObject jsonObject = new JSONObject();
			// Keys are added only for non-empty inputs, whatever the row's visibility, so name
			// "Li" and phone "123" with the rest blank give a string holding just memberName and
			// memberPhone.
			if(!TextUtils.isEmpty(nameStr)){
				jsonObject.put("memberName", nameStr);
			}
			if(!TextUtils.isEmpty(phoneStr)){
				jsonObject.put("memberPhone", phoneStr);
			}
			if(!TextUtils.isEmpty(orianStr)){
				jsonObject.put("organization", orianStr);
			}
			if(!TextUtils.isEmpty(departStr)){
				jsonObject.put("department", departStr);
			}
			if(!TextUtils.isEmpty(organcodeStr)){
				jsonObject.put("organizationCode", organcodeStr);
			}
			
			 value=jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		p("======value======"+value.toString());
		// The two targets read the survey id under different keys: the subject screen reads "id",
		// the question screen "qid".
		if (isMultiagent) {  //多项
			Intent intent = new Intent(context,
					SurveySubjectSingleActivity.class);
			intent.putExtra("id", contentId);
			intent.putExtra("memberInfo", value); //用户输入信息      
			startActivity(intent);
		} else {
			Intent intent = new Intent(context, QuestionSubjectsActivity.class);
			intent.putExtra("qid", contentId); //当前问卷id
			intent.putExtra("memberInfo", value);
			startActivity(intent);
		}
	}
}
