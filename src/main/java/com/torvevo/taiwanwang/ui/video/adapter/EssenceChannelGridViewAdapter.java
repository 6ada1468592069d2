/*
 * Backs a ListView-style grid of Column channel cards, each with an image, a title and an optional
 * description. It uses the holder-in-tag pattern: a new view is inflated and its children looked
 * up once, then the view is reused through getTag. The list is kept by reference from setLists,
 * and clearList empties that same list object. No method here notifies the grid, so callers must
 * refresh it after changing the data.
 */
package com.torvevo.taiwanwang.ui.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.view.RatioImageView;

import java.util.List;

public class EssenceChannelGridViewAdapter extends BaseAdapter implements
        ImageLoaderInterface {

    private List<Column> list;
    private LayoutInflater inflater;
    private Context mContext;

    /**
     * Stores the given list itself, so later changes by the caller show up here after the next
     * refresh.
     */
    public void setLists(List<Column> list) {
        this.list = list;
    }

    public EssenceChannelGridViewAdapter(Context context) {
        mContext = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        // With no list set, the grid reports 0 items, and getItem and getItemId are never reached.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {

        // A position past the end still throws from List.get, so only positions below getCount are
        // valid.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The id is just the position, so ids are not stable when the list changes.
        return list == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Only a fresh view is inflated and searched for its children. A recycled view brings its
        // holder back from the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.essencechannel_griditem,
                    null);
            holder.title = (TextView) convertView
                    .findViewById(R.id.channel_title);
            holder.index = (TextView) convertView.findViewById(R.id.index);
            holder.intro = (TextView) convertView.findViewById(R.id.channel_intro);
            holder.img = (RatioImageView) convertView
                    .findViewById(R.id.channel_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Column column = (Column) getItem(position);
        if (column != null) {
            // The 16 and 9 weights are applied again on every bind, including recycled views.
            holder.img.setHorizontalWeight(16);
            holder.img.setVerticalWeight(9);
            holder.title.setText(column.getName());
            // The image is loaded through GlideUtils with the context saved in the constructor.
            GlideUtils.loaderImage(mContext,column.getColumn_img(),holder.img);
            // The intro shows the description when there is one, and
            // the index view is never filled.
            if (TextUtils.isEmpty(column.getDescrition())) {
                holder.intro.setVisibility(View.GONE);
            } else {
                holder.intro.setText(column.getDescrition());
                holder.intro.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Holds the child views found once per inflated cell. The index view is looked up but never
     * written.
     */
    class ViewHolder {

        private RatioImageView img;
        private TextView title;
        private TextView index;
        private TextView intro;
    }

    /**
     * Empties the list passed to setLists, which is also the caller's list. Nothing happens when
     * no list was ever set.
     */
    public void clearList() {
        if (list != null) {
            list.clear();
        }
    }
}
