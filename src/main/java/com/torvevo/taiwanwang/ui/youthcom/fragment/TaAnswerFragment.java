/*
 * Shows another user's answers and questions as two tabs in a ViewPager. newInstance stores the
 * user's YounthContent in the arguments. onViewCreated reads it back and builds the pager only
 * when it is present, so without a user no tabs appear.
 */
package com.torvevo.taiwanwang.ui.youthcom.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.wenda.adapter.WenDaDetailVPAdapter;
import com.torvevo.taiwanwang.ui.wenda.fragment.MyAnswerFragment;
import com.torvevo.taiwanwang.ui.wenda.fragment.MyQuestionFragment;
import com.torvevo.taiwanwang.ui.youthcom.bean.YounthContent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_ta_wen_da)
public class TaAnswerFragment extends BaseFragment {


    @ViewInject(R.id.stl_wenda_detail)
    SlidingTabLayout stlWendaDetail;
    @ViewInject(R.id.vp_wenda)
    ViewPager vpWenDa;

    public static TaAnswerFragment newInstance(YounthContent mYounthContent) {
        TaAnswerFragment fragment = new TaAnswerFragment();
        Bundle bundle = new Bundle();
        // The "MyUserInfo" key has to match the one read in onViewCreated.
        bundle.putSerializable("MyUserInfo", mYounthContent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            YounthContent myUserInfo = (YounthContent) arguments.getSerializable("MyUserInfo");
            if (myUserInfo != null) {
                initView(myUserInfo);
            }
        }
    }

    private void initView(YounthContent myUserInfo) {
        // The child fragment manager is used because the pages are nested inside this fragment.
        // Each page receives only the user's name.
        WenDaDetailVPAdapter youthMainVPAdapter = new WenDaDetailVPAdapter(getChildFragmentManager());
        youthMainVPAdapter.addFragment(MyAnswerFragment.newInstance(myUserInfo.getName()), "TA的回答");
        youthMainVPAdapter.addFragment(MyQuestionFragment.newInstance(myUserInfo.getName()), "TA的问题");
        vpWenDa.setAdapter(youthMainVPAdapter);
        // The tab strip is linked after the adapter is set, so it takes its tabs from the two
        // pages just added.
        stlWendaDetail.setViewPager(vpWenDa);
    }
}
