/*
 * Lists a user's topics as type 3 rows built from MyTopicEntity. Each row shows an optional cover
 * image, the title, time and content, and a participant count. Every value comes from the entity's
 * DataBean.
 */
package com.torvevo.taiwanwang.ui.youthcom.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.youthcom.bean.MyTopicBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.MyTopicEntity;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.List;

public class MyTopicAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public MyTopicAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(3, R.layout.item_topic_home_list_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Only type 3 is handled; items of any other type fall through without binding.
        switch (helper.getItemViewType()) {
            case 3:
                MyTopicEntity huaTiEntity = (MyTopicEntity) item;
                MyTopicBean.DataBean dataBean = huaTiEntity.getDataBean();
                ImageView productImg = helper.getView(R.id.product_img);

                // Visibility is set in both branches because a recycled row keeps the previous
                // row's state. An empty or null URL hides the image instead of loading it.
                if (TextUtils.isEmpty(dataBean.getImg())) {
                    productImg.setVisibility(View.GONE);

                } else {
                    productImg.setVisibility(View.VISIBLE);
                    GlideUtils.loaderImage(mContext, dataBean.getImg(), productImg);
                }
                String title = dataBean.getTitle();
                TextView tvTitle = helper.getView(R.id.tv_title);
                tvTitle.setText(title);
                TextView tvTime = helper.getView(R.id.tv_time);
                tvTime.setText(dataBean.getTime());
                TextView tvContent = helper.getView(R.id.tv_content);
                tvContent.setText(dataBean.getContent());
                TextView tvJoinNum = helper.getView(R.id.tv_join_num);
                // The count gets a fixed suffix; for example, num 12 gives "12人参加".
                tvJoinNum.setText(dataBean.getNum() + "人参加");
                break;
        }
    }
}
