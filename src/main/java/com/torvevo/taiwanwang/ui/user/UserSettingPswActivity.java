/*
 * Password-setting step for a third-party account. It takes profile and login fields from Intent
 * extras, checks the password and its confirmation, and sends everything to
 * Api.thirdPlatformSetPassword. On a successful result it parses the returned user, marks it
 * logged in and third-party, and saves it through SharedUser and SPUtils before closing. A failed
 * result shows the server message.
 */
package com.torvevo.taiwanwang.ui.user;

import android.os.Bundle;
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
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.utils.SPUtils;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 设置密码
 */
@ContentView(R.layout.activity_user_setting_psw)
public class UserSettingPswActivity extends BaseActivity {
    @ViewInject(R.id.userHeaderText)//标题
    private TextView userHeaderText;
    private String nickname; //昵称
    private int gender; //性别
    private String mobilephone; //手机号码
    private String weixinUnionid; //微信联合ID
    private int platformFlag;//平台标识
    private String openid; //第三方用户唯一标识
    private String authCode; //验证码标识
    private String headerimg; //用户头像
    private String nodeCode;
    @ViewInject(R.id.et_set_pwd)//密码
    private EditText et_set_pwd;
    @ViewInject(R.id.btn_submit)//点击按钮
    private TextView btn_submit;
    @ViewInject(R.id.pwdconfirm)//确认密码
    private EditText pwdconfirm;
    //密码正则表达式
    String pattern = "^(?=.*[0-9])(?=.*[a-zA-Z])(?=.*[^a-zA-Z0-9]).{8,18}$";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
    }

    private void initview() {
        userHeaderText.setText("设置密码");
        nickname = getIntent().getStringExtra("nickname");
        // Missing extras give 0 for gender and platformFlag and null for the string fields, which
        // are passed to the API unchanged.
        gender = getIntent().getIntExtra("gender",0);
        mobilephone = getIntent().getStringExtra("mobilephone");
        authCode = getIntent().getStringExtra("authCode");
        weixinUnionid = getIntent().getStringExtra("weixinUnionid");
        headerimg = getIntent().getStringExtra("headerimg");
        openid = getIntent().getStringExtra("openid");
        nodeCode = getIntent().getStringExtra("nodeCode");

        platformFlag = getIntent().getIntExtra("platformFlag",0);
        ViewUtils.setColorToCurrentTheme(context,btn_submit);
    }

    @Event(R.id.btn_submit)
    private void onClickSubmit(View v) {

        // Both fields are trimmed, so leading and trailing spaces never count toward the length or
        // the match.
        final String pwd_value = et_set_pwd.getText().toString().trim();
        String pwdconfirm_value=pwdconfirm.getText().toString().trim();
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(pwd_value);
        boolean isMatch = matcher.find();
        // The checks run in order (empty, mismatch, pattern), and only the first failure is shown.
        // The request is sent only when all three pass.
        if (TextUtils.isEmpty(pwd_value)){
            showToast("请输入确认密码");
        }else if(!pwd_value.equals(pwdconfirm_value)){
            showToast("输入的两次密码不一致");
        }else if (!isMatch){
            ToastUtils.showToast("密码长度必须大于8小于18位并包含字母、数字、字符");
        }else{
            submitInfoPws(pwd_value);
        }


    }

    private void submitInfoPws(String pwd_value) {

        // Sends the values saved in initview together with the validated password.
        Api.thirdPlatformSetPassword(gender, nickname, weixinUnionid, headerimg, mobilephone, openid, nodeCode, authCode, pwd_value, platformFlag, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Result getResult = JsonParser.getResult(result);
                if (getResult.isSuccess()) {

                    User user = User.getInstance();
                    // The object returned by JsonParser.thirdPlatformLogin replaces the local
                    // reference, and that parsed user is the one flagged and written to
                    // SharedUser.
                    user = JsonParser.thirdPlatformLogin(result);
                    user.setIsLogined(true);//设置登录成功
                    user.setThirdPartyUser(true);//第三方登录
                    new SharedUser(context).writeUserInfo(user);

                    // These are the keys that the settings screen's logout removes again.
                    // platformFlag is stored as a string.
                    SPUtils.getInstance().put("key_user_openid", openid);
                    SPUtils.getInstance().put("key_user_weixin_unionid", weixinUnionid);
                    SPUtils.getInstance().put("key_user_plat_form_type", String.valueOf(platformFlag));
                    ToastUtils.showToastCustom(context.getString(R.string.login_success), JsonParser.getPoints(result));
                    finish();
                } else {
                    showToast(getResult.getMsg());
                }
            }

            // Network errors, cancellation and completion are not handled, so no message appears
            // and the screen stays open.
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

    @Event(value = R.id.userHeaderBack)
    private void onBackClicked(View view) {
        finish();
    }


}
