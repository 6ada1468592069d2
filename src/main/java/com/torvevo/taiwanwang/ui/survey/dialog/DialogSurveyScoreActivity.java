/*
 * Shows a dialog-styled screen with the score from a finished survey, read from the launching
 * Intent, and closes when the confirm label is tapped.
 */
package com.torvevo.taiwanwang.ui.survey.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.survey.BaseSurveyView;
import com.torvevo.taiwanwang.view.ReflectionTextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//调查完成的得分
@ContentView(R.layout.questionsurvey_dialog_score_layout)
public class DialogSurveyScoreActivity extends Activity {
    @ViewInject(R.id.imageView1)
    private RelativeLayout bgView;
    @ViewInject(R.id.tv_score)
    private TextView tv_score;
    @ViewInject(R.id.tv_survey_ok)
    private TextView tv_survey_ok;

    @ViewInject(R.id.rtv_score)
    private ReflectionTextView rtv_score;

    /**
     * The 88 is replaced in onCreate by the score extra, which falls back to 0, so it never
     * reaches the screen.
     */
    private int score = 88;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.shakeDialogStyle);
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        BaseSurveyView.setDialogBg(this, bgView);
        BaseSurveyView.setDialogButtonBg(this, tv_survey_ok);

        // Taps outside the dialog do not close it; the confirm label does.
        setFinishOnTouchOutside(false);

        score = getIntent().getIntExtra("score", 0);
        // Appending "" makes a String; passing the int directly would make setText treat it as a
        // resource id.
        tv_score.setText(score + "");
    }

    @Event(type = View.OnClickListener.class,
            value = {R.id.tv_survey_ok})
    private void onClick(View v) {
        finish();
    }
}
