/*
 * Labels each Column tag with its name; drawing and selection come from LabelTagsAdapter.
 */
package com.torvevo.taiwanwang.ui.composite.adapter;

import com.torvevo.taiwanwang.bean.Column;

/**
 * 多栏目标签条：每项一个文字标签，选中项高亮（第一项为“全部”）
 */
public class MultiTagsAdapter extends LabelTagsAdapter<Column> {
	@Override
	protected String label(Column item) {
		return item.getName();
	}
}
