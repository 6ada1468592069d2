/*
 * Shows one audio item and its playback controls. The content id, count id and special flag come
 * from the launching Intent; loadData fetches the item through Api, parses it with JsonParser,
 * then fills the title, image and counts, builds the tabs and reads the collect and like states
 * from HistoryDao and TopDao. Playback goes through the MusicService held by the SingleService
 * singleton, and the service reports back through the OnPlayerEventListener callbacks that repaint
 * the play button and seek bar. onCreate takes the service before init registers this screen as a
 * listener, and onDestroy removes that listener again.
 */
package com.torvevo.taiwanwang.ui.audio;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.db.HistoryDao;
import com.torvevo.taiwanwang.db.TopDao;
import com.torvevo.taiwanwang.ui.audio.fragment.AudioInfoFragment;
import com.torvevo.taiwanwang.ui.audio.fragment.AudioRelativeFragment;
import com.torvevo.taiwanwang.ui.audio.service.SingleDownloadService;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.base.CallbackInterface;
import com.torvevo.taiwanwang.ui.download.DownInfoBean;
import com.torvevo.taiwanwang.ui.download.DownloadService;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.handler.TopHandler;
import com.torvevo.taiwanwang.ui.playermusic.bean.Music;
import com.torvevo.taiwanwang.ui.playermusic.listener.OnPlayerEventListener;
import com.torvevo.taiwanwang.ui.playermusic.service.MusicService;
import com.torvevo.taiwanwang.ui.playermusic.service.SingleService;
import com.torvevo.taiwanwang.ui.playermusic.ui.activity.TimingActivity;
import com.torvevo.taiwanwang.utils.GlideUtils;
import com.torvevo.taiwanwang.utils.TimeFormatUtils;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.RatioImageView;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 音频详情
 */
@ContentView(R.layout.activity_audio_detail)
public class AudioDetailActivity extends BaseActivity implements OnPlayerEventListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Intent extra keys read by initContent; a missing extra yields 0 for the two ids and false
     * for the flag.
     */
    public static final String EXTRA_COUNTID = "countID";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_IS_SPECIAL_CONTENT = "is_special_content";

    /**
     * Static, so every instance shares one array. initBottomTab replaces it before each adapter is
     * built, and each adapter keeps its own copy of the array it was built with.
     */
    public static String[] tabTitles = {"音频简介", "相关音频"};
    /**
     * Replaced by a new adapter on every initBottomTab call, so each load rebuilds the pager.
     */
    private TabPagerAdapter pagerAdapter;

    @ViewInject(R.id.title)
    private TextView tvTitle;

    //标题
    @ViewInject(R.id.tv_audio_title)
    private TextView tvTitleAudio;


    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout; //加载控件
    @ViewInject(R.id.tv_audio_currenttime)
    private TextView mCurrentTime; // 当前时间
    @ViewInject(R.id.tv_audio_totaltime)
    private TextView mTotalTime; // 总时间
    @ViewInject(R.id.progress_seekbar)
    private SeekBar mSeekBar;
    @ViewInject(R.id.iv_timing_close)
    private ImageView ivTimingClose; //定时关闭
    @ViewInject(R.id.iv_player_mode)
    private ImageView ivPlayerMode; //音乐状态播放模式
    @ViewInject(R.id.iv_audio_puse_btn)
    private ImageView ivPausebtn; //音频暂停按钮
    @ViewInject(R.id.iv_audio_play_btn)
    private ImageView ivPlaybtn; //音频播放按钮
    @ViewInject(R.id.audio_player_image)
    private RatioImageView audioImage;
    //下一首
    @ViewInject(R.id.iv_audio_next)
    ImageView  ivAudioNext;
    //上一首
    @ViewInject(R.id.iv_audio_prev)
    ImageView  ivAudioPrev;
    //收藏
    @ViewInject(R.id.audio_detail_collect_btn)
    private TextView  collect;



    //评论
    @ViewInject(R.id.tv_audio_comment_num)
    private TextView tv_audio_comment_num;
    //点赞
    @ViewInject(R.id.audio_detail_dianzan)
    private TextView dainzan;
    @ViewInject(R.id.iv_detail_dianzan)
    private  ImageView iv_detail_dianzan;

@ViewInject(R.id.iv_download)
    ImageView  ivDownload;
    //中间图片
    @ViewInject(R.id.center_img)
    private ImageView  center_img;

    @ViewInject(R.id.audio_detail_tab)
    private TabLayout tabLayout;
    @ViewInject(R.id.audio_detail_viewpager)
    private ViewPager viewPager;


    private Content content;
    /**
     * 音频 id
     */
    private int content_id;
    /**
     * 计数 id
     */
    private int countId;

    private boolean isShowComment = false;
    private MusicService musicService; // 音乐播放服务
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; onChangeProgress skips service
     * ticks during that time so the thumb stays under the user's finger.
     */
    private boolean isDraggingProgress;
    /**
     * Progress value at which the current-time label was last redrawn; onProgressChanged compares
     * against it to redraw at most once per second of movement.
     */
    private int mLastProgress;

    /**
     * 文章类型
     */
    private boolean isSpecialContent = false;

    private HistoryDao historyDao ;
    //点赞
    private TopDao topDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken before init because init registers the listener and reads the play state and mode;
        // if this is null, every playback control on the screen does nothing.
        musicService = SingleService.getInstance().getMusicService();
        init();
        loadData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A repeat launch replaces the ids and flag with the new extras and fetches again.
        initContent(intent);
        loadData();
    }
    private void init() {
        tvTitle.setText("音频详情");
        ivTimingClose.setVisibility(View.VISIBLE);
        initContent(getIntent());
        // Needs the context and mSeekBar injected by the base class before it runs.
        setThemeDrawable();
        topDao=new TopDao();
        historyDao=new HistoryDao();
        if (musicService != null) {
            musicService.addOnPlayEventListener(this);
        }
        mSeekBar.setOnSeekBarChangeListener(this);
        // Both icons are set from the service's current state, since playback may already be
        // running when the screen opens.
        onChangePlayPause();
        onChangeMusicMode();
    }
    /**
     * Service绑定成功回调
     */
    @Override
    protected void onServiceBound() {
        super.onServiceBound();
        if (musicService != null) {
            // Once bound, the service's controller view is removed; this screen carries its own
            // play, seek and track controls.
            musicService.removeControllerView();
        }
    }
    // 设置滚动样式
    private void setThemeDrawable() {
        Drawable draw=getResources().getDrawable(ViewUtils.getThemeProgressDrawableResId(context, "seekbar_audio_style"));
        draw.setBounds(mSeekBar.getProgressDrawable().getBounds());
        mSeekBar.setProgressDrawable(draw);
    }

    private void initContent(Intent intent) {
        content_id = intent.getIntExtra(EXTRA_ID, 0);
        countId = intent.getIntExtra(EXTRA_COUNTID, 0);
        isSpecialContent = intent.getBooleanExtra(EXTRA_IS_SPECIAL_CONTENT, false);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        try {
            // The loading layout is shown here and hidden in onFinished, which runs after both
            // success and error.
            loading_layout.setVisibility(View.VISIBLE);
            Api.getAudionContentById(content_id, countId, isSpecialContent,
                    new Callback.CommonCallback<String>() {

                        @Override
                        public void onSuccess(String result) {
                            json = result;
                            // Only a non-null parse result updates the screen; otherwise the
                            // fields keep their previous values and no tabs are built.
                            content=JsonParser.getAudionContentById(result);
                            if (content!=null){
                                GlideUtils.loaderImage(AudioDetailActivity.this,content.getImgUrl(),center_img);
                                // Copies the flag the request was made with onto the parsed
                                // content, so the object handed to share, comment and the tabs
                                // carries it.
                                content.setIsSpecialContent(isSpecialContent);
                                setContent(); //设置
                                // Both state reads come after content is set; the like check calls
                                // content.toTop().
                                initContentCollectState();
                                initContentZanState();
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // On failure the tabs are still built; with no content loaded yet,
                            // initBottomTab chooses the single intro tab.
                            initBottomTab();
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {
                            loading_layout.setVisibility(View.GONE);
                            // Runs on success and failure alike, reading the points value from
                            // json.
                            ToastUtils.showToastCustom(context.
                                    getString(R.string.look_content), JsonParser.getPoints(json));
                        }

                    });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void setContent() {
        initBottomTab();
        if (content != null) {
          tvTitleAudio.setText(content.getTitle()); //设置标题

          // An empty or null image URL falls back to the bundled default image as background.
          if (!TextUtils.isEmpty(content.getImgUrl())) {
              imageLoader.displayImage(content.getImgUrl(), audioImage, options);
          }else {
              audioImage.setBackgroundResource(R.mipmap.audio_topimage_default_normal);
          }
            ViewUtils.setDrawableThemeColor(context, tv_audio_comment_num, 2, 0);
            // Counts are turned into strings because TextView.setText(int) would treat the number
            // as a string resource id.
            tv_audio_comment_num.setText(content.getCommentCount()+""); //评论总数
            dainzan.setText(content.getTopCount()+""); //顶总数
        }
    }

    /**
     * 初始化收藏
     */
    private void initContentCollectState() {
        try {
            boolean istrue=false;
            // Collected means the DAO has a record for this id under the AUDIO type's ordinal, so
            // the stored key depends on Column.Type's declaration order.
            if (historyDao.getOneUserCollection(content_id, Column.Type.AUDIO.ordinal())!=null){
             istrue=true;
            }
            setCollectBackg(istrue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCollectBackg(boolean  istrue) {
       if (istrue){
           collect.setBackgroundResource(ViewUtils.getThemeImgResId(context,"video_content_left_button_fabulous_xin_selected_jy"));
       }else {
           collect.setBackgroundResource(R.mipmap.video_content_left_button_fabulous_xin_default_jy);
       }
    }


    /**
     * 初始化点赞状态
     */
    private void initContentZanState() {
        try {
            // The DAO answers whether a like record matching this content exists; any exception
            // leaves the icon as it was.
            setTopBackg( topDao.exist(content.toTop(       )));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void setTopBackg(boolean istrue) {
        if (istrue){
            iv_detail_dianzan.setBackgroundResource(ViewUtils.getThemeImgResId(context,
                    "video_content_left_button_fabulous_selected_jy"));
        }else {
            iv_detail_dianzan.setBackgroundResource(R.mipmap.video_content_left_button_fabulous_default_jy);
        }
    }

    //定时关
    @Event(R.id.iv_timing_close)
    private void onTimingClose(View view) {
        Intent mIntent=new Intent(this,TimingActivity.class);
        startActivity(mIntent);

    }

    @Event(R.id.audio_detail_share_btn)
    private void onShareClick(View view) {
        onShareClick();
    }
    //分享
    private void onShareClick() {
        if (content != null) {
            OpenHandler.openShareDialog(this, content, 0);
        }
    }
    @Event(R.id.audio_detail_collect_btn)
    private void onCollectClick(View view){

          onCollectClick();
     }

    /**
     * 收藏点击
     */
    private void onCollectClick() {
        // Toggles the collected state: an existing record is deleted; otherwise a record is saved,
        // but only once content has loaded.
        if (historyDao.getOneUserCollection(content_id, Column.Type.AUDIO.ordinal())!=null){
            historyDao.deleteCollection(content_id, Column.Type.AUDIO.ordinal());
            setCollectBackg(false);
            showToast("取消收藏");
        }else if (content != null) {
            // The id is stamped on before saving so the saved record matches the key that the
            // lookup above and initContentCollectState use.
            content.setContentId(content_id);
            historyDao.saveAudio(false, content);
            setCollectBackg(true);
            showToast("收藏成功");
        }
    }

    @Event(R.id.audio_detail_comment_btn)
    private void onCommentClick(View view){

         onCommentClick();
     }

    /**
     * 评论点击
     */
    private void onCommentClick() {
        if (content != null) {
            OpenHandler.openCommentActivity(this, content);
        }
    }
    @Event(R.id.audio_detail_dianzan_btn)
    private void onZanClick(View view){

         onZanClick();
     }

    /**
     * 点赞点击
     */
    private void onZanClick() {
        try {
            TopHandler.handleTop(content, new CallbackInterface() {
                @Override
                public void onComplete(boolean isSuccess) {
                    if (isSuccess) {
                         // Shows the loaded count plus one without storing it in content, so for a
                         // count of 5 each successful like shows 6.
                         int topCount=content.getTopCount()+1;
                        dainzan.setText(topCount+"");
                    }
                    // The icon is re-read from TopDao whether or not the request succeeded.
                    initContentZanState();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }



    /**
     * 底部tab
     */
    private void initBottomTab() {
        // Titles are replaced before the adapter is made because the adapter copies the array
        // reference when constructed; e.g. a template that supports related items gives two tabs,
        // anything else (or no content) gives one.
        if (content != null && content.getTemplateStyle().isSupportRelatedVideo()) {//判断当前文章类型确定是否显示底部导航
            tabTitles = new String[]{"音频简介", "相关音频"};
        } else {
            tabTitles = new String[]{"音频简介"};
        }
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per adapter page, so the custom views can only be set
        // after it.
        tabLayout.setupWithViewPager(viewPager);
        // The listener is attached after the first tab is already selected, so it never fires for
        // that tab; tab 0 is styled by hand below.
        tabLayout.setOnTabSelectedListener(onTabSelectedListener);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(i));
                if (i == 0) {//默认选中第一个
                    setCheckedState(tab, true);
                }
            }
        }
    }
    /**
     * 上一首，下一首，下载 事件
     *
     * @param view
     */
    @Event(value = {R.id.iv_audio_prev, R.id.iv_audio_next,R.id.iv_download})
    private void onClickView(View view) {

        switch (view.getId()) {
            case R.id.iv_audio_prev:
                if (musicService != null) {
                    musicService.prevPlay();
                }
                break;
            case R.id.iv_audio_next:
                if (musicService != null) {
                    musicService.nextPlay();
                }
                break;
            case R.id.iv_download:
                 // Downloading needs loaded content and a non-zero id; the service's isFirsState
                 // answer decides between starting the download and showing the already-exists
                 // toast.
                 if (content!=null&&content_id!=0) {
                     DownloadService downloadService= SingleDownloadService.getInstance().getDownloadService();
                     if (downloadService!=null){
                         if (downloadService.isFirsState(content_id)){
                             DownInfoBean downBean= OpenHandler.getDownInfo(content_id,content);
                             downloadService.downloadMusic( downBean);
                         }else {
                             ToastUtils.showToast(" 下载文件已存在");
                         }
                     }
                 }


                break;
        }
    }

    @Override
    public void onChangePlay(Music music) {
        // Builds a minimal Content from the new track with the same values the Intent extras
        // carry, then opens it; the local variable hides the field, which stays unchanged.
        int countID=music.getCountID();
        boolean specialContent=music.isSpecialContent();
        int songId=music.getSongId();
        Content content=new Content();
        content.setCountId(countID); //设置访问id
        content.setId(songId);//内容id
        content.setContentId(songId);//收藏id
        content.setIsSpecialContent(specialContent); //是否是特殊样式
        content.setType(Content.Type.AUDIO);

        OpenHandler.openContent(context,content);
    }

    @Override
    public void onStartPlay() {
        // A new track has a new duration, so the bar's max and total-time label are reset before
        // the button icon.
        initProgress(); //播放进度
        onChangePlayPause(); //改变播放图片
    }

    @Override
    public void onPausePlay() {
        onChangePlayPause(); //改变播放图片
    }

    @Override
    public void onPublish(long progress) {
        onChangeProgress((int) progress); //当前显示进度
    }

    //改变播放模式
    public void onChangeMusicMode() {
        if (musicService != null) {
            int playMode = musicService.getCurrentPlayMode();
            // Modes 0, 1 and 2 each have an icon; any other value leaves the current icon.
            if (playMode == 1) {
                ivPlayerMode.setImageResource(R.mipmap.player_mode_loop_list);
            } else if (playMode == 0) {
                ivPlayerMode.setImageResource(R.mipmap.player_mode_loop_one);
            } else if (playMode == 2) {
                ivPlayerMode.setImageResource(R.mipmap.player_mode_loop_random);
            }
        }
    }
    //改变播放图片
    public void onChangePlayPause() {
        if (musicService != null) {
            // Preparing counts as playing, so the button shows the stop icon while a track is
            // still buffering.
            if (musicService.isPlaying() || musicService.isPreparing()) {
                ivPlaybtn.setImageResource(R.mipmap.audio_stop_default);
            } else {
                ivPlaybtn.setImageResource(R.mipmap.audio_play_default);
            }
        }
    }

    /**
     * 总进度
     */
    public void initProgress() {
        if (musicService != null) {
            long position = musicService.getCurrentPosition();
            long duration = musicService.getTotalPosition();
            // Only durations above zero and below this bound are applied; otherwise the bar and
            // labels keep their previous values.
            if (duration > 0 && duration < 627080716L) {
                mSeekBar.setProgress((int) position);
                mSeekBar.setMax((int) duration);
                // Zeroing mLastProgress makes the next progress change of at least one second
                // redraw the current-time label.
                mLastProgress = 0;
                mCurrentTime.setText("00:00");
                mTotalTime.setText(formatTime(duration));
            }
        }
    }

    /**
     * 当前显示播放进度
     *
     * @param progress
     */
    public void onChangeProgress(int progress) {
        if (!isDraggingProgress) { //拖动中不改变
            mSeekBar.setProgress(progress);
        }
    }

    /**
     * 正在拖动
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == mSeekBar) {
            // 每隔1s更新一下时间
            if (Math.abs(progress - mLastProgress) >= DateUtils.SECOND_IN_MILLIS) {
                mCurrentTime.setText(formatTime(progress));
                mLastProgress = progress;
            }
        }
    }

    /**
     * 开始拖动
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar == mSeekBar) {
            isDraggingProgress = true;
        }
    }

    /**
     * 结束拖动
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == mSeekBar) {
            isDraggingProgress = false;
            if (musicService != null) {
                // Seeking is only sent while a track is playing or paused; otherwise the thumb
                // snaps back to 0.
                if ((musicService.isPlaying() || musicService.isPausing())) {
                    int progress = seekBar.getProgress();
                    musicService.seekTo(progress);
                } else {
                    seekBar.setProgress(0);
                }
            }
        }
    }

    /**
     * 时间格式化
     */
    private String formatTime(long time) {
        return TimeFormatUtils.formatTime(time);
    }

    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Fixed at construction, so later changes to tabTitles do not alter this adapter's page
         * count or labels.
         */
        private final String[] titles = tabTitles;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public View getTabView(int position) {
            View view = getLayoutInflater().inflate(R.layout.tablayout_item, null);
            TabViewHolder holder = new TabViewHolder();
            x.view().inject(holder, view);
            holder.tabTitle.setText(titles[position]);
            // The last tab has no divider; with a single tab, position 0 is the last one, so its
            // divider is hidden.
            if (position == titles.length - 1) {
                holder.divider_line.setVisibility(View.GONE);
            } else {
                holder.divider_line.setVisibility(View.VISIBLE);
            }
            return view;
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            // Page 0 is always the intro; any other position is the related list. Without loaded
            // content, both fragments are created empty.
            if (position == 0) {
                AudioInfoFragment infoFragment = new AudioInfoFragment();
                if (content != null) {
                    infoFragment.setContent_info(content.getSummary());   //设置初始值
                }
                fragment = infoFragment;
            } else {
                AudioRelativeFragment aFragment = new AudioRelativeFragment();
                if (content != null) {
                    aFragment.setContent(content);
                }
                fragment = aFragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }

    public class TabViewHolder {
        @ViewInject(R.id.tab_title)
        public TextView tabTitle;
        @ViewInject(R.id.right_line)
        public View divider_line;

        /**
         * Selected tabs take the theme colour and others the normal tab colour; position is not
         * used.
         */
        public void setChecked(boolean isChecked, int position) {
            if (isChecked) {
                tabTitle.setTextColor(getResources().getColor(ViewUtils.getThemeColor(context).resourceId));
            } else {
                tabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
            }
        }
    }

    private void setCheckedState(TabLayout.Tab tab, boolean isChecked) {
        View view = tab.getCustomView();
        TabViewHolder holder = new TabViewHolder();
        // A fresh holder is injected into the tab's existing custom view on each call instead of
        // keeping one per tab.
        x.view().inject(holder, view);
        holder.setChecked(isChecked, tab.getPosition());
    }


    /**
     * 返回点击
     */
    @Event(R.id.layout_back)
    private void onClickback(View view) {
        finish();
    }

    /**
     * 播放暂停点击
     */
    @Event(R.id.iv_audio_play_btn)
    private void onClickPlay(View view) {
        if (musicService != null) {
            musicService.playOrPause();
        }
    }

    @Event(R.id.iv_player_mode)//切换播放模式
    private void onClickMode(View view) { //切换播放模式
        if (musicService != null) {
            musicService.switchPlayMode();
        }
        // The icon is refreshed even when the service is null, in which case it simply stays as it
        // was.
        onChangeMusicMode();
    }

    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Jumps without animation so the page follows the tab directly.
            viewPager.setCurrentItem(tab.getPosition(), false);
            setCheckedState(tab, true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            setCheckedState(tab, false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    @Override
    protected void onDestroy() {
        if (musicService != null) {
            // The service is a shared singleton that outlives this screen, so the listener is
            // removed here to stop it calling into a destroyed activity.
            musicService.removeOnPlayEventListener(this);
        }
        super.onDestroy();
    }
}
