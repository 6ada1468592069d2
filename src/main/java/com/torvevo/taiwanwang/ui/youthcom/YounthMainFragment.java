/*
 * Hosts the youth section: a header bar, a publish button with a pop-up menu, and a tab strip over
 * four pages. The header bar links to recruitment, school, ChuangyeHomeActivity and
 * UserHomeYounthActivity. onCreateView inflates the layout and looks up the views, then initView
 * sets up the header and pager and initEvent attaches the click handlers. The pop-up reports the
 * chosen publish type back through the PublishCallBack methods, each of which starts the matching
 * activity.
 */
package com.torvevo.taiwanwang.ui.youthcom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.chuangye.activity.ChuangyeHomeActivity;
import com.torvevo.taiwanwang.ui.fabu.PhotoActivity;
import com.torvevo.taiwanwang.ui.fabu.PublishActivity;
import com.torvevo.taiwanwang.ui.huati.HuaTiFragment;
import com.torvevo.taiwanwang.ui.quanzi.QuanZiFragment;
import com.torvevo.taiwanwang.ui.recruitment.RecruitmentActivity;
import com.torvevo.taiwanwang.ui.school.SchoolHomeActivity;
import com.torvevo.taiwanwang.ui.wenda.WenDaFragment;
import com.torvevo.taiwanwang.ui.wenda.activity.TiWenTiActivity;
import com.torvevo.taiwanwang.ui.youthcom.adapter.YouthMainVPAdapter;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.UserHomeYounthActivity;
import com.torvevo.taiwanwang.utils.ViewUtils;

/**
 * Implements PopupWindowPublishUtil.PublishCallBack so the publish pop-up can hand menu choices
 * back to this fragment.
 */
public class YounthMainFragment extends BaseFragment implements PopupWindowPublishUtil.PublishCallBack {
    private SlidingTabLayout stlYouthMain;
    private ViewPager vpYouthMain;
    private ImageView userHeaderBackIcon;
    private TextView userHeaderText;
    private TextView tvRecruitment,tvJob;
    private TextView tvSchool;
    private TextView tvChuangYe;
    private View llPublish;
    /**
     * Created on the first publish tap and reused for every later tap.
     */
    private PopupWindowPublishUtil popupWindowPublishUtil;
    private View view_left,view_public;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's own root params are ignored. The view is
        // returned as is to the fragment system.
        View v = inflater.inflate(R.layout.fragment_younth_main,null);
        stlYouthMain = (SlidingTabLayout) v.findViewById(R.id.stl_youth_main);
        vpYouthMain = (ViewPager) v.findViewById(R.id.vp_youth_main);
        userHeaderBackIcon= (ImageView) v.findViewById(R.id.userHeaderBackIcon);
        userHeaderText= (TextView) v.findViewById(R.id.userHeaderText);
        tvRecruitment = (TextView) v.findViewById(R.id.tv_Recruitment);
        tvJob = (TextView) v.findViewById(R.id.tv_job);
        tvJob = (TextView) v.findViewById(R.id.tv_job);
        tvSchool = (TextView) v.findViewById(R.id.tv_school);
        tvChuangYe= (TextView) v.findViewById(R.id.tv_chuangye);
        llPublish= v.findViewById(R.id.ll_publish);
        view_left= v.findViewById(R.id.view_left);
        view_public= v.findViewById(R.id.view_public);
        // Both steps need the views found above; initView also builds the pager pages.
        initView();
        initEvent();
        return v;
    }

    private void initEvent() {
        // The recruitment and job links both open RecruitmentActivity.
        tvRecruitment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, RecruitmentActivity.class));
            }
        });
        tvJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, RecruitmentActivity.class));
            }
        });
        tvSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SchoolHomeActivity.class));
            }
        });
        tvChuangYe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ChuangyeHomeActivity.class));
            }
        });
        llPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built lazily with this fragment as its callback, so the pop-up exists only once
                // the user taps publish. The button itself is passed as the anchor.
                if (popupWindowPublishUtil == null) {
                    popupWindowPublishUtil = new PopupWindowPublishUtil(context, YounthMainFragment.this);
                }
                popupWindowPublishUtil.showPopuwWindow(llPublish);
            }
        });
        view_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context,UserHomeYounthActivity.class));
            }
        });
    }

    private void initView() {
        // Unlike the inner list fragments, this header shows the recruitment link. Recolouring
        // happens only when ViewUtils.isWriteThemeImgResId() returns true.
        userHeaderBackIcon.setVisibility(View.GONE);
        userHeaderText.setText("青年公社");
        tvRecruitment.setVisibility(View.VISIBLE);
        view_public.setBackgroundResource(R.mipmap.icon_rec_public);
        view_left.setBackgroundResource(R.mipmap.icon_rec_user_login);
        if (ViewUtils.isWriteThemeImgResId()){
            userHeaderText.setTextColor(getResources().getColor(R.color.base_title_color));
            tvRecruitment.setTextColor(getResources().getColor(R.color.base_title_color));

        }
        // The pager uses this fragment's child fragment manager, so its pages are owned by this
        // fragment.
        YouthMainVPAdapter youthMainVPAdapter = new YouthMainVPAdapter(getChildFragmentManager());
        // Tabs appear in the order added, so YounthCommuneFragment is page 0, followed by
        // WenDaFragment, HuaTiFragment and QuanZiFragment.
        youthMainVPAdapter.addFragment(new YounthCommuneFragment(),"推荐");
        youthMainVPAdapter.addFragment(new WenDaFragment(),"问答");
        youthMainVPAdapter.addFragment(new HuaTiFragment(),"话题");
        youthMainVPAdapter.addFragment(new QuanZiFragment(),"圈子");
        vpYouthMain.setAdapter(youthMainVPAdapter);
        // The tab strip builds its tabs from the pager's adapter, so the adapter must be set on
        // the pager before this call.
        stlYouthMain.setViewPager(vpYouthMain);
    }

    @Override
    public void textImgClick() {
        startActivity(new Intent(getActivity(), PublishActivity.class));
    }

    @Override
    public void videoClick() {
        startActivity(new Intent(getActivity(), PublishActivity.class));
    }

    @Override
    public void photoClick() {
        startActivity(new Intent(getActivity(), PhotoActivity.class));
    }

    @Override
    public void queationClick() {
        startActivity(new Intent(getActivity(), TiWenTiActivity.class));
    }
}
