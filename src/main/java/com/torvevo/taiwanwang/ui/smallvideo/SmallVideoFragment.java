/*
 * Shows a list of small videos that supports pull-to-refresh and load-more, and lets a logged-in
 * user open the publishing screen. Each page is fetched through requestData, and the shared Page
 * object holds the current page number: refresh resets it to 1 and load-more advances it. A
 * successful response fills the adapter and stores the server's total count, which decides whether
 * another page may be fetched. Once each page request finishes, requestVideoUrl looks up a
 * playback URL for every listed video. Playback is released when the playing row scrolls away or
 * the fragment pauses.
 */
package com.torvevo.taiwanwang.ui.smallvideo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.api.SmallVideoApi;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.handler.CallbackHandle;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.job.adapter.MyJobAdapter;
import com.torvevo.taiwanwang.ui.jzvd.JZMediaManager;
import com.torvevo.taiwanwang.ui.jzvd.JZUtils;
import com.torvevo.taiwanwang.ui.jzvd.JZVideoPlayer;
import com.torvevo.taiwanwang.ui.jzvd.JZVideoPlayerManager;
import com.torvevo.taiwanwang.ui.smallvideo.activity.PublishSmallVideoActivity;
import com.torvevo.taiwanwang.ui.smallvideo.adapter.AdapterRecyclerViewVideo;
import com.torvevo.taiwanwang.ui.smallvideo.bean.VideoListContent;
import com.torvevo.taiwanwang.ui.smallvideo.bean.VideoListDetailContent;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_small_video)
public class SmallVideoFragment extends BaseFragment {

    @ViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.recyclerView)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.publish_small_video)
    private ImageView publishVideo;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;
    /**
     * The same Page instance is passed to CallbackHandle and read by both listeners, so its
     * current page number is shared by the request and the paging logic.
     */
    private Page page = new Page();
    private MyJobAdapter jobAdapter;
    private Lock threadLock;
    /**
     * Each URL callback overwrites this field, so it only holds the most recently parsed detail.
     */
    private VideoListDetailContent videoDetail;

    AdapterRecyclerViewVideo adapterVideoList;
    /**
     * Stays 0 until the first response with pageInfo arrives, so a load-more before then fetches
     * nothing and ends loading.
     */
    private int total;
    /**
     * Holds only the latest fetched page, not the whole list shown by the adapter.
     */
    private List<VideoListContent> videoList;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();

    }


    private void init() {
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setHasFixedSize(false);
        page.setCurrentPage(1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapterVideoList = new AdapterRecyclerViewVideo(getContext());
        adapterVideoList.setHasStableIds(true);
        recyclerView.setAdapter(adapterVideoList);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Rows without a player view give null here and are ignored.
                JZVideoPlayer jzVideoPlayer = (JZVideoPlayer) view.findViewById(R.id.videoplayer);
                // Only the row whose player holds the currently playing data source triggers a
                // release.
                if (jzVideoPlayer != null && JZUtils.dataSourceObjectsContainsUri(jzVideoPlayer.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer vp = JZVideoPlayerManager.getCurrentJzvd();
                    // stop the playing item once it scrolls out of the list, unless it is shown full screen
                    if (vp != null && vp.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }
        });
        // The first request runs for page 1, which was set just above.
        requestData();
        threadLock = new ReentrantLock();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any video as soon as the fragment leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            p("loadMore");
            System.out.println("======" + page.getCurrentPage());
            // For example, with current page 2, page size 10 and total 35: 20 < 35, so page 3 is
            // requested. With a total of 20 the check fails and loading stops.
            if (page.getCurrentPage() * page.getPageSize() < total) {
                page.nextPage();
                requestData();
            } else {
                if (recyclerView != null) {
                    // An empty result tells the list that there are no more items.
                    recyclerView.notifyMoreFinish(new ArrayList<VideoListContent>());
                }
            }
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            p("onRefresh");
            // Going back to page 1 makes the success handler clear the adapter, so the refreshed
            // data replaces the old rows instead of being added to them.
            page.setCurrentPage(1);
            requestData();
        }
    };

    @Event(R.id.publish_small_video)
    private void publishSmallVideo(View view) {
        // Users who are not logged in are sent to the login screen instead of the publish screen.
        if (User.isAlreadyLogined()) {
            Intent intent = new Intent(context, PublishSmallVideoActivity.class);
            context.startActivity(intent);
        } else {
            OpenHandler.openUserLoginActivity(context);
        }
    }

    /**
     * Splits on commas: "a,b" gives [a, b], and null input gives null. The returned list is
     * fixed-size, and trailing empty pieces are dropped by split.
     */
    private List<String> cutString(String resource) {
        List<String> desList = null;
        if (resource != null) {
            String[] strArray = resource.split(",");
            desList = Arrays.asList(strArray);
        }
        return desList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void requestData() {

        CallbackHandle handler = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {


            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Hides the loading overlay once the first page has arrived.
                loading_layout.setVisibility(View.GONE);

                try {
                    videoList = JsonParser.listParseSmallVideoApprovedProgramByCategoryId(result);
                    // The adapter is only cleared for page 1. Later pages are handed to
                    // setContentList without clearing first.
                    if (page.getCurrentPage() == 1) {
                        adapterVideoList.removeAllList();
                    }
                    JSONObject jsonObject = new JSONObject(result);
                    // pageInfo is read as a string and parsed again as its own object. If it is
                    // empty, total keeps its previous value.
                    String string = jsonObject.getString("pageInfo");
                    if (!TextUtils.isEmpty(string)) {
                        JSONObject js = new JSONObject(string);
                        total = js.getInt("total");
                    }
                    adapterVideoList.setContentList(videoList);
                    if (recyclerView != null) {
                        // Passes this page's items to the list so that its load-more state is
                        // updated.
                        recyclerView.notifyMoreFinish(videoList);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after success or error, and then looks up URLs for every item the adapter
                // holds, including those from earlier pages.
                requestVideoUrl();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

        };

        SmallVideoApi.listApprovedProgramByCategoryId(20, page, handler);
    }


    private void requestVideoUrl() {
        List<VideoListContent> contentList = adapterVideoList.getContentList();
        for (int i = 0; i < contentList.size(); i++) {
            // Declared final so each callback can update its own item.
            final VideoListContent video = contentList.get(i);
            SmallVideoApi.getVideoUrl(video.getId(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    videoDetail = JsonParser.getVideoUrlProgram(result);
                    if (videoDetail != null) {
                        // Uses the first entry's URL and sets it on the item in place, so the
                        // adapter's list sees it without being replaced.
                        video.setUrl(videoDetail.getVideos().get(0).getVideoUrl());
                        System.out.println("lv     " + videoList.size() + "     " + videoList.indexOf(video));
                        System.out.println("lv     " + videoList.size() + "     " + video.getUrl());
                        // Each response redraws the whole list, so n items cause n full refreshes.
                        adapterVideoList.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }


}
