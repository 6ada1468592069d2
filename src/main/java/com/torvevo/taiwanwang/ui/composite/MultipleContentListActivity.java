/*
 * Hosts the list for one column: based on the Column from the intent, it picks a news, video or
 * gallery list fragment and adds it to the container once.
 */
package com.torvevo.taiwanwang.ui.composite;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.gallery.fragment.GalleryListFragment;
import com.torvevo.taiwanwang.ui.news.NewsListFragment;
import com.torvevo.taiwanwang.ui.video.fragment.VideoListFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 混合列表更多展示界面
 */
@ContentView(R.layout.activity_more_mulcontent)
public class MultipleContentListActivity extends BaseActivity {

    /**
     * Intent extra key under which callers pass the Serializable Column to show.
     */
    public static final String EXTRA_COTLUMN="column";

    @ViewInject(R.id.title)
    private TextView title;

    private Column column;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseFragment fragment=null;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        column = (Column) getIntent().getSerializableExtra(EXTRA_COTLUMN);

        if (column != null) {
            title.setText(column.getName());

            // Type checks run in order: news first, then video, then gallery, and any other type
            // falls back to the news list.
            if (column.isNewsType()) {
                fragment=NewsListFragment.newInstance(column.getId());
            } else if (column.isVideoType()) {
                fragment=VideoListFragment.newInstance( column.getId());
            }else if(column.isGalleryType()){
                fragment=GalleryListFragment.newInstance( column.getId());
            }else {
                fragment=NewsListFragment.newInstance(column.getId());
            }
            // The fragment is added only when the container is empty, so a recreated activity that
            // already has a fragment does not add a second one; the fragment built above is then
            // unused.
            if (fm.findFragmentById(R.id.column_fragment_container) == null) {
                ft.add(R.id.column_fragment_container, fragment);
                // commitAllowingStateLoss commits even if the activity's state has already been
                // saved.
                ft.commitAllowingStateLoss();
            }
        }
    }

    @Event({R.id.back})
    private void onClickBack(View view) {
        finish();
    }
}
