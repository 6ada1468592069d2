/*
 * Displays one order whose id arrives as the "orderFormId" intent extra. onCreate reads that id in
 * init, then getOrderFormDetailed fetches and parses the order into the order field, and
 * setOrderInfo fills the views and chooses which panels to show from the order's status, commodity
 * type and delivery type. The confirm button calls confirmTakeDelivery, which posts the same id,
 * shows the server's answer, broadcasts GET_SUCCESS and closes the screen shortly after a success.
 * Tapping the top image opens ProductDetailActivity for the order's commodity, but only after the
 * order has loaded.
 */
package com.torvevo.taiwanwang.ui.integral.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.integral.bean.Order;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.JSONObject;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_integarl_order_detail)
public class OrderDetailActivity extends BaseActivity implements ImageLoaderInterface {

    /**
     * Action of the broadcast sent once a confirm-delivery reply parses, whether or not the server
     * reported success.
     */
    public static final String GET_SUCCESS  = "success";
    @ViewInject(R.id.title)
    private TextView   title;

    @ViewInject(R.id.product_img)
    private ImageView  product_img;
    @ViewInject(R.id.order_name)
    private TextView   order_name;
    @ViewInject(R.id.order_integral)
    private TextView   integral;
    @ViewInject(R.id.order_status)
    private TextView   tv_status;

    @ViewInject(R.id.commodityNumber)
    private TextView   commodityNumber;
    @ViewInject(R.id.serialNumber)
    private TextView   serialNumber;
    @ViewInject(R.id.exchangeTime)
    private TextView   exchangeTime;

    @ViewInject(R.id.lin_time)
    private LinearLayout lin_time;

    @ViewInject(R.id.lin_confirm)
    private LinearLayout lin_confirm;

    @ViewInject(R.id.wliu_info)
    private LinearLayout wliu_info;

    @ViewInject(R.id.expressSerialNumber)
    private TextView   expressSerialNumber;

    @ViewInject(R.id.expressName)
    private TextView   expressName;

    //虚拟商品
    @ViewInject(R.id.change_des)
    private TextView   change_des;

    @ViewInject(R.id.lin_change_des)
    private LinearLayout lin_change_des;

    //收货信息
    @ViewInject(R.id.lin_get_info)
    private LinearLayout lin_get_info;

    @ViewInject(R.id.get_phone)
    private TextView     get_phone;
    @ViewInject(R.id.get_user)
    private TextView     get_user;
    @ViewInject(R.id.get_address)
    private TextView     get_address;

    //自提信息
    @ViewInject(R.id.lin_pick_info)
    private LinearLayout lin_pick_info;

    @ViewInject(R.id.pic_address)
    private TextView     pic_address;
    @ViewInject(R.id.pick_info)
    private TextView     pick_info;

    /**
     * Read from the launching intent; it is 0 when the extra is missing, and that 0 is sent to the
     * server as is.
     */
    private int orderFormId;

    /**
     * Stays null until a detail fetch parses successfully, so code outside the fetch callback must
     * check it before use.
     */
    private Order order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run first because the request below sends the orderFormId that init reads.
        init();
        getOrderFormDetailed();
    }

    private void init() {
        title.setText("订单详情");
        orderFormId = getIntent().getIntExtra("orderFormId", 0);

    }

    private void getOrderFormDetailed() {
        // Only onSuccess acts, so a cancelled or failed request leaves every view at its layout
        // default.
        Api.getOrderFormDetailed(orderFormId, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String arg0) {
                // A null parse result skips setOrderInfo, so the screen keeps its layout defaults.
                order = JsonParser.getOrderFormDetailed(arg0);
                if (order != null) {
                    setOrderInfo();
                }
            }
        });
    }

    private void confirmTakeDelivery() {
        // Only the order id is sent, so this works even if the detail request has not finished.
        Api.confirmTakeDelivery(orderFormId, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String arg0) {
                try {
                    JSONObject obj = JsonParser.filterData(arg0);
                    String resultString = obj.getString("result");
                    String resMessageString = obj.getString("message");

                    // Only a result of exactly "1" counts as success; an empty or any other value
                    // shows the server's message instead.
                    if (!TextUtils.isEmpty(resultString) && resultString.equals("1")) {
                        showToast("确认收货成功");
                        // The Handler delays finish by 800 ms, so the success toast appears before
                        // the screen closes.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                finish();
                            }
                        }, 800);

                    } else {
                        showToast(resMessageString);

                    }
                    // This runs after both branches, so listeners hear about every parsed reply
                    // and not just successful ones; an exception while reading the reply skips it.
                    OrderDetailActivity.this.sendBroadcast(new Intent(GET_SUCCESS));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Expects order to be non-null; the detail callback calls this only after checking.
     */
    private void setOrderInfo() {
        order_name.setText(order.getCommodityName());
        imageLoader.displayImage(order.getPicUrl(), product_img, options);
        // Concatenating with "" turns the number into text, because setText with a bare int would
        // treat it as a string resource id.
        integral.setText(order.getPrice() + "");
        serialNumber.setText(order.getSerialNumber());
        commodityNumber.setText(order.getCommodityNumber() + "");

        // A null or empty exchange time hides the whole time row, not just the value.
        if (!TextUtils.isEmpty(order.getExchangeTime())) {
            lin_time.setVisibility(View.VISIBLE);
            exchangeTime.setText(order.getExchangeTime());
        } else {
            lin_time.setVisibility(View.GONE);
        }
        // Status 4 shows 已兑换 in orange, 1 shows 未发货 and 2 shows 未兑换 in the primary color, and 3
        // shows 已发货 in blue; any other value leaves the label as the layout set it. The
        // self-pickup branch below may replace the text for status 2.
        int state = order.getStatus();
        //未兑换、未提货、未发货、已发货、已兑换
        if (state == 4) {
            tv_status.setText("已兑换");
            tv_status.setTextColor(getResources().getColor(R.color.order_orange));
        } else if (state == 1) {
            tv_status.setText("未发货");
            tv_status.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if (state == 2) {
            tv_status.setText("未兑换");
            tv_status.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if (state == 3) {
            tv_status.setText("已发货");
            tv_status.setTextColor(getResources().getColor(R.color.colorPrimary_blue));
        }

        // Type 1 splits on delivery type, with 2 for mail and 1 for pickup, and type 2 shows the
        // HTML description; any other type, or a type 1 order with another delivery type, leaves
        // the info panels at their layout visibility.
        if (order.getCommodityType() == 1) {
            //实物商品
            lin_change_des.setVisibility(View.GONE);
            change_des.setVisibility(View.GONE);
            if (order.getDeliveryType() == 2) {
                //邮寄
                lin_get_info.setVisibility(View.VISIBLE);
                lin_pick_info.setVisibility(View.GONE);
                //快递信息
                if (state == 3 || state == 4) {//已发货或者已兑换的物流信息
                    wliu_info.setVisibility(View.VISIBLE);
                    expressSerialNumber.setText(order.getExpressSerialNumber());
                    expressName.setText(order.getExpressName());
                    if (state == 3) {
                        lin_confirm.setVisibility(View.VISIBLE);
                    } else {
                        lin_confirm.setVisibility(View.GONE);
                    }
                } else {
                    lin_confirm.setVisibility(View.GONE);
                }

                get_phone.setText(order.getPhoneNumber());
                get_user.setText(order.getLinkMan());
                get_address.setText(order.getDeliveryAddress());

            } else if (order.getDeliveryType() == 1) {
                //自提
                if (state == 2) {
                    // Only the text changes, so the color chosen for status 2 above is kept.
                    tv_status.setText("未提货");
                } 
                lin_get_info.setVisibility(View.GONE);
                lin_pick_info.setVisibility(View.VISIBLE);
                wliu_info.setVisibility(View.GONE);
                lin_confirm.setVisibility(View.GONE);
                // The pickup panel shows the address and the authentication code instead of
                // receiver details.
                pic_address.setText(order.getPickUpAddress());
                pick_info.setText(order.getAuthenticationCode());
            }
        } else if (order.getCommodityType() == 2) {
            //虚拟商品
            lin_change_des.setVisibility(View.VISIBLE);
            change_des.setVisibility(View.VISIBLE);
            lin_get_info.setVisibility(View.GONE);
            lin_pick_info.setVisibility(View.GONE);
            wliu_info.setVisibility(View.GONE);
            lin_confirm.setVisibility(View.GONE);


            // Html.fromHtml turns the detail markup into styled text for the description view.
            change_des.setText(Html.fromHtml(order.getCommodityDetail()));
        }
    }

    /**
     * One handler serves three views and dispatches on the clicked view's id.
     */
    @Event(value = { R.id.confirm, R.id.back, R.id.top_rel_img })
    private void backClick(View view) {
        if (view.getId() == R.id.confirm) {
            confirmTakeDelivery();
        } else if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.top_rel_img) {
            // The order is null until the detail fetch succeeds, so taps before then do nothing.
            if (order != null) {
                Intent intent = new Intent(this, ProductDetailActivity.class);
                intent.putExtra("commodityId", order.getCommodityId());
                startActivity(intent);
            }
        }
    }
}
