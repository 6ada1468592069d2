/*
 * Shows the flash-sale cart as a three-level tree of FlashCar items and lets the user select and
 * delete entries. Data is loaded by getCartContents on every resume, on pull-to-refresh, and
 * whenever a "car_change" broadcast arrives. A successful delete sends that same broadcast, so the
 * receiver reloads the list. The shared flag field holds the select-all state. It is toggled by
 * selectedAll and overwritten by handler messages from the adapter side, so the all-checked box
 * and the row selections stay in step.
 */
package com.torvevo.taiwanwang.ui.flashsale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.flashsale.adapter.FlashSaleCarAdapter;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleApi;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleJsonParser;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashCar;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.view.ItemDivider;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_flashsale_car)
public class FlashSaleCarActivity extends BaseActivity {

    /**
     * Built with this activity's handler, which gives the adapter a path to report select-all
     * state back through message 11.
     */
    private FlashSaleCarAdapter adapter;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.title)
    private TextView tv_title;
    @ViewInject(R.id.edit)
    private TextView edit;
    @ViewInject(R.id.delete_bottom)
    private RelativeLayout delete_bottom;
    @ViewInject(R.id.delete)
    private TextView delete;
    @ViewInject(R.id.all_checked)
    private CheckBox all_checked;

    /**
     * Top level items hold getFir_child lists, whose items hold getSec_child lists. It is null
     * until the first successful load and is replaced on every reload.
     */
    private List<FlashCar> contentList;

    /**
     * Current select-all state. The next selectedAll call inverts it.
     */
    private boolean flag = false;

    /**
     * Reloads the cart when "car_change" arrives. delCartContents broadcasts that action after a
     * successful delete.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("car_change")) {
                    getCartContents();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No data is fetched here. onResume runs after onCreate and does the first load.
        init();
        registerReceiver();
    }

    // 界面初始化
    private void init() {

        edit.setVisibility(View.VISIBLE);
        tv_title.setText("购物车");

        adapter = new FlashSaleCarAdapter(this, handler);

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        // Load-more is off because one request returns the whole cart, so notifyMoreFinish is only
        // used to end the list's loading state.
        recyclerView.setAutoLoadMore(false);
        recyclerView.setLoadMoreEnable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDivider(context, R.drawable.item_divider_height));
        recyclerView.setAdapter(adapter);
    }

    // 注册广播
    private void registerReceiver() {
        // When context is null, nothing is registered. onDestroy then absorbs the
        // IllegalArgumentException that unregistering would throw.
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("car_change");
            context.registerReceiver(receiver, filter);
        }
    }

    // 获取购物车列表
    private void getCartContents() {
        try {
            FlashSaleApi.getCartContents(new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // contentList is replaced even when parsing gives null or an empty list. The
                    // adapter is updated in every case, so it always matches contentList.
                    contentList = FlashSaleJsonParser.getCartContents(result);

                    // A null result is shown as an empty list, so deleting the last item clears
                    // the old rows.
                    adapter.setCarList(contentList != null ? contentList : new ArrayList<FlashCar>());
                    adapter.notifyDataSetChanged();

                    if (recyclerView != null) {
                        recyclerView.notifyMoreFinish(contentList);
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                    if (recyclerView != null) {
                        recyclerView.notifyLoadFaild();
                    }

                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {

                    // onFinished follows both success and error, so the pull-to-refresh spinner
                    // stops in either case.
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                }
            });

        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    // 组件点击事件
    @Event({ R.id.edit, R.id.back, R.id.delete, R.id.all_checked })
    private void viewClick(View view) {
        if (view.getId() == R.id.edit) {
            // The edit button toggles the delete bar, and its label names the action the next tap
            // will perform.
            if (delete_bottom.getVisibility() == View.VISIBLE) {
                delete_bottom.setVisibility(View.GONE);
                edit.setText("编辑");
            } else {
                delete_bottom.setVisibility(View.VISIBLE);
                edit.setText("完成");
            }

        } else if (view.getId() == R.id.back) {
            finish();

        } else if (view.getId() == R.id.delete) {
            // Only third-level items (sec_child entries) with isChoosed set are collected. The
            // upper levels act as groups. Every fir_child and sec_child list must be non-null for
            // this walk.
            List<FlashCar> deleteList = new ArrayList<>();
            if (contentList != null && contentList.size() > 0) {
                for (int i = 0; i < contentList.size(); i++) {
                    FlashCar first = contentList.get(i);
                    for (int j = 0; j < first.getFir_child().size(); j++) {
                        FlashCar second = first.getFir_child().get(j);
                        for (int k = 0; k < second.getSec_child().size(); k++) {
                            FlashCar car = second.getSec_child().get(k);
                            if (car.isChoosed()) {
                                deleteList.add(car);
                            }
                        }
                    }
                }
            }

            // An empty selection shows a toast and sends no request.
            if (deleteList.size() > 0) {
                getDelete(deleteList);
            } else {
                showToast("未勾选删除项");
            }
        } else if (view.getId() == R.id.all_checked) {
            selectedAll();

        }
    }

    // 获取删除id
    private void getDelete(List<FlashCar> deleteList) {

        // Joins ids with commas, for example cart ids 3 and 7 become "3,7". The goods ids are
        // built in the same order, so the nth cart id pairs with the nth goods id.
        StringBuilder cartListBuild = new StringBuilder();
        StringBuilder goodsBuild = new StringBuilder();
        for (FlashCar car : deleteList) {
            cartListBuild.append(car.getCartId()).append(",");
            goodsBuild.append(car.getGoodsId()).append(",");
        }

        // Strips the trailing comma left by the loop, so "3,7," becomes "3,7".
        if (cartListBuild.length() > 1) {
            cartListBuild.deleteCharAt(cartListBuild.length() - 1);
            goodsBuild.deleteCharAt(goodsBuild.length() - 1);
        }

        String cartListId = cartListBuild.toString();
        String goodsId = goodsBuild.toString();

        delCartContents(cartListId, goodsId);
    }

    // 全选/取消全选
    private void selectedAll() {

        // With no items loaded, nothing changes and flag keeps its value.
        if (contentList != null && contentList.size() > 0) {
            flag = !flag;

            for (int i = 0; i < contentList.size(); i++) {
                FlashCar first = contentList.get(i);
                for (int j = 0; j < first.getFir_child().size(); j++) {
                    FlashCar second = first.getFir_child().get(j);
                    // Second- and third-level items are set, while top-level items are left
                    // unchanged.
                    second.setIsChoosed(flag);
                    for (int k = 0; k < second.getSec_child().size(); k++) {
                        FlashCar car = second.getSec_child().get(k);
                        car.setIsChoosed(flag);
                    }
                }
            }

            adapter.notifyDataSetChanged();
            all_checked.setChecked(flag);
        }

    }

    // 点击事件
    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {

            // The clicked position is ignored, and the detail screen is opened without extras.
            Intent intent = new Intent(FlashSaleCarActivity.this.context,
                    FlashSaleStoreDetailActivity.class);
            FlashSaleCarActivity.this.startActivity(intent);
        }
    };

    // 删除购物车列表
    public void delCartContents(String cartListId, String goodsId) {
        try {
            FlashSaleApi.delCartContents(cartListId, goodsId, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {

                    try {
                        // An empty response counts as a failed delete.
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("code");
                            // The status code is compared as the string "200".
                            if (code.equals("200")) {
                                showToast("删除成功");
                                // The receiver picks this up and calls getCartContents, so deleted
                                // rows disappear from the list.
                                sendBroadcast(new Intent("car_change"));
                            } else {
                                showToast("删除失败");
                            }
                        } else {
                            showToast("删除失败");
                        }
                    } catch (Exception e) {
                        // A parse error is only printed, so in that case the user sees no toast.
                        e.printStackTrace();
                    }


                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    showToast("删除失败");
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh uses the same fetch as resume and the broadcast.
            getCartContents();

        }
    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;

            // Message 11 carries a Boolean that becomes both flag and the checkbox state, so the
            // next select-all tap inverts the state the list last reported. obj must be a Boolean
            // or the cast throws.
            if (what == 11) {
                flag = (Boolean) msg.obj;
                all_checked.setChecked((Boolean) msg.obj);

            }

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also picks up cart changes made on other screens.
        getCartContents();

    }

    @Override
    protected void onDestroy() {
        // 注销广播
        if (context != null) {
            try {
                // Android throws IllegalArgumentException for a receiver that was never
                // registered.
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }
}
