/*
 * Shows a dialog-styled screen after a survey ends that lets the user start a lottery or close.
 * onCreate reads the raffle source and id from the launching Intent. Tapping the win button copies
 * them into a Content marked as a lottery, passes it to OpenHandler, then closes; the back button
 * just closes.
 */
package com.torvevo.taiwanwang.ui.survey.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.survey.BaseSurveyView;
import com.torvevo.taiwanwang.utils.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//调查完成的抽奖
@ContentView(R.layout.questionsurvey_dialog_win_layout)
public class DialogSurveyAwardActivity extends Activity {
    @ViewInject(R.id.imageView1)
    private RelativeLayout bgView;
    @ViewInject(R.id.rel_winning_btn)
    private RelativeLayout relBut;
    @ViewInject(R.id.rel_back_btn)
    private RelativeLayout relBackBut;

    private int raffleForm = 0;//抽奖来源
    private int raffleId = 0;//抽奖的id

    Content content = new Content();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so the dialog style applies to the window.
        setTheme(R.style.shakeDialogStyle);
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        setFinishOnTouchOutside(false);
        BaseSurveyView.setDialogBg(this, bgView);
        BaseSurveyView.setDialogButtonBg(this, relBut);
        BaseSurveyView.setDialogButtonBg(this, relBackBut);

        // Missing extras leave both values at 0, and 0 is then what the lottery request carries.
        raffleForm = getIntent().getIntExtra("raffleForm", 0);
        raffleId = getIntent().getIntExtra("raffleId", 0);
    }

    @Event(type = View.OnClickListener.class,
            value = {R.id.rel_winning_btn})
    private void onClick(View v) {
        ToastUtils.showToast("抽奖");
        // The raffle id fills both id and contentId, and the lottery type is fixed at 2.
        content.setId(raffleId);
        content.setContentId(raffleId);
        content.setRaffleForm(raffleForm);
        content.setType(Content.Type.LOTTERY);
        content.setLottery_type(2);
        OpenHandler.openContent(this, content);
        finish();
    }

    @Event(type = View.OnClickListener.class,
            value = {R.id.rel_back_btn})
    private void onBackClick(View v) {
        finish();
    }
}
