/*
 * Plays a live TV or radio channel full screen, and lets the user switch to a replay of an earlier
 * program, book an alarm for a coming program, and collect, share, like or comment on the channel.
 * The channel id and an optional Channel come from the launching intent. getLiveDetail then
 * fetches the server's channel info asynchronously and hands it to the player as a video or audio
 * source. A bottom ViewPager shows a program-list tab and a channel-picker tab. The program list
 * reports live, replay and reservation clicks back here through three listeners, while the
 * player's buttons are routed to the collect, share, like and comment handlers. onNewIntent
 * repeats the setup for a new channel in the same activity, and all paths share the channel,
 * channel_id, channel_type, channel_img, index and dateFragment fields.
 */
package com.torvevo.taiwanwang.ui.television.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TabLayout.OnTabSelectedListener;
import android.support.design.widget.TabLayout.Tab;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.api.MMSApi;
import com.torvevo.taiwanwang.bean.Channel;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Program;
import com.torvevo.taiwanwang.bean.Reservation;
import com.torvevo.taiwanwang.bean.Stream;
import com.torvevo.taiwanwang.db.HistoryDao;
import com.torvevo.taiwanwang.db.ReservationDao;
import com.torvevo.taiwanwang.db.TopDao;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.base.CallbackInterface;
import com.torvevo.taiwanwang.ui.comment.CommentFragment;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.handler.TopHandler;
import com.torvevo.taiwanwang.ui.player.VideoPlayer;
import com.torvevo.taiwanwang.ui.player.VideoPlayer.OnGotoPlayListener;
import com.torvevo.taiwanwang.ui.player.VideoPlayer.OnPageVideoCollectListener;
import com.torvevo.taiwanwang.ui.player.VideoPlayer.OnPageVideoCommentListener;
import com.torvevo.taiwanwang.ui.player.VideoPlayer.OnPageVideoShareListener;
import com.torvevo.taiwanwang.ui.player.VideoPlayer.OnPageVideoZanListener;
import com.torvevo.taiwanwang.ui.television.fragment.ProgramDateFragment;
import com.torvevo.taiwanwang.ui.television.fragment.SelectChannelFragment;
import com.torvevo.taiwanwang.ui.xml.LiveProgramPlayUrlXmlHandler;
import com.torvevo.taiwanwang.ui.xml.SAXParserUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 电视直播详情
 */
@ContentView(R.layout.activity_video_tv_detail)
public class TVDetailActivity extends BaseActivity implements ImageLoaderInterface, OnGotoPlayListener {

    /**
     * Holds the collection (favorite) records, looked up by channel_id together with the ordinal
     * of Column.Type.LIVE.
     */
    private HistoryDao historyDao;
    @ViewInject(R.id.video_player)
    private VideoPlayer player;
    /**
     * Starts as the intent's Channel, which may be null, and is replaced by the parsed server
     * response in getLiveDetail; the handlers null-check it for that reason.
     */
    private Channel channel;
    /**
     * Overwritten by the Channel's own id whenever the intent carries a Channel.
     */
    private int channel_id;
    private TopDao topDao;
    /**
     * Stores program reservations, keyed by channel id and the program's start time in
     * milliseconds.
     */
    private ReservationDao resertDao;
    /**
     * Arms and cancels the reservation alarms in ReservationListener.
     */
    private AlarmManager am;
    /**
     * Index of the program row clicked last, passed back to dateFragment so it can mark that row.
     */
    private int index;
    /**
     * Name of what is playing now, updated each time a live or replay source is set.
     */
    public String currentPlayName;

    /**
     * Flipped by openCloseComment after every open or close, so it must match whether the comment
     * fragment is on the back stack.
     */
    private boolean isShowComment = false;
    /**
     * Filled from the parsed play-URL XML in getLivePlayUrl.
     */
    private List<Stream> streamList;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;
    @ViewInject(R.id.tv_warn_notice)
    public TextView top_notice;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before init so the player is laid out without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        init();
    }

    /**
     * Reuses this activity for another channel. initChannel runs first so that getLiveDetail and
     * the rebuilt tab fragments read the new channel_id and channel.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initChannel(intent);
        getLiveDetail();
        initBottomTab();
    }


    /**
     * The DAOs must exist before initChannel, because initChannel queries historyDao to set the
     * collect icon. The player listeners are registered before getLiveDetail so the source set in
     * its callback reaches a configured player.
     */
    private void init() {
        resertDao = new ReservationDao();
        historyDao = new HistoryDao();
        topDao = new TopDao();
        am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = getIntent();
        initChannel(intent);
        initBottomTab();
        player.setActivity(TVDetailActivity.this);
        player.setGotoPlayListener(TVDetailActivity.this);
        player.setTVDetailActivity(TVDetailActivity.this);
        setOnLifeCycleChangeListener(player);
        setOnClickBackKeyListener(player);
        handle();
        getLiveDetail();
    }

    /**
     * channel_type and channel_img are reset first so that an intent without a Channel does not
     * keep the previous channel's values. Example: extra channel_id 5 with a Channel whose id is 8
     * gives channel_id 8.
     */
    private void initChannel(Intent intent) {
        channel_id = intent.getIntExtra("channel_id", 0);
        channel = (Channel) intent.getSerializableExtra("channel");
        channel_type = 0;
        channel_img = null;
        if(channel != null) {
            channel_type = channel.getChanneType();
            channel_img = channel.getChanne_img();
            channel_id = channel.getChannel_id();
        }
        initContentCollectState();
        initContentZanState();
    }

    /**
     * 节目单、选台tab
     */
    private void initBottomTab() {
        // A new ProgramDateFragment is built on each call. Its three listeners send live, replay
        // and reservation clicks back into this activity.
        dateFragment = ProgramDateFragment.newInstance(new LiveListener(), new ReviewListener(), new ReservationListener());
        dateFragment.setActivity(TVDetailActivity.this);
        // tabTitles is static and is filled here before the adapter reads its length in getCount.
        tabTitles[0] = "节目单";
        tabTitles[1] = "选台";
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates the tabs, so the custom views can only be installed after it.
        // Only the first tab starts in the checked color.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(onTabSelectedListener);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(i));
                if(i==0) setCheckedState(tab,true);
            }
        }
    }

    /**
     * Switches pages without a smooth scroll and recolors the titles of the tabs that were
     * selected and unselected.
     */
    private OnTabSelectedListener onTabSelectedListener = new OnTabSelectedListener() {
        @Override
        public void onTabSelected(Tab tab) {
            viewPager.setCurrentItem(tab.getPosition(), false);
            setCheckedState(tab, true);
        }
        @Override
        public void onTabUnselected(Tab tab) {
            setCheckedState(tab, false);
        }
        @Override
        public void onTabReselected(Tab tab) {
        }
    };

    /**
     * Injects a fresh holder into the tab's existing custom view on each call, so the tab must
     * already carry the view set in initBottomTab.
     */
    private void setCheckedState(Tab tab, boolean isChecked) {
        View tabView = tab.getCustomView();
        TabViewHolder viewHolder = new TabViewHolder();
        x.view().inject(viewHolder, tabView);
        viewHolder.setChecked(isChecked, tab.getPosition());
    }

    @SuppressWarnings("unused")
    public class TabViewHolder {
        @ViewInject(R.id.tab_title)
        public TextView tabTitle;
        @ViewInject(R.id.right_line)
        public View divider_line;

        /**
         * The selected title takes the current theme color, and any other title takes the normal
         * tab color.
         */
        public void setChecked(boolean isChecked, int position) {
            if (isChecked) tabTitle.setTextColor(getResources().getColor(ViewUtils.getThemeColor(context).resourceId));
            else tabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
        }
    }

    /**
     * A non-null collection row means the channel is collected. On an exception the error is
     * logged and the icon is left as it was.
     */
    private void initContentCollectState(){
        boolean isCollected = false;
        try {
            isCollected = historyDao.getOneUserCollection(channel_id, Column.Type.LIVE.ordinal()) != null;
            setCollectBackg(isCollected);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The collected icon is resolved by name from the current theme, while the uncollected icon is
     * a fixed mipmap.
     */
    private void setCollectBackg(boolean istrue){
        if(istrue) player.btn_collect.setBackgroundResource(ViewUtils.getThemeImgResId(context, "player_collected_icon"));
        else       player.btn_collect.setBackgroundResource(R.mipmap.player_collect_icon);
    }

    private void initContentZanState(){
    }

    private void setTopBackg(boolean istrue){
        if(istrue) player.btn_zan.setBackgroundResource(ViewUtils.getThemeImgResId(context, "player_zaned_icon"));
        else       player.btn_zan.setBackgroundResource(R.mipmap.player_zan_icon);
    }

    /**
     * The parsed channel replaces the field, and the intent's type and image are written onto it
     * over whatever the parse set. The type then picks video or audio, and any other type sets no
     * source. Errors and cancels are ignored, while onFinished hides the loading layout in every
     * case.
     */
    private void getLiveDetail() {
        try {
            MMSApi.getChannelInfo(channel_id, new CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    channel = JsonParser.getChannelInfo(result);
                    if (channel != null) {
                        currentPlayName = channel.getPlay_name();
                        channel.setChanneType(channel_type);
                        channel.setChanne_img(channel_img);
                        if (channel_type == Channel.TV_VIDEO_LIVE) player.setLiveSource(channel);
                        else if (channel_type == Channel.TV_AUDIO_LIVE) player.setAudioSource(channel);
                    }
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) { }
                @Override
                public void onCancelled(CancelledException cex) { }
                @Override
                public void onFinished() { loading_layout.setVisibility(View.GONE); }});
        } catch (Throwable e) { e.printStackTrace(); }
    }

    @SuppressWarnings("unused")
    public class TabPagerAdapter extends FragmentStatePagerAdapter{

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Inflates the tab item and hides the divider only on the last title, so with two titles
         * tab 0 shows it and tab 1 does not.
         */
        public View getTabView(int position) {
            View TabView = getLayoutInflater().inflate(R.layout.tablayout_item, null);
            TabViewHolder viewHolder = new TabViewHolder();
            x.view().inject(viewHolder, TabView);
            viewHolder.tabTitle.setText(tabTitles[position]);
            if(position == tabTitles.length -1) viewHolder.divider_line.setVisibility(View.GONE);
            else  viewHolder.divider_line.setVisibility(View.VISIBLE);
            return TabView;
        }

        /**
         * Position 0 returns the single dateFragment from initBottomTab, and any other position
         * returns a new SelectChannelFragment. The arguments hold the channel as it is at that
         * moment, which may still be the intent's copy if getLiveDetail has not returned yet.
         */
        @Override
        public Fragment getItem(int position) {
            BaseFragment currentFragment;
            Bundle args = new Bundle();
            if(position == 0){
                args.putInt("channel_id", channel_id);
                args.putSerializable("channel", channel);
                dateFragment.setArguments(args);
                currentFragment = dateFragment;
            } else {
                SelectChannelFragment selectFragment = new SelectChannelFragment();
                currentFragment = selectFragment;
                args.putSerializable("channel", channel);
                selectFragment.setArguments(args);
            }
            return currentFragment;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }


    /**
     * The clicked view's tag must be a Program. A channel that already has bit streams is replayed
     * straight away, and otherwise the details are fetched again. Here only TV_AUDIO_LIVE picks
     * audio, and every other type picks video.
     */
    public class LiveListener implements OnClickListener{
        @Override
        public void onClick(View v) {
            Program program = (Program) v.getTag();
            index = program.getIndex();
            if (dateFragment != null) {
                dateFragment.setIsLivePlay(true);
            }
            if (channel != null && channel.getBitStreams() != null && channel.getBitStreams().size() > 0) {
                if (channel.getChanneType() == Channel.TV_AUDIO_LIVE) player.setAudioSource(channel);
                else player.setLiveSource(channel);
                currentPlayName = channel.getPlay_name();
            } else {
                getLiveDetail();
            }
            if (dateFragment != null) {
                dateFragment.setIndex(index);
                dateFragment.setIsLivePlay(true);
            }
        }
    }

    /**
     * These keep the intent's type and image so getLiveDetail can copy them onto the server's
     * channel.
     */
    private int channel_type;
    private String channel_img;

    /**
     * Called back by the player and forwarded to the program list.
     */
    @Override
    public void onGotoPlay() {
        if (dateFragment != null) {
            dateFragment.onGotoPlay();
        }
    }

    /**
     * Click on the date notice view, passed to the program list.
     */
    @Event(R.id.date_notice)
    private void setNoticeClick(View view){
        if(dateFragment != null) dateFragment.setNoticeClick();
    }


    /**
     * Parses the XML reply with a SAX handler into streamList. A source is set only when the list
     * is non-empty and channel is non-null, using isVideo or isAudio to choose.
     */
    private void getLivePlayUrl(){
        try {
            MMSApi.CISGetLiveBroadcastPlayURL(channel_id, "1113161759", new CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            LiveProgramPlayUrlXmlHandler handler = new LiveProgramPlayUrlXmlHandler();
                            SAXParserUtils.parser(handler, result);
                            streamList = handler.getStreamList();
                            if (streamList == null || !(streamList != null && streamList.size() > 0) || channel == null)
                                return;
                            if (channel.isVideo()) {
                                player.setLiveSource(channel);
                            } else if (channel.isAudio()) {
                                player.setAudioSource(channel);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) { }
                @Override
                public void onCancelled(CancelledException cex) { }
                @Override
                public void onFinished() { }
            });
        } catch (Throwable e) { e.printStackTrace(); }
    }

    /**
     * The clicked view must be a TextView tagged with a Program. Its start time in milliseconds is
     * both the lookup key together with channel_id and the alarm's trigger time.
     */
    public class ReservationListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                TextView btnMind = (TextView) v;
                Program program = (Program) v.getTag();
                long million = program.getStartTimeFormatMS();
                if (resertDao.isReservated(channel_id, million) != null) {
                    Reservation reservation = resertDao.isReservated(channel.getChannel_id(), million);
                    resertDao.deteleReservation(reservation.getId());
                    btnMind.setTextColor(context.getResources().getColor(R.color.title_color));
                    Drawable top = context.getResources().getDrawable(R.mipmap.program_prview);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    btnMind.setCompoundDrawables(null, null, null, top);
                    btnMind.setText("预约");

                    // To cancel the alarm, this PendingIntent must match the one made at booking.
                    // It uses the same action, package and request code (the reservation id), and
                    // extras are ignored when matching.
                    Intent intent = new Intent("com.torvevo.taiwanwang.action.RESERVATION");
                    intent.setPackage(getPackageName()); // 显式指定本应用，AlarmReceiver 才能收到
                    intent.putExtra("reservation", reservation);
                    // 该PendingIntent才是真正的intent
                    PendingIntent pi = PendingIntent.getBroadcast(TVDetailActivity.this, reservation.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    am.cancel(pi);
                } else {
                    // Saves a new reservation, marks the button as booked with theme colors, then
                    // arms the alarm.
                    Reservation reservation = new Reservation();
                    reservation.setReservationtime(million);
                    reservation.setReservation(program);
                    reservation.setChanel_type(channel.getChanneType());
                    reservation.setChannel_title(channel.getChannel_name());
                    reservation.setChanel_img(channel.getChanne_img());
                    reservation.setChannle_id(channel.getChannel_id());
                    resertDao.addReservation(reservation);
                    btnMind.setTextColor(context.getResources().getColor(ViewUtils.getThemeColor(context).resourceId));
                    Drawable top = context.getResources().getDrawable(ViewUtils.getThemeImgResId(context, "program_prviewed"));
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    btnMind.setCompoundDrawables(null, null, null, top);
                    btnMind.setText("已预约");

                    // The request code is the reservation id read after addReservation.
                    // FLAG_UPDATE_CURRENT replaces the extras of any matching PendingIntent.
                    Intent intent = new Intent("com.torvevo.taiwanwang.action.RESERVATION");
                    intent.setPackage(getPackageName()); // 显式指定本应用，AlarmReceiver 才能收到
                    intent.putExtra("reservation", reservation);
                    // 该PendingIntent才是真正的intent
                    PendingIntent pi = PendingIntent.getBroadcast(TVDetailActivity.this, reservation.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    // RTC_WAKEUP fires at the wall-clock start time and wakes the device.
                    am.set(AlarmManager.RTC_WAKEUP, million, pi);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A click with no Program tag is ignored. Otherwise the row is marked as not live, and the
     * program's streams are fetched by its local id.
     */
    public class ReviewListener implements OnClickListener{
        @Override
        public void onClick(View v) {
            Program program = (Program) v.getTag();
            if (program != null) {
                index = program.getIndex();
                if (dateFragment != null) {
                    dateFragment.setIndex(index);
                    dateFragment.setIsLivePlay(false);
                }
                getReviewData(program.getLocalProgramID());
            }
        }
    }

    /**
     * currentPlayName is updated even when the program has no streams. A source is set only when
     * streams exist and channel is non-null: TV_VIDEO_LIVE gets a video replay, any other type
     * gets an audio replay, and both start at stream 0.
     */
    private void getReviewData(String localProgramID) {
        try {
            MMSApi.getProgramInfo(localProgramID, new CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Program program = JsonParser.getProgramInfo(result);
                    if (program != null) {
                        currentPlayName = program.getName();
                        if (program.getStreamList() != null && program.getStreamList().size() > 0 && channel != null) {
                            if (channel.getChanneType() == Channel.TV_VIDEO_LIVE) {
                                player.setReviewSource(program.getStreamList(), program.getName(), 0);
                            } else {
                                player.setAudioReviewSource(program.getStreamList(), program.getName(), 0);
                            }
                        }
                    }
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {}
                @Override
                public void onCancelled(CancelledException cex) {}
                @Override
                public void onFinished() {}}); } catch (Throwable e) {e.printStackTrace(); }
    }

    /**
     * Routes the player's collect, share, like and comment buttons to the handlers below.
     */
    private void handle() {
        player.setCollectListener(new OnPageVideoCollectListener() {
            @Override
            public void onCollect() {
                onCollectClick();
            }
        });
        player.setShareListener(new OnPageVideoShareListener() {
            @Override
            public void onShare() {
                onShareClick();
            }
        });
        player.setZanListener(new OnPageVideoZanListener() {
            @Override
            public void onZan() {
                onZanClick();
            }
        });
        player.setCommentListener(new OnPageVideoCommentListener() {
            @Override
            public void onComment() {
                openCloseComment();
            }
        });
    }

    /**
     * Toggles the collection. Removing needs only channel_id, but saving needs a non-null channel
     * for its name and image, so with no channel a click does nothing.
     */
    private void onCollectClick(){
        if (historyDao.getOneUserCollection(channel_id, Column.Type.LIVE.ordinal()) != null) {
            historyDao.deleteCollection(channel_id, Column.Type.LIVE.ordinal());
            setCollectBackg(false);
            showToast("取消收藏");
        } else if (channel != null) {
            historyDao.saveLive(false, channel_id, channel.getChannel_name(), channel.getChanne_img());
            setCollectBackg(true);
            showToast("收藏成功");
        }
    }

    /**
     * Sends a like for channel_id with content type 7. When it completes, success or not, the like
     * state is read again.
     */
    private void onZanClick() {
        try {
            Content content = new Content();
            content.setId(channel_id);
            content.setContentType(7);
            TopHandler.handleTop(content, new CallbackInterface() {
                @Override
                public void onComplete(boolean isSuccess) {
                  initContentZanState();
                }
            });
        } catch (Throwable e) { e.printStackTrace(); }
    }

    /**
     * When channel is null, an empty Content is passed to the share dialog.
     */
    private void onShareClick() {
        Content content = new Content();
        if (channel != null){
            content.setTitle(channel.getChannel_name());
            content.setImgUrl(channel.getChanne_img());
            content.setShareUrl(channel.getChannel_share());
        }
        OpenHandler.openShareDialog(TVDetailActivity.this, content, 0);
    }


    /**
     * Does nothing while channel is null. Otherwise it opens or closes the comment fragment
     * according to the flag, then flips the flag.
     */
    private void openCloseComment() {
        if(channel == null) return;
        if (isShowComment) closeCommentFragemnt();
        else openCommentFragemnt();
        isShowComment = !isShowComment;
    }


    /**
     * The fragment is added to the back stack so that popBackStack in closeCommentFragemnt removes
     * it. commitAllowingStateLoss lets the commit go through even after the state is saved.
     */
    private void openCommentFragemnt() {
        try {
            if (channel != null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                CommentFragment fragment = CommentFragment.newTVInstance(channel);
                transaction.add(R.id.player_bottom_container, fragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pops the top back-stack entry, which is the comment fragment added by openCommentFragemnt.
     */
    public void closeCommentFragemnt() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            fm.popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Landscape hides the warning notice, while portrait leaves it as it is, so a notice hidden
     * here stays hidden after rotating back.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            // 竖屏
        } else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            top_notice.setVisibility(View.GONE);
            // 横屏
        }
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Static and sized 2, which fixes the tab count through getCount and marks index 1 as the last
     * tab in getTabView.
     */
    public static final String[] tabTitles = new String[2];
    /**
     * Replaced on each initBottomTab. The click listeners null-check it before use.
     */
    private ProgramDateFragment dateFragment;
    private TabPagerAdapter pagerAdapter;
    @ViewInject(R.id.video_detail_viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.video_detail_tab)
    private TabLayout tabLayout;

}
