/*
 * Fills one live-room Comment into a chat row: the poster's photo, an optional role badge, the
 * nickname, time and text, then at most one media area. A non-empty video URL shows the video
 * cover. Otherwise the picture list chooses a single large image, a row of two or three
 * thumbnails, or nothing. Images load through the imageLoader and display options from
 * ImageLoaderInterface. Clicks go to listeners passed in by the caller, which read the tags set
 * here.
 */
package com.torvevo.taiwanwang.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Comment;
import com.torvevo.taiwanwang.ui.liveroom.LiveRoomActivity;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.CircleImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LiveRoomViewGuestListHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.icon_live_room_user_photo)
    public CircleImageView ivUserPhoto;
    @ViewInject(R.id.icon_live_room_user_mark)
    public TextView tvUserMark;
    @ViewInject(R.id.tv_live_room_nick)
    public TextView tvUserNick;
    @ViewInject(R.id.tv_live_room_time)
    public TextView tvTime;
    @ViewInject(R.id.tv_live_room_gr_info)
    public TextView tvInfo;
    @ViewInject(R.id.iv_live_room_image)
    public ImageView ivImage;
    @ViewInject(R.id.tr_live_bottem_image)
    public TableRow tRImage;
    @ViewInject(R.id.iv_live_room_image_one)
    public ImageView ivImageOne;
    @ViewInject(R.id.iv_live_room_image_two)
    public ImageView ivImageTwo;
    @ViewInject(R.id.iv_live_room_image_three)
    public ImageView ivImageThree;
    @ViewInject(R.id.iv_live_room_void_play)
    public ImageView ivLiveVoidPlay;
    @ViewInject(R.id.rel_live_bottem_void)
    public RelativeLayout relVoid;
    @ViewInject(R.id.iv_live_room_void_image)
    public ImageView ivLiveVoidImage;

    public LiveRoomViewGuestListHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }


    /**
     * onClickListener handles taps on the photo and gets the member id from the view tag.
     * onClickVoid handles the play button and gets the whole Comment. onClickBigImage supplies a
     * listener for each picture position.
     */
    public void setData(Comment content, View.OnClickListener onClickListener, View.OnClickListener onClickVoid, LiveRoomActivity.OnClickImage onClickBigImage) {
        // The photo is displayed with optionsPhoto, while the media views below use options, so
        // the avatar and content images can be shown with different settings.
        imageLoader.displayImage(content.getMemberImg(), ivUserPhoto, optionsPhoto);
        // When the role name is empty or null the badge is set to GONE, so it takes up no space.
        if (!TextUtils.isEmpty(content.getRoleName())) {
            tvUserMark.setVisibility(View.VISIBLE);
            tvUserMark.setText(content.getRoleName());
        } else {
            tvUserMark.setVisibility(View.GONE);
        }

        tvUserNick.setText(content.getMemberName());
        tvTime.setText(content.getCreateTime());
        tvInfo.setText(content.getText());// 聊天内容
        ivUserPhoto.setTag(content.getMemberId());
        ivUserPhoto.setOnClickListener(onClickListener);

        // 处理图片和视屏
        if (!TextUtils.isEmpty(content.getVideoUrl())) {// 视屏
            // A video takes priority over pictures. When a video URL is present, the thumbnail row
            // and the single image are hidden even if the comment also has pictures.
            relVoid.setVisibility(View.VISIBLE);
            ivLiveVoidPlay.setTag(content);
            ivLiveVoidPlay.setOnClickListener(onClickVoid);
            tRImage.setVisibility(View.GONE);
            ivImage.setVisibility(View.GONE);
            imageLoader.displayImage(content.getVideoUrlpicture(), ivLiveVoidImage, options);
            // setViewRate gets 16 and 9 here and for the single image, and 4 and 3 for the
            // thumbnails.
            ViewUtils.setViewRate(ivLiveVoidImage, 16, 9);
        } else {
            // A null picture list hides the video and image views.
            if (content.getPictureList() != null) {
                // Exactly one picture uses the single large image view instead of the thumbnail
                // row.
                if (content.getPictureList().size() == 1) {
                    tRImage.setVisibility(View.GONE);
                    relVoid.setVisibility(View.GONE);
                    ivImage.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(content.getPictureList().get(0).toString(), ivImage, options);
                    ViewUtils.setViewRate(ivImage, 16, 9);
                } else {
                    tRImage.setVisibility(View.VISIBLE);
                    relVoid.setVisibility(View.GONE);
                    ivImage.setVisibility(View.GONE);
                    // Three or more pictures fill the three thumbnails from indices 0 to 2.
                    // Pictures beyond the third are not shown here, so five pictures show the
                    // first three.
                    if (content.getPictureList().size() >= 3) {
                        ivImageThree.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(content.getPictureList().get(0).toString(), ivImageOne, options);
                        ViewUtils.setViewRate(ivImageOne, 4, 3);
                        imageLoader.displayImage(content.getPictureList().get(1).toString(), ivImageTwo, options);
                        ViewUtils.setViewRate(ivImageTwo, 4, 3);
                        imageLoader.displayImage(content.getPictureList().get(2).toString(), ivImageThree, options);
                        ViewUtils.setViewRate(ivImageThree, 4, 3);
                    } else if (content.getPictureList().size() == 2) {
                        ivImageThree.setVisibility(View.GONE);
                        imageLoader.displayImage(content.getPictureList().get(0).toString(), ivImageOne, options);
                        ViewUtils.setViewRate(ivImageOne, 4, 3);
                        imageLoader.displayImage(content.getPictureList().get(1).toString(), ivImageTwo, options);
                        ViewUtils.setViewRate(ivImageTwo, 4, 3);
                    } else {
                        tRImage.setVisibility(View.GONE);
                    }
                }

                // Each picture view gets the whole list as its tag, hidden views included, so the
                // listener of a tapped view can open the full list at its own position.
                ivImage.setTag(content.getPictureList());
                ivImageOne.setTag(content.getPictureList());
                ivImageTwo.setTag(content.getPictureList());
                ivImageThree.setTag(content.getPictureList());

                // The single large image and the first thumbnail both use index 0. The second and
                // third thumbnails use indices 1 and 2.
                ivImage.setOnClickListener(onClickBigImage.setIndex(0));
                ivImageOne.setOnClickListener(onClickBigImage.setIndex(0));
                ivImageTwo.setOnClickListener(onClickBigImage.setIndex(1));
                ivImageThree.setOnClickListener(onClickBigImage.setIndex(2));
            } else {
                tRImage.setVisibility(View.GONE);
                relVoid.setVisibility(View.GONE);
                ivImage.setVisibility(View.GONE);
            }
        }
    }


}
