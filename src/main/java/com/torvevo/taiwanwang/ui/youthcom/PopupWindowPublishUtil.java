/*
 * Builds a vertical white menu of four text items in code and shows it as a dropdown below an
 * anchor view. The PopupWindow is created on the first show and reused afterwards, so repeated
 * calls toggle the same window. Each item first dismisses the window, then calls the
 * PublishCallBack method chosen by its index.
 */
package com.torvevo.taiwanwang.ui.youthcom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 青年公社“发布”弹窗：图文、视频、相册、提问四项，点选后回调 PublishCallBack 并关闭
 */
public class PopupWindowPublishUtil {

    public interface PublishCallBack {
        void textImgClick();

        void videoClick();

        void photoClick();

        void queationClick();
    }

    private final Context context;
    private final PublishCallBack callBack;
    /**
     * Null until the first showPopuwWindow call, and kept afterwards so later calls toggle the
     * same instance.
     */
    private PopupWindow popupWindow;

    public PopupWindowPublishUtil(Context context, PublishCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    /** 在 anchor 下方显示（已显示时关闭） */
    public void showPopuwWindow(View anchor) {
        if (popupWindow == null) {
            popupWindow = create();
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(anchor);
        }
    }

    private PopupWindow create() {
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        // The last argument, true, makes the window focusable, so it takes touches and the back
        // key while it is open.
        final PopupWindow window = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The switch below keys on the array index, so reordering or inserting labels here changes
        // which callback each item runs.
        String[] names = {"图文", "视频", "相册", "提问"};
        for (int i = 0; i < names.length; i++) {
            // The loop index is copied into a final local because the anonymous listener can only
            // capture final values.
            final int which = i;
            TextView item = new TextView(context);
            item.setText(names[i]);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setTextColor(Color.parseColor("#333333"));
            item.setGravity(Gravity.CENTER);
            // Converts 12dp to pixels. At density 2.0, pad is 24px, giving 48px side padding and
            // 24px top and bottom padding.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            item.setPadding(pad * 2, pad, pad * 2, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The window is dismissed before the callback runs, so the menu is already
                    // closed whatever the callback opens.
                    window.dismiss();
                    switch (which) {
                        case 0:
                            callBack.textImgClick();
                            break;
                        case 1:
                            callBack.videoClick();
                            break;
                        case 2:
                            callBack.photoClick();
                            break;
                        // The default branch covers index 3, the last label.
                        default:
                            callBack.queationClick();
                            break;
                    }
                }
            });
            menu.addView(item);
        }
        // Touches outside the window dismiss it. The background drawable is what lets PopupWindow
        // receive those touches on older Android releases.
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOutsideTouchable(true);
        return window;
    }
}
