/*
 * Lists question summaries, all of view type 1, in item_qa_home_list_layout. convert unwraps each
 * WenDaDetailEntity's QuestionIndexBean.DataBean and loads the avatar through GlideUtils as a
 * rounded image. It then fills the name, title, content and time, and appends suffixes to the
 * answer and read counts. The whole row reports the question's id to the WenDaDetailListener when
 * tapped.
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
import com.torvevo.taiwanwang.ui.wenda.bean.QuestionIndexBean;
import com.torvevo.taiwanwang.ui.wenda.entity.WenDaDetailEntity;
import com.torvevo.taiwanwang.ui.wenda.listener.WenDaDetailListener;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.List;

public class WenDaDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Called from the row click without a null check, so the constructor must receive a non-null
     * listener.
     */
    private WenDaDetailListener mWenDaDetailListener;

    public WenDaDetailAdapter(List<MultiItemEntity> data, WenDaDetailListener wenDaDetailListener) {
        super(data);
        mWenDaDetailListener = wenDaDetailListener;
        addItemType(1, R.layout.item_qa_home_list_layout);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                // The cast assumes every type-1 item is a WenDaDetailEntity; any other entity
                // reporting type 1 throws ClassCastException.
                WenDaDetailEntity wenDaIndexEntity = (WenDaDetailEntity) item;
                QuestionIndexBean.DataBean dataBean = wenDaIndexEntity.getmDataBean();
                String user_img = dataBean.getUser_img();
                String username = dataBean.getUsername();
                String title = dataBean.getTitle();
                String content = dataBean.getContent();
                String time = dataBean.getTime();
                // answer and view are strings that get a suffix when shown, so an answer of "4"
                // becomes "4回答" and a view of "30" becomes "30阅读".
                String answer = dataBean.getAnswer();
                String view = dataBean.getView();
                // The id is final so the listener can capture it; each bind captures the id of the
                // question currently in this recycled row.
                final String id = dataBean.getId();
                //整体布局
                LinearLayout ll_wenda_index = helper.getView(R.id.ll_wenda_index);
                //头像
                ImageView iv_qa_head_icon = helper.getView(R.id.product_img);
                //昵称
                TextView tv_name = helper.getView(R.id.tv_name);
                //标题
                TextView tv_title = helper.getView(R.id.tv_title);
                //内容
                TextView tv_content = helper.getView(R.id.tv_content);
                //时间
                TextView tv_time = helper.getView(R.id.tv_time);
                //回答数量
                TextView tv_answer_num = helper.getView(R.id.tv_answer_num);
                //阅读数量
                TextView tv_browse_num = helper.getView(R.id.tv_browse_num);
                //头像
                GlideUtils.loaderHanldeRoundImage(mContext, user_img, iv_qa_head_icon, 50);
                //昵称
                tv_name.setText(username);
                //标题
                tv_title.setText(title);
                //内容
                tv_content.setText(content);
                //时间
                tv_time.setText(time);
                //回答数量
                tv_answer_num.setText(answer + "回答");
                //阅读数量
                tv_browse_num.setText(view + "阅读");

                // The listener is replaced on every bind, so a recycled row never reports the id
                // of a question it showed earlier.
                ll_wenda_index.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWenDaDetailListener.OnWenDaDetailListener(id);
                    }
                });

                break;
        }
    }

}
