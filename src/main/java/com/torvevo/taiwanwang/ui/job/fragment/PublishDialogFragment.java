/*
 * Menu dialog with two buttons that open PublishJobActivity, the first with flag "1" and the
 * second with flag "2". Both require a logged-in user and open the login screen otherwise. The
 * first also requires a phone number and sends the user to UserInfoActivity when it is empty.
 * Views are built in the constructor, so the dialog is ready before show is called.
 */
package com.torvevo.taiwanwang.ui.job.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.job.activity.PublishJobActivity;
import com.torvevo.taiwanwang.ui.user.UserInfoActivity;
import com.torvevo.taiwanwang.utils.ToastUtils;

/**
 * 发布求职、发布招聘
 */

public class PublishDialogFragment extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView mybaoliaoBtn, draftsBtn;
    /**
     * Taken once at construction; the phone check reads this reference.
     */
    private User user;

    public PublishDialogFragment(Context context) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        init();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.publish_job_menu_dialog);
        setCanceledOnTouchOutside(true);
        user = User.getInstance();
        mybaoliaoBtn = (TextView) findViewById(R.id.mybaoliao_intent_btn);
        draftsBtn = (TextView) findViewById(R.id.drafts_intent_btn);
        mybaoliaoBtn.setOnClickListener(this);
        draftsBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.mybaoliao_intent_btn:
                //登陆之后
                if (User.isAlreadyLogined()) {
                    // Returning here skips dismiss, so the menu stays open behind the user info
                    // screen.
                    if (TextUtils.isEmpty(user.getPhone())) {
                        ToastUtils.showToast("请先绑定手机号码");
                        intent = new Intent(mContext, UserInfoActivity.class);
                        mContext.startActivity(intent);
                        return;
                    } else {
                        intent = new Intent(mContext, PublishJobActivity.class);
                        // The two buttons differ only in this flag and in the phone check.
                        intent.putExtra("flag","1");
                        mContext.startActivity(intent);
                        break;
                    }
                } else {
                    OpenHandler.openUserLoginActivity(mContext);
                    break;
                }
            case R.id.drafts_intent_btn:

                // No phone check on this path; only login is required.
                if (User.isAlreadyLogined()) {
                    Intent intent3 = new Intent(mContext, PublishJobActivity.class);
                    intent3.putExtra("flag","2");
                    mContext.startActivity(intent3);
                    break;
                } else {
                    OpenHandler.openUserLoginActivity(mContext);
                    break;
                }
        }
        // Reached after every break, including the login redirects, so the menu closes in those
        // cases.
        dismiss();
    }

}
