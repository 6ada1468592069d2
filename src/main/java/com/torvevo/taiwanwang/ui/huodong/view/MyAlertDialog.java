/*
 * Upload progress dialog built in code. onCreate lays out a title, a horizontal bar with a maximum
 * of 100 and a percent label. setProgress may be called before the dialog is created: the value is
 * stored and shown once onCreate builds the views, because showProgress does nothing while
 * progressBar is null.
 */
package com.torvevo.taiwanwang.ui.huodong.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 上传作品时的进度对话框
 */
public class MyAlertDialog extends Dialog {
    private ProgressBar progressBar;
    private TextView progressText;
    private int progress;

    public MyAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converts 16 dp to pixels; for example, density 2.0 gives 32 px.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(getContext());
        title.setText("正在上传...");
        title.setTextColor(Color.BLACK);
        layout.addView(title);

        // The horizontal style attribute gives a determinate bar; the default style would be an
        // indeterminate spinner.
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // 240 dp wide, for example 720 px at density 3.0.
        layout.addView(progressBar, new LinearLayout.LayoutParams(
                (int) (240 * getContext().getResources().getDisplayMetrics().density),
                LinearLayout.LayoutParams.WRAP_CONTENT));

        progressText = new TextView(getContext());
        progressText.setTextColor(Color.DKGRAY);
        layout.addView(progressText);
        setContentView(layout);
        // Applies any progress stored before the views existed.
        showProgress();
    }

    /**
     * 设置上传进度（0-100）
     */
    public void setProgress(int progress) {
        // Not clamped here; ProgressBar limits the bar to 0..100, but the label prints the raw
        // number.
        this.progress = progress;
        showProgress();
    }

    private void showProgress() {
        // progressBar and progressText are created together in onCreate, so checking one covers
        // both.
        if (progressBar != null) {
            progressBar.setProgress(progress);
            progressText.setText(progress + "%");
        }
    }
}
