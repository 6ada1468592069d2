/*
 * Shows the gold-coin win dialog. The amount comes from the goldnum extra and is written into the
 * marquee text, and the button opens MyLotteryRecordActivity and then closes this dialog.
 */
package com.torvevo.taiwanwang.ui.shake.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.shake.view.AlwaysMarqueeTextView;
import com.torvevo.taiwanwang.ui.user.MyLotteryRecordActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressWarnings("unused")
@ContentView(R.layout.activity_dialog_win)
public class DialogWinActivity extends Activity{

    @ViewInject(R.id.tv_get_goldnum_top)
    private AlwaysMarqueeTextView tvNum;
    private int goldNum;
    @ViewInject(R.id.rel_winning_btn)
    private RelativeLayout  relBut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.shakeDialogStyle);
        super.onCreate(savedInstanceState);

        x.view().inject(this);
        setFinishOnTouchOutside(false);
        // A missing extra gives 0. For a goldnum of 50 the text becomes 获得50金币!.
        goldNum = getIntent().getIntExtra("goldnum", 0);
        tvNum.setText("获得" + goldNum + "金币!");

    }

    @Event(value = R.id.rel_winning_btn, type = View.OnClickListener.class)
    private void onClick(View v) {
        // Outside touches are blocked, so this button is the only exit, and it always leads to the
        // record screen.
        Intent intent = new Intent(this, MyLotteryRecordActivity.class);
        startActivity(intent);
        finish();
    }
}
