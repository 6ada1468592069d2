/*
 * Sets up the question-and-answer home screen: a ViewPager holds three question-list fragments,
 * and a SlidingTabLayout shows one tab per page. A floating button opens the question-asking
 * screen, and the back control closes this one. The views are filled in before the onCreate body
 * uses them.
 */
package com.torvevo.taiwanwang.ui.wenda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.wenda.adapter.WenDaDetailVPAdapter;
import com.torvevo.taiwanwang.ui.wenda.fragment.DaiHuiDaWenTiFragment;
import com.torvevo.taiwanwang.ui.wenda.fragment.ZuiReWenTiFragment;
import com.torvevo.taiwanwang.ui.wenda.fragment.ZuiXinWenTiFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能描述:问答主页
 */
@ContentView(R.layout.activity_wen_da_detail)
public class WenDaDetailActivity extends BaseActivity {

    @ViewInject(R.id.titleCenter)
    TextView titleCenter;
    @ViewInject(R.id.stl_wenda_detail)
    SlidingTabLayout stlWendaDetail;
    @ViewInject(R.id.vp_wenda)
    ViewPager vpWenDa;
    @ViewInject(R.id.fab_wen_da)
    ImageView fabWenDa;     //提问题
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, because it reads the injected ViewPager and tab strip,
        // which must already be non-null.
        initView();
        initEvent();
        titleCenter.setText("问答");
    }

    private void initEvent() {
        fabWenDa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpTiWenTi();
            }
        });
    }

    @Event(R.id.back)
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void initView() {

        // The pages appear in the order they are added: newest, hottest, then unanswered. Each
        // title string is paired with the fragment added alongside it.
        WenDaDetailVPAdapter youthMainVPAdapter = new WenDaDetailVPAdapter(getSupportFragmentManager());
        youthMainVPAdapter.addFragment(new ZuiXinWenTiFragment(), "最新问题");
        youthMainVPAdapter.addFragment(new ZuiReWenTiFragment(), "最热问题");
        youthMainVPAdapter.addFragment(new DaiHuiDaWenTiFragment(), "待回答问题");
        vpWenDa.setAdapter(youthMainVPAdapter);
        // Must come after setAdapter, because the tab layout builds its tabs from the pager's
        // adapter.
        stlWendaDetail.setViewPager(vpWenDa);
    }

    /**
     * 跳转到提问页面
     */
    private void jumpTiWenTi() {
        startActivity(new Intent(this, TiWenTiActivity.class));
    }
}
