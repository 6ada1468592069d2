/*
 * A ListView adapter that shows one user rating per row: avatar, nickname, a star bar, the score
 * with a "分" suffix, the time, and the comment when it is not blank. Rows reuse recycled views
 * through a ViewHolder kept in the view tag. The list is supplied through setMlist and read
 * directly, not copied.
 */
package com.torvevo.taiwanwang.ui.o2o.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.o2o.bean.UserRatingItem;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.List;

/**
 * 商家详情中的用户评价列表（与评价列表页同样的条目）
 */
public class EcDetailCommendListAdapter extends BaseAdapter implements ImageLoaderInterface {
    private Context context;
    private List<UserRatingItem> mlist;

    public EcDetailCommendListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so the caller must call it
     * for the list to redraw.
     */
    public void setMlist(List<UserRatingItem> mlist) {
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so nothing is drawn before data is set.
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public Object getItem(int position) {
        // With a list set, an out-of-range position throws IndexOutOfBoundsException instead of
        // returning null.
        return mlist != null ? mlist.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids do not stay stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh view is inflated, with the list as parent for layout params but not
        // attached. Its child views are looked up once and cached in the tag, and recycled rows
        // reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ratinglist, parent, false);
            holder = new ViewHolder();
            holder.userImage = (ImageView) convertView.findViewById(R.id.item_ratinglist_user_image);
            holder.userNike = (TextView) convertView.findViewById(R.id.item_ratinglist_user_nike);
            holder.userRating = (RatingBar) convertView.findViewById(R.id.item_ratinglist_user_rating);
            holder.userRatingword = (TextView) convertView.findViewById(R.id.item_ratinglist_user_ratingword);
            holder.userRatingscore = (TextView) convertView.findViewById(R.id.item_ratinglist_user_ratingscore);
            holder.userTime = (TextView) convertView.findViewById(R.id.item_ratinglist_user_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Safe only because getView is called for positions below getCount, which is 0 while mlist
        // is null.
        UserRatingItem item = mlist.get(position);
        imageLoader.displayImage(item.getAvatar(), holder.userImage, optionsPhoto);
        holder.userNike.setText(item.getMembername());
        // One score drives both the stars and the label, for example 4 gives four stars and "4分".
        holder.userRating.setRating(item.getAmountScore());
        holder.userRatingscore.setText(item.getAmountScore() + "分");
        holder.userTime.setText(item.getAddtime());
        // Hidden when the comment is null, empty or only whitespace, so "  " becomes GONE.
        // Otherwise the untrimmed text is shown. Both branches set visibility because a recycled
        // row may still be hidden from its previous item.
        if (TextUtils.isEmpty(item.getComment()) || TextUtils.isEmpty(item.getComment().trim())) {
            holder.userRatingword.setVisibility(View.GONE);
        } else {
            holder.userRatingword.setVisibility(View.VISIBLE);
            holder.userRatingword.setText(item.getComment());
        }
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        ImageView userImage;
        TextView userNike;
        RatingBar userRating;
        TextView userRatingword;
        TextView userRatingscore;
        TextView userTime;
    }
}
