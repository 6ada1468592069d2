/*
 * Binds a phone number to the logged-in account in two server steps. The send-code button checks
 * the number, starts a 60-second countdown on handlerTime and requests a code. The complete button
 * checks number and code and calls bindUserPhone. When that returns suc "1", the saved profile is
 * read through SharedUser and sent back in full with the new phone through completeUserInfoInBind.
 * Only after that second call succeeds is the phone written to the stored user and the activity
 * finished with RESULT_OK and isBindSuc true. The progress dialog pd spans both requests.
 */
package com.torvevo.taiwanwang.ui.user;

import android.app.ProgressDialog;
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
import com.torvevo.taiwanwang.bean.SharedUser;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_modify_userphone)
public class UserModifyPhoneActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.input_phone)
    private EditText input_phone;

    @ViewInject(R.id.send_code)
    private TextView send_code;

    @ViewInject(R.id.input_code)
    private EditText input_code;

    @ViewInject(R.id.complete)
    private TextView complete;

    /**
     * Set by both buttons from the input field; completeUserInfoInBind sends the value read by the
     * last complete tap.
     */
    private String phone;
    private String verifyCode;

    private SharedUser sharedUser;
    private User user;
    /**
     * Created on each complete tap and kept open across both chained requests; each failure branch
     * and the final result dismiss it.
     */
    ProgressDialog pd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        title.setText("绑定手机号");
        ViewUtils.setColorToCurrentTheme(context, complete);
    }

    @Event(R.id.back)
    private void backOnclick(View view) {
        finish();
    }

    /**
     * An empty number is checked before the format, so each case gets its own message and no code
     * is requested for bad input.
     */
    @Event(R.id.send_code)
    private void sendCodeOnclick(View view) {
        phone = input_phone.getEditableText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码不能为空!");
        } else if (!Utils.isAllMobileNumber(phone)) {
            showToast("手机号码格式不正确");
        } else {
            // The label shows 60 at once; the first tick a second later lowers it to 59.
            recLen = 60;
            send_code.setClickable(false);
            Message message = handlerTime.obtainMessage(1);
            handlerTime.sendMessageDelayed(message, 1000L); // 一秒后更新倒计时
            send_code.setText("(" + recLen + ")秒后重新获取");
            String nodeCode = ConfigKeep.getNodeCode();
            // The countdown is already running when the request starts and keeps going whatever
            // the request returns.
            getVerificationCode(nodeCode);
        }
    }

    /**
     * 绑定手机号
     */
    @Event(R.id.complete)
    private void completeClick(View view) {
        phone = input_phone.getEditableText().toString();
        verifyCode = input_code.getEditableText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码不能为空!");
        } else if (!Utils.isAllMobileNumber(phone)) {
            showToast("手机号码格式不正确!");
        } else if (TextUtils.isEmpty(verifyCode)) {
            showToast("验证码不能为空!");
        } else {
            pd = new ProgressDialog(this);
            pd.setMessage("正在绑定，请稍后...");
            pd.show();
            // Only the number and the code are sent here; the rest of the profile goes in the
            // second call once this one reports suc "1".
            Api.bindUserPhone(phone, verifyCode, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        System.out.println("..................result:" + result);
                        JSONObject obj = new JSONObject(result);
                        String flag = obj.getString("suc");
                        String message = obj.getString("message");
                        if ("1".equals(flag)) { //绑定手机号成功
                            // The profile is read from local storage so every field can be sent
                            // back unchanged next to the new phone.
                            sharedUser = new SharedUser(UserModifyPhoneActivity.this);
                            user = sharedUser.readUserInfo();
                            completeUserInfoInBind();
                        } else { //绑定手机号失败
                            pd.dismiss();
                            showToast(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    pd.dismiss();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    pd.dismiss();
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Needs user, phone and pd already set, which holds when called from the bind success branch.
     * Returns the request handle so a caller could cancel it.
     */
    public Callback.Cancelable completeUserInfoInBind() {
        // The new phone is sent together with every stored profile field, so the server keeps the
        // rest of the record as it is.
        return Api.completeUserInfo("" + user.getUserId(),
                phone, user.getPassword(), user.getUsername(), user.getGender(), user.getPictureId(), user.getEmail(),
                user.getProvince(), user.getCity(), user.getCounty(), new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            String resultCode = obj.getString("suc");
                            String msg = obj.getString("message");
                            pd.dismiss();
                            if ("1".equals(resultCode)) {
                                showToast("绑定成功");
                                // The local copy takes the new phone only after the server accepts
                                // it; a rejection leaves the stored user unchanged.
                                user.setPhone(phone);
                                sharedUser.writeUserInfo(user);
                                Intent intent = new Intent();
                                // The caller receives RESULT_OK with isBindSuc true and can
                                // refresh its own state.
                                intent.putExtra("isBindSuc", true);
                                setResult(RESULT_OK, intent);
                                finish();

                            } else {
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        pd.dismiss();
                        showToast("绑定失败");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        pd.dismiss();
                        showToast("绑定失败");
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * Success and failure only show a toast; neither stops or resets the countdown.
     */
    private void getVerificationCode(String nodeCode) {
        Api.getAuthCode(phone, nodeCode, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    System.out.println("..................result:" + result);
                    JSONObject obj = new JSONObject(result);
                    String flag = obj.getString("suc");
                    String message = obj.getString("message");
                    if ("1".equals(flag)) {
                        showToast("发送成功");
                    } else {
                        showToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("发送失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 倒计时
     */
    private int recLen;
    //获取验证码获取倒计时
    final Handler handlerTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 开始倒计时
                    recLen--;
                    // At 1 the decrement gives 0, so the else branch enables the button, changes
                    // its label to re-request a code and resets recLen to 60, with no further
                    // message.
                    if (recLen > 0) {
                        send_code.setClickable(false);
                        send_code.setText("(" + recLen + ")秒后重新获取");
                        Message message = handlerTime.obtainMessage(1);
                        handlerTime.sendMessageDelayed(message, 1000); // send message
                    } else {
                        recLen = 60;
                        send_code.setClickable(true);
                        send_code.setText("重新获取验证码");
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
