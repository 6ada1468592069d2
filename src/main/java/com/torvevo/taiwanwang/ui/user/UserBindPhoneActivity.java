/*
 * Screen that finishes a third-party login by binding a phone number, using a texted verification
 * code. The third-party profile values arrive as intent extras in initview and are sent unchanged
 * to the bind request. Tapping the code link starts a 120-second countdown on handlerTime and
 * requests a code through getAuthCode. Tapping bind checks that both fields are filled and calls
 * setBindPhone. That call either saves the returned user and closes the screen, or forwards
 * everything to UserSettingPswActivity.
 */
package com.torvevo.taiwanwang.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Result;
import com.torvevo.taiwanwang.bean.SharedUser;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.listener.CallBack;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.utils.SPUtils;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_user_bind_phone)
public class UserBindPhoneActivity extends BaseActivity{

	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.bind_phone)
	private EditText bind_phone;
	@ViewInject(R.id.phonecode)
	private EditText phonecode;
	@ViewInject(R.id.tv_getphonecode)
	private TextView tv_getphonecode;
	@ViewInject(R.id.btn_bind)
	private TextView btn_bind;
	
	/**
	 * Set from each successful bind response; it picks between logging in here and going on to
	 * password setup.
	 */
	private boolean isExist = false;
	
	/**
	 * Profile values from the launching intent; missing string extras stay null and missing int
	 * extras default to 0.
	 */
	private String nickname,weixinUnionid,headerimg,openid,nodeCode;
	private int platformFlag,gender;
 	
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
    	
        super.onCreate(savedInstanceState);
        initview();
    }
    
    private void initview() {
		userHeaderText.setText("绑定手机号");
		
		nickname = getIntent().getStringExtra("nickname");
		gender = getIntent().getIntExtra("gender",0);
		
		weixinUnionid = getIntent().getStringExtra("weixinUnionid");
		headerimg = getIntent().getStringExtra("headerimg");
		openid = getIntent().getStringExtra("openid");
		nodeCode = getIntent().getStringExtra("nodeCode");
		platformFlag = getIntent().getIntExtra("platformFlag",0);		
		
		ViewUtils.setColorToCurrentTheme(context, btn_bind);
				
	}
	
    /**
     * recLen holds the seconds left on the countdown; recLen_num is the full length it resets to,
     * both when a countdown starts and when it ends.
     */
    private int recLen ;
    private int recLen_num = 120;
    // Ticks once per second to count down until the code can be requested again
    final Handler handlerTime = new Handler() {  
        @Override
        public void handleMessage(Message msg) { 
            // Only message 1 is handled. Each tick takes one off recLen and posts the next tick a
            // second later while time remains. From 120, the label reads 119 after one second;
            // after 120 ticks recLen hits 0, is reset to 120 and the link becomes tappable again.
            switch (msg.what) { 
            case 1:  
            	recLen--;
                if(recLen>0){  
                	tv_getphonecode.setText("("+recLen +")"+"秒后重新获取");
	                Message message = handlerTime.obtainMessage(1);
	                handlerTime.sendMessageDelayed(message, 1000);  
                }else{
                	recLen = recLen_num;
                	tv_getphonecode.setText("重新获取验证码");
                	tv_getphonecode.setClickable(true);
                }
 
                break;  
            }  
            super.handleMessage(msg);  
        }  
    };  
	@Event(R.id.tv_getphonecode)
	private void onClickGetPwd(View v){
		String strBindPhone = bind_phone.getText().toString().trim();
		
		if (TextUtils.isEmpty(strBindPhone)) {
			showToast("请输入手机号");
		} else{
			// The label shows the full 120 straight away, and the first decrement comes one second
			// later.
			recLen = recLen_num;
            Message message = handlerTime.obtainMessage(1); 
            handlerTime.sendMessageDelayed(message, 1000);
            tv_getphonecode.setText("("+recLen +")"+"秒后重新获取");
        	// Turning off clicks stops a second countdown chain from being stacked on this one
        	// until the reset branch turns clicks back on.
        	tv_getphonecode.setClickable(false);
        	
			// The countdown starts before the request is sent and keeps running whatever the
			// request returns.
			getAuthCode(strBindPhone);		
		}
	}
	
	@Event(R.id.btn_bind)
	private void onClickBind(View v){
		String strBindPhone = bind_phone.getText().toString().trim();
		String strCode = phonecode.getText().toString().trim();
		
		if (TextUtils.isEmpty(strBindPhone)) {
			showToast("请输入手机号");
		}else if(TextUtils.isEmpty(strCode)){
			showToast("请输入验证码");
		}else{
			setBindPhone(strBindPhone,strCode);			
		}
		
    }	
	
	
	
	/**
	 * Sends the profile, phone and code to the server in one call, and branches only once the
	 * response reports success.
	 */
	private void setBindPhone(final String mobilephone,final String authCode) {
		Api.thirdPlatformBindMobilephone(gender,nickname,weixinUnionid,headerimg,mobilephone,openid,nodeCode,authCode,platformFlag, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				Result getResult = JsonParser.getResult(result);
				if (getResult.isSuccess()) {
					// Read only after the overall result succeeds; otherwise the server message at
					// the outer else is shown.
					isExist = JsonParser.isThirdPlatformIsExist(result);
					

						if(isExist){
							// An existing account also needs resultget equal to 1 to log in; any
							// other value shows the server message and the screen stays open.
							if(getResult.getResultget()==1){
					        	User user = User.getInstance();
								// The singleton fetched on the line above is replaced by the user
								// parsed from this response before it is flagged as a logged-in
								// third-party user.
								user = JsonParser.thirdPlatformLogin(result);
								user.setIsLogined(true);
								user.setThirdPartyUser(true);
								
			            		SharedUser sharedUser = new SharedUser(context);
			            		// Persists the user first, then stores the openid, unionid and
			            		// platform flag under their own keys. The platform flag is saved
			            		// as a string.
			            		sharedUser.writeUserInfo(user);
			            		
				            	SPUtils.getInstance().put("key_user_openid", openid); 
				            	SPUtils.getInstance().put("key_user_weixin_unionid", weixinUnionid); 
				            	SPUtils.getInstance().put("key_user_plat_form_type", String.valueOf(platformFlag)); 
								
	            	        	
					        	// Passes the points parsed from the same response to the success
					        	// toast.
					        	ToastUtils.showToastCustom(context.getString(R.string.login_success), JsonParser.getPoints(result));
								finish();
			            	
							}else{
								showToast(getResult.getMsg());
							}
							
						}else{		
							// No account yet for this phone: continue to password setup
							Intent intent = new Intent(context, UserSettingPswActivity.class);	
							// Forwards every profile field together with the phone and code.
							// Password setup therefore gets everything it needs for the bind
							// without asking again.
							intent.putExtra("gender",gender);	
							intent.putExtra("nickname",nickname);
							intent.putExtra("weixinUnionid",weixinUnionid);
							intent.putExtra("headerimg",headerimg);
							intent.putExtra("openid",openid);
							intent.putExtra("mobilephone",mobilephone);
							intent.putExtra("authCode",authCode);
							intent.putExtra("nodeCode",nodeCode);
							intent.putExtra("platformFlag",platformFlag);
							
							startActivity(intent);
							finish();
						}

						
					} else {
						showToast(getResult.getMsg());
					}
				
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});           
	}
	
	
	private void getAuthCode(final String username) {
		// This local nodeCode shadows the field, so the code request uses the value from
		// ConfigKeep rather than the one from the intent.
		String nodeCode =  ConfigKeep.getNodeCode();
		Api.getAuthCode(username,nodeCode,new CallBack<String>() {
			@Override
			public void onSuccess(String result) {
				Result r;
				try {
					r = JsonParser.getResult(result);
					if(r.isSuccess()){
						showToast("发送成功");
					}else{
						showToast(r.getMsg());
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
	}
    /**
     * The header back icon just closes the screen.
     */
    @Event(R.id.userHeaderBackIcon)
	private void onBackClicked(View v){
		finish();
	}
}
