/*
 * Shows a title-less dialog after an order payment succeeds. xUtils routes clicks on its order and
 * go_index buttons to one handler, which passes the clicked view to the caller's listener.
 */
package com.torvevo.taiwanwang.ui.flashsale.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.torvevo.taiwanwang.R;

import org.xutils.view.annotation.Event;
import org.xutils.x;

/**
 * 描述：订单支付成功后的对话框
 */
public class FlashOrderSuccessDialog extends Dialog {
    private Context context;
    private OrderSuccessClickListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.flash_dialog_order_success, null);
        setContentView(view);
        x.view().inject(this, view);
    }

    public FlashOrderSuccessDialog(Context context, OrderSuccessClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Event(value = {R.id.order,R.id.go_index})
    private void onClicked(View v){
        // There is no null check here, so the listener given to the constructor must be non-null
        // or a click throws. Dismissing the dialog is left to the listener.
        listener.onClick(v);
    }

    public interface OrderSuccessClickListener {
        void onClick(View v);
    }
}
