/*
 * Draws a horizontal row of a minus button, the count text and a plus button. The count stays at
 * or above 1 and, when a positive limit is set, at or below that limit. Every change to num or the
 * limit goes through showNum, which redraws the text and works out again which buttons are
 * enabled. Only clicks notify the listener.
 */
package com.torvevo.taiwanwang.ui.o2o.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 购买数量加减控件：[-] 数量 [+]，数量在 1 到 buyer_limit 之间
 */
public class AddAndSubView extends LinearLayout implements View.OnClickListener {
    private Button subButton;
    private Button addButton;
    private TextView numText;
    private int num = 1;
    /** 最多可买的数量，0 为不限 */
    private int buyer_limit;
    private OnNumChangeListener onNumChangeListener;

    public AddAndSubView(Context context) {
        this(context, null);
    }

    public AddAndSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 32dp converted to pixels. For example, at density 2.0 the buttons are 64px square and
        // the count text is 96px wide.
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);

        subButton = new Button(context);
        subButton.setText("-");
        subButton.setOnClickListener(this);
        addView(subButton, new LayoutParams(size, size));

        numText = new TextView(context);
        numText.setGravity(Gravity.CENTER);
        numText.setTextColor(Color.BLACK);
        addView(numText, new LayoutParams(size * 3 / 2, size));

        addButton = new Button(context);
        addButton.setText("+");
        addButton.setOnClickListener(this);
        addView(addButton, new LayoutParams(size, size));
        showNum();
    }

    /**
     * Stores the value as given and refreshes the text and buttons; the change listener is not
     * called.
     */
    public void setNum(int num) {
        this.num = num;
        showNum();
    }

    public int getNum() {
        return num;
    }

    public void setBuyer_limit(int buyer_limit) {
        this.buyer_limit = buyer_limit;
        showNum();
    }

    public void setOnNumChangeListener(OnNumChangeListener onNumChangeListener) {
        this.onNumChangeListener = onNumChangeListener;
    }

    private void showNum() {
        numText.setText(String.valueOf(num));
        subButton.setEnabled(num > 1);
        // A limit of 0 or less keeps plus enabled. With a limit of 5, plus turns off once num
        // reaches 5.
        addButton.setEnabled(buyer_limit <= 0 || num < buyer_limit);
    }

    @Override
    public void onClick(View v) {
        if (v == addButton) {
            // The click handler repeats the bounds checks itself, so a rejected step returns
            // before showNum or the listener runs.
            if (buyer_limit > 0 && num >= buyer_limit) {
                return;
            }
            num++;
        } else {
            if (num <= 1) {
                return;
            }
            num--;
        }
        showNum();
        if (onNumChangeListener != null) {
            onNumChangeListener.onNumChange(this, num);
        }
    }

    public interface OnNumChangeListener {
        void onNumChange(View view, int num);
    }
}
