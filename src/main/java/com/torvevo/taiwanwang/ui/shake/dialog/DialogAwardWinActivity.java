/*
 * Shows a dialog-styled prize result screen, reading the prize name and raffle type from the
 * launching intent. Type 1 and type 2 each pick their own button background and info text, and any
 * other type keeps the layout defaults. Only type 2 goes on to DialogShowLookAwardActivity when
 * the button is tapped; every other type just closes the dialog.
 */
package com.torvevo.taiwanwang.ui.shake.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.shake.view.AlwaysMarqueeTextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressWarnings("unused")
@ContentView(R.layout.activity_dialog_win_award)
public class DialogAwardWinActivity extends Activity {

    private String atvName;
    @ViewInject(R.id.tv_shake_info)
    private TextView tv_shake_info;
    @ViewInject(R.id.tv_get_goldnum_top)
    private AlwaysMarqueeTextView atvGetName;
    @ViewInject(R.id.rel_winning_btn)
    private RelativeLayout relBut;
    private int raffleType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and before the xUtils injection, which sets the
        // content view from the ContentView annotation, so the dialog style is in place when the
        // layout is built.
        setTheme(R.style.shakeDialogStyle);
        super.onCreate(savedInstanceState);

        x.view().inject(this);
        // Touches outside the window do not dismiss it, which leaves the button as the only exit.
        setFinishOnTouchOutside(false);
        atvName = getIntent().getStringExtra("avName");
        raffleType = getIntent().getIntExtra("raffleType", 0);
        if(raffleType ==1){
            relBut.setBackgroundResource(R.drawable.icon_shake_btn_yellow);
            tv_shake_info.setText(this.getResources().getString(R.string.str_shake_ds_indo));
        }else if(raffleType ==2){
            relBut.setBackgroundResource(R.drawable.icon_shake_btn_red);
            tv_shake_info.setText(this.getResources().getString(R.string.str_shake_js_indo));
        }
        // A null or empty name leaves the marquee text from the layout unchanged.
        if (!TextUtils.isEmpty(atvName)) {
            atvGetName.setText("摇到" + atvName + "!");
        }
    }

    @Event(value = R.id.rel_winning_btn, type = View.OnClickListener.class)
    private void onClick(View v) {
        // The dialog closes first, so for type 2 the follow-up dialog takes its place rather than
        // opening above it.
        finish();
        if (raffleType == 2) {
            Intent intent = new Intent(this, DialogShowLookAwardActivity.class);
            startActivity(intent);
        }
    }
}
