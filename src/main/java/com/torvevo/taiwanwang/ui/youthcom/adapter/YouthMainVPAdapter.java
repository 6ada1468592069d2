/*
 * Reuses WenDaDetailVPAdapter without adding any members; pages and titles still go in through
 * addFragment, in display order.
 */
package com.torvevo.taiwanwang.ui.youthcom.adapter;

import android.support.v4.app.FragmentManager;

import com.torvevo.taiwanwang.ui.wenda.adapter.WenDaDetailVPAdapter;

/**
 * 青年公社首页、发布页的 ViewPager 适配器：按加入顺序的页面及其标题
 */
public class YouthMainVPAdapter extends WenDaDetailVPAdapter {
    public YouthMainVPAdapter(FragmentManager fm) {
        super(fm);
    }
}
