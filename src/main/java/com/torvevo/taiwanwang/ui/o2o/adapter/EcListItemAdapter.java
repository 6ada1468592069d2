/*
 * A RecyclerView adapter for a list of stores. Each row shows name, category, score and rating,
 * plus a nested vertical RecyclerView of that store's group-buy items, driven by a new
 * EcReListItemAdapter on each bind. Data builds up through addContents and is emptied by clear,
 * and neither notifies the view. The listener stored by setOnClickTuan is passed to every nested
 * adapter, so a tap on any item in any store reaches the same handler.
 */
package com.torvevo.taiwanwang.ui.o2o.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.o2o.bean.EcContent;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class EcListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = EcListItemAdapter.class.getSimpleName();

    private Context mContext;
    private List<EcContent> contents;
    /**
     * Shared by every nested item list; it must be set before rows are bound to reach their items.
     */
    private View.OnClickListener onClickTuan;


    public EcListItemAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnClickTuan(View.OnClickListener onClickTuan) {
        this.onClickTuan = onClickTuan;
    }

    /**
     * Appends to the current list, creating it on first use; null input leaves it unchanged. The
     * caller must notify the adapter.
     */
    public void addContents(List<EcContent> contents) {
        if (this.contents == null) {
            this.contents = new ArrayList<EcContent>();
        }

        if (contents != null) {
            this.contents.addAll(contents);
        }
    }


    /**
     * Keeps the same list object, so a later addContents appends to it.
     */
    public void clear() {
        if (contents != null) {
            contents.clear();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ec_home_list_view_layout, parent, false);
        return new EcViewListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // There is only one view type, so this check always passes for holders made here.
        if (holder instanceof EcViewListHolder) {
            EcViewListHolder ecViewHolder = (EcViewListHolder) holder;
            ecViewHolder.setData(getItem(position));
        }
    }

    /**
     * Expects a position below getItemCount.
     */
    public EcContent getItem(int position) {
        return contents != null ? contents.get(position) : null;
    }


    @Override
    public int getItemCount() {
        return contents != null ? contents.size() : 0;
    }



    public class EcViewListHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

        @ViewInject(R.id.tv_ec_name)
        public TextView tvName;
        @ViewInject(R.id.ec_home_rarbar)
        public RatingBar mRatingBar;
        @ViewInject(R.id.tv_ec_home_key)
        public TextView tvKey;
        @ViewInject(R.id.tv_grade)
        public TextView tvGrade;
        @ViewInject(R.id.ec_item_relistView)
        private RecyclerView recyclerView;


        @ViewInject(R.id.iv_home_ec_tuan)
        public ImageView ivStateTuan;


        public EcViewListHolder(View itemView) {
            super(itemView);
            // Fills the @ViewInject fields; it must come before recyclerView is used below.
            x.view().inject(this, itemView);
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(layoutManager);
            // The divider is added once here rather than on bind, so rebinding a recycled row does
            // not stack dividers.
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).build());
        }

        public void setData(EcContent content) {
            tvName.setText(content.getTitle());
            mRatingBar.setRating(content.getStore_score());
            tvKey.setText(content.getClass_name());
            tvGrade.setText(content.getStore_score() + "分");

            // When there is no item list, the tuan icon is hidden and the inner adapter is removed
            // so a recycled holder shows nothing from its previous store.
            if (content.getmItemList() != null) {
                ivStateTuan.setVisibility(View.VISIBLE);
                // Each bind builds a new nested adapter over this store's own item list.
                EcReListItemAdapter adapter = new EcReListItemAdapter();
                adapter.setList(content.getmItemList());
                // Must be set before setAdapter, because nested holders read the listener when
                // they are created.
                if (onClickTuan != null) {
                    adapter.setOnItemClick(onClickTuan);
                }
                recyclerView.setAdapter(adapter);
            } else {
                ivStateTuan.setVisibility(View.GONE);
                recyclerView.setAdapter(null);
            }

        }
    }
}
