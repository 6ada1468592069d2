/*
 * Shows a live room's guest reviews in a pull-to-refresh, load-more list, and opens a guest detail
 * popup when an item's detail view is clicked. onViewCreated runs findview (reads arguments,
 * builds the popups and adapter), then loadDate, then initview (hands listeners to the adapter),
 * then registers a receiver for "sort" broadcasts. One shared Page object drives paging. Refresh
 * goes to the first page, load-more advances it, and a sort broadcast resets it and flips
 * sortType. Each of these calls loadDate, whose callback clears the adapter on the first page and
 * otherwise appends.
 */
package com.torvevo.taiwanwang.ui.liveroom;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Comment;
import com.torvevo.taiwanwang.bean.Page;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.handler.CallbackHandle;
import com.torvevo.taiwanwang.ui.liveroom.adapter.LiveRoomListAdapter;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LiveRoomTabTemplateFragment extends BaseFragment {

    @ViewInject(R.id.live_fragment_listView)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Room id sent to the API; stays 0 when the fragment has no arguments.
     */
    private int liveroomid = 0;

    /**
     * Passed to the adapter and used for colours: 2 gives a black list background and an orange
     * role badge, 1 a primary-coloured badge, and any other value a purple badge.
     */
    private int styleType = 1;

    private Resources res;

    /**
     * Toggles only between 1 and 2 in changeSort and is sent with every list request.
     */
    private int sortType = 1;//确定按时间排序还是按热度排序

    /**
     * Stops the receiver being registered a second time if onViewCreated runs again on the same
     * instance.
     */
    private boolean sortReceiverRegistered = false;

    public LiveRoomListAdapter mAdapter;

    /**
     * Shared with CallbackHandle and the API call, so paging state lives here across refresh,
     * load-more and sort.
     */
    private Page page = new Page();

    /**
     * Holds only the most recently fetched batch, not the whole list shown.
     */
    private List<Comment> mList;


    private LayoutInflater mInflater;

    private View contentPopView;
    /**
     * Detail popup; it is shown over popbg, a full-screen backdrop, and the two are always
     * dismissed together.
     */
    private PopupWindow pop;
    private PopupWindow popbg;


    private ViewPopHodlerTemplate viewPopHodler;

    private CommentListener commentListener;

    private View.OnClickListener onClickListenerItemVoid;
    private LiveRoomTemplateActivity.OnClickImage onClickListenerBigImage;

    /**
     * This and the other listener setters only take effect if called before onViewCreated, because
     * initview hands their current values to the adapter once.
     */
    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    public interface CommentListener {
        void commentListener(int guestId);
    }

    public void setOnClickListenerItemVoid(View.OnClickListener onClickListenerItemVoid) {
        this.onClickListenerItemVoid = onClickListenerItemVoid;
    }

    public void setOnClickListenerBigImage(LiveRoomTemplateActivity.OnClickImage onClickListenerBigImage) {

        this.onClickListenerBigImage = onClickListenerBigImage;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for inflating, registering and unregistering the receiver.
        context = activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findview must run first because it creates mAdapter and the popups that loadDate's
        // callback and initview use.
        findview();
        loadDate();
        initview();
        IntentFilter filter = new IntentFilter();
        filter.addAction("sort");
        if (!sortReceiverRegistered) {
            context.registerReceiver(sortReceiver, filter);
            sortReceiverRegistered = true;
        }
    }

    private void findview() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // getInt returns 0 for a missing key, so a bundle without "styleType" gives a white
            // background and the purple badge.
            liveroomid = bundle.getInt("roomId");
            styleType = bundle.getInt("styleType");
        }
        if (styleType == 2) {
            swipeRefreshLayout.setBackgroundResource(R.color.black);
        } else {
            swipeRefreshLayout.setBackgroundResource(R.color.white);
        }
        res = getResources();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentPopView = mInflater.inflate(R.layout.live_room_detail_dialog_template_layout, null);
        pop = new PopupWindow(contentPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new BitmapDrawable());// 要为popWindow设置一个背景才有效
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        viewPopHodler = new ViewPopHodlerTemplate();
        // Fills the holder's annotated TextView and ImageView fields from the inflated popup
        // layout.
        x.view().inject(viewPopHodler, contentPopView);
        View contentPopBg = mInflater.inflate(R.layout.live_room_detail_dialog_bg_layout, null);
        popbg = new PopupWindow(contentPopBg, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popbg.setBackgroundDrawable(new BitmapDrawable());// 要为popWindow设置一个背景才有效
        popbg.setFocusable(true);
        popbg.setOutsideTouchable(true);


        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLoadingComplatelable(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new LiveRoomListAdapter();
        mAdapter.setStyleType(styleType);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Reloads from the start of the list in the new order; the adapter is only cleared if
     * page.isFirstPage() is true after this reset.
     */
    private void changeSort() {
        page.setCurrentPage(0);
        if (sortType == 1) {
            sortType = 2;
        } else {
            sortType = 1;
        }
        loadDate();
    }

    private BroadcastReceiver sortReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Guards the equals call below against a broadcast without an action.
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals("sort")) {
                changeSort();
            }
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh rebuilds the list from the first page, so the success callback clears old
            // items.
            page.setFirstPage();
            loadDate();
        }
    };

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Advances the shared page so the next request fetches the following batch, which the
            // callback appends.
            page.nextPage();
            loadDate();
        }
    };

    private void loadDate() {
        try {
            CallbackHandle handle = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {

                @Override
                public void onSuccess(final String result) {
                    super.onSuccess(result);
                    mList = JsonParser.listGuestReviewByLiveroomid(result);
                    // Later pages keep existing items and append, so the list grows with each
                    // load-more.
                    if (page.isFirstPage()) {
                        mAdapter.clear();
                    }
                    mAdapter.addContents(mList);
                    mAdapter.notifyDataSetChanged();
                    if (recyclerView != null) {
                        // Gives the load-more view the new batch.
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
                    // Runs after success, error or cancel, so the refresh spinner always stops.
                    swipeRefreshLayout.setRefreshing(false);
                }
            };

            Api.listGuestReviewByLiveroomid(liveroomid, sortType, page, handle);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Fills the already-visible popup asynchronously; on error or cancel nothing is updated, so
     * the popup keeps whatever guest it showed last.
     */
    private void loadDateGrDetail(int guestId) {
        try {
            Api.getGuestInfoByGuestid(guestId, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Comment grDetail = JsonParser.getGuestInfoByGuestid(result);
                    viewPopHodler.tv_guestName.setText(grDetail.getMemberName());
                    // Badge border and fill use the same colour; only the last argument differs by
                    // style, for example 20 for styleType 2 against 4 for styleType 1.
                    if (styleType == 1) {
                        ViewUtils.setDrawableBgColor(viewPopHodler.tv_roleName, res.getColor(R.color.colorPrimary), 2, res.getColor(R.color.colorPrimary), 4);
                    } else if (styleType == 2) {
                        ViewUtils.setDrawableBgColor(viewPopHodler.tv_roleName, res.getColor(R.color.live_orange), 2, res.getColor(R.color.live_orange), 20);
                    } else {
                        ViewUtils.setDrawableBgColor(viewPopHodler.tv_roleName, res.getColor(R.color.live_purple), 2, res.getColor(R.color.live_purple), 6);
                    }
                    // An empty or null role name hides the badge entirely rather than showing an
                    // empty one.
                    if (!TextUtils.isEmpty(grDetail.getRoleName())) {
                        viewPopHodler.tv_roleName.setText(grDetail.getRoleName());
                        viewPopHodler.tv_roleName.setVisibility(View.VISIBLE);
                    } else {
                        viewPopHodler.tv_roleName.setVisibility(View.GONE);
                    }
                    viewPopHodler.tv_description.setText(grDetail.getText());
                    ImageLoaderInterface.imageLoader.displayImage(grDetail.getMemberImg(), viewPopHodler.photo_url, ImageLoaderInterface.optionsPhoto);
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

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void initview() {

        // Reads the listener fields at this moment; setting them later does not reach the adapter.
        mAdapter.setOnClickListener(new OnClickGrDetail(), onClickListenerItemVoid, onClickListenerBigImage, commentListener);
        // Any touch on either popup closes both; returning true consumes the event so it does not
        // reach views underneath.
        popbg.setTouchInterceptor(new OnTuch());
        pop.setTouchInterceptor(new OnTuch());
    }

    class OnClickGrDetail implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            // A click while the popup is open only closes it, so tapping again acts as a toggle.
            if (pop.isShowing()) {
                pop.dismiss();
                popbg.dismiss();
                return;
            } else {
                // The clicked view's tag must be an Integer guest id; unboxing throws if it is
                // null or another type.
                loadDateGrDetail((int) v.getTag());
                popbg.showAtLocation(v, Gravity.TOP, 0, 0);
                // Below Android N the popup drops down from the view; from N on it is placed from
                // screen coordinates. For example, a view with top at y=300 and height 120 puts
                // the popup at y=420.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    pop.showAsDropDown(v);
                } else {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    //获取在整个屏幕内的绝对坐标
                    pop.showAtLocation(v,
                            Gravity.NO_GRAVITY, 0, location[1] + v.getHeight());
                }
                return;
            }


        }
    }

    private class OnTuch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            pop.dismiss();
            popbg.dismiss();
            return true;
        }
    }

    /**
     * 点击触发弹出框中所需要的的控件
     */
    class ViewPopHodlerTemplate {
        /**
         * Fields injected from the popup layout by xUtils in findview.
         */
        @ViewInject(R.id.tv_guestName)
        private TextView tv_guestName;
        @ViewInject(R.id.tv_roleName)
        private TextView tv_roleName;
        @ViewInject(R.id.tv_description)
        private TextView tv_description;

        @ViewInject(R.id.photo_url)
        private ImageView photo_url;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain the injected recycler and refresh views, because
        // findview uses them straight away.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated.
        context.unregisterReceiver(sortReceiver);
    }

}
