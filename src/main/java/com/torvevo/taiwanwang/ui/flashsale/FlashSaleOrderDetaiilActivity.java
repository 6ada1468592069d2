/*
 * Shows the detail screen for one flash-sale order. onCreate reads order_sn and order_id from the
 * launching Intent, and every onResume fetches the order through FlashSaleApi. When the parser
 * returns a non-null FlashOrder, the screen fills its labels, the goods list adapter and the
 * buttons for the current status. The loaded order is shared by the click handlers: pay, refund,
 * confirm, logistics and query act only once it is non-null. Cancelling goes through a
 * confirmation dialog; a confirmed receipt or cancel closes the screen when the server reports
 * success and shows a failure toast otherwise.
 */
package com.torvevo.taiwanwang.ui.flashsale;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.listener.CallBack;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.flashsale.adapter.FlashSaleOrderChildAdapter;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleApi;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleJsonParser;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashOrder;
import com.torvevo.taiwanwang.ui.flashsale.dialog.FlashOrderCancleDialog;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.view.ItemDivider;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_flash_order_detail)
public class FlashSaleOrderDetaiilActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.type)
    private TextView type;
    @ViewInject(R.id.rel_bottom)
    private RelativeLayout rel_bottom;
    @ViewInject(R.id.scrollView)
    private ScrollView scrollView;
    @ViewInject(R.id.order_sn)
    private TextView tv_order_sn;
    @ViewInject(R.id.type_state)
    private TextView tv_type;
    @ViewInject(R.id.user_info)
    private TextView tv_user_info;
    @ViewInject(R.id.user_address)
    private TextView tv_user_address;
    @ViewInject(R.id.store_name)
    private TextView tv_store_name;
    @ViewInject(R.id.supplier_name)
    private TextView tv_supplier_name;
    @ViewInject(R.id.autotrophy)
    private TextView autotrophy;
    @ViewInject(R.id.total_price)
    private TextView tv_total_price;
    @ViewInject(R.id.shipping_fee)
    private TextView tv_shipping_fee;
    @ViewInject(R.id.real_price)
    private TextView tv_real_price;
    @ViewInject(R.id.order_time)
    private TextView tv_order_time;
    @ViewInject(R.id.child_recycler_view)
    private RecyclerView child_recycler_view;
    /**
     * Built in init() rather than injected, and reused across reloads; setOrderInfo pushes the
     * type and goods list into it on each successful fetch.
     */
    FlashSaleOrderChildAdapter childAdapter;
    @ViewInject(R.id.rel_bottom_btn)
    private RelativeLayout rel_bottom_btn;
    @ViewInject(R.id.order_pay)
    private TextView tv_pay;
    @ViewInject(R.id.order_refund)
    private TextView tv_refund;
    @ViewInject(R.id.order_confirm)
    private TextView tv_confirm;
    @ViewInject(R.id.order_cancle)
    private TextView tv_cancle;
    @ViewInject(R.id.lin_pay)
    private LinearLayout lin_pay;
    @ViewInject(R.id.expressName)
    private TextView expressName;
    @ViewInject(R.id.expressSerialNumber)
    private TextView expressSerialNumber;
    @ViewInject(R.id.wliu_info)
    private LinearLayout wliu_info;
    @ViewInject(R.id.look_flow)
    private TextView tv_look_flow;

    @ViewInject(R.id.logistique_info)
    private LinearLayout logistique_info;
    @ViewInject(R.id.logistique_info1)
    private LinearLayout logistique_info1;
    @ViewInject(R.id.lin_invoice)
    private LinearLayout lin_invoice;
    @ViewInject(R.id.invoice)
    private TextView tv_invoice;

    /**
     * Null until a fetch parses successfully, and set back to null if a later response fails to
     * parse, which turns the order-dependent buttons into no-ops.
     */
    private FlashOrder order;
    private String order_sn;
    /**
     * Falls back to 0 when the Intent carries no "order_id" extra; cancelOrder sends these Intent
     * values, not the loaded order's.
     */
    private int order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once, before the first onResume, so the adapter and the Intent values exist before
        // getOrder uses them.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here instead of in onCreate reloads the order after returning from the pay,
        // refund or logistics screens, so a changed status is redrawn.
        getOrder();
    }

    private void init() {
        scrollView.scrollTo(0, 0);
        title.setText("订单详情");
        rel_bottom.setVisibility(View.GONE);
        type.setVisibility(View.GONE);

        child_recycler_view.setLayoutManager(new LinearLayoutManager(context));
        child_recycler_view.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));
        childAdapter = new FlashSaleOrderChildAdapter(context);

        child_recycler_view.setAdapter(childAdapter);
        order_sn = getIntent().getStringExtra("order_sn");
        order_id = getIntent().getIntExtra("order_id", 0);
    }

    // 获取订单详情
    private void getOrder() {
        try {
            // Only exceptions thrown while issuing the request reach the catch below; the response
            // arrives later in onSuccess.
            FlashSaleApi.getOrder(User.getInstance().getUserId(), order_sn, order_id, new CallBack<String>(){
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    // When parsing yields null the previous rendering stays on screen, but order
                    // itself is now null.
                    order = FlashSaleJsonParser.getOrder(result);
                    if (order != null) {
                        setOrderInfo();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders every field of the loaded order. Must run only after order is non-null. Status
     * buttons are hidden first and then shown for the current status, so a status change seen on a
     * later resume replaces the earlier buttons.
     */
    private void setOrderInfo() {
        childAdapter.setType(order.getType());
        childAdapter.notifyDataSetChanged();

        tv_order_sn.setText(order.getOrder_sn());
        tv_user_info.setText(order.getBuyer_name() + "  " + order.getBuyer_phone());
        tv_user_address.setText(order.getBuyer_address());
        tv_store_name.setText(order.getStore_name());
        // An issupplier value of 1 shows the supplier name; any other value hides it and shows the
        // autotrophy view instead.
        if (order.getIssupplier()==1) {
            tv_supplier_name.setVisibility(View.VISIBLE);
            autotrophy.setVisibility(View.GONE);
            tv_supplier_name.setText(order.getSupplier_name());
        }else {
            tv_supplier_name.setVisibility(View.GONE);
            autotrophy.setVisibility(View.VISIBLE);
        }
        // The supplier text is set in both branches, so it is already filled if the view is made
        // visible later.
        tv_supplier_name.setText(order.getSupplier_name());
        childAdapter.setOrderList(order.getOrderList());
        childAdapter.notifyDataSetChanged();
        tv_total_price.setText("¥" + order.getGoodPrice());
        tv_shipping_fee.setText("¥" + order.getGoods_storage());
        tv_real_price.setText("¥" + order.getOrder_amount());

        tv_order_time.setText(order.getAdd_time());

        // A cancelled order hides the whole bottom button bar and the logistics block and greys
        // the status text; every other status shows both and uses the primary colour.
        if(order.isCancle()){
            rel_bottom_btn.setVisibility(View.GONE);
            wliu_info.setVisibility(View.GONE);
            tv_type.setTextColor(context.getResources().getColor(R.color.base_subtitle_color));
        }else{
            rel_bottom_btn.setVisibility(View.VISIBLE);
            wliu_info.setVisibility(View.VISIBLE);
            tv_type.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }

        // All status buttons are hidden before the chain below, so exactly one or none is
        // re-shown. The checks run in order and the first true one wins: an order that is both
        // complete and refunding shows "已完成". If no check matches, tv_type keeps whatever text it
        // had before.
        tv_refund.setVisibility(View.GONE);
        lin_pay.setVisibility(View.GONE);
        tv_confirm.setVisibility(View.GONE);
        tv_look_flow.setVisibility(View.GONE);
        if(order.isComplete()){
            tv_type.setText("已完成");
            tv_refund.setVisibility(View.VISIBLE);
        }else if(order.isWaitingPay()){
            tv_type.setText("待付款");
            lin_pay.setVisibility(View.VISIBLE);
        }else if(order.isWaitingSend()){
            tv_type.setText("待发货");
        }else if(order.isWaitingGet()){
            tv_confirm.setVisibility(View.VISIBLE);
            tv_type.setText("待收货");
        }else if(order.isRefunding()){
            tv_type.setText("退货中");
            tv_look_flow.setVisibility(View.VISIBLE);
        }else if(order.isRefund()){
            tv_type.setText("已退货/已退款");
            tv_look_flow.setVisibility(View.VISIBLE);
        }else if(order.isRefundWait()){
            tv_type.setText("退货待审核");
            tv_look_flow.setVisibility(View.VISIBLE);
        }else if(order.isWaitingPass()){
            tv_type.setText("退货审核通过");
            tv_look_flow.setVisibility(View.VISIBLE);
        }else if(order.isWaitingUnPass()){
            tv_type.setText("退货审核未通过");
            tv_look_flow.setVisibility(View.VISIBLE);
        }else if(order.isCancle()){
            tv_type.setText("订单已取消");
        }

        // The invoice row is always shown: invoice == 1 shows the name and description joined by a
        // space, and any other value shows "不开".
        lin_invoice.setVisibility(View.VISIBLE);
        if(order.getInvoice()==1){
            tv_invoice.setText(order.getInvoice_name()+" "+order.getInvoice_des());
        }else {
            tv_invoice.setText("不开");
        }

        // The logistics rows appear only when a logistics type is present; the tracking number is
        // shown as given, even if empty.
        if (!TextUtils.isEmpty(order.getLogistiqueType())) {
            logistique_info.setVisibility(View.VISIBLE);
            logistique_info1.setVisibility(View.VISIBLE);
            expressName.setText(order.getLogistiqueType());
            expressSerialNumber.setText(order.getLogistiqueNumber());
        }else {
            logistique_info.setVisibility(View.GONE);
            logistique_info1.setVisibility(View.GONE);
        }
    }

    /**
     * xUtils routes clicks from all listed ids to this one method, which branches on the view id.
     */
    @Event({R.id.order_refund, R.id.order_pay, R.id.order_cancle, R.id.order_confirm, R.id.back,R.id.query,R.id.copy,
            R.id.look_flow})
    private void btnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.order_cancle:
                showCancleDialog();
                break;
            case R.id.order_pay:
                if (order != null) {
                    Intent intent = new Intent(this, FlashSalePayActivity.class);
                    intent.putExtra("order", order);
                    startActivity(intent);
                }
                break;
            case R.id.order_refund:
                if (order != null) {
                    Intent intent = new Intent(this, FlashSaleRefundActivity.class);
                    intent.putExtra("order", order);
                    startActivity(intent);
                }
                break;
            case R.id.order_confirm:
                // The toast is shown before the null check, so it appears even when no order has
                // loaded yet.
                showToast("确认收货");
                if(order!=null){
                    confirmTheOrder();
                }
                break;
            case R.id.query:
                // Opens the logistics query page only when the loaded order carries a non-empty
                // address for it; the 0 is passed through to OpenHandler unchanged.
                if(order!=null&&!TextUtils.isEmpty(order.getSelectLogistique())){
                   OpenHandler.openWeb(this,order.getSelectLogistique(),0);
                }
                break;
            case R.id.copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever the serial-number label currently holds, including an empty or
                // hidden value.
                cm.setText(expressSerialNumber.getText());
                showToast("已复制");
                break;
            case R.id.look_flow:
                if(order!=null){
                    Intent intent = new Intent(this, FlashSaleLogisticsActivity.class);
                    // The logistics screen receives only the order number, not the whole order.
                    intent.putExtra("order_sn",order.getOrder_sn());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 确认收货
     */
    private void confirmTheOrder() {
        try {
            // Sends the loaded order's number and id. On success the screen closes, so the next
            // fetch never runs here. A parsed failure or a transport error shows the same toast,
            // and cancellation or completion does nothing.
            FlashSaleApi.confirmTheOrder(User.getInstance().getUserId(), order.getOrder_sn(), order.getOrder_id(), new CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {

                    if(FlashSaleJsonParser.isSuccess(result)){
                        showToast("确认收货成功");
                        finish();
                    }else {
                        showToast("确认收货失败");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                        showToast("确认收货失败");
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept as a field so the listener below can dismiss it; each showCancleDialog call replaces it
     * with a new dialog.
     */
    private FlashOrderCancleDialog dialog;
    public void showCancleDialog() {
        dialog = new FlashOrderCancleDialog(context, new FlashOrderCancleDialog.OrderCancleClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.think:
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        break;
                    // The dialog is not dismissed here; on success finish() closes the activity,
                    // and on failure the dialog stays open for another try.
                    case R.id.cancle:
                        cancelOrder();
                        break;
                }
            }
        });

        // Centred, and a touch outside does not close it, so only the dialog's own buttons end it.
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        try {
            // Requires the order to have loaded, although the request itself uses order_sn and
            // order_id from the Intent. Success closes the screen, while a parsed failure or a
            // transport error shows the failure toast.
            if (order != null) {
                FlashSaleApi.cancelOrder(User.getInstance().getUserId(), order_sn, order_id, new CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                                if(FlashSaleJsonParser.isSuccess(result)){
                                    showToast("订单取消成功");
                                    finish();
                                }else {
                                    showToast("订单取消失败");
                                }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        showToast("订单取消失败");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
