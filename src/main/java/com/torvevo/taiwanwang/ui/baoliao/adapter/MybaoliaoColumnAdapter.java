/*
 * Builds the pager for the user's own posts. Position 0 always gives a MybaoliaoListFragment and
 * every other position an UpListBaoliaoFragment, while columnList supplies only the page count and
 * tab titles.
 */
package com.torvevo.taiwanwang.ui.baoliao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.ui.baoliao.fragment.MybaoliaoListFragment;
import com.torvevo.taiwanwang.ui.baoliao.fragment.UpListBaoliaoFragment;

import java.util.ArrayList;
import java.util.List;

public class MybaoliaoColumnAdapter extends FragmentPagerAdapter {
	private List<Column> columnList = new ArrayList<Column>();

	public MybaoliaoColumnAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Appends, so calling twice doubles the pages; null is ignored.
	 */
	public void setContentList(List<Column> columns) {
		if (columns != null) {
			columnList.addAll(columns);
		}
	}

	@Override
	public Fragment getItem(int position) {
		// Pages are chosen by position alone; no column data is passed to the fragments.
		if (position == 0) {
			return new MybaoliaoListFragment();
		}
		return new UpListBaoliaoFragment();
	}

	@Override
	public int getCount() {
		return columnList == null ? 0 : columnList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return columnList == null ? null : columnList.get(position).getName();
	}
}
