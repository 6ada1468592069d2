/*
 * Binds a user's post row: title, time, summary, author, address and counter text, a rounded
 * avatar, and a three-slot image gallery that appears only for image-type content. setData fills
 * everything on each bind. Because RecyclerView reuses holders, the gallery slots are cleared
 * before new loads, so pictures from the previously bound item cannot remain.
 */
package com.torvevo.taiwanwang.ui.youthcom.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.youthcom.bean.YounthContent;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.view.RatioImageView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class YounthUserMyIndexViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.iv_photo_circle)
    private ImageView iv_photo_circle;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_info)
    private TextView tv_info;
    @ViewInject(R.id.tv_username)
    private TextView tv_username;
    @ViewInject(R.id.tv_address)
    private TextView tv_address;
    @ViewInject(R.id.tv_hits)
    private TextView tv_hits;
    @ViewInject(R.id.tv_toplike)
    private TextView tv_toplike;
    @ViewInject(R.id.tv_commentnum)
    private TextView tv_commentnum;
    //底部
    @ViewInject(R.id.tb_bottom_index)
    private TableRow tb_bottom_index;

    @ViewInject(R.id.tb_image_geller)
    private TableRow tb_image_geller;
    //图片
    @ViewInject(R.id.image1)
    private RatioImageView image1;

    @ViewInject(R.id.image2)
    private RatioImageView image2;

    @ViewInject(R.id.image3)
    private RatioImageView image3;

    @ViewInject(R.id.rel_video)
    private TableRow rel_video;

    //视频
    @ViewInject(R.id.video_img)
    private RatioImageView video_img;


    public YounthUserMyIndexViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(YounthContent content, Context mContext) {
        tv_title.setText(content.getTitle());
        tv_time.setText(content.getTime());
        tv_info.setText(content.getSummary());
        tv_username.setText(content.getName());
        tv_address.setText(content.getAddress());
        tv_hits.setText(content.getView());
        tv_toplike.setText(content.getLike());
        tv_commentnum.setText(content.getComment_num());
        int contentType = content.getContentType();
        List<String> imgList = content.getListStr();
        // The avatar is loaded through the rounded loader with 50 as its last argument, for every
        // content type, before the content type is checked.
        GlideUtils.loaderHanldeRoundImage(mContext, content.getIcon(), iv_photo_circle, 50);
        // Only ITEM_TYPE_IMG content shows the gallery. Every other type hides the whole row, so
        // any images still in it stay out of sight.
        if(contentType == YounthContent.ITEM_TYPE_IMG){
            tb_image_geller.setVisibility(View.VISIBLE);
            // Cancelling Glide's pending request and emptying the drawable stops a slow load from
            // an earlier binding from landing in this reused slot after the new content appears.
            Glide.clear(image1);
            image1.setImageDrawable(null);
            Glide.clear(image2);
            image2.setImageDrawable(null);
            Glide.clear(image3);
            image3.setImageDrawable(null);
            // imgList must be non-null here. The loop maps index 0, 1 and 2 onto image1 to image3
            // and ignores index 3 and later. Example: for a list of "a", "", "c", "d", "a" goes
            // into image1, image2 stays blank because its URL is empty, "c" goes into image3, and
            // "d" is dropped.
            if(imgList.size() > 0){
                for(int i =0 ;i<imgList.size();i++){
                    String imgUrl = imgList.get(i);
                    if(!TextUtils.isEmpty(imgUrl)){
                        if(i == 0) {
                            GlideUtils.loaderImage(mContext, imgList.get(0), image1);
                        }else if(i==1){
                            GlideUtils.loaderImage(mContext, imgList.get(1), image2);
                        }else if(i==2){
                            GlideUtils.loaderImage(mContext, imgList.get(2), image3);
                        }
                    }
                }
            }

        }else{
            tb_image_geller.setVisibility(View.GONE);
        }
    }
}
