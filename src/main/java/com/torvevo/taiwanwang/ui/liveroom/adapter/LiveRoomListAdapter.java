/*
 * Shows Comment entries in a RecyclerView using one of four row layouts selected by an integer
 * styleType. Styles 1, 2 and 3 use the white, black and blue layouts bound through
 * LiveRoomViewGuestTemplateListHolder, which receives the style, the context, both click
 * listeners, the template image callback and the comment listener. Any other value uses the
 * default layout and LiveRoomViewGuestListHolder with the LiveRoomActivity image callback. Which
 * setOnClickListener overload was called therefore decides whether the callbacks a holder receives
 * are filled in. Data is appended with addContents and removed with clear.
 */
package com.torvevo.taiwanwang.ui.liveroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Comment;
import com.torvevo.taiwanwang.ui.liveroom.LiveRoomActivity;
import com.torvevo.taiwanwang.ui.liveroom.LiveRoomTabTemplateFragment;
import com.torvevo.taiwanwang.ui.liveroom.LiveRoomTemplateActivity;
import com.torvevo.taiwanwang.ui.viewholder.LiveRoomViewGuestListHolder;
import com.torvevo.taiwanwang.ui.viewholder.LiveRoomViewGuestTemplateListHolder;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final String TAG = LiveRoomListAdapter.class.getSimpleName();

    private Context mContext;
    private List<Comment> mList;
    /**
     * 0 selects the default layout; the value is read on every onCreateViewHolder call.
     */
    private int styleType = 0;

    private View.OnClickListener onClickListener;
    private View.OnClickListener onClickVoid;
    private LiveRoomActivity.OnClickImage onClickBigImage_default ;
    private LiveRoomTemplateActivity.OnClickImage onClickBigImage ;
    private LiveRoomTabTemplateFragment.CommentListener commentListener;

    /**
     * Fills the callbacks that styled template holders receive; onClickBigImage_default is left
     * unchanged.
     */
    public void setOnClickListener(View.OnClickListener monClickListener,
                                   View.OnClickListener monClickVoid,
                                   LiveRoomTemplateActivity.OnClickImage monClickBigImage_default,
                                   LiveRoomTabTemplateFragment.CommentListener commentListener) {
        this.onClickListener = monClickListener;
        this.onClickVoid = monClickVoid;
        this.onClickBigImage = monClickBigImage_default;
        this.commentListener = commentListener;
    }

    /**
     * Fills the callbacks that the default holder receives; onClickBigImage and commentListener
     * are left unchanged, so styled holders bind with whatever those already hold.
     */
    public void setOnClickListener(View.OnClickListener monClickListener,
                                   View.OnClickListener monClickVoid,
                                   LiveRoomActivity.OnClickImage monClickBigImage_default) {
        this.onClickListener = monClickListener;
        this.onClickVoid = monClickVoid;
        this.onClickBigImage_default = monClickBigImage_default;
    }

    /**
     * 添加数据
     * @param contents
     */
    public void addContents(List<Comment> contents) {
        // Creates the list on first use; a null argument is ignored, and no change notification is
        // sent.
        if (this.mList == null) {
            this.mList = new ArrayList<>();
        }
        if (contents != null) {
            this.mList.addAll(contents);
        }
    }

    public void clear() {
        if (mList != null) {
            mList.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Refreshed from each parent, so onBindViewHolder has a context to hand to template
        // holders once any holder exists.
        mContext = parent.getContext();
        View view;
        RecyclerView.ViewHolder holder;
        // For example, setStyleType(3) before rows are created gives blue rows, while 0 or 4 falls
        // through to the default layout. Holders created earlier keep their layout after a style
        // change.
        if (styleType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_room_gr_list_item_layout_style_black, parent, false);
            holder = new LiveRoomViewGuestTemplateListHolder(view);
        } else if (styleType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_room_gr_list_item_layout_style_white, parent, false);
            holder = new LiveRoomViewGuestTemplateListHolder(view);
        } else if (styleType == 3) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_room_gr_list_item_layout_style_blue, parent, false);
            holder = new LiveRoomViewGuestTemplateListHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_room_gr_list_item_layout, parent, false);
            holder = new LiveRoomViewGuestListHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, so each holder gets the argument set that fits the layout
        // it was created for.
        if (holder instanceof LiveRoomViewGuestTemplateListHolder)
            ((LiveRoomViewGuestTemplateListHolder) holder).setData(getItem(position), styleType, mContext, onClickListener, onClickVoid, onClickBigImage, commentListener);
        else if (holder instanceof LiveRoomViewGuestListHolder)
            ((LiveRoomViewGuestListHolder) holder).setData(getItem(position), onClickListener, onClickVoid, onClickBigImage_default);
    }

    public Comment getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public void setStyleType(int type) {
        styleType = type;
    }
}
