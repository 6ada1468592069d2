/*
 * Builds the user's home page from one request whose response is parsed twice. One pass yields
 * interest items for a horizontal strip used as the list header; the other yields index entries
 * for the vertical list below it. initview must finish before loadData, since the callback writes
 * into both adapters and attaches the header view.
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
import com.torvevo.taiwanwang.ui.youthcom.adapter.YounthMyUserInsterAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.YounthContent;
import com.torvevo.taiwanwang.view.ItemDivider;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 用户youth的首页界面
 */
@ContentView(R.layout.activity_my_home_younth)
public class MyHomeYounthActivity extends BaseActivity {


    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.recyclerview)
    private LoadMoreRecyclerView recyclerView;

    private List<YounthContent> contentTop;

    private YounthMyUserInsterAdapter myUserInsterAdapter;

    private View viewHead;

    private RecyclerView recyclViewInster;

    private List<YounthContent> list;

    private YounthMyUserIndexListAdapter userIndexListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initview();

        loadData();
    }

    private void initview() {

        tv_title.setText("我的主页");
        myUserInsterAdapter = new YounthMyUserInsterAdapter(context);

        // Inflated with no parent, so the header root's own layout attributes are not applied. The
        // strip is attached to the main list only once interests arrive.
        viewHead = getLayoutInflater().inflate(R.layout.younth_myindex_interser_hlist,null);
        recyclViewInster = (RecyclerView) viewHead.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A horizontal manager makes the interest strip scroll sideways inside the vertically
        // scrolling page.
        recyclViewInster.setLayoutManager(linearLayoutManager);
        recyclViewInster.setAdapter(myUserInsterAdapter);

        userIndexListAdapter = new YounthMyUserIndexListAdapter(this);
        // Load-more is off because the whole page comes back in the single request made by
        // loadData.
        recyclerView.setLoadMoreEnable(false);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);

        LinearLayoutManager ll = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(ll);
        recyclerView.addItemDecoration(new ItemDivider(context, R.drawable.item_divider_height));
        recyclerView.setAdapter(userIndexListAdapter);
    }

    private void loadData(){

        YouthApi.usercentermyindex(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Both parsers read the same result string; the null and size checks below let
                // either section be absent without affecting the other.
                contentTop = YouthJsonParser.interest(result);
                    list = YouthJsonParser.myIndextdata(result);

                if(contentTop!=null&&contentTop.size()>0){
                    // The header is set only when there are interests, so an empty interest list
                    // leaves the main list without the strip.
                    recyclerView.setHeaderView(viewHead);
                    myUserInsterAdapter.addContents(contentTop);
                    myUserInsterAdapter.notifyDataSetChanged();
                }

                if(list!=null&&list.size()>0){
                    // loadData runs once, from onCreate, so nothing is cleared before contents are
                    // added.
                    userIndexListAdapter.addContents(list);
                    userIndexListAdapter.notifyDataSetChanged();
                }

            }

            // Errors are not handled, so a failed request leaves both lists empty with no message.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            // Cancellation also leaves both lists empty and the header unattached.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

//点击事件监听


    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {

        }
    };



    @Event(R.id.younth_back)
    private void onClickBack(View view) {
        finish();
    }
}
