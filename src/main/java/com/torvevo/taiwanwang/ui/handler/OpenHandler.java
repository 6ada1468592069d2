/*
 * Static helpers that turn a tapped item, id or flag into the right screen, dialog or playback
 * call. Most methods build an Intent with the item's id and count id as extras and start the
 * activity at once. For video, special, audio, live room and activity items the screen is picked
 * later: a detail-page template is fetched, its style is mapped to a theme number, and that number
 * chooses between sibling activities. Ads are also fetched before anything opens, and comment,
 * store and lottery paths first check the logged-in User. Playback helpers fill the shared music
 * list before starting the service.
 */
package com.torvevo.taiwanwang.ui.handler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Ad;
import com.torvevo.taiwanwang.bean.ApplyFormListItem;
import com.torvevo.taiwanwang.bean.Channel;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Segment;
import com.torvevo.taiwanwang.bean.Shareable;
import com.torvevo.taiwanwang.bean.Stream;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.cisapi.CisApi;
import com.torvevo.taiwanwang.listener.CallBack;
import com.torvevo.taiwanwang.styletype.StyleType;
import com.torvevo.taiwanwang.styletype.TemplateStyle;
import com.torvevo.taiwanwang.ui.attention.ColunmGridListActivity;
import com.torvevo.taiwanwang.ui.attention.NewsColunmListActivity;
import com.torvevo.taiwanwang.ui.audio.AudioDetailActivity;
import com.torvevo.taiwanwang.ui.audio.AudioDetailVerticalActivity;
import com.torvevo.taiwanwang.ui.baoliao.activity.BaoliaoDetailActivity;
import com.torvevo.taiwanwang.ui.baoliao.activity.BaoliaoHomeActivity;
import com.torvevo.taiwanwang.ui.baoliao.bean.BaoliaoContent;
import com.torvevo.taiwanwang.ui.capture.activity.CaptureActivity;
import com.torvevo.taiwanwang.ui.comment.CommentActivity;
import com.torvevo.taiwanwang.ui.comment.CommentEditTextActivity;
import com.torvevo.taiwanwang.ui.comment.CommentPublishDialog;
import com.torvevo.taiwanwang.ui.comment.HtmlCommentActivity;
import com.torvevo.taiwanwang.ui.composite.MultipleColumnListActivity;
import com.torvevo.taiwanwang.ui.composite.MultipleContentListActivity;
import com.torvevo.taiwanwang.ui.dialog.BindPhoneDialog;
import com.torvevo.taiwanwang.ui.dialog.ObtainRaffleDialog;
import com.torvevo.taiwanwang.ui.download.DownInfoBean;
import com.torvevo.taiwanwang.ui.flashsale.FlashSaleAvtivity;
import com.torvevo.taiwanwang.ui.flashsale.FlashSaleDetailActivity;
import com.torvevo.taiwanwang.ui.flashsale.FlashSaleStoreDetailActivity;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.taiwanwang.ui.gallery.activity.GalleryDetailActivity;
import com.torvevo.taiwanwang.ui.gallery.activity.ImagesActivity;
import com.torvevo.taiwanwang.ui.huodong.HuodongBlueModelDetailActivity;
import com.torvevo.taiwanwang.ui.huodong.HuodongDetailActivity;
import com.torvevo.taiwanwang.ui.huodong.HuodongDetailRocketActivity;
import com.torvevo.taiwanwang.ui.huodong.HuodongJoinItemDetailActivity;
import com.torvevo.taiwanwang.ui.integral.activity.IntegralMainActivity;
import com.torvevo.taiwanwang.ui.liveroom.LiveRoomActivity;
import com.torvevo.taiwanwang.ui.liveroom.LiveRoomTemplateActivity;
import com.torvevo.taiwanwang.ui.news.NewsListNewsActivity;
import com.torvevo.taiwanwang.ui.news.ViewPagerNewsActivity;
import com.torvevo.taiwanwang.ui.o2o.EcBusinessHomeActivity;
import com.torvevo.taiwanwang.ui.o2o.activity.StoreOrderDetailActivity;
import com.torvevo.taiwanwang.ui.o2o.activity.EcBusinessDetailActivity;
import com.torvevo.taiwanwang.ui.o2o.activity.TuanDetailActivity;
import com.torvevo.taiwanwang.ui.player.VideoAutoPlayActivity;
import com.torvevo.taiwanwang.ui.player.VideoPlayerActivity;
import com.torvevo.taiwanwang.ui.playermusic.bean.Music;
import com.torvevo.taiwanwang.ui.playermusic.manager.DataCenterManager;
import com.torvevo.taiwanwang.ui.playermusic.manager.MusicListManager;
import com.torvevo.taiwanwang.ui.playermusic.service.MusicService;
import com.torvevo.taiwanwang.ui.playermusic.service.SingleService;
import com.torvevo.taiwanwang.ui.recruitment.PrivacySettingsActivity;
import com.torvevo.taiwanwang.ui.recruitment.RecruitColloctActivity;
import com.torvevo.taiwanwang.ui.recruitment.RecruitDetailActivity;
import com.torvevo.taiwanwang.ui.recruitment.RecruitMyDeliverActivity;
import com.torvevo.taiwanwang.ui.recruitment.RecruitmentResumeActivity;
import com.torvevo.taiwanwang.ui.recruitment.SysMessagesDetailActivity;
import com.torvevo.taiwanwang.ui.recruitment.bean.Recruitment;
import com.torvevo.taiwanwang.ui.recruitment.company.CompanyResumeDetailActivity;
import com.torvevo.taiwanwang.ui.recruitment.company.ESWorkplaceActivity;
import com.torvevo.taiwanwang.ui.recruitment.company.dialog.ChooseLoginDialog;
import com.torvevo.taiwanwang.ui.recruitment.company.dialog.PosOfflineStateDialog;
import com.torvevo.taiwanwang.ui.recruitment.company.dialog.SubOfferDialog;
import com.torvevo.taiwanwang.ui.recruitment.company.dialog.SubSentMianShiDialog;
import com.torvevo.taiwanwang.ui.recruitment.fragment.RecruitChangeBroweDialog;
import com.torvevo.taiwanwang.ui.recruitment.fragment.RecruitMenuDialogFragment;
import com.torvevo.taiwanwang.ui.setting.TextSizeSetupDialog;
import com.torvevo.taiwanwang.ui.shake.ShakeActivity;
import com.torvevo.taiwanwang.ui.shake.ShakeListActivity;
import com.torvevo.taiwanwang.ui.shake.WebShakeActivity;
import com.torvevo.taiwanwang.ui.share.ShareActivity;
import com.torvevo.taiwanwang.ui.special.SpecialActivity;
import com.torvevo.taiwanwang.ui.special.SpecialTabActivity;
import com.torvevo.taiwanwang.ui.survey.SurveyDetailActivity;
import com.torvevo.taiwanwang.ui.survey.SurveyListActivity;
import com.torvevo.taiwanwang.ui.television.activity.TVDetailActivity;
import com.torvevo.taiwanwang.ui.user.UserHuodongActivity;
import com.torvevo.taiwanwang.ui.user.UserLoginActivity;
import com.torvevo.taiwanwang.ui.video.activity.VideoDetailActivity;
import com.torvevo.taiwanwang.ui.video.activity.VideoDetailUpDownActivity;
import com.torvevo.taiwanwang.ui.video.activity.VideoTransActivity;
import com.torvevo.taiwanwang.ui.vote.VoteDetailActivity;
import com.torvevo.taiwanwang.ui.vote.VoteListActivity;
import com.torvevo.taiwanwang.ui.web.WebActivity;
import com.torvevo.taiwanwang.ui.web.WebBoxActivity;
import com.torvevo.taiwanwang.ui.web.WebLinkActivity;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.L;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.youzan.sdk.Callback;
import com.youzan.sdk.YouzanSDK;
import com.youzan.sdk.YouzanUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state: every member is static, so callers pass the Context and the data each time, and
 * results arrive only through the activities and dialogs that get started.
 */
public class OpenHandler {

    /**
     * Log tag used by the L.i calls in openContent, openWebBox, openWebLink and openWeb.
     */
    public static final String TAG = OpenHandler.class.getSimpleName();

    /**
     * Main entry for opening a content item: its type picks either a direct opener or the template
     * lookup, whose callback then picks the screen. A null context or content returns before
     * anything is logged, opened or recorded.
     */
    public static void openContent(final Context context, final Content content) {
        if (context == null || content == null)
            return;

        // Logs the type label and id before dispatch, so the log shows which item was tapped even
        // when the screen opens later or never opens.
        L.i(TAG, "openContent " + content.getType().label() + " id:" + content.getId());

        // NEWS, GALLERY, VOTE, AD, SURVEY, EXPLICIKLINK and LOTTERY open directly; VIDEO, SPECIAL,
        // AUDIO, LIVEROOM and ACTIVITY go through getDetailPageTemplate, so their activity starts
        // only after that network call returns.
        if (content.getType() == Content.Type.NEWS) {
            openNewsDetailActivity(context, content);
        } else if (content.getType() == Content.Type.GALLERY) {
            openGalleryActivity(context, content);
        } else if (content.getType() == Content.Type.VIDEO) {
            getDetailPageTemplate(context, content);
        } else if (content.getType() == Content.Type.SPECIAL) {
            getDetailPageTemplate(context, content);
        } else if (content.getType() == Content.Type.VOTE) {
            openVoteDetailActivity(context, content.getId(),
                    content.getCountID());
        } else if (content.getType() == Content.Type.AD) {
            openAd(context, content.getId());
        } else if (content.getType() == Content.Type.SURVEY) {
            openSurveyDetailActivity(context, content);
        } else if (content.getType() == Content.Type.AUDIO) {
            getDetailPageTemplate(context, content);
        } else if (content.getType() == Content.Type.EXPLICIKLINK) {
            // A fromFlag of 0 makes openWebLink send the item's content id, not its id, as the
            // link extra.
            openWebLink(context, content, 0);
        } else if (content.getType() == Content.Type.LIVEROOM) {
            getDetailPageTemplate(context, content);
        } else if (content.getType() == Content.Type.ACTIVITY) {
            getDetailPageTemplate(context, content);
        } else if (content.getType() == Content.Type.LOTTERY) {
            openByIdShakeActivity(context, content);
        } else {
            // Any other type only shows a toast naming the type label and id; nothing opens.
            ToastUtils.showToast("暂不支持打开["
                    + content.getType().label() + "]类型 id:" + content.getId());
        }
        //添加播放数据
        Api.addPlayDataByContent(content.getRealId(),content.getContentType());
    }

    /**
     * Same dispatch as openContent except VIDEO, which goes through getVideoDetailPageTemplate so
     * the detail screen also receives the surrounding list and the tapped position for moving
     * between videos.
     */
    public static void openVideoContent(final Context context, final Content content, List<Content> contentList,int postion) {
        if (context == null || content == null)
            return;

        L.i(TAG, "openContent " + content.getType().label() + " id:" + content.getId());

        if (content.getType() == Content.Type.NEWS) {
            openNewsDetailActivity(context, content);
        } else if (content.getType() == Content.Type.GALLERY) {
            openGalleryActivity(context, content);
        } else if (content.getType() == Content.Type.VIDEO) {
            // The list and position are passed on unchanged; openVideoDetailPositionActivity puts
            // them in the Intent only if the template call succeeds with a style.
            getVideoDetailPageTemplate(context, content,contentList,postion);
        } else if (content.getType() == Content.Type.SPECIAL) {
            getDetailPageTemplate(context, content);
        } else if (content.getType() == Content.Type.VOTE) {
            openVoteDetailActivity(context, content.getId(),
                    content.getCountID());
        } else if (content.getType() == Content.Type.AD) {
            openAd(context, content.getId());
        } else if (content.getType() == Content.Type.SURVEY) {
            openSurveyDetailActivity(context, content);
        } else if (content.getType() == Content.Type.AUDIO) {
            getDetailPageTemplate(context, content);
        } else if (content.getType() == Content.Type.EXPLICIKLINK) {
            openWebLink(context, content, 0);
        } else if (content.getType() == Content.Type.LIVEROOM) {
            getDetailPageTemplate(context, content);
        } else if (content.getType() == Content.Type.ACTIVITY) {
            getDetailPageTemplate(context, content);
        } else if (content.getType() == Content.Type.LOTTERY) {
            openByIdShakeActivity(context, content);
        } else {
            ToastUtils.showToast("暂不支持打开["
                    + content.getType().label() + "]类型 id:" + content.getId());
        }
        //添加播放数据
        Api.addPlayDataByContent(content.getRealId(),content.getContentType());
    }


    /**
     * Push items skip the type dispatch entirely: every non-null item goes to VideoTransActivity,
     * which gets the whole Content as an extra.
     */
    public static void openPushContent(final Context context, final Content content) {
        if (context == null || content == null)
            return;

        openVideoTrans(context, content);
    }

    /**
     * Passes the whole Content, not just its id, so the news pager gets everything the list
     * already held.
     */
    private static void openNewsDetailActivity(final Context context, final Content content) {
        Intent intent = new Intent(context, ViewPagerNewsActivity.class);
        intent.putExtra("content", content);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * theme_style 2 selects the tabbed special screen; every other value, including the 0 used by
     * openDefaultDetail, selects the plain one.
     */
    private static void openSpecialActivity(Context context, int specialId, int theme_style) {

        Intent intent;
        // Example: a template style that StyleType maps to 2 opens SpecialTabActivity, while a
        // failed template fetch falls back to theme 0 and opens SpecialActivity.
        if(theme_style == 2){
           intent= new Intent(context, SpecialTabActivity.class);
        }else{
            intent = new Intent(context, SpecialActivity.class);
        }

        intent.putExtra("specialId", specialId);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity Context; Android throws on
        // startActivity from such a context without it. Methods here that leave the flag out need
        // an Activity context from the caller.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Asks the server which detail template applies to this content type, then opens the matching
     * themed screen from the callback; the method itself returns before anything opens.
     */
    public static void getDetailPageTemplate(final Context context, final Content content) {
        if(null==content){
            return;
        }
        // The type is captured as a final local so the anonymous callback can read it after this
        // method has returned.
        final Content.Type type = content.getType();
        Api.getDetailPageTemplate(type.value(), new CallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The raw response is parsed into a TemplateStyle; only its style string decides
                // what happens next.
                TemplateStyle templateStyle = JsonParser.getTemplateTheme(result);
                // A non-empty style is turned into a theme number; an empty one means no template
                // is set, so the default screens with theme 0 are used instead.
                if (!TextUtils.isEmpty(templateStyle.getStyle())) {
                    int theme_style = StyleType.typeTheme(templateStyle.getStyle());
                    // The LOTTERY/VOTE, NEWS/GALLERY and AD branches are empty, so for those types
                    // a successful response opens nothing; openContent already sends them to
                    // direct openers and never here.
                    if(type == Content.Type.ACTIVITY){
                        openHuodongDetailActivity(context, content, theme_style);
                    }else if (type == Content.Type.LOTTERY || type == Content.Type.VOTE) {
                    } else if (type == Content.Type.LIVEROOM) {
                        openLiveRoomActivity(context, content, theme_style);
                    } else if (type == Content.Type.NEWS || type == Content.Type.GALLERY) {
                    } else if (type == Content.Type.SPECIAL) {
                        openSpecialActivity(context, content.getId(), theme_style);
                    } else if (type == Content.Type.AD) {
                    } else if (type == Content.Type.VIDEO) {
                        openVideoDetailActivity(context, content, theme_style);
                    } else if (type == Content.Type.AUDIO) {
                        openAudioDetailActivity(context, content, theme_style);
                    }

                } else {
                    // Empty style: same screens as the error path, each opened with theme 0.
                    openDefaultDetail(context, content);
                }

            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A failed fetch still opens something, using theme 0, so a network error does not
                // leave a VIDEO, AUDIO, SPECIAL, LIVEROOM or ACTIVITY tap without a response.
                openDefaultDetail(context, content);
            }

        });

    }

   /**
    * Twin of getDetailPageTemplate whose only difference is the VIDEO branch, which carries the
    * list and position on to the detail screen.
    */
   public static void getVideoDetailPageTemplate(final Context context, final Content content, final List<Content> contentList,final int postion) {
        if(null==content){
            return;
        }
        final Content.Type type = content.getType();
        Api.getDetailPageTemplate(type.value(), new CallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                TemplateStyle templateStyle = JsonParser.getTemplateTheme(result);
                if (!TextUtils.isEmpty(templateStyle.getStyle())) {
                    int theme_style = StyleType.typeTheme(templateStyle.getStyle());
                    if(type == Content.Type.ACTIVITY){
                        openHuodongDetailActivity(context, content, theme_style);
                    }else if (type == Content.Type.LOTTERY || type == Content.Type.VOTE) {
                    } else if (type == Content.Type.LIVEROOM) {
                        openLiveRoomActivity(context, content, theme_style);
                    } else if (type == Content.Type.NEWS || type == Content.Type.GALLERY) {
                    } else if (type == Content.Type.SPECIAL) {
                        openSpecialActivity(context, content.getId(), theme_style);
                    } else if (type == Content.Type.AD) {
                    } else if (type == Content.Type.VIDEO) {
                        // Only this branch uses contentList and postion; every other type opens
                        // exactly as in getDetailPageTemplate.
                        openVideoDetailPositionActivity(context, content, theme_style,contentList,postion);
                    } else if (type == Content.Type.AUDIO) {
                        openAudioDetailActivity(context, content, theme_style);
                    }

                } else {
                    // The fallback path opens the video with openVideoDetailActivity through
                    // openDefaultDetail, so list and position are dropped when there is no style
                    // or the fetch fails.
                    openDefaultDetail(context, content);
                }

            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                openDefaultDetail(context, content);
            }

        });

    }



    /**
     * Opens each templated type with theme 0, the fallback when no template style is known. NEWS
     * has an empty branch, and types not listed, such as GALLERY, VOTE or AD, fall through and
     * open nothing.
     */
    public static void openDefaultDetail(Context context, Content content) {
        Content.Type type = content.getType();
        if (type == Content.Type.LIVEROOM) {
            openLiveRoomActivity(context, content, 0);
        } else if (type == Content.Type.SPECIAL) {
            openSpecialActivity(context, content.getId(), 0);
        } else if (type == Content.Type.VIDEO) {
            openVideoDetailActivity(context, content, 0);
        } else if (type == Content.Type.NEWS) {
        } else if (type == Content.Type.AUDIO) {
            openAudioDetailActivity(context, content, 0);
        } else if (type == Content.Type.ACTIVITY) {
            openHuodongDetailActivity(context, content, 0);

        }
    }

    /**
     * Used by openPushContent; unlike the detail openers it passes the whole Content object.
     */
    public static void openVideoTrans(Context context, Content content) {
        Intent intent = new Intent(context, VideoTransActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    /**
     * theme_style 1 selects the up-down video layout and every other value the standard one; both
     * receive the same three extras.
     */
    public static void openVideoDetailActivity(final Context context, Content content, int theme_style) {
        Intent intent;
        if(theme_style==1){
            intent=new Intent(context, VideoDetailUpDownActivity.class);
        }else{
            intent = new Intent(context, VideoDetailActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id",content.getId());
        intent.putExtra("countID",content.getCountID());
        // is_special_content goes with every video, audio and gallery detail so the receiving
        // screen knows whether the item came from inside a special.
        intent.putExtra("is_special_content", content.isSpecialContent());
        context.startActivity(intent);
    }

    /**
     * Same activity choice and extras as openVideoDetailActivity, plus the list the user was
     * browsing and the index of the tapped item.
     */
    public static void openVideoDetailPositionActivity(final Context context, Content content, int theme_style,List<Content> contentList,int position) {
        Intent intent;
        if(theme_style==1){
            intent=new Intent(context, VideoDetailUpDownActivity.class);
        }else{
            intent = new Intent(context, VideoDetailActivity.class);
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id",content.getId());
        intent.putExtra("countID",content.getCountID());
        intent.putExtra("is_special_content", content.isSpecialContent());
        Bundle bundle = new Bundle();
        // The cast throws ClassCastException unless the list's concrete class is Serializable; an
        // ArrayList passes. The list is added through a Bundle under extra_video_current_list.
        bundle.putSerializable("extra_video_current_list", (Serializable) contentList);
        intent.putExtras(bundle);
        // The position is put as a separate extra, after the bundle has been merged in by
        // putExtras.
        intent.putExtra("extra_video_current_position", position);
        context.startActivity(intent);
    }

    /**
     * theme_style 1 selects the vertical audio layout; 0 and any other value select the standard
     * audio screen.
     */
    public static void openAudioDetailActivity(Context context, Content content, int theme_style) {
        Intent intent;
        if(theme_style==1){
            intent=new Intent(context, AudioDetailVerticalActivity.class);
        }else{
            intent = new Intent(context, AudioDetailActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id",content.getId());
        intent.putExtra("countID",content.getCountID());
        intent.putExtra("is_special_content", content.isSpecialContent());
        context.startActivity(intent);
    }

    /**
     * Passes both the channel id and the Channel itself, so the TV screen can read either.
     */
    public static void openLiveDetailActivity(Context context, Channel channel) {
        Intent intent = new Intent(context, TVDetailActivity.class);
        intent.putExtra("channel_id", channel.getChannel_id());
        intent.putExtra("channel", channel);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Here theme 0 chooses the plain live room and any other value the template room; theme_style
     * is also passed on so the template room can style itself from it.
     */
    public static void openLiveRoomActivity(Context context, Content content, int theme_style) {
        Intent intent;
        if (theme_style == 0) {
            intent = new Intent(context, LiveRoomActivity.class);
        } else {
            intent = new Intent(context, LiveRoomTemplateActivity.class);
        }
        intent.putExtra("roomId", content.getId());
        intent.putExtra("countID", content.getCountID());
        intent.putExtra("title", content.getTitle());
        intent.putExtra("theme_style", theme_style);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }


    /**
     * The gallery screen reads the id under contentId, not id as the video and audio screens do.
     */
    private static void openGalleryActivity(Context context, Content content) {
        Intent intent = new Intent(context, GalleryDetailActivity.class);
        intent.putExtra("contentId", content.getId());
        intent.putExtra("countID", content.getCountID());
        intent.putExtra("is_special_content", content.isSpecialContent());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);


    }

    /**
     * Maps a fixed entry number to a list or home screen; numbers 1 to 9 are handled. A null cId
     * throws NullPointerException when unboxed for the comparison, so callers must pass a value.
     */
    public static void openFindItemActivity(Context context, Integer cId) {
        // Zero and any number outside 1 to 9 do nothing.
        if (cId != 0) {
            switch (cId) {
                case 1:

                    // Cases 1, 4, 7, 8 and 9 start without FLAG_ACTIVITY_NEW_TASK, so those need
                    // an Activity context; cases 2 and 3 set it.
                    Intent intentec = new Intent(context, EcBusinessHomeActivity.class);
                    context.startActivity(intentec);
                    break;
                case 2:
                    Intent intent2 = new Intent(context, UserHuodongActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.putExtra("openFrom", 2);
                    context.startActivity(intent2);
                    break;
                case 3:// 摇奖
                    Intent intent = new Intent(context, ShakeListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
                case 4:// 积分为4
                    Intent integral = new Intent(context, IntegralMainActivity.class);
                    context.startActivity(integral);
                    break;
                // Entries 5 and 6 share one branch that only shows a coming-soon toast.
                case 5:
                case 6:
                    ToastUtils.showToast("敬请期待");
                    break;
                case 7://全城热抢
                    Intent intentfalshsale=new Intent(context, FlashSaleAvtivity.class);
                    context.startActivity(intentfalshsale);
                    break;
                case 8:
                    Intent intentVote = new Intent(context, VoteListActivity.class);
                    context.startActivity(intentVote);
                    break;
                case 9:
                    // 问卷列表
                    Intent intentSurver = new Intent(context, SurveyListActivity.class);
                    context.startActivity(intentSurver);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens the full-screen image viewer; a null or empty list opens nothing.
     */
    public static void openImagesActivity(Context context, ArrayList<String> imgs, int position) {
        if (imgs != null && imgs.size() != 0) {
            // An index past the end is reset to the first image. Example: 3 URLs with position 5
            // gives 5 >= 3, so the viewer opens at 0; position 2 is kept as is.
            if (position >= imgs.size()) {
                position = 0;
            }
            Intent intent = new Intent(context, ImagesActivity.class);
            intent.putExtra("img_urls_array", imgs);
            intent.putExtra("current_img_position", position);
            context.startActivity(intent);
        }
    }

    /**
     * Opens a lottery item, but only for a logged-in user; a null content does nothing.
     */
    public static void openByIdShakeActivity(Context context, Content content) {
        if (content != null) {
            if (User.isAlreadyLogined()) {
                int raffleForm = content.getRaffleForm();
                // A raffle form equal to RAFFlEFORM_YAOYAO, or 0 when none is set, opens the
                // native shake screen; every other form opens the web shake screen, which also
                // gets the form number.
                if (raffleForm == Content.RAFFlEFORM_YAOYAO
                        || raffleForm == 0) {//原生
                    Intent intent = new Intent(context, ShakeActivity.class);
                    intent.putExtra("id", content.getId());
                    intent.putExtra("title", content.getTitle());
                    intent.putExtra("countID", content.getCountID());
                    intent.putExtra("detail", content.getDetails());
                    // The extra key is spelled lotteyr_type in both branches; the receiving
                    // screens must read that exact key.
                    intent.putExtra("lotteyr_type", content.getLottery_type());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, WebShakeActivity.class);
                    intent.putExtra("id", content.getId());
                    intent.putExtra("countID", content.getCountID());
                    intent.putExtra("raffleform", raffleForm);
                    intent.putExtra("lotteyr_type", content.getLottery_type());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else {
                // Not logged in: a toast asks the user to log in and the login screen opens
                // instead of the lottery.
                ToastUtils.showToast("请先登录");
                Intent intent = new Intent(context, UserLoginActivity.class);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Opens the HTML comment list for a content item; a null content opens nothing.
     */
    public static void openCommentActivity(Context context, Content content) {
        if (null != content) {
            Intent intent = new Intent(context, HtmlCommentActivity.class);
            intent.putExtra("content", content);
            context.startActivity(intent);
        }
    }

    /**
     * Reuses the general comment list in baoliao mode, marked by the isBaoliao flag and keyed by
     * the baoliao id rather than by a Content.
     */
    public static void openBaoliaoCommentActivity(Context context, int baoliao_id) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("isBaoliao", true);
        intent.putExtra("baoliao_id", baoliao_id);
        context.startActivity(intent);
    }

    /**
     * openUserVoteZan gates publishing: the editor opens only for a logged-in user with a bound
     * phone; otherwise login or the bind-phone dialog is shown instead.
     */
    public static void openCommentPublish(Context context, Content content, boolean isSupportEmojo) {
        if(openUserVoteZan(context)) {
            Intent intent = new Intent(context, CommentEditTextActivity.class);
            intent.putExtra("content", content);
            intent.putExtra("emojo", isSupportEmojo);
            context.startActivity(intent);
        }
    }

    /**
     * Reply variant: adds the parent comment id, a type and a guest speech id, and sets
     * isAddComment to true so the editor is told it is adding to an existing comment.
     */
    public static void openCommentPublish(Context context, Content content, String parentId,
                                          int type, int guestSpeechId) {
        if(openUserVoteZan(context)) {
            Intent intent = new Intent(context, CommentEditTextActivity.class);
            intent.putExtra("content", content);
            intent.putExtra("parentId", parentId);
            intent.putExtra("type", type);
            intent.putExtra("guestSpeechId", guestSpeechId);
            intent.putExtra("isAddComment", true);
            context.startActivity(intent);
        }

    }

    /**
     * Baoliao and TV comments are written in the CommentPublishDialog instead of the editor
     * activity, behind the same login and phone gate.
     */
    public static void openBaoCommentPublish(Context context, int baoliao_Id) {
        if(openUserVoteZan(context)) {
            CommentPublishDialog editDialog = new CommentPublishDialog(context);
            editDialog.setBaoliao_id(baoliao_Id);
            editDialog.setBaoliao();
            editDialog.show();
        }
    }

    public static void openTVCommentPublish(Context context, Channel channel) {
        if(openUserVoteZan(context)) {
            CommentPublishDialog editDialog = new CommentPublishDialog(context);
            editDialog.setChannel(channel);
            // The channel is set first, then the dialog is switched to channel mode before show().
            editDialog.setIsChanel(true);
            editDialog.show();
        }
    }

    /**
     * Raffle prompt with only a positive-button listener; no close listener is set.
     */
    public static void openObtainRaffleDialog(Context context, ObtainRaffleDialog.OnClickPositiveListener onClickPositiveListener) {
        ObtainRaffleDialog obtainRaffleDialog = new ObtainRaffleDialog(context);
        obtainRaffleDialog.setOnClickPositiveListener(onClickPositiveListener);
        obtainRaffleDialog.show();
    }


    /**
     * Same dialog with a close listener as well; both listeners are set before show().
     */
    public static void openObtainRaffleDialog(Context context, ObtainRaffleDialog.OnClickPositiveListener onClickPositiveListener, ObtainRaffleDialog.OnClickCloseListener onClickCloseListener) {
        ObtainRaffleDialog obtainRaffleDialog = new ObtainRaffleDialog(context);
        obtainRaffleDialog.setOnClickCloseListener(onClickCloseListener);
        obtainRaffleDialog.setOnClickPositiveListener(onClickPositiveListener);
        obtainRaffleDialog.show();
    }

    /**
     * Sign-up variant that also sets a message and a cancel listener, so back-press or outside-tap
     * cancellation reaches the caller through that listener.
     */
    public static void openObtainRaffleDialogFromHuodongSignup(Context context, String message, DialogInterface.OnCancelListener cancelListener, ObtainRaffleDialog.OnClickPositiveListener onClickPositiveListener, ObtainRaffleDialog.OnClickCloseListener onClickCloseListener) {
        ObtainRaffleDialog obtainRaffleDialog = new ObtainRaffleDialog(context);
        obtainRaffleDialog.setOnClickPositiveListener(onClickPositiveListener);
        obtainRaffleDialog.setOnClickCloseListener(onClickCloseListener);
        obtainRaffleDialog.setOnCancelListener(cancelListener);
        obtainRaffleDialog.setMessage(message);
        obtainRaffleDialog.show();
    }

    /**
     * Three vote openers share VoteDetailActivity; this one sends the count id, the next two send
     * a raffle id instead.
     */
    public static void openVoteDetailActivity(Context context, int id, int countID) {
        Intent intent = new Intent(context, VoteDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("countID", countID);
        context.startActivity(intent);
    }

    public static void openBindVoteDetailActivity(Context context, int id, int raffleId) {
        Intent intent = new Intent(context, VoteDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("raffleId", raffleId);
        context.startActivity(intent);
    }

    /**
     * Same as openBindVoteDetailActivity plus isFromHD set to true.
     */
    public static void openVoteDetailActivityFromHuodong(Context context, int id, int raffleId) {
        Intent intent = new Intent(context, VoteDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("raffleId", raffleId);
        intent.putExtra("isFromHD", true);
        context.startActivity(intent);
    }

    /**
     * Id 0 means there is no ad, so nothing is requested.
     */
    public static void openAd(Context context, int adId) {
        if (adId == 0) {
            return;
        }
        loadData(adId, context);
    }


    /**
     * Fetches the ad by id and opens it in the way its type says. Nothing opens if the response is
     * empty, has no resultContent, or fails to parse.
     */
    public static void loadData(int adId, final Context context) {
        Api.getPlAdInfo(adId, new CallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    if (!TextUtils.isEmpty(result)) {
                        // The response is parsed twice: filterData gives the root object used to
                        // read resultContent, and getPlAdInfo builds the Ad itself.
                        JSONObject root = JsonParser.filterData(result);
                        Ad ad = JsonParser.getPlAdInfo(result);
                        String resultContent = root.getString("resultContent");
                        if (!TextUtils.isEmpty(resultContent)) {
                            // Link ads open their URL in WebActivity; INNER_LINK ads hand their
                            // embedded Content back to openContent, so an inner AD item starts
                            // another ad lookup; all other types show the ad's title and text in
                            // the web box.
                            if (ad.getType() == Ad.Type.Link) {
                                Intent intent = new Intent(context, WebActivity.class);
                                intent.setData(Uri.parse(ad.getLink()));
                                context.startActivity(intent);
                            } else if (ad.getType() == Ad.Type.INNER_LINK) {
                                openContent(context, ad.getContent());
                            } else {
                                // Open in webbox activity
                                OpenHandler.openWebBox(context, ad.getTitle(), ad.getAdText());
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception in parsing or opening is only printed, so a malformed ad
                    // silently opens nothing.
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * The group-buy screen reads the id under group_id.
     */
    public static void openGroupbyActivity(Context context, int id) {

        Intent intent = new Intent(context, TuanDetailActivity.class);
        intent.putExtra("group_id", id);
        context.startActivity(intent);

    }

    public static void openSellerActivity(Context context, int id) {
        Intent intent = new Intent(context, EcBusinessDetailActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    public static void openUserLoginActivity(Context context) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * The title and rich text are logged in full before the web box opens.
     */
    public static void openWebBox(Context context, String title, String richText) {
        L.i(TAG, "openWebBox title:" + title + " richText:" + richText);
        Intent intent = new Intent(context, WebBoxActivity.class);
        intent.putExtra(WebBoxActivity.EXTRA_TITLE, title);
        intent.putExtra(WebBoxActivity.EXTRA_RICH_TEXT, richText);
        context.startActivity(intent);
    }


    /**
     * The same capture screen serves two modes, chosen by tuanflag.
     */
    public static void openCaptureActivity(Context context, boolean isTuan) {
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.putExtra("tuanflag", isTuan);
        context.startActivity(intent);

    }

    /**
     * Passes the scanned text on as qrcode together with a caller-chosen type.
     */
    public static void openStoreOrderDetailActivity(Context context, String resultStr, int type) {
        Intent intent = new Intent(context, StoreOrderDetailActivity.class);
        intent.putExtra("qrcode", resultStr);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * An empty or null uri only shows a no-video-address toast; otherwise the uri goes both as an
     * extra and as the Intent data.
     */
    public static void openVideoPlayer(Context context,String title,String uri){
        if (TextUtils.isEmpty(uri)) {
            ToastUtils.showToast("没有视频播放地址");
        } else {
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("uri", uri);
            intent.setData(Uri.parse(uri));
            context.startActivity(intent);
        }
    }


    /**
     * Opens an explicit-link item; a null content shows a no-link toast. The fromFlag decides
     * which id the link screen gets.
     */
    public static void openWebLink(Context activity, Content content, int fromFlag) {
        if (content == null) {
            ToastUtils.showToast("没有可供打开的链接");
            return;
        }
        L.i(TAG, "openWebLink Id:" + content.getId());
        L.i(TAG, "openWebLink fromFlag:" + fromFlag);
        L.i(TAG, "openWebLink ContentId:" + content.getContentId());
        Intent intent = new Intent(activity, WebLinkActivity.class);
        // Example: fromFlag 1 puts getId() under EXTRA_ID and getContentId() under EXTRA_cId;
        // fromFlag 0, as openContent passes, puts getContentId() under EXTRA_ID and sets no
        // EXTRA_cId.
        if (fromFlag != 0) {
            intent.putExtra(WebLinkActivity.EXTRA_ID, content.getId());
            intent.putExtra(WebLinkActivity.EXTRA_cId, content.getContentId());
        } else {
            intent.putExtra(WebLinkActivity.EXTRA_ID, content.getContentId());
        }
        intent.putExtra(WebLinkActivity.EXTRA_fromFlag, fromFlag);
        activity.startActivity(intent);
    }

    /**
     * Plain open with requestCode -1, so the page starts without waiting for a result.
     */
    public static void openWeb(Activity activity, String url) {
        openWeb(activity, url, -1);
    }

    /**
     * Returns true only when the web screen was started; a null activity returns false without a
     * toast, and an empty url shows a toast and returns false.
     */
    public static boolean openWeb(Activity activity, String url, int requestCode) {
        boolean opened = false;
        L.i(TAG, "openWeb url:" + url);
        if (activity != null) {
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showToast("没有可供打开的链接");
            } else {
                Intent intent = new Intent(activity, WebActivity.class);
                intent.setData(Uri.parse(url));
                // Any requestCode of 0 or more uses startActivityForResult so the caller's
                // onActivityResult gets the outcome; negative values use a plain start.
                if (requestCode >= 0) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivity(intent);
                }
                opened = true;
            }
        }
        return opened;
    }

    /**
     * For a WebView that shows the app's own asset page next to a native bridge: asset pages load
     * in the view, and any other link opens outside it, in a browser, so that page gets no bridge.
     */
    public static void openLinkOutside(WebView view, String url) {
        // Only URLs under the app's asset folder stay in this WebView; the prefix test is
        // case-sensitive, so any other scheme or path goes to the external handler.
        if (url != null && url.startsWith("file:///android_asset/")) {
            view.loadUrl(url);
            // Returning here keeps asset pages from also being sent to an outside app.
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // CATEGORY_BROWSABLE limits the match to activities that declare they may be opened
            // from a web link.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no application can open this link
        }
    }

    /**
     * Shows the text-size dialog docked to the bottom of the screen at full width, with the
     * caller's listener told of changes.
     */
    public static void openTextSizeSetupDialog(Context context, TextSizeSetupDialog.onTextSizeSetupChangeListener onTextSizeSetupChangeListener) {

        TextSizeSetupDialog textSizeSetupDialog = new TextSizeSetupDialog(context);
        textSizeSetupDialog.setOnTextSizeSetupChangeListener(onTextSizeSetupChangeListener);
        // 设置dialog的位置和大小
        Window window = textSizeSetupDialog.getWindow();
        // Gravity is set before show(); the padding and size below are applied after show(), on
        // the same window.
        window.setGravity(Gravity.BOTTOM);
        textSizeSetupDialog.show();

        View view = window.getDecorView();
        // Clearing the decor view's padding lets the MATCH_PARENT width reach both screen edges.
        view.setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }


    /**
     * Only the Shareable is passed to the share screen; the type argument is not read.
     */
    public static void openShareDialog(Context context, Shareable shareable, int type) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("shareable", (Serializable) shareable);
        context.startActivity(intent);

    }

    /**
     * The theme number is compared with the red and blue constants of the two themed activities,
     * in that order; any other value, including the fallback 0, opens the standard detail screen.
     */
    private static void openHuodongDetailActivity(Context context, Content content, int theme_style) {
        Intent intent;
        if (theme_style == HuodongDetailRocketActivity.Theme_RED) {
            intent = new Intent(context, HuodongDetailRocketActivity.class);
        } else if (theme_style == HuodongBlueModelDetailActivity.Theme_BLUE) {
            intent = new Intent(context, HuodongBlueModelDetailActivity.class);
        } else {
            intent = new Intent(context, HuodongDetailActivity.class);
        }
        // All three activity screens read the id under activityId, not id.
        intent.putExtra("activityId", content.getId());
        intent.putExtra("countID", content.getCountID());
        context.startActivity(intent);

    }

    public static void openBaoliaoDetailActivity(Context context, BaoliaoContent content) {
        Intent intent = new Intent(context, BaoliaoDetailActivity.class);
        intent.putExtra("BID", content.getId());
        context.startActivity(intent);

    }

    /**
     * The row's form id, status and title are sent with its list position, and comeFromSearch is
     * always false from here.
     */
    public static void openHuodongJoinListDetailActivity(Context context, ApplyFormListItem applyFormListItem, int position) {
        Intent intent = new Intent(context, HuodongJoinItemDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("applyFormId", applyFormListItem.getApplyFormId());
        intent.putExtra("applyFormStatus", applyFormListItem.getApplyFormStatus());
        intent.putExtra("applyFormTitle", applyFormListItem.getApplyFormTitle());
        intent.putExtra("position", position);
        intent.putExtra("comeFromSearch", false);
        context.startActivity(intent);

    }

    /**
     * BaoliaoHomeActivity is used here as a dialog: it is built from the context, shown, then
     * resized.
     */
    public static void openBaoliaoHomeDialog(Context context) {

        BaoliaoHomeActivity baoliaoHomeDialog = new BaoliaoHomeActivity(context);
        baoliaoHomeDialog.show();
        Window dialogWindow = baoliaoHomeDialog.getWindow();
        // Width and height are set after show(), on the shown window, making the dialog full width
        // and only as tall as its content.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

    }

    /**
     * 全城热抢
     */
    public static void openFlashSales(Context context, FlashSaleContent content) {
        // Both a null context and a null content are ignored.
        if (context == null || content == null) {
            return;
        }
        Intent intentDetail = new Intent(context, FlashSaleDetailActivity.class);
        intentDetail.putExtra("id", content.getId());
        context.startActivity(intentDetail);
    }


    /**
     * The store id is a String; a null or empty id opens nothing.
     */
    public static void openFlashStoreDetail(Context context, String id) {
        if(!TextUtils.isEmpty(id)) {
            Intent intentStoreDetail = new Intent(context, FlashSaleStoreDetailActivity.class);
            intentStoreDetail.putExtra("id", id);
            context.startActivity(intentStoreDetail);
        }
     }

    /**
     * The survey screen gets only the id; count id and special flag are not passed.
     */
    public static void openSurveyDetailActivity(Context context, Content content) {
        Intent intent = new Intent(context, SurveyDetailActivity.class);
        intent.putExtra("id", content.getId());
        context.startActivity(intent);
    }

    /**
     * Opens the column-list screen with the whole Column; a null column does nothing.
     */
    public static void openMultipleColumn(Context context, Column column) {
        if (column != null) {
            Intent intent = new Intent(context, MultipleColumnListActivity.class);
            intent.putExtra("column", column);
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Same pattern as openMultipleColumn but opens the content-list screen for the column.
     */
    public static void openMultipleContent(Context context, Column column) {
        if (column != null) {
            Intent intent = new Intent(context, MultipleContentListActivity.class);
            intent.putExtra("column", column);
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Opens the store page for a logged-in user after registering that user with the store SDK; a
     * logged-out user is sent to login.
     */
    public static void openYouZanShangCheng(final Context context) {
        User u = User.getInstance();
        if (u.isLogined()) {
            YouzanUser user = new YouzanUser();
            // The phone number serves as both the store user id and the telephone, and the
            // username fills both name fields.
            user.setUserId(u.getPhone());
            user.setAvatar(u.getPhotoUrl());
            user.setNickName(u.getUsername());
            user.setTelephone(u.getPhone());
            user.setUserName(u.getUsername());
            // The page opens only from this callback, after registration finishes, so the store
            // session is set up before the page loads.
            YouzanSDK.asyncRegisterUser(user, new Callback() {

                @Override
                public void onCallback() {
                    // The context is cast to Activity, so callers must pass an Activity or this
                    // throws ClassCastException.
                    OpenHandler.openWeb((Activity) context, "https://wap.koudaitong.com/v2/feature/18uofpjs8");
                }
            });

        } else {
            openUserLoginIfNeed(context);
        }
    }

    /**
     * Starts the login screen only when no user is logged in; a logged-in user sees nothing
     * happen.
     */
    public static void openUserLoginIfNeed(Context context) {
        User u = User.getInstance();
        if (!u.isLogined()) {
            Intent intent = new Intent(context, UserLoginActivity.class);
            context.startActivity(intent);
        }
    }

    // 其它外链地址
    public static void getWebUrl(final Context context, int type) {
        // The type is sent to the server, which answers with a JSON object whose url field is read
        // and opened.
        CisApi.getOtherUrl(type, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    String url = new JSONObject(result).getString("url");
                    if (!TextUtils.isEmpty(url)) {
                        // Like openYouZanShangCheng, this casts the context to Activity, so only
                        // an Activity context works.
                        OpenHandler.openWeb((Activity) context, url);
                    } else {
                        ToastUtils.showToast("暂无外链地址");
                    }
                } catch (Exception e) {
                    // A missing url key or bad JSON is only printed, with no toast.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Same as openVideoPlayer plus the video width and height, sent so the auto-play screen can
     * size its view.
     */
    public static void openAutoVideoPlayer(Context context,String title,String uri,int videoWidth, int videoHeight){
        if (TextUtils.isEmpty(uri)) {
            ToastUtils.showToast("没有视频播放地址");
        } else {
            Intent intent = new Intent(context, VideoAutoPlayActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("uri", uri);
            intent.putExtra("video_width",videoWidth);
            intent.putExtra("video_height",videoHeight);
            intent.setData(Uri.parse(uri));
            context.startActivity(intent);
        }
    }


    /**
     * Gate used before publishing comments: returns true only when a user is logged in and has a
     * non-empty phone. Otherwise it opens login, or the bind-phone dialog for a user with no
     * phone, and returns false.
     */
    public static boolean openUserVoteZan(final Context context) {
        boolean isBind = false;
        User user = User.getInstance();
        if (!user.isLogined()) {
            ToastUtils.showToast("请先登录");
            Intent intent = new Intent(context, UserLoginActivity.class);
            context.startActivity(intent);
        } else if (TextUtils.isEmpty(user.getPhone())) {
            BindPhoneDialog dialog = new BindPhoneDialog(context);
            dialog.show();
        } else {
            isBind = true;
        }
        return isBind;
    }

    /**
     * The news-list screen for an attention column also gets a share flag.
     */
    public static void openAttenColunmNewsList(final Context context, String title, int id, boolean isHaveShareFlag) {
        Intent intent = new Intent(context, NewsColunmListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("shareflag", isHaveShareFlag);
        context.startActivity(intent);
    }

    /**
     * Grid view of an attention column, keyed by id and title.
     */
    public static void openAttentColunm(Context context, String title, int id) {

        Intent intent = new Intent(context, ColunmGridListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Same extras as the grid opener, sent to a plain news list.
     */
    public static void openAttenNewsList(Context context, String title, int id) {
        Intent intent = new Intent(context, NewsListNewsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        context.startActivity(intent);

    }

    /**
     * Replaces the shared play list with the given contents and starts playing at position;
     * nothing happens if the music service is not available yet.
     */
    public static void playMusic(List<Content> contentList, int position){

        MusicService musicService = SingleService.getInstance().getMusicService();
        if (musicService != null) {
            // Contents are converted to Music entries, then saved in the MusicListManager
            // singleton before playback starts at the index.
            List<Music> music =  DataCenterManager.contents2Music(contentList);
            MusicListManager.getInstance().saveMusicList(music);
            // false marks the queue as built from online contents; playLocalMusic passes true for
            // a list that is already Music entries.
            musicService.playLocalQueue(position, false);
        }

    }

    /**
     * Like playMusic, but the list is saved as given, with no conversion.
     */
    public static void playLocalMusic(List<Music> musicList, int position){
        MusicService musicService = SingleService.getInstance().getMusicService();
        if (musicService != null) {
            MusicListManager.getInstance().saveMusicList(musicList);
            musicService.playLocalQueue(position, true);
        }

    }

    /**
     * Both a null context and a null recruitment are ignored; only the id is sent on.
     */
    public static void openRecruitCompanyDetail(Context context ,Recruitment content) {
        if (context == null || content == null) {
            return;
        }
        Intent intent = new Intent(context, RecruitDetailActivity.class);
        intent.putExtra("id", content.getId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * flagType goes under flagtype, letting one collect screen show different lists.
     */
    public static void openRecruitColloct(Context context,int flagType){
        if(context==null) {
            return;
        }
        Intent intent = new Intent(context, RecruitColloctActivity.class);
        intent.putExtra("flagtype",flagType);
        context.startActivity(intent);
    }
    public static void openRecruitDeliver(Context context){
        if(context==null) {
            return;
        }
        Intent intent = new Intent(context, RecruitMyDeliverActivity.class);
        context.startActivity(intent);
    }
    public static void openRecruitPrivacySettings(Context context){
        if (context == null){
            return;
        }
        Intent intent = new Intent(context, PrivacySettingsActivity.class);
        context.startActivity(intent);
    }
    /**
     * A null content is rejected, but only the activity is started; no extras are sent.
     */
    public static void openRecruitSysMassageDetail(Context context,Recruitment content){
        if(context==null||content==null) {
            return;
        }
        Intent intent = new Intent(context, SysMessagesDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sets both listeners and the message before show().
     */
    public static void openODialogOffline(Context context,String message, PosOfflineStateDialog.OnClickPositiveListener onClickPositiveListener, PosOfflineStateDialog.OnClickCloseListener onClickCloseListener) {
        PosOfflineStateDialog dialog = new PosOfflineStateDialog(context);
        dialog.setOnClickPositiveListener(onClickPositiveListener);
        dialog.setOnClickCloseListener(onClickCloseListener);
        dialog.setMessage(message);
        dialog.show();
    }

    /**
     * Built with the shakeDialogStyle theme resource.
     */
    public static void openSubOffer(Context context,SubOfferDialog.OnClickPositiveListener onClickPositiveListener){
        SubOfferDialog dialog = new SubOfferDialog(context, R.style.shakeDialogStyle);
        dialog.setOnClickPositiveListener(onClickPositiveListener);
        dialog.show();
    }

    /**
     * Sizes the interview dialog from the default display before showing it. Example: a 1080 by
     * 1920 display gives (int)(1080 * 0.94) = 1015 wide and (int)(1920 * 0.82) = 1574 tall,
     * centred.
     */
    public static void openSentMianShi(Activity activity,String ids,String username){
        SubSentMianShiDialog dialog = new SubSentMianShiDialog(activity);
        dialog.setIds(ids,username);
        Window window = dialog.getWindow();
        WindowManager m = activity.getWindowManager();
        WindowManager.LayoutParams p = window.getAttributes();
        Display d = m.getDefaultDisplay();
        p.gravity = Gravity.CENTER;
        p.width = (int) (d.getWidth() * 0.94);
        p.height = (int) (d.getHeight() * 0.82);
        window.setAttributes(p);
        dialog.show();
    }

    /**
     * Anchors a small menu near the top-right corner of the screen.
     */
    public static void openRecruitMenuDialog(Activity activity){
        RecruitMenuDialogFragment dialog = new RecruitMenuDialogFragment(activity);
        Window window = dialog.getWindow();
        WindowManager m = activity.getWindowManager();
        WindowManager.LayoutParams p = window.getAttributes();
        Display d = m.getDefaultDisplay();
        p.gravity = Gravity.TOP | Gravity.RIGHT;
        // With TOP and RIGHT gravity, x and y are pixel offsets in from the right and top edges.
        // Example: on 1080 by 1920 the menu is (int)(1080 * 0.31) = 334 wide and (int)(1920 *
        // 0.38) = 729 tall.
        p.x = 110;
        p.y = 115;
        p.width = (int) (d.getWidth() * 0.31);
        p.height = (int) (d.getHeight() * 0.38);
        window.setAttributes(p);
        dialog.show();
    }

    /**
     * Same corner placement as the menu but with no x offset and a shorter window; isShowBroweXJL
     * decides whether the XJL option is shown.
     */
    public static void openRecruitChangeBroweDialog(Activity activity,boolean isShowBroweXJL,RecruitChangeBroweDialog.OnClickChangeXJLListener onClickChangeXJLListener,RecruitChangeBroweDialog.OnClickChangeLYListener onClickChangeLYListener){
        RecruitChangeBroweDialog dialog = new RecruitChangeBroweDialog(activity);
        dialog.setOnChangeXJLClick(onClickChangeXJLListener);
        dialog.setOnChangeLYClick(onClickChangeLYListener);
        dialog.setShowXJL(isShowBroweXJL);
        Window window = dialog.getWindow();
        WindowManager m = activity.getWindowManager();
        WindowManager.LayoutParams p = window.getAttributes();
        Display d = m.getDefaultDisplay();
        p.gravity = Gravity.TOP | Gravity.RIGHT;
        p.y = 115;
        p.width = (int) (d.getWidth() * 0.31);
        // Example: a 1920-pixel-high display gives (int)(1920 * 0.2) = 384 pixels of height.
        p.height = (int) (d.getHeight() * 0.2);
        window.setAttributes(p);
        dialog.show();
    }

    /**
     * Shows the login-type chooser with the shakeDialogStyle theme; nothing is returned to the
     * caller.
     */
    public static void openChooseLogin(Context activity){
        ChooseLoginDialog dialog = new ChooseLoginDialog(activity, R.style.shakeDialogStyle);
        dialog.show();
    }

    /**
     * true opens the resume screen; false opens the workplace screen.
     */
    public static void openUserLgoin(final Context context,boolean isUserLogin){
        if (isUserLogin){
            context.startActivity(new Intent(context, RecruitmentResumeActivity.class));
        }else{
            context.startActivity(new Intent(context, ESWorkplaceActivity.class));
        }

    }

    /**
     * Sends the candidate id as an int and the browse, job and resume ids as Strings under their
     * enterprise_ keys.
     */
    public static void openCompanyResumeDetail(Context context,int houxuanId,String browseId,String jobId,String id) {
        Intent intent = new Intent(context, CompanyResumeDetailActivity.class);
        intent.putExtra("resume_hou_xuan",houxuanId);
        intent.putExtra("enterprise_resume_browse_id",browseId);
        intent.putExtra("enterprise_resume_job_id",jobId);
        intent.putExtra("enterprise_resume_id",id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Builds a download record from the content's title and image, using the given contentId and
     * not the content's own id.
     */
    public static DownInfoBean getDownInfo(int contentId, Content content){
        DownInfoBean downInfoBean = new DownInfoBean();
        String musicName = content.getTitle();

        downInfoBean.setId(contentId);
        downInfoBean.setMusicName(musicName);
        downInfoBean.setImage(content.getImgUrl());

        // content.getSegments() must not be null. The play URL comes from the first stream of the
        // first segment; with no segments or no streams the download path stays unset.
        List<Segment> segments = content.getSegments();
        if(segments.size()>0){
            Segment segment = segments.get(0);
            List<Stream> streamList =  segment.getStreamList();

            if(streamList.size()>0){
                Stream stream = streamList.get(0);
                String playUrl = stream.getPlayUrl();
                downInfoBean.setDownUrlPath(playUrl);
            }
        }
        return downInfoBean;
    }

}
