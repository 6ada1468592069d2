/*
 * Binds a list with two kinds of tile: an add tile, and album tiles showing cover, name, photo
 * count and creation date. Taps are only forwarded to the AlbumsListener. The add tile calls
 * onClickAddAlbumsListener, and an album tile passes its album record to onClickAlbumsListener.
 * The kind of each tile comes from its PhotosEntity item type, so the list must hold entries of
 * type 100 and type 3 for the two layouts to appear.
 */
package com.torvevo.taiwanwang.ui.fabu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.fabu.bean.AlbumIndex;
import com.torvevo.taiwanwang.ui.fabu.listener.AlbumsListener;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.List;

public class PhotosAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private AlbumsListener mAlbumsListener;
    public PhotosAdapter(List<MultiItemEntity> data, AlbumsListener mAlbumsListener) {

        super(data);
        addItemType(PhotosEntity.ITEM_TYPE_ADD_PHOTO, R.layout.item_album_add);
        // Album tiles use the literal type 3, which has no named constant in PhotosEntity, so
        // album entities must be built with 3 to match.
        addItemType(3,R.layout.item_album_albums);
        this.mAlbumsListener = mAlbumsListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Reads the type from the item, the same value the base adapter used to pick the layout,
        // so the branch always matches the views that were inflated.
        int itemType = item.getItemType();
        switch (itemType) {
            case 3:
                ImageView ivAlbums = helper.getView(R.id.iv_albums);
                TextView tvAlbumTitle = helper.getView(R.id.tv_album_title);
                TextView tvAlbumNum = helper.getView(R.id.tv_album_num);
                TextView tvAlbumDate = helper.getView(R.id.tv_album_date);

                PhotosEntity photosEntity = (PhotosEntity) item;
                final AlbumIndex.DataBean dataBean = photosEntity.getmDataBean();
                String cover = dataBean.getCover();
                int nums = dataBean.getNums();
                String name = dataBean.getName();
                String create_at = dataBean.getCreate_at();

                GlideUtils.loaderImage(mContext,cover,ivAlbums);
                tvAlbumTitle.setText(name);
                // The count is shown with the suffix 张, so 12 becomes "12张".
                tvAlbumNum.setText(nums +"张");
                tvAlbumDate.setText(create_at);

                LinearLayout llAlbums = helper.getView(R.id.ll_albums);
                llAlbums.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {

                        mAlbumsListener.onClickAlbumsListener(dataBean);

                    }
                });

                break;
            case PhotosEntity.ITEM_TYPE_ADD_PHOTO:

                RelativeLayout rlAlbumAdd = helper.getView(R.id.rl_album_add);
                rlAlbumAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlbumsListener.onClickAddAlbumsListener();
                    }
                });
                break;
        }

    }
}
