/*
 * Lists guest reviews for one live room, with pull-to-refresh and load-more paging, and shows a
 * guest's details in a popup when an item is tapped. The room comes from the "roomId" argument. A
 * shared Page object tracks paging: refresh resets it to the first page, load-more advances it,
 * and both then call loadDate. On success, loadDate clears the adapter for the first page and then
 * appends the new batch. Tapping a detail target shows a full-screen background popup with a
 * detail popup below the tapped view, then fetches that guest's info to fill the popup. Any touch
 * on either popup dismisses both. The item and image listeners must be set before onViewCreated,
 * because initview hands them to the adapter only once.
 */
package com.torvevo.taiwanwang.ui.liveroom;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Comment;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.handler.CallbackHandle;
import com.torvevo.taiwanwang.ui.liveroom.adapter.LiveRoomListAdapter;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 直播间点评Fragment
 *
 */
public class LiveRoomTabFragment extends BaseFragment {

    @ViewInject(R.id.live_fragment_listView)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    private LayoutInflater mInflater;
    private View contentPopView;
    /**
     * Holds the popup's text views, which are bound to contentPopView in findview and filled by
     * loadDateGrDetail.
     */
    private ViewPopHodler viewPopHodler;

    public LiveRoomListAdapter mAdapter;
    private PopupWindow pop;
    private PopupWindow popbg;
    private View.OnClickListener onClickListenerItemVoid;
    /**
     * Handed to the adapter only in initview, so a value set after the view is created never
     * reaches the adapter.
     */
    private LiveRoomActivity.OnClickImage onClickListenerBigImage;

    /**
     * Stays 0 when no arguments are given. Bundle.getInt also yields 0 when the key is missing.
     */
    private int liveroomid = 0;
    /**
     * Sent unchanged with every request; nothing in this class changes it.
     */
    private int sortType = 1;

    /**
     * Shared with CallbackHandle and Api, so the page set by refresh or load-more is the one
     * requested and checked in onSuccess.
     */
    private Page page = new Page();



    public void setOnClickListenerItemVoid(View.OnClickListener listener) {
        this.onClickListenerItemVoid = listener;
    }

    public void setOnClickListenerBigImage(LiveRoomActivity.OnClickImage listener) {
        this.onClickListenerBigImage = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // findview uses this context for the inflater, the layout manager and the divider.
        this.context = activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findview must run first because it creates the adapter and both popups, which loadDate's
        // callback and initview use.
        findview();
        loadDate();
        initview();
    }

    private void findview() {
        swipeRefreshLayout.setBackgroundResource(R.color.white);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.liveroomid = bundle.getInt("roomId");
        }
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentPopView = mInflater.inflate(R.layout.live_room_detail_dialog_layout, null);
        pop = new PopupWindow(contentPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Without a background drawable, older Android versions do not dismiss a PopupWindow on
        // outside touches.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        viewPopHodler = new ViewPopHodler();
        // Binds the holder's annotated fields to the views inside the inflated popup layout.
        x.view().inject(viewPopHodler, contentPopView);

        View popbgView = mInflater.inflate(R.layout.live_room_detail_dialog_bg_layout, null);
        popbg = new PopupWindow(popbgView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popbg.setBackgroundDrawable(new BitmapDrawable());
        popbg.setFocusable(true);
        popbg.setOutsideTouchable(true);

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setHasFixedSize(false); // 设置item的尺寸是否固定大小，适当提高性能
        recyclerView.setLayoutManager(new LinearLayoutManager(context)); // 设置布局管理器
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).build());
        mAdapter = new LiveRoomListAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resetting to the first page makes onSuccess clear the adapter, so a refresh replaces
            // the list instead of adding to it.
            page.setFirstPage();
            loadDate();
        }
    };


    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page is advanced before the request, so the request asks for the next page.
            page.nextPage();
            loadDate();
        }
    };

    private void loadDate() {
        try {
            // CallbackHandle receives the refresh layout, the list and the page. Each override
            // calls super first so that shared handling runs before the local work.
            CallbackHandle handle = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    List<Comment> mList = JsonParser.listGuestReviewByLiveroomid(result);
                    // Only the first page clears the list; later pages append. For example,
                    // refresh, then two load-mores, gives page one's items followed by pages two
                    // and three.
                    if (page.isFirstPage()) {
                        //这里是刷新,mAdapter.clear()刷新
                        mAdapter.clear();
                    }
                    //这里是添加新的部分
                    mAdapter.addContents(mList);
                    mAdapter.notifyDataSetChanged();
                    if (recyclerView != null) {
                        // The new batch is passed to the list so it can end its load-more state.
                        recyclerView.notifyMoreFinish(mList);
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    super.onCancelled(cex);
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // onFinished runs after success, error or cancel, so the refresh spinner stops
                    // in every case.
                    swipeRefreshLayout.setRefreshing(false);
                }
            };
            Api.listGuestReviewByLiveroomid(liveroomid, sortType, page, handle);
        } catch (Throwable throwable) {
            // Exceptions thrown while building or sending the request are only printed; the
            // spinner is then not reset by the callback.
            throwable.printStackTrace();
        }
    }

    class OnClickGrDetail implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The click acts as a toggle: the first tap opens both popups and the next tap closes
            // them.
            if (pop.isShowing()) {
                pop.dismiss();
                popbg.dismiss();
            } else {
                // The clicked view's tag must hold the guest id as an Integer; any other tag type
                // throws ClassCastException here.
                loadDateGrDetail((Integer) v.getTag());
                // The background popup is shown first, so the detail popup opened next sits above
                // it.
                popbg.showAtLocation(v, Gravity.TOP, 0, 0);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    pop.showAsDropDown(v);
                } else {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    // Places the popup directly under the view by screen coordinates. For example,
                    // a view at y=400 and 120 px tall puts the popup's top at y=520.
                    pop.showAtLocation(v, Gravity.NO_GRAVITY, 0, location[1] + v.getHeight());
                }
            }
        }
    }

    private void initview() {
        mAdapter.setOnClickListener(new OnClickGrDetail(), onClickListenerItemVoid, onClickListenerBigImage);

        // Both popups share the same interceptor, so a touch on either one closes both.
        popbg.setTouchInterceptor(new OnTuch());
        pop.setTouchInterceptor(new OnTuch());
    }

    private class OnTuch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            pop.dismiss();
            popbg.dismiss();
            // Returning true consumes the touch, so even touches on the popup's own content
            // dismiss it rather than reaching its views.
            return true;
        }
    }

    private void loadDateGrDetail(int guestId) {
        try {
            Api.getGuestInfoByGuestid(guestId, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The text views are filled when the response arrives. Until then, a reopened
                    // popup still shows the previous guest's text.
                    Comment comment = JsonParser.getGuestInfoByGuestid(result);
                    viewPopHodler.tvGrName.setText(comment.getMemberName());
                    // The role label is hidden when the role is null or empty, so no blank line
                    // appears.
                    if (!TextUtils.isEmpty(comment.getRoleName())) {
                        viewPopHodler.tvGrMake.setText(comment.getRoleName());
                        viewPopHodler.tvGrMake.setVisibility(View.VISIBLE);
                    } else {
                        viewPopHodler.tvGrMake.setVisibility(View.GONE);
                    }
                    viewPopHodler.tvGrInfo.setText(comment.getText());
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
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This class has no @ContentView annotation, so the layout is inflated here directly.
        return inflater.inflate(R.layout.fragment_live_resh, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Its fields are bound by x.view().inject in findview, not by the fragment's own injection.
     */
    class ViewPopHodler {
        @ViewInject(R.id.tv_live_room_detail)
        private TextView tvGrName;
        @ViewInject(R.id.tv_live_room_detail_gr_make)
        private TextView tvGrMake;
        @ViewInject(R.id.tv_live_room_detail_info)
        private TextView tvGrInfo;
        @ViewInject(R.id.linear_live_room_detail_all)
        private LinearLayout linearLiveDetalAll;
    }
}
