/*
 * Popup menu whose buttons open the collection screen in one of three modes, or the privacy
 * settings screen. Every tap closes the menu. The constructor inflates the layout and registers
 * the dialog itself as the click listener for each button.
 */
package com.torvevo.taiwanwang.ui.recruitment.fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;

public class RecruitMenuDialogFragment extends Dialog implements View.OnClickListener {
    private Context mContext;
    private User user;


    public RecruitMenuDialogFragment(Context context) {
        super(context, R.style.RecruitCustomDialog);
        this.mContext = context;
        init();
    }

    private void init() {
        // The title feature must be removed before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.recruit_menu_dialog);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.recruit_my_colloct_btn).setOnClickListener(this);
        findViewById(R.id.recruit_my_deliver_btn).setOnClickListener(this);
        findViewById(R.id.recruit_browsing_history_btn).setOnClickListener(this);
        findViewById(R.id.recruit_privacy_setting_btn).setOnClickListener(this);
        findViewById(R.id.recruit_enterprise_qa_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Collection, deliveries and browsing history share one screen and are told apart by the
        // int passed: 1 for collection, 3 for deliveries and 2 for history.
        switch (v.getId()) {
            case R.id.recruit_my_colloct_btn:
                OpenHandler.openRecruitColloct(mContext,1);
                break;
            case R.id.recruit_my_deliver_btn:
                OpenHandler.openRecruitColloct(mContext,3);
                break;
            case R.id.recruit_browsing_history_btn:
                OpenHandler.openRecruitColloct(mContext,2);
                break;
            case R.id.recruit_privacy_setting_btn:
                OpenHandler.openRecruitPrivacySettings(mContext);
                break;
            default:
                break;
        }
        // Reached for every button, so the menu closes after the target screen has been asked to
        // open.
        dismiss();
    }

}
