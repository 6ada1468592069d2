/*
 * Builds the top-level audio and video screen: a ViewPager with a TabLayout whose tabs are five
 * fixed columns followed by the subscribed columns fetched from the server. getColumn requests the
 * column list, injectFixedColumn puts the fixed tabs in front, and TabPagerAdapter creates each
 * page's fragment from the column's flags. While the view exists, a VideoEvent posted on EventBus
 * switches the tab by column name or by index. Registration is tied to onViewCreated and
 * onDestroyView.
 */
package com.torvevo.taiwanwang.ui.video.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Channel;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.event.VideoEvent;
import com.torvevo.taiwanwang.ui.audio.AudioListFragment;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.liveroom.LiveFragment;
import com.torvevo.taiwanwang.ui.smallvideo.SmallVideoFragment;
import com.torvevo.taiwanwang.ui.television.fragment.TVListNewFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_video)
public class VideoFragment extends BaseFragment {
    @ViewInject(R.id.column_tab_layout)
    private TabLayout tabLayout;

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.column_view_pager)
    private ViewPager viewPager;


    private TabPagerAdapter pagerAdapter;
    /**
     * Holds page fragments by tab position and is filled as getItem creates them. Tabs that have
     * subcolumns and audio tabs are never stored here.
     */
    public SparseArray<BaseFragment> fragmentList = new SparseArray<>();
    public List<Column> columns;
    private String nodeCode;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        // Registered before getColumn; an event naming a column that arrives before the columns
        // load finds no match.
        EventBus.getDefault().register(this);
        getColumn();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void init() {
        title.setText("视听");
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The tabs take their labels from getPageTitle. They stay empty until the columns arrive,
        // because getCount returns 0 before then.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Subscribe
    public void onEventMainThread(VideoEvent event) {
        if (!TextUtils.isEmpty(event.column)) {
            // Names are compared exactly and every column is checked, so if names repeat the last
            // match wins. With no match, the current tab stays.
            for (int i = 0; columns != null && i < columns.size(); i++) {
                if (columns.get(i).getName().equals(event.column)) {
                    viewPager.setCurrentItem(i);
                }
            }
        } else {
            // An event with an empty column name selects the tab at event.i instead.
            viewPager.setCurrentItem(event.i);
        }
    }

    private void getColumn() {
        nodeCode=ConfigKeep.getNodeCode();
        Api.listSubscribeColumn(ConfigKeep.getNodeCode(), "9", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    columns = JsonParser.listSubscribeColumn(s,nodeCode);
                    // The fixed tabs take positions 0 to 4, ahead of the server columns. For
                    // example, three server columns give eight tabs, and those three sit at
                    // positions 5, 6 and 7.
                    injectFixedColumn(columns);
                    pagerAdapter.setTabColumns(columns);
                    pagerAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // On failure only the fixed tabs are built and given to the adapter.
                injectFixedColumn(columns);
                // columns is not null here, because injectFixedColumn always assigns the field.
                pagerAdapter.setTabColumns(columns);
                pagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void injectFixedColumn(List<Column> httpColumns) {
        // A null list is replaced by an empty one, so the fixed tabs still appear when nothing
        // usable was parsed.
        if (httpColumns == null) {
            httpColumns = new ArrayList<>();
        }

        Column column = new Column();
        column.setName("电视");
        column.setType(Column.Type.LIVE);
        // Each insert uses the next index, so the final order is 电视, 广播, 直播, 报纸, 微视频, then the
        // server columns in their original order.
        httpColumns.add(0, column);

        Column radioColumn = new Column();
        radioColumn.setName("广播");
        radioColumn.setType(Column.Type.RADIO);
        httpColumns.add(1, radioColumn);

        Column liveRoomColumn = new Column();
        liveRoomColumn.setName("直播");
        liveRoomColumn.setType(Column.Type.LIVEROOM);
        httpColumns.add(2, liveRoomColumn);

        Column taiXingColumn = new Column();
        taiXingColumn.setName("报纸");
        taiXingColumn.setType(Column.Type.TAIXINGRIBAO);
        httpColumns.add(3, taiXingColumn);

        Column smallVideoColumn = new Column();
        smallVideoColumn.setName("微视频");
        smallVideoColumn.setType(Column.Type.SMALLVIDEO);
        httpColumns.add(4, smallVideoColumn);

        if (columns == null) {
            columns = new ArrayList<>();
        }
        // The field ends up as the list just filled, whether the caller passed the field itself,
        // another list or null.
        columns = httpColumns;
    }

    /**
     * Each call to notifyDataSetChanged discards and rebuilds every page, because getItemPosition
     * always reports POSITION_NONE.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {

        private List<Column> tabColumns;

        public void setTabColumns(List<Column> tabColumns) {
            this.tabColumns = tabColumns;
        }

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            // The sub-column flag is checked first, then the type flags in order. Audio columns
            // come next, and any other column falls back to a video list for its id.
            Column column = tabColumns.get(position);
            if (column.isExistSubcolumn()) {
                fragment = ChildTabFragment.newInstance(column.getId());
            } else {
                if (column.isLiveType()) {
                    fragment = TVListNewFragment.newInstance(Channel.TV_VIDEO_LIVE);
                } else if (column.isRadioType()) {
                    fragment = TVListNewFragment.newInstance(Channel.TV_AUDIO_LIVE);
                } else if (column.isLiveRoomType()) {
                    fragment = new LiveFragment();
                } else if (column.isTaiXingRiBaoType()) {
                    fragment = WebFragment.newInstance();
                } else if (column.isSmallVideoType()) {
                    fragment = new SmallVideoFragment();
                } else {
                    if (column.isAudioType()) {
                        // audio tabs are returned directly and not tracked in fragmentList
                        fragment = AudioListFragment.newInstance(column.getId());
                        return fragment;
                    }
                    fragment = VideoListFragment.newInstance(column.getId());
                }
                if (fragment != null) {
                    fragmentList.put(position, fragment);
                } else {
                    fragment = VideoListFragment.newInstance(0);
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Returns 0 until setTabColumns has been called, so the pager shows no pages before
            // the column request completes.
            return tabColumns == null ? 0 : tabColumns.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabColumns.get(position).getName();
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop its existing pages, so a new tab list takes
            // effect after notifyDataSetChanged.
            return POSITION_NONE;
        }
    }
}
