/*
 * Collects a free-text offer note and a checkbox flag, then hands both to a caller-supplied
 * listener when the send button is pressed. The close control only dismisses. The send button
 * reads the inputs first, calls the listener if one is set, then dismisses. init runs from every
 * constructor: it strips the title bar, blocks cancel on outside touch and binds views and
 * handlers through xUtils.
 */
package com.torvevo.taiwanwang.ui.recruitment.company.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;

import com.torvevo.taiwanwang.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SubOfferDialog extends Dialog {

    @ViewInject(R.id.et_content)
    private EditText mEditText;

    @ViewInject(R.id.cb_choice)
    private CheckBox mCheckBox;

    private Context mContext;
    private OnClickPositiveListener onClickPositiveListener;
    public SubOfferDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SubOfferDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected SubOfferDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }
    private void init() {

        requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题栏
        setCanceledOnTouchOutside(false); // 外部点击不取消
        View view = this.getLayoutInflater().inflate(R.layout.recruit_sub_offer_dialog, null);
        this.setContentView(view);
        x.view().inject(this, view);
    }

    @Event(R.id.sub_offer_close)
    private void onClickClose(View v){
        dismiss();
    }
    /**
     * The text is passed untrimmed and may be empty. Nothing is validated here, so the listener
     * receives whatever was typed along with the checkbox state.
     */
    @Event(R.id.bt_sent)
    private void onClickSent(View v){
        String content = mEditText.getText().toString();
        boolean ismail = mCheckBox.isChecked();
        if (onClickPositiveListener != null){
            onClickPositiveListener.onClickPositive(content,ismail);
        }
        dismiss();
    }

    /**
     * Without a listener, pressing send just closes the dialog.
     */
    public void setOnClickPositiveListener(OnClickPositiveListener onClickPositiveListener) {
        this.onClickPositiveListener = onClickPositiveListener;
    }
    public interface OnClickCloseListener{
        public void onClickClose();
    }
    public interface OnClickPositiveListener{
        public void onClickPositive(String content,boolean ismail);
    }


}
