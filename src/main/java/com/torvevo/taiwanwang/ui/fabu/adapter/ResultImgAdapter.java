/*
 * Shows a list of image and video files, each with a delete icon. Type 1 entries get an image
 * thumbnail and type 2 entries get a video frame. A tap on the delete icon reports the row's
 * position to the LongLogMomentsListener, through clickImgListener for images and
 * clickVideoListener for videos. The adapter itself changes nothing in its list.
 */
package com.torvevo.taiwanwang.ui.fabu.adapter;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.fabu.listener.LongLogMomentsListener;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.io.File;
import java.util.List;

public class ResultImgAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private LongLogMomentsListener mLongLogMomentsListener;
    public ResultImgAdapter(List<MultiItemEntity> data, LongLogMomentsListener mLongLogMomentsListener) {
        super(data);
        this.mLongLogMomentsListener = mLongLogMomentsListener;
        addItemType(SelectResultEntity.ITEM_TYPE_SELECT_IMG_RESULT, R.layout.item_select_img);
        addItemType(SelectResultEntity.ITEM_TYPE_SELECT_VIDEO_RESULT,R.layout.item_select_video);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        int itemType = helper.getItemViewType();
        switch (itemType){
            case SelectResultEntity.ITEM_TYPE_SELECT_IMG_RESULT:
                ImageView ivImage = helper.getView(R.id.iv_select_image);
                ImageView ivDeleteImg = helper.getView(R.id.iv_delete_img);
                SelectResultEntity item1 = (SelectResultEntity) item;
                GlideUtils.loadFile(mContext,item1.getmFile(),ivImage);
                ivDeleteImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the tap happens, not at bind time, so it stays
                        // correct after earlier rows are removed. It can be
                        // RecyclerView.NO_POSITION (-1) while the row is being removed.
                        mLongLogMomentsListener.clickImgListener(helper.getAdapterPosition());
                    }
                });
                break;
            case SelectResultEntity.ITEM_TYPE_SELECT_VIDEO_RESULT:
                SelectResultEntity item2 = (SelectResultEntity) item;
                File file = item2.getmFile();
                // Decodes a small frame from the video on the UI thread at every bind. The call
                // returns null when no frame can be extracted, and setImageBitmap(null) then
                // leaves the view empty. Video entries need a non-null file because its path is
                // read directly.
                final Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(),
                        MediaStore.Images.Thumbnails.MICRO_KIND);
                ImageView ivVideo = helper.getView(R.id.iv_select_video);
                ImageView ivDeleteVideo = helper.getView(R.id.iv_delete_video);
                ivVideo.setImageBitmap(bitmap);
                ivDeleteVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLongLogMomentsListener.clickVideoListener(helper.getAdapterPosition());
                    }
                });
                break;
        }
    }
}
