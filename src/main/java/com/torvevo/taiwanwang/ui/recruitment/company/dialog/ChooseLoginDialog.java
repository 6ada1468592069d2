/*
 * Shows a title-less dialog with two login buttons that an outside touch won't cancel. Each button
 * closes the dialog and opens the user login screen through OpenHandler, passing true for one
 * button and false for the other. Both constructors call init, which binds the views and click
 * handlers through xUtils.
 */
package com.torvevo.taiwanwang.ui.recruitment.company.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class ChooseLoginDialog extends Dialog {

    private Context mContext;

    public ChooseLoginDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ChooseLoginDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }



    /**
     * requestWindowFeature has to run before setContentView, and inject needs the inflated view,
     * so these steps must stay in this order.
     */
    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题栏
        setCanceledOnTouchOutside(false); // 外部点击不取消
        View view = this.getLayoutInflater().inflate(R.layout.recruit_choose_login_dialog, null);
        this.setContentView(view);
        x.view().inject(this, view);
    }

    @Event(R.id.btn_user_login)
    private void onClickUserLogin(View v){
        dismiss();
        OpenHandler.openUserLgoin(mContext,true);
    }


    @Event(R.id.btn_company_login)
    private void onClickCompanyLogin(View v){
        dismiss();
        OpenHandler.openUserLgoin(mContext,false);
    }
}
