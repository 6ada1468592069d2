/*
 * Shows the user's own question-and-answer lists as three swipeable tabs: answers, questions asked
 * and followed questions. onCreate runs initView after super.onCreate returns, because initView
 * uses the injected pager and tab strip, and then sets the title text. The back button closes the
 * screen.
 */
package com.torvevo.taiwanwang.ui.wenda;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.wenda.adapter.WenDaDetailVPAdapter;
import com.torvevo.taiwanwang.ui.wenda.fragment.MyAnswerFragment;
import com.torvevo.taiwanwang.ui.wenda.fragment.MyGZQuestionFragment;
import com.torvevo.taiwanwang.ui.wenda.fragment.MyQuestionFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_answer)
public class MyAnswerActivity extends BaseActivity {
    @ViewInject(R.id.stl_wenda_detail)
    SlidingTabLayout stlWendaDetail;
    @ViewInject(R.id.vp_wenda)
    ViewPager vpWenDa;
    @ViewInject(R.id.titleCenter)
    TextView titleCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        titleCenter.setText("我的问答");
    }

    /**
     * Only the back button is bound here, so the switch has a single case.
     */
    @Event(R.id.back)
    private void onClickView(View v){
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * The order of addFragment calls fixes the tab order. setAdapter has to come before
     * setViewPager, because the tab strip builds its tabs from the pager's adapter.
     */
    private void initView() {
        //滑动页卡的初始化
        WenDaDetailVPAdapter youthMainVPAdapter = new WenDaDetailVPAdapter(getSupportFragmentManager());
        youthMainVPAdapter.addFragment(MyAnswerFragment.newInstance(""), "我的回答");
        youthMainVPAdapter.addFragment(MyQuestionFragment.newInstance(""), "我的提问");
        youthMainVPAdapter.addFragment(new MyGZQuestionFragment(), "关注问题");
        vpWenDa.setAdapter(youthMainVPAdapter);
        stlWendaDetail.setViewPager(vpWenDa);
    }
}
