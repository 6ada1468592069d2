/*
 * Shows a title-less dialog built from the refund layout and forwards a tap on its confirm button
 * to the listener given at construction.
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

public class OrderRefundDialog extends Dialog {

    private Context context;
    private OrderRefundClickListener listener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflates with the context saved by the constructor; onCreate runs only when the dialog
        // is first created for showing, after that field is set.
        View view= View.inflate(context, R.layout.pay_refund_dialog,null);
        setContentView(view);
        // xUtils binds the @Event method onClicked to refund_sure in this inflated view, so
        // injection must follow inflation.
        x.view().inject(this,view);
    }

    public OrderRefundDialog(Context context,OrderRefundClickListener listener) {
        super(context);
        this.context = context;
        this.listener =listener;
    }

    @Event(R.id.refund_sure)
    private void onClicked(View view){
        if(listener !=null){
            listener.onClick(view);
        }
    }

    public interface OrderRefundClickListener{
        void onClick(View view);
    }
}
