/*
 * Message centre screen that shows three tabs, notices, replies and private messages, each as a
 * fragment in a ViewPager. A SlidingTabLayout is bound to the pager and shows the titles as tabs.
 * Only the back button is handled here.
 */
package com.torvevo.taiwanwang.ui.youthcom.useryounth;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.wenda.adapter.WenDaDetailVPAdapter;
import com.torvevo.taiwanwang.ui.youthcom.fragment.NoticeFragment;
import com.torvevo.taiwanwang.ui.youthcom.fragment.PrivateMsgFragment;
import com.torvevo.taiwanwang.ui.youthcom.fragment.ReplyFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_private_letter)
public class PrivateLetterActivity extends BaseActivity {
    @ViewInject(R.id.titleCenter)
    TextView titleCenter;
    @ViewInject(R.id.vp_private_letter)
    ViewPager vpPrivateLetter;
    @ViewInject(R.id.stl_private_letter)
    SlidingTabLayout stlPrivateLetter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleCenter.setText("消息");
        initView();
    }

    private void initView() {
        // The pager adapter from the wenda package is reused. Fragments are added in the order the
        // tabs appear.
        WenDaDetailVPAdapter youthMainVPAdapter = new WenDaDetailVPAdapter(getSupportFragmentManager());
        youthMainVPAdapter.addFragment(new NoticeFragment(),"通知");
        youthMainVPAdapter.addFragment(new ReplyFragment(),"回复");
        youthMainVPAdapter.addFragment(new PrivateMsgFragment(),"私信");
        vpPrivateLetter.setAdapter(youthMainVPAdapter);
        // Called after setAdapter, because the tab strip reads its titles and page count from the
        // pager's adapter.
        stlPrivateLetter.setViewPager(vpPrivateLetter);
    }

    @Event(value = {R.id.back})
    private void onClickView(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
}
