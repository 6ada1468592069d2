/*
 * Supplies rows to a ListView, each showing a commenter's name, the release time and the comment
 * text. Comments accumulate through setCommentList, which appends to any existing entries, and
 * clearList empties them. Neither call notifies the view, so a refresh must be requested
 * separately. Rows reuse recycled views, keeping their looked-up TextViews in a holder stored as
 * the row's tag.
 */
package com.torvevo.taiwanwang.ui.house.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.house.bean.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻详情评论列表适配器
 *
 */
public class NewsCommentAdapter extends BaseAdapter {
    /**
     * Obtained once from the constructor's context through the system service.
     */
    private LayoutInflater inflater;

    private List<Comment> commentList;


    /**
     * A null argument is ignored and leaves the list untouched. Otherwise the list is created on
     * first use and the new comments go after the existing ones.
     */
    public void setCommentList(List<Comment> mtList) {
        if (mtList != null) {
            if (commentList == null) {
                commentList = new ArrayList<>();
            }
            commentList.addAll(mtList);
        }
    }

    public NewsCommentAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public void clearList() {
        if (commentList != null && commentList.size() > 0) {
            commentList.clear();
        }
    }

    @Override
    public int getCount() {
        return null != commentList ? commentList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null != commentList ? commentList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the id, so ids change when entries are added or removed before a
        // row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up views only when no recycled view is offered. Later binds read the
        // holder back from the tag and skip findViewById.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.news_comment_item, null);

            holder.username = (TextView) convertView.findViewById(R.id.news_comment_item_username);
            holder.time = (TextView) convertView.findViewById(R.id.news_comment_item_time);
            holder.content = (TextView) convertView.findViewById(R.id.news_comment_item_content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Comment comment = commentList.get(position);
        // The nickname is preferred. A null or empty nickname falls back to the username.
        if (!TextUtils.isEmpty(comment.getUserNickname())) {
            holder.username.setText(comment.getUserNickname());
        } else {
            holder.username.setText(comment.getUsername());
        }

        holder.time.setText(comment.getReleaseTime());
        holder.content.setText(comment.getDescription());

        return convertView;
    }

    private class ViewHolder {
        public TextView username;
        public TextView time;
        public TextView content;
    }
}
