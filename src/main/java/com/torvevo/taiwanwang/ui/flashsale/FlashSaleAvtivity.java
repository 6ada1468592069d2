/*
 * Flash-sale home screen that lists items in a single column and shows a cart-count badge. init
 * takes the city name from ConfigKeep's node when one is set, configures the views and sends a
 * "car_change" broadcast for logged-in users. It then calls location, which looks up a city code
 * with O2oApi.cityCode and, only on success, calls loadDate to fetch the items and fill the
 * adapter. Pull-to-refresh calls loadDate directly, without another city lookup. The badge is
 * started in init and unregistered in onDestroy.
 */
package com.torvevo.taiwanwang.ui.flashsale;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.flashsale.adapter.HomeFlashSaleAdapter;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleApi;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleJsonParser;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleContent;
import com.torvevo.taiwanwang.ui.flashsale.widge.ShowCartCountLayout;
import com.torvevo.taiwanwang.ui.o2o.api.O2oApi;
import com.torvevo.taiwanwang.ui.o2o.bean.PageOne;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.view.ItemDivider;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_flash_sale_avtivity)
public class FlashSaleAvtivity extends BaseActivity {

    @ViewInject(R.id.base_title)
    private TextView tvTitle;

    @ViewInject(R.id.flashsale_home_listView)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.carCount)
    private ShowCartCountLayout showCartCount;

    @ViewInject(R.id.base_iv_back)
    private ImageView ivBack;

    private HomeFlashSaleAdapter homeFlashSaleAdapter;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.base_iv_select)
    private ImageView ivSelect;

    private List<FlashSaleContent> contentList;
    /**
     * Passed unchanged as the first argument of every homepage request.
     */
    private int recommend = 3;
    /**
     * Default city name, used when ConfigKeep has no node or the node's name is empty.
     */
    private String city = "北京";
    private String cityCode = "";
    private String class_id = "";
    private String s_class_id = "";
    private String distance = "";
    private PageOne page = new PageOne();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Both a non-null node and a non-empty name are needed to replace the default city.
        if (ConfigKeep.getNode() != null && !TextUtils.isEmpty(ConfigKeep.getNode().getName())) {
            city = ConfigKeep.getNode().getName();
        }
        tvTitle.setText("闪购");
        ivBack.setVisibility(View.VISIBLE);
        ivSelect.setVisibility(View.VISIBLE);
        homeFlashSaleAdapter = new HomeFlashSaleAdapter(context);
        showCartCount.setVisibility(View.VISIBLE);
        // Started before the car_change broadcast below, and undone by unregisterRegisterLayout in
        // onDestroy.
        showCartCount.startRegisterLayout();
        //调用广播
        if (User.getInstance().isLogined()) {
            // The broadcast is sent only when a user is logged in.
            Intent intent = new Intent("car_change");
            sendBroadcast(intent);
        }
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new ItemDivider(context, R.drawable.item_divider_flashsale_home));
        recyclerView.setAdapter(homeFlashSaleAdapter);
        recyclerView.setAutoLoadMore(false);
        // The lookup runs last, after the adapter is attached, because its success path ends in
        // loadDate filling that adapter.
        location();
    }

    /**
     * 城市编码
     */
    private void location() {
        // The error, cancel and finish callbacks do nothing. If the lookup fails, loadDate is not
        // reached and the list stays empty until a pull-to-refresh.
        O2oApi.cityCode(city, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // The "datas" field is taken as the city code. A JSONException is only logged,
                    // and in that case no items are loaded.
                    cityCode = new JSONObject(result).getString("datas");
                    loadDate();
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

    private void loadDate() {
        try {
            // This fixed string overwrites the code set by location, so each request sends the
            // same value.
            cityCode = "1234567890";
            FlashSaleApi.homepage_flashSales(recommend, cityCode, new Callback.CacheCallback<String>() {
                @Override
                public boolean onCache(String result) {
                    return false;
                }
                @Override
                public void onSuccess(String result) {
                    contentList = FlashSaleJsonParser.homepage_flashSales(result);
                    // A null result leaves the current rows in place; otherwise the parsed rows
                    // replace the adapter's columns.
                    if (contentList != null) {
                        homeFlashSaleAdapter.setColumns(contentList);
                        homeFlashSaleAdapter.notifyDataSetChanged();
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
                    // Runs after any outcome, so the refresh spinner always stops.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * xUtils binds this method as the click handler for both the back and select buttons.
     */
    @Event(value = {R.id.base_iv_back,R.id.base_iv_select},type = View.OnClickListener.class)
    private void onClick(View v){
        if (v == ivBack) finish();
        else if (v == ivSelect) {
            // The select button opens the sort screen.
            Intent intent = new Intent(v.getContext(),FlashSaleSortActivity.class);
            startActivity(intent);
        }
    }



    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            p("onRefresh");
            swipeRefreshLayout.setRefreshing(true);
            // A refresh reloads the items only; it does not repeat the city lookup or change the
            // page.
            loadDate();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with startRegisterLayout in init.
        showCartCount.unregisterRegisterLayout();
    }
}
