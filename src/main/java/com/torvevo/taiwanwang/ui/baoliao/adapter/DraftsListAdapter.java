/*
 * Lists saved drafts in a ListView and manages a delete mode in which each row shows a checkbox.
 * setSaveContentList must come first, because it creates viewList, where getView records every
 * inflated row so that setEdit and reset can show or hide the checkboxes of all existing rows.
 * setEdit seeds removeList from drafts already marked selected. OnSelected keeps removeList and
 * each draft's selected flag in step as boxes are ticked. removeSaveContentItem deletes the
 * collected drafts, notifies the OnRemoveChangeListener and refreshes the list.
 */
package com.torvevo.taiwanwang.ui.baoliao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.baoliao.bean.SaveContentModle;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class DraftsListAdapter extends BaseAdapter implements
		ImageLoaderInterface {
	private Context mContext;
	private List<SaveContentModle> saveContentList = new ArrayList<SaveContentModle>();
	private LayoutInflater mInflater;
	/**
	 * Every row view inflated since the last setSaveContentList, kept so checkbox visibility can
	 * be changed on rows without rebinding them.
	 */
	private ArrayList<View> viewList;
	/**
	 * Drafts ticked for deletion; null until setEdit runs, and null again after
	 * removeSaveContentItem.
	 */
	private List<SaveContentModle> removeList;
	private OnRemoveChangeListener listener;

	public DraftsListAdapter(Context context) {
		super();
		this.mContext = context;
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Resets viewList, because rows inflated for an earlier list are no longer tracked. The list
	 * passed in is kept itself, so removals below change the caller's list.
	 */
	public void setSaveContentList(List<SaveContentModle> list) {
		this.viewList = new ArrayList<View>();
		this.saveContentList = list;
	}

	public List<SaveContentModle> getSaveContentlist() {
		return this.saveContentList;
	}

	/**
	 * Removes by equals from the caller's list; nothing is refreshed here.
	 */
	public void removeOne(SaveContentModle modle) {
		if (saveContentList != null) {
			saveContentList.remove(modle);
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

	@SuppressWarnings("static-access")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		SaveContentModle modle = saveContentList.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.baoliao_drafts_item, null);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.drafts_item_title);

			viewHolder.creatTime = (TextView) convertView
					.findViewById(R.id.drafts_item_time);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.drafts_item_left_img);
			viewHolder.imageView1 = (ImageView) convertView
					.findViewById(R.id.drafts_item_left_img1);
			viewHolder.imageView2 = (ImageView) convertView
					.findViewById(R.id.drafts_item_left_img2);
			viewHolder.imageView3 = (ImageView) convertView
					.findViewById(R.id.drafts_item_left_img3);
			viewHolder.videoicon = (ImageView) convertView
					.findViewById(R.id.drafts_item_videoIcon);
			viewHolder.cbChoose = (CheckBox) convertView
					.findViewById(R.id.drafts_item_delete_cb);
			viewHolder.draftsItemImgLayout = (LinearLayout) convertView
					.findViewById(R.id.drafts_item_leftimg_layout);
			// A row is recorded once, when it is first inflated; recycled rows are already in
			// viewList.
			viewList.add(convertView);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 设置内容
		if (modle.hasImg()) {
			if (modle.hasImgList()) {
				viewHolder.imageView.setVisibility(viewHolder.imageView.GONE);
				viewHolder.draftsItemImgLayout
						.setVisibility(viewHolder.draftsItemImgLayout.VISIBLE);
				setImage(modle, viewHolder);
			} else {
				viewHolder.imageView.setVisibility(viewHolder.imageView.VISIBLE);
				viewHolder.draftsItemImgLayout
						.setVisibility(viewHolder.draftsItemImgLayout.GONE);
				String img = "file://" + modle.getImgUrl();
				imageLoader.displayImage(img, viewHolder.imageView, options);
			}
		} else {
			viewHolder.imageView.setVisibility(View.GONE);
			viewHolder.draftsItemImgLayout.setVisibility(View.GONE);
		}
		// For a video draft the icon is shown, and any image list is bound again the same way as
		// above. With no image, the left image stays hidden.
		if (modle.hasVideo()) {
			viewHolder.videoicon.setVisibility(viewHolder.videoicon.VISIBLE);
			if (!modle.hasImg())
				viewHolder.imageView.setVisibility(viewHolder.imageView.GONE);
			if (modle.hasImgList()) {
				viewHolder.imageView.setVisibility(viewHolder.imageView.GONE);
				viewHolder.draftsItemImgLayout
						.setVisibility(viewHolder.draftsItemImgLayout.VISIBLE);
				setImage(modle, viewHolder);
			}
		} else {
			viewHolder.videoicon.setVisibility(View.GONE);
		}

		viewHolder.title.setText(modle.getMessage());

		viewHolder.creatTime.setText(modle.getTime());

		// The new listener is attached before setChecked so that, on a recycled row, the change
		// caused by setChecked reaches this draft's OnSelected and not the previous draft's.
		// OnSelected then finds the box already matching isSelected() and does nothing.
		viewHolder.cbChoose.setOnCheckedChangeListener(new OnSelected(modle));
		viewHolder.cbChoose.setChecked(modle.isSelected());

		return convertView;
	}

	public static class ViewHolder {
		TextView title, creatTime;
		ImageView imageView;
		ImageView imageView1;
		ImageView imageView2;
		ImageView imageView3;
		ImageView videoicon;
		CheckBox cbChoose;
		LinearLayout draftsItemImgLayout;
	}

	private void setImage(SaveContentModle modle, ViewHolder viewHolder) {
		// Clears all three slots first, so a recycled row keeps none of an earlier draft's images
		// when this draft has fewer than three. Only the first three paths are loaded.
		viewHolder.imageView1.setImageDrawable(null);
		viewHolder.imageView2.setImageDrawable(null);
		viewHolder.imageView3.setImageDrawable(null);
		for (int i = 0; i < modle.getImgUrlList().size(); i++) {

			String img = "file://" + modle.getImgUrlList().get(i);

			if (i == 0)
				imageLoader.displayImage(img, viewHolder.imageView1, options);
			if (i == 1)
				imageLoader.displayImage(img, viewHolder.imageView2, options);
			if (i == 2)
				imageLoader.displayImage(img, viewHolder.imageView3, options);
		}
	}

	/**
	 * Starts removeList with the drafts already selected. It must run before any checkbox changes, because OnSelected uses
	 * removeList directly.
	 */
	public void setEdit() {
		if (viewList != null) {
			removeList = new ArrayList<SaveContentModle>();
			if (saveContentList != null) {
				for (SaveContentModle m : saveContentList) {
					if (m.isSelected())
						removeList.add(m);
				}
			}
			for (int i = 0; i < viewList.size(); i++) {
				ViewHolder vh = (ViewHolder) viewList.get(i).getTag();
				vh.cbChoose.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Hides the checkboxes on all tracked rows; removeList and the selected flags are left as they
	 * are.
	 */
	public void reset() {
		if (viewList != null) {
			for (int i = 0; i < viewList.size(); i++) {
				ViewHolder vh = (ViewHolder) viewList.get(i).getTag();
				vh.cbChoose.setVisibility(View.GONE);
			}
		}
	}

	public List<SaveContentModle> getRemoveList() {
		return removeList;
	}

	/**
	 * Removes each collected draft by equals, then drops removeList, so setEdit must run again
	 * before any checkbox change. The listener is told before notifyDataSetChanged redraws the
	 * rows.
	 */
	public void removeSaveContentItem() {
		if (removeList != null) {
			for (int i = 0; i < removeList.size(); i++) {
				saveContentList.remove(removeList.get(i));
			}
			removeList = null;
			if (listener != null) {
				listener.onChange();
			}
			notifyDataSetChanged();
		}
	}

	class OnSelected implements CompoundButton.OnCheckedChangeListener {
		private final SaveContentModle content;

		public OnSelected(SaveContentModle content) {
			super();
			this.content = content;
		}

		/**
		 * Acts only when the box state differs from the draft's flag, so repeated calls and
		 * binding-time calls do nothing. For example, ticking an unselected draft adds it to
		 * removeList once, fires onChange, then sets selected to true. It relies on removeList
		 * being non-null, which setEdit provides.
		 */
		@Override
		public void onCheckedChanged(CompoundButton cb, boolean b) {
			if (content.isSelected() != b) {
				int index = removeList.indexOf(content);
				if (b) {
					if (index < 0)
						removeList.add(content);
				} else {
					if (index > -1)
						removeList.remove(content);
				}
				if (listener != null)
					listener.onChange();
				content.setSelected(b);
			}
		}
	}

	public void setOnRemoveChangeListener(OnRemoveChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Called whenever the set of drafts marked for removal changes, and after those drafts are
	 * removed.
	 */
	public interface OnRemoveChangeListener {
		public void onChange();
	}
}
