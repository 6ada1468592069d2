/*
 * Shows an alert dialog with one single-line input; pressing send hands the trimmed text to the
 * host activity if it implements the callback interface.
 */
package com.torvevo.taiwanwang.ui.liveroom.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * 发弹幕对话框：输入文字，发送时交给宿主 Activity（DialogFragmentDataImp.showMessage）
 */
public class BulletPublishFragment extends DialogFragment {

    /** 宿主实现：发送一条普通文本弹幕 */
    public interface DialogFragmentDataImp {
        void showMessage(String message);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Final so the send listener can read it when the button is pressed.
        final EditText input = new EditText(getActivity());
        input.setHint("发个弹幕吧");
        input.setSingleLine(true);
        return new AlertDialog.Builder(getActivity())
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("发送", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        String message = input.getText().toString().trim();
                        // Empty text, or a host that doesn't implement the interface, is dropped
                        // silently; the dialog closes anyway, because alert dialog buttons dismiss
                        // it.
                        if (!TextUtils.isEmpty(message) && getActivity() instanceof DialogFragmentDataImp) {
                            ((DialogFragmentDataImp) getActivity()).showMessage(message);
                        }
                    }
                })
                .create();
    }
}
