/*
 * Presents a title-less message dialog with a close control and an OK button; its text is filled
 * in through setMessage. Callers register optional listeners. Each button first dismisses the
 * dialog and then notifies its listener if one is set, so a listener that reopens or replaces the
 * dialog runs after this one is gone. Views and handlers are bound once, during construction.
 */
package com.torvevo.taiwanwang.ui.recruitment.company.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PosOfflineStateDialog extends Dialog {

    @ViewInject(R.id.dialog_message)
    private TextView message;

    private OnClickPositiveListener onClickPositiveListener;
    private OnClickCloseListener onClickCloseListener;
private Context mContext;
    public PosOfflineStateDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public PosOfflineStateDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected PosOfflineStateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题栏
        setCanceledOnTouchOutside(false); // 外部点击不取消
        View view = this.getLayoutInflater().inflate(R.layout.dialog_offline_operate, null);
        this.setContentView(view);
        x.view().inject(this, view);
    }

    @Event(R.id.close)
    private void onClickClose(View v){
        dismiss();
        if (onClickCloseListener != null){
            onClickCloseListener.onClickClose();
        }
    }

    @Event(R.id.bt_ok)
    private void onClickOk(View v){
        dismiss();
        if (onClickPositiveListener != null){
            onClickPositiveListener.onClickPositive();
        }
    }

    /**
     * Can be called right after construction, because message is injected inside the constructor,
     * before show is called.
     */
    public void setMessage(String msg){
        message.setText(msg);
    }

    public void setOnClickPositiveListener(OnClickPositiveListener onClickPositiveListener) {
        this.onClickPositiveListener = onClickPositiveListener;
    }

    public void setOnClickCloseListener(OnClickCloseListener onClickCloseListener) {
        this.onClickCloseListener = onClickCloseListener;
    }

    public interface OnClickCloseListener{
        public void onClickClose();
    }
    public interface OnClickPositiveListener{
        public void onClickPositive();
    }


}
