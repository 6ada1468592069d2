/*
 * Offers two choices after a type 2 prize win: wait, which only closes the dialog, or look, which
 * closes it and opens MyLotteryRecordActivity. Outside touches do not dismiss it.
 */
package com.torvevo.taiwanwang.ui.shake.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.user.MyLotteryRecordActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressWarnings("unused")
@ContentView(R.layout.activity_dialog_look_award)
public class DialogShowLookAwardActivity extends Activity{

    @ViewInject(R.id.tv_shake_award_wait)
    private TextView tvWaite;

    @ViewInject(R.id.tv_shake_award_go)
    private TextView tvLook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.shakeDialogStyle);
        x.view().inject(this);
        setFinishOnTouchOutside(false);
    }

    @Event(value = {R.id.tv_shake_award_wait,R.id.tv_shake_award_go}, type = View.OnClickListener.class)
    private void onClick(View v){

        // Both views share this one handler and are told apart by reference. The comparison works
        // because the xUtils injection filled both fields in onCreate, before any click can
        // arrive.
        if(v == tvWaite){
            finish();
        }else if (v == tvLook){
            finish();
            Intent intent = new Intent(this,MyLotteryRecordActivity.class);
            startActivity(intent);
        }
    }
}
