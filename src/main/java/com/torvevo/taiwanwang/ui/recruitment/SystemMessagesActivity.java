/*
 * Shows a list of system messages. On creation it sets the title, and when
 * ViewUtils.isWriteThemeImgResId() is true it swaps in the alternate back icon and title color. It
 * then attaches an empty RecruitSysMessageAdapter to a vertical RecyclerView and requests the
 * message list for usernname through RecruitApi. The string reply is parsed by RecuitJsonParser
 * into Recruitment items, which reach the adapter only when the parsed list has at least one item.
 * The back view closes the screen through an xUtils @Event click binding.
 */
package com.torvevo.taiwanwang.ui.recruitment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.RecruitApi;
import com.torvevo.taiwanwang.cisapi.RecuitJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.recruitment.adapter.RecruitSysMessageAdapter;
import com.torvevo.taiwanwang.ui.recruitment.bean.Recruitment;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * desc   :系统消息
 */
@ContentView(R.layout.activity_system_messages)
public class SystemMessagesActivity extends BaseActivity {
    @ViewInject(R.id.back)
    private ImageView ivBack;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.recyclerview)
    private RecyclerView recyclerView;
    private List<Recruitment> mList;
    private RecruitSysMessageAdapter sysMessageAdapter;
    /**
     * User name sent with the message-list request; this class never assigns it any other value.
     */
    private String usernname="test";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        // loadData must follow initview, because the request callback writes into
        // sysMessageAdapter, which initview creates.
        loadData();
    }

    private void initview() {
        title.setText("消息");
        if (ViewUtils.isWriteThemeImgResId()){
            ivBack.setImageResource(R.mipmap.btn_back);
            title.setTextColor(getResources().getColor(R.color.base_title_color));
        }
        sysMessageAdapter=new RecruitSysMessageAdapter(context);
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(sysMessageAdapter);
    }

    private void loadData() {
        RecruitApi.getMsglist(usernname, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                mList=RecuitJsonParser.getMsglistusermsg(result);
                // A null or empty parse result leaves the adapter's current contents on screen;
                // only a non-empty list replaces them and triggers a full refresh.
                if (mList != null && mList.size() > 0) {
                    sysMessageAdapter.setList(mList);
                    sysMessageAdapter.notifyDataSetChanged();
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

    @Event(value = R.id.back, type =View.OnClickListener.class)
    private void onClick(View v) {
       finish();
    }
}
