/*
 * Adapter for the horizontal recommendation list: each cell shows an EcContent's image and title.
 * It uses the same null-tolerant count, positional ids and ViewHolder recycling as the rating
 * adapter, over the list handed to setMlist.
 */
package com.torvevo.taiwanwang.ui.o2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.o2o.bean.EcContent;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.List;

/**
 * 商家详情“猜你喜欢”的横向列表：图片和名称
 */
public class EcDetailRecomdationGridAdapter extends BaseAdapter implements ImageLoaderInterface {
    private Context context;
    private List<EcContent> mlist;

    public EcDetailRecomdationGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the reference as is and does not notify. Call notifyDataSetChanged afterwards.
     */
    public void setMlist(List<EcContent> mlist) {
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when no list is set. An out-of-range index on a real list still
        // throws.
        return mlist != null ? mlist.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the item layout's root layout params are not applied
            // and the containing view supplies its defaults.
            convertView = LayoutInflater.from(context).inflate(R.layout.flashsale_selection_list_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.flashsale_item_pic);
            holder.title = (TextView) convertView.findViewById(R.id.flashsale_item_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Title and image are rebound on every call because a recycled cell still shows its
        // previous item. The image uses the shared options from ImageLoaderInterface.
        EcContent content = mlist.get(position);
        holder.title.setText(content.getTitle());
        imageLoader.displayImage(content.getImageUrl(), holder.image, options);
        return convertView;
    }

    /**
     * Holds the cell's two views so recycled cells skip the lookups.
     */
    static class ViewHolder {
        ImageView image;
        TextView title;
    }
}
