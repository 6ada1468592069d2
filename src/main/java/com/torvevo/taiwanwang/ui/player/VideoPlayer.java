/*
 * Wraps a BDCloudVideoView and its overlay controls in one RelativeLayout that plays on-demand
 * video, live channels, audio, reviews, live rooms and plain URLs. Each public source setter sets
 * type, resolves a URL into mVideoSource, lets setViewVisible pick the controls for that type,
 * then calls play(). play stops the old stream, starts the new one and posts EVENT_PLAY to a
 * background HandlerThread, which applies any pending resume position and records history. Player
 * state callbacks start and stop a one-second refresh timer whose ticks reach the main thread
 * through MyHandler, while a second timer hides idle controls. The host must forward lifecycle
 * callbacks and the back key.
 */
package com.torvevo.taiwanwang.ui.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Channel;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Segment;
import com.torvevo.taiwanwang.bean.Stream;
import com.torvevo.taiwanwang.db.HistoryDao;
import com.torvevo.taiwanwang.ui.base.OnClickBackKeyListener;
import com.torvevo.taiwanwang.ui.base.OnLifeCycleChangeListener;
import com.torvevo.taiwanwang.ui.handler.TopHandler;
import com.torvevo.taiwanwang.ui.liveroom.LiveRoomTemplateActivity;
import com.torvevo.taiwanwang.ui.liveroom.bullet.BulletScreenView;
import com.torvevo.taiwanwang.ui.liveroom.gift.AnimMessage;
import com.torvevo.taiwanwang.ui.liveroom.gift.LPAnimationManager;
import com.torvevo.taiwanwang.ui.player.widget.BDCloudVideoView;
import com.torvevo.taiwanwang.ui.television.activity.TVDetailActivity;
import com.torvevo.taiwanwang.ui.video.activity.VideoDetailUpDownActivity;
import com.torvevo.taiwanwang.utils.DeviceUtils;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.L;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Registers itself as its own touch listener in init, and expects the host screen to forward
 * back-key presses and lifecycle events through the two listener interfaces it implements.
 */
public class VideoPlayer extends RelativeLayout implements OnClickBackKeyListener, OnLifeCycleChangeListener,
		View.OnTouchListener, ImageLoaderInterface {

	public static final String TAG = VideoPlayer.class.getSimpleName();

	/**
	 * EVENT_PLAY goes only to the background EventHandler and EVENT_REFRESH only to the
	 * main-thread MyHandler, so the two codes never meet in the same switch.
	 */
	private static final int EVENT_PLAY = 0;
	private static final int EVENT_REFRESH = 1;

	private static final String POWER_LOCK_TAG = "VideoPlayer";

	/**
	 * Serves both as the delay before the first idle check and as the idle threshold, in
	 * milliseconds, after which visible controls are hidden.
	 */
	private static final int VIEW_TIMEOUT_DEFAULT = 5000;

	public BDCloudVideoView getmVV() {
		return mVV;
	}

	public VideoPlayer(Context context) {
		super(context);
		init(context);
	}

	public VideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VideoPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private Channel channel;
	private Content content = null;
	private Activity vodActivity;
	private BDCloudVideoView mVV;
	private TVDetailActivity tv_activity;
	protected AudioManager audioManager;

	@ViewInject(R.id.duration_time)
	private TextView durationTime;
	@ViewInject(R.id.video_seekbar)
	private SeekBar video_seekbar;
	@ViewInject(R.id.vod_progress)
	private LinearLayout vod_progress;
	@ViewInject(R.id.bottom_layout)
	private RelativeLayout bottom_layout;

	public VideoDetailUpDownActivity upDownActivity;
	private Activity activity;

	@ViewInject(R.id.bullet_view)
	public BulletScreenView bullet_view;
	@ViewInject(R.id.left_layout)
	private LinearLayout left_layout;
	@ViewInject(R.id.right_layout)
	private LinearLayout right_layout;
	@ViewInject(R.id.lin_live_btn)
	private LinearLayout lin_live_btn;

	@ViewInject(R.id.player_btn_comment)
	private TextView btn_comment;
	private TYPE type = TYPE.VOD;

	@ViewInject(R.id.player_btn_center_play)
	private ImageView btnCenterPlay;
	@ViewInject(R.id.player_btn_fullscreen)
	private ImageView btnFullScreen;
	@ViewInject(R.id.page_player_thumb_imageview)
	private ImageView thumb_img;
	@ViewInject(R.id.current_stream)
	private TextView current_stream;
	@ViewInject(R.id.stream_state)
	private RelativeLayout stream_state;
	@ViewInject(R.id.gesture_progress_layout)
	private ViewGroup gestureProgressLayout;
	@ViewInject(R.id.view_holder)
	private ViewGroup viewHolder;
	@ViewInject(R.id.gesture_volume_layout)
	private ViewGroup gestureVolumeLayout;
	@ViewInject(R.id.gesture_progress_text)
	private TextView gestureProgressText;
	@ViewInject(R.id.gesture_progress_offset)
	private TextView gestureProgressOffset;
	@ViewInject(R.id.player_title)
	private TextView player_title;
	@ViewInject(R.id.gesture_volume_text)
	private TextView gestureVolumeText;
	@ViewInject(R.id.gesture_volume_icon)
	private ImageView gestureVolumeIcon;
	@ViewInject(R.id.audio_info)
	private LinearLayout audio_info;
	@ViewInject(R.id.view_audio)
	private RelativeLayout audio_view;
	@ViewInject(R.id.audio_author)
	private TextView audio_author;
	@ViewInject(R.id.audio_fm)
	private TextView audio_fm;
	@ViewInject(R.id.ll_gift_container)
	private LinearLayout ll_gift_container;
	@ViewInject(R.id.liveroom_bottom)
	private RelativeLayout liveroom_bottom;

	public void setVodActivity(Activity activity) {
		this.vodActivity = activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setTVDetailActivity(TVDetailActivity tv_activity) {
		this.tv_activity = tv_activity;
	}

	/**
	 * Writes the music stream volume with the vibrate flag. No range check is done here; the
	 * values come from the volume seek bar, whose max init sets to the stream's maximum.
	 */
	protected void setVolume(int volume) {
		try {
			if (audioManager != null) {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_VIBRATE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Last playback position in milliseconds read by progressRefresh; it is not updated while
	 * isSeeking is true.
	 */
	private int mCurrentPosition = 0;
	/**
	 * True between the start and end of a user drag on the video seek bar, so the one-second
	 * refresh does not pull the thumb back under the finger.
	 */
	private boolean isSeeking = false;
	private BDCloudVideoView.PlayerState mPlayerStatus = BDCloudVideoView.PlayerState.STATE_IDLE;
	private final Object SYNC_Playing = new Object();
	private List<Stream> streamList;
	/**
	 * Index into streamList of the stream that setVideoPlayUrl plays and that initStreamState
	 * names as current.
	 */
	private int stream_index;
	private PowerManager.WakeLock mWakeLock = null;

	private boolean isFullScreen = false;
	private HandlerThread mHandlerThread;

	private EventHandler mEventHandler;

	/**
	 * When false, play() only loads the path and shows the center play button, leaving the start
	 * to a tap.
	 */
	private boolean isAutoPlay = true;
	/**
	 * Resume position in milliseconds, consumed once by EventHandler on EVENT_PLAY and then reset
	 * to 0, so only the next play after it is set seeks.
	 */
	private int mLastPos = 0;
	@ViewInject(R.id.player_btn_collect)
	public ImageView btn_collect;
	@ViewInject(R.id.bullet_comment)
	public ImageView bullet_comment;
	@ViewInject(R.id.player_btn_zan)
	public ImageView btn_zan;
	@ViewInject(R.id.player_btn_share)
	private ImageView btn_share;
	@ViewInject(R.id.tv_live_tishi_info)
	private TextView liveRoom_act_Info;

	private HistoryDao hisDao;

	private Timer mTimer;
	@ViewInject(R.id.player_back)
	private ImageButton player_back;
	@ViewInject(R.id.player_btn_play)
	private ImageButton btnPlay;
	@ViewInject(R.id.liveroom_btn_play)
	private ImageButton liveroom_btnPlay;
	@ViewInject(R.id.iv_live_room_share)
	private ImageButton liveRoom_share;
	@ViewInject(R.id.tv_live_room_fullScreen)
	private ImageButton liveroom_FullScreen;

	/**
	 * Kept in the same order as stream_group's children and streamList, so one child index selects
	 * the button, its colour and its stream.
	 */
	private List<RadioButton> radioButtons = new ArrayList<RadioButton>();
	@ViewInject(R.id.tv_live_room_active_info)
	private TextView liveRoom_act_info;
	@ViewInject(R.id.tv_live_room_active_num)
	private TextView liveRoom_act_num;
	@ViewInject(R.id.current_time)
	private TextView currentTime;
	@ViewInject(R.id.bullet_on)
	public ToggleButton bullet_btn;
	private GestureDetector mGestureDetector;
	private LiveRoomTemplateActivity liveRoomTemplateActivity;
	private Context context;
	/**
	 * Only used to size the view height in portrait; setLiveRoomSource switches it to 16:9.
	 */
	private DisplayScale displayScale = DisplayScale.SCALE_4_3;
	private Content liveRContent;
	@ViewInject(R.id.stream_group)
	private RadioGroup stream_group;
	@ViewInject(R.id.ful_zan)
	private TextView ful_zan;
	@ViewInject(R.id.ful_flowler)
	private TextView ful_flowler;
	@ViewInject(R.id.ful_money)
	private TextView ful_money;
	@ViewInject(R.id.live_currenttime)
	private TextView live_currentTime;
	/**
	 * Handles live-room messages whose msg extra is JSON: text-type messages become bullet
	 * comments, every other type becomes a gift animation. Any exception while parsing is printed
	 * and the message dropped.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();// 消息接受
			if (action != null) {
				try {
					if (action.equals("action.MESSAGE_RECEIVED")) {
						String msg = intent.getStringExtra("msg");
						if (!TextUtils.isEmpty(msg)) {
							JSONObject object = new JSONObject(msg);
							int bulletType = object.getInt("type");
							// A one-element array is passed because initDanmuItemViews takes a
							// batch; the whole raw JSON string is handed over, not just a text
							// field.
							if (bulletType == BulletScreenView.type_text) {
								String[] mStrItems = { msg };
								bullet_view.initDanmuItemViews(mStrItems);
								bullet_view.start();
							} else {
								String userName = object.getString("userName");
								String name = object.getString("name");
								int number = object.getInt("number");
								String photoUrl = object.getString("photoUrl");
								String picUrl = object.getString("picUrl");
								LPAnimationManager.addAnimalMessage(new AnimMessage(bulletType, userName, photoUrl,
										number, name, picUrl));
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * Keeps the volume seek bar in step when the system volume changes outside this view, for
	 * example through the hardware keys.
	 */
	private BroadcastReceiver volumeChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
				// 系统音量改变，同步音量进度条
				setVolumeSeekBarValue();
			}
		}
	};

	@ViewInject(R.id.volume_seekbar)
	private VolumeSeekBar volume_seekbar;// 音量
	private BVideoViewListener mVideoViewListener;
	/**
	 * Timestamp in milliseconds of the last time controls were shown or tapped; the idle timer
	 * compares against it.
	 */
	private long lastShowTime = 0L;

	/**
	 * Once a drag is classified as progress or volume, the other kind is locked out until
	 * ACTION_UP clears both flags in onTouch.
	 */
	private boolean isProgressGesture = false;
	private boolean isVolumeGesture = false;
	/**
	 * Target position in milliseconds computed during a horizontal drag and applied on ACTION_UP.
	 */
	private int currentGesturePosition;// 保存更新完进度时视频的当前进度
	/**
	 * Number of 100-pixel vertical steps already applied in the current drag, so each scroll event
	 * only applies the change since the last one.
	 */
	private int gestureVolumeSteps;

	private GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Live rooms keep their own bar, so taps there do not toggle these controls; elsewhere
			// a tap toggles them and restarts the idle countdown.
			if (type != TYPE.LIVE_ROOM) {
				resetLastShowTime();
				if (isShowTitleBottom()) {
					hideControlerView();
				} else {
					showControlerView();
				}
			}
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			try {
				// Gestures act only when the player reports STATE_PREPARED, STATE_PLAYING or
				// STATE_PAUSED. In any other state, scrolls are ignored.
				if (isStreamLoaded()) {
					// Both differences are measured from the down event, so they are the total
					// drag so far, not the movement since the last scroll event.
					int xDiff = (int) (e2.getX() - e1.getX());
					int yDiff = (int) (e2.getY() - e1.getY());
					int absX = Math.abs(xDiff);
					int absY = Math.abs(yDiff);
					// The larger axis wins; when both differences are equal neither branch runs
					// and the scroll is ignored.
					if (absX > absY && !isVolumeGesture) {
						if (!isLive() && !isLive_Room() && !isAudio()) {
							if (!isProgressGesture) {
								isProgressGesture = true;
								showGestureProgressLayout();
								// Playback is paused on the first horizontal step so the position
								// read in calcGestureProgress stays fixed during the drag; onTouch
								// resumes it on release.
								mVV.pause();
							}
							calcGestureProgress(xDiff);
						}
					} else if (absX < absY && !isProgressGesture) {
						if (!isVolumeGesture) {
							isVolumeGesture = true;
							gestureVolumeSteps = 0;
							showGestureVolumeLayout();
						}
						calcGestureVolume(yDiff);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
	};

	public void setDisplayScale(DisplayScale displayScale) {
		this.displayScale = displayScale;
	}

	/**
	 * Chosen by the source setter that was called last; it decides the visible controls, whether
	 * drag-to-seek is allowed and whether history is saved.
	 */
	enum TYPE {
		VOD, LIVE, AUDIO, LIVE_REVIEW, AUDIO_REVIEW, LIVE_ROOM, LIVE_ROOM_REVIEW, LOCAL, GENERAL_VIDEO
	}

	private enum PLAYER_STATUS {
		PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED
	}

	/**
	 * Runs on the PlayerEventHandlerThread looper, not the main thread, so the seek and the
	 * history write happen off the UI thread after play() has started the player.
	 */
	class EventHandler extends Handler {

		public EventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EVENT_PLAY:
				if (!TextUtils.isEmpty(mVideoSource)) {
					// The resume position is applied only once per play; it is cleared so a later
					// play of the same source starts from the beginning unless a caller sets it
					// again.
					if (mLastPos > 0) {
						mVV.seekTo(mLastPos);
						mLastPos = 0;
					}
					addOrUpdateHistory();
				}
				break;
			default:
				break;
			}
		}
	}

	public void setRewardListener(OnPageVideoRewardListener rewardListener) {
		this.rewardListener = rewardListener;
	}

	public void setFlowerListener(OnPageVideoFlowerListener flowerListener) {
		this.flowerListener = flowerListener;
	}

	public void setBulletListener(OnPageVideoBulletListener bulletListener) {
		this.bulletListener = bulletListener;
	}

	public void setSwitchListener(OnPageVideoSwitchListener switchListener) {
		this.switchListener = switchListener;
	}

	public void setUpDownActivity(VideoDetailUpDownActivity upDownActivity) {
		this.upDownActivity = upDownActivity;
	}

	/**
	 * Also sets up the gift animation container and registers the message receiver on the given
	 * activity, so it should be called once per live-room screen.
	 */
	public void setLiveRoomTemplateActivity(LiveRoomTemplateActivity liveRoomTemplateActivity) {
		this.liveRoomTemplateActivity = liveRoomTemplateActivity;
		initGiftView();
		registerReceiver();
	}

	public void setLeftShow(boolean isShow) {
		if (isShow) {
			left_layout.setVisibility(View.VISIBLE);
		} else {
			left_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * True while the player is prepared, playing or paused, the states in which its position can
	 * be read and changed.
	 */
	private boolean isStreamLoaded() {
		BDCloudVideoView.PlayerState state = mVV.getCurrentPlayerState();
		return BDCloudVideoView.PlayerState.STATE_PREPARED == state
				|| BDCloudVideoView.PlayerState.STATE_PLAYING == state
				|| BDCloudVideoView.PlayerState.STATE_PAUSED == state;
	}

	private boolean isVod() {
		return type == TYPE.VOD;
	}

	private boolean isLive() {
		return type == TYPE.LIVE;
	}

	private boolean isAudio() {
		return type == TYPE.AUDIO;
	}

	private boolean isLive_Review() {
		return type == TYPE.LIVE_REVIEW;
	}

	private boolean isAudio_Review() {
		return type == TYPE.AUDIO_REVIEW;
	}

	private boolean isLive_Room() {
		return type == TYPE.LIVE_ROOM;
	}
	private boolean isLocal() {
		return type == TYPE.LOCAL;
	}

	private boolean isGeneralVideo() {
		return type == TYPE.GENERAL_VIDEO;
	}

	/**
	 * Order matters: inflate before injecting views, inject before any view is touched, and create
	 * the event thread before initPlayer and any play() call that posts to it.
	 */
	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.video_player, this);
		x.view().inject(this);

		this.context = context;
		// The context must be an Activity; the cast fails for any other context, and the activity
		// is later used for finishing, orientation and window flags.
		this.activity = (Activity) context;
		// A Handler built this way binds to the looper of the thread running the constructor,
		// normally the main thread, which is where progress refreshes must run.
		this.handler = new MyHandler(activity);
		hisDao = new HistoryDao();
		video_seekbar.setOnSeekBarChangeListener(new VideoSeekBarListener());
		volume_seekbar.setOnSeekBarChangeListener(new VolumeSeekBarListener());

		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		setVolume(currentVolume);
		// The max is set before the progress because a SeekBar clamps progress to its current max.
		volume_seekbar.setMax(maxVolume);
		setVolumeSeekBarValue(currentVolume);

		mGestureDetector = new GestureDetector(context, onGestureListener);
		setLongClickable(true);
		setOnTouchListener(this);
		initPlayerEventHandlerThread();
		newWakeLock();
		initPlayer();
	}

	private void initGiftView() {
		if (liveRoomTemplateActivity != null) {
			LPAnimationManager.init(liveRoomTemplateActivity);
			LPAnimationManager.addGiftContainer(ll_gift_container);
		}
	}

	/**
	 * Only registers when a live-room activity has been set, so other screens never receive bullet
	 * or gift broadcasts.
	 */
	private void registerReceiver() {
		if (liveRoomTemplateActivity != null) {
			// 注册广播接收
			IntentFilter filter = new IntentFilter();
			filter.addAction("action.MESSAGE_RECEIVED");
			liveRoomTemplateActivity.registerReceiver(receiver, filter);
		}
	}

	/**
	 * Parses the same gift fields as the receiver's non-text branch, but queues an animation for
	 * any type value, including text.
	 */
	public void showFlowerOrReward(String msg) {
		try {
			if (!TextUtils.isEmpty(msg)) {
				JSONObject object = new JSONObject(msg);
				int bulletType = object.getInt("type");
				String userName = object.getString("userName");
				String name = object.getString("name");
				int number = object.getInt("number");
				String photoUrl = object.getString("photoUrl");
				String picUrl = object.getString("picUrl");
				LPAnimationManager.addAnimalMessage(new AnimMessage(bulletType, userName, photoUrl, number, name,
						picUrl));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes the volume from the caller; the overload below reads the current music volume from the
	 * system itself.
	 */
	private void setVolumeSeekBarValue(int currentVolume) {
		volume_seekbar.setProgress(currentVolume);
		volume_seekbar.setThumbPos(currentVolume, Integer.MIN_VALUE);
	}

	private void setVolumeSeekBarValue() {
		int currentVolume = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		volume_seekbar.setProgress(currentVolume);
		volume_seekbar.setThumbPos(currentVolume, Integer.MIN_VALUE);
	}

	/**
	 * SCREEN_BRIGHT with ON_AFTER_RELEASE keeps the screen lit during playback; it is only created
	 * here and acquired in onLifeCycleResume.
	 */
	private void newWakeLock() {
		try {
			mWakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.ON_AFTER_RELEASE
					| PowerManager.SCREEN_BRIGHT_WAKE_LOCK, POWER_LOCK_TAG);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts a dedicated looper thread for EventHandler; if this fails, mEventHandler stays null
	 * and play(true) cannot post EVENT_PLAY.
	 */
	private void initPlayerEventHandlerThread() {
		try {
			mHandlerThread = new HandlerThread("PlayerEventHandlerThread");
			mHandlerThread.start();
			mEventHandler = new EventHandler(mHandlerThread.getLooper());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the player view in code and adds it to viewHolder, so viewHolder must already be
	 * injected. The same listener object receives prepared, completion, info, state and
	 * seek-complete callbacks.
	 */
	private void initPlayer() {
		try {
			mVV = new BDCloudVideoView(getContext());
			mVV.setKeepScreenOn(true);
			viewHolder.addView(mVV);

			mVideoViewListener = new BVideoViewListener();
			mVV.setOnPreparedListener(mVideoViewListener);
			mVV.setOnCompletionListener(mVideoViewListener);
			mVV.setOnInfoListener(mVideoViewListener);
			mVV.setOnPlayerStateListener(mVideoViewListener);
			mVV.setOnSeekCompleteListener(mVideoViewListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Used for a bare URL with a title; the fullscreen button is hidden for this type, and
	 * playback completion or back finishes the activity.
	 */
	public void setGeneralVideo(String title, String uri) {
		try {
			this.type = TYPE.GENERAL_VIDEO;
			setTitle(title);
			setViewVisible();
			setVideoSource(uri);
			play();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setLiveRoomSource() {
		this.type = TYPE.LIVE_ROOM;
		setViewVisible();
	}

	/**
	 * Forces 16:9 and resizes before choosing the type. A finished live event becomes
	 * LIVE_ROOM_REVIEW and plays its related recording; otherwise it is LIVE_ROOM.
	 */
	public void setLiveRoomSource(Content content, boolean mAutoPlay) {
		this.liveRContent = content;
		// 整体布局的高想设置的16：9
		this.displayScale = DisplayScale.SCALE_16_9;
		setDisplayScale(displayScale);
		setTitle(content.getTitle());
		setPlayerViewHeight();

		if (content != null) {
			if (content.getStatus() == Content.statusComplete) {
				this.type = TYPE.LIVE_ROOM_REVIEW;
			} else {
				this.type = TYPE.LIVE_ROOM;
			}
		}
		// isAutoPlay must be set before play() below, which reads it to decide between starting
		// and only loading.
		this.isAutoPlay = mAutoPlay;
		setLiveBtnImg(content);
		// The source is set before setViewVisible, because the review branch there shows the
		// bottom bar only when mVideoSource is non-empty.
		setVideoSource(content.getRelatedVideoPlayUrl());

		setViewVisible();
		// Without a related URL there is nothing to play, so the cover image is shown and the play
		// and fullscreen buttons are hidden.
		if (TextUtils.isEmpty(content.getRelatedVideoPlayUrl())) {
			thumb_img.setVisibility(View.VISIBLE);
			imageLoader.displayImage(content.getImgUrl(), thumb_img, optionsNoEmpty);
			liveroom_btnPlay.setVisibility(View.GONE);
			liveroom_FullScreen.setVisibility(View.GONE);
		} else {
			play();
			liveroom_btnPlay.setVisibility(View.VISIBLE);

			if (mAutoPlay) {
				thumb_img.setVisibility(View.GONE);
			} else {
				thumb_img.setVisibility(View.VISIBLE);
				imageLoader.displayImage(content.getImgUrl(), thumb_img, optionsNoEmpty);
			}
		}

		liveRoom_act_info.setText("直播介绍>");
		ViewUtils.setDrawableBgColor(liveRoom_act_info, ViewUtils.getThemeColor(context).data, 3, context
				.getResources().getColor(R.color.transparent), 0);

		liveRoom_act_num.setText(content.getPartCount() + "人参与");
		// For an event that has not started yet, the start time is shown over the player.
		if (content.iSLiveNotStart()) {
			liveRoom_act_Info.setVisibility(View.VISIBLE);
			liveRoom_act_Info.setText(" 直播开始时间：\n\t" + content.getStartTime());
		} else {
			liveRoom_act_Info.setVisibility(View.GONE);
		}
		bullet_view.hide();
		bullet_btn.setOnCheckedChangeListener(new BulletCheckListener());
	}

	/**
	 * lastWatchTime is in milliseconds and is stored before play(), so EVENT_PLAY seeks there once
	 * the player is started; 0 means start from the beginning.
	 */
	public void setVodContent(Content content, Segment segment, int lastWatchTime) {
		this.type = TYPE.VOD;
		this.content = content;
		setTitle(content.getTitle());
		btn_comment.setText("" + content.getCommentCount());
		setViewVisible();
		streamList = segment.getStreamList();
		setVideoPlayUrl();
		mLastPos = lastWatchTime;
		play();
	}

	/**
	 * Live channels get no resume position; their current time is shown in live_currentTime
	 * instead of the seek bar labels.
	 */
	public void setLiveSource(Channel channel) {
		this.type = TYPE.LIVE;
		this.channel = channel;
		setTitle(channel.getPlay_name());
		btn_comment.setText("" + channel.getCommentCount());
		setViewVisible();
		streamList = channel.getBitStreams();
		setVideoPlayUrl();
		play();
	}

	/**
	 * seekTo becomes the one-time resume position, applied after the stream starts.
	 */
	public void setReviewSource(List<Stream> streamList, String title, int seekTo) {
		try {
			this.type = TYPE.LIVE_REVIEW;
			setTitle(title);
			setViewVisible();
			this.streamList = streamList;
			setVideoPlayUrl();
			mLastPos = seekTo;
			play();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The author line is cleared and the channel name shown; setAudioBg hides the video surface
	 * for this type.
	 */
	public void setAudioSource(Channel channel) {
		try {
			this.type = TYPE.AUDIO;
			setTitle(channel.getPlay_name());
			audio_author.setText("");
			btn_comment.setText("" + channel.getCommentCount());
			audio_fm.setText(channel.getChannel_name());
			setViewVisible();
			streamList = channel.getBitStreams();
			setVideoPlayUrl();
			play();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setAudioReviewSource(List<Stream> streamList, String title, int seekTo) {
		try {
			this.type = TYPE.AUDIO_REVIEW;
			setTitle(title);
			setViewVisible();
			this.streamList = streamList;
			setVideoPlayUrl();
			mLastPos = seekTo;
			play();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An empty or null list leaves mVideoSource unchanged. The quality picker is only rebuilt when
	 * there is more than one stream to choose from.
	 */
	private void setVideoPlayUrl() {
		if (streamList != null && streamList.size() > 0) {
			setVideoSource(streamList.get(stream_index).getPlayUrl());
			if (streamList.size() > 1) {
				setStream_stateVisible(streamList);
			}
		}
	}

	private void setStream_stateVisible(List<Stream> streamList) {
		if (streamList != null && streamList.size() > 0) {
			if (streamList.size() > 1) {
				initStreamState(streamList);
			}
		}
	}

	/**
	 * Maps each type to its set of visible controls. Order inside a branch matters because
	 * setLeft_RightShow(false) hides bottom_layout, which some branches then show again.
	 */
	private void setViewVisible() {
		if (this.type == TYPE.LIVE) {
			setLeft_RightShow(true);
			setLive_Room(false);
			setAudioBg(false);
			vod_progress.setVisibility(View.GONE);
			live_currentTime.setVisibility(View.VISIBLE);
			audio_info.setVisibility(View.GONE);
		} else if (this.type == TYPE.LIVE_ROOM_REVIEW) {
			setLeft_RightShow(false);
			setLive_Room(false);
			setAudioBg(false);
			liveRoom_share.setVisibility(View.VISIBLE);
			liveroom_bottom.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(mVideoSource)) {
				bottom_layout.setVisibility(View.VISIBLE);
			} else {
				bottom_layout.setVisibility(View.GONE);
			}
			vod_progress.setVisibility(View.VISIBLE);
			live_currentTime.setVisibility(View.GONE);
		} else if (this.type == TYPE.LIVE_ROOM) {
			setLeft_RightShow(false);
			if (liveRContent != null) {
				if (liveRContent.getStyleType() == 0) {
					setLive_Room(true);
				} else {
					setLive_Room(false);
				}
			}
			setAudioBg(false);
			liveroom_bottom.setVisibility(View.VISIBLE);// 控制台Bar
			liveroom_FullScreen.setVisibility(View.VISIBLE);
			audio_info.setVisibility(View.GONE);
			vod_progress.setVisibility(View.GONE);
			live_currentTime.setVisibility(View.GONE);
		} else if (this.type == TYPE.AUDIO) {
			setLeft_RightShow(true);
			setLive_Room(false);
			setAudioBg(true);
			audio_info.setVisibility(View.GONE);
			vod_progress.setVisibility(View.GONE);
			live_currentTime.setVisibility(View.VISIBLE);
		} else if (this.type == TYPE.VOD || this.type == TYPE.LIVE_REVIEW) {
			setLeft_RightShow(true);
			setLive_Room(false);
			setAudioBg(false);
			audio_info.setVisibility(View.GONE);
			bottom_layout.setVisibility(View.VISIBLE);
			vod_progress.setVisibility(View.VISIBLE);
			live_currentTime.setVisibility(View.GONE);
		} else if (this.type == TYPE.AUDIO_REVIEW) {
			setLeft_RightShow(true);
			setLive_Room(false);
			setAudioBg(true);
			audio_info.setVisibility(View.VISIBLE);
			bottom_layout.setVisibility(View.VISIBLE);
			vod_progress.setVisibility(View.VISIBLE);
			live_currentTime.setVisibility(View.GONE);
		} else if (this.type == TYPE.GENERAL_VIDEO) {
			setLeft_RightShow(false);
			setLive_Room(false);
			setAudioBg(false);
			audio_info.setVisibility(View.GONE);
			bottom_layout.setVisibility(View.VISIBLE);
			vod_progress.setVisibility(View.VISIBLE);
			live_currentTime.setVisibility(View.GONE);
			btnFullScreen.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the picker from scratch: clearing both radioButtons and the group keeps their
	 * indices aligned with streamList, so picking child i plays stream i.
	 */
	private void initStreamState(List<Stream> streamList) {
		// 初始化播放清晰度
		current_stream.setText(streamList.get(stream_index).getBitStreamName());
		radioButtons.clear();
		stream_group.removeAllViews();
		for (int i = 0; i < streamList.size(); i++) {
			final Stream stream = streamList.get(i);
			RadioButton tempButton = new RadioButton(context);
			tempButton.setTag(stream);
			tempButton.setButtonDrawable(null);
			tempButton.setPadding(0, 10, 0, 10);
			tempButton.setTextSize(18);
			tempButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
			tempButton.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// The first button is highlighted regardless of stream_index; the checked listener
			// recolours all buttons after each pick.
			if (i == 0) {
				tempButton.setTextColor(getResources().getColor(R.color.colorPrimary));
			} else {
				tempButton.setTextColor(getResources().getColor(R.color.white));
			}
			tempButton.setText(stream.getBitStreamName());
			radioButtons.add(tempButton);
			stream_group.addView(tempButton, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// The button's position in the group is its stream's index. The current position must be
		// read before play(), because play(true) stops the player first.
		stream_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(final RadioGroup group, int checkedId) {
				final RadioButton button = (RadioButton) findViewById(checkedId);
				Stream stream = (Stream) button.getTag();

				current_stream.setText(stream.getBitStreamName());
				final int stream_index = group.indexOfChild(button);
				for (int i = 0; i < stream_group.getChildCount(); i++) {
					if (i == stream_index) {
						radioButtons.get(i).setTextColor(getResources().getColor(R.color.colorPrimary));
					} else {
						radioButtons.get(i).setTextColor(getResources().getColor(R.color.white));
					}
				}
				setVideoSource(streamList.get(stream_index).getPlayUrl());
				// The current position is kept only if the player is prepared, playing or paused,
				// so that the new quality resumes at the same point. Otherwise the new stream
				// starts from the beginning.
				if (isStreamLoaded()) {
					mLastPos = mVV.getCurrentPosition();
				} else {
					mLastPos = 0;
				}
				// Goes through play(), so with auto-play off the new quality only loads;
				// EVENT_PLAY then applies mLastPos after the start.
				play();
				stream_group.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * The picker only opens in fullscreen; in portrait this button does nothing.
	 */
	@Event(value = R.id.player_btn_stream)
	private void streamClick(View view) {
		if (isFullScreen) {
			if (stream_group.getVisibility() == View.VISIBLE) {
				stream_group.setVisibility(View.GONE);
			} else {
				stream_group.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * INVISIBLE rather than GONE keeps viewHolder's space in the layout while the audio background
	 * covers it.
	 */
	private void setAudioBg(boolean isAudio) {
		if (isAudio) {
			audio_view.setVisibility(View.VISIBLE);
			viewHolder.setVisibility(View.INVISIBLE);
		} else {
			audio_view.setVisibility(View.GONE);
			viewHolder.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The like button shows only for VOD. Hiding the side bars also hides the bottom bar and shows
	 * the live-room play button.
	 */
	private void setLeft_RightShow(boolean isShow) {
		if (isShow) {
			player_back.setBackgroundResource(R.mipmap.video_back_icon);
			left_layout.setVisibility(View.VISIBLE);
			right_layout.setVisibility(View.VISIBLE);
			liveroom_btnPlay.setVisibility(View.GONE);
			if (isVod()) {
				btn_zan.setVisibility(View.VISIBLE);
			} else {
				btn_zan.setVisibility(View.GONE);
			}
			btn_comment.setVisibility(View.VISIBLE);
		} else {
			player_back.setBackgroundResource(R.mipmap.video_back_icon);
			left_layout.setVisibility(View.GONE);
			right_layout.setVisibility(View.GONE);
			bottom_layout.setVisibility(View.GONE);
			liveroom_btnPlay.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The title stays visible in both cases; only the live-room extras change.
	 */
	private void setLive_Room(boolean isShow) {
		if (isShow) {
			liveRoom_act_num.setVisibility(View.VISIBLE);
			liveRoom_act_info.setVisibility(View.VISIBLE);
			liveRoom_share.setVisibility(View.VISIBLE);
			player_title.setVisibility(View.VISIBLE);
		} else {
			player_title.setVisibility(View.VISIBLE);
			liveRoom_act_num.setVisibility(View.GONE);
			liveRoom_act_info.setVisibility(View.GONE);
			liveroom_bottom.setVisibility(View.GONE);
			liveRoom_share.setVisibility(View.GONE);
		}
	}

	public boolean isPlaying() {
		return mVV.isPlaying();
	}

	public boolean isPrepared() {
		return mPlayerStatus == BDCloudVideoView.PlayerState.STATE_PREPARED;
	}

	private boolean isIdle() {
		return mPlayerStatus == BDCloudVideoView.PlayerState.STATE_IDLE;
	}

	/**
	 * With auto-play on, this stops any current stream and starts the new one; with it off, the
	 * path is only loaded and false is returned.
	 */
	private boolean play() {
		boolean flag = false;
		if (isAutoPlay) {
			btnCenterPlay.setVisibility(View.GONE);
			flag = play(true);
		} else {
			mVV.setVideoPath(mVideoSource);
			btnCenterPlay.setVisibility(View.VISIBLE);
		}
		return flag;
	}

	/**
	 * Returns true only when a URL was present and the start was issued. EVENT_PLAY is posted
	 * after start so the background seek runs against a started player.
	 */
	private boolean play(boolean isStopPlayBefore) {
		boolean flag = false;
		L.d(TAG, "play " + mVideoSource);

		if (TextUtils.isEmpty(mVideoSource)) {
			ToastUtils.showToast("暂无播放地址");
		} else {
			if (isStopPlayBefore) {
				stop();
			}
			mVV.setVideoPath(mVideoSource);
			mVV.start();

			if (gotoPlayListener != null) {
				gotoPlayListener.onGotoPlay();
			}
			mEventHandler.sendEmptyMessage(EVENT_PLAY);
			flag = true;
		}
		return flag;
	}

	/**
	 * Only VOD content and live channels are recorded; every other type is skipped, and failures
	 * from the database are printed and ignored.
	 */
	private void addOrUpdateHistory() {
		try {
			if (isVod() || isLive()) {
				if (isVod() && content != null) {
					hisDao.saveVedio(true, content);
				} else if (isLive() && channel != null) {
					hisDao.saveLive(true, channel.getChannel_id(), channel.getChannel_name(), channel.getChanne_img());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 停止播放
	 */
	public void stop() {
		// Labels and the seek bar are reset before playback stops, so a new source does not
		// briefly show the old times.
		resetInfo();
		mVV.stopPlayback();
	}

	public void OnEnterForeground() {
		if (mVV != null) {
			mVV.enterForeground();
		}
	}

	public void onEnterBackground() {
		if (mVV != null) {
			mVV.enterBackground();
		}
	}

	private void setTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			player_title.setText(title);
		}
	}

	private Timer viewTimeoutTimer;
	private Handler handler;

	/**
	 * Any previous timer is cancelled first so only one runs. The check runs on the timer thread
	 * every second after a five-second delay, and the hide is posted to the main thread.
	 */
	private void startViewTimeoutCheckTimer() {
		resetLastShowTime();
		if (viewTimeoutTimer != null) {
			viewTimeoutTimer.cancel();
		}

		viewTimeoutTimer = new Timer("ViewTimeoutTimer");
		viewTimeoutTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				long currentTime = System.currentTimeMillis();
				// Example: controls shown at t=0 are hidden by the first check after t=5000 with
				// no tap in between; a tap resets lastShowTime and postpones it.
				if (currentTime - lastShowTime > VIEW_TIMEOUT_DEFAULT && isShowTitleBottom()) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							hideControlerView();
						}
					});
				}
			}
		}, VIEW_TIMEOUT_DEFAULT, 1000);
	}

	private void resetLastShowTime() {
		lastShowTime = System.currentTimeMillis();
	}

	/**
	 * Counts the controls as shown only when both title and bottom bar are visible; tap toggling
	 * and the idle timer both rely on this.
	 */
	private boolean isShowTitleBottom() {
		return (player_title.getVisibility() == View.VISIBLE) && (bottom_layout.getVisibility() == View.VISIBLE);
	}

	/**
	 * Recorded live events never show the side bars, and their bottom bar only when a recording
	 * URL exists.
	 */
	private void showControlerView() {
		if (this.type == TYPE.LIVE_ROOM_REVIEW) {
			left_layout.setVisibility(View.GONE);
			right_layout.setVisibility(View.GONE);
			player_title.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(mVideoSource)) {
				bottom_layout.setVisibility(View.GONE);
			} else {
				bottom_layout.setVisibility(View.VISIBLE);
			}
		} else if (isGeneralVideo()) {
			bottom_layout.setVisibility(View.VISIBLE);
			right_layout.setVisibility(View.VISIBLE);
			player_title.setVisibility(View.VISIBLE);
		} else {
			left_layout.setVisibility(View.VISIBLE);
			right_layout.setVisibility(View.VISIBLE);
			player_title.setVisibility(View.VISIBLE);
			bottom_layout.setVisibility(View.VISIBLE);
		}

		// In portrait on the up-down video screen the left bar stays hidden even after being shown
		// above.
		if (!isFullScreen) {
			if (upDownActivity != null) {
				setLeftShow(false);
			}
		}
	}

	private void hideControlerView() {
		left_layout.setVisibility(View.GONE);
		right_layout.setVisibility(View.GONE);
		player_title.setVisibility(View.GONE);
		bottom_layout.setVisibility(View.GONE);
	}

	private String mVideoSource;

	private void setVideoSource(String url) {
		mVideoSource = url;
	}

	/**
	 * Returns true only when it consumed the key by leaving fullscreen. A general video also stops
	 * and finishes the activity but still returns false.
	 */
	@Override
	public boolean onClickBackKey() {
		boolean flag;
		if (isFullScreen) {
			cancelFullScreen();
			flag = true;
		} else {
			flag = false;
			if (isGeneralVideo()) {
				stop();
				activity.finish();
			}
		}
		return flag;
	}

	/**
	 * Setting the seek bar max to 0 before progress 0 leaves it empty until progressRefresh sets
	 * the real duration.
	 */
	private void resetInfo() {
		try {
			currentTime.setText("00:00");
			durationTime.setText("00:00");
			video_seekbar.setMax(0);
			video_seekbar.setProgress(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always returns true so the view keeps receiving the whole gesture. ACTION_UP is handled
	 * before the detector sees the event, ending any drag first.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean flag = true;
		try {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (isProgressGesture) {
					// A backward drag past the start is clamped to 0 ms.
					if (currentGesturePosition < 0) {
						currentGesturePosition = 0;
					}
					// The seek happens only if the target is more than one second before the end.
					// Example: duration 60000 and target 59500 give 60500, not below 60000, so no
					// start or seek is issued here.
					if ((currentGesturePosition + 1000 < mVV.getDuration()) || (mVideoViewListener == null)) {
						mVV.start();
						mVV.seekTo(currentGesturePosition);
					}
				}
				hideGestureVolumeLayout();
				hideGestureProgressLayout();

				isProgressGesture = false;
				isVolumeGesture = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mGestureDetector.onTouchEvent(event);
		return flag;
	}

	private void showGestureProgressLayout() {
		gestureProgressLayout.setVisibility(View.VISIBLE);
	}

	private void hideGestureProgressLayout() {
		gestureProgressLayout.setVisibility(View.GONE);
		gestureProgressOffset.setText("00:00");
	}

	private void showGestureVolumeLayout() {
		gestureVolumeLayout.setVisibility(View.VISIBLE);
	}

	private void hideGestureVolumeLayout() {
		gestureVolumeLayout.setVisibility(View.GONE);
	}

	/**
	 * The offset is measured from the position at drag start, since playback was paused when the
	 * drag began.
	 */
	private void calcGestureProgress(int xDiff) {
		try {
			// Integer division drops partial steps, giving one second per 10 pixels. Example:
			// xDiff 57 gives 5, so +5000 ms; xDiff -57 gives -5, so -5000 ms.
			int offset = xDiff / 10 * 1000;
			currentGesturePosition = mVV.getCurrentPosition() + offset;
			// 目标位置在视频范围内时才更新进度提示
			if ((currentGesturePosition >= 0) && (currentGesturePosition < mVV.getDuration() - 5)) {
				setGestureStatusForProgress(offset, currentGesturePosition, mVV.getDuration());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setGestureStatusForProgress(int offset, int current, int duration) {
		try {
			gestureProgressOffset.setText((offset >= 0 ? "+" : "-") + Utils.formatTime(Math.abs(offset)));
			gestureProgressText.setText(Utils.formatTime(current) + "/" + Utils.formatTime(duration));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dragging down gives positive yDiff and lowers the volume. Example: yDiff 250 gives 2 steps;
	 * if 1 step was already applied, delta 1 lowers the volume by one unit. A delta of 0 applies
	 * no change but refreshes the overlay.
	 */
	private void calcGestureVolume(int yDiff) {
		int steps = yDiff / 100;
		int delta = steps - gestureVolumeSteps;
		gestureVolumeSteps = steps;
		if (delta > 0) {
			setGestureVolumeDown(delta);
		} else {
			setGestureVolumeUp(Math.abs(delta));
		}
	}

	/**
	 * The new volume is capped at the stream maximum before it is written.
	 */
	private void setGestureVolumeUp(int offset) {
		try {
			AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			int maxVolume = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			int currentVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (currentVolume + offset > maxVolume) {
				currentVolume = maxVolume;
			} else {
				currentVolume = currentVolume + offset;
			}
			mgr.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
			// The float cast avoids integer division. Example: volume 7 of max 15 gives 46.66,
			// truncated to 46%.
			int percent = (int) ((float) currentVolume / maxVolume * 100);
			setGestureStatusForVolume(percent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The volume is clamped at 0 before it is written, then shown as a percentage of the maximum.
	 */
	private void setGestureVolumeDown(int offset) {
		try {
			AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			int currentVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			int maxVolume = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			if (currentVolume - offset < 0) {
				currentVolume = 0;
			} else {
				currentVolume = currentVolume - offset;
			}
			mgr.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
			int percent = (int) ((float) currentVolume / maxVolume * 100);
			setGestureStatusForVolume(percent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * At 0% the muted icon is shown; any positive percentage shows the normal icon.
	 */
	private void setGestureStatusForVolume(int volumePercent) {
		try {
			if (volumePercent > 0) {
				gestureVolumeIcon.setImageResource(R.mipmap.play_gesture_volume);
			} else {
				gestureVolumeIcon.setImageResource(R.mipmap.play_gesture_volume_no);
			}
			gestureVolumeText.setText(volumePercent + "%");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private OnPlayCompletionListener onPlayCompletionListener;

	/**
	 * Notifies the listener, closes local and general-video screens, and for sources without VOD
	 * content resets the controls on the main thread.
	 */
	private void notifyPlayCompletion() {
		try {
			if (onPlayCompletionListener != null) {
				onPlayCompletionListener.onPlayCompletion();
			}
			if ((isLocal()||isGeneralVideo()) && activity != null) {
				ToastUtils.showToast("播放完成");
				activity.finish();
			}

			// Only setVodContent sets content, so this branch runs for every non-VOD type.
			if (content == null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						ToastUtils.showToast("播放完成");
						btnCenterPlay.setVisibility(View.VISIBLE);
						if (isLive_Room()) {
							liveroom_btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
						} else {
							btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
						}
						stop();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Cancels any previous timer so refresh ticks never double up. Ticks start immediately and
	 * repeat each second.
	 */
	private void startRefreshProgressTimer() {
		try {
			cancelRefreshProgressTimer();
			mTimer = new Timer("ProgressTimer");
			mTimer.schedule(new RefreshProgressTask(), 0, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void cancelRefreshProgressTimer() {
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	/**
	 * Runs on the main thread from MyHandler. While the user drags the seek bar nothing is read,
	 * so the thumb is not moved under the finger.
	 */
	private void progressRefresh() {
		try {
			if (isSeeking == false) {
				mCurrentPosition = mVV.getCurrentPosition();
				L.d(TAG, "===mCurrentPosition" + mCurrentPosition);

				int duration = mVV.getDuration();
				// Live channels show only elapsed time in their own label, while every other type
				// updates current and total labels and reports to the progress listener.
				if (type == TYPE.LIVE) {
					live_currentTime.setText(Utils.formatTime(mCurrentPosition));
				} else {
					currentTime.setText(Utils.formatTime(mCurrentPosition));
					durationTime.setText(Utils.formatTime(duration));
					if (onPlayProgressListener != null) {
						onPlayProgressListener.onPlayProgress(mCurrentPosition, duration);
					}
				}

				// The seek bar works in milliseconds: its max is the duration and its progress the
				// position, so a drag's progress can go straight to seekTo.
				video_seekbar.setMax(duration);
				video_seekbar.setProgress(mCurrentPosition);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only requests an orientation change; isFullScreen and the layout are updated when
	 * onConfigurationChanged reports the new orientation.
	 */
	@Event({ R.id.player_btn_fullscreen, R.id.btn_fullscreen })
	private void onClickFullscreen(View view) {
		if (isFullScreen) {
			cancelFullScreen();
		} else {
			setFullScreen();
		}
	}

	/**
	 * Shared by the center, live-room and bottom play buttons. The choice depends only on
	 * isPlaying(), and live rooms update their own button rather than the bottom one.
	 */
	@Event({ R.id.player_btn_center_play, R.id.liveroom_btn_play, R.id.player_btn_play })
	private void onClickPlayOrPause(View v) {
		try {
			if (TextUtils.isEmpty(mVideoSource)) {
				Toast.makeText(context, "暂无播放地址", Toast.LENGTH_SHORT).show();
			} else {
				thumb_img.setVisibility(View.GONE);
				if (isPlaying()) {
					mVV.pause();
					btnCenterPlay.setVisibility(View.VISIBLE);
					if (isLive_Room()) {
						liveroom_btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
					} else {
						btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
					}
				} else {
					mVV.start();
					btnCenterPlay.setVisibility(View.GONE);
					if (isLive_Room()) {
						liveroom_btnPlay.setBackgroundResource(R.mipmap.btn_player_pause);
					} else {
						video_seekbar.setEnabled(true);
						btnPlay.setBackgroundResource(R.mipmap.btn_player_pause);

					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * In fullscreen, back first returns to portrait; otherwise the activity finishes and playback
	 * stops if it is running.
	 */
	@Event(value = { R.id.player_back }, type = View.OnClickListener.class)
	private void onClickBack(View v) {
		try {
			if (isFullScreen) {
				cancelFullScreen();
			} else {
				if (activity != null) {
					activity.finish();
					if (isPlaying()) {
						stop();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Restores the portrait controls and the live-room screen's bottom bar and sort image before
	 * requesting portrait.
	 */
	private void cancelFullScreen() {
		stream_state.setVisibility(View.GONE);
		lin_live_btn.setVisibility(View.GONE);
		btn_comment.setVisibility(View.VISIBLE);
		if (upDownActivity != null) {
			setLeftShow(false);
		}
		if (liveRoomTemplateActivity != null) {
			liveRoomTemplateActivity.live_room_bottom_layout.setVisibility(View.VISIBLE);
			liveRoomTemplateActivity.sortImage.setVisibility(View.VISIBLE);
		}
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * Shows the quality bar only with more than one stream. The live button row is shown only for
	 * live-room types whose styleType is not 0.
	 */
	private void setFullScreen() {
		if (streamList != null && streamList.size() > 1) {
			stream_state.setVisibility(View.VISIBLE);
		}
		if (upDownActivity != null) {
			setLeftShow(true);
		}
		if (liveRoomTemplateActivity != null) {
			liveRoomTemplateActivity.live_room_bottom_layout.setVisibility(View.GONE);
			liveRoomTemplateActivity.sortImage.setVisibility(View.GONE);
		}
		btn_comment.setVisibility(View.GONE);
		if (isLive_Room() || (type == TYPE.LIVE_ROOM_REVIEW)) {
			if (liveRContent != null && liveRContent.getStyleType() != 0) {
				lin_live_btn.setVisibility(View.VISIBLE);
			} else {
				lin_live_btn.setVisibility(View.GONE);
			}
		} else {
			lin_live_btn.setVisibility(View.GONE);
		}

		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	}

	/**
	 * styleType 2 selects the black icon set. Whether the like icon is filled depends on
	 * TopHandler.exist for this content.
	 */
	public void setLiveBtnImg(Content content) {
		try {
			boolean exist = TopHandler.exist(content);
			if (content != null) {
				ful_flowler.setVisibility(content.isSupportFlowers() ? View.VISIBLE : View.GONE);
				ful_money.setVisibility(content.isSupportDonation() ? View.VISIBLE : View.GONE);

				Drawable top_money;
				Drawable top_flower;
				Drawable top_zan;
				if (content.getStyleType() == 2) {
					top_money = context.getResources().getDrawable(R.mipmap.live_gongneng_button_meny_black_jy);
					top_flower = context.getResources().getDrawable(R.mipmap.live_gongneng_button_flower_black_jy);
					if (exist) {
						top_zan = context.getResources().getDrawable(R.mipmap.live_gongneng_button_zhan_black_jy);
					} else {
						top_zan = context.getResources().getDrawable(R.mipmap.live_gongneng_button_zhan_black_jy_null);
					}
				} else {
					top_money = context.getResources().getDrawable(R.mipmap.live_gongneng_button_meny_jy);
					top_flower = context.getResources().getDrawable(R.mipmap.live_gongneng_button_flower_jy);
					if (exist) {
						top_zan = context.getResources().getDrawable(R.mipmap.live_gongneng_button_zhan_jy);
					} else {
						top_zan = context.getResources().getDrawable(R.mipmap.live_gongneng_button_zhan_blue_jy_null);
					}
				}
				if (top_money != null) {
					// setCompoundDrawables uses a drawable's bounds as they are, so bounds must be
					// set first or the icon is not shown.
					top_money.setBounds(0, 0, top_money.getMinimumWidth(), top_money.getMinimumHeight());
					ful_money.setCompoundDrawables(null, top_money, null, null);
				}

				if (top_flower != null) {
					top_flower.setBounds(0, 0, top_flower.getMinimumWidth(), top_flower.getMinimumHeight());
					ful_flowler.setCompoundDrawables(null, top_flower, null, null);
				}

				if (top_zan != null) {
					top_zan.setBounds(0, 0, top_zan.getMinimumWidth(), top_zan.getMinimumHeight());
					ful_zan.setCompoundDrawables(null, top_zan, null, null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each count is shown as plain text under its icon.
	 */
	public void setLiveBtnNumber(int flowerTimes, int donationTimes, int topTimes) {
		ful_money.setText("" + donationTimes);
		ful_flowler.setText("" + flowerTimes);
		ful_zan.setText("" + topTimes);
	}

	/**
	 * Orientation is the single source of isFullScreen: portrait restores the ratio height,
	 * landscape hides the status bar and fills the parent.
	 */
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		L.i(TAG, "onConfigurationChanged " + newConfig.orientation);
		try {
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				// Cleared before setPlayerViewHeight, which skips resizing while isFullScreen is
				// true.
				isFullScreen = false;
				if (isLive() || isAudio() || isLive_Review() || isAudio_Review()) {
				} else {
				}
				setPlayerViewHeight();
				if (isLive_Room()) {
					liveroom_FullScreen.setImageResource(R.mipmap.liveroom_fullscreen);
				} else {
					btnFullScreen.setImageResource(R.mipmap.btn_fullscreen);
				}
			} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				isFullScreen = true;
				hideStatusBar();
				setPlayerViewFill();
				if (isLive_Room()) {
					liveroom_FullScreen.setImageResource(R.mipmap.fuullscreen_exit);
				} else {
					btnFullScreen.setImageResource(R.mipmap.fuullscreen_exit);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the fullscreen window flag so landscape playback covers the status bar.
	 */
	private void hideStatusBar() {
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Removes the fullscreen flag through the attributes and also clears the no-limits layout
	 * flag.
	 */
	private void showStatusBar() {
		try {
			WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			activity.getWindow().setAttributes(attrs);
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置播放界面高度为屏幕宽度的9/16 或 3/4
	 */
	private void setPlayerViewHeight() {
		// General videos keep their layout height. Otherwise height is width divided by the ratio:
		// a 1080 px width gives 607 at 16:9 and 810 at 4:3.
		if (!isGeneralVideo()) {
			try {
				if (!isFullScreen) {
					int width = DeviceUtils.getScreenWidth(getContext());// 整体布局
					getLayoutParams().height = (int) (width / displayScale.ratio);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void setPlayerViewFill() {
		// Changes the existing layout params in place, so the view must already be attached with
		// params.
		getLayoutParams().height = LayoutParams.MATCH_PARENT;
	}

	@Override
	public void onLifeCycleCreate() {
	}

	/**
	 * Registers the volume receiver; onLifeCycleStop removes it, so these two calls must stay
	 * paired.
	 */
	@Override
	public void onLifeCycleStart() {
		if (activity != null) {
			IntentFilter filter4 = new IntentFilter();
			filter4.addAction("android.media.VOLUME_CHANGED_ACTION");
			activity.registerReceiver(volumeChangeReceiver, filter4);
		}
	}

	/**
	 * The height is recomputed on resume because the screen width may differ after returning.
	 */
	@Override
	public void onLifeCycleResume() {
		acquireWakeLock();
		setPlayerViewHeight();
	}

	/**
	 * Pauses and shows the play icon; nothing resumes automatically when the screen comes back.
	 */
	@Override
	public void onLifeCyclePause() {
		try {
			if (isPlaying()) {
				mVV.pause();
				if (isLive_Room()) {
					liveroom_btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
				} else {
					btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drops any pending refresh ticks and idle-hide posts queued on the main handler, along with
	 * the volume receiver and the wake lock.
	 */
	@Override
	public void onLifeCycleStop() {
		if (activity != null) {
			activity.unregisterReceiver(volumeChangeReceiver);
		}
		releaseWakeLock();
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Non-reference-counted, so a single release in releaseWakeLock drops it however many times it
	 * was acquired.
	 */
	private void acquireWakeLock() {
		try {
			if (mWakeLock != null && mWakeLock.isHeld() == false) {
				mWakeLock.setReferenceCounted(false);
				mWakeLock.acquire();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void releaseWakeLock() {
		if (mWakeLock != null) {
			mWakeLock.release();
		}
	}

	/**
	 * Ends both timers, quits the event thread and stops playback, so the view cannot be reused
	 * for playback afterwards.
	 */
	@Override
	public void onLifeCycleDestroy() {
		try {
			cancelRefreshProgressTimer();
			cancelPlayerEventThread();

			if (viewTimeoutTimer != null) {
				viewTimeoutTimer.cancel();
			}

			if (mVV != null) {
				mVV.stopPlayback();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * quitSafely lets messages already due run before the looper stops; older Android versions can
	 * only use quit, which drops them.
	 */
	private void cancelPlayerEventThread() {
		try {
			if (mHandlerThread != null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
					mHandlerThread.quitSafely();
				} else {
					mHandlerThread.quit();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface OnPageVideoShareListener {
		void onShare();
	}

	private OnPageVideoShareListener shareListener;

	public void setShareListener(OnPageVideoShareListener shareListener) {
		this.shareListener = shareListener;
	}

	public interface OnShowLiveInfoListener {
		void onShowLiveInfo();
	}

	private OnShowLiveInfoListener showLiveInfoListener;

	public void setOnShowLiveInfoListener(OnShowLiveInfoListener showLiveInfoListener) {
		this.showLiveInfoListener = showLiveInfoListener;
	}

	public interface OnPageVideoZanListener {
		void onZan();
	}

	private OnPageVideoZanListener zanListener;

	public void setZanListener(OnPageVideoZanListener zanListener) {
		this.zanListener = zanListener;
	}

	public interface OnPageVideoCollectListener {
		void onCollect();
	}

	private OnPageVideoCollectListener collectListener;

	public void setCollectListener(OnPageVideoCollectListener collectListener) {
		this.collectListener = collectListener;
	}

	public interface OnPageVideoCommentListener {
		void onComment();
	}

	private OnPageVideoCommentListener commentListener;

	public void setCommentListener(OnPageVideoCommentListener commentListener) {
		this.commentListener = commentListener;
	}

	@Event({ R.id.player_btn_share, R.id.player_btn_live_share })
	private void setShare(View view) {
		if (shareListener != null) {
			shareListener.onShare();
		}
	}

	/**
	 * Bound to the live-info button but forwards to the collect listener.
	 */
	@Event(value = { R.id.player_btn_live_info }, type = View.OnClickListener.class)
	private void setCollect(View view) {
		if (collectListener != null) {
			collectListener.onCollect();
		}
	}

	@Event(value = { R.id.live_liveinfo }, type = View.OnClickListener.class)
	private void setShowLiveInfoListener(View view) {
		if (showLiveInfoListener != null) {
			showLiveInfoListener.onShowLiveInfo();
		}
	}

	@Event(value = { R.id.player_btn_zan }, type = View.OnClickListener.class)
	private void setZan(View view) {
		if (zanListener != null) {
			zanListener.onZan();
		}
	}

	/**
	 * The full-screen like button reuses the same like listener as the side-bar button.
	 */
	@Event(value = { R.id.ful_zan}, type = View.OnClickListener.class)
	private void setDulZan(View view) {
		if (zanListener != null) {
			zanListener.onZan();
		}
	}

	@Event(value = { R.id.player_btn_comment }, type = View.OnClickListener.class)
	private void setComment(View view) {
		if (commentListener != null) {
			commentListener.onComment();
		}
	}

	public interface OnPageVideoRewardListener {
		void onReward();
	}

	private OnPageVideoRewardListener rewardListener;

	@Event({ R.id.ful_money })
	private void setReward(View view) {
		if (rewardListener != null) {
			rewardListener.onReward();
		}
	}

	public interface OnPageVideoFlowerListener {
		void onFlower();
	}

	private OnPageVideoFlowerListener flowerListener;

	@Event({ R.id.ful_flowler})
	private void setFlower(View view) {
		if (flowerListener != null) {
			flowerListener.onFlower();
		}
	}

	public interface OnPageVideoBulletListener {
		void writeBullet();
	}

	private OnPageVideoBulletListener bulletListener;

	@Event({ R.id.bullet_comment })
	private void setWriteBullet(View view) {
		if (bulletListener != null) {
			bulletListener.writeBullet();
		}
	}

	public interface OnPageVideoSwitchListener {
		void changeBulletSwitch(boolean isBulletOn);
	}

	private OnPageVideoSwitchListener switchListener;

	/**
	 * Called from play(true) right after the player is started.
	 */
	public interface OnGotoPlayListener {
		void onGotoPlay();
	}

	private OnGotoPlayListener gotoPlayListener;

	public void setGotoPlayListener(OnGotoPlayListener gotoPlayListener) {
		this.gotoPlayListener = gotoPlayListener;
	}

	/**
	 * Called from notifyPlayCompletion and from the player's own completion callback.
	 */
	public interface OnPlayCompletionListener {
		void onPlayCompletion();
	}

	public void setOnPlayCompletionListener(OnPlayCompletionListener onPlayCompletionListener) {
		this.onPlayCompletionListener = onPlayCompletionListener;
	}

	public interface OnPlayProgressListener {
		void onPlayProgress(int seekTo, int duration);
	}

	private OnPlayProgressListener onPlayProgressListener;

	/**
	 * Despite its name, this overload registers the progress listener that progressRefresh calls
	 * once per tick for non-live types.
	 */
	public void setGotoPlayListener(OnPlayProgressListener onPlayProgressListener) {
		this.onPlayProgressListener = onPlayProgressListener;
	}

	// //////////////////////////////////////////////////////播放器监听内部类//////////////////////////////////////////////////////
	class BulletCheckListener implements CompoundButton.OnCheckedChangeListener {

		/**
		 * Expects a switch listener to have been set before the bullet toggle first changes; the
		 * toggle is wired in setLiveRoomSource.
		 */
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switchListener.changeBulletSwitch(isChecked);
		}
	}

	/**
	 * The seek bar range is the duration in milliseconds, so its progress is a position that
	 * seekTo accepts directly.
	 */
	class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			isSeeking = true;
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// The seek is issued before isSeeking is cleared, so the next refresh tick reads the
			// position after the seek.
			int progress = seekBar.getProgress();
			mVV.seekTo(progress);
			isSeeking = false;
		}

		/**
		 * Updates the time label for both user drags and programmatic progress changes, which
		 * shows the drag target before release.
		 */
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			currentTime.setText(Utils.formatTime(progress));
		}
	}

	class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		/**
		 * Every progress change writes the system volume, including those from
		 * setVolumeSeekBarValue, which writes back the value just read.
		 */
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			setVolume(seekBar.getProgress());
		}
	}

	/**
	 * Runs on the timer thread and only posts a message, because views must be updated on the main
	 * thread.
	 */
	class RefreshProgressTask extends TimerTask {
		@Override
		public void run() {
			try {
				handler.sendEmptyMessage(EVENT_REFRESH);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Holds the activity weakly, so ticks stop being handled once the activity is collected; with
	 * a null activity no message is ever handled.
	 */
	private class MyHandler extends Handler {
		public MyHandler(Activity activity) {
			if (activity != null) {
				reference = new WeakReference<Activity>(activity);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (reference != null) {
				Activity activity = reference.get();
				if (activity != null) {
					switch (msg.what) {
					case EVENT_REFRESH:
						progressRefresh();
						break;
					default:
						break;
					}
				}
			}
		}

		private WeakReference<Activity> reference;
	}

	/**
	 * ratio is width divided by height; setPlayerViewHeight divides the screen width by it to get
	 * the portrait height.
	 */
	public enum DisplayScale {
		SCALE_4_3(1.3333F), SCALE_16_9(1.7777F);

		private float ratio;

		DisplayScale(float ratio) {
			this.ratio = ratio;
		}
	}

	/**
	 * One object serves every player callback; the bottom and live-room play buttons and the
	 * refresh timer follow the player state reported here.
	 */
	class BVideoViewListener implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
			IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, BDCloudVideoView.OnPlayerStateListener, IMediaPlayer.OnSeekCompleteListener {

		/**
		 * Returning false leaves errors and info events to the player's default handling.
		 */
		@Override
		public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
			return false;
		}

		@Override
		public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
			return false;
		}

		@Override
		public void onSeekComplete(IMediaPlayer iMediaPlayer) {

		}

		/**
		 * Audio types keep their controls on screen, so the idle timer starts only for the others.
		 */
		@Override
		public void onPrepared(IMediaPlayer iMediaPlayer) {
			if (VideoPlayer.this.type != TYPE.AUDIO_REVIEW && VideoPlayer.this.type != TYPE.AUDIO) {
				startViewTimeoutCheckTimer();
			}
		}

		/**
		 * Stops progress updates before notifying the listener, so the labels keep the final
		 * position.
		 */
		@Override
		public void onCompletion(IMediaPlayer iMediaPlayer) {
			cancelRefreshProgressTimer();
			Log.e("TAG", "播放完成");
			if (onPlayCompletionListener != null) {
				onPlayCompletionListener.onPlayCompletion();
			}
		}

		@Override
		public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

		}

		/**
		 * Refresh runs only in the playing state; idle, error, completion and pause cancel it and
		 * show the play icon, while preparing and idle also disable the seek bar.
		 */
		@Override
		public void onPlayerStateChanged(BDCloudVideoView.PlayerState playerState) {
			if (playerState == BDCloudVideoView.PlayerState.STATE_IDLE || playerState == BDCloudVideoView.PlayerState.STATE_ERROR) {
				cancelRefreshProgressTimer();
				video_seekbar.setEnabled(false);
				liveroom_btnPlay.setEnabled(true);
				btnPlay.setEnabled(true);
				if (isLive_Room()) {
					liveroom_btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
				} else {
					btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
				}
			} else if (playerState == BDCloudVideoView.PlayerState.STATE_PREPARING) {
				video_seekbar.setEnabled(false);
				liveroom_btnPlay.setEnabled(true);
				btnPlay.setEnabled(true);
			} else if (playerState == BDCloudVideoView.PlayerState.STATE_PLAYBACK_COMPLETED) {
				cancelRefreshProgressTimer();
				video_seekbar.setEnabled(false);
				liveroom_btnPlay.setEnabled(true);
				btnPlay.setEnabled(true);
				if (isLive_Room()) {
					liveroom_btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
				} else {
					btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
				}
			} else if (playerState == BDCloudVideoView.PlayerState.STATE_PLAYING) {
				// Restarting the timer on each entry to playing is harmless because
				// startRefreshProgressTimer cancels the previous one first.
				startRefreshProgressTimer();
				video_seekbar.setEnabled(true);
				liveroom_btnPlay.setEnabled(true);
				btnPlay.setEnabled(true);
				if (isLive_Room()) {
					liveroom_btnPlay.setBackgroundResource(R.mipmap.btn_player_pause);
				} else {
					btnPlay.setBackgroundResource(R.mipmap.btn_player_pause);
				}
			} else if (playerState == BDCloudVideoView.PlayerState.STATE_PAUSED) {
				cancelRefreshProgressTimer();
				liveroom_btnPlay.setEnabled(true);
				btnPlay.setEnabled(true);
				if (isLive_Room()) {
					liveroom_btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
				} else {
					btnPlay.setBackgroundResource(R.mipmap.btn_player_play);
				}
			}
		}
	}

}
