/*
 * Screen where the user enters shipping details for a returned item, identified by "returned_sn"
 * from the launching intent. On create it reads that number, then asks FlashSaleApi for the return
 * description and the list of courier options. The parsed FlashReturn fills the description text
 * and, when its list is non-empty, the spinner. Picking a spinner entry stores that entry's id in
 * com_id. The commit button sends returned_sn, com_id and the typed tracking number through
 * FlashSaleApi.setExpress and closes the screen when the parsed reply reports success. init must
 * run before getReturnsDes because the request uses returned_sn.
 */
package com.torvevo.taiwanwang.ui.flashsale;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleApi;
import com.torvevo.taiwanwang.ui.flashsale.api.FlashSaleJsonParser;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashReturn;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_flashsale_send)
public class FlashSaleSendActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.returnDes)
    private TextView tv_returnDes;

    @ViewInject(R.id.spinner)
    private Spinner spinner;

    @ViewInject(R.id.ordersn_input)
    private EditText ordersn_input;
    /**
     * Courier entries from the server, in the same order as the spinner labels, so a spinner
     * position indexes straight into this list.
     */
    private List<FlashReturn> returnList;
    private String returned_sn;
    /**
     * 0 means no courier chosen, and commit refuses while it is 0; it changes only after setInfo
     * has given the spinner an adapter.
     */
    private int com_id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        getReturnsDes();
    }

    private void getReturnsDes() {
        try {
            // The request is asynchronous and errors or cancellation are ignored, so a failed load
            // leaves the description empty, the spinner without entries and com_id at 0.
            FlashSaleApi.getReturnsDes(returned_sn, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    FlashReturn returnsDes = FlashSaleJsonParser.getReturnsDes(result);
                    if (returnsDes != null) {
                        tv_returnDes.setText(returnsDes.getReturnDes());
                        // The courier list is used only when it has entries; otherwise the spinner
                        // keeps no adapter.
                        if (returnsDes.getReturnList() != null && returnsDes.getReturnList().size() > 0) {
                            returnList = returnsDes.getReturnList();
                            setInfo(returnList);
                        }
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
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void init() {
        title.setText("退货发货");
        returned_sn = getIntent().getStringExtra("returned_sn");
    }

    private void setInfo(final List<FlashReturn> returnList) {
        List<String> mItems = new ArrayList<>();
        // Labels are built in list order, so spinner position pos maps to returnList.get(pos);
        // e.g. entries [A id 5, B id 9] and choosing the second gives pos 1 and com_id 9.
        for (int i = 0; i < returnList.size(); i++) {
            mItems.add(returnList.get(i).getName());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mItems);
        // 设置下拉列表的风格
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 设置给spinner的弹出框搞个偏移量
        spinner.setDropDownVerticalOffset(60);
        // 将adapter 添加到spinner中
        spinner.setAdapter(adapter);
        // 添加事件监听
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Android's Spinner reports its initial selection once the adapter is set, so
                // com_id normally takes the first entry's id without any user touch.
                com_id=returnList.get(pos).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Index 0 exists here because setInfo is only called with a non-empty list.
                com_id=returnList.get(0).getId();
            }

        });

    }

    @Event(value = {R.id.back, R.id.commit})
    private void viewClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.commit) {
            // The courier is checked before the tracking number, so at most one toast is shown per
            // tap.
            if (com_id==0){
                showToast("请选择快递方式!");
                return;
            }
            String express_sn = ordersn_input.getEditableText().toString();
            if (TextUtils.isEmpty(express_sn)) {
                showToast("快递单号不能为空!");
                return;
            } else {
                setExpress(express_sn);
            }
        }
    }

    private void setExpress(String express_sn) {
        try {
            // Success shows a toast and closes the screen only when isSuccess is true; a network
            // error shows the failure toast, a parsed reply without success shows nothing, and in
            // both cases the screen stays open for another try.
            FlashSaleApi.setExpress(returned_sn, com_id, express_sn, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (FlashSaleJsonParser.isSuccess(result)){
                        showToast("信息提交成功");
                        finish();
                    }
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    showToast("信息提交失败");
                }
                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }
                @Override
                public void onFinished() {
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
