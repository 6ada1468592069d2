/*
 * Gathers a note, a time, a contact name, an address and a phone number, and validates them in
 * that order. It then submits them with RecruitApi.invate_ajaxresume for the ids and username set
 * through setIds. The send handler stops at the first empty field with a toast and keeps the
 * dialog open. Once all five fields are filled it starts the request, and the request's onFinished
 * callback dismisses the dialog whether the call succeeded or failed. Only failures produce a
 * toast.
 */
package com.torvevo.taiwanwang.ui.recruitment.company.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.RecruitApi;
import com.torvevo.taiwanwang.cisapi.RecuitJsonParser;
import com.torvevo.taiwanwang.utils.ToastUtils;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SubSentMianShiDialog extends Dialog {

    @ViewInject(R.id.et_content)
    private EditText mEditText;

    @ViewInject(R.id.cb_choice)
    private CheckBox mCheckBox;

    @ViewInject(R.id.cb_choice)
    private CheckBox cb_choice;

    @ViewInject(R.id.ec_time)
    private EditText ec_time;

    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_address)
    private EditText et_address;
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    /**
     * ids stays null and username stays empty until setIds is called, so setIds must be called
     * before a send.
     */
    private String ids;
    private String username = "";

    private Context mContext;
    public SubSentMianShiDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SubSentMianShiDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected SubSentMianShiDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }
    /**
     * Stores the values as given; they are read only when the request is built.
     */
    public void setIds(String ids,String username){
        this.ids = ids;
        this.username = username;
    }
    private void init() {

        requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题栏
        setCanceledOnTouchOutside(false); // 外部点击不取消
        View view = this.getLayoutInflater().inflate(R.layout.recruit_sub_mianshi_dialog, null);
        this.setContentView(view);
        x.view().inject(this, view);
    }

    @Event(R.id.close)
    private void onClickClose(View v){
        dismiss();
    }
    @Event(R.id.bt_ok)
    private void onClickSent(View v){
        // All five inputs are trimmed, so a field holding only spaces counts as empty in the
        // checks below.
        String content = mEditText.getText().toString().trim();
        String intertime = ec_time.getText().toString().trim();
        String name = et_name.getText().toString().trim();
        String location = et_address.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(content)){
            ToastUtils.showToast("请填写邀请备注");
        }else if (TextUtils.isEmpty(intertime)){
            ToastUtils.showToast("请填写面试时间");
        }else if (TextUtils.isEmpty(name)){
            ToastUtils.showToast("请填写联系人姓名");
        }else if (TextUtils.isEmpty(location)){
            ToastUtils.showToast("请填写面试地址");
        }else if (TextUtils.isEmpty(phone)){
            ToastUtils.showToast("请填写面试人电话");
        }else {
            boolean ismail = mCheckBox.isChecked();
            // Address, name and phone are joined with commas in that order; for example, address
            // "addr", name "nm" and phone "123" give "addr,nm,123".
            String linkinfors= location+","+name+","+phone;
            loadSentMianShi(ismail,content,intertime,linkinfors);
        }
    }

    /**
     * A response whose parsed result is not successful shows the same failure toast as a transport
     * error; a successful result shows nothing.
     */
    private void loadSentMianShi(boolean ismail, String content, String intertime, String linkinfors) {

        RecruitApi.invate_ajaxresume(username,ids,ismail, content, intertime,linkinfors,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (!RecuitJsonParser.getResult(result).isSuccess()) {
                            ToastUtils.showToast("邀请发送失败，请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ToastUtils.showToast("邀请发送失败，请重试");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    // xUtils calls onFinished after success, error or cancellation, so this single
                    // dismiss closes the dialog on every outcome.
                    @Override
                    public void onFinished() {
                        dismiss();
                    }
                });
    }


}
