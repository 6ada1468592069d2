/*
 * Combines the score and lottery dialogs shown after a survey. onCreate reads the score, raffle
 * source and raffle id from the launching Intent, each defaulting to 0 when absent, and shows the
 * score. The win button builds a lottery Content from the raffle values and hands it to
 * OpenHandler before closing. The back button only closes, so declining opens no lottery.
 */
package com.torvevo.taiwanwang.ui.survey.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.survey.BaseSurveyView;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.view.ReflectionTextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//调查完成的得分和抽奖
@ContentView(R.layout.questionsurvey_dialog_score_win_layout)
public class DialogSurveyScoreAwardActivity extends Activity {
    @ViewInject(R.id.imageView1)
    private RelativeLayout bgView;
    @ViewInject(R.id.rel_winning_btn)
    private RelativeLayout relBut;
    @ViewInject(R.id.rel_back_btn)
    private RelativeLayout relBackBut;
    @ViewInject(R.id.tv_score)
    private TextView tv_score;

    @ViewInject(R.id.rtv_score)
    private ReflectionTextView rtv_score;

    private int score;

    private int raffleForm = 0;//抽奖来源
    private int raffleId = 0;//抽奖的id

    /**
     * One Content per screen; each win click overwrites the same fields before the object is
     * passed on.
     */
    private Content content = new Content();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.shakeDialogStyle);
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        setFinishOnTouchOutside(false);
        BaseSurveyView.setDialogBg(this, bgView);
        BaseSurveyView.setDialogButtonBg(this, relBut);
        BaseSurveyView.setDialogButtonBg(this, relBackBut);

        score = getIntent().getIntExtra("score", 0);
        // Converted to a String so setText shows the number instead of looking it up as a resource
        // id, e.g. 75 shows "75".
        tv_score.setText(score + "");

        raffleForm = getIntent().getIntExtra("raffleForm", 0);
        raffleId = getIntent().getIntExtra("raffleId", 0);
    }

    @Event(type = View.OnClickListener.class,
            value = {R.id.rel_winning_btn})
    private void onClick(View v) {
        ToastUtils.showToast("抽奖");
        content.setId(raffleId);
        content.setContentId(raffleId);
        content.setRaffleForm(raffleForm);
        content.setType(Content.Type.LOTTERY);
        // Type 2 is fixed here, the same value the plain lottery dialog uses.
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
