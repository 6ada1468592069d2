/*
 * Binds a user's posts into three row styles chosen by item type. Types 1 (text and image) and 3
 * (gallery) share youth_myindext_list_item. Type 4 (video) uses younth_video_list_item. Every row
 * reads a TaIndexBean.DataBean from a TaLogEntity. The avatar, name, time, address, view count and
 * comment count fill the same view ids in each case. Title and content fill text views in the
 * shared layout, and the title fills video_title in the video layout.
 */
package com.torvevo.taiwanwang.ui.youthcom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.youthcom.bean.TaIndexBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.TaLogEntity;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.List;

public class TaLogAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Types 1 and 3 inflate the same layout, so the gallery row's visibility is the only thing
     * that tells them apart. It must be set on every bind because holders of one layout can be
     * reused across both types.
     */
    public TaLogAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.youth_myindext_list_item);
        addItemType(3, R.layout.youth_myindext_list_item);
        addItemType(4, R.layout.younth_video_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        // The branch follows the holder's view type. The base adapter takes it from the entity's
        // item type, so each entity must report 1, 3 or 4.
        switch (helper.getItemViewType()) {

            //图文
            case 1:
                // For a plain text and image post, the image row is hidden. Case 3 makes it
                // visible again, which matters when views are reused.
                TableRow tbImageGeller = helper.getView(R.id.tb_image_geller);
                tbImageGeller.setVisibility(View.GONE);
                ImageView iv_photo_circle = helper.getView(R.id.iv_photo_circle);
                TextView tv_username = helper.getView(R.id.tv_username);
                TextView tv_time = helper.getView(R.id.tv_time);
                TextView tv_title = helper.getView(R.id.tv_title);
                TextView tv_info = helper.getView(R.id.tv_info);
                TextView tv_address = helper.getView(R.id.tv_address);
                TextView tv_hits = helper.getView(R.id.tv_hits);

                TextView tv_toplike = helper.getView(R.id.tv_toplike);
                TextView tv_commentnum = helper.getView(R.id.tv_commentnum);

                // The cast assumes every item in the list is a TaLogEntity. Any other
                // MultiItemEntity with type 1, 3 or 4 would throw ClassCastException here.
                TaLogEntity item1 = (TaLogEntity) item;

                // The data bean is used without a null check. An entity must always carry one.
                TaIndexBean.DataBean dataBean1 = item1.getDataBean();
                String icon1 = dataBean1.getIcon();
                // The number 50 is passed through to the shared round-image loader along with the
                // icon URL.
                GlideUtils.loaderHanldeRoundImage(mContext, icon1, iv_photo_circle, 50);
                String name1 = dataBean1.getName();
                tv_username.setText(name1);

                String time = dataBean1.getTime();
                tv_time.setText(time);

                String title = dataBean1.getTitle();
                tv_title.setText(title);
                String content = dataBean1.getContent();
                tv_info.setText(content);

                String address = dataBean1.getAddress();
                tv_address.setText(address);
                // The view count is a string from the bean and is shown as-is in the hits text
                // view.
                String view = dataBean1.getView();
                tv_hits.setText(view);

                String comment = dataBean1.getComment();
                tv_commentnum.setText(comment);

                break;

            //图集
            case 3:


                // The gallery case binds the same fields as case 1. The only difference is that
                // the image row is shown. Nothing here loads images into that row.
                TableRow tbImageGeller1 = helper.getView(R.id.tb_image_geller);
                tbImageGeller1.setVisibility(View.VISIBLE);
                ImageView iv_photo_circle2 = helper.getView(R.id.iv_photo_circle);
                TextView tv_username2 = helper.getView(R.id.tv_username);
                TextView tv_time2 = helper.getView(R.id.tv_time);
                TextView tv_title2 = helper.getView(R.id.tv_title);
                TextView tv_info2 = helper.getView(R.id.tv_info);
                TextView tv_address2 = helper.getView(R.id.tv_address);
                TextView tv_hits2 = helper.getView(R.id.tv_hits);

                TextView tv_toplike2 = helper.getView(R.id.tv_toplike);
                TextView tv_commentnum2 = helper.getView(R.id.tv_commentnum);


                // The same TaLogEntity cast and data bean access apply, with the same non-null
                // requirement.
                TaLogEntity item2 = (TaLogEntity) item;

                TaIndexBean.DataBean dataBean2 = item2.getDataBean();
                String icon2 = dataBean2.getIcon();
                GlideUtils.loaderHanldeRoundImage(mContext, icon2, iv_photo_circle2, 50);
                String name2 = dataBean2.getName();
                tv_username2.setText(name2);

                String time2 = dataBean2.getTime();
                tv_time2.setText(time2);

                String title2 = dataBean2.getTitle();
                tv_title2.setText(title2);
                String content2 = dataBean2.getContent();
                tv_info2.setText(content2);

                String address2 = dataBean2.getAddress();
                tv_address2.setText(address2);
                String view2 = dataBean2.getView();
                tv_hits2.setText(view2);

                String comment2 = dataBean2.getComment();
                tv_commentnum2.setText(comment2);


                break;

            //视频
            case 4:
                // The video layout has no tv_title or tv_info and no gallery row. The title goes
                // to video_title below, and content is not shown.
                ImageView iv_photo_circle3 = helper.getView(R.id.iv_photo_circle);
                TextView tv_username3 = helper.getView(R.id.tv_username);
                TextView tv_time3 = helper.getView(R.id.tv_time);
                TextView tv_address3 = helper.getView(R.id.tv_address);
                TextView tv_hits3 = helper.getView(R.id.tv_hits);

                TextView tv_toplike3 = helper.getView(R.id.tv_toplike);
                TextView tv_commentnum3 = helper.getView(R.id.tv_commentnum);

                TextView video_title = helper.getView(R.id.video_title);
                // The video thumbnail view is looked up, but no image is loaded into it in this
                // method.
                ImageView video_img = helper.getView(R.id.video_img);

                TaLogEntity item3 = (TaLogEntity) item;

                TaIndexBean.DataBean dataBean3 = item3.getDataBean();
                String icon3 = dataBean3.getIcon();
                GlideUtils.loaderHanldeRoundImage(mContext, icon3, iv_photo_circle3, 50);
                String name3 = dataBean3.getName();
                tv_username3.setText(name3);

                String time3 = dataBean3.getTime();
                tv_time3.setText(time3);


                String address3 = dataBean3.getAddress();
                tv_address3.setText(address3);
                String view1 = dataBean3.getView();
                tv_hits3.setText(view1);

                String comment3 = dataBean3.getComment();
                tv_commentnum3.setText(comment3);

                // The post title becomes the video caption, so the same bean field serves as the
                // heading in all three row types.
                String title3 = dataBean3.getTitle();
                video_title.setText(title3);
                break;
        }

    }


}
