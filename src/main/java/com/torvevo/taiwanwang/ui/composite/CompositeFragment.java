/*
 * Shows a tabbed pager of the columns subscribed for the current node, under a themed search
 * header. requestData reads the node code, fetches that node's columns, drops two of them by name,
 * merges the rest with the locally stored columns in integrateColumns, and gives the subscribed
 * subset from getSubColumns to the pager adapter. The same request runs again from the reload
 * button and on each "action.CITY_CHANGE" broadcast. A SubscribeFragment slid over the pager edits
 * subscriptions and reports back through two listeners, which rebuild the tabs or jump to a page.
 * VideoEvent posts on the EventBus also pick a tab, by column name.
 */
package com.torvevo.taiwanwang.ui.composite;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.db.ColumnDao;
import com.torvevo.taiwanwang.event.VideoEvent;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.base.OnClickBackKeyListener;
import com.torvevo.taiwanwang.ui.basic.MainActivity;
import com.torvevo.taiwanwang.ui.composite.adapter.ColumnPagerAdapter;
import com.torvevo.taiwanwang.ui.search.activity.SearchActivity;
import com.torvevo.taiwanwang.utils.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 综合：订阅栏目的标签页
 */
@ContentView(R.layout.fragment_composite)
public class CompositeFragment extends BaseFragment implements OnClickBackKeyListener {

    public static final String TAG = CompositeFragment.class.getSimpleName();

    // 所有栏目数据
    private List<Column> columns;
    /**
     * Set on every requestData and read again in the response callback and integrateColumns, where
     * it scopes the parsing and the local store reads, deletes and saves.
     */
    private String nodeCode;

    /**
     * The SubscribeFragment most recently shown, or null before the sub button is first pressed;
     * onClickBackKey forwards to it.
     */
    private SubscribeFragment fragment;

    /**
     * Theme style resource id read in init; it picks the branch in setViewTheme.
     */
    private int curTheme;

    @ViewInject(R.id.btn_reload)
    private TextView reload;

    @ViewInject(R.id.column_tab_layout)
    private TabLayout tabLayout;

    @ViewInject(R.id.column_view_pager)
    private ViewPager viewPager;

    private ColumnPagerAdapter columnPagerAdapter;

    /**
     * Registered on the host activity in init and unregistered in onDestroyView; each broadcast
     * re-requests the columns for whatever node ConfigKeep now holds.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            L.i(TAG, "onReceive CityChange " + intent + " " + ConfigKeep.getNode().getName());
            requestData();
        }
    };
    
	@ViewInject(R.id.title)
	private TextView title;

	@ViewInject(R.id.tv_main_search_key)
	private TextView tv_main_search_key;

	@ViewInject(R.id.tv_main_search_key)
	private TextView tvMainSearchKey;

	@ViewInject(R.id.tv_main_search_btn)
	private TextView tv_main_search_btn;

	@ViewInject(R.id.iv_main_logo)
	private ImageView iv_main_logo;

	@ViewInject(R.id.rel_search)
	private RelativeLayout rel_search;
	
    /**
     * init must run before requestData, because the response callback uses columnPagerAdapter,
     * which init creates.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        requestData();
        EventBus.getDefault().register(this);
    }

    /**
     * Undoes the EventBus registration from onViewCreated and the receiver registration from init,
     * so neither outlives the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        Activity activity = getActivity();
        if (null != activity) {
            activity.unregisterReceiver(receiver);
        }
    }

    private void init() {
        // When no theme is stored, the blue style is used, and it falls into the default branch of
        // setViewTheme.
        curTheme = ConfigKeep.getThemeStyle(R.style.AppTheme_blue);
        setViewTheme();

        columnPagerAdapter = new ColumnPagerAdapter(getChildFragmentManager(), context);
        viewPager.setAdapter(columnPagerAdapter);
        // TabLayout builds its tabs from the adapter's pages and rebuilds them when
        // notifyDataSetChanged is called after new columns arrive.
        tabLayout.setupWithViewPager(viewPager);
        registerReceiver();
    }

    private void registerReceiver() {
        Activity activity = getActivity();
        if (null != activity) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("action.CITY_CHANGE");
            activity.registerReceiver(receiver, filter);
        }
    }

    /**
     * 合并本地保存的栏目与服务器返回的栏目
     */
    private void integrateColumns(List<Column> httpColumns) {
        // Local rows are read for the same node code as the request, so columns of other nodes are
        // never mixed in.
        ColumnDao columnDao = new ColumnDao();
        List<Column> dbColumns = columnDao.finalAllByNodeCode(nodeCode);

        // With both lists present, the server list wins and each server column takes local state
        // from the local column with the same id. Example: local ids {1,2} and server ids {2,3}
        // give {2 (synced), 3}, and 1 is dropped. With no server columns the local list is kept;
        // with no local columns the server list is stored as is.
        if (!isEmptyList(dbColumns)) {
            if (!isEmptyList(httpColumns)) {
                for (Column dbColumn : dbColumns) {
                    for (Column httpColumn : httpColumns) {
                        if (dbColumn.getId() == httpColumn.getId()) {
                            httpColumn.syncData(dbColumn);
                        }
                    }
                }
                // The node's rows are deleted before saving, so local columns the server no longer
                // returns are removed rather than left in the store.
                columnDao.deleteByNodeCode(nodeCode);
                columns = httpColumns;
                columnDao.saveOrUpdate(columns);
            } else {
                columns = dbColumns;
            }
        } else {
            columns = httpColumns;
            columnDao.saveOrUpdate(columns);
        }

        // Nothing to sort when both sources came back empty.
        if (null == columns || columns.size() == 0)
            return;
        // Tab order follows Column's own compareTo, so the pager pages come out in that order.
        Collections.sort(columns, new Comparator<Column>() {
            @Override
            public int compare(Column lhs, Column rhs) {
                return lhs.compareTo(rhs);
            }
        });
    }

    /**
     * Returns null rather than an empty list when no columns are loaded, so callers must check for
     * null. Otherwise it keeps the order of columns and includes each column marked as
     * user-subscribed or default-subscribed.
     */
    private List<Column> getSubColumns() {
        List<Column> subColumns;
        if (isEmptyList(columns)) {
            subColumns = null;
        } else {
            subColumns = new ArrayList<>();
            for (int i = 0; i < columns.size(); i++) {
                Column column = columns.get(i);
                if (column.isUserSubscribe()) {
                    subColumns.add(column);
                } else if (column.isDefaultSubscribe()) {
                    subColumns.add(column);
                }
            }
        }
        return subColumns;
    }

    @Subscribe
    public void onEventMainThread(VideoEvent event) {
        List<Column> subColumns = getSubColumns();
        if (!TextUtils.isEmpty(event.column) && null != subColumns)
        {
            // Index i is into the subscribed tab list, which lines up with pager pages.
            for (int i=0; i< subColumns.size(); i++){
                // The loop does not stop at a match, so if two subscribed columns share a name,
                // the later one's page is selected.
                if (subColumns.get(i).getName().equals(event.column))
                    viewPager.setCurrentItem(i);
            }
        }
    }

    private boolean isEmptyList(List<Column> list) {
        return (null == list || list.isEmpty());
    }

    /**
     * The reload button only becomes visible after a failed request; see onError below.
     */
    @Event(value = R.id.btn_reload)
    private void onClickReload(View view) {
        requestData();
    }

    /**
     * 请求栏目数据
     */
    private void requestData() {
        // Hidden before each attempt so that only a fresh error shows it again.
        reload.setVisibility(View.GONE);
        nodeCode = ConfigKeep.getNodeCode();
        // With no node code nothing is fetched and the reload button stays hidden, so the tabs
        // keep whatever they showed before.
        if (TextUtils.isEmpty(nodeCode)) {
            L.w(TAG, "nodeCode is empty");
        } else {
            String contentType = "0,6,9,11";
            Api.listSubscribeColumn(nodeCode, contentType, new Callback.CommonCallback<String>() {

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Lets the user retry by hand; the tabs and columns are left untouched.
                    reload.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onSuccess(String result) {
                    try {
                        List<Column> resultColumns = new ArrayList<Column>();//排除掉海峡论坛和两岸企业家峰会的栏目
                        // The same nodeCode field is passed to the parser and then to
                        // integrateColumns.
                        List<Column> httpColumns = JsonParser.listSubscribeColumn(result, nodeCode);
                        for (int i = 0; i < httpColumns.size(); i++) {
                            Column column = httpColumns.get(i);
                            String name = column.getName();
                            // The names are matched exactly with equals, so only columns with
                            // exactly these names are removed.
                            if (!"\u6d77\u5ce1\u8bba\u575b".equals(name) && !"\u4e24\u5cb8\u4f01\u4e1a\u5bb6\u5cf0\u4f1a".equals(name)) {
                                resultColumns.add(column);
                            }
                        }
                        // Must come before setTabColumns, because integrateColumns replaces the
                        // columns field that getSubColumns reads.
                        integrateColumns(resultColumns);
                        columnPagerAdapter.setTabColumns(getSubColumns());
                        columnPagerAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        // On a parse failure the error is only logged; the tabs and columns keep
                        // their previous state.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Event(R.id.btn_sub_column)
    private void onClickSub(View view) {
        showSubLayout();
    }

    /**
     * Adds a SubscribeFragment on top of the pager in sub_container, using slide animations for
     * enter, exit and back-stack pop. It gets the full columns list, not just the subscribed ones.
     * Putting it on the back stack lets a back press remove it, and the host's bottom layout is
     * hidden while it shows.
     */
    private void showSubLayout() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.base_slide_up_in, R.anim.base_slide_up_out, R.anim.base_slide_up_in, R.anim.base_slide_up_out);
        fragment = new SubscribeFragment();
        fragment.setOnSubFinishListener(onSubFinishListener);
        fragment.setOnSubClickListener(onSubClickListener);
        fragment.setColumns(columns);
        ft.add(R.id.sub_container, fragment);
        ft.addToBackStack(null);
        ft.commit();
        hideMainBottomLayout();
    }

    @Override
    public boolean onClickBackKey() {
        // Returns true only when a SubscribeFragment has been shown and reports that it handled
        // the key; otherwise the host handles the key itself.
        return null != fragment && fragment.onClickBackKey();
    }

    private void hideMainBottomLayout() {
        Activity activity = getActivity();
        // The bottom layout is only hidden when the host is a MainActivity; other hosts are left
        // alone.
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.hideBottomLayout();
        }
    }

    private SubscribeFragment.OnSubFinishListener onSubFinishListener = new SubscribeFragment.OnSubFinishListener() {
        @Override
        public void onSubFinish(List<Column> columns) {
            // The edited list replaces the in-memory columns and the tabs are rebuilt from it;
            // integrateColumns is not called here, so nothing is written to ColumnDao on this
            // path.
            CompositeFragment.this.columns = columns;
            columnPagerAdapter.setTabColumns(getSubColumns());
            columnPagerAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Jumps to the page of the chosen column by matching ids in the subscribed tab list.
     */
    private SubscribeFragment.OnSubClickListener onSubClickListener = new SubscribeFragment.OnSubClickListener() {
        @Override
        public void onSubClick(Column column) {
            List<Column> subColumns = getSubColumns();
            for (int i = 0; i < subColumns.size(); i++) {
                if (subColumns.get(i).getId() == column.getId()) {
                    viewPager.setCurrentItem(i);
                }
            }
        }
    };
    
	/**
	 * Tapping the search hint opens SearchActivity.
	 */
	@Event(value = R.id.tv_main_search_key)
	private void onClickSearch(View v) {
		String keyword = tvMainSearchKey.getText().toString().trim();
		Intent intent = new Intent(getActivity(), SearchActivity.class);
		getActivity().startActivity(intent);
	}
	
	/**
	 * Recolors the header for curTheme and must run after view injection, since it touches the
	 * injected views. Only the white branch also recolors the tab text and indicator; the yellow
	 * branch and the default branch differ only in the search background drawable.
	 */
	public void setViewTheme() {
        switch (curTheme) {
            case R.style.AppTheme_write:
                title.setTextColor(getResources().getColor(R.color.title_color));
                rel_search.setBackgroundResource(R.drawable.common_shape_bg_main_search_gery);
                tv_main_search_key.setTextColor(getResources().getColor(R.color.base_subtitle_color));
                tv_main_search_btn.setTextColor(getResources().getColor(R.color.base_subtitle_color));
                iv_main_logo.setImageResource(R.mipmap.logo_icon_write);
                tabLayout.setTabTextColors(getResources().getColor(R.color.tab_text_color), getResources().getColor(R.color.base_title_color));
                tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary_blue));
                break;
            case R.style.AppTheme_yellow:
                rel_search.setBackgroundResource(R.drawable.common_shape_bg_main_search_yellow);
                title.setTextColor(getResources().getColor(R.color.white));
                tv_main_search_key.setTextColor(getResources().getColor(R.color.white));
                tv_main_search_btn.setTextColor(getResources().getColor(R.color.white));
                iv_main_logo.setImageResource(R.mipmap.logo_icon);
                break;
            default:
                rel_search.setBackgroundResource(R.drawable.common_round_shape_bg_main_search);
                title.setTextColor(getResources().getColor(R.color.white));
                tv_main_search_key.setTextColor(getResources().getColor(R.color.white));
                tv_main_search_btn.setTextColor(getResources().getColor(R.color.white));
                iv_main_logo.setImageResource(R.mipmap.logo_icon);
                break;
        }
	}

}
