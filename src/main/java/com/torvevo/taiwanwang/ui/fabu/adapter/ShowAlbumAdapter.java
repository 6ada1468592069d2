/*
 * Display-only adapter that loads the image URL of each ShowAlbumEntity into a single image view.
 * It attaches no listeners.
 */
package com.torvevo.taiwanwang.ui.fabu.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.fabu.bean.ShowAlbum;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.List;

public class ShowAlbumAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public ShowAlbumAdapter(List<MultiItemEntity> data) {
        super(data);
        // Type 2 is the only layout registered, and convert handles only that type, so every
        // entity passed in should report 2.
        addItemType(2, R.layout.item_show_albums);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemType = helper.getItemViewType();
        switch (itemType){

            case 2:

                ImageView ivShowUploadPhoto = helper.getView(R.id.iv_show_upload_photo);
                ShowAlbumEntity item1 = (ShowAlbumEntity) item;
                // The image record is read without a null check, so each entity must carry one.
                ShowAlbum.DataBean.ImgBean imgBean = item1.getImgBean();
                String img = imgBean.getImg();
                GlideUtils.loaderImage(mContext,img,ivShowUploadPhoto);

                break;

        }
    }
}
