/*
 * Reuses LabelTagsAdapter for content items and supplies only the text shown for each one, which
 * is the item's title.
 */
package com.torvevo.taiwanwang.ui.liveroom.adapter;

import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.composite.adapter.LabelTagsAdapter;

/**
 * 直播标签条：每项一个文字标签，选中项高亮（第一项为“全部”）
 */
public class LiveTagsAdapter extends LabelTagsAdapter<Content> {
	@Override
	protected String label(Content item) {
		return item.getTitle();
	}
}
