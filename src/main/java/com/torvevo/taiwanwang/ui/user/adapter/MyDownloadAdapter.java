/*
 * Binds downloaded items to a multi-type list, where view type 3 shows an audio row with a name
 * and a picture loaded through GlideUtils. Each item given as type 3 must be a MyDownloadEntity,
 * because convert casts it before reading its DownloadInfo.
 */
package com.torvevo.taiwanwang.ui.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.download.DownloadInfo;
import com.torvevo.taiwanwang.utils.GlideUtils;

import java.util.List;

public class MyDownloadAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    public MyDownloadAdapter(List<MultiItemEntity> data) {
        super(data);
        // Only type 3 is registered, so convert handles no other type.
        addItemType(3, R.layout.item_my_download_audio);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 3:
                // The cast assumes that every type-3 entity is a MyDownloadEntity.
                MyDownloadEntity myDownloadEntity = (MyDownloadEntity) item;
                DownloadInfo downloadInfo = myDownloadEntity.getDownloadInfo();
                TextView tv_audio_name = helper.getView(R.id.tv_audio_name);
                ImageView myPic = helper.getView(R.id.iv_my_pic);
                tv_audio_name.setText(downloadInfo.getName());
                GlideUtils.loaderImage(mContext, downloadInfo.getpImgUrl(), myPic);
                break;
        }
    }


}
