/*
 * Shows one special topic as a set of tabbed column lists. The topic id comes from the launching
 * intent, and the pager and tab strip are wired up before any data exists. The topic is then
 * fetched, and a successful parse fills the title, an optional header image and the `columns`
 * field. The pager adapter reads that shared field directly, building one `SpecialListFragment`
 * per column. Until a non-empty column list arrives and the adapter is notified, the pager has
 * zero pages.
 */
package com.torvevo.taiwanwang.ui.special;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.Special;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_special_tab)
public class SpecialTabActivity extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.top_image)
    private ImageView imageView;

    @ViewInject(R.id.column_tab_layout)
    private TabLayout tabLayout;

    @ViewInject(R.id.column_view_pager)
    private ViewPager viewPager;

    private ColumnPagerAdapter columnPagerAdapter;

    private List<Column> columns;

    private Special special;

    /**
     * Stays 0 when the intent carries no "specialId" extra; the request is still sent with that
     * value.
     */
    private int specialId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        specialId = getIntent().getIntExtra("specialId", 0);
        // The adapter is attached while `columns` is still null, so `getCount` reports 0 and no
        // tabs show until the data callback notifies it.
        columnPagerAdapter = new ColumnPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(columnPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Placeholder heading, replaced by the topic's own title once the request succeeds.
        title.setText("专题");
        requestData();
    }

    @Event(R.id.btn_share)
    private void shareClick(View view) {
        // Sharing does nothing until a topic has been parsed, because `special` is only assigned
        // in the success callback.
        if (special != null) {
            OpenHandler.openShareDialog(this, special, 0);
        }
    }

    @Event(R.id.back)
    private void onClickBack(View view) {
        if (view.getId() == R.id.back) {
            this.finish();
        }
    }

    public void requestData() {
        Api.listContentClassifyBySpecialId(specialId, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The parser's result replaces `special` even when it is null; in that case the
                // whole UI update below is skipped and the placeholder title stays.
                special = JsonParser.listContentClassifyBySpecialId(result);
                if (special != null) {
                    title.setText(special.getTitle());
                    if (!TextUtils.isEmpty(special.getImgUrl())) {
                        imageView.setVisibility(View.VISIBLE);
                        // The view is sized with the 16 and 9 arguments before the image loads
                        // into it, so the header keeps those proportions.
                        ViewUtils.setViewRate(imageView, 16, 9);
                        ImageLoaderInterface.imageLoader.displayImage(special.getImgUrl(), imageView, ImageLoaderInterface.options);
                    } else {
                        // A topic without an image URL, null or empty, collapses the header so it
                        // takes no space.
                        imageView.setVisibility(View.GONE);
                    }
                    // Assigning the field already changes what the adapter reports; the notify
                    // below is what makes the pager and tabs rebuild.
                    columns = special.getColumns();
                    if (columns != null && columns.size() > 0) {
                        columnPagerAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Inner class so it can read the activity's `columns` and `specialId`; each page is a fresh
     * fragment for one column of this topic.
     */
    class ColumnPagerAdapter extends FragmentStatePagerAdapter {

        public ColumnPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager only asks for positions below `getCount`, so `columns` is non-null and the
            // index is in range here.
            Column column = columns.get(position);
            return SpecialListFragment.newInstance(column.getId(), specialId);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return columns.get(position).getName();
        }

        @Override
        public int getCount() {
            // The null guard gives an empty pager before the first successful response.
            return columns != null ? columns.size() : 0;
        }
    }

}
