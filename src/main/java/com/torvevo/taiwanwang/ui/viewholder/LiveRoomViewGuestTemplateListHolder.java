/*
 * Binds one live-room speech entry to a RecyclerView row. xUtils injects the views in the
 * constructor, then setData fills the avatar, role badge, name, time, text, like and comment
 * counts, a pinned marker and one media block. The styleType argument picks a color scheme. The
 * media block is a video preview, a single large picture, a row of two or three pictures, or
 * nothing. Clicks go to the caller's listeners, which get the member id, the whole Comment or the
 * picture list through view tags; only the like count calls TopCommentHandler directly and updates
 * its own label.
 */
package com.torvevo.taiwanwang.ui.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Comment;
import com.torvevo.taiwanwang.ui.base.CallbackInterface;
import com.torvevo.taiwanwang.ui.handler.TopCommentHandler;
import com.torvevo.taiwanwang.ui.liveroom.LiveRoomTabTemplateFragment;
import com.torvevo.taiwanwang.ui.liveroom.LiveRoomTemplateActivity;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.CircleImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*
 * @className LiveRoomViewGuestTemplateListHolder.java
 *
 * @description 直播间发言列表ViewHolder
 */
public class LiveRoomViewGuestTemplateListHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    /**
     * Field views are resolved by the injection in the constructor and stay null until it has run.
     */
    @ViewInject(R.id.icon_live_room_user_photo)
    public CircleImageView ivUserPhoto;
    @ViewInject(R.id.tv_live_room_nick)
    public TextView tvUserNick;
    @ViewInject(R.id.tv_live_room_gr_info)
    public TextView tvInfo;
    @ViewInject(R.id.icon_live_room_user_mark)
    public TextView tvUserMark;
    @ViewInject(R.id.tv_live_room_time)
    public TextView tvTime;
    @ViewInject(R.id.iv_set_top)
    public ImageView topImage;
    @ViewInject(R.id.iv_live_room_image)
    public ImageView ivImage;
    @ViewInject(R.id.rel_live_bottem_void)
    public RelativeLayout relVoid;
    @ViewInject(R.id.iv_live_room_void_image)
    public ImageView ivLiveVoidImage;
    @ViewInject(R.id.tr_live_bottem_image)
    public TableRow tRImage;
    @ViewInject(R.id.iv_live_room_void_play)
    public ImageView ivLiveVoidPlay;
    @ViewInject(R.id.iv_live_room_image_one)
    public ImageView ivImageOne;
    @ViewInject(R.id.iv_live_room_image_two)
    public ImageView ivImageTwo;
    @ViewInject(R.id.iv_live_room_image_three)
    public ImageView ivImageThree;
    @ViewInject(R.id.lin_round)
    private LinearLayout lin_round;
    @ViewInject(R.id.zan_num)
    private TextView zan_num;
    @ViewInject(R.id.comment_num)
    private TextView comment_num;

    public LiveRoomViewGuestTemplateListHolder(View inflate) {
        super(inflate);
        // Injection must run before setData, because every field it fills is used there without
        // checks.
        x.view().inject(this, inflate);

    }

    /**
     * A recycled row is rebound by this call, so each media branch sets the visibility of every
     * media container it governs rather than relying on the previous binding.
     */
    public void setData(final Comment content, final int styleType, Context context,
                        View.OnClickListener onClickListener,
                        View.OnClickListener onClickVoid,
                        final LiveRoomTemplateActivity.OnClickImage onClickBigImage,
                        final LiveRoomTabTemplateFragment.CommentListener commentListener) {
        // The avatar uses optionsPhoto from ImageLoaderInterface, while the media images below use
        // options.
        imageLoader.displayImage(content.getMemberImg(), ivUserPhoto, optionsPhoto);

        // The role badge appears only for a non-empty role name; both null and an empty string
        // hide it.
        if (!TextUtils.isEmpty(content.getRoleName())) {
            tvUserMark.setVisibility(View.VISIBLE);
            tvUserMark.setText(content.getRoleName());
        } else {
            tvUserMark.setVisibility(View.GONE);
        }

        Resources resources = context.getResources();
        // Style 1 only recolors the badge. Style 2 also turns the name and avatar border white and
        // greys the text. Style 3 adds a light purple avatar border. Any other styleType leaves
        // all of these colors as they are.
        if (styleType == 1) {
            ViewUtils.setDrawableBgColor(tvUserMark, resources.getColor(R.color.colorPrimary), 2, resources.getColor(R.color.colorPrimary), 4);
        } else if (styleType == 2) {
            tvUserNick.setTextColor(resources.getColor(R.color.white));
            tvInfo.setTextColor(resources.getColor(R.color.base_subtitle_color));
            ivUserPhoto.setBorderColor(resources.getColor(R.color.white));
            ivUserPhoto.setBorderWidth(3);
            ViewUtils.setDrawableBgColor(tvUserMark,
                    resources.getColor(R.color.live_orange), 2,
                    resources.getColor(R.color.live_orange), 20);
        } else if (styleType == 3) {
            ivUserPhoto.setBorderColor(resources.getColor(R.color.live_purple_light));
            ivUserPhoto.setBorderWidth(3);
            ViewUtils.setDrawableBgColor(tvUserMark,
                    resources.getColor(R.color.live_purple), 2,
                    resources.getColor(R.color.live_purple), 6);
        }

        tvUserNick.setText(content.getMemberName());
        tvTime.setText(content.getCreateTime());
        tvInfo.setText(content.getText());

        // The member id travels in the avatar's tag so one shared onClickListener can tell which
        // user was tapped.
        ivUserPhoto.setTag(content.getMemberId());
        ivUserPhoto.setOnClickListener(onClickListener);

        // Counts are concatenated with an empty string to get text, since passing an int straight
        // to setText would be taken as a string resource id.
        zan_num.setText(content.getTopCount() + "");
        comment_num.setText(content.getCommentCount() + "");
        zan_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the speech id is sent, wrapped in a fresh Comment, so the request does not
                // touch the bound content object.
                Comment comment = new Comment();
                comment.setId(content.getSpeechId() + "");
                TopCommentHandler.liveRoomhandleTop(comment, new CallbackInterface() {
                    @Override
                    public void onComplete(boolean flag) {
                        if (flag) {
                            // On success the label shows the bound count plus one; for example, a
                            // bound count of 7 shows 8, while content itself still holds 7.
                            zan_num.setText((content.getTopCount() + 1) + "");
                        }
                    }
                });
            }
        });
        comment_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike onClickBigImage, commentListener is used without a null check, so callers
                // must pass one.
                commentListener.commentListener(content.getSpeechId());
            }
        });
        comment_num.setText(content.getCommentCount() + "");


        // A non-empty video URL wins over any pictures. The preview is shown at 16:9, and the play
        // button carries the whole Comment as its tag for onClickVoid.
        if (!TextUtils.isEmpty(content.getVideoUrl())) {
            relVoid.setVisibility(View.VISIBLE);
            ivLiveVoidPlay.setTag(content);
            ivLiveVoidPlay.setOnClickListener(onClickVoid);

            tRImage.setVisibility(View.GONE);
            ivImage.setVisibility(View.GONE);

            imageLoader.displayImage(content.getVideoUrlpicture(), ivLiveVoidImage, options);
            ViewUtils.setViewRate(ivLiveVoidImage, 16, 9);
        } else if (content.getPictureList() != null) {
            // Worked cases: size 1 gives one 16:9 image; size 2 shows the row with the third slot
            // hidden; size 3 or more shows the first three at 4:3 and ignores the rest.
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
                    // This branch is reached for an empty list, and it hides the row made visible
                    // just above, so nothing is shown.
                    tRImage.setVisibility(View.GONE);
                }
            }

            // Every picture view carries the full list, so the image listener can open any picture
            // from it.
            ivImage.setTag(content.getPictureList());
            ivImageOne.setTag(content.getPictureList());
            ivImageTwo.setTag(content.getPictureList());
            ivImageThree.setTag(content.getPictureList());

            // Each view gets the listener returned by setIndex with its position in the list; the
            // single large image and the first row slot both map to index 0.
            if (onClickBigImage != null) {
                ivImage.setOnClickListener(onClickBigImage.setIndex(0));
                ivImageOne.setOnClickListener(onClickBigImage.setIndex(0));
                ivImageTwo.setOnClickListener(onClickBigImage.setIndex(1));
                ivImageThree.setOnClickListener(onClickBigImage.setIndex(2));
            }
        } else {
            relVoid.setVisibility(View.GONE);
            tRImage.setVisibility(View.GONE);
            ivImage.setVisibility(View.GONE);
        }


        // Status 1 marks a pinned speech. Otherwise the marker is INVISIBLE rather than GONE, so
        // it keeps its layout space.
        if (content.getStickStatus() == 1) {
            topImage.setVisibility(View.VISIBLE);
        } else {
            topImage.setVisibility(View.INVISIBLE);
        }
    }




}
