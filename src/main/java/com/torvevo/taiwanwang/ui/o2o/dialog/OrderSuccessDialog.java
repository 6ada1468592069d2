/*
 * Shows a title-less order-success dialog whose cancel and confirm buttons both report to one
 * listener, which tells them apart by the view passed in.
 */
package com.torvevo.taiwanwang.ui.o2o.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.torvevo.taiwanwang.R;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class OrderSuccessDialog extends Dialog {

    private Context context;
    private OrderSuccessClickListener listener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view= View.inflate(context, R.layout.dialog_order_success,null);
        setContentView(view);
        // Binds onClicked to btn_cancel and btn_confirm in the inflated view; without this call
        // neither button reacts.
        x.view().inject(this,view);
    }

    public OrderSuccessDialog(Context context,OrderSuccessClickListener listener) {
        super(context);
        this.context = context;
        this.listener =listener;
    }

    @Event(value = {R.id.btn_cancel,R.id.btn_confirm})
    private void onClicked(View view){
        // Expects the listener given to the constructor to be non-null.
        listener.onClick(view);
    }
    public interface OrderSuccessClickListener{
        void onClick(View view);
    }
}
