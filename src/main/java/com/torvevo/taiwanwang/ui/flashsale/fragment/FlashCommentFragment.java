/*
 * Shows a store's comment summary (count, score and a list of comments) from a CommentStore set by
 * the caller. Tapping the "all comments" text opens the full comment screen for a store id.
 * setCommentStore must be called before the view is created, because init reads it only once, in
 * onViewCreated. setId only has to be called before the tap.
 */
package com.torvevo.taiwanwang.ui.flashsale.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.flashsale.StoreAllCommentActivity;
import com.torvevo.taiwanwang.ui.flashsale.adapter.StoreCommentListViewItemAdapter;
import com.torvevo.taiwanwang.ui.flashsale.bean.CommentStore;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_flash_sale_detailcomment_layout)
public class FlashCommentFragment extends BaseFragment {
    private StoreCommentListViewItemAdapter adapter;
    @ViewInject(R.id.listview_add_comment)
    private ListView listView;
    @ViewInject(R.id.count_num)
    private TextView tvCountNum;
    @ViewInject(R.id.tv_score)
    private TextView tvScore;
    @ViewInject(R.id.tv_in_store_home)
    private TextView tvAllCount;

    private CommentStore commentStore;

    public void setCommentStore(CommentStore commentStore) {
        this.commentStore = commentStore;
    }

    private int id;

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init(){
        adapter = new StoreCommentListViewItemAdapter(context);
        listView.setAdapter(adapter);
        // Without a CommentStore, the texts keep their layout values and the list stays empty.
        if (commentStore != null) {
            tvCountNum.setText("评价（" + commentStore.getCounts() + "）");
            tvScore.setText(commentStore.getScore());
            tvAllCount.setText("全部评价（" + commentStore.getCounts() + "）");
            // The adapter gets the comment list only when that list is non-empty, so an empty or
            // null list leaves the adapter as it was created.
            if (commentStore.getListComment() != null && commentStore.getListComment().size() > 0) {
                adapter.setList(commentStore.getListComment());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Event(type = View.OnClickListener.class,value = R.id.tv_in_store_home)
    private void onClick(View v){
        Intent intent = new Intent(context, StoreAllCommentActivity.class);
        // The id travels under the key "id" for StoreAllCommentActivity. If setId was never
        // called, it is 0.
        intent.putExtra("id",id);
        startActivity(intent);
    }
}
