/*
 * Binds BaoliaoContent items into RecyclerView rows inflated from fragment_lookbaoliao_list_item,
 * with views found through xUtils injection in BLViewHolder. Callers append items with
 * setContentList or empty the list with removeAllList; neither calls notifyDataSetChanged, so the
 * caller triggers the refresh. Binding fills the text fields, masks phone-number usernames, and
 * loads the user photo and up to three item images through the shared imageLoader from
 * ImageLoaderInterface.
 */
package com.torvevo.taiwanwang.ui.baoliao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.baoliao.bean.BaoliaoContent;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BaoliaoListAdapter extends
		RecyclerView.Adapter<BaoliaoListAdapter.BLViewHolder> implements
		ImageLoaderInterface {
	private List<BaoliaoContent> contentList = new ArrayList<BaoliaoContent>();
	private Context mContext;

	public BaoliaoListAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Appends rather than replaces, so successive pages accumulate in order and duplicates are
	 * kept.
	 */
	public void setContentList(List<BaoliaoContent> contens) {
		if (contentList == null)
			contentList = new ArrayList<BaoliaoContent>();
		contentList.addAll(contens);
	}

	public void removeAllList() {
		contentList.clear();
	}

	public Object getItem(int position) {
		return contentList.get(position);
	}

	public class BLViewHolder extends RecyclerView.ViewHolder {
		@ViewInject(R.id.baoliao_item_title)
		public TextView title;
		@ViewInject(R.id.baoliao_item_keyword)
		public TextView keyword;
		@ViewInject(R.id.baoliao_item_time)
		public TextView time;
		@ViewInject(R.id.baoliao_item_judge_video)
		public ImageView videoIc;
		@ViewInject(R.id.baoliao_item_username)
		public TextView Uname;
		@ViewInject(R.id.baoliao_item_userphoto)
		public ImageView photo;
		@ViewInject(R.id.baoliao_item_zan_nums)
		public TextView zanNums;
		@ViewInject(R.id.baoliao_item_image_layout)
		public LinearLayout imgLayout;
		@ViewInject(R.id.baoliao_item_image1)
		public ImageView img1;
		@ViewInject(R.id.baoliao_item_image2)
		public ImageView img2;
		@ViewInject(R.id.baoliao_item_image3)
		public ImageView img3;

		public BLViewHolder(View itemView) {
			super(itemView);
			// Fills every @ViewInject field from itemView, so the fields are ready before
			// onBindViewHolder uses them.
			x.view().inject(this, itemView);
		}
	}

	@Override
	public BLViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.fragment_lookbaoliao_list_item, null);
		return new BLViewHolder(view);
	}

	@Override
	public void onBindViewHolder(BLViewHolder holder, int position) {
		if (holder != null) {
			// Tells RecyclerView not to reuse this holder for another position while it is marked
			// this way.
			holder.setIsRecyclable(false);
		}
		BaoliaoContent content = (BaoliaoContent) getItem(position);
		if (content != null) {
			// All three image slots get the same ratio before any image is loaded into them.
			ViewUtils.setViewRatio(holder.img1, 1.22222f);
			ViewUtils.setViewRatio(holder.img2, 1.22222f);
			ViewUtils.setViewRatio(holder.img3, 1.22222f);

			holder.title.setText(content.getTitle());
			holder.keyword.setText(content.getTags());
			String username = content.getUsername();
			// Keeps the first three characters and everything from index 7 on, replacing the four
			// characters in between; for "12345678901" this shows "123****8901".
			if (Utils.isAllMobileNumber(username)) {
				username = username.substring(0, 3) + "****"
						+ username.substring(7, username.length());
			}
			holder.Uname.setText(username);

			holder.time.setText(content.getTime());
			// An empty photo URL hides the avatar view, but the load below still runs with that
			// URL.
			if (content.getUserPhoto().equals(""))
				holder.photo.setVisibility(View.GONE);
			imageLoader.displayImage(content.getUserPhoto(), holder.photo,
					optionsPhoto);
			if (!content.getVideoId().equals(""))
				holder.videoIc.setVisibility(View.VISIBLE);
			if (content.hasImgList()) {
				List<String> list = content.getImgUrlList();
				// Only indices 0 to 2 map to a slot, so a list with more than three URLs shows
				// just the first three. Each filled slot is made visible.
				for (int i = 0; i < list.size(); i++) {
					if (i == 0) {
						holder.img1.setVisibility(View.VISIBLE);
						imageLoader.displayImage(list.get(i), holder.img1,
								options);
					}
					if (i == 1) {
						holder.img2.setVisibility(View.VISIBLE);
						imageLoader.displayImage(list.get(i), holder.img2,
								options);
					}
					if (i == 2) {
						holder.img3.setVisibility(View.VISIBLE);
						imageLoader.displayImage(list.get(i), holder.img3,
								options);
					}
				}
			} else {
				// With no image list, the whole three-image row is hidden.
				holder.imgLayout.setVisibility(View.GONE);
			}
			// Appending "" turns the count into a String; setText with a bare int would be read as
			// a string resource id.
			holder.zanNums.setText(content.getZanNums() + "");
		}
	}

	@Override
	public int getItemCount() {
		return contentList == null ? 0 : contentList.size();
	}
}
