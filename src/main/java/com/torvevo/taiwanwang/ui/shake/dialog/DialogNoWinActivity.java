/*
 * Shows a dialog-styled no-win screen whose only exit is the shake-again text, because touches
 * outside the window are ignored. Tapping that text just finishes the activity and returns to
 * whatever launched it.
 */
package com.torvevo.taiwanwang.ui.shake.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressWarnings("unused")
@ContentView(R.layout.activity_dialog_no_win)
public class DialogNoWinActivity extends Activity{

    @ViewInject(R.id.tv_shake_again)
    private TextView tvAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.shakeDialogStyle);
        x.view().inject(this);

        setFinishOnTouchOutside(false);
    }

    @Event(value = R.id.tv_shake_again, type = View.OnClickListener.class)
    private void onClick(View v){

        finish();
    }
}
