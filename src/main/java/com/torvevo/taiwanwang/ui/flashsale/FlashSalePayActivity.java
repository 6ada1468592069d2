/*
 * Takes the flash-sale order passed in the "order" intent extra and has the user pay it through
 * one of two channels, chosen by pay_type: 1 uses the WeChat SDK and 2 uses Alipay's PayTask.
 * Pressing pay asks the server (FlashSaleApi.payment) for signed payment parameters. For type 1
 * these fill the shared PayReq, which is sent through IWXAPI. For type 2 the returned alipay_url
 * is run by PayTask on a background thread, and the result string is posted to mHandler on the
 * main thread. An Alipay status of "9000" leads to returnpayment, which reports the payment to the
 * server; when the server confirms, showSuccessDialog lets the user jump to the flash-sale list or
 * the order list.
 */
package com.torvevo.taiwanwang.ui.flashsale;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.listener.CallBack;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleApi;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleJsonParser;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashOrder;
import com.torvevo.taiwanwang.ui.flashsale.dialog.FlashOrderSuccessDialog;
import com.torvevo.taiwanwang.ui.o2o.bean.PayResult;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_flashsale_pay)
public class FlashSalePayActivity extends BaseActivity{

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.total_price)
    private TextView total_price;
    @ViewInject(R.id.wx_pay)
    private ImageView wx_pay;
    @ViewInject(R.id.zhifub_pay)
    private ImageView zhifub_pay;

    /**
     * Starts at 1, so WeChat is preselected, and only the two selector handlers change it, to 1 or
     * 2; the value is sent to the server and also picks which branch of the payment response is
     * used.
     */
    private int pay_type = 1;//1微信支付，2支付宝支付
    private FlashOrder order;
    /**
     * Message tag posted by the Alipay thread and matched in mHandler.handleMessage.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Static, written from the server response in payment() and read on the Alipay worker thread
     * in zhifuB_Pay.
     */
    public static String alipay_url;

    private String resultStatus;
    private FlashOrderSuccessDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init(){
        title.setText("支付");
        // Hands this instance to WXPayEntryActivity so that class holds a reference to the
        // activity that started the WeChat payment.
        WXPayEntryActivity.setFlashSalePayActivity(this);
        // When the extra is missing, order stays null: the price is not shown, and payment() and
        // returnpayment() do nothing.
        order = (FlashOrder) getIntent().getSerializableExtra("order");
        if(order != null){
            total_price.setText("¥"+order.getOrder_amount());
        }
    }

    @Event(value = {R.id.pay, R.id.back, R.id.total_price_layout})
    private void viewClick(View view){
        if(view.getId() == R.id.pay){
            if(pay_type == 0){
                showToast("请您先选择支付方式 ! ");
                return;
            }else{
                payment();
            }
        }else if(view.getId() == R.id.back){
            finish();
        }
    }

    @Event(value = {R.id.wx_pay_layout})
    private void wxOnclick(View view){
        pay_type = 1;
        wx_pay.setBackgroundResource(R.mipmap.pay_style_checked);
        zhifub_pay.setBackgroundResource(R.mipmap.pay_style_unchecked);
    }

    @Event(value = {R.id.zhifub_pay_layout})
    private void zhifubOnclick(View view){
        pay_type = 2;
        wx_pay.setBackgroundResource(R.mipmap.pay_style_unchecked);
        zhifub_pay.setBackgroundResource(R.mipmap.pay_style_checked);
    }

    private void payment(){
        try {
            if(order != null){
                // Sends the order number, order id and the chosen pay_type; the server's reply
                // decides which SDK is invoked.
                FlashSaleApi.payment(order.getOrder_sn(), order.getOrder_id(), pay_type, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try{
                            if(!TextUtils.isEmpty(result)){
                                JSONObject object = new JSONObject(result);
                                // The code is compared as the string "200"; any other code means
                                // "datas" holds a message, which is shown as a toast.
                                if(object.getString("code").equals("200")){
                                    JSONObject obj = object.getJSONObject("datas");
                                    if(pay_type == 1){
                                        // An empty "datas" object skips the WeChat request without
                                        // any message.
                                        if(obj.length() > 0){
                                            // APP_ID must be set before sendPayReq, because
                                            // registerApp uses this static rather than req.appId.
                                            APP_ID = obj.getString("appid");

                                            // The single req field is overwritten on every tap, so
                                            // only the latest server parameters are ever sent.
                                            req.appId = obj.getString("appid");
                                            req.nonceStr = obj.getString("noncestr");
                                            req.packageValue = obj.getString("package");
                                            req.partnerId = obj.getString("partnerid");
                                            req.prepayId = obj.getString("prepayid");
                                            req.timeStamp = obj.getString("timestamp");
                                            req.sign = obj.getString("sign");
                                            sendPayReq();
                                        }
                                    }else if(pay_type == 2){
                                        // A missing key becomes "", and zhifuB_Pay still runs with
                                        // it.
                                        alipay_url = obj.has("alipay_url") ? obj.getString("alipay_url") : "";
                                        zhifuB_Pay();
                                    }
                                }else{
                                    showToast(object.getString("datas"));
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    // Network errors and cancellation leave the screen unchanged, with no toast.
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
        }catch (Throwable ex){
            ex.printStackTrace();
        }
    }

    public void returnpayment(){
        try {
            if(order != null){
                // Confirms the payment with the server after the Alipay success status; the dialog
                // appears only if FlashSaleJsonParser.isSuccess accepts the reply.
                FlashSaleApi.returnpayment(order.getOrder_sn(), order.getOrder_id(), new CallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try{
                            if(FlashSaleJsonParser.isSuccess(result)){
                                showSuccessDialog();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        }catch (Throwable ex){
            ex.printStackTrace();
        }
    }

    /**********************************************
     *                  支付宝支付
     ***********************************************/
    /**
     * 支付宝支付，在后台线程中调用支付并把结果交给 mHandler
     */
    public void zhifuB_Pay() {
        // Adds the return_url parameter to the order string before PayTask receives it.
        alipay_url += "&return_url=\"m.alipay.com\"";

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow ends, which is why it runs on payThread
                // and not the UI thread.
                PayTask alipay = new PayTask(FlashSalePayActivity.this);
                String result = alipay.pay(alipay_url);

                // The raw result string travels in msg.obj and is parsed by PayResult in the
                // handler.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs there and can
     * show toasts and start returnpayment.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();

                    // Kept in a field, so after the handler runs it holds the most recent Alipay
                    // status.
                    resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        // Example: status "9000" shows the success toast, then reports to the
                        // server; "6001" only shows the cancel toast, and nothing is sent.
                        returnpayment();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("支付结果确认中");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            showToast("取消支付");
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            showToast(" 网络连接出错");
                        } else {
                            showToast(" 订单支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    /**********************************************
     *                  微信支付
     ***********************************************/
    public static String APP_ID = "YOUR_WECHAT_APP_ID";
    private PayReq req = new PayReq();
    /**
     * Created once per activity with a null app id; the id is supplied later by registerApp in
     * sendPayReq.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    private void sendPayReq() {
        msgApi.registerApp(APP_ID);
        // The boolean only says whether the request reached the WeChat client; it is logged and
        // never shown to the user.
        boolean result = msgApi.sendReq(req);
        if (!result) {
            System.out.println("微信支付请求发送失败！");
        } else {
            System.out.println("微信支付请求发送成功！");
        }
    }

    /*****************************************
     *                支付成功后弹出对话框
     * ***************************************/

    public void showSuccessDialog() {
        // Any button dismisses the dialog and finishes this activity; go_index then opens
        // FlashSaleAvtivity and order opens FlashSaleOrderListActivity, while other ids just
        // close.
        dialog = new FlashOrderSuccessDialog(context, new FlashOrderSuccessDialog.OrderSuccessClickListener() {
            @Override
            public void onClick(View view) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                finish();
                if(view.getId() == R.id.go_index){
                    Intent intentfalshsale = new Intent(context,FlashSaleAvtivity.class);
                    startActivity(intentfalshsale);
                }else if(view.getId() == R.id.order){
                    Intent intent = new Intent(FlashSalePayActivity.this,FlashSaleOrderListActivity.class);
                    startActivity(intent);
                }
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Touching outside does not close it, so the user has to leave through one of the dialog's
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
