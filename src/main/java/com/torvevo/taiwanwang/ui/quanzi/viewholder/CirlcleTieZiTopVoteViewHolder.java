/*
 * Binds a post that may carry polls. The header fields are filled as in a plain post row. Then
 * each poll in item.getListVote() is inflated into layout_anwser as a title plus a MyListView of
 * options, and rel_vote is shown only when at least one poll exists. The caller supplies the
 * inflater and three optional click listeners. Each non-null listener is attached to its icon,
 * with the item stored as the view tag so the handler can read which post was tapped.
 */
package com.torvevo.taiwanwang.ui.quanzi.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.quanzi.adapter.CircleAnwserSingleListAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.YounthContent;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.view.MyListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CirlcleTieZiTopVoteViewHolder extends RecyclerView.ViewHolder
        implements ImageLoaderInterface {
    @ViewInject(R.id.iv_photo_circle)
    private ImageView iv_photo_circle;
    @ViewInject(R.id.tv_username)
    private TextView tv_username;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_info)
    private TextView tv_info;
    @ViewInject(R.id.rel_vote)
    private RelativeLayout rel_vote;
    @ViewInject(R.id.list_vote)
    private ListView list_vote;
    @ViewInject(R.id.tv_hits)
    private TextView tv_hits;
    @ViewInject(R.id.tv_commentnum)
    private TextView tv_commentnum;
    @ViewInject(R.id.iv_zhuanzai)
    private ImageView iv_zhuanzai;
    @ViewInject(R.id.iv_like)
    private ImageView iv_like;
    @ViewInject(R.id.iv_share)
    private ImageView iv_share;
    @ViewInject(R.id.layout_anwser)
    private ViewGroup layout_anwser;
    public CirlcleTieZiTopVoteViewHolder(View itemView){
        super(itemView);
        x.view().inject(this, itemView);
    }
    public void setData(LayoutInflater layoutInflater, YounthContent item, Context context,
                        View.OnClickListener Listener_forwarding, View.OnClickListener Listener_like, View.OnClickListener Listener_share){
        tv_username.setText(item.getName());
        tv_time.setText(item.getTime());
        tv_title.setText(item.getTitle());
        tv_info.setText(item.getSummary());
        tv_hits.setText(item.getNum());
        tv_commentnum.setText(item.getComment_num());
        GlideUtils.loaderImage(context, item.getIcon(), iv_photo_circle);
        layout_anwser.removeAllViews();
        // A null or empty poll list skips the loop and hides rel_vote; for example, two polls
        // inflate two blocks and make rel_vote visible.
        if(item.getListVote()!=null&&item.getListVote().size()>0) {
            for (int i = 0; i < item.getListVote().size(); i++) {
                YounthContent item2=item.getListVote().get(i);
                // Views are appended after the earlier vote blocks were removed above, so
                // binding the same holder twice shows only the current post's votes.
                View layout_anwser_item= layoutInflater.inflate(R.layout.circle_item_tizi_vote_layout,null);
                layout_anwser.addView(layout_anwser_item);
                TextView tv_title=(TextView)layout_anwser_item.findViewById(R.id.tv_title);
                tv_title.setText(item2.getTitle());
                MyListView MyListView=(MyListView)layout_anwser_item.findViewById(R.id.listview_anwser);
                MyListView.setVisibility(View.VISIBLE);
                // Each poll gets its own adapter, built with that poll's isVotetype flag, so two
                // polls in one post never share option data.
                CircleAnwserSingleListAdapter circleanwseradapter=new CircleAnwserSingleListAdapter(
                        context,item2.isVotetype());
                MyListView.setAdapter(circleanwseradapter);
                // The options are set after setAdapter, so notifyDataSetChanged is what makes the
                // list redraw with them.
                circleanwseradapter.setLists(item.getListVote().get(i).getListOptionVote());
                circleanwseradapter.notifyDataSetChanged();

            }
            rel_vote.setVisibility(View.VISIBLE);
        }else{
            rel_vote.setVisibility(View.GONE);
        }
        // A null listener leaves in place whatever listener and tag an earlier bind set on this
        // recycled holder's icon.
        if(Listener_forwarding!=null){
            iv_zhuanzai.setTag(item);
            iv_zhuanzai.setOnClickListener(Listener_forwarding);
        }
        if(Listener_like!=null) {
            iv_like.setTag(item);
            iv_like.setOnClickListener(Listener_like);
        }
        if(Listener_share!=null) {
            iv_share.setTag(item);
            iv_share.setOnClickListener(Listener_share);
        }
    }
}
