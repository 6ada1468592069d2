/*
 * A ViewPager that can be locked. While setCanScroll(false) is in effect, it neither intercepts
 * nor handles touches, so swiping does not change pages.
 */
package com.torvevo.taiwanwang.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
    private boolean isCanScroll = true;

    public MyViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public void setCanScroll(boolean b){
        isCanScroll = b;
    }

    @Override
    public boolean onTouchEvent( MotionEvent ev){
        // Returning false lets the touch pass on to children or the parent instead of moving
        // pages.
        if (!isCanScroll) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isCanScroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }


}
