/*
 * Supplies one BaoliaoListFragment page per Column for a pager. Each column's name becomes the tab
 * title, and its id becomes the fragment's "categoryId" argument. setContentList must be given the
 * columns before pages are requested.
 */
package com.torvevo.taiwanwang.ui.baoliao.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.ui.baoliao.fragment.BaoliaoListFragment;

import java.util.ArrayList;
import java.util.List;

public class BaoliaoColumnAdapter extends FragmentPagerAdapter {
	private List<Column> columnList = new ArrayList<Column>();

	public BaoliaoColumnAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * A null list is ignored and the previous columns stay; otherwise the caller's list itself is
	 * kept, not copied.
	 */
	public void setContentList(List<Column> columns) {
		if (columns != null) {
			this.columnList = columns;
		}
	}

	@Override
	public Fragment getItem(int position) {
		// A new fragment is built on each call. The position indexes columnList, so it must be
		// below getCount().
		BaoliaoListFragment fragment = new BaoliaoListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("categoryId", columnList.get(position).getId());
		fragment.setArguments(bundle);
		return fragment;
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
