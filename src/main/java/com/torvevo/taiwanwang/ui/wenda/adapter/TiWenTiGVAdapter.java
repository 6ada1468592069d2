/*
 * Drives an AdapterView of channel labels that allows a single selection. getView recycles rows
 * through a ViewHolder stored as the view's tag. It marks a label selected when its position
 * equals selectPosition and attaches a click listener that moves the selection. setSelectPosition
 * then redraws every row through notifyDataSetChanged. Callers read the chosen channel back
 * through getSelectPosition.
 */
package com.torvevo.taiwanwang.ui.wenda.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.wenda.bean.WenTiChannel;

import java.util.List;

public class TiWenTiGVAdapter  extends BaseAdapter {
    private Context  mContext;
    private List<WenTiChannel> channleList;
    /**
     * Starts at 0, so the first channel counts as selected until another is tapped; it is not
     * reset when the list contents change.
     */
    private int selectPosition = 0;
    public TiWenTiGVAdapter( Context mContext,List<WenTiChannel> channleList) {
        this.mContext = mContext;
        this.channleList = channleList;
    }

    public int getCount() {
        return channleList.size();
    }

    public Object getItem(int position) {
        return channleList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A null convertView means a fresh inflate, with its holder stored as the tag. Otherwise the
     * holder is reused from the recycled view, avoiding another findViewById.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext,R.layout.item_qa_publish_label_list_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WenTiChannel item = channleList.get(position);
        holder.tv_label.setText(item.getName());
        // This is set on every bind, not only on changes, because a recycled view may still carry
        // the selected state of the position it showed before.
        holder.tv_label.setSelected(selectPosition == position);
        // A new listener is set on each bind so the captured position always matches the row
        // currently shown.
        holder.tv_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setSelectPosition(position);

            }
        });

        return convertView;
    }

    public void setSelectPosition(int position){
        this.selectPosition = position;
        // Redraws all rows so the old label loses its selected state and the new one gains it in a
        // single pass.
        notifyDataSetChanged();
    }

    /***
     * 得到当前选中位置的频道，列表为空时返回空频道
     * @return
     */
    public WenTiChannel getSelectPosition(){
        // Returns a newly constructed WenTiChannel when the list is empty, so callers always get a
        // non-null object. If the list has shrunk to selectPosition or fewer items, get throws
        // IndexOutOfBoundsException.
        WenTiChannel item = new WenTiChannel();
        if (channleList.size()>0) {
            item = channleList.get(selectPosition);
        }
        return item;
    }

    class ViewHolder {
        public TextView tv_label;

        public ViewHolder(View convertView){
            tv_label = (TextView) convertView.findViewById(R.id.tv_label);
        }
    }
}
