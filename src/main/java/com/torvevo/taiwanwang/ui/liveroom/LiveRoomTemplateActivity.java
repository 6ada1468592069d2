/*
 * Runs one live-broadcast room screen: a video player with a scrolling bullet-comment (danmaku)
 * overlay, an ad banner, a tab pager of room pages, and buttons for flowers, rewards, tops, voice
 * comments, votes and lotteries. onCreate reads the room id from the intent, subscribes
 * BulletHandler to the "live_" + id topic and asks the server for the room info. The success
 * callback themes the screen, fills the banner, camera list and tabs, and onFinished starts
 * WebSocketService, whose messages reach getMessage and are turned into danmaku or close the room.
 * Flower and reward purchases go from a dialog to a server log, then to PayHandler or straight to
 * a socket broadcast. A Handler re-fetches the gift counters every REFRESH_TIME ms from onCreate
 * until onDestroy.
 */
package com.torvevo.taiwanwang.ui.liveroom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Ad;
import com.torvevo.taiwanwang.bean.Comment;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Result;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.db.AnthorTopDao;
import com.torvevo.taiwanwang.listener.CallBack;
import com.torvevo.taiwanwang.listener.SimplePageChangeListener;
import com.torvevo.taiwanwang.location.LocationService;
import com.torvevo.taiwanwang.styletype.StyleType;
import com.torvevo.taiwanwang.styletype.TemplateStyle;
import com.torvevo.taiwanwang.ui.baoliao.bean.MyFile;
import com.torvevo.taiwanwang.ui.base.CallbackInterface;
import com.torvevo.taiwanwang.ui.bili.BiliDanmukuParser;
import com.torvevo.taiwanwang.ui.bili.MyViewHolder;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.handler.ShakeChanceHandler;
import com.torvevo.taiwanwang.ui.handler.TopHandler;
import com.torvevo.taiwanwang.ui.liveroom.adapter.LiveCameraPositionAdapter;
import com.torvevo.taiwanwang.ui.liveroom.bean.AnthorTop;
import com.torvevo.taiwanwang.ui.liveroom.bean.Barrage;
import com.torvevo.taiwanwang.ui.liveroom.bean.Flower;
import com.torvevo.taiwanwang.ui.liveroom.bean.Reward;
import com.torvevo.taiwanwang.ui.liveroom.bullet.BulletInfo;
import com.torvevo.taiwanwang.ui.liveroom.bullet.BulletReceiver;
import com.torvevo.taiwanwang.ui.liveroom.bullet.WSBaseActivity;
import com.torvevo.taiwanwang.ui.liveroom.bullet.WSBulletInfo;
import com.torvevo.taiwanwang.ui.liveroom.bullet.WebSocketService;
import com.torvevo.taiwanwang.ui.liveroom.gift.AnimMessage;
import com.torvevo.taiwanwang.ui.liveroom.gift.LPAnimationManager;
import com.torvevo.taiwanwang.ui.liveroom.dialog.BulletPublishActivity;
import com.torvevo.taiwanwang.ui.liveroom.dialog.BulletPublishFragment;
import com.torvevo.taiwanwang.ui.liveroom.dialog.DialogLiveInfoActivity;
import com.torvevo.taiwanwang.ui.liveroom.dialog.FlowerDialog;
import com.torvevo.taiwanwang.ui.liveroom.dialog.RewardDialog;
import com.torvevo.taiwanwang.ui.liveroom.dialog.RewardPayDialog;
import com.torvevo.taiwanwang.ui.liveroom.handler.BulletHandler;
import com.torvevo.taiwanwang.ui.liveroom.handler.PayHandler;
import com.torvevo.taiwanwang.ui.player.VideoPlayer;
import com.torvevo.taiwanwang.utils.AudioRecorder;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.HorizontalListView;
import com.torvevo.taiwanwang.view.RatioImageView;
import com.torvevo.taiwanwang.wxapi.WXPayEntryActivity;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_live_room_template)
public class LiveRoomTemplateActivity extends WSBaseActivity implements LiveRoomTabTemplateFragment.CommentListener,
        VideoPlayer.OnPlayProgressListener, BulletPublishFragment.DialogFragmentDataImp, ViewPager.OnPageChangeListener {
    /**
     * Request code for BulletPublishActivity; onActivityResult only publishes a bullet when the
     * result comes back under this code.
     */
    public static final int BULLET_INTENT = 100;
    private static final int VOICE_CODE = 24;
    /**
     * Pay-type string sent to the server with flower and donation logs and compared again in their
     * callbacks to choose the WeChat payment branch.
     */
    private static final String WXPAY = "WeChat";
    /**
     * Tags which purchase the shared pay-choice dialog refers to; the value is also passed to
     * WXPayEntryActivity.setPayType before the payment is parsed.
     */
    public static final String WXPAY_TYPE_FLOWER = "flower";
    public static final String WXPAY_TYPE_REWARD = "reward";
    private static final String ZFBPAY = "Alipay";
    private static final String[] tabTitles = {"直播间", "     聊天室    ", "直播介绍"};
    private LiveCameraPositionAdapter adapter;
    /**
     * Last flower confirmed in FlowerDialog; showRewardPayDialog, sendGiftSuc and addFlowerShow
     * read it, so it is null until the user confirms a flower.
     */
    private Flower addFlower;
    /**
     * Last reward confirmed in RewardDialog, read the same way by showRewardPayDialog,
     * sendRewardSuc and addRewardShow.
     */
    private Reward addReward;
    private AnthorTopDao anthorTopDao;
    /**
     * Raffle form and id copied from the room info by setFloatButton; openShake builds the lottery
     * content from them.
     */
    int bindRaffleForm;
    int bindRaffleId;
    @ViewInject(R.id.bind_lottery)
    private ImageView bind_lottery;
    @ViewInject(R.id.bind_vote)
    private ImageView bind_vote;
    @ViewInject(R.id.btn_add_voice)
    private ImageView btn_add_voice;
    @ViewInject(R.id.btn_comment_publish)
    private TextView btn_comment_publish;
    @ViewInject(R.id.btn_share)
    private ImageView btn_share;
    @ViewInject(R.id.btn_voice)
    private TextView btn_voice;
    private BulletHandler bulletHandler;
    @ViewInject(R.id.iv_camera)
    private ImageView camera;
    @ViewInject(R.id.position_detail)
    private HorizontalListView cameraListView;
    @ViewInject(R.id.camera_position_choice_iv)
    private ImageView cameraPositionIv;
    private Content content;
    @ViewInject(R.id.ad_convenientBanner)
    public ConvenientBanner convenientBanner;
    /**
     * Extra passed with the room id to Api.getLiveroomInfo; 0 when the intent has no "countID".
     */
    private int countId;
    /**
     * Playback position and length in whole seconds, updated by onPlayProgress.
     */
    private int currentPostion;
    @ViewInject(R.id.frm_danmaku)
    public FrameLayout danmaku;
    /**
     * Gift and view counters from the last reward-log poll, refreshed every REFRESH_TIME ms.
     */
    private int donationTimes;
    private int duationTotal;
    @ViewInject(R.id.tv_in_liveroom)
    private String filePath;
    private FlowerDialog flowerDialog;
    private int flowerTimes;
    @ViewInject(R.id.flowler_style1)
    private TextView flowler_style1;
    @ViewInject(R.id.flowler_style2)
    private TextView flowler_style2;
    @ViewInject(R.id.flowler_style3)
    private TextView flowler_style3;
    Intent intent;
    /**
     * True while the device is in landscape; setDialogSize uses it to choose between a narrower
     * and a wider dialog.
     */
    private boolean isFullScreen;
    @ViewInject(R.id.ad_item_view)
    public RelativeLayout item_View;
    @ViewInject(R.id.base_iv_back)
    private ImageView ivBack;
    @ViewInject(R.id.iv_live_backerb_bg)
    private ImageView ivBackersBg;
    private ImageView ivVoid;
    @ViewInject(R.id.join_num1)
    private TextView join_num1;
    @ViewInject(R.id.join_num2)
    private TextView join_num2;
    @ViewInject(R.id.join_num3)
    private TextView join_num3;
    LiveRoomTabTemplateFragment liveRoomTabFragment;
    @ViewInject(R.id.live_room_bottom_layout)
    public LinearLayout live_room_bottom_layout;
    /**
     * Room id from the intent; 0 or less means no room, and both server requests are then skipped.
     */
    private int liveroomId;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;
    private AudioManager mAudioManager;
    private DanmakuContext mContext;
    private BaseDanmakuParser mParser;
    private TabLivePagerAdapter mTabLiveAddapter;
    private BDLocation mbdLocation;
    @ViewInject(R.id.money_style1)
    private TextView money_style1;
    @ViewInject(R.id.money_style2)
    private TextView money_style2;
    @ViewInject(R.id.money_style3)
    private TextView money_style3;
    private Animation myAnimationIn;
    private PayHandler payHandler;
    @ViewInject(R.id.video_player)
    public VideoPlayer player;
    private AudioRecorder recorder;
    @ViewInject(R.id.choice_position_rl)
    private RelativeLayout relativeLayout;
    private Resources res;
    private RewardDialog rewardDialog;
    private RewardPayDialog rewardPayDialog;
    @ViewInject(R.id.show_backers_layout)
    private LinearLayout showLayoutBackers;
    @ViewInject(R.id.show_liveroom_layout)
    private RelativeLayout showLayoutLiveRoom;
    @ViewInject(R.id.iv_sort)
    public ImageView sortImage;
    /**
     * Theme number 1, 2 or 3 that picks which of the three button bars and colour sets is shown;
     * it starts from the intent and is overwritten by the server's theme when that maps to 1–3.
     */
    private int styleType;
    @ViewInject(R.id.live_room_tab_layout)
    private TabLayout tabLayoutLiveRoom;
    @ViewInject(R.id.time_text)
    private TextView time_text;
    private int topTimes;
    @ViewInject(R.id.top_style1)
    private RelativeLayout top_style1;
    @ViewInject(R.id.top_style2)
    private RelativeLayout top_style2;
    @ViewInject(R.id.top_style3)
    private RelativeLayout top_style3;
    @ViewInject(R.id.tv_in_liveroom)
    private TextView tvInLiveRoom;
    @ViewInject(R.id.base_title)
    private TextView tvTitle;
    @ViewInject(R.id.live_room_view_pager)
    private ViewPager viewPager;
    private int viewTimes;
    @ViewInject(R.id.sv_danmaku)
    private DanmakuView vod_bulletView;
    private Intent websocketServiceIntent;
    @ViewInject(R.id.zan_style1)
    private TextView zan_style1;
    @ViewInject(R.id.zan_style2)
    private TextView zan_style2;
    @ViewInject(R.id.zan_style3)
    private TextView zan_style3;
    /**
     * One of these three colours is picked at random for each new danmaku in addDanmaku.
     */
    private int[] mTextColor = new int[]{-22302, -11946, -5373988}; // 弹幕颜色
    /**
     * When false the danmaku frame is hidden and show() skips the flower and reward animations; it
     * starts false, so bullets stay hidden until the player's switch turns them on.
     */
    public boolean switchDanmu = false;
    /**
     * mAutoPlay is taken from the room info on load and camera switches; autoPlay is what onPause
     * saw, used to restart playback in onResume.
     */
    private boolean mAutoPlay = false;
    private boolean autoPlay = false;
    private String title = "";
    /**
     * Whether the camera-position list is expanded; starts true and is flipped by cameraPosStatus.
     */
    private boolean isVisible = true;
    /**
     * Finger Y at press (y1) and at move or release (y2) on the voice button; a drop of y2 below
     * y1 means the finger slid upward.
     */
    private float y1 = 0;
    private float y2 = 0;
    private String topic = "live_";   //房间号的topic，收发通信

    private boolean isTrue = false;
    /**
     * Creates a fresh TopItemHolder for each banner page handed to ConvenientBanner.setPages.
     */
    private CBViewHolderCreator<TopItemHolder> cbViewHolderCreator = new CBViewHolderCreator<TopItemHolder>() {
        @Override
        public TopItemHolder createHolder() {
            return new TopItemHolder();
        }

    };

    /**
     * The order matters: initInetnt must run first because findview builds the bullet topic and
     * loadDate requests the room from the id it reads. The counters are fetched once right away,
     * and the repeating refresh first fires after REFRESH_TIME ms.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for the whole room screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initInetnt(getIntent());
        findview();
        loadDate();
        getRewardLogByliveroomId();
        initview();
        initviewBackers();
        initDanmaku();
        handle();
        handler.postDelayed(runnable, REFRESH_TIME);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initInetnt(intent);
        // Bullets leave the old room's topic and follow the new room.
        bulletHandler.unsubscribe(topic);
        topic = "live_" + liveroomId;
        bulletHandler.subscribe(topic);
        // The gift counters are not re-fetched here; the repeating runnable reads liveroomId on
        // its next tick and so follows the new room.
        loadDate();
    }

    /**
     * Missing extras give 0 for the ids and theme and null for the title, which initviewBackers
     * then shows as the title text.
     */
    public void initInetnt(Intent intent) {
        liveroomId= intent.getIntExtra("roomId",0);
        countId = intent.getIntExtra("countID", 0);
        title = intent.getStringExtra("title");
        styleType = intent.getIntExtra("theme_style", 0);
    }

    /**
     * Configures the danmaku engine: scrolling bullets use at most 20 rows, overlap prevention is
     * set for scrolling and top-fixed bullets, and each bullet is drawn by inflating
     * bullet_message_ietm into a MyViewHolder. The view starts itself once prepared, so bullets
     * added later by addDanmaku appear without another start call.
     */
    private void initDanmaku() {
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 20); // 滚动弹幕最大显示20行
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        mContext = DanmakuContext.create();
        mContext.setDanmakuBold(true);
        mContext.setDanmakuStyle(2, 3).setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f).setScaleTextSize(1.2f)
                .setCacheStuffer(new ViewCacheStuffer<MyViewHolder>() {
                    @Override
                    public MyViewHolder onCreateViewHolder(int viewType) {
                        return new MyViewHolder(View.inflate(context, R.layout.bullet_message_ietm, null));
                    }

                    @Override
                    public int getItemViewType(int position, BaseDanmaku danmaku) {
                        // Uses the bullet's userId as its view type, so holders are grouped per
                        // userId by the view cache.
                        return danmaku.userId;
                    }

                    @Override
                    public void onBindViewHolder(int viewType, MyViewHolder viewHolder, BaseDanmaku danmaku, AndroidDisplayer.DisplayerConfig displayerConfig, TextPaint paint) {
                        try {
                            if (paint != null && !TextUtils.isEmpty(danmaku.text)) {
                                // Text must be "nickname,message" as built by sendMessage; the
                                // name comes before the first comma and everything after it is
                                // shown, later commas included. Text with no
                                // comma throws, and the catch below leaves the holder as it was.
                                String[] items = danmaku.text.toString().split(",", 2);
                                viewHolder.mText.setText(items[1]);
                                viewHolder.username.setText(items[0] + ":");
                                viewHolder.mText.setTextColor(danmaku.textColor);
                                viewHolder.username.setTextColor(danmaku.textColor);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void releaseResource(BaseDanmaku danmaku) {
                        // Drops the tag when the engine releases a bullet so the bullet no longer
                        // refers to it.
                        danmaku.setTag(null);
                    }

                    @Override
                    public void prepare(BaseDanmaku danmaku, boolean fromWorkerThread) {
                        // Timed-out bullets are left unprepared.
                        if (danmaku.isTimeOut()) {
                            return;
                        }

                    }
                }, null)
                .setMaximumLines(maxLinesPair).preventOverlapping(overlappingEnablePair);

        // The initial bullets come from the raw comments1 resource through the Bili parser; live
        // bullets are added on top of them.
        mParser = createParser(this.getResources().openRawResource(R.raw.comments1)); // 初始化弹幕
        vod_bulletView.setCallback(new DrawHandler.Callback() {


            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            @Override
            public void prepared() {
                vod_bulletView.start();
            }
        });
        vod_bulletView.prepare(mParser, mContext);
        vod_bulletView.showFPS(false);
        vod_bulletView.enableDanmakuDrawingCache(true);

    }

    /**
     * 创建解析器对象，从输入流解析弹幕
     */
    private BaseDanmakuParser createParser(InputStream stream) {

        if (stream == null) {
            return new BaseDanmakuParser() {

                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
        }

        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);

        try {
            loader.load(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        BaseDanmakuParser parser = new BiliDanmukuParser();
        IDataSource<?> dataSource = loader.getDataSource();
        parser.load(dataSource);
        return parser;

    }

    /**
     * Creates the helpers that the later steps share: the top-record DAO, BulletHandler and
     * PayHandler. Registers this activity as the pager listener, hands the player the lifecycle
     * and back-key callbacks, and gives WXPayEntryActivity a reference to this activity. It also
     * sets the initial danmaku frame visibility from switchDanmu.
     */
    private void findview() {
        anthorTopDao = new AnthorTopDao();
        viewPager.addOnPageChangeListener(this);
        res = getResources();
        setOnLifeCycleChangeListener(player);
        setOnClickBackKeyListener(player);
        player.setLiveRoomTemplateActivity(this);
        player.setGotoPlayListener(this);
        bulletHandler = new BulletHandler(this);
        payHandler = new PayHandler(LiveRoomTemplateActivity.this);
        payHandler.setActivity(LiveRoomTemplateActivity.this);
        WXPayEntryActivity.setLiveroomPayActivity(LiveRoomTemplateActivity.this);
        // The topic is "live_" plus the room id and must be built after initInetnt has read the
        // id. With no "roomId" extra it becomes "live_0". A room id that arrives later through
        // onNewIntent moves the subscription there.
        topic = topic + liveroomId;
        bulletHandler.subscribe(topic);
        if (switchDanmu) {
            danmaku.setVisibility(View.VISIBLE);
        } else {
            danmaku.setVisibility(View.GONE);
        }
    }

    /**
     * 通过反射，获取包含Tab的容器，然后控制器子View的宽高
     *
     * @param context 上下文
     * @param tabs    TabLayout
     * @param leftDip LeftDip 左边距：单位dp
     * @param rightDip RightDip 右边距：单位dp
     */
    public static void setIndicator(Context context, TabLayout tabs, int leftDip, int rightDip) {
        // Reads TabLayout's private "mTabStrip" field by reflection and gives every tab child zero
        // padding, an equal weight-1 width and left and right margins converted from dp with
        // Utils.dip2px.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = Utils.dip2px(context, leftDip);
        int right = Utils.dip2px(context, rightDip);

        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Requests music-stream audio focus and one location fix; commentSubmit later reads the fix
     * from mbdLocation if it has arrived. It then creates the voice recorder bound to time_text
     * and puts the player in live-room mode before any room data exists. The room request runs
     * only for a positive id, and everything that needs Content is built in its success callback.
     */
    private void loadDate() {
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mAudioManager.requestAudioFocus(mAudioFocusChange, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        LocationService locationService = LocationService.getInstance(x.app());
        locationService.requestLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                mbdLocation = bdLocation;
            }
        });
        recorder = new AudioRecorder(this, time_text);
        player.setLiveRoomSource();
        try {
            if (liveroomId > 0) {
                // onSuccess parses the room and builds the UI in dependency order: the theme
                // first, then the float buttons, player source, banner, camera list and tabs. The
                // pager adapter reads content.getTabPages(), so it can only be attached here,
                // after content is set. initview runs again so the participant counts fill in now
                // that content exists.
                Api.getLiveroomInfo(liveroomId, countId, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        content = JsonParser.getLiveroomInfo(result);
                        TemplateStyle templateStyle = JsonParser.getTemplateTheme(result);
                        // Only mapped themes 1, 2 and 3 overwrite styleType; any other value keeps
                        // the theme from the intent. For example, a server style that maps to 2
                        // selects the black bar and colours in btnVisiableStyle.
                        int theme_style = StyleType.typeTheme(templateStyle.getStyle());
                        if (theme_style == 1) {
                            styleType = 1;
                        } else if (theme_style == 2) {
                            styleType = 2;
                        } else if (theme_style == 3) {
                            styleType = 3;
                        }
                        content.setStyleType(styleType);

                        if (content != null) {
                            btnVisiableStyle();
                            setFloatButton(content);
                        }

                        showLayoutLiveRoom.setVisibility(View.VISIBLE);
                        showLayoutBackers.setVisibility(View.GONE);
                        mAutoPlay = content.iSLivePlay();
                        player.setLiveRoomSource(content, mAutoPlay);
                        player.setShareListener(new VideoPlayer.OnPageVideoShareListener() {
                            @Override
                            public void onShare() {
                                OpenHandler.openShareDialog(LiveRoomTemplateActivity.this, content, 0);
                            }
                        });
                        setup(content.getAds());
                        adapter = new LiveCameraPositionAdapter(getApplicationContext());
                        cameraListView.setAdapter(adapter);
                        adapter.setList(content.getPlayStreamInfo());
                        adapter.notifyDataSetChanged();
                        changeCameraPosition();
                        mTabLiveAddapter = new TabLivePagerAdapter(getSupportFragmentManager());
                        viewPager.setAdapter(mTabLiveAddapter);
                        tabLayoutLiveRoom.setupWithViewPager(viewPager);
                        initview();
                        initZanState(content);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        connetWebSocket();
                        loading_layout.setVisibility(View.GONE);
                        ToastUtils.showToastCustom(context.getString(
                                R.string.look_content), JsonParser.getPoints(json));
                    }
                });
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Starts WebSocketService only for a room whose status is InProgress, that supports barrage
     * and has a barrage server URL. The live id and URL go to the service as intent extras;
     * onDestroy stops the service again.
     */
    private void connetWebSocket() {
        if (content != null) {
            if (content.getStatus() == Content.InProgress && content.isSupportBarrage() && content.getBarrageServerUrl() != null) {
                //连接弹幕
                websocketServiceIntent = new Intent(this, WebSocketService.class);
                websocketServiceIntent.putExtra("anchorLiveId", content.getId());
                websocketServiceIntent.putExtra("barrageServerUrl", content.getBarrageServerUrl());
                startService(websocketServiceIntent);
            }
        }
    }


    /**
     * Tapping position N in the camera list plays the stream URL at index N of the same
     * getPlayStreamInfo list given to the adapter, reloading the player with the current mAutoPlay
     * flag.
     */
    private void changeCameraPosition() {
        cameraListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                content.setRelatedVideoPlayUrl(content.getPlayStreamInfo().get(position).getUrl());
                player.setLiveRoomSource(content, mAutoPlay);
            }
        });
    }

    /**
     * Only a permanent focus loss gives the focus back; gains and transient losses are only
     * logged.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChange = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    Log.d("AAA", "AUDIOFOCUS_GAIN");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    Log.d("AAA", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    Log.d("AAA", "AUDIOFOCUS_LOSS");
                    mAudioManager.abandonAudioFocus(mAudioFocusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    Log.d("AAA", "AUDIOFOCUS_LOSS_TRANSIENT");
                    break;
                default:
                    break;
            }
        }
    };

    // 设置顶部滚动广告栏
    public void setup(List<Ad> contents) {
        if (contents == null || contents.size() <= 0) {
            item_View.setVisibility(View.GONE);
            item_View.setVisibility(View.GONE);
            return;
        }
        ViewUtils.setViewRate(item_View, 7, 1);
        item_View.setVisibility(View.VISIBLE);
        if (contents.size() > 1) {
            convenientBanner.startTurning(3000);
            convenientBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
            convenientBanner.setCanLoop(true);

        } else {
            convenientBanner.setPageIndicator(new int[]{R.color.transparent, R.color.transparent});
            convenientBanner.setCanLoop(false);
        }
        convenientBanner.setPages(cbViewHolderCreator, contents);
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        convenientBanner.setOnPageChangeListener(new TopPageChangeListener(contents));
        item_View.setVisibility(View.VISIBLE);
        Ad ad = contents.get(0);

    }

    // tab切换listener

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The sort icon is shown only while the first tab is selected.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            sortImage.setVisibility(View.VISIBLE);
        } else {
            sortImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPlayProgress(int progress, int duation) {
        // Milliseconds to whole seconds by integer division; for example, progress 61500 gives
        // currentPostion 61.
        currentPostion = progress / 1000;
        duationTotal = duation / 1000;
    }

    @Event(R.id.iv_camera)
    private void cameraPosStatus(View view) {
        if (isVisible) {
            cameraListView.setVisibility(View.GONE);
            isVisible = false;
            cameraPositionIv.setImageResource(R.mipmap.btn_expand);
        } else {
            cameraListView.setVisibility(View.VISIBLE);
            isVisible = true;
            cameraPositionIv.setImageResource(R.mipmap.btn_collapse);
        }
    }


    /**
     * The lottery button is shown only for a raffle id above 0 and the vote button for any nonzero
     * vote id. onConfigurationChanged calls this again on return to portrait to restore both
     * buttons.
     */
    private void setFloatButton(Content content) {
        if (content != null) {
            bindRaffleId = content.getBindRaffleId();
            bindRaffleForm = content.getBindRaffleForm();
            if (bindRaffleId > 0) {
                bind_lottery.setVisibility(View.VISIBLE);
            } else {
                bind_lottery.setVisibility(View.GONE);
            }
            if (content.getRelatedVoteId() != 0) {
                bind_vote.setVisibility(View.VISIBLE);
            } else {
                bind_vote.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks the filled or empty top icon depending on whether TopHandler finds a top record for
     * this content. A DbException leaves exist false, so the empty icon is shown. Themes 1 and 3
     * use the blue icon and theme 2 the black one; any other styleType changes no icon.
     */
    private void initZanState(Content content) {
        boolean exist = false;
        try {
            exist = TopHandler.exist(content);
        } catch (DbException e) {
            e.printStackTrace();
        }
        Drawable top = null;
        if (styleType == 1) {
            if (exist) {
                top = context.getResources().getDrawable(R.mipmap.live_gongneng_button_zhan_blue_jy);
            } else {
                top = context.getResources().getDrawable(R.mipmap.live_gongneng_button_zhan_blue_jy_null);
            }
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            zan_style1.setCompoundDrawables(null, top, null, null);
        } else if (styleType == 2) {
            if (exist) {
                top = context.getResources().getDrawable(R.mipmap.live_gongneng_button_zhan_black_jy);
            } else {
                top = context.getResources().getDrawable(R.mipmap.live_gongneng_button_zhan_black_jy_null);
            }
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            zan_style2.setCompoundDrawables(null, top, null, null);
        } else if (styleType == 3) {
            if (exist) {
                top = context.getResources().getDrawable(R.mipmap.live_gongneng_button_zhan_blue_jy);
            } else {
                top = context.getResources().getDrawable(R.mipmap.live_gongneng_button_zhan_blue_jy_null);
            }
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            zan_style3.setCompoundDrawables(null, top, null, null);
        }
    }

    //设置标题
    private void initviewBackers() {
        // Sets the header title from the intent and shows the back arrow.
        tvTitle.setText(title);
        ivBack.setVisibility(View.VISIBLE);
    }

    /**
     * Routes the player's own reward, flower, top and bullet buttons to the same methods the
     * activity's buttons use. The bullet switch sets switchDanmu, which both shows or hides the
     * danmaku frame and decides in show() whether flower and reward animations play.
     */
    private void handle() {
        player.setRewardListener(new VideoPlayer.OnPageVideoRewardListener() {
            @Override
            public void onReward() {
                showRewardDialog();
            }
        });
        player.setFlowerListener(new VideoPlayer.OnPageVideoFlowerListener() {
            @Override
            public void onFlower() {
                showFlowerDialog();
            }
        });

        player.setZanListener(new VideoPlayer.OnPageVideoZanListener() {
            @Override
            public void onZan() {
                zanClick();
            }
        });

        player.setBulletListener(new VideoPlayer.OnPageVideoBulletListener() {
            @Override
            public void writeBullet() {
                bulletClick();
            }
        });

        player.setSwitchListener(new VideoPlayer.OnPageVideoSwitchListener() {
            @Override
            public void changeBulletSwitch(boolean isOn) {
                switchDanmu = isOn;
                if (switchDanmu) {
                    danmaku.setVisibility(View.VISIBLE);
                } else {
                    danmaku.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Polled by the refresh runnable and called once from onCreate. Each counter is written to all
     * three themed variants so whichever bar is visible is current, then pushed to the player's
     * buttons. If a key is missing, getInt throws; the counters read before that keep their new
     * values and no text is updated.
     */
    private void getRewardLogByliveroomId() {
        if (liveroomId > 0) {
            Api.getRewardLogByliveroomId(liveroomId, new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject root = JsonParser.filterData(result);
                            flowerTimes = root.getInt("flowerTimes");
                            donationTimes = root.getInt("donationTimes");
                            topTimes = root.getInt("topTimes");
                            viewTimes = root.getInt("viewTimes");
                            money_style1.setText("" + donationTimes);
                            money_style2.setText("" + donationTimes);
                            money_style3.setText("" + donationTimes);
                            flowler_style1.setText("" + flowerTimes);
                            flowler_style2.setText("" + flowerTimes);
                            flowler_style3.setText("" + flowerTimes);
                            zan_style1.setText("" + topTimes);
                            zan_style2.setText("" + topTimes);
                            zan_style3.setText("" + topTimes);
                            join_num1.setText("" + viewTimes);
                            join_num2.setText("" + viewTimes);
                            join_num3.setText("" + viewTimes);
                            player.setLiveBtnNumber(flowerTimes, donationTimes, topTimes);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        }
    }


    /**
     * Writing a bullet requires a login; otherwise the login screen opens instead of the input
     * dialog.
     */
    private void bulletClick() {
        if (!User.isAlreadyLogined()) {
            OpenHandler.openUserLoginActivity(this);
        } else {
            showCommentDailog();
        }
    }

    @Override
    protected void getMessage(String message) {
        System.out.println("弹幕信息弹幕信息=="+message);
        show(message);
    }

    /**
     * When the server marks a bullet as failed, only the sender (matching member id) sees the
     * server's message as a toast. Successful bullets are dispatched on their type: 1 text, 2 top,
     * 3 flower, 4 reward, 5 ban and 9 forced end. Types 1–4 all add a scrolling danmaku, and 5 and
     * 9 stop the player and close the room. Any other type is ignored.
     */
    private void show(String message) {
        if (!TextUtils.isEmpty(message)) {
            Barrage barrage = JsonParser.sendBulletInfo(message);
            if (!JsonParser.sendBulletSuc(message)) {
                if (barrage.getMemberId() == User.getInstance().getUserId()) {
                    ToastUtils.showToast(JsonParser.sendBulletmessage(message));
                }
            } else {
                int type = barrage.getBulletType();
                if (type == 1) {     //1  普通文本
                    sendMessage(barrage, 0);

                } else if (type == 2) { //2  置顶
                    try {
                        // For the user's own top, a record of this live id and member id is
                        // written locally, which is what initZanState later finds through
                        // TopHandler.exist.
                        if (barrage.getMemberId() == User.getInstance().getUserId()) {
                            AnthorTop anthorTop = new AnthorTop();
                            anthorTop.setAnchorLiveId(content.getId());
                            anthorTop.setMemberId(User.getInstance().getUserId());
                            anthorTopDao.addAnthorTop(anthorTop);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendMessage(barrage, 1);
                } else if (type == 3) {       //3  送花
                    sendMessage(barrage, 2);
                    if (switchDanmu) {
                        addFlowerShow();
                    }

                } else if (type == 4) { //4  打赏
                    sendMessage(barrage, 3);
                    if (switchDanmu) {
                        addRewardShow();
                    }
                } else if (type == 5) {  //5  禁播
                    player.stop();
                    finish();
                    showToast("直播被禁播!");
                } else if (type == 9) {  //9 强制结束直播
                    player.stop();
                    finish();
                    showToast("直播结束!");
                }
            }

        }
    }

    /**
     * Builds one gift animation from the outer sender name and avatar and the inner bullet's count
     * and picture. For type 4 the inner amount is used as the text, otherwise the inner text
     * content, and the message is queued on LPAnimationManager.
     */
    public void showFlowerOrReward(Barrage bullInfo, int type) {
        Barrage inner = bullInfo.getBullInfo();
        AnimMessage animMessage = new AnimMessage(bullInfo.getMemberNickname(),bullInfo.getMemberImageUrl(),inner.getNumber(),
                type == 4? inner.getAmount() : inner.getTextContent(),inner.getPicUrl(),type);
        LPAnimationManager.addAnimalMessage(animMessage);
    }

    /**
     * Joins nickname and text with a comma, the form the cache stuffer splits at the first comma.
     * For example, "Ann" and "hi, all" give "Ann,hi, all", shown as "Ann:" and "hi, all". A
     * nickname "A,B" with text "hi" would show as "A:" and "B,hi".
     */
    private void sendMessage(Barrage barrage, int type) {
        String message = barrage.getMemberNickname() + "," + barrage.getBullInfo().getTextContent();
        addDanmaku(message);
    }

    /**
     * Creates a right-to-left scrolling bullet, timed 2000 ms after the view's current time so it
     * enters about two seconds later. Its colour is drawn at random from mTextColor. Nothing is
     * added if the factory returns null or the view is missing.
     */
    private void addDanmaku(String danmu) {
        BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku != null && vod_bulletView != null) {
            danmaku.text = danmu;
            danmaku.padding = 5;
            danmaku.priority = 0; // 可能会被各种过滤器过滤并隐藏显示
            danmaku.setTime(vod_bulletView.getCurrentTime() + 2000);
            danmaku.textSize = 22f;
            danmaku.textColor = mTextColor[new Random().nextInt(mTextColor.length)];
            vod_bulletView.addDanmaku(danmaku);
        }

    }


    /**
     * The dialog is shown before its content view and window attributes are set, so it opens at
     * the bottom, full width, with the keyboard forced visible and a 0.5 dim behind it. Publishing
     * rejects text that is empty after removing spaces; tabs or line breaks alone still pass. The
     * text goes out through WebSocketService.sendMsg together with the room title.
     */
    private void showCommentDailog() {
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.AppTheme).create();
        View view = View.inflate(this, R.layout.dialog_anthor_comment_publish, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        window.setContentView(view);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;
        window.setAttributes(params);

        final EditText comment_edit = (EditText) view.findViewById(R.id.comment_edit);
        final TextView comment_publish = (TextView) view.findViewById(R.id.comment_publish);
        comment_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = comment_edit.getEditableText().toString();
                if (TextUtils.isEmpty(comment.replace(" ", ""))) {
                    ToastUtils.showToast("弹幕内容不能为空哦!");
                } else {
                    WebSocketService.sendMsg(WSBulletInfo.getMessageTextJson(comment, content.getTitle()));
                    dialog.dismiss();
                }
            }
        });
    }


    @Event({R.id.money_style1, R.id.money_style2, R.id.money_style3})
    private void moneyClick(View view) {
        showRewardDialog();
    }

    // 打赏
    private void showRewardDialog() {

        if (!User.isAlreadyLogined()) {
            OpenHandler.openUserLoginActivity(this);
        } else if (content != null) {
            if (!content.isSupportDonation()) {
                showToast("不支持打赏！");
            } else {
                rewardDialog = new RewardDialog(this, content, styleType, new RewardDialog.RewardClickListener() {
                    @Override
                    public void onClick(View view, Reward selectReward) {
                        if (view.getId() == R.id.reward_sure) {
                            addReward = selectReward;
                            if (!TextUtils.isEmpty(content.getPayType())) {
                                if (content.isAlipay()) {
                                    showToast("尚未配置打赏支付方式!");
                                } else if (content.isWeChatPay()) {
                                    addDonationLog(selectReward, WXPAY);
                                } else if (content.isBothPay()) {
                                    rewardDialog.dismiss();
                                    showRewardPayDialog(WXPAY_TYPE_REWARD);
                                }
                            } else {
                                showToast("尚未配置打赏支付方式");
                            }

                        }
                    }
                });
                setDialogSize(rewardDialog);
            }
        }
    }

    /**
     * Shows the price of the pending purchase: the flower's total for WXPAY_TYPE_FLOWER or the
     * reward's amount for WXPAY_TYPE_REWARD, so the matching addFlower or addReward must already
     * be set. Choice 1 logs that purchase with WXPAY; any other choice only shows a toast.
     * Confirming closes the dialog either way, and touching outside does not close it.
     */
    private void showRewardPayDialog(final String sendType) {
        String totalprice = "";
        if (sendType.equals(WXPAY_TYPE_FLOWER)) {
            totalprice = addFlower.getTotal();
        } else if (sendType.equals(WXPAY_TYPE_REWARD)) {
            totalprice = addReward.getAmount();
        }
        rewardPayDialog = new RewardPayDialog(this, styleType, totalprice, new RewardPayDialog.RewardPayClickListener() {
            @Override
            public void onClick(View view, int payType) {
                if (view.getId() == R.id.reward_pay_sure) {
                    if (payType == 1) {
                        if (sendType.equals(WXPAY_TYPE_FLOWER)) {
                            addFlowersLog(addFlower, WXPAY);
                        } else if (sendType.equals(WXPAY_TYPE_REWARD)) {
                            addDonationLog(addReward, WXPAY);
                        }
                    } else {
                        showToast("尚未配置打赏支付方式");
                    }
                    rewardPayDialog.dismiss();
                }
            }
        });
        rewardPayDialog.getWindow().setGravity(Gravity.CENTER);
        rewardPayDialog.setCanceledOnTouchOutside(false);
        rewardPayDialog.show();
    }

    // 送花按钮点击
    @Event({R.id.flowler_style1, R.id.flowler_style2, R.id.flowler_style3})
    private void flowerClick(View view) {
        showFlowerDialog();
    }

    // 送花
    private void showFlowerDialog() {
        if (!User.isAlreadyLogined()) {
            OpenHandler.openUserLoginActivity(this);
        } else if (content != null) {
            if (!content.isSupportFlowers()) {
                showToast("不支持送花！");
            } else {
                flowerDialog = new FlowerDialog(LiveRoomTemplateActivity.this, content, styleType, new FlowerDialog.FlowerClickListener() {
                    @Override
                    public void onClick(View view, Flower flower) {
                        if (view.getId() == R.id.flower_sure) {
                            addFlower = flower;
                            try {
                                if (flower.isMoney()) {
                                    if (!TextUtils.isEmpty(content.getPayType())) {
                                        if (content.isAlipay()) {
                                            showToast("尚未配置打赏支付方式!");
                                        } else if (content.isWeChatPay()) {
                                            addFlowersLog(flower, WXPAY);
                                        } else if (content.isBothPay()) {
                                            flowerDialog.dismiss();
                                            showRewardPayDialog(WXPAY_TYPE_FLOWER);
                                        }
                                    } else {
                                        showToast("尚未配置打赏支付方式");
                                    }

                                } else {
                                    addFlowersLog(flower, "");
                                }

                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
                setDialogSize(flowerDialog);
            }
        }


    }

    /**
     * Landscape hides the lottery and vote buttons and makes later dialogs narrower; portrait
     * restores the buttons from content. The player's bullet view gets the same full-screen flag.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFullScreen = false;
            setFloatButton(content);
        } else {
            isFullScreen = true;
            bind_lottery.setVisibility(View.GONE);
            bind_vote.setVisibility(View.GONE);
        }
        player.bullet_view.setFullScreen(isFullScreen);
    }

    /**
     * Shows the dialog first and then resizes its window, centred, to a fraction of the display
     * width and leaves the height unchanged. For example, a 1080 px portrait width gives 918 px at
     * 0.85, and a 1920 px landscape width gives 1075 px at 0.56.
     */
    private void setDialogSize(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        WindowManager m = getWindowManager();
        Window dialogWindow = dialog.getWindow();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        if (isFullScreen) {
            p.width = (int) (d.getWidth() * 0.56); // 宽度设置为屏幕的0.56
        } else {
            p.width = (int) (d.getWidth() * 0.85); // 宽度设置为屏幕的0.85
        }

        dialogWindow.setGravity(Gravity.CENTER);

        dialogWindow.setAttributes(p);
    }

    //送花记录提交到服务器
    private void addFlowersLog(final Flower flower, final String payType) {
        Api.addFlowersLog(liveroomId, BulletInfo.getFlowerJson(flower), flower.getChargeType(), flower.getNumber(), payType, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String json) {
                Result result = JsonParser.getResult(json);
                if (result.isSuccess()) {
                    if (payType.equals(WXPAY)) {
                        WXPayEntryActivity.setPayType(WXPAY_TYPE_FLOWER);
                        payHandler.parserData(json, 1);
                    } else if (payType.equals(ZFBPAY)) {
                        WXPayEntryActivity.setPayType(WXPAY);
                        payHandler.parserData(json, 2);
                    } else {
                        sendGiftSuc();
                    }
                } else {
                    showToast("送花失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("送花失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Both broadcasts read addReward or addFlower, so they must run after a dialog selection has
     * set that field.
     */
    public void sendRewardSuc() {
        WebSocketService.sendMsg(WSBulletInfo.getRewardTextJson(addReward, content.getTitle()));
    }

    public void sendGiftSuc() {
        WebSocketService.sendMsg(WSBulletInfo.getGiftTextJson(addFlower, content.getTitle()));
    }

    /**
     * Plays the player's gift animation built from addFlower and closes the flower dialog if it is
     * still open.
     */
    public void addFlowerShow() {
        showToast("送花成功");

        player.showFlowerOrReward(BulletInfo.getBulletFlowerJson(addFlower));
        if (flowerDialog != null) {
            if (flowerDialog.isShowing()) {
                flowerDialog.dismiss();
            }
        }


    }

    //打赏记录提交到服务器
    private void addDonationLog(Reward reward, final String payType) {
        Api.addDonationLog(liveroomId, reward.getName(), reward.getAmount(), payType, new CallBack<String>() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                Result result = JsonParser.getResult(json);
                if (result.isSuccess()) {
                    if (payType.equals(WXPAY)) {
                        WXPayEntryActivity.setPayType(WXPAY_TYPE_REWARD);
                        payHandler.parserData(json, 1);
                    } else if (payType.equals(ZFBPAY)) {
                        payHandler.parserData(json, 2);
                    } else {
                        sendRewardSuc();
                    }
                } else {
                    showToast("打赏失败");
                }
            }
        });
    }

    // 打赏成功
    public void addRewardShow() {
        // Mirrors addFlowerShow for rewards, using addReward and the reward dialog.
        showToast("打赏成功");

        player.showFlowerOrReward(BulletInfo.getBulletRewardJson(addReward));
        if (rewardDialog != null) {
            if (rewardDialog.isShowing()) {
                rewardDialog.dismiss();
            }
        }


    }

    /**
     * Opens BulletPublishActivity for a result under BULLET_INTENT; onActivityResult publishes the
     * returned text.
     */
    private void showbulletPubDialog() {
        if (!User.isAlreadyLogined()) {
            OpenHandler.openUserLoginActivity(this);
        } else {
            Intent intent = new Intent(context, BulletPublishActivity.class);
            startActivityForResult(intent, BULLET_INTENT);
        }
    }

    //置顶按钮点击
    @Event({R.id.zan_style1, R.id.zan_style2, R.id.zan_style3})
    private void zanClick(View view) {
        zanClick();
    }

    //置顶按钮功能点击执行
    private void zanClick() {
        if (!User.isAlreadyLogined()) {
            OpenHandler.openUserLoginActivity(this);
        } else {
            TopHandler.handleTop(content, new CallbackInterface() {
                @Override
                public void onComplete(boolean isSuccess) {
                    if (isSuccess) {
                        content.setTopCount(content.getTopCount() + 1);
                        WebSocketService.sendMsg(WSBulletInfo.getZanTextJson(content.getTitle()));
                    }
                    initZanState(content);
                    player.setLiveBtnImg(content);
                }
            });
        }

    }

    // 点击事件
    @Event(type = View.OnClickListener.class, value = {R.id.base_iv_back, R.id.tv_in_liveroom,
            R.id.iv_live_backerb_bg, R.id.bind_lottery, R.id.bind_vote, R.id.btn_add_voice, R.id.btn_share,
            R.id.btn_comment_publish,})
    private void onClick(View v) {
        if (v == ivBack) {

            finish();

        } else if (v == tvInLiveRoom) {
            showLayoutLiveRoom.setVisibility(View.VISIBLE);
            showLayoutBackers.setVisibility(View.GONE);
            myAnimationIn = AnimationUtils.loadAnimation(this, R.anim.base_slide_right_in);
            showLayoutLiveRoom.startAnimation(myAnimationIn);
            mAutoPlay = content.iSLivePlay();
            player.setLiveRoomSource(content, mAutoPlay);
            player.setShareListener(new VideoPlayer.OnPageVideoShareListener() {
                @Override
                public void onShare() {
                    OpenHandler.openShareDialog(LiveRoomTemplateActivity.this, content, 0);
                }
            });
        } else if (v == ivBackersBg) {
            // Opens the URL of the first backer, so the backer list must have at least one entry.
            OpenHandler.openWeb(this, content.getmBackersList().get(0).getBackerURL());
        } else if (v == bind_vote) {//投票按钮
            OpenHandler.openBindVoteDetailActivity(context, content.getRelatedVoteId(), content.getRelatedVoteRaffleId());
        } else if (v == btn_add_voice) {
            // Toggles between text and voice input, using the visibility of the text button as the
            // current mode. Theme 3 uses its own blue drawables for the toggle icon; the other
            // themes use the default icons.
            if (btn_comment_publish.isShown()) {
                btn_voice.setText("按住 说话");
                btn_voice.setVisibility(View.VISIBLE);
                if (styleType==3){
                    btn_add_voice.setImageResource(R.drawable.live_blue_btn_keyb);
                } else {
                    btn_add_voice.setImageResource(R.mipmap.live_pop_keyboard);
                }
                btn_comment_publish.setVisibility(View.GONE);
            } else {
                if (styleType==3){
                    btn_add_voice.setImageResource(R.drawable.live_blue_btn_voicce);
                } else {
                    btn_add_voice.setImageResource(R.mipmap.live_pop_button_voice_jy);
                }
                btn_voice.setVisibility(View.GONE);
                btn_comment_publish.setVisibility(View.VISIBLE);
            }
        } else if (v == btn_share) {
            OpenHandler.openShareDialog(this, content, 0);
        } else if (v == btn_comment_publish) {
            OpenHandler.openCommentPublish(this, content, true);
        } else if (v == bind_lottery) {
            // The lottery opens only when openUserVoteZan returns true.
            if (OpenHandler.openUserVoteZan(context)) {
                openShake();
            }
        }
    }

    /**
     * Builds a minimal lottery Content from the raffle id and form saved by setFloatButton, with
     * lottery type 3, and lets OpenHandler open it.
     */
    private void openShake() {
        Content content_lo = new Content();
        content_lo.setType(Content.Type.LOTTERY);
        content_lo.setId(bindRaffleId);
        content_lo.setRaffleForm(bindRaffleForm);
        content_lo.setLottery_type(3);
        OpenHandler.openContent(context, content_lo);
    }

    //分类点击
    @Event(R.id.iv_sort)
    private void sort(View view) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setAction("sort");
        context.sendBroadcast(intent);
    }

    //语音聊天
    @Event(type = View.OnTouchListener.class, value = R.id.btn_voice)
    private boolean onTouch(View v, MotionEvent event) {
        // Press-and-hold recording. A press records the start Y, vibrates once for 50 ms (pattern
        // {0, 50}, -1 means no repeat) and starts recording; without a login it opens the login
        // screen instead. Returning true consumes every event, so the button keeps receiving the
        // rest of the gesture.
        int id = event.getAction();
        switch (id) {
            case MotionEvent.ACTION_DOWN: {
                // 按下
                if (User.isAlreadyLogined()) {
                    y1 = event.getY();
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    long[] pattern = {0, 50}; // 停止 开启
                    vibrator.vibrate(pattern, -1); //第二个参数-1为不重复
                    btn_voice.setText("松开 结束");
                    recorder.startSound();
                } else {
                    OpenHandler.openUserLoginActivity(this);
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                // A release more than 50 px above the press point cancels the upload. For example,
                // a press at y 800 and a release at 730 is a 70 px rise, so nothing is uploaded.
                // Otherwise a non-empty recorded file is uploaded. The recording is finished in
                // both cases.
                filePath = recorder.finishSound();
                y2 = event.getY();
                if (y1 - y2 > 50) {
                    ToastUtils.showToast("已取消录音");
                } else {
                    if (!TextUtils.isEmpty(filePath)) {
                        MyFile myFile = new MyFile(filePath, 2);
                        Log.i("AAA", "myFile.getAbsolutePath()-->" + myFile.getAbsolutePath());
                        if (myFile != null && myFile.length() > 0) {
                            upVoice(myFile);
                        }
                    }
                }
                btn_voice.setText("按住 说话");
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // The label shows "release to cancel" for a rise above 100 px and "release to end"
                // below 100 px; at exactly 100 px it is left unchanged.
                y2 = event.getY();
                if (y1 - y2 > 100) {
                    btn_voice.setText("松开 取消");
                }
                if (y1 - y2 < 100) {
                    btn_voice.setText("松开 结束");
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL: { // 取消
                // A cancelled gesture stops the recording and resets the label without uploading.
                filePath = recorder.finishSound();
                btn_voice.setText("按住 说话");
            }
            break;
        }
        return true;
    }

    /**
     * Uploads the recording as resource type 2 under the current node code. On success the
     * response's "streamId" is attached to a new comment through commentSubmit; a JSON error is
     * printed and no comment is sent.
     */
    private void upVoice(File file) {
        Api.uploadResourceVideoFile(file, 2, ConfigKeep.getNode().getNodeCode(), new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

            @Override
            public void onSuccess(String result) {
                Log.i("AAA", "result.toString()" + result.toString());
                try {
                    JSONObject jsonObject = JsonParser.filterData(result);
                    int streamId = jsonObject.getInt("streamId");
                    commentSubmit(streamId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Posts a top-level comment (parent "0", type 1, no guest speech) whose text is a single
     * space, so the uploaded voice stream carries the content. If a location fix has arrived, its
     * address and "longitude,latitude" are sent as well. On suc 1 the user is told the comment
     * awaits review, and a related raffle above 0 requests a draw chance; any other suc shows the
     * server's message.
     */
    public void commentSubmit(int streamId) {
        String parentId = "0";//回复CommentId
        int type = 1;
        int guestSpeechId = 0;
        String comment = " ";

        String adr = "";
        String loglat = "";
        if (mbdLocation != null) {
            adr = mbdLocation.getAddrStr();
            loglat = mbdLocation.getLongitude() + "," + mbdLocation.getLatitude();
        }
        if (User.isAlreadyLogined()) {
            try {
                Api.addCommentData(content.getContentType(), content.getRealId(), content.getContentId(), comment,
                        content.getTitle(), "", content.getCode(), "", parentId, type, guestSpeechId, streamId, adr, loglat,
                        new CallBack<String>() {

                            @Override
                            public void onSuccess(String result) {
                                try {
                                    Log.i("AAA", "上传评论result" + result);
                                    JSONObject obj = new JSONObject(result);
                                    int suc = obj.getInt("suc");
                                    String msg = obj.getString("message");
                                    if (suc == 1) {
                                        JsonParser.filterData(result);
                                        ToastUtils.showToast("评论成功,审核通过后显示");
                                        if (content.getRelatedRaffleId() > 0) {
                                            ShakeChanceHandler.getDrawRaffleChance(LiveRoomTemplateActivity.this,
                                                    content.getRelatedRaffleId(), content.getRealId(), 6, null);
                                        }
                                    } else {
                                        ToastUtils.showToast("" + msg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtils.showToast("评论失败");
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                ToastUtils.showToast("评论失败");
                            }

                            @Override
                            public void onCancelled(Callback.CancelledException cex) {
                            }

                            @Override
                            public void onFinished() {
                            }
                        });
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        } else {
            OpenHandler.openUserLoginActivity(this);
        }
    }


    //初始化UI
    private void initview() {
        BulletReceiver.setActivity(this);
        if (content != null) {
            join_num1.setText("" + content.getPartCount());
            join_num2.setText("" + content.getPartCount());
            join_num3.setText("" + content.getPartCount());
        }
        player.setOnPlayCompletionListener(new VideoPlayer.OnPlayCompletionListener() {
            @Override
            public void onPlayCompletion() {
                p("------------播放完成=========");
            }
        });
        player.setOnShowLiveInfoListener(new VideoPlayer.OnShowLiveInfoListener() {
            @Override
            public void onShowLiveInfo() {
                showLiveInfoDialog();
            }
        });
    }

    /**
     * Shows exactly one of the three top bars for theme 1, 2 or 3 and applies that theme's
     * backgrounds, icons and tab colours. Flower and money buttons follow the room's support
     * flags. For any other styleType only the player's bullet buttons are made visible.
     */
    private void btnVisiableStyle() {
        if (styleType == 1) {
            top_style1.setVisibility(View.VISIBLE);
            top_style2.setVisibility(View.GONE);
            top_style3.setVisibility(View.GONE);
            btnIsVisiable(flowler_style1, money_style1);

            tabLayoutLiveRoom.setBackgroundResource(R.mipmap.live_tab_bg_jy);
            viewPager.setBackgroundColor(res.getColor(R.color.white));
            camera.setImageResource(R.mipmap.purple_camera_red);
            sortImage.setImageResource(R.mipmap.sorticon_red);
            live_room_bottom_layout.setBackgroundColor(res.getColor(R.color.divider));
            btn_comment_publish.setBackgroundResource(R.drawable.live_buttom_bg_eidt_jy);
            btn_voice.setBackgroundResource(R.drawable.live_buttom_eidt_speak_bg_jy);
            ViewUtils.setTabRelColor(tabLayoutLiveRoom, res.getColor(R.color.tab_selected_text_wt),
                    res.getColor(R.color.main_tab_text_color_normal), res.getColor(R.color.tab_selected_text_wt));
        } else if (styleType == 2) {
            top_style1.setVisibility(View.GONE);
            top_style2.setVisibility(View.VISIBLE);
            top_style3.setVisibility(View.GONE);
            btn_comment_publish.setBackgroundResource(R.drawable.live_room_shape_edit_black);
            btn_voice.setBackgroundResource(R.drawable.live_room_shape_edit_black);
            btn_comment_publish.setTextColor(res.getColor(R.color.white));
            btn_voice.setTextColor(res.getColor(R.color.white));
            camera.setImageResource(R.mipmap.purple_camera_orange);
            sortImage.setImageResource(R.mipmap.sorticon_orange);
            top_style2.setBackgroundResource(R.mipmap.live_pop_bg_tabconnent_black_jy);
            relativeLayout.setBackgroundColor(res.getColor(R.color.main_tab_text_color_normal));
            cameraListView.setBackgroundColor(res.getColor(R.color.main_tab_text_color_normal));
            tabLayoutLiveRoom.setBackgroundResource(R.mipmap.live_pop_bg_tab_black_jy);
            viewPager.setBackgroundColor(res.getColor(R.color.live_black));
            btnIsVisiable(flowler_style2, money_style2);
            live_room_bottom_layout.setBackgroundResource(R.drawable.live_room_shape_edit_2);
            ViewUtils.setTabRelColor(tabLayoutLiveRoom, res.getColor(R.color.transparent),
                    res.getColor(R.color.main_tab_text_color_normal), res.getColor(R.color.live_orange));
        } else if (styleType == 3) {
            top_style1.setVisibility(View.GONE);
            top_style2.setVisibility(View.GONE);
            top_style3.setVisibility(View.VISIBLE);
            top_style3.setBackgroundResource(R.mipmap.live_content_tab_bg_select_blue_top_jy);
            relativeLayout.setBackgroundColor(res.getColor(R.color.camera_position_color));
            cameraListView.setBackgroundColor(res.getColor(R.color.camera_position_color));
            tabLayoutLiveRoom.setBackgroundResource(R.mipmap.live_content_tab_bg_select_blue_tab_jy);
            viewPager.setBackgroundColor(res.getColor(R.color.live_purple_light));
            live_room_bottom_layout.setBackgroundResource(R.drawable.live_room_bottom_bg_style3);
            btn_comment_publish.setBackgroundResource(R.drawable.live_buttom_bg_eidt_jy);
            btn_add_voice.setImageResource(R.drawable.live_blue_btn_voicce);
            camera.setImageResource(R.mipmap.purple_camera);
            sortImage.setImageResource(R.mipmap.sorticon_default);
            btn_share.setImageResource(R.drawable.live_blue_share);
            btn_voice.setBackgroundResource(R.drawable.live_buttom_eidt_speak_bg_jy);
            btnIsVisiable(flowler_style3, money_style3);
            ViewUtils.setTabRelColor(tabLayoutLiveRoom, res.getColor(R.color.live_purple_light),
                    res.getColor(R.color.tab_normal_text_wp), res.getColor(R.color.tab_selected_text_wp));
        }
        player.bullet_btn.setVisibility(View.VISIBLE);
        player.bullet_comment.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing until content is loaded; then each button is shown only if the room supports
     * that gift.
     */
    private void btnIsVisiable(View flower, View money) {
        if (content != null) {
            flower.setVisibility(content.isSupportFlowers() ? View.VISIBLE : View.GONE);
            money.setVisibility(content.isSupportDonation() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void commentListener(int guestSpeechId) {//开始评论
        // Opens the comment screen as a reply of kind 2 tied to the given guest speech.
        OpenHandler.openCommentPublish(context, content, "0", 2, guestSpeechId);
    }

    @Override
    public void showMessage(String message) {//发送普通文本
        // Publishes plain text on the room's topic through BulletHandler, the same path
        // onActivityResult uses.
        bulletHandler.publish(topic, BulletInfo.getSingleTextJson(message));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BULLET_INTENT) {
            // A cancelled publish screen returns no data, so nothing is sent.
            if (data != null) {
                String message = data.getStringExtra("message");
                bulletHandler.publish(topic, BulletInfo.getSingleTextJson(message));
            }
        }
    }

    /**
     * Opens the image viewer at index over the URL list stored as the clicked view's tag; that tag
     * must be an ArrayList of strings for the casts to succeed. The no-argument form keeps index
     * 0, and setIndex returns a new listener instead of changing this one.
     */
    public class OnClickImage implements View.OnClickListener {
        int index;

        OnClickImage() {

        }

        OnClickImage(int i) {
            this.index = i;
        }

        public OnClickImage setIndex(int mindex) {
            return new OnClickImage(mindex);
        }

        @Override
        public void onClick(View view) {
            List<String> listImage = (List<String>) view.getTag();
            OpenHandler.openImagesActivity(LiveRoomTemplateActivity.this, (ArrayList<String>) listImage, index);
        }
    }

    // 视频点击
    class OnClickGrVoid implements View.OnClickListener {
        /**
         * The clicked view must be an ImageView tagged with a Comment; its video URL is opened in
         * the player.
         */
        @Override
        public void onClick(View view) {
            ivVoid = (ImageView) view;
            Comment comment = (Comment) view.getTag();
            OpenHandler.openVideoPlayer(context, "", comment.getVideoUrl());
        }
    }

    // 顶部滚动栏切换
    public class TopPageChangeListener extends SimplePageChangeListener {

        private List<Ad> contents;

        public TopPageChangeListener(List<Ad> contents) {
            this.contents = contents;
        }

        /**
         * Looks up the ad at the selected banner position in the list given at construction.
         */
        @Override
        public void onPageSelected(int position) {
            if (contents != null) {
                Ad ad = contents.get(position);

            }
        }
    }

    /**
     * Each banner page is a 3:1 RatioImageView stretched to fit. UpdateUI stores the current Ad
     * under R.id.indexTag, and the click listener reads it at click time, so a reused page opens
     * the ad it currently shows.
     */
    class TopItemHolder implements Holder<Ad>, ImageLoaderInterface {
        private RatioImageView image;

        @Override
        public View createView(Context context) {
            image = new RatioImageView(context);
            image.setHorizontalWeight(3);
            image.setVerticalWeight(1);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Ad content = (Ad) v.getTag(R.id.indexTag);
                    OpenHandler.openAd(LiveRoomTemplateActivity.this, content.getId());
                }
            });
            return image;
        }

        @Override
        public void UpdateUI(Context context, int position, Ad data) {
            image.setTag(R.id.indexTag, data);
            GlideUtils.loaderImage(context, data.getImgUrl(), image);
        }
    }

    /**
     * Count, titles and pages all come from content.getTabPages(), so the adapter must only be
     * attached after the room info is parsed. Tab type 1 builds the live-room fragment with room
     * id and theme arguments; type 2 builds the comment fragment; type 3 shows the room
     * introduction; any other type shows the tab's own text. liveRoomTabFragment and
     * commentFragment keep the most recently built instance of each.
     */
    class TabLivePagerAdapter extends FragmentStatePagerAdapter {

        public TabLivePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return content.getTabPages().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return content.getTabPages().get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if (content.getTabPages().get(position).getTabType() == 1) {
                liveRoomTabFragment = new LiveRoomTabTemplateFragment();
                liveRoomTabFragment.setOnClickListenerItemVoid(new OnClickGrVoid());
                liveRoomTabFragment.setOnClickListenerBigImage(new OnClickImage());
                liveRoomTabFragment.setCommentListener(LiveRoomTemplateActivity.this);
                Bundle bundle = new Bundle();
                bundle.putInt("roomId", liveroomId);
                bundle.putInt("styleType", styleType);
                liveRoomTabFragment.setArguments(bundle);
                fragment = liveRoomTabFragment;
            }else if (content.getTabPages().get(position).getTabType()==2){
                commentFragment = LiveRoomCommentFragment.newInstance(content, styleType);
                fragment = commentFragment;
            }else {
                if (content.getTabPages().get(position).getTabType()==3){
                    fragment = LiveRoomInfoFragment.newInstance(content!=null ? content.getIntroduction():"", styleType);
                }else {
                    fragment = LiveRoomInfoFragment.newInstance(content!=null ? content.getTabPages().get(position).getText() :"", styleType);
                }
            }

            return fragment;
        }
    }
    private void showLiveInfoDialog(){
        // Passes the room description to DialogLiveInfoActivity under the "info" extra.
        Intent intentInfo = new Intent(context,DialogLiveInfoActivity.class);
        intentInfo.putExtra("info",content.getDescription());
        startActivity(intentInfo);
    }

    @Override
    protected void onResume() {
        // Reloads the player with autoPlay as left by onPause, forced true when the room is a live
        // play. For example, a paused non-live video that was not playing comes back without
        // starting.
        super.onResume();
        if(content!=null){
            if(content.iSLivePlay()){
                autoPlay = content.iSLivePlay();
            }
            player.setLiveRoomSource(content, autoPlay);
        }
    }


    @Override
    protected void onPause() {
        // Remembers whether the video was playing and stops it, so onResume can restart only what
        // was running.
        super.onPause();
        if (player.isPlaying()) {//暂停播放
            autoPlay = true;
            player.stop();
        } else {
            autoPlay = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location service used for comment coordinates.
        LocationService.getInstance(x.app()).stop();
        // Closes the socket and stops the service started in connetWebSocket. The refresh runnable
        // is removed here, so it stops reposting after destroy.
        handler.removeCallbacks(runnable);
        WebSocketService.closeWebsocket(false);
        stopService(new Intent(this, WebSocketService.class));
    }

    //定时请求打赏花
    Handler handler = new Handler();
    private int REFRESH_TIME = 10000;
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            try {
                // The next run is posted before the fetch, so the schedule continues even if the
                // fetch throws.
                handler.postDelayed(this, REFRESH_TIME);
                getRewardLogByliveroomId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Set by the pager adapter when it builds the comment tab.
     */
    LiveRoomCommentFragment commentFragment = null;

}
