/*
 * Shows a small popup with two choices and reports which one was tapped through two optional
 * callback interfaces, one per choice. The constructor builds the view and wires both buttons to
 * onClick. onClick calls the listener for the tapped button, if one has been set, and then closes
 * the popup.
 */
package com.torvevo.taiwanwang.ui.recruitment.fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;

public class RecruitChangeBroweDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private User user;
    private OnClickChangeXJLListener onChangeXJLClick;
    private OnClickChangeLYListener onChangeLYClick;
    private boolean isShowXJL = false;

    private TextView tvXJL;
    private View line;

    public void setShowXJL(boolean showXJL) {
        isShowXJL = showXJL;
    }

    public RecruitChangeBroweDialog(Context context) {
        super(context, R.style.RecruitCustomDialog);
        this.mContext = context;
        init();
    }

    /**
     * requestWindowFeature has to come before setContentView, because Android rejects feature
     * requests once content has been added. The buttons can be looked up only after the layout is
     * set.
     */
    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.recruit_menu_isbrowse_dialog);
        setCanceledOnTouchOutside(true);
        tvXJL = (TextView) findViewById(R.id.recruit_chenge_xjl_btn);
        line = findViewById(R.id.line);
        if (isShowXJL) {
            tvXJL.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        tvXJL.setOnClickListener(this);
        findViewById(R.id.recruit_chenge_ly_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recruit_chenge_xjl_btn:
                if (this.onChangeXJLClick != null) {
                    onChangeXJLClick.onClickXJL();
                }
                break;
            case R.id.recruit_chenge_ly_btn:
                if (this.onChangeLYClick != null) {
                    onChangeLYClick.onClickLY();
                }
                break;
            default:
                break;
        }
        // Runs after every click, whether or not a listener was set, so the popup always closes
        // after a choice. The callback fires first, while the dialog is still showing.
        dismiss();
    }

    public void setOnChangeXJLClick(OnClickChangeXJLListener onChangeXJLClick) {
        this.onChangeXJLClick = onChangeXJLClick;
    }

    public void setOnChangeLYClick(OnClickChangeLYListener onChangeLYClick) {
        this.onChangeLYClick = onChangeLYClick;
    }

    public interface OnClickChangeXJLListener {
        public void onClickXJL();
    }
    public interface OnClickChangeLYListener {
        public void onClickLY();
    }
}
