/*
 * Renders one day's program schedule for a channel as RecyclerView rows. Each row is classed as
 * reservation, live, watch-back or listen-back from the program's state, datePosition and the
 * channel type. Every row shares one layout, and onBindViewHolder chooses which action button is
 * visible, sets its colours and icon, and attaches one of the three listeners passed in from
 * TVDetailActivity. Each button's tag holds the row's Program, so the shared listeners can tell
 * which program was clicked. The setters only store state and never notify the RecyclerView, so
 * callers must refresh the list after changing programs, channel, datePosition, cureentIndex,
 * isReview or isLive.
 */
package com.torvevo.taiwanwang.ui.television.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Channel;
import com.torvevo.taiwanwang.bean.Program;
import com.torvevo.taiwanwang.db.ReservationDao;
import com.torvevo.taiwanwang.ui.television.activity.TVDetailActivity;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ProgramListAdapter extends RecyclerView.Adapter{
	private List<Program> programs;
	private LayoutInflater inflater;
	private Channel channel;
	private TVDetailActivity.LiveListener liveListener;
	private TVDetailActivity.ReservationListener resertListener;
	private TVDetailActivity.ReviewListener reviewListener;
	/**
	 * Position of the program being replayed; -1 matches no row, so no replay highlight appears
	 * until setCureentIndex is called.
	 */
	private int cureentIndex = -1;
	/**
	 * isLive decides whether the live row shows the current_play icon; isReview enables the replay
	 * highlight in setCurrentVisiable.
	 */
	private boolean isLive = true;
	private boolean isReview = false;
	/**
	 * Only the value 2 allows reservation and live rows in getItemViewType.
	 */
	private int datePosition;
	private Context context;
	/**
	 * Queried on each reservation row bind to tell whether that program is already booked.
	 */
	private ReservationDao dao;
	
	private static final int VIEW_TYPE_COUNT = 4;
	//回看
	private static final int TYPE_REVIEW = 0;
	//回听
	private static final int TYPE_REVIEW_LISTEN = 1;
	//直播
	private static final int TYPE_LIVE = 2;
	//预约
	private static final int TYPE_PREVIEW = 3;
	
	
	public void setCureentIndex(int cureentIndex) {
		this.cureentIndex = cureentIndex;
	}
	public ProgramListAdapter(Context context,TVDetailActivity.LiveListener liveListener,
			TVDetailActivity.ReviewListener reviewListener,TVDetailActivity.ReservationListener resertListener) {
		super();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.liveListener = liveListener;
		this.reviewListener = reviewListener;
		this.resertListener = resertListener;
		dao = new ReservationDao();
		this.context = context;
	}
	public void setChannel(Channel channel) {
		this.channel = channel;
	}
	public void setPrograms(List<Program> programs) {
		this.programs = programs;
	}

	@Override
	public int getItemViewType(int position) {
		// -1 is returned when no case matches: an empty program id, or an id that parses to 0.
		// Such rows go to the default branch in onBindViewHolder.
		int type = -1;
		Program mProgram = programs.get(position);
		
		// The reservation and live checks apply only when datePosition is 2; on any other day even
		// an unplayed or playing program falls through to the replay checks.
		if (mProgram.isUnplayProgram() && datePosition == 2) {
			type = TYPE_PREVIEW;
		} else {
			if (mProgram.isPlaying() && datePosition == 2) {
				type = TYPE_LIVE;
			} else {
				// Only a non-empty id that parses to a non-zero int yields a replay row. For
				// example, "1234" gives a replay type and "0" gives -1. A non-numeric id makes
				// Integer.parseInt throw NumberFormatException out of this method.
				if(!TextUtils.isEmpty(mProgram.getProgramid())){
					if(TextUtils.isEmpty(mProgram.getProgramid())
							|| Integer.parseInt(mProgram.getProgramid()) != 0){
						// setChannel must have been called before this branch runs. Video-live
						// channels get watch-back, and every other channel type gets listen-back.
						if (channel.getChanneType() == Channel.TV_VIDEO_LIVE){
							type = TYPE_REVIEW;
						}else{
							type = TYPE_REVIEW_LISTEN;
						}
					}else{
						type = -1;
					}
				}
			}
		}
		return type;
		
	}
	
	/**
	 * Static helper outside the RecyclerView.Adapter API that reports the count of the four TYPE_
	 * constants.
	 */
	public static int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType is ignored because every row inflates the same layout and onBindViewHolder
		// shows or hides the buttons per type.
		View view = inflater.inflate(R.layout.fragment_program_list_item, parent, false);
		return new ViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		ViewHolder holder = (ViewHolder) viewHolder;
		Program program = programs.get(position);
		// Stores the adapter position on the Program itself, so click handlers reading a tag also
		// know the row.
		program.setIndex(position);
		// Tags are set on all four buttons before the type switch, so whichever button ends up
		// visible carries the Program.
		holder.program_live.setTag(program);
		holder.program_review.setTag(program);
		holder.program_review_listen.setTag(program);
		holder.program_preview.setTag(program);
		int type = getItemViewType(position);
		switch (type) {
		case TYPE_REVIEW:
			// setAudioVisible runs after setCurrentVisiable and resets time and title to the
			// subtitle colour, so only the current_play visibility from setCurrentVisiable stays
			// in effect.
			setCurrentVisiable(position,holder);
			holder.program_review.setVisibility(View.VISIBLE);
			holder.program_review_listen.setVisibility(View.GONE);
			setAudioVisible(holder);
			break;
		case TYPE_REVIEW_LISTEN:
			setCurrentVisiable(position,holder);
			holder.program_review.setVisibility(View.GONE);
			holder.program_review_listen.setVisibility(View.VISIBLE);
			setAudioVisible(holder);
			break;
		case TYPE_LIVE:
			{
				holder.current_play.setVisibility(View.VISIBLE);
				holder.program_review.setVisibility(View.GONE);
				holder.program_review_listen.setVisibility(View.GONE);
				holder.program_live.setVisibility(View.VISIBLE);
				holder.program_preview.setVisibility(View.GONE);
				
				// Live rows always use the theme colour; the data field of ViewUtils.getThemeColor
				// is used directly as the colour value.
				holder.time.setTextColor(ViewUtils.getThemeColor(context).data);
				holder.title.setTextColor(ViewUtils.getThemeColor(context).data);
				Drawable bottom_live = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "program_live"));
				// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
				// are first set to the drawable's minimum size.
				bottom_live.setBounds(0, 0, bottom_live.getMinimumWidth(), bottom_live.getMinimumHeight());
				holder.program_live.setCompoundDrawables(null, null, null, bottom_live);
				if(liveListener != null){
					holder.program_live.setOnClickListener(liveListener);
				}
				// This overrides the VISIBLE set above, so isLive alone decides whether the live
				// row shows the current_play icon.
				if(isLive){
					holder.current_play.setVisibility(View.VISIBLE);
				}else{
					holder.current_play.setVisibility(View.GONE);
				}
			}
			break;
			
		case TYPE_PREVIEW:
			holder.time.setTextColor(context.getResources().getColor(R.color.base_subtitle_color));
			holder.title.setTextColor(context.getResources().getColor(R.color.base_subtitle_color));
			holder.program_review.setVisibility(View.GONE);
			holder.current_play.setVisibility(View.GONE);
			holder.program_review_listen.setVisibility(View.GONE);
			holder.program_live.setVisibility(View.GONE);
			holder.program_preview.setVisibility(View.VISIBLE);
			if(resertListener != null){
				holder.program_preview.setOnClickListener(resertListener);
			}
			// Any exception from the start-time conversion or the reservation lookup is printed
			// and swallowed, which leaves the button's text and icon as they were.
			try {
				long million = program.getStartTimeFormatMS();
				// A non-null result for this channel id and start time in milliseconds means the
				// program is reserved, which switches the button to the themed reserved label and
				// icon.
				if(dao.isReservated(channel.getChannel_id(),million) != null){
					holder.program_preview.setText("已预约");
					holder.program_preview.setTextColor(context.getResources()
							.getColor(ViewUtils.getThemeColor(context).resourceId));
					Drawable bottom_ed = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "program_prviewed"));
					bottom_ed.setBounds(0, 0, bottom_ed.getMinimumWidth(), bottom_ed.getMinimumHeight());
					holder.program_preview.setCompoundDrawables(null, null, null, bottom_ed);
				}else{
					holder.program_preview.setText("预约");
					holder.program_preview.setTextColor(context.getResources().getColor(R.color.title_color));
					Drawable bottom = context.getResources().getDrawable(R.mipmap.program_prview);
					bottom.setBounds(0, 0, bottom.getMinimumWidth(), bottom.getMinimumHeight());
					holder.program_preview.setCompoundDrawables(null, null, null, bottom);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			// Rows of type -1 hide the divider and right_state; the action button visibility is
			// not changed in this branch.
			holder.divider.setVisibility(View.INVISIBLE);
			holder.right_state.setVisibility(View.INVISIBLE);
			break;
		}
		// Time and title are set for every type, including -1.
		holder.time.setText(program.getStartTime());
		holder.title.setText(program.getName());
	}

	/**
	 * Highlights a row only when replay mode is on and position equals cureentIndex; every other
	 * replay row loses the current_play icon.
	 */
	private void setCurrentVisiable(int position, ViewHolder holder) {
		if(isReview && position == cureentIndex){
			holder.current_play.setVisibility(View.VISIBLE);
			holder.time.setTextColor(ViewUtils.getThemeColor(context).data);
			holder.title.setTextColor(ViewUtils.getThemeColor(context).data);
		}else{
			holder.time.setTextColor(context.getResources().getColor(R.color.base_subtitle_color));
			holder.title.setTextColor(context.getResources().getColor(R.color.base_subtitle_color));
			holder.current_play.setVisibility(View.GONE);
		}
	}
	/**
	 * Common setup for both replay types. It hides the live and reservation buttons and gives both
	 * replay buttons the same reviewListener, which then relies on the clicked view or its tag to
	 * tell them apart.
	 */
	private void setAudioVisible(ViewHolder holder) {
		holder.time.setTextColor(context.getResources().getColor(R.color.base_subtitle_color));
		holder.title.setTextColor(context.getResources().getColor(R.color.base_subtitle_color));
		holder.program_live.setVisibility(View.GONE);
		holder.program_preview.setVisibility(View.GONE);
		if(reviewListener != null){
			holder.program_review.setOnClickListener(reviewListener);
			holder.program_review_listen.setOnClickListener(reviewListener);
		}
	}
	
	@Override
	public int getItemCount() {
		// A null list counts as empty, so the adapter can be attached before setPrograms is
		// called.
		return programs != null?programs.size():0;
	}
	/**
	 * Inner, non-static class, because it reads the adapter's context to set the themed
	 * current_play icon once per holder.
	 */
	class ViewHolder extends RecyclerView.ViewHolder{
		@ViewInject(R.id.program_time) private TextView time;
		@ViewInject(R.id.program_title) private TextView title;
		@ViewInject(R.id.current_play) private ImageView current_play;
		@ViewInject(R.id.right_state) private LinearLayout right_state;
		@ViewInject(R.id.program_review) private TextView program_review;
		@ViewInject(R.id.program_live) private TextView program_live;
		@ViewInject(R.id.program_preview) private TextView program_preview;
		@ViewInject(R.id.program_review_listen) private TextView program_review_listen;
		@ViewInject(R.id.divider) private View divider;
		
		public ViewHolder(View itemView) {
			this(itemView,true);
		}

		public ViewHolder(View itemView,boolean isNeed) {
			super(itemView);
			if(isNeed){
				x.view().inject(this,itemView);
				current_play.setImageResource(ViewUtils.getThemeImgResId(context, "program_current_play"));
			}
		}
	}
	/**
	 * The setters below only store the value, so rows reflect it only after a rebind.
	 */
	public void setDatePosition(int datePosition) {
		this.datePosition = datePosition;
	}
	public void setIsReview(boolean isReview) {
		this.isReview = isReview;
	}
	public void setIsLive(boolean isLive) {
		this.isLive = isLive;
	}
}
