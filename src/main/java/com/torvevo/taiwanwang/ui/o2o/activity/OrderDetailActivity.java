/*
 * Shows one group-buy order. init takes the Order passed as the "order" extra, sets the status
 * text and chooses between the comment entry and the refund button from its state (2 shown as
 * unused, 3 as used), then requests the full detail. A successful response replaces the order
 * field with the parsed one, fills store, product, count, price, use time, order number and
 * rating, loads the voucher codes into the list adapter and decides whether refund stays
 * clickable. Tapping a code's button opens OrderQRCodeActivity with that code and the order
 * number, while the refund, comment and detail entries start other activities with data from the
 * current order.
 */
package com.torvevo.taiwanwang.ui.o2o.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.o2o.adapter.OrderPwdAdapter;
import com.torvevo.taiwanwang.ui.o2o.api.JsonParser;
import com.torvevo.taiwanwang.ui.o2o.api.O2oApi;
import com.torvevo.taiwanwang.ui.o2o.bean.Order;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.Utils;

import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 类描述：订单详情页面
 */
@ContentView(R.layout.activity_order_detail)
public class OrderDetailActivity extends BaseActivity{

    @ViewInject(R.id.title)
    private TextView title;//页面标题
    @ViewInject(R.id.order_state)
    private TextView order_state; //订单状态

    @ViewInject(R.id.ratingBar)
    private RatingBar ratingBar; //商店评分
    @ViewInject(R.id.order_commemt)
    private LinearLayout order_commemt; //评价入口

    @ViewInject(R.id.store_name)
    private TextView store_name; //商店名称
    @ViewInject(R.id.order_img)
    private ImageView order_img; //商品图片
    @ViewInject(R.id.group_name)
    private TextView group_name;//商品名称
    @ViewInject(R.id.order_number)
    private TextView order_number; //商品数量
    @ViewInject(R.id.order_price)
    private TextView order_price; //商品总价
    @ViewInject(R.id.order_pwd_list)
    private ListView order_pwd_list; //券码列表
    @ViewInject(R.id.use_time)
    private TextView use_time; //使用时间

    @ViewInject(R.id.order_out)
    private TextView order_out; //订单编号
    @ViewInject(R.id.add_time)
    private TextView add_time; //下单时间
    @ViewInject(R.id.order_refund)
    private TextView order_refund; //退款按钮

    @ViewInject(R.id.progress_bar)
    private RelativeLayout progressbar; //进度条

    /**
     * Taken from the intent's order in init and kept after the response replaces order;
     * detailOnclick sends it as "group_id", and it stays 0 when no order was passed.
     */
    private int group_id;

    /**
     * Starts as the intent's order and is replaced by the parsed detail on a successful response;
     * refund, comment and QR-code taps use whichever is current.
     */
    private Order order;
    private User user;
    private OrderPwdAdapter adapter;
    private Resources res;
    private OrderQRCodeActivity dialog;
    /**
     * Starts true and only ever flips to false: one code not in state "1", or an empty code list,
     * is enough.
     */
    private boolean isAllNoUse=true; //是否所有券码都未使用

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /***
     *初始化
     */
    private void init() {
        title.setText("订单详情");
        user= User.getInstance();
        // Null when the extra is missing; status setup is then skipped, and getOrderDetail cannot
        // build its request, so the Throwable it raises is caught and printed there.
        order=(Order) getIntent().getSerializableExtra("order");
        res=getResources();
        if(order!=null){
            group_id=order.getGroup_id();//获得商品id
            // Any state other than 2 or 3 leaves both entries at their layout defaults and the
            // status text unset.
            if(order.getState()==2){
                order_commemt.setVisibility(View.GONE);
                order_refund.setVisibility(View.VISIBLE);
                order_state.setText("未使用");
                order_state.setTextColor(res.getColor(R.color.order_orange));//订单状态为橘色
            }else if(order.getState()==3){
                order_commemt.setVisibility(View.VISIBLE);
                order_refund.setVisibility(View.GONE);
                order_state.setText("已使用");
                order_state.setTextColor(res.getColor(R.color.base_subtitle_color));
            }
        }
        adapter=new OrderPwdAdapter(OrderDetailActivity.this);
        // ErWmClickListener expects the clicked view's tag to hold that code's Order.
        adapter.setClickListenerl(new ErWmClickListener());
        order_pwd_list.setAdapter(adapter);
        // Each callback path below hides the progress bar once the request ends.
        getOrderDetail(); //获得订单信息
    }


    /**
     * 获得订单详情接口
     */
    private void getOrderDetail(){
        try{
            // All four request arguments come from the intent's order and the current user.
            O2oApi.groupbuyContent(order.getGroup_id(), user.getUserId(), order.getStore_id(), order.getOrder_id(), new Callback.CommonCallback<String>(){
                @Override
                public void onSuccess(String result) {
                    try {
                        // Hidden first so it disappears even if parsing below throws; onFinished
                        // hides it again.
                        progressbar.setVisibility(View.GONE);
                        if(!TextUtils.isEmpty(result)){
                            JSONObject obj=new JSONObject(result);
                            // code is compared as a string; any value other than "200" shows the
                            // server's "datas" text as a toast instead.
                            if (obj.getString("code").equals("200")) {
                                // If parsing yields null, the views keep what init set, and refund
                                // and comment taps do nothing because they check order for null.
                                order=JsonParser.groupbuyContent(result);
                                if(order!=null){
                                    if(!TextUtils.isEmpty(order.getGroup_pic()))
                                        ImageLoaderInterface.imageLoader.displayImage(order.getGroup_pic(), order_img, ImageLoaderInterface.options);
                                    store_name.setText(order.getStore_name());
                                    order_number.setText(order.getBuyer_count()+"张");
                                    order_price.setText("总价：￥"+order.getGroup_price());
                                    group_name.setText(order.getGroup_name());
                                    // With no use time from the server, today's date is shown in
                                    // yyyy-MM-dd form instead.
                                    if(TextUtils.isEmpty(order.getUse_time()))
                                        use_time.setText(Utils.formatData(new Date(), "yyyy-MM-dd"));
                                    else
                                        use_time.setText(order.getUse_time());
                                    if(order.getOrder_pwd()!=null&&order.getOrder_pwd().size()>0){
                                        adapter.setPwdsList(order.getOrder_pwd());
                                        adapter.notifyDataSetChanged();
                                        // The scan stops at the first code whose state is not "1";
                                        // for example states "1", "2", "1" set isAllNoUse to false
                                        // on the second entry.
                                        for(Order orderE:order.getOrder_pwd()){
                                            // 状态不为"1"的券码视为已使用
                                            if(!orderE.getOrder_pwd_state().equals("1")){
                                                isAllNoUse=false;
                                               break;
                                            }
                                        }
                                    }else{
                                        // An order with no codes is treated as having a used code,
                                        // so refund gets disabled below.
                                        isAllNoUse=false;
                                    }
                                    // Refund stays clickable only when is_refund is 1 and every
                                    // code is unused; failing either greys the button and makes it
                                    // unclickable.
                                    if(order.getIs_refund()==1){ //售后申请 1可申请
                                         if(isAllNoUse) {
                                             //所有优惠码都没使用可退款
                                             order_refund.setClickable(true);
                                         }else{
                                             //优惠码有使用不可退款,按钮为灰色
                                             order_refund.setBackgroundColor(getResources().getColor(R.color.base_subtitle_color));
                                             order_refund.setClickable(false);
                                         }
                                    }else{
                                        order_refund.setBackgroundColor(getResources().getColor(R.color.base_subtitle_color));
                                        order_refund.setClickable(false);
                                    }
                                    order_out.setText("订单编号："+order.getOrder_sn());
                                    add_time.setText("下单时间："+order.getAdd_time());
                                    // The store's score drives the rating bar directly.
                                    ratingBar.setRating(order.getStore_score());
                                }
                            }else{
                                showToast(obj.getString("datas"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    progressbar.setVisibility(View.GONE);
                    // Network or server failure only hides the progress bar and shows a toast; the
                    // page keeps the status set in init.
                    showToast("订单详情获取失败");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    progressbar.setVisibility(View.GONE);
                }

                @Override
                public void onFinished() {
                    progressbar.setVisibility(View.GONE);
                }
            });
        }catch(Throwable e){
            e.printStackTrace();
        }
    }


    @Event(R.id.back)
    private void backOnclick(View view){
        finish();
    }

    /***
     * 退款按钮
     * @param view
     */
    @Event(R.id.order_refund)
    private void refundOnclick(View view){
        // The whole Order is passed, which relies on Order being Serializable, as
        // getSerializableExtra in init already requires.
        Intent intent=new Intent(OrderDetailActivity.this,OrderRefundActivity.class);
        if(order!=null){
            intent.putExtra("order", order);
            startActivity(intent);
        }
    }

   /***
    *商品评价
    * @param view
    */
    @Event(R.id.order_commemt)
    private void commentOnclick(View view){
        // The toast shows even when order is null and no page opens.
        showToast("跳转团购评论页面");
        if(order!=null){
            Intent intent=new Intent(OrderDetailActivity.this, OrderRatingActivity.class);
            intent.putExtra("store_id", order.getStore_id());
            intent.putExtra("store_name", order.getStore_name());
            startActivity(intent);
        }
    }


    /**
     *团购详情
     * @param view
     */
    @Event(R.id.group_detail)
    private void detailOnclick(View view){
        Intent intent=new Intent(OrderDetailActivity.this, TuanDetailActivity.class);
        // Sends the id saved in init, not a value from the refreshed order.
        intent.putExtra("group_id", group_id);
        startActivity(intent);
    }

    /**
     * 券码二维码按钮点击事件
     */
    public class ErWmClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // The tag must hold an Order; a view with no tag does nothing.
            Order order_E=(Order)v.getTag();
            if(order_E!=null){
                Intent intent=new Intent(OrderDetailActivity.this, OrderQRCodeActivity.class);
                intent.putExtra("order_pwd",order_E.getOrder_pwd_num());
                // The code comes from the tapped entry and the order number from the activity's
                // current order; these are the two extras OrderQRCodeActivity reads.
                intent.putExtra("order_sn",order.getOrder_sn());
                startActivity(intent);
            }

        }
    }
}
