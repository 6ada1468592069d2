/*
 * Lists the user's journal entries. initview sets up a vertical list with dividers, then loadData
 * fetches the journal once and, when the parsed list is non-empty, adds it to the adapter and
 * redraws. Nothing is cleared beforehand because the load runs only from onCreate.
 */
package com.torvevo.taiwanwang.ui.youthcom.useryounth;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.youthcom.adapter.YounthMyUserIndexListAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.YounthContent;
import com.torvevo.taiwanwang.view.ItemDivider;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的日志界面
 */
@ContentView(R.layout.activity_my_log_younth)
public class MyLogYounthActivity extends BaseActivity {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    private List<YounthContent> list;
    private YounthMyUserIndexListAdapter userIndexListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initview();
        loadData();
    }

    private void initview() {
        userIndexListAdapter = new YounthMyUserIndexListAdapter(this);
        tv_title.setText("我的日志");
        // Passing false lets the list's own size change as entries are added.
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager ll = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(ll);
        // A divider drawable goes between rows, matching the home page list.
        recyclerView.addItemDecoration(new ItemDivider(context, R.drawable.item_divider_height));
        recyclerView.setAdapter(userIndexListAdapter);
    }
    private void loadData(){
        YouthApi.usercenterjournal(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                    list = YouthJsonParser.myIndextdatajournal(result);
                // A null or empty result leaves the adapter untouched, so the screen shows an
                // empty list.
                if(list!=null&&list.size()>0){
                    userIndexListAdapter.addContents(list);
                    userIndexListAdapter.notifyDataSetChanged();
                }

            }

            // Failures leave the list empty and show no message.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            // Cancellation likewise leaves the list empty.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }
    @Event(R.id.younth_back)
    private void onClickBack(View view) {
        finish();
    }


}
