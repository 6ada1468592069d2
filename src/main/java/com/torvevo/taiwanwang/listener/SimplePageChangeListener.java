/*
 * Supplies empty bodies for all three ViewPager page change callbacks, so a subclass written for
 * one event, such as page selection, ignores the others.
 */
package com.torvevo.taiwanwang.listener;

import android.support.v4.view.ViewPager;

/**
 * ViewPager.OnPageChangeListener 的空实现，子类只覆盖需要的方法。
 */
public class SimplePageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
