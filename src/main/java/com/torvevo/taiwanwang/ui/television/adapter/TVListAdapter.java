/*
 * Shows channels as a flat RecyclerView list mixed with heading rows; a heading row holds a
 * Channel whose type selects the TV-live or radio-live label. Callers build the list with addItem
 * and addSeparatorItem, or replace it with setChannelList. mSeparatorsSet records which positions
 * are headings, and getItemViewType, onCreateViewHolder and onBindViewHolder all depend on it to
 * pick the layout, look up views and bind. None of the list methods notify the RecyclerView, so
 * callers must do so after changing data.
 */
package com.torvevo.taiwanwang.ui.television.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Channel;
import com.torvevo.taiwanwang.ui.television.fragment.TVListFragment;
import com.torvevo.taiwanwang.ui.television.fragment.TVListNewFragment;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * 电视列表适配器
 */
public class TVListAdapter extends RecyclerView.Adapter implements ImageLoaderInterface {
	/**
	 * Starts empty so addItem and addSeparatorItem work before setChannelList. After
	 * setChannelList it is the caller's own list, so later adds change that list.
	 */
	private ArrayList<Channel> channelList = new ArrayList<Channel>();
	private TVListFragment.TvListClickListener onClickListener;
	/**
	 * Two listener slots from different fragments; both are applied when a holder is created.
	 */
	private TVListNewFragment.TvListClickListener onClickListener1;

	private static final int TYPE_ITEM = 0;
	private static final int TYPE_SEPARATOR = 1;
	private static final int TYPE_MAX_COUNT = 2;
	/**
	 * This holds the list positions of separator rows. Positions are recorded only in
	 * addSeparatorItem and are removed by clearList and by setChannelList.
	 */
	private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();
	private LayoutInflater inflater;
	/**
	 * Layout chosen by the most recent onCreateViewHolder call and read only within that call.
	 */
	private int layout;

	public void setOnClickListener(TVListFragment.TvListClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
	public void setOnClickListener1(TVListNewFragment.TvListClickListener onClickListener1) {
		this.onClickListener1 = onClickListener1;
	}
	public TVListAdapter(Context c) {
		inflater = LayoutInflater.from(c);
	}
	public void addSeparatorItem(final Channel channel) {
		channelList.add(channel);
		// save separator position
		final int position = channelList.size() - 1;
		mSeparatorsSet.add(position);
	}
	/**
	 * Replacing the list drops the old separator positions, so indexes marked earlier no longer
	 * render as separators.
	 */
	public void setChannelList(ArrayList<Channel> channelList) {
		this.channelList = channelList;
		mSeparatorsSet.clear();
	}

	@Override
	public int getItemViewType(int position) {
		// Positions not in the set, including every entry from addItem, are ordinary channel rows.
		return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR
				: TYPE_ITEM;
	}
	/**
	 * 获取view类型数量
	 * @return int
	 */
	public static int getTypeMaxCount() {
		return TYPE_MAX_COUNT;
	}

	/**
	 * Adds a normal row; its position is not marked, so it renders as a channel item.
	 */
	public void addItem(final Channel channel) {
		channelList.add(channel);
	}

	public void clearList() {
		// The null check lets clearList run after setChannelList(null). The separator set is
		// cleared either way, so no stale heading positions remain.
		if (channelList != null && channelList.size() > 0) {
			channelList.clear();
		}
		mSeparatorsSet.clear();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// getItemViewType yields only these two values, so one case always sets layout.
		switch (viewType){
			case TYPE_ITEM:
				layout = R.layout.fragment_tv_list_item;
				break;
			case TYPE_SEPARATOR:
				layout = R.layout.tv_list_channel_type;
				break;
		}
		// Null parent, so the layout_ attributes on the XML root are not applied as layout params.
		View view = inflater.inflate(layout, null);
		// viewType is passed on so the holder looks up only the views that exist in that layout.
		return new ViewHolder(view,viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		ViewHolder holder = (ViewHolder) viewHolder;
		Channel channel = channelList.get(position);
		int type = getItemViewType(position);
		// A null channel leaves the holder as it was last bound.
		if (channel != null) {
			switch (type) {
				case TYPE_ITEM:
					//设置频道名称
					holder.content.setTag(channel);
					holder.channel_name.setText(channel.getChannel_name());
					//下一个节目时间
					if (channel.getNext_program() != null) {
						holder.next_time.setText(channel.getNext_program().getStartTime());
						holder.next_program.setText(channel.getNext_program().getName());
					} else {
						holder.next_time.setText("");
						holder.next_program.setText("");
					}

					if(TextUtils.isEmpty(channel.getPlay_name())){
						holder.current_program.setVisibility(View.GONE);
					}else{
						holder.current_program.setVisibility(View.VISIBLE);
						holder.current_program.setText(channel.getPlay_name());
					}
					//设置频道图片
					imageLoader.displayImage(channel.getChanne_img(), holder.channel_img, TVListAdapter.options);
					break;
				case TYPE_SEPARATOR:
					// The heading text depends only on the channel type: TV_VIDEO_LIVE gets the
					// TV-live heading, and every other type gets the radio heading.
					if (channel.getChanneType() == Channel.TV_VIDEO_LIVE) {
						holder.type_name.setText("电视直播");
					} else {
						holder.type_name.setText("电台直播");
					}
					break;
			}
		}
	}

	@Override
	public int getItemCount() {
		return channelList != null ? channelList.size() : 0;
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		// 频道名称
		private TextView channel_name;
		// 当前正在播放的节目
		private TextView current_program;
		// 频道相应节目单图片
		private ImageView channel_img;
		// 下次播放节目的时间
		private TextView next_time;
		// 下次播放的节目
		private TextView next_program;
		// 每条item的布局
		private RelativeLayout content;
		//直播，电台
		private TextView type_name;
		//分割线
		private View line_view;

		/**
		 * Only the views of the holder's own type are looked up and the other type's fields stay
		 * null, so a holder must be bound only to a position of the same type.
		 */
		public ViewHolder(View itemView, int type) {
			super(itemView);
			if (type == TYPE_ITEM) {
				channel_name = (TextView) itemView.findViewById(R.id.tvlist_name);
				current_program = (TextView) itemView.findViewById(R.id.tvlist_current);
				channel_img = (ImageView) itemView.findViewById(R.id.tvlist_img);
				next_time = (TextView) itemView.findViewById(R.id.tvlist_time);
				next_program = (TextView) itemView.findViewById(R.id.tvlist_next);
				content = (RelativeLayout) itemView.findViewById(R.id.content);
				if(onClickListener != null){
					content.setOnClickListener(onClickListener);
				}
				// A view keeps a single click listener, so when both are set, onClickListener1
				// replaces onClickListener. A listener set after a holder is built never reaches
				// that holder.
				if(onClickListener1 != null){
					content.setOnClickListener(onClickListener1);
				}

			} else if (type == TYPE_SEPARATOR) {
				type_name = (TextView) itemView.findViewById(R.id.channel_type);
				line_view = itemView.findViewById(R.id.channel_line);
			}
		}
	}
}
