/*
 * Implements a password-reset screen where the user asks for an SMS verification code and then
 * submits a new password together with that code. The get-code branch of the click handler checks
 * the phone number, starts a 60-second countdown on the get-code button, and requests a code for
 * the node code stored in ConfigKeep. The countdown is driven by handlerTime, which posts a
 * message to itself once per second. The commit branch fills the shared phone, verifyCode and
 * newPwd fields, checks them in a fixed order, and only then calls userModifyPwd, which reads
 * those fields. The screen closes only when the server answers with "suc" equal to "1".
 */
package com.torvevo.taiwanwang.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_forgetpwd)
public class UserForgetPwdActivity extends BaseActivity {

    @ViewInject(R.id.userforgetpwd_phone)
    private EditText userForgetpwdPhone;
    @ViewInject(R.id.userforgetpwd_verifycode)
    private EditText userForgetpwdVerifycode;
    @ViewInject(R.id.userforgetpwd_newpwd)
    private EditText userForgetpwdNewpwd;
    @ViewInject(R.id.userforgetpwd_newpwd_confirm)
    private EditText userForgetpwdNewpwdConfirm;
    @ViewInject(R.id.userforgetpwd_getverifycode)
    private TextView getverifycodeText;
    @ViewInject(R.id.userforgetpwd_commit)
    private TextView userforgetpwd_commit;

    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;

    private String phone;
    private String verifyCode;
    private String newPwd;
    private String newPwdConfirm;
    /**
     * Requires at least one digit, one ASCII letter and one character that is neither, with 8 to
     * 18 characters in total. For example "abc12345!" (9 characters) passes, while "abcd1234"
     * fails because it has no symbol.
     */
    String pattern = "^(?=.*[0-9])(?=.*[a-zA-Z])(?=.*[^a-zA-Z0-9]).{8,18}$";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userHeaderText.setText("找回密码");
        userAddressAdd.setVisibility(View.GONE);
        ViewUtils.setColorToCurrentTheme(context,userforgetpwd_commit);
    }

    /**
     * Seconds left in the get-code countdown. It is set to 60 when a code is requested and set
     * back to 60 when the countdown ends.
     */
    private int recLen;
    @Event({R.id.userforgetpwd_getverifycode, R.id.userforgetpwd_commit,R.id.userHeaderBackIcon})
    private void onGetVerifyCodeOrCommitClicked(View view) {

        if (view.getId() == R.id.userforgetpwd_getverifycode) {
            phone = userForgetpwdPhone.getEditableText().toString().trim();
            if(TextUtils.isEmpty(phone)){
                showToast("请输入手机号码");
            }else if(!Utils.isAllMobileNumber(phone)){
                showToast("手机号码格式不正确");
            }else{
                // The countdown starts before the request is sent, so the button stays disabled
                // for the full minute even if sending fails; getVerificationCode's error path only
                // shows a toast.
                recLen=60;
                getverifycodeText.setClickable(false);
                // The first tick fires after one second, so "(60)" is shown immediately and the
                // handler then shows 59, 58 and so on.
                Message ms = handlerTime.obtainMessage (1);
                handlerTime.sendMessageDelayed(ms, 1000);
                getverifycodeText.setText("(" + recLen + ")秒后重新获取");
                String nodeCode = ConfigKeep.getNodeCode();

                getVerificationCode(nodeCode);
            }
        } else if (view.getId() == R.id.userforgetpwd_commit) { //新密码提交
            phone = userForgetpwdPhone.getEditableText().toString().trim();
            verifyCode = userForgetpwdVerifycode.getEditableText().toString().trim();
            newPwd = userForgetpwdNewpwd.getEditableText().toString().trim();
            newPwdConfirm = userForgetpwdNewpwdConfirm.getEditableText().toString().trim();
            // The new password is matched against the pattern before the emptiness checks. An
            // empty password gives b == false, but the earlier "please enter new password" branch
            // is reached first.
            Pattern regex = Pattern.compile(pattern);
            Matcher matcher = regex.matcher(newPwd);
            boolean b = matcher.find();
            // Checks run in this order and only the first failing one shows its message: empty
            // phone, bad phone format, empty code, empty password, empty confirmation, mismatch,
            // then pattern.
            if(TextUtils.isEmpty(phone)){
                showToast("请输入手机号码");
            }else if(!Utils.isAllMobileNumber(phone)){
                showToast("手机号码格式不正确");
            }else if(TextUtils.isEmpty(verifyCode)){
                showToast("请输入验证码");
            }else if(TextUtils.isEmpty(newPwd)){
                showToast("请输入新密码");
            }else if(TextUtils.isEmpty(newPwdConfirm)){
                showToast("请确认新密码");
            }else if(!newPwd.equals(newPwdConfirm)){
                showToast("两次输入的密码不一致");
            }else if(!b) {
                ToastUtils.showToast("密码长度必须大于8小于18位并包含字母、数字、字符");
            }else {
                userModifyPwd();
            }
        }else if(view.getId() == R.id.userHeaderBackIcon){
            finish();
        }
    }

    /**
     * Each message with what == 1 decrements recLen. While the value is still above zero, the
     * handler updates the label and posts the next tick one second later. Starting from 60, the
     * sixtieth tick reaches 0, which re-enables the button, shows the retry text and resets recLen
     * to 60. Messages with any other what value only go to the superclass.
     */
    final Handler handlerTime = new Handler() {
        @Override
        public void handleMessage (Message msg) {
            switch (msg.what) {
                case 1:
                    recLen--;
                    if(recLen>0) {
                        getverifycodeText.setClickable(false);
                        getverifycodeText.setText("(" + recLen + ")秒后重新获取");
                        Message ms = handlerTime.obtainMessage (1);
                        handlerTime.sendMessageDelayed(ms, 1000);
                    }else{
                        recLen=60;
                        getverifycodeText.setClickable(true);
                        getverifycodeText.setText("重新获取验证码");
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Sends the phone, new password and code that the commit branch stored just before this call.
     * The server's message is toasted whether or not the reset succeeded. Network errors and
     * cancellations show nothing, and a JSONException, for example from a missing key, only prints
     * a stack trace.
     */
    private void userModifyPwd() {
        Api.userModifyPwd(phone, newPwd, verifyCode, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    System.out.println("..................result:" + result);
                    JSONObject obj = new JSONObject(result);
                    String flag = obj.getString("suc");
                    String message=obj.getString("message");
                    showToast(message);
                    if("1".equals(flag)){
                        finish();
                    }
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

            }
        });
    }

    /**
     * The server's "message" text is shown for any parsed response, and a network failure shows a
     * fixed failure toast. Neither outcome stops or resets the countdown already running on the
     * button.
     */
    private void getVerificationCode(String nodeCode) {
        Api.getAuthCode(phone, nodeCode, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    System.out.println("..................result:" + result);
                    JSONObject obj = new JSONObject(result);
                    obj.getString("suc");
                    String message=obj.getString("message");
                    showToast(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("发送失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
