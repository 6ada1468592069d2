/*
 * Shows a candidate list as four swipeable tabs titled from mTitles, with a back button and a
 * search bar. onCreate lets BaseActivity run first, then initview sets the title and theme,
 * attaches PosStatePagerAdapter to the pager and links the sliding tab strip to it. It also makes
 * the search bar open RecrutSearchActivity. The adapter builds each page's fragment on demand and
 * hands it a "state" string argument chosen by tab position.
 */
package com.torvevo.taiwanwang.ui.recruitment.company;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.recruitment.RecrutSearchActivity;
import com.torvevo.taiwanwang.ui.recruitment.fragment.RecruitCandiDateFragment;
import com.torvevo.taiwanwang.ui.recruitment.fragment.RecruitCanditMuliFragment;
import com.torvevo.taiwanwang.utils.L;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_candi_date)
public class CandiDateActivity extends BaseActivity {

    @ViewInject(R.id.titleCenter)
    private TextView title;
    @ViewInject(R.id.back)
    private ImageView ivBack;


    @ViewInject(R.id.sli_tabLayout)
    private SlidingTabLayout slidingTabLayout;
    @ViewInject(R.id.view_pager)
    private ViewPager viewPager;

    /**
     * Order matters: getItem maps index 1 to state "6", 2 to "7" and 3 to "4", so reordering these
     * titles without changing getItem puts titles over the wrong pages.
     */
    private final String[] mTitles = {"新简历", "面试", "录用", "淘汰"};
    private PosStatePagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
    }

    private void initview() {
        title.setText("候选人");
        if (ViewUtils.isWriteThemeImgResId()) {
            ivBack.setImageResource(R.mipmap.btn_back);
            title.setTextColor(getResources().getColor(R.color.colorPrimary_blue));
        }

        mAdapter = new PosStatePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // The tab strip reads its tab count and titles from the pager's adapter, so setAdapter has
        // to run before this call.
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setOnTabSelectListener(new OnTabSelect());

        findViewById(R.id.rel_input_search_blw).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                showToast("点击搜索");
                startActivity(new Intent(CandiDateActivity.this,RecrutSearchActivity.class));
            }
        });
    }

    /**
     * Rounds dp to the nearest pixel by adding 0.5 before truncating: 10dp at density 2.75 gives
     * 27.5 + 0.5 = 28.0, so 28 px.
     */
    protected int dp2px(float dpValue) {  
        final float scale  = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * xUtils binds this method to the back view's click through the annotation, which is why it
     * can be private and is not registered by hand.
     */
    @Event(R.id.back)
    private void onClickBack(View view) {
        finish();
    }

    private class OnTabSelect implements OnTabSelectListener {
        @Override
        public void onTabSelect(int position) {

        }

        @Override
        public void onTabReselect(int position) {

        }
    }


    /**
     * As a FragmentStatePagerAdapter it may destroy off-screen fragments and keep only their saved
     * state, calling getItem again for a fresh instance when the page comes back.
     */
    public class PosStatePagerAdapter extends FragmentStatePagerAdapter {
        public final String TAG = PosStatePagerAdapter.class.getSimpleName();


        public PosStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            BaseFragment resp = null;
            String state = "";
            // Only index 2 uses RecruitCanditMuliFragment, with state "7"; the other indexes share
            // RecruitCandiDateFragment and differ only in the state argument.
            if (i == 2) {
                RecruitCanditMuliFragment mulifra = new RecruitCanditMuliFragment();
                resp = mulifra;
                state = "7";
                Bundle b = new Bundle();
                b.putString("state",state);
                mulifra.setArguments(b);
            }else{
                RecruitCandiDateFragment fragment = new RecruitCandiDateFragment();
                resp = fragment;
                // Index 1 gets "6" and index 3 gets "4"; index 0 matches neither branch and passes
                // the empty string.
                if (i == 1) {
                    state = "6";
                }else if (i == 3) {
                    state = "4";
                }
                Bundle b = new Bundle();
                b.putString("state",state);
                fragment.setArguments(b);
            }
            return resp;
        }

        @Override
        public int getCount() {
            // mTitles is a final array set at construction, so this evaluates to its length, 4.
            return mTitles != null ? mTitles.length : 0;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }


        @Override
        public void notifyDataSetChanged() {
            L.i(TAG, "notifyDataSetChanged");
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            L.i(TAG, "getItemPosition " + object);
            // POSITION_NONE tells the pager that every current page is gone whenever
            // notifyDataSetChanged runs, so visible pages are recreated through getItem.
            return POSITION_NONE;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
