/*
 * A dropdown dialog with two entries: one for the user's own reports and one for drafts. Each tap
 * checks login first and sends a logged-out user to the login screen. The own-reports entry also
 * needs a bound phone number. After handling a tap the dialog closes itself, except when it
 * redirects to user info so a phone can be bound.
 */
package com.torvevo.taiwanwang.ui.baoliao.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.baoliao.activity.DraftsActivity;
import com.torvevo.taiwanwang.ui.baoliao.activity.MyBaoliaoActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.user.UserInfoActivity;
import com.torvevo.taiwanwang.utils.ToastUtils;

public class MenuDialogFragment extends Dialog implements
        android.view.View.OnClickListener {
    private Context mContext;
    private TextView mybaoliaoBtn, draftsBtn;
    private User user;

    public MenuDialogFragment(Context context) {
        super(context,R.style.CustomDialog);
        mContext = context;
        // init runs in the constructor, so callers can read and adjust getWindow() attributes
        // before show().
        init();
    }

    private void init() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.baoliao_menu_dialog);
        this.setCanceledOnTouchOutside(true);
        // The user reference is taken once here, and the phone check below reads from it.
        user = User.getInstance();
        mybaoliaoBtn = (TextView) findViewById(R.id.mybaoliao_intent_btn);
        draftsBtn = (TextView) findViewById(R.id.drafts_intent_btn);
        mybaoliaoBtn.setOnClickListener(this);
        draftsBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mybaoliao_intent_btn:
                if (User.isAlreadyLogined()) {
                    // An empty phone number sends the user to the user info screen to bind one,
                    // with a toast explaining why.
                    if(!TextUtils.isEmpty(user.getPhone())){
                        Intent intent = new Intent(mContext, MyBaoliaoActivity.class);
                        intent.putExtra("isUp",false);
                        mContext.startActivity(intent);
                    }else{
                        ToastUtils.showToast("请先绑定手机号码");
                        Intent intent = new Intent(mContext, UserInfoActivity.class);
                        mContext.startActivity(intent);
                        // Returning here skips dismiss(), so the menu stays open behind the user
                        // info screen.
                        return;
                    }
                } else {
                    OpenHandler.openUserLoginActivity(mContext);
                }
                break;
            case R.id.drafts_intent_btn:
                // Drafts need only a login, not a bound phone.
                if (User.isAlreadyLogined()) {
                    Intent intent = new Intent(mContext, DraftsActivity.class);
                    mContext.startActivity(intent);
                } else {
                    OpenHandler.openUserLoginActivity(mContext);
                }
                break;
        }
        // Runs after every other branch, including the login redirects.
        dismiss();
    }
}
