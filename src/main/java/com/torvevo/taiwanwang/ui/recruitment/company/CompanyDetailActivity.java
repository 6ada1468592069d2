/*
 * Shows one company's profile: a header with name, summary line, logo and address, welfare tags, a
 * horizontal strip of images, and two tabs for an introduction and the company's job posts.
 * onCreate runs initview, which reads the company id from the "id" extra and wires up the image
 * list and tab pager. It then runs loadData, which requests the company detail from RecruitApi. On
 * success the response is parsed into recruitment, and setContent fills the views and refreshes
 * the pager. The recruitment and comyid fields are shared by these steps and by the pager adapter,
 * which reads both when it builds tab fragments.
 */
package com.torvevo.taiwanwang.ui.recruitment.company;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.RecruitApi;
import com.torvevo.taiwanwang.cisapi.RecuitJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.recruitment.bean.Recruitment;
import com.torvevo.taiwanwang.ui.recruitment.company.adapter.CompDetailImageListAdapter;
import com.torvevo.taiwanwang.ui.recruitment.fragment.CompanyDetailInfoFragment;
import com.torvevo.taiwanwang.ui.recruitment.fragment.CompanyDetailPostListFragment;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.CustomViewPager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 企业详情
 */

@ContentView(R.layout.activity_company_detail)
public class CompanyDetailActivity extends BaseActivity {

    @ViewInject(R.id.titleCenter)
    private TextView title;
    @ViewInject(R.id.back)
    private ImageView ivBack;
    @ViewInject(R.id.tv_comyname)
    private TextView tv_comyname;
    @ViewInject(R.id.tv_comy_info)
    private TextView tv_comy_info;
    @ViewInject(R.id.image)
    private ImageView image;
    @ViewInject(R.id.tv_address)
    private TextView tv_comy_adds;

    @ViewInject(R.id.tab_layout)
    private TabLayout tab_layout;
    @ViewInject(R.id.viewPager)
    private CustomViewPager viewPager;
    @ViewInject(R.id.recycler_image)
    private RecyclerView recycler_image;
    @ViewInject(R.id.tfl_grid)
    private TagFlowLayout mTagFlowLayout;

    /**
     * Stays null until a detail request succeeds and parses; setContent and the tab adapter both
     * check for null before reading it.
     */
    private Recruitment recruitment;
    private String comyid;
    private static final String[] tabTitles = {"企业介绍", "所有职位"};
    private TabPagerAdapter mTabAddapter;
    private CompDetailImageListAdapter imageListAdapter;
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initview must run first because it sets comyid, which loadData sends with the request.
        initview();
        loadData();
    }

    private void initview() {
        title.setText("企业信息");
        // Without an "id" extra this is null, and that null is both sent in the request and passed
        // to the job list tab.
        comyid = getIntent().getStringExtra("id");

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (ViewUtils.isWriteThemeImgResId()) {
            ivBack.setImageResource(R.mipmap.btn_back);
            title.setTextColor(getResources().getColor(R.color.colorPrimary_blue));
        }
        imageListAdapter = new CompDetailImageListAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recycler_image.setLayoutManager(linearLayoutManager);
        recycler_image.setAdapter(imageListAdapter);

        mTabAddapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mTabAddapter);
        // Tab labels come from the adapter's getPageTitle, so the pager needs its adapter before
        // being linked to the tab layout.
        tab_layout.setupWithViewPager(viewPager);
    }

    private void loadData(){
        RecruitApi.company_detail(comyid, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The response body arrives as a raw string and is parsed here; if parsing yields
                // null, setContent leaves every view unchanged.
                recruitment = RecuitJsonParser.company_detail(s);
                setContent();
            }

            // Only onSuccess updates the screen; after an error or cancellation, recruitment stays
            // null and the views keep what they already showed.
            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void setContent() {
        if (recruitment != null) {
            tv_comyname.setText(recruitment.getCom_name());

            // Builds the summary line from the company type, appending industry, size and city
            // each after a "|" only when non-empty: type "A", industry "B", empty size and city
            // "C" give "A|B|C".
            String comy_info = recruitment.getCompanyType();
            if (!TextUtils.isEmpty(recruitment.getJob_hy())) {
                comy_info = comy_info+"|"+recruitment.getJob_hy();
            }
            if (!TextUtils.isEmpty(recruitment.getJob_mun())) {
                comy_info = comy_info+"|"+recruitment.getJob_mun();
            }
            if (!TextUtils.isEmpty(recruitment.getCity())) {
                comy_info = comy_info+"|"+recruitment.getCity();
            }
            tv_comy_info.setText(comy_info);

            GlideUtils.loaderHanldeRoundImage(context,recruitment.getLogo(),image,6);
            tv_comy_adds.setText(recruitment.getAddress());

            // Welfare tags and images are set only when their lists have entries; an empty or
            // missing list leaves that view as it was.
            if (recruitment.getWelfareList() != null && recruitment.getWelfareList().size() > 0) {
                initTagFlowLayout(recruitment.getWelfareList());
            }
            if (recruitment.getShowImageList() != null && recruitment.getShowImageList().size() > 0) {
                imageListAdapter.setList(recruitment.getShowImageList());
                imageListAdapter.notifyDataSetChanged();
            }
            // Because getItemPosition returns POSITION_NONE, this recreates both tab fragments, so
            // the introduction tab built before the data arrived is rebuilt with the loaded
            // content.
            mTabAddapter.notifyDataSetChanged();
        }
    }


    @Event(value = {R.id.back},type = View.OnClickListener.class)
    private void onClick(View view) {
        finish();
    }

    private void initTagFlowLayout(List<String> list) {
        // Allows at most six welfare tags to be selected at once in the flow layout.
        mTagFlowLayout.setMaxSelectCount(6);
        mTagFlowLayout.setAdapter(new TagAdapter<String>(list) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // The tag layout is inflated against the flow layout to get its layout params but
                // is not attached, since the flow layout adds the returned view itself.
                View view = inflater.inflate(R.layout.recru_compy_detail_wefl_layout, mTagFlowLayout, false);
                TextView tv_wefl_item = (TextView) view.findViewById(R.id.tv_wefl_item);
                tv_wefl_item.setText(s);
                return view;
            }
        });
    }

    class TabPagerAdapter extends FragmentStatePagerAdapter{

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;

            // The introduction tab receives "content" only when recruitment is loaded and
            // otherwise gets an empty bundle; the job list tab always receives the company id
            // under "id".
            if (position == 0) {
                CompanyDetailInfoFragment f = new CompanyDetailInfoFragment();
                fragment = f;

                Bundle b = new Bundle();
                if (recruitment != null) {
                    b.putString("content",recruitment.getContent());
                }
                f.setArguments(b);
            }else{
                CompanyDetailPostListFragment f = new CompanyDetailPostListFragment();

                Bundle b = new Bundle();
                b.putString("id",comyid);
                f.setArguments(b);

                fragment = f;
            }
            return fragment;
        }
    }
}
