/*
 * Binds a question-detail list with two kinds of rows: a header row for the question and answer
 * rows beneath it. The constructor registers one layout for each item-type constant of
 * WenDaSingleEntity. The base adapter then calls convert for each row it shows and picks the
 * branch by that row's view type. Both branches cast the item to WenDaSingleEntity, read the bean
 * the row was built with, fill the views, and attach click handlers that report through the
 * listener given at construction.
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
import com.torvevo.taiwanwang.ui.wenda.bean.QuestionDetailBean;
import com.torvevo.taiwanwang.ui.wenda.entity.WenDaSingleEntity;
import com.torvevo.taiwanwang.ui.wenda.listener.WenDaSingleListener;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.List;

public class WenDaSingleDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Receives answer-row clicks and follow clicks; it is not null-checked, so it must be set
     * before any row is clicked.
     */
    private WenDaSingleListener mWenDaSingleListener;

    public WenDaSingleDetailAdapter(List<MultiItemEntity> data, WenDaSingleListener mWenDaSingleListener) {
        super(data);
        this.mWenDaSingleListener = mWenDaSingleListener;
        // Type 1 maps to the question header layout and type 2 to the answer layout, so entities
        // must be created with these same constants.
        addItemType(WenDaSingleEntity.ITEM_TYPE_WEN_DA_SINGLE_DETAIL, R.layout.item_qa_detail_head_list_layout);
        addItemType(WenDaSingleEntity.ITEM_TYPE_WEN_DA_COMMENT, R.layout.item_qa_answer_list_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case WenDaSingleEntity.ITEM_TYPE_WEN_DA_COMMENT:
                // Answer rows are built with the answer-bean constructor, so getmAnswerBean is set
                // here while getmDataBean would be null.
                WenDaSingleEntity singleEntity2 = (WenDaSingleEntity) item;
                QuestionDetailBean.DataBean.AnswerBean answerBean = singleEntity2.getmAnswerBean();
                ImageView productImg1 = helper.getView(R.id.product_img);
                TextView tvName1 = helper.getView(R.id.tv_name);
                TextView tvLevel = helper.getView(R.id.tv_level);
                TextView tvTime1 = helper.getView(R.id.tv_time);
                TextView tvContent1 = helper.getView(R.id.tv_content);
                TextView view = helper.getView(R.id.tv_comment_num);
                LinearLayout llAnswerList = helper.getView(R.id.ll_answer_list);

                GlideUtils.loaderHanldeRoundImage(mContext, answerBean.getImage(), productImg1, 50);
                tvName1.setText(answerBean.getUsername());
                tvLevel.setText(answerBean.getLevel());
                tvTime1.setText(answerBean.getTime());
                tvContent1.setText(answerBean.getContent());

                // The id is captured at bind time; each rebind sets a new listener, so a click
                // reports the answer the row currently shows.
                String id = answerBean.getId();
                llAnswerList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWenDaSingleListener.OnClickWenDaSingleListener(id);
                    }
                });

                break;
            case WenDaSingleEntity.ITEM_TYPE_WEN_DA_SINGLE_DETAIL:
                WenDaSingleEntity singleEntity = (WenDaSingleEntity) item;
                QuestionDetailBean.DataBean dataBean = singleEntity.getmDataBean();
                ImageView productImg = helper.getView(R.id.product_img);
                TextView tvName = helper.getView(R.id.tv_name);
                TextView tvFollow = helper.getView(R.id.tv_follow);
                TextView tvTitle = helper.getView(R.id.tv_title);
                TextView tvContent = helper.getView(R.id.tv_content);
                TextView tvTime = helper.getView(R.id.tv_time);
                TextView tvAnswerNum = helper.getView(R.id.tv_answer_num);
                TextView tvBrowseNum = helper.getView(R.id.tv_browse_num);

                GlideUtils.loaderHanldeRoundImage(mContext, dataBean.getUser_img(), productImg, 50);
                // Appending an empty string turns the username into a String for setText.
                tvName.setText(dataBean.getUsername() + "");
                tvTitle.setText(dataBean.getTitle());
                tvContent.setText(dataBean.getContent());
                tvTime.setText(dataBean.getTime());
                // Counts are shown with a suffix: an ans_num of 3 gives "3回答", and a view count of
                // 120 gives "120阅读".
                tvAnswerNum.setText(dataBean.getAns_num() + "回答");
                tvBrowseNum.setText(dataBean.getView() + "阅读");
                // The follow flag is read once here, so the click handler passes the value from
                // before the click and the listener decides what to do with it.
                final int isfocus = dataBean.getIsfocus();
                tvFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWenDaSingleListener.onClickWenDaSingleGuanZhu(isfocus);
                    }
                });
                // Only 1 and 0 set the label; any other value leaves whatever text the recycled
                // view already had.
                if (isfocus == 1) {
                    tvFollow.setText("已关注");
                } else if (isfocus == 0) {
                    tvFollow.setText("+关注");
                }
                break;
            default:
                break;
        }
    }
}
