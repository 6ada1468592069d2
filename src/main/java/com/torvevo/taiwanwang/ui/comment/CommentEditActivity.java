/*
 * Lets the user type a reply and send it to one of two YouthApi endpoints. The target comes from a
 * sticky MyEditBus event received after EventBus registration in onCreate. A parent-comment event
 * stores uid and selects upLoadTAMsg. A child-comment event stores pinglunid and rootid and
 * selects upLoadMsg. The OK handler uses whichever fields the last event set. On a code of 200 the
 * screen closes with a toast; other codes, JSON errors and network failures leave it open with no
 * message.
 */
package com.torvevo.taiwanwang.ui.comment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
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

/**
 * 评论编辑页面
 */

public class CommentEditActivity extends AppCompatActivity {
    private EditText etEmotion;
    private TextView tvCancel, tvOK;
    private String pinglunid;
    private boolean isParentEnter;
    private String uid;
    private String rootid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes first so that a sticky event posted earlier is delivered here on the
        // main thread, before the user can press OK.
        EventBusUtil.register(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 不需要横屏
        setContentView(R.layout.activity_comment_edit);
        getIntent();
        etEmotion = (EditText) findViewById(R.id.et_emotion);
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
                // The text is trimmed, so input made only of whitespace sends nothing, because
                // both upload methods reject empty content.
                String content = etEmotion.getText().toString().trim();
                // isParentEnter defaults to false. With no event, the child path runs and its
                // empty-id check blocks sending.
                if (isParentEnter) {
                    upLoadTAMsg(content);
                } else {
                    upLoadMsg(content);
                }
            }
        });
        initView();
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registration in onCreate and stops event delivery to a
        // destroyed activity.
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    private void initView() {
        // Delayed by 100 ms so that focus and the keyboard request happen after the window has
        // been laid out.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 先弹出键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    etEmotion.requestFocus();
                    imm.showSoftInput(etEmotion, 0);
                }
            }
        }, 100);
    }

    private void upLoadMsg(String content) {
        // Content, pinglunid and rootid must all be non-empty. If any is missing, the method
        // returns silently without a request.
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(pinglunid) && !TextUtils.isEmpty(rootid)) {
            YouthApi.usercenterLiuyanComment(pinglunid,
                    content, rootid, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {

                    Log.e("TAG", "添加留言==>" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        // Only code 200 counts as success. Any other code keeps the editor open
                        // with the text intact.
                        if (code == 200) {
                            finish();
                            ToastUtils.showToast("成功!");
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
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyEditBus myEditBus) {
        if (myEditBus != null) {
            switch (myEditBus.getType()) {
                case MyEditBus.TYPE_MY_FOOT_PARENT_COMMENT:
                    uid = myEditBus.getUid();
                    isParentEnter = true;
                    break;

                case MyEditBus.TYPE_MY_FOOT_CHILDREN_COMMENT:
                    pinglunid = myEditBus.getPinglunId();
                    rootid = myEditBus.getMid();
                    isParentEnter = false;
                    break;
            }

        }
    }

    private void upLoadTAMsg(String content) {
        if (!TextUtils.isEmpty(content)) {
            // Only the content is checked here, so uid may still be null. The third argument is an
            // empty string where the child path passes rootid.
            YouthApi.TausercenterLiuyanComment(uid, content, "", new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {

                    Log.e("TAG", "添加留言==>" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        // Handles the reply the same way as upLoadMsg: it closes and shows a toast
                        // only on code 200.
                        if (code == 200) {
                            finish();
                            ToastUtils.showToast("成功!");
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
        }
    }
}
