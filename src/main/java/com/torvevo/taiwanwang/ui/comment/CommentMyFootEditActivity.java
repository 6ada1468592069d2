/*
 * Lets the user write a reply to a MyFoot comment and posts it through YouthApi. The target comes
 * from a sticky MyEditBus event, which fills mid, pingLunId and footType after onCreate registers
 * with EventBus. That event must exist before OK is pressed. OK trims the text and sends it; empty
 * text only shows a toast, and the screen closes only when the server returns code 200.
 */
package com.torvevo.taiwanwang.ui.comment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.utils.EventBusUtil;
import com.torvevo.taiwanwang.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class CommentMyFootEditActivity extends AppCompatActivity{
    private EditText etEmotion;
    private TextView tvCancel;
    private TextView tvOK;
    /**
     * Set only by onMessageEvent, like the two fields after it. They stay null if no matching
     * event arrives.
     */
    private String mid;
    /**
     * Empty for a reply to a parent comment, or the event's id for a reply to a child comment.
     */
    private String pingLunId;
    /**
     * "1" for a parent comment and "2" for a child comment.
     */
    private String footType;
    private String withActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering delivers any pending sticky MyEditBus immediately. This is safe before the
        // views exist, because the handler only sets fields.
        EventBusUtil.register(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_comment_edit);
        etEmotion = (EditText)findViewById(R.id.et_emotion);
        tvCancel = (TextView) findViewById(R.id.btn_comment_cancel);
        tvOK = (TextView) findViewById(R.id.ok);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               String comment = etEmotion.getText().toString().trim();
                zjAddcomment(comment);
            }
        });
        initView();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    private void initView() {
        final View decorView = getWindow().getDecorView();
        // Focus and the soft keyboard are requested 100 ms later, after the window has been set
        // up.
        decorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                if (manager != null) {
                    etEmotion.requestFocus();
                    manager.showSoftInput(etEmotion,0);

                }
            }
        }, 100);
    }
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MyEditBus bus) {
        if (bus!=null){
            int type = bus.getType();
            // Any other event type leaves the earlier values unchanged.
            if (type == MyEditBus.TYPE_MY_FOOT_PARENT_COMMENT){  //评论
                pingLunId = "";
                mid = bus.getMid();
                footType = "1";
            } else if (type == MyEditBus.TYPE_MY_FOOT_CHILDREN_COMMENT){
                pingLunId = bus.getPinglunId();
                mid = bus.getMid();
                footType = "2";
            }
        }
    }
    private void zjAddcomment(String comment) {
        if (!TextUtils.isEmpty(comment)){
            // The fifth argument is always an empty string here.
            YouthApi.Usercenterzjaddcomment(pingLunId,mid,footType,comment,"",new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        // Any other code, a JSON error, or a network error leaves the screen open
                        // with no message.
                        if (200 == code ) {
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
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else{
            ToastUtils.showToast("评论内容不能为空");
        }
    }
}
