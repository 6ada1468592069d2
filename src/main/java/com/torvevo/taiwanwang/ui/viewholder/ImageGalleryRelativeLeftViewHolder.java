/*
 * Fills a gallery card from a Content: a title, three images, an image count, a comment count and
 * a share button. setData fills the views only for a non-null item and stores the context in a
 * field. The inner OnClickShare listener later uses that field to open the share dialog for the
 * Content kept in the button's tag.
 */
package com.torvevo.taiwanwang.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ImageGalleryRelativeLeftViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    /**
     * Set only by setData and read by OnClickShare. It stays null until setData has run with a
     * non-null item.
     */
    private Context context;
    @ViewInject(R.id.gallery_item_title)
    private TextView title;
    @ViewInject(R.id.image_top)
    private ImageView image1;
    @ViewInject(R.id.image_bottem)
    private ImageView image2;
    @ViewInject(R.id.image)
    private ImageView image3;
    @ViewInject(R.id.gallery_share)
    private ImageView ivShare;
    @ViewInject(R.id.gallery_image_total)
    private TextView tvImageNum;
    @ViewInject(R.id.gallery_comment_total)
    private TextView tvCommenNum;

    public ImageGalleryRelativeLeftViewHolder(View view) {
        super(view);
        x.view().inject(this, view);
    }

    public void setData(Content content, Context mcontext) {
        if (content != null) {
            context = mcontext;
            title.setText(content.getTitle());
            // Picture indices 0, 1 and 2 go to the top, bottom and third image views in that
            // order. The right-hand holder assigns them differently.
            GlideUtils.loaderImage(context, content.getImgUrl(0), image1);
            GlideUtils.loaderImage(context, content.getImgUrl(1), image2);
            GlideUtils.loaderImage(context, content.getImgUrl(2), image3);
            // The count gets the suffix 图 appended, so a count of 5 shows as "5图".
            tvImageNum.setText(content.getImgCount() + "图");
            ViewUtils.setDrawableThemeColor(context, tvImageNum, 0, 22);
            tvCommenNum.setText(content.getCommentCount() + "");
            ivShare.setTag(content);
            // A new OnClickShare is made on each bind. It reads the Content from the tag and keeps
            // no item of its own.
            ivShare.setOnClickListener(new OnClickShare());
        }

    }

    private class OnClickShare implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag read here is the Content stored by the most recent non-null setData on this
            // holder.
            Content content = (Content) v.getTag();
            if (content != null) {
                OpenHandler.openShareDialog(context, content, 0);
            } else {
                ToastUtils.showToast("分享暂无分享");
            }
        }
    }
}
