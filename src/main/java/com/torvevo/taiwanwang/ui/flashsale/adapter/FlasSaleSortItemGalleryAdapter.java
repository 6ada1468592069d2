/*
 * Reuses the parent grid's icon-and-title cells unchanged and only adds a store_id value that
 * callers set and read back.
 */
package com.torvevo.taiwanwang.ui.flashsale.adapter;

import android.content.Context;

/**
 * 分类页右侧一个分类下的子分类格子：图标和名称
 */
public class FlasSaleSortItemGalleryAdapter extends SortDetailTopItemGalleryAdapter {
	/** 所属分类的id */
	private int store_id;

	public FlasSaleSortItemGalleryAdapter(Context context) {
		super(context);
	}

	public void setStore_id(int store_id) {
		this.store_id = store_id;
	}

	public int getStore_id() {
		return store_id;
	}
}
