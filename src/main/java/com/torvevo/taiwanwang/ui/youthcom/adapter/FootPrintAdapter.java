/*
 * Renders a mixed list of FootPrintEntity items in four view types: 1 is a clickable province
 * label, ITEM_TYPE_ADRESS a plain province text, 3 an image post and 4 a video post. The listener
 * given to the constructor is shared by all type-1 rows and receives the province name on tap. The
 * comment-count views of types 3 and 4 are instead registered as child-click views, so those taps
 * reach the item-child click listener set by the caller. Types 3 and 4 both read content, time,
 * like and comment strings from the entity's FootPrintBean.DataBean.
 */
package com.torvevo.taiwanwang.ui.youthcom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.youthcom.bean.FootPrintBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.FootPrintEntity;
import com.torvevo.taiwanwang.ui.youthcom.listener.MyFootPrintListener;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.List;

public class FootPrintAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener{
    /**
     * Called directly from every province label's click handler, so it must be non-null by the
     * time a type-1 label is tapped.
     */
    private MyFootPrintListener mMyFootPrintListener;


    public FootPrintAdapter(List<MultiItemEntity> data,MyFootPrintListener myFootPrintListener) {
        super(data);
        this.mMyFootPrintListener = myFootPrintListener;
        addItemType(1, R.layout.item_qa_publish_label_list_layout);
        // Because it is also a case label in convert, ITEM_TYPE_ADRESS is a compile-time constant
        // and must differ from 1, 3 and 4, or the switch would not compile.
        addItemType(FootPrintEntity.ITEM_TYPE_ADRESS, R.layout.item_text_view);
        addItemType(3, R.layout.item_foot_print_img);
        addItemType(4, R.layout.item_foot_print_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 1:
                TextView tvLabel = helper.getView(R.id.tv_label);
                FootPrintEntity footPrintEntity = (FootPrintEntity) item;
                // Final so the anonymous handler can capture it; each bind installs a new handler
                // holding the current row's province, replacing the one left on a recycled view.
                final String provinceName = footPrintEntity.getProvince();
                tvLabel.setText(provinceName);

                // This calls MyFootPrintListener directly rather than using addOnClickListener, so
                // province taps never reach the adapter's item-child click listener.
                tvLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMyFootPrintListener.OnClickProvinceListener(provinceName);
                    }
                });
                break;

            case 3:
                    TextView tvTitle = helper.getView(R.id.tv_title);
                    TextView tvDate = helper.getView(R.id.tv_date);
                    TextView tvLikeNum = helper.getView(R.id.tv_like_num);
                    TextView tvCommentNum = helper.getView(R.id.tv_img_comment_num);
                    LinearLayout llImages = helper.getView(R.id.ll_images);
                    ImageView image1 = helper.getView(R.id.image1);
                    ImageView ivImage2 = helper.getView(R.id.image2);
                    ImageView ivImage3 = helper.getView(R.id.image3);

                    helper.addOnClickListener(R.id.tv_img_comment_num);

                    FootPrintBean.DataBean dataBean = ((FootPrintEntity) item).getDataBean();
                    // A null DataBean skips every text and image update, so the row keeps whatever
                    // its views already showed.
                    if (dataBean != null) {
                        int type = dataBean.getType();
                        // Type 1 shows the image strip and loads the icon into only the first of
                        // the three image views; type 3 hides the strip; any other type leaves its
                        // visibility unchanged.
                        if(type == 1){
                            llImages.setVisibility(View.VISIBLE);
                            String icon = dataBean.getIcon();
                            GlideUtils.loaderImage(mContext,icon,image1);
                        }else if (type == 3) {
                            llImages.setVisibility(View.GONE);
                        }

                        String content = dataBean.getContent();
                        tvTitle.setText(content);
                        String yeartime = dataBean.getTime();
                        tvDate.setText(yeartime);
                        String like = dataBean.getLike();
                        tvLikeNum.setText(like);
                        String comment = dataBean.getComment();
                        tvCommentNum.setText(comment);

                    }
                break;

            case FootPrintEntity.ITEM_TYPE_ADRESS:
                TextView tvAddress = helper.getView(R.id.tv_address);
                String province = ((FootPrintEntity) item).getProvince();
                tvAddress.setText(province);

                break;

            case 4:
                TextView tvTitleVideo = helper.getView(R.id.tv_title);
                TextView tvDateVideo = helper.getView(R.id.tv_date);
                TextView tvLikeNumVideo = helper.getView(R.id.tv_like_num);
                TextView tvCommentNumVideo = helper.getView(R.id.tv_video_comment_num);
                RelativeLayout rlImages = helper.getView(R.id.ll_images);
                ImageView imageVideo = helper.getView(R.id.image1);
                FootPrintBean.DataBean dataBeanVideo = ((FootPrintEntity) item).getDataBean();

                // Unlike type 3 there is no type-based visibility switch: whenever data is
                // present, the icon is loaded into the single image view.
                if (dataBeanVideo != null) {
                        String content = dataBeanVideo.getContent();
                        tvTitleVideo.setText(content);
                        String yeartime = dataBeanVideo.getTime();
                        tvDateVideo.setText(yeartime);
                        String like = dataBeanVideo.getLike();
                        tvLikeNumVideo.setText(like);
                        String comment = dataBeanVideo.getComment();
                        tvCommentNumVideo.setText(comment);
                        String icon = dataBeanVideo.getIcon();
                        GlideUtils.loaderImage(mContext,icon,imageVideo);
                    }
                // Registered outside the null check, so the comment-count tap is reported even for
                // rows whose DataBean is null.
                helper.addOnClickListener(R.id.tv_video_comment_num);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

}
