/*
 * Confirmation dialog shown after a job post is submitted. onCreate inflates dialog_publish_job,
 * injects its views with xUtils and picks the message by flag: "1" gives the recruitment text, and
 * anything else, including null, gives the job-seeking text. Tapping the confirm area reaches
 * onBookInClicked through the xUtils event binding. That method forwards to onClick and then to
 * the listener from the constructor.
 */
package com.torvevo.taiwanwang.ui.job.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_publish_job)
public class PublishJobInfoDialog extends Dialog implements View.OnClickListener {



    private int theme;
    private Context context;

    @ViewInject(R.id.publish_job_dialog_text_one)
    private TextView textOne;

    @ViewInject(R.id.publish_job_dialog_sure)
    private RelativeLayout dialogSure;

    private MyUserBookInListener listener;
    /**
     * Set only by the four-argument constructor. The two-argument one leaves it null, so that
     * dialog shows the job-seeking text.
     */
    private String mFlag;

    public PublishJobInfoDialog(Context context, MyUserBookInListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    public PublishJobInfoDialog(Context context, int themeResId, String flag, MyUserBookInListener listener) {
        super(context, themeResId);
        this.context = context;
        this.mFlag = flag;
        this.listener = listener;
    }

    protected PublishJobInfoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.dialog_publish_job, null);
        RelativeLayout dialogBg = (RelativeLayout) view.findViewById(R.id.dialog_bg_inner);
        setContentView(view);

        // Injects into the inflated view rather than the window, so textOne and dialogSure are
        // filled before they are used just below.
        x.view().inject(this, view);
        if (null != mFlag && mFlag.equals("1")) {//我要招聘
            textOne.setText("您的招聘信息已提交，请耐心等待审核。");
        } else {//我要求职
            textOne.setText("您的求职信息已提交，请耐心等待审核。");
        }

        ViewUtils.setColorToCurrentTheme(context, dialogSure);

    }

    @Event(value = R.id.publish_job_dialog_sure)
    private void onBookInClicked(View v) {
        onClick(v);
    }

    /**
     * Only forwards the clicked view; closing the dialog is left to the listener.
     */
    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }

    public static interface MyUserBookInListener {
        public void onClick(View v);
    }
}
