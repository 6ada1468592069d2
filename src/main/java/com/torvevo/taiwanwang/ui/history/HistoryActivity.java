/*
 * Shows either the user's browsing history or saved items, chosen by the boolean intent extra
 * EXTRA_IS_HISTORY, as tabbed pages of UserNewsHistoryFragment. onCreate reads the flag and sets
 * the header and button texts, then initView builds the tab columns and hands the flag to
 * HistoryAdapter. The adapter passes each column's type ordinal and the flag to its page fragment
 * as arguments. It also records every instantiated fragment in fragmentMap by position. The
 * page-change listener and the edit/done click handler both look up the current page's fragment
 * there, read or toggle its list adapter's editable state, and swap which of the two header
 * buttons is visible.
 */
package com.torvevo.taiwanwang.ui.history;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.history.adapter.UserNewsHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 浏览以及收藏
 */
@ContentView(R.layout.activity_history)
public class HistoryActivity extends BaseActivity {
    /**
     * Tab definitions in page order; the adapter uses this list for the page count, the titles and
     * each page's category, so it must be filled before the adapter is attached to the pager.
     */
    private List<Column> columns;
    private HistoryAdapter historyAdapter;
    /**
     * Intent extra key read in onCreate and also reused as the fragment argument key, so both
     * sides agree on the name.
     */
    public static final String EXTRA_IS_HISTORY = "isHistory";
    /**
     * Defaults to false, so an intent without the extra opens the saved-items view.
     */
    private boolean isHistory = false;

    @ViewInject(R.id.column_tab_layout_history)
    private TabLayout tablayout;

    @ViewInject(R.id.column_view_pager_history)
    private ViewPager viewpager;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;

    /**
     * Used as the edit button, shown while the current page's list is not in edit mode.
     */
    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;
    /**
     * The done button, shown only while the current page's list is in edit mode; it and the edit
     * button are always switched in opposite directions.
     */
    @ViewInject(R.id.usercompletemodify)
    private TextView usercompletemodify;
    /**
     * Filled by HistoryAdapter.instantiateItem, keyed by page position, so a page that has not yet
     * been instantiated has no entry here and get returns null.
     */
    private SparseArray<UserNewsHistoryFragment> fragmentMap=new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initView, because the adapter copies this flag when it is created
        // there.
        isHistory = getIntent().getBooleanExtra(EXTRA_IS_HISTORY, false);
        if(isHistory){
            userHeaderText.setText("我的历史");
        }else{
            userHeaderText.setText("我的收藏");
        }
        userAddressAdd.setTextSize(18);
        userAddressAdd.setText("编辑");
        usercompletemodify.setText("完成");
        initView();
    }

    private void initView() {
        columns = new ArrayList<>();
        Column newsColumn = new Column();
        newsColumn.setType(Column.Type.NEWS);
        newsColumn.setName("新闻");
        Column videoColumn = new Column();
        videoColumn.setType(Column.Type.VIDEO);
        videoColumn.setName("视频");
        Column liveColumn = new Column();
        liveColumn.setType(Column.Type.LIVE);
        liveColumn.setName("电视");
        Column galleryColumn = new Column();
        galleryColumn.setType(Column.Type.GALLERY);
        galleryColumn.setName("图集");

        Column groupBuyColumn = new Column();
        groupBuyColumn.setType(Column.Type.GROUPBUY);
        groupBuyColumn.setName("团购");

        Column sellerColumn = new Column();
        sellerColumn.setType(Column.Type.SELLER);
        sellerColumn.setName("商家");

        Column audioColumn = new Column();
        audioColumn.setType(Column.Type.AUDIO);
        audioColumn.setName("音频");

        // Five tabs are added, in the order news, video, live, gallery, audio; this order fixes
        // each tab's position and therefore its key in fragmentMap.
        columns.add(newsColumn);
        columns.add(videoColumn);
        columns.add(liveColumn);
        columns.add(galleryColumn);
        columns.add(audioColumn);
        historyAdapter = new HistoryAdapter(getSupportFragmentManager());
        historyAdapter.setIsHistory(isHistory);
        viewpager.setAdapter(historyAdapter);
        // Once linked to the pager, the tabs take their labels from getPageTitle.
        tablayout.setupWithViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page keeps its own editable state in its list adapter, so switching pages
                // shows the button that matches the new page; for example, leaving a page in edit
                // mode for one that is not shows the edit button again.
                UserNewsHistoryFragment fragment=fragmentMap.get(position);
                UserNewsHistoryAdapter newsAdapter= fragment.getAdapter();
                if(newsAdapter.isEditable()){
                    userAddressAdd.setVisibility(View.GONE);
                    usercompletemodify.setVisibility(View.VISIBLE);
                }else{
                    userAddressAdd.setVisibility(View.VISIBLE);
                    usercompletemodify.setVisibility(View.GONE);
                }
            }

            @Override

            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Event({R.id.userAddressAdd,R.id.usercompletemodify})
    private void onEditClick(View view){
        // Acts on the page currently shown; the clicked button's id decides whether edit mode is
        // turned on or off, and notifyDataSetChanged redraws the rows in the new mode.
        UserNewsHistoryFragment fragment=fragmentMap.get(viewpager.getCurrentItem());
        UserNewsHistoryAdapter newsAdapter= fragment.getAdapter();
        if(view.getId()==R.id.userAddressAdd){
            userAddressAdd.setVisibility(View.GONE);
            usercompletemodify.setVisibility(View.VISIBLE);
            newsAdapter.setIsEditable(true);
            newsAdapter.notifyDataSetChanged();
        }else{
            userAddressAdd.setVisibility(View.VISIBLE);
            usercompletemodify.setVisibility(View.GONE);
            newsAdapter.setIsEditable(false);
            newsAdapter.notifyDataSetChanged();
        }
    }

    @Event(R.id.userBackIcon)
    private void onBackIconClicked(View view){
        finish();
    }


    /**
     * 历史记录 Adapter
     */
    class HistoryAdapter extends FragmentPagerAdapter {
        private Bundle bundle;

        public void setIsHistory(boolean isHistory) {
            this.isHistory = isHistory;
        }

        /**
         * Copied into every page's arguments; setIsHistory must be called before the adapter is
         * attached so the first pages get the right value.
         */
        private boolean isHistory = false;

        public HistoryAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for the position; the
         * category is the ordinal of the column's Column.Type, so position 2 gives the ordinal of
         * LIVE.
         */
        @Override
        public Fragment getItem(int position) {
            bundle = new Bundle();
            bundle.putInt("categoryId", columns.get(position).getType().ordinal());
            bundle.putBoolean(EXTRA_IS_HISTORY, isHistory);
            UserNewsHistoryFragment userNewsHistoryFragment = new UserNewsHistoryFragment();
            userNewsHistoryFragment.setArguments(bundle);
            return userNewsHistoryFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment the FragmentManager already holds instead of
            // calling getItem, so recording it here covers both new and reused fragments.
            UserNewsHistoryFragment fragment = (UserNewsHistoryFragment) super.instantiateItem(container, position);
            fragmentMap.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return columns.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return columns.get(position).getName();
        }
    }

}
