/*
 * A sign-in dialog that shows one of two states, depending on whether today's sign-in is already
 * done, and tints its backgrounds to the current app theme. The constructor stores that flag and a
 * listener. onCreate inflates the layout, binds the annotated views through xUtils, then switches
 * visibility between the sign-in text and the already-signed layout. Taps on the text area, the
 * already-signed layout and the look-table view all pass through onBookInClicked and onClick to
 * the listener, so the caller decides what every tap does.
 */
package com.torvevo.taiwanwang.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_userbookin)
public class UserBookInDialog extends Dialog implements View.OnClickListener {

    @ViewInject(R.id.dialog_userbookin_looktable)
    private TextView userbookinLooktable;

    @ViewInject(R.id.dialog_userbookin_text)
    private TextView userbookinText;
    @ViewInject(R.id.signalready_layout)
    private LinearLayout signalreadyLayout;

    @ViewInject(R.id.signalready_textview)
    private TextView signalready_textview;

    @ViewInject(R.id.dialog_userbookin_text_rl)
    private RelativeLayout userbookinTextRl;

    private int theme;
    /**
     * Stays false unless the four-argument constructor sets it, so a dialog built with the
     * two-argument constructor always shows the not-yet-signed state.
     */
    private boolean isTodaySigned = false;

    private Context context;
    private MyUserBookInListener listener;

    public UserBookInDialog(Context context, int theme, boolean isTodaySigned, MyUserBookInListener listener) {
        super(context, theme);
        this.context = context;
        this.isTodaySigned = isTodaySigned;
        this.listener = listener;
    }

    /**
     * Uses the platform's default dialog theme and leaves isTodaySigned false.
     */
    public UserBookInDialog(Context context, MyUserBookInListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    protected UserBookInDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The layout is inflated with the stored context rather than through setContentView(int),
        // so the view lookups below run on this view before it is attached to the window.
        View view = View.inflate(context, R.layout.dialog_userbookin, null);
        x.view().inject(this, view);

        // 设置背景颜色根据主题
        RelativeLayout dialog_bg_inner = (RelativeLayout) view.findViewById(R.id.dialog_bg_inner);
        ViewUtils.setColorToCurrentTheme(context, dialog_bg_inner);
        ViewUtils.setColorToCurrentTheme2(context, userbookinTextRl);

        ImageView sign_img = (ImageView) view.findViewById(R.id.signalready_img);

        this.setContentView(view);
        x.view().inject(this, view);

        // Clickability is turned off after the click events are injected, so in the signed state
        // the text area no longer reaches the listener; only the signed layout and the look-table
        // view stay tappable.
        if (isTodaySigned) {
            userbookinText.setVisibility(View.GONE);
            sign_img.setImageResource(ViewUtils.getThemeImgResId(context, "signalready1"));
            signalreadyLayout.setVisibility(View.VISIBLE);
            TextPaint tp = signalready_textview.getPaint();
            tp.setFakeBoldText(true);
            userbookinTextRl.setClickable(false);
        } else {
            userbookinText.setVisibility(View.VISIBLE);
            signalreadyLayout.setVisibility(View.GONE);
            TextPaint tp = userbookinText.getPaint();
            tp.setFakeBoldText(true);
            userbookinTextRl.setClickable(true);
        }
    }

    /**
     * xUtils binds these three view ids to this method during injection; the listener receives the
     * tapped View and can tell the sources apart by its id.
     */
    @Event({R.id.dialog_userbookin_text_rl, R.id.signalready_layout, R.id.dialog_userbookin_looktable})
    private void onBookInClicked(View view) {
        onClick(view);
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }

    /**
     * Receives every click from the dialog; implementations pick the action from v.getId(),
     * because all three sources arrive through this one method.
     */
    public interface MyUserBookInListener {
        void onClick(View v);
    }

}
