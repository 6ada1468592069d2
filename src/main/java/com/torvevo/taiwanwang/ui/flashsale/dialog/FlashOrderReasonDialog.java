/*
 * Shows a title-less dialog that displays a reason string given at construction and closes when
 * its confirm button is pressed. The text can only be set in onCreate, after xUtils has injected
 * the TextView.
 */
package com.torvevo.taiwanwang.ui.flashsale.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FlashOrderReasonDialog extends Dialog{
    private Context context;
    @ViewInject(R.id.reaon)private TextView tv_reaon;
    private String reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view  = View.inflate(context, R.layout.flash_dialog_order_reason, null);
        setContentView(view);
        x.view().inject(this,view);
        // tv_reaon stays null until the inject call above, so the text cannot be applied any
        // earlier.
        tv_reaon.setText(reason);
    }


    public FlashOrderReasonDialog(Context context, String reaon) {
        super(context);
        this.context = context;
        // The reason is stored for onCreate, because the dialog's views do not exist yet when the
        // constructor runs.
        this.reason = reaon;
    }

    @Event(R.id.reason_ensure)
    private void onClicked(View view){
        dismiss();
    }
}
