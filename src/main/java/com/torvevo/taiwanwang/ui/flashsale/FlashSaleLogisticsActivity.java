/*
 * Shows the progress of a return for the order named by the "order_sn" extra as five fixed steps.
 * init requests the progress. The callback keeps returned_sn and the parsed step list, and setInfo
 * paints each step's view from its type and title. Later clicks use that stored state: the step 1
 * view opens a reason dialog, and the step 2 button opens the send screen with returned_sn.
 */
package com.torvevo.taiwanwang.ui.flashsale;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.listener.CallBack;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleApi;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleJsonParser;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashReturn;
import com.torvevo.taiwanwang.ui.flashsale.dialog.FlashOrderReasonDialog;
import com.torvevo.taiwanwang.utils.JSONObject;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description : 物流信息
 */
@ContentView(R.layout.activity_flash_sale_logistics)
public class FlashSaleLogisticsActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    /**
     * Read from the intent once in init and sent as the only request parameter.
     */
    private String order_sn;
    /**
     * Set from the response; the send button does nothing while it is null or empty.
     */
    private String returned_sn;

    /**
     * Steps in display order; indices 0 to 4 map in turn to the views shenqing, isPass,
     * buyer_send, shop_get and return_btn.
     */
    private List<FlashReturn> returnList;

    @ViewInject(R.id.shenqing)
    private TextView shenqing;

    @ViewInject(R.id.isPass)
    private TextView isPass;

    @ViewInject(R.id.look_reason)
    private TextView look_reason;

    @ViewInject(R.id.buyer_send)
    private TextView buyer_send;

    @ViewInject(R.id.buyer_send_btn)
    private TextView buyer_send_btn;

    @ViewInject(R.id.shop_get)
    private TextView shop_get;

    @ViewInject(R.id.return_btn)
    private TextView return_btn;

    private FlashOrderReasonDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        title.setText("退货发货");
        order_sn = getIntent().getStringExtra("order_sn");
        getReturnsProgress();
    }


    private void getReturnsProgress() {
        try {
            FlashSaleApi.getReturnsProgress(order_sn, new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    try {
                        // returned_sn is read from the top level of the same JSON that the parser
                        // consumes; any parse exception is logged and leaves the views unchanged.
                        JSONObject object = new JSONObject(result);
                        returned_sn = object.getString("returned_sn");
                        returnList = FlashSaleJsonParser.getReturnsProgress(result);
                        // A null or empty list leaves the layout as inflated.
                        if (returnList != null && returnList.size() > 0) {
                            setInfo();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Reads indices 0 through 4, so it expects at least five steps; it runs only after a non-empty
     * list arrives.
     */
    private void setInfo() {

        setBgColor(shenqing, returnList.get(0).getType());
        setBgColor(isPass, returnList.get(1).getType());
        setBgColor(buyer_send, returnList.get(2).getType());
        setBgColor(shop_get, returnList.get(3).getType());
        setBgColor(return_btn, returnList.get(4).getType());

        shenqing.setText(returnList.get(0).getTitle());
        isPass.setText(returnList.get(1).getTitle());
        // Type 2 on step 1 shows that step's alternate title on the reason view and makes it
        // tappable.
        if (returnList.get(1).getType() == 2) {
            look_reason.setText(returnList.get(1).getAlterTitle());
            look_reason.setVisibility(View.VISIBLE);
        } else {
            look_reason.setVisibility(View.GONE);
        }
        buyer_send.setText(returnList.get(2).getTitle());
        // Type 3 on step 2 turns on the send button, labelled with the step's alternate title.
        if (returnList.get(2).getType() == 3) {
            buyer_send_btn.setText(returnList.get(2).getAlterTitle());
            buyer_send_btn.setVisibility(View.VISIBLE);
        } else {
            buyer_send_btn.setVisibility(View.GONE);
        }
        shop_get.setText(returnList.get(3).getTitle());
        return_btn.setText(returnList.get(4).getTitle());
    }

    /**
     * Type 0 gets the grey dashed style; any other type gets the orange one.
     */
    private void setBgColor(TextView textView, int type) {
        if (type == 0) {
            textView.setBackgroundResource(R.drawable.common_shape_xuxian_grey);
            textView.setTextColor(getResources().getColor(R.color.live_title_color));
        } else {
            textView.setBackgroundResource(R.drawable.common_shape_xuxian_orange);
            textView.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        // Setting a background drawable can replace a view's padding, so padding in raw pixels, 35
        // horizontal and 20 vertical, is applied after it.
        textView.setPadding(35, 20, 35, 20);
    }

    @Event({R.id.back, R.id.look_reason, R.id.buyer_send_btn})
    private void btnClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.look_reason) {
            // The reason button appears when step 1 is of type 2, and its dialog takes the data of
            // step 1; returnList is null if the tap comes before any response.
            dialog = new FlashOrderReasonDialog(context, returnList.get(1).getAlter());
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if (view.getId() == R.id.buyer_send_btn) {
            // The send screen receives the returned_sn from the progress response, not the order
            // number.
            if (!TextUtils.isEmpty(returned_sn)) {
                Intent intent = new Intent(this, FlashSaleSendActivity.class);
                intent.putExtra("returned_sn", returned_sn);
                startActivity(intent);
            }
        }
    }
}
