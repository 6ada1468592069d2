/*
 * Binds a post's comments into a ListView. xUtils injection fills the listview field in the
 * constructor, so setData must be called after construction. Each setData call builds a fresh
 * CircleCommentListAdapter from item.getListComment() rather than reusing an earlier one.
 */
package com.torvevo.taiwanwang.ui.quanzi.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.quanzi.adapter.CircleCommentListAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.YounthContent;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CirlcleTieZiCommentListViewHolder extends RecyclerView.ViewHolder
        implements ImageLoaderInterface {
    @ViewInject(R.id.listview)
    private ListView listview;
    public CirlcleTieZiCommentListViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(YounthContent item, Context context){
        // A new adapter on every bind means a recycled holder never keeps the previous item's
        // comments.
        CircleCommentListAdapter circlecommentlist=new CircleCommentListAdapter(context);
        circlecommentlist.setContentList(item.getListComment());
        listview.setAdapter(circlecommentlist);
    }
}
