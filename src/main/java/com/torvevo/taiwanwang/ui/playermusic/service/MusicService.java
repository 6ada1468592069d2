/*
 * Runs music playback in a background service around one IjkMediaPlayer, and adds a floating
 * controller bar to the current activity and an optional countdown timer. Play requests go through
 * playOnline. Online tracks first fetch details through GetMusicDetail, whose callback fills in
 * the Music and then calls playMusic; local tracks go straight to playMusic. playMusic resets the
 * player and prepares it asynchronously, the prepared listener then calls startPlay, which takes
 * audio focus, starts the progress runnable and registers the noisy-audio receiver, and pausePlay
 * undoes those steps. currentPlayState gates these transitions, and registered
 * OnPlayerEventListener objects and the bar's icons are updated at each one, while queue position
 * and track order come from the MusicListManager singleton.
 */
package com.torvevo.taiwanwang.ui.playermusic.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.base.App;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Segment;
import com.torvevo.taiwanwang.bean.Stream;
import com.torvevo.taiwanwang.ui.playermusic.bean.CountDownTimerUtil;
import com.torvevo.taiwanwang.ui.playermusic.bean.Music;
import com.torvevo.taiwanwang.ui.playermusic.listener.Actions;
import com.torvevo.taiwanwang.ui.playermusic.listener.CountDownTimerListener;
import com.torvevo.taiwanwang.ui.playermusic.listener.OnPlayerEventListener;
import com.torvevo.taiwanwang.ui.playermusic.manager.AudioFocusManager;
import com.torvevo.taiwanwang.ui.playermusic.manager.MusicListManager;
import com.torvevo.taiwanwang.ui.playermusic.network.GetMusicDetail;
import com.torvevo.taiwanwang.ui.playermusic.network.MusicDetailCallBack;
import com.torvevo.taiwanwang.ui.playermusic.receiver.NoisyAudioStreamReceiver;
import com.torvevo.taiwanwang.ui.playermusic.ui.StaticValue;
import com.torvevo.taiwanwang.utils.SPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MusicService extends Service {
    //播放状态
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;

    //播放模式
    public static final int SINGLE_TYPE = 0;
    public static final int CYCLE_TYPE = 1;
    public static final int RANDOM_TYPE = 2;

    //倒计时相关
    private Timer timer;
    private MusicTimerTask timerTask;
    /**
     * Static, so the last listener set through any instance gets every countdown onChange, which
     * is called from the Timer thread.
     */
    private static CountDownTimerListener mCountDownTimerListener;
    /**
     * Milliseconds taken off timer_couting on each timer tick.
     */
    private long timer_unit = 1000;
    /**
     * Remaining countdown in milliseconds, refilled from mDistination_total by initTimerStatus and
     * by initDistinationTotal.
     */
    private long timer_couting = 0;
    /* 定时器状态  0 关闭状态   1 打开状态*/
    private int timerStatus = 0;
    /**
     * Full countdown length in milliseconds, copied back into timer_couting whenever the countdown
     * stops.
     */
    private long mDistination_total;

    private static final String TAG = "MusicService";

    private AudioFocusManager audioFocusManager;
    //当前的播放状态
    private int currentPlayState = STATE_IDLE;
    //当前的播放模式
    private int currentPlayMode = SPUtils.getInstance().getInt(Actions.MUSIC_PLAYER_MODE, CYCLE_TYPE);

    /**
     * Registered in startPlay and unregistered in pausePlay, so it is only listening while the
     * state is PLAYING.
     */
    private final NoisyAudioStreamReceiver mNoisyReceiver = new NoisyAudioStreamReceiver();
    private final IntentFilter mNoisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

    /**
     * Created along with the service object; onDestroy releases it and sets it to null.
     */
    public IjkMediaPlayer mIjkMediaPlayer = new IjkMediaPlayer();
    //歌曲进度更新间隔时间
    private static final long TIME_UPDATE = 500;
    /**
     * Bound to the main looper in onCreate, so mPublishRunnable and its listener callbacks run on
     * the UI thread.
     */
    private Handler handler;
    private final List<OnPlayerEventListener> listeners = new ArrayList<>();
    /**
     * Only playLocalQueue sets this, so the choice between local path and online detail fetch
     * carries over to later next, previous and completion plays.
     */
    private boolean isLocalFlag = false;

    public boolean isIdle() {
        return currentPlayState == STATE_IDLE;
    }

    public boolean isPreparing() {
        return currentPlayState == STATE_PREPARING;
    }

    public boolean isPausing() {
        return currentPlayState == STATE_PAUSE;
    }

    public boolean isPlaying() {
        return currentPlayState == STATE_PLAYING;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        audioFocusManager = new AudioFocusManager(this);
        handler = new Handler(Looper.getMainLooper());
        // These listeners drive the state machine: prepared calls startPlay, completion replays or
        // advances, and error calls stopPlay.
        mIjkMediaPlayer.setOnPreparedListener(mPreparedListener);
        mIjkMediaPlayer.setOnCompletionListener(mCompletionListener);
        mIjkMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
        mIjkMediaPlayer.setOnErrorListener(mOnErrorListener);


    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command rebuilds the floating bar against StaticValue.NowActivity and syncs
        // its icon and title before the action is handled.
        initControllerView();
        changePlayOrPause();
        changeTitleCover(MusicListManager.getInstance().getCurrentPlay());
        // An intent with no action, or with an action not listed, gets only the refresh above.
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "com.torvevo.taiwanwang.music_player_play_pause":
                    playOrPause();
                    break;
                case "com.torvevo.taiwanwang.music_player_next":
                    nextPlay();
                    break;
                case "com.torvevo.taiwanwang.music_player_previous":
                    prevPlay();
                    break;
                case "com.torvevo.taiwanwang.music_player_stop":
                    stopPlay();
                    break;
            }
        }
        // START_NOT_STICKY keeps the system from recreating the service after killing it unless
        // new start intents are pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        mIjkMediaPlayer.reset();
        mIjkMediaPlayer.release();
        // Nulling the player makes getCurrentPosition return 0 and getTotalPosition return 1000
        // after destruction.
        mIjkMediaPlayer = null;
        audioFocusManager.abandonAudioFocus();
        // Removing everything with a null token also ends the self-reposting progress runnable.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets a new binder, but each binder returns this same service instance.
        return new MusicBinder();
    }

    public static void startCommand(Context context, String action) {
        Intent intent = new Intent(context, MusicService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    /**
     * 播放播放列表中的音乐
     *
     * @param position
     */
    public void playQueue(int position) {
        // isLocalFlag is left as it is, so the track plays in the mode chosen by the last
        // playLocalQueue call.
        MusicListManager.getInstance().setCurrentPlay(position);
        playOnline(MusicListManager.getInstance().getCurrentPlay());
    }

    /**
     * 播放播放列表中的音乐
     *
     * @param position
     */
    public void playLocalQueue(int position, boolean isLocal) {
        isLocalFlag = isLocal;
        MusicListManager.getInstance().setCurrentPlay(position);
        playOnline(MusicListManager.getInstance().getCurrentPlay());
    }

    /**
     * 播放或暂停播放
     */
    public void playOrPause() {
        // PREPARING stops, which cancels the pending prepare; PLAYING pauses; PAUSE resumes; IDLE
        // plays the manager's current track from the start.
        if (isPreparing()) {
            stopPlay();
        } else if (isPlaying()) {
            pausePlay();
        } else if (isPausing()) {
            startPlay();
        } else {
            playOnline(MusicListManager.getInstance().getCurrentPlay());
        }
    }

    /**
     * 播放下一首
     */
    public void nextPlay() {
        playOnline(MusicListManager.getInstance().getNextMusic());
    }

    /**
     * 播放上一首
     */
    public void prevPlay() {
        playOnline(MusicListManager.getInstance().getPrevMusic());
    }

    /**
     * 播放在线音乐
     *
     * @param music
     */
    public void playOnline(Music music) {
        if (music == null) {
            return;
        }

        if (!isLocalFlag) {
            // Creating the object sends the request. Playback only goes on in getMusicDetail, so
            // nothing plays until the details come back.
            new MusicDetailInterface(music, new GetMusicDetail());
        } else {
            playMusic(music);
        }
    }

    /**
     * Ties one Music object to one detail request and resumes playback when the reply arrives.
     */
    class MusicDetailInterface implements MusicDetailCallBack {
        private Music music;

        public MusicDetailInterface(Music music, GetMusicDetail getMusicDetail) {
            this.music = music;
            getMusicDetail.executeMusicDetail(this, music.getSongId());
        }

        @Override
        public void getMusicDetail(Content mContent) {
            // Title and cover are always overwritten, but segments are replaced only when the
            // reply has some, so an empty list keeps any segments stored earlier.
            music.setTitle(mContent.getTitle());
            music.setCoverPath(mContent.getImgUrl());
            List<Segment> segments = mContent.getSegments();
            if (segments != null && segments.size() > 0) {
                music.setMultiPath(mContent.getSegments());
            }
            // Writes the new title and cover to every stored Music row with this songId; a
            // DbException is only printed and playback still goes ahead.
            WhereBuilder b = WhereBuilder.b();
            b.and("songId", "=", music.getSongId());
            KeyValue nameTitle = new KeyValue("title", mContent.getTitle());
            KeyValue nameCoverPath = new KeyValue("coverPath", mContent.getImgUrl());
            try {
                x.getDb(App.getDaoConfig()).update(Music.class, b, nameTitle, nameCoverPath);
            } catch (DbException e) {
                e.printStackTrace();
            }
            playMusic(music);
        }
    }

    /**
     * 播放音乐
     *
     * @param music
     */
    public void playMusic(Music music) {
        // stopPlay pauses and resets only when the state is not IDLE, so the reset after it also
        // clears the player when it was already idle.
        stopPlay();
        mIjkMediaPlayer.reset();
        try {
            if (!isLocalFlag) {
                // Uses the first stream of the first segment. If either list is null or empty, no
                // source is set and the state stays IDLE, yet listeners and the bar still switch
                // to this track.
                List<Segment> multiPath = music.getMultiPath();
                if (multiPath != null && multiPath.size() > 0) {
                    Segment segment = multiPath.get(0);
                    List<Stream> streamList = segment.getStreamList();
                    if (streamList != null && streamList.size() > 0) {
                        Stream stream = streamList.get(0);
                        String playUrl = stream.getPlayUrl();
                        mIjkMediaPlayer.setDataSource(playUrl);
                        mIjkMediaPlayer.prepareAsync();
                        // PREPARING lets mPreparedListener start playback later; a stopPlay before
                        // preparation ends sets IDLE, and the prepared callback then does nothing.
                        currentPlayState = STATE_PREPARING;
                    }
                }
            } else {
                String path = music.getPath();
                mIjkMediaPlayer.setDataSource(path);
                mIjkMediaPlayer.prepareAsync();
                currentPlayState = STATE_PREPARING;
            }

            for (OnPlayerEventListener listener : listeners) {
                listener.onChangePlay(music);
            }

            changeTitleCover(music);

        } catch (IOException e) {
            e.printStackTrace();
            // setDataSource can throw IOException, for example for a bad path; the toast tells the
            // user the track cannot be played and the state is left as it was.
            Toast.makeText(this, "当前歌曲不可以播放", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 开始播放
     */
    public void startPlay() {
        // Acts only from PREPARING or PAUSE. If focus is refused, the state stays as it is and
        // nothing starts.
        if (isPreparing() || isPausing()) {
            //获取焦点
            if (!audioFocusManager.requestAudioFocus()) {
                return;
            }
            mIjkMediaPlayer.start();
            currentPlayState = STATE_PLAYING;
            // Removing before posting keeps exactly one progress chain, even when startPlay is
            // reached twice.
            handler.removeCallbacks(mPublishRunnable);
            handler.post(mPublishRunnable);

            // 注册耳机插拔监听
            registerReceiver(mNoisyReceiver, mNoisyFilter);

            for (OnPlayerEventListener listener : listeners) {
                listener.onStartPlay();
            }

            changePlayOrPause();
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlay() {
        // Gives up audio focus by default; the overload called with false pauses but keeps the
        // focus request.
        pausePlay(true);
    }

    /**
     * 暂停播放
     */
    public void pausePlay(boolean abandonAudioFocus) {
        // Acts only from PLAYING, so each unregisterReceiver here matches a registerReceiver from
        // startPlay.
        if (isPlaying()) {
            mIjkMediaPlayer.pause();
            currentPlayState = STATE_PAUSE;
            handler.removeCallbacks(mPublishRunnable);
            if (abandonAudioFocus) {
                audioFocusManager.abandonAudioFocus();
            }

            // 取消耳机插拔监听
            unregisterReceiver(mNoisyReceiver);

            for (OnPlayerEventListener listener : listeners) {
                listener.onPausePlay();
            }

            changePlayOrPause();
        }
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // From PREPARING or PAUSE, pausePlay does nothing and the player is only reset; from
        // PLAYING it pauses first, which releases focus and the receiver.
        if (!isIdle()) {
            pausePlay();
            mIjkMediaPlayer.reset();
            currentPlayState = STATE_IDLE;
        }
    }

    /**
     * 拖动进度条
     *
     * @param msec
     */
    public void seekTo(int msec) {
        // Listeners get the target msec right away, before the player reports its new position.
        if (isPlaying() || isPausing()) {
            mIjkMediaPlayer.seekTo(msec);
            for (OnPlayerEventListener listener : listeners) {
                listener.onPublish(msec);
            }
        }
    }

    /**
     * 当前播放位置
     */
    public long getCurrentPosition() {
        // 0 whenever the state is not PLAYING or PAUSE, or after the player has been released.
        return mIjkMediaPlayer != null && (isPlaying() || isPausing()) ? mIjkMediaPlayer.getCurrentPosition() : 0L;
    }

    /**
     * 音频文件总长度
     *
     * @return
     */
    public long getTotalPosition() {
        // Falls back to 1000 rather than 0, so with getCurrentPosition returning 0 in the same
        // states the pair never yields a zero total.
        return mIjkMediaPlayer != null && (isPlaying() || isPausing()) ? mIjkMediaPlayer.getDuration() : 1000L;
    }

    /**
     * 切换播放模式
     */
    public int switchPlayMode() {
        // Rotates CYCLE to SINGLE to RANDOM and back to CYCLE; for example, from CYCLE it returns
        // SINGLE_TYPE (0).
        if (currentPlayMode == CYCLE_TYPE) {
            setPlayMode(SINGLE_TYPE);
        } else if (currentPlayMode == SINGLE_TYPE) {
            setPlayMode(RANDOM_TYPE);
        } else if (currentPlayMode == RANDOM_TYPE) {
            setPlayMode(CYCLE_TYPE);
        }

        return currentPlayMode;
    }

    /**
     * 设置播放模式
     */
    public void setPlayMode(int type) {
        // The range 0 to 2 covers exactly the three mode constants; the value is saved under
        // Actions.MUSIC_PLAYER_MODE, which the next instance reads as its starting mode.
        if (type < 0 || type > 2) {
            throw new IllegalArgumentException("incorrect type");
        }
        this.currentPlayMode = type;
        SPUtils.getInstance().put(Actions.MUSIC_PLAYER_MODE, type);
    }


    public IjkMediaPlayer getmIjkMediaPlayer() {
        return mIjkMediaPlayer;
    }

    public int getCurrentPlayMode() {
        return currentPlayMode;
    }

    public void addOnPlayEventListener(OnPlayerEventListener listener) {
        // Duplicates are ignored, so each listener gets every event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnPlayEventListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }


    private IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mediaPlayer) {
            // For an online track the replay also fetches the details again before playing.
            if (currentPlayMode == SINGLE_TYPE) {
                mIjkMediaPlayer.setLooping(true);
                // The current track is loaded again so it plays from the start.
                playOnline(MusicListManager.getInstance().getCurrentPlay());
            } else {
                //自动播放下一首
                mIjkMediaPlayer.setLooping(false);
                nextPlay();
            }
        }
    };
    private IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            // Starts only if still PREPARING, so a stop issued during preparation keeps the player
            // idle.
            if (isPreparing()) {
                // 获取到了总时间
                // 启动播放
                startPlay();
            }
        }
    };
    private IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        }
    };

    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mediaPlayer, int i, int i1) {
            // Any player error returns the service to IDLE through stopPlay.
            stopPlay();
            return false;
        }
    };
    private Runnable mPublishRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable reposts itself unconditionally, so after startPlay it runs every 500 ms
            // until pausePlay or onDestroy removes it, publishing only while PLAYING.
            if (isPlaying()) {
                for (OnPlayerEventListener listener : listeners) {
                    listener.onPublish(mIjkMediaPlayer.getCurrentPosition());
                }
            }
            handler.postDelayed(this, TIME_UPDATE);
        }
    };

    /**
     * 初始化定时器状态
     */
    private void initTimerStatus() {
        // Refills the remaining time from the full length and marks the timer closed (0).
        timer_couting = mDistination_total;
        timerStatus = 0;
    }


    /**
     * 启动定时器
     */
    private void startTimer() {
        // Each call creates a new Timer with its own thread; the first tick runs at once (delay
        // 0), then one tick every timer_unit ms.
        timer = new Timer();
        timerTask = new MusicTimerTask();
        timer.scheduleAtFixedRate(timerTask, 0L, timer_unit);
    }


    /**
     * set方法
     *
     * @param countDownTimerListener
     */
    public void setCountDownTimerListener(CountDownTimerListener countDownTimerListener) {
        mCountDownTimerListener = countDownTimerListener;
    }


    /**
     * get 定时器的时间
     *
     * @return
     */
    public long getCountingTime() {
        return timer_couting;
    }

    /**
     * get 定时器状态
     *
     * @return
     */
    public int getTimerStatus() {
        return timerStatus;
    }

    /**
     * 开启定时器
     */
    public void startCountDown() {
        // Assumes initDistinationTotal has been called. With a total of 3000, ticks leave 2000 and
        // 1000, each reported as START, and the third reaches 0 and calls stopCountDown.
        startTimer();
        //把定时器状态改为开启状态
        timerStatus = CountDownTimerUtil.START;
    }


    /**
     * 关闭定时器
     */
    public void stopCountDownNoChange() {
        // Does nothing until a countdown has been started; it then cancels it, refills the count
        // and reports STOP_NO_CHANGE instead of STOP.
        if (timer != null) {
            timer.cancel();
            initTimerStatus();
            //刷新界面
            mCountDownTimerListener.onChange(CountDownTimerUtil.STOP_NO_CHANGE);
        }
    }

    /**
     * 关闭定时器
     */
    public void stopCountDown() {
        // Same steps as stopCountDownNoChange but reports STOP; MusicTimerTask also calls it when
        // the count reaches 0.
        if (timer != null) {
            timer.cancel();
            initTimerStatus();
            //刷新界面
            mCountDownTimerListener.onChange(CountDownTimerUtil.STOP);
        }
    }


    /**
     * 初始化定时总时长
     *
     * @param distination_total
     */
    public void initDistinationTotal(long distination_total) {
        // Refills the counter only when it is 0. For example, with 2000 ms left and a new total of
        // 5000, the count stays 2000 until a stop refills it to 5000.
        this.mDistination_total = distination_total;
        if (timer_couting == 0) {
            timer_couting = mDistination_total;
        }
    }


    private FrameLayout mContentContainer;
    private View mFloatView;
    private ImageView ivQuickPlayPause;
    private ImageView ivQuickImg;
    private TextView tvQuickTitle;

    /**
     * Removes the old bar, inflates a new one and attaches it inside the current activity's decor
     * view. The bar is shown only while the queue is non-empty and the player is not IDLE.
     */
    public void initControllerView() {
        if (mFloatView != null && mContentContainer != null) {
            mContentContainer.removeView(mFloatView);
            mFloatView = null;
            mContentContainer = null;
        }
        mFloatView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.music_quick_controll_view, null);
        // Needs StaticValue.NowActivity to hold the current activity and its decor view's first
        // child to have a FrameLayout as its second child.
        mContentContainer = (FrameLayout) ((ViewGroup) ((ViewGroup) StaticValue.NowActivity.getWindow().getDecorView()).getChildAt(0)).getChildAt(1);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        ImageView ivQuickPrev = (ImageView) mFloatView.findViewById(R.id.iv_quick_prev);
        ivQuickPlayPause = (ImageView) mFloatView.findViewById(R.id.iv_quick_play_pause);
        ImageView ivQuickNext = (ImageView) mFloatView.findViewById(R.id.iv_quick_next);
        ImageView ivQuickClose = (ImageView) mFloatView.findViewById(R.id.iv_quick_close);
        ivQuickImg = (ImageView) mFloatView.findViewById(R.id.iv_quick_img);
        tvQuickTitle = (TextView) mFloatView.findViewById(R.id.tv_quick_title);
        // The empty listener makes the bar clickable, so taps on it do not reach the views under
        // it.
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        MusicListManager musicLists = MusicListManager.getInstance().getMusicLists();
        if (musicLists != null) {
            List<Music> queue = musicLists.getQueue();
            if (queue != null && queue.size() > 0) {
                if (isPreparing() || isPlaying() || isPausing()) {
                    mContentContainer.addView(mFloatView, layoutParams);
                }
            }
        }

        ivQuickPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playOrPause();
            }
        });
        ivQuickPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prevPlay();
            }
        });
        ivQuickNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextPlay();
            }
        });
        ivQuickClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button removes the bar first and then stops playback.
                mContentContainer.removeView(mFloatView);
                stopPlay();
            }
        });

        layoutParams.gravity = Gravity.BOTTOM;
        // FrameLayout margins are in pixels, so the bar sits 200 px above the bottom on any
        // density.
        layoutParams.bottomMargin = 200;

    }

    public void removeControllerView() {
        // Leaves the references in place, so the next initControllerView removes this view again
        // before inflating a new one.
        if (mFloatView != null && mContentContainer != null) {
            mContentContainer.removeView(mFloatView);
        }
    }

    public void changePlayOrPause() {
        if (ivQuickPlayPause != null) {
            // PREPARING shows the pause icon because playback starts on its own once preparation
            // ends.
            if (isPlaying() || isPreparing()) {
                ivQuickPlayPause.setImageResource(R.mipmap.music_quick_pause);
            } else {
                ivQuickPlayPause.setImageResource(R.mipmap.music_quick_play);
            }
        }
    }


    public void changeTitleCover(Music music) {
        // Needs both title and cover; online tracks get these from the detail callback, so their
        // bar updates through playMusic after the fetch.
        if (music != null
                && !TextUtils.isEmpty(music.getTitle())
                && !TextUtils.isEmpty(music.getCoverPath())) {
            if (tvQuickTitle != null && ivQuickImg != null) {
                tvQuickTitle.setText(music.getTitle());
                Glide.with(getApplicationContext()).load(music.getCoverPath())
                        .placeholder(R.mipmap.ic_launcher)
                        .centerCrop()
                        .into(ivQuickImg);
            }

        }
    }


    public class MusicBinder extends Binder {
        /**
         * Lets bound clients call the service's public methods directly.
         */
        public MusicService getService() {
            return MusicService.this;
        }
    }

    /**
     * 定时器执行任务
     */
    private class MusicTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread; when the count reaches 0, stopCountDown cancels this Timer
            // from inside its own task.
            timer_couting = timer_couting - timer_unit;
            if (timer_couting == 0) {
                stopCountDown();
            } else {
                mCountDownTimerListener.onChange(CountDownTimerUtil.START);
            }
        }
    }


}
