/*
 * A ViewPager with one NewsDetailTemplateFragment page per Content. The list is filled only from
 * the single Content in the launching intent, so there is at most one page. The activity closes
 * itself when no Content arrives.
 */
package com.torvevo.taiwanwang.ui.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.news.fragment.NewsDetailTemplateFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻详情翻页：每条新闻一页 NewsDetailTemplateFragment；OpenHandler 以 "content" 传入要打开的新闻
 */
public class ViewPagerNewsActivity extends BaseActivity {

	public static final String EXTRA_CONTENT = "content";

	private List<Content> contents = new ArrayList<Content>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing or null extra leaves contents empty, which leads to the finish below.
		Content content = (Content) getIntent().getSerializableExtra(EXTRA_CONTENT);
		if (content != null) {
			contents.add(content);
		}
		ViewPager viewPager = new ViewPager(this);
		// FragmentStatePagerAdapter needs the pager to have an id to attach its fragments and
		// restore their state.
		viewPager.setId(R.id.media_view_pager);
		setContentView(viewPager);
		viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return NewsDetailTemplateFragment.newInstance(contents.get(position));
			}

			@Override
			public int getCount() {
				return contents.size();
			}
		});
		// finish runs after the adapter is set, so with an empty list the pager reports zero pages
		// until the activity closes.
		if (contents.isEmpty()) {
			finish();
		}
	}
}
