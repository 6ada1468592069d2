/*
 * Binds the topic detail screen as one mixed list: a head row built from HuaTiDetailBean.DataBean
 * and comment rows built from HuaTiDetailBean.CommentBean, both wrapped in HuaTiDetailEntity. The
 * holder's view type picks the layout and decides which bean is read, so an entity must carry the
 * bean that matches its type. Comment text that opens with a #topic# tag has that tag colored.
 * Tapping a comment row passes its id to the HuaTiDetailListener.
 */
package com.torvevo.taiwanwang.ui.huati.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.huati.bean.HuaTiDetailBean;
import com.torvevo.taiwanwang.ui.huati.entity.HuaTiDetailEntity;
import com.torvevo.taiwanwang.ui.huati.listener.HuaTiDetailListener;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.List;

/**
 * Description: 话题详情适配器
 */

public class HuaTiDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Only comment rows use this listener; the head row sets no click handler.
     */
    private HuaTiDetailListener mHuaTiDetailListener;

    public HuaTiDetailAdapter(List<MultiItemEntity> data, HuaTiDetailListener mHuaTiDetailListener) {
        super(data);
        this.mHuaTiDetailListener = mHuaTiDetailListener;

        // 详情头
        addItemType(HuaTiDetailEntity.ITEM_TYPE_HUA_TI_DETAIL_HEAD, R.layout.item_topic_detail_head_list_layout);
        // 详情列表
        addItemType(HuaTiDetailEntity.ITEM_TYPE_HUA_TI_DETAIL_DETAIL_LIST, R.layout.item_topic_detail_list_layout);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        int itemType = helper.getItemViewType();
        switch (itemType) {
            case HuaTiDetailEntity.ITEM_TYPE_HUA_TI_DETAIL_HEAD:
                HuaTiDetailEntity mHuaTiDetailEntity = (HuaTiDetailEntity) item;
                // Head entities are made with the DataBean constructor, so their getmCommentBean
                // returns null.
                HuaTiDetailBean.DataBean dataBean = mHuaTiDetailEntity.getmDataBean();
                // 图片
                ImageView productImg = helper.getView(R.id.product_img);
                // 标题
                TextView tvTitle = helper.getView(R.id.tv_title);
                // 时间
                TextView tvTime = helper.getView(R.id.tv_time);
                // 话题页面人数
                TextView tvJoinNum = helper.getView(R.id.tv_join_num);
                // 话题详情
                TextView tvContent = helper.getView(R.id.tv_content);
                // An empty or null image hides the view. VISIBLE is restored because the holder
                // may be recycled from a row that hid it.
                if (TextUtils.isEmpty(dataBean.getImg())) {
                    productImg.setVisibility(View.GONE);
                } else {
                    productImg.setVisibility(View.VISIBLE);
                    GlideUtils.loaderImage(mContext, dataBean.getImg(), productImg);
                }
                tvTitle.setText(dataBean.getTitle());
                tvTime.setText(dataBean.getTime());
                // The head label uses "人参与", so a count of 8 gives "8人参与".
                tvJoinNum.setText(dataBean.getNum() + "人参与");
                tvContent.setText(dataBean.getContent());
                break;
            case HuaTiDetailEntity.ITEM_TYPE_HUA_TI_DETAIL_DETAIL_LIST:
                HuaTiDetailEntity mDetailEntity = (HuaTiDetailEntity) item;
                // Comment entities hold only a CommentBean; their DataBean stays null.
                HuaTiDetailBean.CommentBean commentBean = mDetailEntity.getmCommentBean();
                // 图片
                ImageView productDetailImg = helper.getView(R.id.product_img);
                // 时间
                TextView tvTimeDetail = helper.getView(R.id.tv_time);
                // 姓名
                TextView tvNameDetail = helper.getView(R.id.tv_name);
                // 评论内容
                TextView tvContentDetail = helper.getView(R.id.tv_content);
                // 跳转
                LinearLayout llTopicIndex = helper.getView(R.id.ll_topic_index);

                String image = commentBean.getImage();
                String yeartime = commentBean.getTime();
                String username = commentBean.getUsername();
                // Trimming drops leading spaces, so a tag that starts with # sits at index 0,
                // which the span below assumes.
                String content = commentBean.getContent().trim();
                final String id = commentBean.getId();
                // Stays 0 for empty content, which fails the >= 1 test below and shows plain text.
                int lastIndex = 0;
                if (content.length() > 0) {
                    // Searching from index 1 skips the first character and finds the closing #.
                    // For "#旅游#好玩" it returns 3, and with no second # it returns -1. The first
                    // character itself is not checked, so "ab#c" gives 2.
                    lastIndex = content.indexOf("#", 1);
                }

                if (lastIndex >= 1) {
                    // 话题内容
                    SpannableString spannable = new SpannableString(content);
                    ForegroundColorSpan mColorSpan = new ForegroundColorSpan(Color.parseColor("#f4b400"));
                    // The span end is exclusive, so lastIndex + 1 makes the closing # colored too.
                    // For "#旅游#好玩", characters 0 to 3 ("#旅游#") are colored and "好玩" stays plain.
                    spannable.setSpan(mColorSpan, 0, lastIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvContentDetail.setText(spannable);
                } else {
                    tvContentDetail.setText(content);
                }
                // Unlike the head row, the avatar is loaded with no empty check.
                GlideUtils.loaderImage(mContext, image, productDetailImg);
                tvNameDetail.setText(username);
                tvTimeDetail.setText(yeartime);
                // Rebinding replaces the listener on a recycled view, and the captured final id
                // belongs to the comment in this row.
                llTopicIndex.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mHuaTiDetailListener.OnClickHuaTiDetailListener(id);
                    }
                });
                break;
            default:
                break;
        }
    }

}
