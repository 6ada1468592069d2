/*
 * Lets the user pick one of three text zoom percentages, 90, 100 or 110, and stores the choice
 * through ConfigKeep. On construction it inflates its layout, has xUtils inject the three
 * check-mark ImageViews and wire the click handlers, then shows the mark for the stored zoom. Each
 * option click saves its zoom, refreshes the marks, dismisses the dialog and then passes the new
 * value to the registered listener. The close button only dismisses.
 */
package com.torvevo.taiwanwang.ui.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.common.ConfigKeep;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TextSizeSetupDialog extends Dialog {

    public static final int TEXT_ZOOM_SMALL = 90;

    public static final int TEXT_ZOOM_MIDDLE = 100;

    /**
     * Passed as the fallback when the stored zoom is read.
     */
    public static final int TEXT_ZOOM_DEFAULT = TEXT_ZOOM_MIDDLE;

    public static final int TEXT_ZOOM_LARGE = 110;

    @ViewInject(R.id.checked_small)
    private ImageView checkedSmall;

    @ViewInject(R.id.checked_large)
    private ImageView checkedLarge;

    @ViewInject(R.id.checked_middle)
    private ImageView checkedMiddle;

    private Activity activity;

    private onTextSizeSetupChangeListener onTextSizeSetupChangeListener;

    public TextSizeSetupDialog(Context context) {
        this(context, 0);
    }

    public TextSizeSetupDialog(Context context, int themeResId) {
        super(context, R.style.MyDialogStyle);
        init();
    }

    /**
     * Unlike the other constructors, this one keeps the platform's default dialog theme and only
     * sets cancel behaviour.
     */
    protected TextSizeSetupDialog(Context context, boolean cancelable,
                                  DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = getLayoutInflater().inflate(
                R.layout.dialog_text_size_setup, null);

        setContentView(view);

        // The ImageView fields stay null until this injection runs, so it has to come before
        // initCheckedState.
        x.view().inject(this, view);

        initCheckedState();

    }

    private void initCheckedState() {

        int textZoom = ConfigKeep.getTextZoom(TEXT_ZOOM_DEFAULT);

        // Exactly one mark is shown for each known value. Any other stored number, such as 95,
        // leaves the marks as the layout defines them.
        switch (textZoom) {

            case TEXT_ZOOM_SMALL:
                checkedSmall.setVisibility(View.VISIBLE);
                checkedMiddle.setVisibility(View.GONE);
                checkedLarge.setVisibility(View.GONE);
                break;
            case TEXT_ZOOM_MIDDLE:
                checkedSmall.setVisibility(View.GONE);
                checkedMiddle.setVisibility(View.VISIBLE);
                checkedLarge.setVisibility(View.GONE);
                break;
            case TEXT_ZOOM_LARGE:
                checkedSmall.setVisibility(View.GONE);
                checkedMiddle.setVisibility(View.GONE);
                checkedLarge.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    @Event(value = R.id.textSmall)
    private void onClickSmallText(View view) {

        ConfigKeep.setTextZoom(TEXT_ZOOM_SMALL);
        // Refreshing the marks before dismissing keeps them correct if the same dialog instance is
        // shown again.
        initCheckedState();
        dismiss();
        // The listener fires only after the value has been saved, so it can rely on ConfigKeep
        // already holding the new zoom.
        if (onTextSizeSetupChangeListener != null) {
            onTextSizeSetupChangeListener
                    .onTextSizeSetupChange(TEXT_ZOOM_SMALL);
        }

    }

    @Event(value = R.id.textMiddle)
    private void onClickMiddleText(View view) {

        ConfigKeep.setTextZoom(TEXT_ZOOM_MIDDLE);
        initCheckedState();
        dismiss();
        if (onTextSizeSetupChangeListener != null) {
            onTextSizeSetupChangeListener
                    .onTextSizeSetupChange(TEXT_ZOOM_MIDDLE);
        }

    }

    @Event(value = R.id.textLarge)
    private void onClickLargeText(View view) {

        ConfigKeep.setTextZoom(TEXT_ZOOM_LARGE);
        initCheckedState();
        dismiss();
        if (onTextSizeSetupChangeListener != null) {
            onTextSizeSetupChangeListener
                    .onTextSizeSetupChange(TEXT_ZOOM_LARGE);
        }

    }

    @Event(value = R.id.close)
    private void onClickClose(View view) {
        // Closing neither saves a zoom nor notifies the listener.
        dismiss();
    }

    public void setOnTextSizeSetupChangeListener(
            onTextSizeSetupChangeListener onTextSizeSetupChangeListener) {
        this.onTextSizeSetupChangeListener = onTextSizeSetupChangeListener;
    }

    /**
     * Receives the chosen zoom percentage: 90, 100 or 110.
     */
    public interface onTextSizeSetupChangeListener {
        public void onTextSizeSetupChange(int zoom);
    }

}
