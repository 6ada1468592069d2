/*
 * Binds a user's browsing-history list into a RecyclerView, choosing one of several row layouts
 * from a single category code that is compared against Column.Type ordinals. The same code is read
 * in three places: onCreateViewHolder picks the layout, MyViewHolder looks up the views that
 * layout holds, and onBindViewHolder fills only those views. The category must therefore be set
 * before any holder is created and kept unchanged while holders exist. The list, click listener
 * and edit flag are plain fields set from outside, and row taps, delete taps and buy taps all
 * report to one listener with the clicked view and the adapter position.
 */
package com.torvevo.taiwanwang.ui.history.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Column.Type;
import com.torvevo.taiwanwang.bean.UserHistory;
import com.torvevo.taiwanwang.ui.user.listeners.MyOnItemClickListener;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.util.List;

public class UserNewsHistoryAdapter extends RecyclerView.Adapter<UserNewsHistoryAdapter.MyViewHolder> implements ImageLoaderInterface{
	private List<UserHistory> userHistoryNewsList;
	private MyOnItemClickListener listener;
	/**
	 * Holds a Column.Type ordinal; a value matching none of the listed types falls through to the
	 * news layout, the news view ids and the news binding alike.
	 */
	private int categoryType;
	private boolean isEditable = false;
	private Context context;
	public UserNewsHistoryAdapter(Context context) {
		this.context = context;
	}
	public void setUserHistoryNewsList(List<UserHistory> userHistoryNewsList) {
		this.userHistoryNewsList = userHistoryNewsList;
	}
	/**
	 * The listener is copied into each holder when the holder is created, so it must be set before
	 * rows are first laid out; later calls do not reach holders that already exist.
	 */
	public void setListener(MyOnItemClickListener listener) {
		this.listener = listener;
	}
	public void setCategoryType(int categoryType) {
		this.categoryType = categoryType;
	}
	
	public boolean isEditable() {
		return isEditable;
	}
	/**
	 * The flag is only read during binding, so after changing it the caller has to refresh the
	 * rows for delete markers to appear or disappear.
	 */
	public void setIsEditable(boolean isEditable) {
		this.isEditable = isEditable;
	}
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		MyViewHolder holder = null;
		// Each branch inflates the layout for one category, and the holder constructor receives
		// the same categoryType so it looks up the ids that this layout contains.
		if (Type.LIVE.ordinal() == categoryType) {
			holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_usertv_history, parent, false), listener,categoryType);
		}else if (Type.VIDEO.ordinal() == categoryType) {
			holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_uservideo_his, parent, false), listener,categoryType);
			// Video and gallery thumbnails are sized through ViewUtils.setViewRate with 16 and 9
			// here, once per holder rather than on every bind.
			ViewUtils.setViewRate(holder.item_newshistory_pic, 16, 9);
		}else if (Type.GALLERY.ordinal() == categoryType) {
			holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_usergallery_his, parent, false), listener,categoryType);
			ViewUtils.setViewRate(holder.item_newshistory_pic, 16, 9);
		}else if (Type.GROUPBUY.ordinal() == categoryType) {
			holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_usertuan_his, parent, false), listener,categoryType);
		}else if (Type.SELLER.ordinal() == categoryType) {
			holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sellers_his, parent, false), listener,categoryType);
		}else if (Type.AUDIO.ordinal() == categoryType) {
			holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_usernews_history, parent, false), listener,categoryType);
		}else {
			holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_usernews_history, parent, false), listener,categoryType);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		if (userHistoryNewsList != null) {
			// Visibility is set on every bind because holders are recycled; without the GONE
			// branch a reused row could keep a marker left over from edit mode.
			if (isEditable) {
				holder.delete_ornot_history.setVisibility(View.VISIBLE);
			}else{
				holder.delete_ornot_history.setVisibility(View.GONE);
			}
			UserHistory userHistory = userHistoryNewsList.get(position);
			if (Type.LIVE.ordinal() == categoryType) {
				// Only the live branch checks that the image loader is initialised before loading;
				// imageLoader and options are reached through ImageLoaderInterface.
				if(imageLoader.isInited()){
					imageLoader.displayImage(userHistory.getImgurl(), holder.item_newshistory_pic, options);
				}
				holder.item_newshistory_title.setText(userHistory.getContentname());
			}else if (Type.VIDEO.ordinal() == categoryType) {
				imageLoader.displayImage(userHistory.getImgurl(), holder.item_newshistory_pic, options);
				holder.item_newshistory_title.setText(userHistory.getContentname());
				String contentdesc = userHistory.getContentdesc();
				// A null or empty description hides the text view, and the else branch makes it
				// visible again because a recycled row may arrive hidden.
				if (TextUtils.isEmpty(contentdesc)) {
					holder.item_newshistory_desc.setVisibility(View.GONE);
				}else {
					holder.item_newshistory_desc.setVisibility(View.VISIBLE);
					holder.item_newshistory_desc.setText(contentdesc);
				}
			}else if (Type.GALLERY.ordinal() == categoryType) {
				imageLoader.displayImage(userHistory.getImgurl(), holder.item_newshistory_pic, options);
				// The count badge shows only for a non-empty count string: "12" shows the badge
				// with 12, while null or "" hides it.
				if (!TextUtils.isEmpty(userHistory.getImgcount())) {
					holder.item_usergallery_pic_count.setText(userHistory.getImgcount());
					holder.item_usergallery_history_pic.setVisibility(View.VISIBLE);
				}else {
					holder.item_usergallery_history_pic.setVisibility(View.GONE);
				}
				holder.item_newshistory_title.setText(userHistory.getContentname());
			}else if (Type.GROUPBUY.ordinal() == categoryType) {
				imageLoader.displayImage(userHistory.getImgurl(), holder.item_newshistory_pic, options);
				holder.item_newshistory_title.setText(userHistory.getContentname());
				holder.item_newshistory_desc.setText(userHistory.getContentdesc());
				// The price is shown after the yuan sign exactly as returned, so a price of 35
				// shows ￥35.
				holder.item_newshistory_price.setText("￥"+userHistory.getPrice());
			}else if (Type.SELLER.ordinal() == categoryType) {
				imageLoader.displayImage(userHistory.getImgurl(), holder.item_newshistory_pic, options);
				holder.item_newshistory_title.setText(userHistory.getContentname());
				holder.item_newshistory_desc.setText(userHistory.getContentdesc());
				// One rating value feeds both the bar's progress and the score text, so a rating
				// of 4 sets progress 4 and shows 4分.
				holder.item_sellers_rating.setProgress(userHistory.getRating());
				holder.item_sellers_history_ratingscore.setText(userHistory.getRating()+"分");
				holder.item_newshistory_price.setText("人均:￥"+userHistory.getPrice());
				holder.item_sellers_location.setText(userHistory.getLocation());
			}else if (Type.AUDIO.ordinal() == categoryType) {
				imageLoader.displayImage(userHistory.getImgurl(), holder.item_newshistory_pic, options);
				holder.item_newshistory_title.setText(userHistory.getContentname());
			}else {
				imageLoader.displayImage(userHistory.getImgurl(), holder.item_newshistory_pic, options);
				holder.item_newshistory_title.setText(userHistory.getContentname());
			}
		}
		
	}

	@Override
	public int getItemCount() {
		// A list that was never set counts as empty, which keeps onBindViewHolder from being asked
		// for any row.
		return userHistoryNewsList == null ? 0 : userHistoryNewsList.size();
	}
	/**
	 * Returns a copy of input in which code 32 becomes 12288 and any other character below 127
	 * gains 65248, so 'A' (65) becomes 65313; characters from 127 upward pass through unchanged.
	 * Null or empty input yields an empty string rather than null.
	 */
	public String ToSBC(String input) {
		String output = "";
		if (!TextUtils.isEmpty(input)) {
			char[] c = input.toCharArray();
			for (int i = 0; i < c.length; i++) {
				// The continue stops the replaced character from also receiving the 65248 shift
				// below.
				if (c[i] == 32) {
					c[i] = (char) 12288;
					continue;
				}
				if (c[i] < 127)
					c[i] = (char) (c[i] + 65248);
			}
			output = new String(c);
		}
		return output;
	}
	/**
	 * Holds the views of one row. Fields that its category's branch does not look up stay null, so
	 * binding may touch only the fields that belong to the same category.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		private ImageView item_newshistory_pic;
		private TextView item_newshistory_title;
		private TextView item_newshistory_desc;
		private TextView item_newshistory_price;
		MyOnItemClickListener myOnItemClickListener;
		private TextView item_newshistory_buy;
		private LinearLayout item_usergallery_history_pic;
		private TextView item_usergallery_pic_count;
		private RelativeLayout item_history_rl;
		private ImageView delete_ornot_history;
		private RatingBar item_sellers_rating;
		private TextView item_sellers_history_ratingscore;
		private TextView item_sellers_location;

		public MyViewHolder(View itemView, MyOnItemClickListener myOnItemClickListener,int categoryType) {
			super(itemView);
			this.myOnItemClickListener = myOnItemClickListener;
			item_history_rl = (RelativeLayout) itemView.findViewById(R.id.item_history_rl);
			// The row body and the delete marker are looked up for every layout and share this
			// click handler; the listener tells them apart by the view it receives.
			item_history_rl.setOnClickListener(this);
			delete_ornot_history = (ImageView) itemView.findViewById(R.id.delete_ornot_history);
			delete_ornot_history.setOnClickListener(this);
			if (Type.LIVE.ordinal() == categoryType) {
				item_newshistory_pic = (ImageView) itemView.findViewById(R.id.item_usertv_history_pic);
				item_newshistory_title = (TextView) itemView.findViewById(R.id.item_usertv_history_title);
			}else if (Type.VIDEO.ordinal() == categoryType) {
				item_newshistory_pic = (ImageView) itemView.findViewById(R.id.item_uservideo_history_thumb);
				item_newshistory_title = (TextView) itemView.findViewById(R.id.item_uservideo_history_title);
				item_newshistory_desc = (TextView) itemView.findViewById(R.id.item_uservideo_history_desc);
			}else if (Type.GALLERY.ordinal() == categoryType) {
				item_usergallery_history_pic = (LinearLayout) itemView.findViewById(R.id.item_usergallery_history_pic);
				item_newshistory_pic = (ImageView) itemView.findViewById(R.id.item_usergallery_history_thumb);
				item_newshistory_title = (TextView) itemView.findViewById(R.id.item_usergallery_history_title);
				item_usergallery_pic_count = (TextView) itemView.findViewById(R.id.item_usergallery_history_pic_count);
			}else if (Type.GROUPBUY.ordinal() == categoryType) {
				item_newshistory_pic = (ImageView) itemView.findViewById(R.id.item_usertuan_history_pic);
				item_newshistory_title = (TextView) itemView.findViewById(R.id.item_usertuan_history_title);
				item_newshistory_desc = (TextView) itemView.findViewById(R.id.item_usertuan_history_desc);
				item_newshistory_price = (TextView) itemView.findViewById(R.id.item_usertuan_history_price);
				item_newshistory_buy = (TextView) itemView.findViewById(R.id.item_usertuan_history_buy);
				// Group-buy rows add a buy button to the same handler, so the listener sees a
				// third kind of view for these rows.
				item_newshistory_buy.setOnClickListener(this);
			}else if (Type.SELLER.ordinal() == categoryType) {
				item_newshistory_pic = (ImageView) itemView.findViewById(R.id.item_sellers_history_pic);
				item_newshistory_title = (TextView) itemView.findViewById(R.id.item_sellers_history_title);
				item_sellers_rating = (RatingBar) itemView.findViewById(R.id.item_sellers_history_rating);
				item_sellers_history_ratingscore = (TextView) itemView.findViewById(R.id.item_sellers_history_ratingscore);
				item_newshistory_price = (TextView) itemView.findViewById(R.id.item_sellers_history_price);
				// The seller address view is stored in the shared desc field, so the description
				// text set while binding lands in the address slot.
				item_newshistory_desc = (TextView) itemView.findViewById(R.id.item_sellers_history_address);
				item_sellers_location = (TextView) itemView.findViewById(R.id.item_sellers_history_location);
			}else {
				item_newshistory_pic = (ImageView) itemView.findViewById(R.id.item_newshistory_pic);
				item_newshistory_title = (TextView) itemView.findViewById(R.id.item_newshistory_title);
				item_newshistory_desc = (TextView) itemView.findViewById(R.id.item_newshistory_desc);
			}
		}
		
		@Override
		public void onClick(View v) {
			// getAdapterPosition reports the row's current place in the adapter, which can differ
			// from the position it was bound at if the data changed since.
			myOnItemClickListener.onItemClick(v, getAdapterPosition());
		}

	}
}
