/*
 * Shows the signed-in user's own topics in a one-column list and opens a topic's detail screen
 * when one is tapped. onCreate sets the title and calls initView, which builds the adapter over
 * mMyTopicListData, wires the span lookup and the click listener, and then starts the single load.
 * On a successful reply each parsed topic is wrapped as an entity and appended to that same list,
 * which the adapter then redisplays. A failed, cancelled or unparseable request leaves the list
 * empty.
 */
package com.torvevo.taiwanwang.ui.youthcom.useryounth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.huati.activity.HuaTiDetailActivity;
import com.torvevo.taiwanwang.ui.youthcom.adapter.MyTopicAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.MyTopicBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.MyTopicEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_topic)
public class MyTopicActivity extends BaseActivity {

    @ViewInject(R.id.titleCenter)
    TextView titleCenter;
    @ViewInject(R.id.rv_huati)
    private RecyclerView rvHuati;
    /**
     * Built over mMyTopicListData, so items added to that list are what this adapter shows.
     */
    private MyTopicAdapter mMyTopicAdapter;
    /**
     * 数据集合
     */
    private List<MultiItemEntity> mMyTopicListData = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleCenter.setText("我的话题");
        initView();


    }

    @Event(value = R.id.back)
    private void onClickView(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    private void initView() {
        mMyTopicAdapter = new MyTopicAdapter(mMyTopicListData);
        // One span per row, so an item with span size 1 fills a whole row.
        GridLayoutManager manager = new GridLayoutManager(context, 1);
        rvHuati.setLayoutManager(manager);
        // Casts every item to MyTopicEntity; this holds because loadHuaTiMyTopicData only adds
        // MyTopicEntity objects to the list.
        mMyTopicAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                MyTopicEntity multiItemEntity = (MyTopicEntity) mMyTopicListData.get(position);
                return multiItemEntity.getSpanSize();
            }
        });
        rvHuati.setHasFixedSize(true);
        rvHuati.setAdapter(mMyTopicAdapter);
        //item单击事件
        mMyTopicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(mMyTopicListData != null){
                    // The position indexes the same list the adapter displays, so it picks the
                    // tapped topic's entity.
                    MyTopicEntity myTopicEntity = (MyTopicEntity) mMyTopicListData.get(position);
                    MyTopicBean.DataBean dataBean = myTopicEntity.getDataBean();
                    Intent intent = new Intent(MyTopicActivity.this, HuaTiDetailActivity.class);
                    // The tapped topic's id and title go to the detail screen under the keys "id"
                    // and "title".
                    intent.putExtra("id",dataBean.getId());
                    intent.putExtra("title",dataBean.getTitle());
                    startActivity(intent);
                }
            }
        });
        // Runs last, so the adapter and the listeners are in place before any result arrives.
        loadHuaTiMyTopicData();
    }

    private void loadHuaTiMyTopicData() {
        YouthApi.usercenterTopic("", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAG","usercenterTopic==>"+result);
                MyTopicBean myTopicBean = YouthJsonParser.parseMyTopicBean(result);
                // A reply that fails to parse adds nothing, and the list stays empty.
                if(myTopicBean!=null){
                    List<MyTopicBean.DataBean> data = myTopicBean.getData();
                    // Items are appended without clearing the list first; this load runs once,
                    // from initView.
                    for (int i = 0; i < data.size(); i++) {
                        MyTopicBean.DataBean dataBean = data.get(i);
                        // Every topic gets item type 3 and span size 1, so each one takes a full
                        // row.
                        mMyTopicListData.add(new MyTopicEntity(3, 1,dataBean));
                    }
                    // The adapter already holds this list, so passing it again serves to refresh
                    // the display.
                    mMyTopicAdapter.setNewData(mMyTopicListData);
                }
            }

            // Errors and cancellations are not handled, so the screen stays empty after them.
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

}
