/*
 * Turns each column in the tab list into the fragment for its page, choosing the fragment class
 * from the column's id and then its type flags. setTabColumns replaces the list without notifying,
 * so callers must call notifyDataSetChanged afterwards. Because getItemPosition always returns
 * POSITION_NONE, every existing page is then dropped and rebuilt from the new list. getPageTitle
 * gives each column's name as its tab label.
 */
package com.torvevo.taiwanwang.ui.composite.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.ui.audio.AudioListFragment;
import com.torvevo.taiwanwang.ui.composite.MultiColunmsFragment;
import com.torvevo.taiwanwang.ui.gallery.fragment.GalleryListFragment;
import com.torvevo.taiwanwang.ui.home.HomeFragment;
import com.torvevo.taiwanwang.ui.liveroom.LiveFragment;
import com.torvevo.taiwanwang.ui.news.NewsListFragment;
import com.torvevo.taiwanwang.ui.television.fragment.TVListFragment;
import com.torvevo.taiwanwang.ui.video.fragment.VideoListFragment;
import com.torvevo.taiwanwang.ui.youthcom.YounthMainFragment;
import com.torvevo.taiwanwang.utils.L;

import java.util.List;

public class ColumnPagerAdapter extends FragmentStatePagerAdapter {

    public static final String TAG = ColumnPagerAdapter.class.getSimpleName();

    private Context context;
    /**
     * Must be set before the pager asks for pages, because getItem and getPageTitle index into it
     * directly.
     */
    private List<Column> tabColumns;

    public void setTabColumns(List<Column> tabColumns) {
        this.tabColumns = tabColumns;
    }

    public ColumnPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        Column column = tabColumns.get(position);
        L.i(TAG, "getItem " + column.getName() + " : " + column.getId());
        // Id -1 marks the home tab and Column.Default_QingNian the youth channel; both are checked
        // before any type test.
        if (column.getId() == -1)
            return new HomeFragment();
        if (column.getId() == Column.Default_QingNian)
            return new YounthMainFragment();
        // The type checks run in order and the first match wins. A column that matches no type
        // falls through to a news list built the same way as for news columns.
        if (column.isNewsType()) {
            return NewsListFragment.newInstance(column.getId(), column.isExistSubcolumn(), column.getName());
        } else if (column.isVideoType()) {
            return VideoListFragment.newInstance(column.getId());
        } else if (column.isLiveType()) {
            return new TVListFragment();
        } else if (column.isLiveRoomType()) {
            return new LiveFragment();
        } else if (column.isGalleryType()) {
            // A gallery column with subcolumns gets a multi-column page instead of a single
            // gallery list.
            if (column.isExistSubcolumn())
                return MultiColunmsFragment.newInstance(column.getId());
            else
                return GalleryListFragment.newInstance(column.getId());
        } else if (column.isAudioType()) {
            return AudioListFragment.newInstance(column.getId());
        }
        return NewsListFragment.newInstance(column.getId(), column.isExistSubcolumn(), column.getName());
    }

    @Override
    public int getCount() {
        return tabColumns != null ? tabColumns.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        L.i(TAG, "getPageTitle " + tabColumns.get(position).getName());
        return tabColumns.get(position).getName();
    }

    @Override
    public void notifyDataSetChanged() {
        L.i(TAG, "notifyDataSetChanged");
        // Besides logging, this defers entirely to the superclass. The superclass then asks
        // getItemPosition about each live page.
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        L.i(TAG, "getItemPosition " + object);
        // Reporting every page as gone makes the pager destroy and re-create all fragments on each
        // notifyDataSetChanged. This keeps pages in step with a reordered or edited column list,
        // at the cost of rebuilding every page.
        return POSITION_NONE;
    }
}
