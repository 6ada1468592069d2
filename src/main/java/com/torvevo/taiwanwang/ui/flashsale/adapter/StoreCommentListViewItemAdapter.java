/*
 * Lists comments one CommentStore per row, showing the member name, spec text, comment text, an
 * avatar and a star rating. The avatar loads with optionsPhoto rather than the general options.
 * The rating is parsed from the string amount_score on every bind.
 */
package com.torvevo.taiwanwang.ui.flashsale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.flashsale.bean.CommentStore;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.List;

/**
 * 商品详情“评价”页的评价列表：昵称、规格、评分、内容、头像
 */
public class StoreCommentListViewItemAdapter extends BaseAdapter implements ImageLoaderInterface {
    private Context context;
    private List<CommentStore> list;

    public StoreCommentListViewItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the reference without refreshing; call notifyDataSetChanged afterwards if the list is
     * visible.
     */
    public void setList(List<CommentStore> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are found once per new row and cached in a ViewHolder so recycled rows skip the
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.storedetail_comment_item, null);
            holder = new ViewHolder();
            holder.memberName = (TextView) convertView.findViewById(R.id.member_name);
            holder.tvStyle = (TextView) convertView.findViewById(R.id.tv_style);
            holder.itemRating = (RatingBar) convertView.findViewById(R.id.item_rating);
            holder.commentText = (TextView) convertView.findViewById(R.id.comment_text);
            holder.memberImg = (ImageView) convertView.findViewById(R.id.member_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommentStore comment = list.get(position);
        holder.memberName.setText(comment.getMember_name());
        holder.tvStyle.setText(comment.getOrder_spec_value());
        holder.commentText.setText(comment.getComment());
        imageLoader.displayImage(comment.getAvatar(), holder.memberImg, optionsPhoto);
        // Starts at 0 so a failed parse leaves the bar empty: "4.5" gives 4.5 stars, while ""
        // throws NumberFormatException and null throws NullPointerException, both caught.
        float score = 0;
        try {
            score = Float.parseFloat(comment.getAmount_score());
        } catch (Exception e) {
            // 没有评分时显示0星
        }
        // Set on every bind, including the 0 fallback, so a recycled row never keeps the previous
        // comment's stars.
        holder.itemRating.setRating(score);
        return convertView;
    }

    static class ViewHolder {
        TextView memberName;
        TextView tvStyle;
        RatingBar itemRating;
        TextView commentText;
        ImageView memberImg;
    }
}
