/*
 * Supplies a ListView with comment rows for a circle post, each showing the commenter's avatar,
 * name, time, summary and comment count. The adapter holds the caller's list itself, so
 * setContentList, removeOne and clearData all act on that shared list. None of these methods
 * redraws the list, so each change needs a following notifyDataSetChanged.
 */
package com.torvevo.taiwanwang.ui.quanzi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.youthcom.bean.YounthContent;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleCommentListAdapter extends BaseAdapter {

    /**
     * Starts as an empty list so the counts work before setContentList is called; it can later
     * become null, and then it counts as zero rows.
     */
    private List<YounthContent> saveContentList = new ArrayList<YounthContent>();
    private LayoutInflater mInflater;
    private Context mContext;

    public CircleCommentListAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setContentList(List<YounthContent> saveList) {
        // Keeps the reference as given, so later changes the caller makes to the list show up here
        // on the next redraw.
        this.saveContentList = saveList;
    }

    public void removeOne(YounthContent content) {
        if (saveContentList != null) {
            // Removes the first element equal to content, following List.remove(Object); nothing
            // happens if it is absent.
            saveContentList.remove(content);
        }
    }

    public void clearData() {
        if (saveContentList != null) {
            saveContentList.clear();
        }
    }

    @Override
    public int getCount() {
        return saveContentList == null ? 0 : saveContentList.size();
    }

    @Override
    public Object getItem(int position) {
        return saveContentList == null ? null : saveContentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Read before the view check because both branches bind the same item.
        YounthContent content = saveContentList.get(position);

        // The row is inflated only for a new view, and its child views are cached in the tag;
        // reused views skip these lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.youth_circle_tiezi_detail_comment, null);
            viewHolder.tv_commentnum = (TextView) convertView.findViewById(R.id.tv_commentnum);
            viewHolder.tv_hits = (TextView) convertView.findViewById(R.id.tv_hits);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            viewHolder.iv_photo_circle = (ImageView) convertView.findViewById(R.id.iv_photo_circle);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_username.setText(content.getName());
        viewHolder.tv_time.setText(content.getTime());
        // The summary text goes into the title view.
        viewHolder.tv_title.setText(content.getSummary());
        viewHolder.tv_commentnum.setText(content.getComment_num());
        // The avatar is loaded through GlideUtils with the adapter's context.
        GlideUtils.loaderImage(mContext,content.getIcon(),viewHolder.iv_photo_circle);
        return convertView;
    }

    public static class ViewHolder {
        private TextView tv_commentnum;
        private TextView tv_time;
        private TextView tv_hits;
        private TextView tv_username;
        private TextView tv_title;
        private ImageView iv_photo_circle;
    }
}
