/*
 * Form screen that adds a new receiving address or edits an existing one, chosen by the comeFrom
 * intent extra. The area is chosen in a bottom dialog that fills the province, city and county
 * fields. Saving checks the inputs in a fixed order and then calls the add or the edit API. The
 * screen closes only when the response field "suc" equals "1"; otherwise the server's message is
 * shown.
 */
package com.torvevo.taiwanwang.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.bean.SharedUser;
import com.torvevo.taiwanwang.bean.UserReceiveAddress;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.user.listeners.OnAreaPickedListener;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.Utils;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_add_useraddress)
public class AddUserAddressActivity extends BaseActivity {

	//收货人姓名，收货人电话，地区，详细地址
	@ViewInject(R.id.user_address_receivername)
	private EditText user_receivername;
	@ViewInject(R.id.user_address_receiverphone)
	private EditText user_receiverphone;
	@ViewInject(R.id.text_belongarea)
	private TextView text_belongarea;
	@ViewInject(R.id.user_address_receiver_detailaddress)
	private EditText user_detailaddress;
	@ViewInject(R.id.userAddressAdd)
	private TextView userAddressAdd;
	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.useraddress_belongArea)
	private LinearLayout useraddress_belongArea;
	
	/**
	 * 0 means add and 1 means edit; any other value only sets the save label.
	 */
	private int comeFrom;
	private String userId;
	private String receiverName;
	private String receiverPhone;
	private String receiverDetailAddress;
	/**
	 * The concatenated province, city and county shown to the user; the save check tests only this
	 * string.
	 */
	private String belongArea;
	private String belongProvince;
	private String belongCity;
	private String belongCounty;
	private UserReceiveAddress userReceiveAddress;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 获取用户id
		if (new SharedUser(this).readUserInfo() != null) {
			userId = "" + new SharedUser(this).readUserInfo().getUserId();
		}
		Intent intent = getIntent();
		// A missing extra defaults to 0, which is add mode.
		comeFrom = intent.getIntExtra("comeFrom", 0);
		if(comeFrom == 0){
			userHeaderText.setText("新增地址");
		}else if(1 == comeFrom){
			userHeaderText.setText("编辑地址");
			// Edit mode requires the intent to carry the address object, because its fields are
			// read without a null check.
			userReceiveAddress = (UserReceiveAddress) intent.getSerializableExtra("userReceiveAddress");
			user_receivername.setText(userReceiveAddress.getReceiverName());
			user_receiverphone.setText(userReceiveAddress.getPhone());
			belongProvince = userReceiveAddress.getProvince();
			belongCity = userReceiveAddress.getCity();
			belongCounty = userReceiveAddress.getCounty();
			// Prefilling belongArea lets the area check pass without reopening the picker; for
			// example "A"+"B"+"C" gives "ABC".
			belongArea = belongProvince+belongCity+belongCounty;
			text_belongarea.setText(belongArea);
			user_detailaddress.setText(userReceiveAddress.getDetailAddress());
		}
		userAddressAdd.setText("保存");
	}
	@Event(R.id.useraddress_belongArea)
	private void onAreaClicked(View view){
		UserAddressPickerDialog addressPickerDialog = new UserAddressPickerDialog(this, new OnAreaPickedListener() {
			
			@Override
			public void getPickedArea(String province, String city, String area) {
				ToastUtils.showToast("当前选中："+province+city+area);
				belongProvince = province;
				belongCity = city;
				belongCounty = area;
				// The three parts are kept separately for the API, and joined only for display and
				// validation.
				belongArea = belongProvince+belongCity+belongCounty;
				text_belongarea.setText(belongArea);
			}
		});
		Window window = addressPickerDialog.getWindow();
		// Gravity is set before show(); the padding and size are changed after show(), so the
		// dialog sits at the bottom at full screen width and content height.
		window.setGravity(Gravity.BOTTOM);
		addressPickerDialog.show();
		
		window.getDecorView().setPadding(0, 0, 0, 0);
		android.view.WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}
	
	@Event(R.id.userHeaderBackIcon)
	private void onBackIconClick(View view){
		finish();
	}
	
	@Event(R.id.complete_submit)
	private void OnSaveClick(View view){
		receiverName = user_receivername.getText().toString().trim();
		receiverPhone = user_receiverphone.getText().toString().trim();
		receiverDetailAddress = user_detailaddress.getText().toString().trim();
		// The first failing check shows its toast and stops; with an empty name and an empty
		// phone, only the name prompt appears.
		if(TextUtils.isEmpty(receiverName)){
			showToast("请输入收货人姓名");
		}else if(TextUtils.isEmpty(receiverPhone)){
			showToast("请输入收货人手机号码");
		}else if(!Utils.isAllMobileNumber(receiverPhone)){
			showToast("输入的手机号码格式不正确");
		}else if(TextUtils.isEmpty(belongArea)){
			showToast("请选择所在地区");
		}else if(TextUtils.isEmpty(receiverDetailAddress)){
			showToast("请输入收货人详细地址");
		}else{
			// Every field has passed here, so the mode alone decides whether the add or the edit
			// request is sent.
			if(comeFrom == 0){
				sendAddAddressToServer();
			}else if(1 == comeFrom){
				editUserAddress();
			}
		}
	}
	/**
	 * 编辑用户地址
	 */
	private void editUserAddress() {
		// The stored address supplies only its id; every other value comes from the form as it is
		// now.
		Api.editUserAddress(userId,userReceiveAddress.getAddressId(),receiverName,receiverPhone,belongProvince,belongCity,belongCounty,receiverDetailAddress,new Callback.CommonCallback<String>(){

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				showToast("编辑失败");
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				showToast("编辑失败");
			}

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onSuccess(String arg0) {
				try {
					JSONObject obj = new JSONObject(arg0);
					final String resultCode = obj.getString("suc");
					final String msg = obj.getString("message");
					// Only "suc" equal to "1" counts as success; any other value shows the
					// server's message and keeps the form open for another try.
					if("1".equals(resultCode)){
						showToast("修改成功");
						finish();
					}else {
						showToast(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}});
	}
	private void sendAddAddressToServer() {
		Api.addUserAddress(userId, receiverName, receiverPhone, belongProvince, belongCity, belongCounty, receiverDetailAddress, new Callback.CommonCallback<String>(){

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				showToast("添加失败");
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				showToast("添加失败");
			}

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onSuccess(String arg0) {
				try {
					JSONObject obj = new JSONObject(arg0);
					final String resultCode = obj.getString("suc");
					final String msg = obj.getString("message");
					// Same success rule as the edit request: a "suc" value of "1" toasts and
					// closes the screen.
					if("1".equals(resultCode)){
						showToast("添加成功");
						finish();
					}else {
						showToast(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}});
	}
}
