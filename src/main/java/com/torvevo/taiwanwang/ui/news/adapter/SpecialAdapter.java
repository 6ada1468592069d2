/*
 * Shows a list of Column sections, each bound to a SpecialSectionViewHolder built from
 * special_main_section. Each bind passes the same context, int template style,
 * ColumnTemplateStyleData and count id that the setters stored. None of the setters notify the
 * adapter, so new values reach rows only on their next bind.
 */
package com.torvevo.taiwanwang.ui.news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.ColumnTemplateStyleData;
import com.torvevo.taiwanwang.ui.viewholder.SpecialSectionViewHolder;

import java.util.List;

public class SpecialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Kept by reference; null gives zero rows.
	 */
	private List<Column> columns ;
	public void setColumns(List<Column> columns) {
		this.columns = columns;
	}
	
	private Context context;
	private LayoutInflater inflater;
	public SpecialAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	private int templateStyle;
	public void setTemplateStyle(int templateStyle) {
		this.templateStyle = templateStyle;
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Ignores viewType, and inflates with a null root, so the root's layout_* attributes are
		// not applied against the parent.
		return new SpecialSectionViewHolder(inflater.inflate(R.layout.special_main_section, null));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			int position) {
		// Relies on columns being non-null, which holds whenever getItemCount is above zero.
		Column column  = columns.get(position);
		((SpecialSectionViewHolder)holder).setColumn(context,column,templateStyle,columnTemplateStyleData);
		((SpecialSectionViewHolder)holder).setCountId(countId);
	}
	@Override
	public int getItemCount() {
		return columns != null ? columns.size() : 0;
	}
	private ColumnTemplateStyleData columnTemplateStyleData;
	public void setColumnTemplateStyleData(
			ColumnTemplateStyleData columnTemplateStyleData) {
		this.columnTemplateStyleData = columnTemplateStyleData;
	}
	
	private int countId;
	public void setCountId(int countId) {
		this.countId = countId;
	}
}
