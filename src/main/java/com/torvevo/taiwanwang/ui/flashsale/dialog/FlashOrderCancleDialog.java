/*
 * Shows a title-less cancel-order dialog. Its layout is inflated in onCreate, and xUtils binds
 * both of its buttons to one handler that passes the clicked view to the caller's listener. The
 * caller tells the two buttons apart by view id.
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
 * 描述：取消订单
 */
public class FlashOrderCancleDialog extends Dialog {
    private Context context;
    private OrderCancleClickListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.flash_dialog_order_cancle, null);
        setContentView(view);
        // Injection has to follow setContentView so that the @Event handler can find the think and
        // cancle buttons in the inflated view.
        x.view().inject(this, view);
    }

    public FlashOrderCancleDialog(Context context, OrderCancleClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Event({R.id.think, R.id.cancle})
    private void onClicked(View view) {
        // With a null listener both buttons do nothing, and the dialog never dismisses itself on a
        // click.
        if (listener != null) {
            listener.onClick(view);
        }
    }

    //取消订单按钮监听
    public interface OrderCancleClickListener {
        void onClick(View v);
    }
}
