/*
 * Base Fragment that lets xUtils build the view from the class's layout annotation and inject
 * annotated fields, and offers toast, console and progress-dialog helpers. context is set in
 * onAttach, so it is null before attach. showDialog and dismissDialog share one ProgressDialog
 * field.
 */
package com.torvevo.taiwanwang.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.utils.ToastUtils;

import org.xutils.x;

/**
 * 所有 Fragment 的基类：用 xUtils 按 @ContentView 生成界面并注入 @ViewInject，
 * 提供 context、提示和进度框。
 */
public class BaseFragment extends Fragment {

    protected Context context;
    private ProgressDialog dialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return x.view().inject(this, inflater, container);
    }

    /** 子类自己 inflate 布局（覆盖 onCreateView）时，也在这里注入 @ViewInject/@Event */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        x.view().inject(this, view);
    }

    protected void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    protected void p(String s) {
        System.out.println(s);
    }

    protected void showDialog(String message) {
        // A dialog that is still showing is reused with new text, so repeated calls never stack
        // several dialogs.
        if (dialog != null && dialog.isShowing()) {
            dialog.setMessage(message);
        } else {
            dialog = ProgressDialog.show(getActivity(), "", message);
        }
    }

    protected void dismissDialog() {
        // Does nothing when no dialog has been created or the current one is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
