/*
 * A RelativeLayout whose onTouchEvent returns true for every event, so any touch left unhandled by
 * its children ends here rather than reaching the parent.
 */
package com.torvevo.taiwanwang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MyRelativeLayout extends RelativeLayout{

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    // 消费所有触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

}
