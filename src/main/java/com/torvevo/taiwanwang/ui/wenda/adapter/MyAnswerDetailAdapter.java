/*
 * Renders a detail screen as a mixed list: one header row for a question and a run of answer rows
 * below it. Both row kinds are MyAnswerDetailEntity objects, and the item type decides which part
 * is read. The header reads the entity's DataBean for the avatar, name, title, content, time,
 * counts and follow state. An answer row reads the entity's MoreBean instead. Taps are not handled
 * here; they are forwarded to the WenDaSingleListener given at construction. The follow button
 * reports the follow state the row was bound with, and an answer row reports its answer id.
 */
package com.torvevo.taiwanwang.ui.wenda.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.wenda.bean.MyAnswerDetailBean;
import com.torvevo.taiwanwang.ui.wenda.entity.MyAnswerDetailEntity;
import com.torvevo.taiwanwang.ui.wenda.listener.WenDaSingleListener;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.List;

public class MyAnswerDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Receives both kinds of click and is called without a null check, so the constructor must be
     * given a non-null listener before any row can be tapped.
     */
    private WenDaSingleListener mWenDaSingleListener;
    public MyAnswerDetailAdapter(List<MultiItemEntity> data, WenDaSingleListener mWenDaSingleListener) {
        super(data);
        // Header and answer rows use separate layouts, but both contain the product_img, tv_name,
        // tv_time and tv_content ids, which convert looks up again for each type.
        addItemType(MyAnswerDetailEntity.ITEM_TYPE_WEN_DA_SINGLE_DETAIL, R.layout.item_qa_detail_head_list_layout);
        addItemType(MyAnswerDetailEntity.ITEM_TYPE_WEN_DA_COMMENT,R.layout.item_qa_answer_list_layout);

        this.mWenDaSingleListener = mWenDaSingleListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case MyAnswerDetailEntity.ITEM_TYPE_WEN_DA_SINGLE_DETAIL:
                ImageView qa_head_icon = helper.getView(R.id.product_img);
                TextView tv_name = helper.getView(R.id.tv_name);
                TextView tv_follow = helper.getView(R.id.tv_follow);
                TextView tv_title = helper.getView(R.id.tv_title);
                TextView tv_content = helper.getView(R.id.tv_content);
                TextView tv_time = helper.getView(R.id.tv_time);
                TextView tv_answer_num = helper.getView(R.id.tv_answer_num);
                TextView tv_browse_num  = helper.getView(R.id.tv_browse_num);
                MyAnswerDetailEntity myAnswerDetailEntity = (MyAnswerDetailEntity) item;
                MyAnswerDetailBean.DataBean dataBean = myAnswerDetailEntity.getmDataBean();
                //头像
                GlideUtils.loaderHanldeRoundImage(mContext, dataBean.getUserimg(), qa_head_icon, 50);
                //昵称
                tv_name.setText(String.valueOf(dataBean.getUsername()));
                //标题
                tv_title.setText(dataBean.getTitle());
                //内容
                tv_content.setText(dataBean.getContent());
                //时间
                tv_time.setText(dataBean.getTime());
                //回答数量
                tv_answer_num.setText(dataBean.getComment_num() + "回答");
                //阅读数量
                tv_browse_num.setText(dataBean.getView() + "阅读");

                // The follow flag is read once at bind time and captured by the click listener, so
                // a tap reports the state the row was last bound with. For the next tap to report
                // a new state, the bean has to be updated and the row bound again.
                final int isfocus = dataBean.getIsfocus();
                tv_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWenDaSingleListener.onClickWenDaSingleGuanZhu(isfocus);
                    }
                });
                // Only the values 1 and 0 set text; any other value leaves whatever text the
                // layout or a previously bound row left on the button.
                if (isfocus == 1) {
                    tv_follow.setText("已关注");

                }else if (isfocus == 0) {
                    tv_follow.setText("+关注");
                }

                break;
            case MyAnswerDetailEntity.ITEM_TYPE_WEN_DA_COMMENT:
                // For answer rows the same entity class carries the data in its MoreBean, and
                // getmDataBean is not read.
                MyAnswerDetailEntity myAnswerDetailEntity2 = (MyAnswerDetailEntity) item;
                MyAnswerDetailBean.MoreBean moreBean = myAnswerDetailEntity2.getmMoreBean();
                ImageView product_img = helper.getView(R.id.product_img);
                TextView tv_name1 = helper.getView(R.id.tv_name);
                TextView tv_level = helper.getView(R.id.tv_level);
                TextView tv_time2 = helper.getView(R.id.tv_time);
                TextView tv_content2 = helper.getView(R.id.tv_content);
                TextView tv_comment_num = helper.getView(R.id.tv_comment_num);
                LinearLayout ll_answer_list = helper.getView(R.id.ll_answer_list);
                //头像
                GlideUtils.loaderHanldeRoundImage(mContext, moreBean.getIcon(), product_img, 50);
                //昵称
                tv_name1.setText(moreBean.getName());
                // The level gets an "LV." prefix, so a level of 3 shows as "LV.3".
                tv_level.setText("LV."+moreBean.getLevel());
                //回答时间
                tv_time2.setText(moreBean.getTime());
                //回答内容
                tv_content2.setText(moreBean.getContent());

                // The answer id is captured so that a tap anywhere on ll_answer_list passes this
                // row's id to OnClickWenDaSingleListener.
                final String id = moreBean.getId();
                ll_answer_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWenDaSingleListener.OnClickWenDaSingleListener(id);
                    }
                });
                break;
        }
    }
}
