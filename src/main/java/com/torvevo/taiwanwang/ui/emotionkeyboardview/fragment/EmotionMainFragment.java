/*
 * Builds its whole UI in code: a bar with emotion, image and send buttons above an eight-column
 * grid of the EMOJIS strings, which starts hidden. The emotion button toggles the grid. A tapped
 * emoji goes into whichever EditText holds focus in the host activity, not into a bound field.
 * Image and send taps only forward to listeners that the host sets beforehand. The host should
 * call isInterceptBackPress from its back handling so that an open panel closes first.
 */
package com.torvevo.taiwanwang.ui.emotionkeyboardview.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 评论编辑页底部的表情/图片/发送栏：
 * “表情”展开表情面板（点表情插入到当前获得焦点的输入框），“图片”回调 GetImagesClickListener，
 * “发送”回调 sendMessageClickListener。表情面板打开时，返回键先关闭面板（isInterceptBackPress）。
 */
public class EmotionMainFragment extends Fragment {

    /** 选择图片 */
    public interface GetImagesClickListener {
        /**
         * Called on each tap of the image button; nothing happens when no listener is set.
         */
        void getImages();
    }

    /** 发送 */
    public interface sendMessageClickListener {
        /**
         * Called on each tap of the send button; nothing happens when no listener is set.
         */
        void sendMessage();
    }

    /**
     * Fixed set shown in the panel, eight per row, so the 24 entries fill three rows.
     */
    private static final String[] EMOJIS = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE1C",
            "\uD83D\uDE0E", "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDE34",
            "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDCAA", "\u2764", "\uD83C\uDF39",
            "\uD83C\uDF89", "\uD83D\uDD25", "\uD83D\uDC4C", "\uD83D\uDE09", "\uD83E\uDD14", "\uD83D\uDE44"};

    private Context context;
    /**
     * Read only in onCreateView, so it must be set before the view is created to affect the
     * emotion button.
     */
    private boolean isSupportEmo = true;
    /**
     * May stay null; when bound, it is only asked to relayout each time the panel is shown or
     * hidden.
     */
    private View contentView;
    /**
     * Assigned in onCreateView and null before that; isInterceptBackPress treats null as a closed
     * panel.
     */
    private View emotionPanel;
    private GetImagesClickListener getImagesClickListener;
    private sendMessageClickListener sendMessageClickListener;

    /**
     * 用参数新建一个 Fragment
     */
    public static Fragment newInstance(Class<? extends Fragment> cls, Bundle args) {
        try {
            // Needs a public no-argument constructor; any reflective failure is rethrown unchecked
            // as IllegalArgumentException.
            Fragment fragment = cls.newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** 表情面板打开时要让出位置的主内容 */
    public void bindToContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setIsSupportEmo(boolean isSupportEmo) {
        this.isSupportEmo = isSupportEmo;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setGetImagesClickListener(GetImagesClickListener listener) {
        this.getImagesClickListener = listener;
    }

    public void setSendMessageClickListener(sendMessageClickListener listener) {
        this.sendMessageClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are built from the attached activity, not from the context field, so the
        // fragment must be attached here.
        Context ctx = getActivity();
        // Base padding is 10dp in pixels, and half of it is used vertically; at density 2.0 that
        // is 20 px and 10 px.
        int pad = (int) (10 * ctx.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF5F5F5);

        LinearLayout bar = new LinearLayout(ctx);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad / 2, pad, pad / 2);
        TextView emoButton = barButton(ctx, "表情", pad);
        // GONE rather than INVISIBLE, so the hidden button takes no space in the bar.
        emoButton.setVisibility(isSupportEmo ? View.VISIBLE : View.GONE);
        emoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the panel: shows it when it is not visible and hides it otherwise.
                showEmotionPanel(emotionPanel.getVisibility() != View.VISIBLE);
            }
        });
        bar.addView(emoButton);
        TextView imageButton = barButton(ctx, "图片", pad);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getImagesClickListener != null) {
                    getImagesClickListener.getImages();
                }
            }
        });
        bar.addView(imageButton);
        View space = new View(ctx);
        // A zero-width spacer with weight 1 takes the leftover width, pushing the send button to
        // the right end.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        TextView sendButton = barButton(ctx, "发送", pad);
        sendButton.setTextColor(Color.WHITE);
        sendButton.setBackgroundColor(0xFFE53935);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendMessageClickListener != null) {
                    sendMessageClickListener.sendMessage();
                }
            }
        });
        bar.addView(sendButton);
        root.addView(bar);

        GridLayout grid = new GridLayout(ctx);
        // With eight columns, GridLayout wraps further emojis onto new rows.
        grid.setColumnCount(8);
        grid.setPadding(pad, pad, pad, pad);
        // The loop variable is final, so each click listener captures its own emoji.
        for (final String emoji : EMOJIS) {
            TextView item = new TextView(ctx);
            item.setText(emoji);
            item.setTextSize(22);
            item.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    insertEmoji(emoji);
                }
            });
            grid.addView(item);
        }
        // The panel starts closed; only the emotion button or isInterceptBackPress change its
        // visibility.
        grid.setVisibility(View.GONE);
        emotionPanel = grid;
        root.addView(grid);
        return root;
    }

    private TextView barButton(Context ctx, String text, int pad) {
        TextView button = new TextView(ctx);
        button.setText(text);
        button.setTextSize(15);
        button.setPadding(pad, pad / 2, pad, pad / 2);
        return button;
    }

    private void showEmotionPanel(boolean show) {
        emotionPanel.setVisibility(show ? View.VISIBLE : View.GONE);
        if (contentView != null) {
            // Asks the bound content to remeasure because the panel's height just changed.
            contentView.requestLayout();
        }
    }

    /** 表情插入到当前输入框的光标处 */
    private void insertEmoji(String emoji) {
        // A null activity means the fragment is detached, so nothing is inserted.
        View focus = getActivity() == null ? null : getActivity().getCurrentFocus();
        if (focus instanceof EditText) {
            EditText editText = (EditText) focus;
            // getSelectionStart is -1 when there is no cursor; clamping to 0 inserts at the start
            // instead.
            int start = Math.max(editText.getSelectionStart(), 0);
            editText.getText().insert(start, emoji);
        }
    }

    /**
     * 表情面板打开时关闭它并拦截返回键
     */
    public boolean isInterceptBackPress() {
        // Returns true only when it actually closed the panel, telling the caller to consume the
        // back press.
        if (emotionPanel != null && emotionPanel.getVisibility() == View.VISIBLE) {
            showEmotionPanel(false);
            return true;
        }
        // false lets the caller's normal back handling run.
        return false;
    }
}
