/*
 * Binds a list of Channel objects to rows that show the channel name, the current program if any,
 * the next program's time and name, and the channel logo. The logo is loaded through imageLoader
 * and options from ImageLoaderInterface. Each row's content view carries its Channel as a tag, and
 * the click listener is attached when each ViewHolder is created.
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
import com.torvevo.taiwanwang.ui.television.fragment.SelectChannelFragment;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SelectChannelListAdapter extends RecyclerView.Adapter
		implements ImageLoaderInterface {
	private List<Channel> channelList;
	private LayoutInflater inflater;
	private SelectChannelFragment.ListItemOnClickListener onClistener;

	public SelectChannelListAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setChannelList(List<Channel> channelList) {
		this.channelList = channelList;
	}

	/**
	 * Must be called before the RecyclerView creates holders, because the listener is attached
	 * only in the ViewHolder constructor and holders built earlier never receive it.
	 */
	public void setOnClistener(SelectChannelFragment.ListItemOnClickListener onClistener) {
		this.onClistener = onClistener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,	int viewType) {
		// Inflated with a null parent, so the layout_ attributes on the XML root are not applied
		// as layout params.
		View view = inflater.inflate(R.layout.fragment_tv_list_item, null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		ViewHolder holder = (ViewHolder) viewHolder;
		Channel channel = channelList.get(position);
		// A null entry is skipped, so the recycled holder keeps showing whatever it was last bound
		// to.
		if (channel != null) {
			// The Channel tag lets the shared click listener tell which row was tapped.
			holder.content.setTag(channel);
			holder.channel_name.setText(channel.getChannel_name());
			if (TextUtils.isEmpty(channel.getPlay_name())) {
				holder.current_program.setVisibility(View.GONE);
			} else {
				holder.current_program.setVisibility(View.VISIBLE);
				holder.current_program.setText(channel.getPlay_name());
			}
			// Without a next program, the time and name fields are cleared.
			if (channel.getNext_program() != null) {
				holder.next_time.setText(channel.getNext_program().getStartTime());
				holder.next_program.setText(channel.getNext_program().getName());
			} else {
				holder.next_time.setText("");
				holder.next_program.setText("");
			}
			if (!TextUtils.isEmpty(channel.getChanne_img())) {
				imageLoader.displayImage(channel.getChanne_img(),
						holder.channel_img, options);
			} else {
				// Clearing the drawable keeps a recycled holder from showing another channel's
				// logo.
				holder.channel_img.setImageDrawable(null);
			}
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the adapter can be attached before setChannelList is
		// called.
		return channelList != null ? channelList.size() : 0;
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		// 频道名称
		@ViewInject(R.id.tvlist_name) private TextView channel_name;
		// 当前正在播放的节目
		@ViewInject(R.id.tvlist_current) private TextView current_program;
		// 频道相应节目单图片
		@ViewInject(R.id.tvlist_img) private ImageView channel_img;
		// 下次播放节目的时间
		@ViewInject(R.id.tvlist_time) private TextView next_time;
		// 下次播放的节目
		@ViewInject(R.id.tvlist_next) private TextView next_program;
		// 每条item的布局
		@ViewInject(R.id.content) private RelativeLayout content;

		public ViewHolder(View itemView) {
			super(itemView);
			// xUtils fills the @ViewInject fields by id, and this must happen before content is
			// used below.
			x.view().inject(this, itemView);
			if(onClistener != null){
				content.setOnClickListener(onClistener);
			}
		}
	}
}
