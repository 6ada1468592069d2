/*
 * Shows a titleless modal dialog after sign-up, with a layout chosen by themeStyle when the dialog
 * is created. xUtils then injects the content view so that the buttonOk click reaches onClickOk,
 * which closes the dialog before calling the positive listener.
 */
package com.torvevo.taiwanwang.ui.huodong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.huodong.HuodongBlueModelDetailActivity;
import com.torvevo.taiwanwang.ui.huodong.HuodongDetailRocketActivity;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class SignUpSucModelDialog extends Dialog {

    private OnClickPositiveListener onClickPositiveListener;
    private OnClickCloseListener onClickCloseListener;
    private TextView sign_message;
    private int themeStyle;
    private Context mContext;

    public SignUpSucModelDialog(Context context, int themeStyle, OnClickPositiveListener onClickPositiveListener) {
        // Applies the app's MyDialogStyle to the dialog window.
        super(context, R.style.MyDialogStyle);
        this.themeStyle=themeStyle;
        mContext=context;
        this.onClickPositiveListener=onClickPositiveListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before init sets the content view, because Android rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only touches outside the dialog are kept from closing it; the back key still follows the
        // dialog's default cancel behavior.
        setCanceledOnTouchOutside(false);
        init();
    }

    private void init(){
        View view=null;
        // The red layout also gets a drawable background on sign_message, using the theme light
        // color for both color arguments.
        if(themeStyle==HuodongDetailRocketActivity.Theme_RED){
            view=getLayoutInflater().inflate(R.layout.dialog_huodong_sign_suc_red_model,null);
            sign_message= (TextView) view.findViewById(R.id.sign_message);
            ViewUtils.setDrawableBgColor(sign_message, ViewUtils.getThemeLightColor(mContext).data,2,ViewUtils.getThemeLightColor(mContext).data,0);
        }else if(themeStyle==HuodongBlueModelDetailActivity.Theme_BLUE){
            view=getLayoutInflater().inflate(R.layout.dialog_huodong_sign_suc_blue_model,null);
        }
        setContentView(view);
        // Runs after setContentView so the @Event handler binds to buttonOk inside the inflated
        // view.
        x.view().inject(this,view);
    }

    @Event(R.id.buttonOk)
    private void onClickOk(View view){
        // Dismissed first, so the listener runs with the dialog already closed.
        dismiss();
        if(onClickPositiveListener!=null){
            onClickPositiveListener.onClickPositive();
        }
    }

    /**
     * Replaces the listener passed to the constructor; setting null makes the OK button only
     * dismiss the dialog.
     */
    public void setOnClickPositiveListener(OnClickPositiveListener onClickPositiveListener) {
        this.onClickPositiveListener = onClickPositiveListener;
    }

    public void setOnClickCloseListener(OnClickCloseListener onClickCloseListener) {
        this.onClickCloseListener = onClickCloseListener;
    }

    public interface OnClickPositiveListener{
        void onClickPositive();
    }

    public interface OnClickCloseListener{
        void onClickClose();
    }
}
