/*
 * Lists the circles the user belongs to in a single-column grid and opens the circle detail screen
 * for a tapped row. onCreate sets the title, builds the adapter over mMyCircleListData, then
 * requests the list; each item of a successful reply is wrapped in a MyCircleEntity and appended
 * before the adapter is refreshed. A tap reads the circle id back out of the entity at that
 * position and passes it to the detail screen under the extra key "qid".
 */
package com.torvevo.taiwanwang.ui.youthcom.useryounth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.quanzi.activity.CircleDetailActivity;
import com.torvevo.taiwanwang.ui.youthcom.adapter.MyCircleAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.MyCircleBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.MyCircleEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的圈子
 */
@ContentView(R.layout.activity_my_circle)
public class MyCircleActivity extends BaseActivity {
    @ViewInject(R.id.titleCenter)
    TextView titleCenter;
    @ViewInject(R.id.rv_circle)
    RecyclerView rvCircle;
    private MyCircleAdapter mMyCircleAdapter;
    /**
     * Backing list shared by the adapter and by the span and click callbacks; every element must
     * be a MyCircleEntity, since those callbacks cast to it.
     */
    private List<MultiItemEntity> mMyCircleListData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleCenter.setText("我的圈子");
        initView();
        loadMyCircleData();
    }

    @Event(R.id.back)
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    private void initView() {
        mMyCircleAdapter = new MyCircleAdapter(mMyCircleListData);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        rvCircle.setLayoutManager(manager);
        // With one column, the span size each entity reports decides how much of that column its
        // row takes.
        mMyCircleAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                MyCircleEntity multiItemEntity = (MyCircleEntity) mMyCircleListData.get(position);
                return multiItemEntity.getSpanSize();
            }
        });
        rvCircle.setHasFixedSize(true);
        rvCircle.setAdapter(mMyCircleAdapter);
        mMyCircleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mMyCircleListData != null) {
                    // The id comes from the bean stored inside the tapped row's own entity, so no
                    // separate bean list has to stay in step with the rows.
                    MyCircleEntity myCircleEntity = (MyCircleEntity) mMyCircleListData.get(position);
                    MyCircleBean.DataBean dataBean = myCircleEntity.getDataBean();
                    String id = dataBean.getId();
                    Intent intent = new Intent(MyCircleActivity.this, CircleDetailActivity.class);
                    intent.putExtra("qid", id);
                    startActivity(intent);
                }
            }
        });
    }

    private void loadMyCircleData() {
        // Sent with an empty string as the first argument; errors and cancellation are ignored and
        // leave the list as it was.
        YouthApi.usercenterMycircle("", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyCircleBean myCircleBean = YouthJsonParser.parseMyCircleBean(result);
                if (myCircleBean != null) {
                    List<MyCircleBean.DataBean> data = myCircleBean.getData();
                    // A reply that fails to parse or has no items skips the refresh, so any rows
                    // already shown stay on screen.
                    if (data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            MyCircleBean.DataBean dataBean = data.get(i);
                            mMyCircleListData.add(new MyCircleEntity(3, 1, dataBean));
                        }
                        mMyCircleAdapter.setNewData(mMyCircleListData);
                    }
                }
            }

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
