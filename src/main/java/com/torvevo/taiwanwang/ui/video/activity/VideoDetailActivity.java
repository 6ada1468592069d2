/*
 * Plays one video item fetched by id and shows "简介"/"相关视频" tabs for its description and related
 * videos below the player. onCreate registers for events, goes fullscreen and runs init, which
 * wires the player callbacks, reads the intent extras into fields and starts getContent. A
 * successful fetch stores content, then setContent picks the tab titles, builds the pager and
 * starts the first segment; the collect and like icons are then synced from the local DAOs. The
 * player's buttons lead to the collect, share, like and comment handlers, and the comment panel is
 * a fragment toggled on the back stack. onNewIntent repeats the read-and-fetch path, and the
 * play-completion callback steps through relatedContents to open the next item.
 */
package com.torvevo.taiwanwang.ui.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.UserHistory;
import com.torvevo.taiwanwang.db.HistoryDao;
import com.torvevo.taiwanwang.db.TopDao;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.base.CallbackInterface;
import com.torvevo.taiwanwang.ui.comment.HtmlCommentFragment;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.handler.TopHandler;
import com.torvevo.taiwanwang.ui.player.VideoPlayer;
import com.torvevo.taiwanwang.ui.video.fragment.VideoInfoFragment;
import com.torvevo.taiwanwang.ui.video.fragment.VideoRelativeFragment;
import com.torvevo.taiwanwang.ui.video.videoeventbus.VideoBus;
import com.torvevo.taiwanwang.utils.EventBusUtil;
import com.torvevo.taiwanwang.utils.L;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_video_tv_detail)
public class VideoDetailActivity extends BaseActivity {
    /**
     * Log tag, used when the comment panel is requested before content has loaded.
     */
    public static final String TAG = VideoDetailActivity.class.getSimpleName();

    /**
     * Intent extra keys read by initContent; absent ints default to 0, the flag to false and the
     * list to null.
     */
    public static final String EXTRA_IS_SPECIAL_CONTENT = "is_special_content";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_COUNTID = "countID";

    public static final String EXTRA_VIDEO_CURRENT_LIST = "extra_video_current_list";
    public static final String EXTRA_VIDEO_CURRENT_POSITION = "extra_video_current_position";

    /**
     * Flipped by openCloseComment after each open or close, so it must stay in step with the
     * fragment pushed onto or popped from the back stack.
     */
    private boolean isShowComment = false;//是否正在显示评论界面
    private boolean isSpecialContent = false;//是否是特殊数据

    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;
    @ViewInject(R.id.player_bottom_container)
    public RelativeLayout container;
    @ViewInject(R.id.detail_bottom)
    public RelativeLayout detail_bottom;

    @ViewInject(R.id.video_player)
    private VideoPlayer player;

    @ViewInject(R.id.video_detail_tab)
    private TabLayout tabLayout;
    @ViewInject(R.id.video_detail_viewpager)
    private ViewPager viewPager;
    /**
     * Static, so every instance of this activity shares it; the pager adapter sizes and labels its
     * pages from it, and it is empty until setContent first assigns it.
     */
    public static String[] tabTitles = {};

    private TabPagerAdapter pagerAdapter;

    private HistoryDao historyDao;
    private TopDao topDao;

    private int content_id;
    private Content content; // 获取来的content
    /**
     * Passed to the content request alongside the id.
     */
    private int countId = 0;

    /**
     * Read by the play-completion listener; set from the intent and replaced by a sticky VideoBus
     * event of type 1.
     */
    private List<Content> relatedContents; //相关视频
    private int videoCurrentPosition; //当前视频位置


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtil.register(this);
        // Fullscreen is set before init builds the player.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras are read from the new intent directly, then setIntent makes later getIntent calls
        // return it too, and the content is fetched again.
        initContent(intent);
        setIntent(intent);
        getContent();
    }

    private void init() {
        // Stays visible until the request's onFinished hides it, whether the fetch succeeded or
        // failed.
        loading_layout.setVisibility(View.VISIBLE);
        context = this;

        player.setVodActivity(this);
        player.setActivity(this);
        //播放完成后继续播放
        player.setOnPlayCompletionListener(new VideoPlayer.OnPlayCompletionListener() {
            @Override
            public void onPlayCompletion() {
                // 还有下一集则播放下一集
                if (relatedContents != null && videoCurrentPosition + 1 < relatedContents.size()) {
                    videoCurrentPosition++;
                    Content content = relatedContents.get(videoCurrentPosition);
                    OpenHandler.openVideoContent(context, content, relatedContents, videoCurrentPosition);
                }

            }
        });

        // The player gets the activity's lifecycle and back-key callbacks.
        setOnLifeCycleChangeListener(player);
        setOnClickBackKeyListener(player);
        topDao = new TopDao();
        historyDao = new HistoryDao();
        // Button listeners are attached before the fetch starts.
        handle();
        initContent(getIntent());
        getContent();
    }

    /**
     * 获取intent中的参数
     *
     * @param intent
     */
    private void initContent(Intent intent) {
        content_id = intent.getIntExtra(EXTRA_ID, 0);
        countId = intent.getIntExtra(EXTRA_COUNTID, 0);
        isSpecialContent = intent.getBooleanExtra(EXTRA_IS_SPECIAL_CONTENT, false);
        // Unchecked cast; the result is null when the extra is absent, a case the completion
        // listener checks for.
        relatedContents = (List<Content>) intent.getSerializableExtra(EXTRA_VIDEO_CURRENT_LIST);
        videoCurrentPosition = intent.getIntExtra(EXTRA_VIDEO_CURRENT_POSITION, 0);
        // 使下面一块布局变为可见状态
        detail_bottom.setVisibility(View.VISIBLE);
    }


    private void initBottomTab() {
        // A fresh adapter is made on each call, because tabTitles may have changed since the last
        // one.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The listener moves the pager itself and recolours the tab titles.
        tabLayout.setOnTabSelectedListener(onTabSelectedListener);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(i));
                // The first tab starts highlighted, matching the pager's initial page 0.
                if (i == 0) {
                    setCheckedState(tab, true);
                }
            }

        }
    }



    //显示tab选择状态
    private void setCheckedState(TabLayout.Tab tab, boolean isChecked) {
        // A new holder is injected into the tab's existing custom view just to reach its title
        // TextView.
        View view = tab.getCustomView();
        TabViewHolder holder = new TabViewHolder();
        x.view().inject(holder, view);
        holder.setChecked(isChecked, tab.getPosition());
    }

    /**
     * 给播放器的按钮添加点击事件监听器
     */
    private void handle() {
        player.setCollectListener(new VideoPlayer.OnPageVideoCollectListener() {
            @Override
            public void onCollect() {
                onCollectClick();
            }
        });

        player.setShareListener(new VideoPlayer.OnPageVideoShareListener() {
            @Override
            public void onShare() {
                onShareClick();
            }
        });

        player.setZanListener(new VideoPlayer.OnPageVideoZanListener() {
            @Override
            public void onZan() {
                onZanClick();
            }
        });

        player.setCommentListener(new VideoPlayer.OnPageVideoCommentListener() {
            @Override
            public void onComment() {
                onCommentClick();
            }
        });
    }

    private void getContent() {
        try {
            // Exceptions thrown while issuing the request are caught and printed, leaving the
            // loading layout shown.
            Api.getVideoContentById(content_id, countId, isSpecialContent, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The raw response is kept so onFinished can read the points value from it.
                    json = result;
                    content = JsonParser.getVideoContentById(result);
                    // If parsing yields null, no tabs are built and nothing plays, though the
                    // loading layout is still hidden in onFinished.
                    if (content != null) {
                        content.setIsSpecialContent(isSpecialContent);
                        setContent();
                        initContentCollectState();
                        initContentZanState();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // On failure the tabs are still built from whatever tabTitles already holds;
                    // with content null the fragments get no data.
                    initBottomTab();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // Runs after success or error, hiding the loading layout and showing a toast
                    // with the points parsed from the last response.
                    loading_layout.setVisibility(View.GONE);
                    ToastUtils.showToastCustom(context.getString(R.string.look_content),JsonParser.getPoints(json));
                }
            }
            );
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private void setContent() {
        // Example: description supported but related videos not gives {"简介"}; with neither flag
        // set, tabTitles keeps its previous value; with no template style both tabs are shown.
        if (content.getTemplateStyle() != null) {
            if (content.getTemplateStyle().isSupportDescription() && content.getTemplateStyle().isSupportRelatedVideo()) {
                tabTitles = new String[]{"简介", "相关视频"};
            } else if (content.getTemplateStyle().isSupportRelatedVideo()) {
                tabTitles = new String[]{"相关视频"};
            } else if (content.getTemplateStyle().isSupportDescription()) {
                tabTitles = new String[]{"简介"};
            }
        } else {
            tabTitles = new String[]{"简介", "相关视频"};
        }


        initBottomTab();

        // Only content with segments starts playback, beginning with the first segment.
        if (content != null && content.hasSegments()) {
            player.setVodContent(content, content.getSegments().get(0), 0);
        }

    }

    /**
     * 初始化收藏状态
     */
    private void initContentCollectState() {
        boolean isCollected = false;
        try {
            // Any stored collection row for this id under the VIDEO type ordinal counts as
            // collected; if the lookup throws, the icon is left unchanged.
            UserHistory content = historyDao.getOneUserCollection(content_id, Column.Type.VIDEO.ordinal());
            if (content != null) {
                isCollected = true;
            }
            setCollectBackg(isCollected);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCollectBackg(boolean istrue) {
        if (istrue) {
            player.btn_collect.setBackgroundResource(R.mipmap.player_collected_icon);
        } else {
            player.btn_collect.setBackgroundResource(R.mipmap.player_collect_icon);
        }
    }

    /**
     * 初始化赞的状态
     */
    private void initContentZanState() {
        try {
            // The liked state is whether the DAO already holds this content's top record.
            boolean isTop = topDao.exist(content.toTop());

            setTopBackg(isTop);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setTopBackg(boolean istrue) {
        if (istrue) {
            player.btn_zan.setBackgroundResource(R.mipmap.player_zaned_icon);
        } else {
            player.btn_zan.setBackgroundResource(R.mipmap.player_zan_icon);
        }
    }

    /**
     * Its fields are null until x.view().inject binds them to a tab view; the checked colour comes
     * from the current theme, the unchecked one from a fixed colour.
     */
    public class TabViewHolder {
        @ViewInject(R.id.tab_title)
        public TextView tabTitle;
        @ViewInject(R.id.right_line)
        public View divider_line;

        public TabViewHolder() {
        }

        public void setChecked(boolean check, int position) {
            if (check) {
                tabTitle.setTextColor(getResources().getColor(ViewUtils.getThemeColor(context).resourceId));
            } else {
                tabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
            }
        }
    }

    /**
     * Builds pages from tabTitles and content at the moment each page is created, so content must
     * be loaded before initBottomTab for the pages to carry data.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public View getTabView(int position) {
            View v = getLayoutInflater().inflate(R.layout.tablayout_item, null);
            TabViewHolder holder = new TabViewHolder();
            x.view().inject(holder, v);
            holder.tabTitle.setText(tabTitles[position]);
            // The divider after the last tab is hidden, so a single tab never shows one.
            if (position == tabTitles.length - 1) {
                holder.divider_line.setVisibility(View.GONE);
            } else {
                holder.divider_line.setVisibility(View.VISIBLE);
            }

            return v;
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            // With two titles, page 0 is the description and page 1 the related list; with one
            // title, its text chooses the page, so {"相关视频"} gives a related-videos page at
            // position 0.
            if (tabTitles.length == 2) {
                if (position == 0) {
                    fragment = new VideoInfoFragment();
                    if (content != null) {
                        ((VideoInfoFragment) fragment).setContent_info(content.getSummary());
                    }

                } else {
                    fragment = new VideoRelativeFragment();
                    if (content != null) {
                        ((VideoRelativeFragment) fragment).setContent(content);
                    }

                }
            } else {
                if (tabTitles[0].equals("相关视频")) {
                    fragment = new VideoRelativeFragment();
                    if (content != null) {
                        ((VideoRelativeFragment) fragment).setContent(content);
                    }
                } else {
                    fragment = new VideoInfoFragment();
                    if (content != null) {
                        ((VideoInfoFragment) fragment).setContent_info(content.getSummary());
                    }
                }
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }




    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Jumps without smooth scrolling.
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





    /**
     * Tapping the detail title toggles the comment panel, the same as the player's comment button.
     */
    @Event(R.id.detail_title)
    private void lookComment(View v) {
        openCloseComment();
    }

    /**
     * 展现关闭评论界面
     */
    private void openCloseComment() {
        // Without loaded content nothing opens and the flag stays as it was.
        if (content == null) {
            L.w(TAG, "lookComment content = null");
            return;
        }
        if (isShowComment) {
            closeCommentFragemnt();
        } else {
            openCommentFragemnt();
        }

        isShowComment = !isShowComment;
    }

    private void openCommentFragemnt() {
        try {
            if (content != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                HtmlCommentFragment htmlCommentFragment = HtmlCommentFragment.newInstance(content);

                // The panel is laid over the area below the player and pushed onto the back stack
                // so that a single pop removes it; commitAllowingStateLoss lets the commit go
                // through after state has been saved, at the cost of that state.
                fragmentTransaction.add(R.id.player_bottom_container, htmlCommentFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void closeCommentFragemnt() {
        try {
            // Pops the top back-stack entry, which is the comment fragment when the panel is open.
            getSupportFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //分享节目
    private void onShareClick() {
        if (content != null) {
            OpenHandler.openShareDialog(this, content, 0);
        }

    }

    private void onCollectClick() {
        // Toggles collection: an existing row is deleted; otherwise the loaded content is saved
        // under content_id, and with no content loaded nothing happens.
        UserHistory content_ = historyDao.getOneUserCollection(content_id, Column.Type.VIDEO.ordinal());
        if (content_ != null) {
            historyDao.deleteCollection(content_id, Column.Type.VIDEO.ordinal());
            setCollectBackg(false);
            showToast("取消收藏");
        } else if (content != null) {
            content.setContentId(content_id);
            historyDao.saveVedio(false, content);
            setCollectBackg(true);
            showToast("收藏成功");
        }

    }

    private void onCommentClick() {
        if (content != null) {
            openCloseComment();
        }

    }

    private void onZanClick() {
        try {
            // After the like request finishes, the icon is re-read from the DAO whether or not it
            // succeeded.
            TopHandler.handleTop(content, new CallbackInterface() {
                @Override
                public void onComplete(boolean isSuccess) {
                    initContentZanState();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Playback is stopped before the event bus cleanup.
            player.stop();
        }
        finish();
        // The sticky VideoBus is removed so a later subscriber is not handed this screen's related
        // list.
        VideoBus videoBus = EventBusUtil.getStickyEvent(VideoBus.class);
        if (videoBus != null) {
            EventBusUtil.removeStickyEvent(videoBus);

        }
        EventBusUtil.unregister(this);

    }

    /**
     * Sticky, so an event posted before registration is still delivered when the activity
     * registers; only type 1 replaces the related list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(VideoBus mVideoBus) {
        if (mVideoBus != null && mVideoBus.getType() == 1) {
            relatedContents = mVideoBus.getRelatedContents();
        }

    }


}
