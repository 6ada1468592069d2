/*
 * Binds user ratings to a RecyclerView; each row shows an avatar, member name, star rating, score
 * text, time and an optional comment. Callers feed pages through setRatingList, which appends to
 * data already held, and empty the data with removeRatingList. Neither method calls a notify
 * method, so the caller refreshes the RecyclerView. Rows are inflated from item_ratinglist, and
 * their views are bound by xUtils annotation injection in the holder.
 */
package com.torvevo.taiwanwang.ui.o2o.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.adapter.UViewHolder;
import com.torvevo.taiwanwang.ui.o2o.bean.UserRatingItem;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RatingListApdater extends
        RecyclerView.Adapter<RatingListApdater.RatingListHolder> implements
        ImageLoaderInterface {

    private List<UserRatingItem> ratingList = new ArrayList<UserRatingItem>();
    private LayoutInflater inflater;

    public RatingListApdater(Context context) {
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends when the adapter already holds at least one item; otherwise it adopts the given list
     * object itself, so later appends and removeRatingList act on the caller's list. Example:
     * holding 10 items, a page of 10 makes 20; holding none, the page becomes the list.
     */
    public void setRatingList(List<UserRatingItem> ratingList) {
        if (this.ratingList != null && this.ratingList.size() > 0) {
            this.ratingList.addAll(ratingList);
        } else {
            this.ratingList = ratingList;
        }

    }

    public void removeRatingList() {
        this.ratingList.clear();
    }

    public Object getItem(int position) {
        // A position past the end yields null, and onBindViewHolder then leaves that row
        // untouched.
        return position < ratingList.size() ? ratingList.get(position) : null;
    }

    @Override
    public RatingListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_ratinglist, parent, false);
        return new RatingListHolder(view);
    }

    @Override
    public void onBindViewHolder(RatingListHolder holder, int position) {
        UserRatingItem userRating = (UserRatingItem) getItem(position);
        if (userRating != null) {
            // The avatar is requested only once the imageLoader from ImageLoaderInterface is
            // initialised; otherwise no image request is made for the row.
            if (imageLoader.isInited()) {
                imageLoader.displayImage(userRating.getAvatar(),
                        holder.userImage, optionsPhoto);
            }
            holder.userNike.setText(userRating.getMembername());
            holder.userRating.setRating(userRating.getAmountScore());
            // The same score feeds both the stars and the text, with 分 appended to the text.
            holder.userRatingscore.setText(userRating.getAmountScore() + "分");
            holder.userTime.setText(userRating.getAddtime());
            // A null comment counts as empty; trimming only decides visibility, and the
            // untrimmed text is displayed.
            String commentWord = userRating.getComment() == null ? null : userRating.getComment().trim();
            if (TextUtils.isEmpty(commentWord)) {
                holder.userRatingword.setVisibility(View.GONE);
            } else {
                holder.userRatingword.setVisibility(View.VISIBLE);
                holder.userRatingword.setText(userRating.getComment());
            }

        }
    }

    @Override
    public int getItemCount() {
        return ratingList == null ? 0 : ratingList.size();
    }

    /**
     * Fields are filled by xUtils from the item layout by id when injection runs.
     */
    public class RatingListHolder extends UViewHolder {

        @ViewInject(R.id.item_ratinglist_user_image)
        private RoundImageView userImage;

        @ViewInject(R.id.item_ratinglist_user_nike)
        private TextView userNike;

        @ViewInject(R.id.item_ratinglist_user_rating)
        private RatingBar userRating;

        @ViewInject(R.id.item_ratinglist_user_ratingword)
        private TextView userRatingword;

        @ViewInject(R.id.item_ratinglist_user_ratingscore)
        private TextView userRatingscore;

        @ViewInject(R.id.item_ratinglist_user_time)
        private TextView userTime;

        // isNeed 为 false 时不做注解注入

        public RatingListHolder(View itemView) {
            // The one-argument constructor, used by onCreateViewHolder, always injects.
            this(itemView, true);
        }

        public RatingListHolder(View itemView, boolean isNeed) {
            super(itemView);
            if (isNeed) {
                x.view().inject(this, itemView);
            }

        }

    }

}
