/*
 * Screen for posting a new question with a title, a description and one label chosen from a grid.
 * initView fills the label list from the wenti_label string array before it builds the grid
 * adapter, so the grid shows every label when it first appears. Pressing publish sends the title,
 * the description and the selected label's name. A reply that parses shows its "msg" and closes
 * the screen.
 */
package com.torvevo.taiwanwang.ui.wenda.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.wenda.adapter.TiWenTiGVAdapter;
import com.torvevo.taiwanwang.ui.wenda.bean.WenTiChannel;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 提问
 */
@ContentView(R.layout.activity_qa_publish)
public class TiWenTiActivity extends BaseActivity {

    @ViewInject(R.id.et_title)
    private EditText etTitle;

    @ViewInject(R.id.et_des)
    private EditText edDes;

    @ViewInject(R.id.gv_label)
    private GridView gvLabel;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.tv_fabiao)
    private TextView tvFaBiao;
    private List<WenTiChannel> channelList = new ArrayList<>();


    @Event(R.id.back)
    private void onClickView(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    private void initView() {
        userHeaderText.setText("我的提问");
        // The publish button is shown here; its click handler is set below.
        tvFaBiao.setVisibility(View.VISIBLE);
        // The labels must be in channelList before the adapter is constructed with that list.
        initLabelData();
        TiWenTiGVAdapter tiWenTiGVAdapter = new TiWenTiGVAdapter(this, channelList);
        gvLabel.setAdapter(tiWenTiGVAdapter);
        tvFaBiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title and description are sent as typed, including when they are empty.
                String title = etTitle.getText().toString();
                String des = edDes.getText().toString();
                // The label comes from the adapter's current selection, and only its name is sent.
                WenTiChannel selectPosition = tiWenTiGVAdapter.getSelectPosition();
                YouthApi.indexQuestions(title, des, selectPosition.getName(), "", new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // If the reply does not parse, the stack trace is printed and the screen
                        // stays open so the user can try again.
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            Object msg = jsonObject.get("msg");
                            ToastUtils.showToast((String) msg);
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {

                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });
    }

    private void initLabelData() {
        // Each label is paired with its index in the array; for example, the third label gets 2.
        String[] stringArray = getResources().getStringArray(R.array.wenti_label);
        for (int i = 0; i < stringArray.length; i++) {
            String sName = stringArray[i];
            channelList.add(new WenTiChannel(i,sName));
        }
    }
}
