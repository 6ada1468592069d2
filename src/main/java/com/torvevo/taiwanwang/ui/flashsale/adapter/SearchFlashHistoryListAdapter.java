/*
 * Shows saved search keywords as a RecyclerView list of titles. The activity supplies the keywords
 * and a ListClickListener. Each row's title view holds its FlashSaleSearchKeyWord as a tag, so the
 * listener can read which keyword was tapped.
 */
package com.torvevo.taiwanwang.ui.flashsale.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.flashsale.FlashSaleSearchActivity;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleSearchKeyWord;

import java.util.List;

public class SearchFlashHistoryListAdapter extends RecyclerView.Adapter {

    private List<FlashSaleSearchKeyWord> keyWordlist;
    private LayoutInflater inflater;
    private FlashSaleSearchActivity.ListClickListener onClistener;

    public void setKeyWordlist(List<FlashSaleSearchKeyWord> keyWordlist) {
        this.keyWordlist = keyWordlist;
    }

    /**
     * Gets the inflater from the given context once, and every row is inflated with it.
     */
    public SearchFlashHistoryListAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Must be called before rows are created, because each ViewHolder attaches the listener only
     * in its constructor. Holders built earlier keep no click handler.
     */
    public void setOnClistener(FlashSaleSearchActivity.ListClickListener onClistener) {
        this.onClistener = onClistener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.flash_serach_listview_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        ViewHolder holder = (ViewHolder) viewHolder;
        FlashSaleSearchKeyWord word = keyWordlist.get(position);
        holder.title.setTag(word);
        holder.title.setText(word.getWord());

    }


    @Override
    public int getItemCount() {
        return keyWordlist != null ? keyWordlist.size():0;
    }

    /**
     * An inner, not static, class, so its constructor can read the adapter's current listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            if (onClistener != null) {
                title.setOnClickListener(onClistener);
            }
        }

    }

    /**
     * Clears the list passed to setKeyWordlist in place and leaves the refresh to the caller.
     */
    public void clearList() {
        if (keyWordlist!=null&&keyWordlist.size()>0){
            keyWordlist.clear();
        }
    }
}
