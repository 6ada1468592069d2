/*
 * Base adapter for UltimateViewAdapter lists that adds a shared load-more footer and item click
 * dispatch. The constructor inflates the footer and keeps its progress bar and reload text.
 * Callers then switch the footer between the loading, no-more and failed states with the three set
 * methods. Subclasses create and bind holders through onCreateHolder and onBindHolder.
 * onBindViewHolder tags each item view with its position, so onClick can map a clicked view back
 * to a data position for the OnItemClickListener.
 */
package com.torvevo.taiwanwang.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

public abstract class UViewAdapter<VH extends RecyclerView.ViewHolder> extends
        UltimateViewAdapter<VH> implements ImageLoaderInterface, View.OnClickListener {

    public static final String TAG = UViewAdapter.class.getSimpleName();

    /**
     * Receives positions that onClick has already corrected for a custom header. While it is null,
     * clicks are ignored.
     */
    protected OnItemClickListener onItemClickListener;

    /**
     * Called after the footer has switched back to loading when the reload text is tapped. It may
     * be null.
     */
    private View.OnClickListener onClickReloadListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnClickReloadListener(View.OnClickListener onClickReloadListener) {
        this.onClickReloadListener = onClickReloadListener;
    }

    private View footerView;

    private ProgressBar progressBar;

    private TextView reload;

    public UViewAdapter(Context context) {
        setCustomLoadMoreView(LayoutInflater.from(context).inflate(R.layout.common_recycler_view_footer, null));
        // customLoadMoreView is the superclass field just set from the inflated view. The footer's
        // child views are looked up from it.
        this.footerView = this.customLoadMoreView;
        progressBar = (ProgressBar) footerView.findViewById(R.id.footer_progress_bar);
        reload = (TextView) footerView.findViewById(R.id.footer_reload);
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to loading first hides the reload text, so it cannot be tapped again
                // while the retry runs.
                setLoadingMore();
                if (onClickReloadListener != null) {
                    onClickReloadListener.onClick(view);
                }
            }
        });
    }

    public void setLoadingMore() {
        Log.i(TAG, "setLoadingMore");
        progressBar.setVisibility(View.VISIBLE);
        reload.setVisibility(View.GONE);
    }

    public void setNoMore() {
        Log.i(TAG, "setNoMore");
        progressBar.setVisibility(View.GONE);
        reload.setVisibility(View.VISIBLE);
        reload.setText("全部加载完毕");
        // The reload text is made non-clickable so tapping the final message cannot start a
        // reload. setLoadFail turns clicks back on.
        reload.setClickable(false);
    }

    public void setLoadFail() {
        Log.i(TAG, "setLoadFail");
        progressBar.setVisibility(View.GONE);
        reload.setVisibility(View.VISIBLE);
        reload.setText("加载失败 点击重试");
        reload.setClickable(true);
    }

    @Override
    public abstract int getAdapterItemCount();

    @Override
    public VH onCreateViewHolder(ViewGroup parent) {
        return onCreateHolder(parent);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The adapter position, header included, is stored as the tag that onClick reads back.
        holder.itemView.setTag(position);
        onBindHolder(holder, position);
    }

    @Override
    public abstract VH getViewHolder(View view);

    abstract public VH onCreateHolder(ViewGroup parent);

    abstract public void onBindHolder(VH holder, int position);

    @Override
    public long generateHeaderId(int position) {
        // Every position returns -1, and the header holder methods below create and bind nothing.
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        super.onItemMove(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        super.onItemDismiss(position);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            int position = (int) v.getTag();
            // With a custom header, the tag is one above the data index, so tag 3 is reported as
            // 2. Position 0 is passed on unchanged.
            if (getCustomHeaderView() != null && position > 0) {
                position--;
            }
            onItemClickListener.onItemClick(v, position);
        }
    }

    abstract public Object getItem(int position);

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
