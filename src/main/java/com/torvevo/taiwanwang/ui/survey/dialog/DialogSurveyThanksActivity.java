/*
 * Shows a dialog-styled thank-you screen after a survey with one confirm label that closes it;
 * nothing is read from the Intent and no result is set.
 */
package com.torvevo.taiwanwang.ui.survey.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.survey.BaseSurveyView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//调查完成的感谢
@ContentView(R.layout.questionsurvey_dialog_thanks_layout)
public class DialogSurveyThanksActivity extends Activity {
    @ViewInject(R.id.imageView1)
    private RelativeLayout bgView;
    @ViewInject(R.id.tv_survey_ok)
    private TextView tv_survey_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the dialog style takes effect on the window.
        setTheme(R.style.shakeDialogStyle);
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Outside taps are ignored, so apart from Back the confirm label is the way out.
        setFinishOnTouchOutside(false);
        BaseSurveyView.setDialogBg(this, bgView);
        BaseSurveyView.setDialogButtonBg(this, tv_survey_ok);
    }

    @Event(type = View.OnClickListener.class,
            value = {R.id.tv_survey_ok})
    private void onClick(View v) {
        finish();
    }
}
