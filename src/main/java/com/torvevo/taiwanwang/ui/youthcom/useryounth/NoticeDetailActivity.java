/*
 * Shows one notice, picked by the "id" extra of the starting intent, in a one-column list with
 * pull-to-refresh. onCreate reads the id, calls initView to build the adapter and the swipe
 * listener, and then loads. Each load, whether first or from a swipe, turns on the refresh spinner
 * and empties the shared list. It then sends the detail request only when the id is non-empty. A
 * successful parse appends a single entity, and onFinished turns the spinner off.
 */
package com.torvevo.taiwanwang.ui.youthcom.useryounth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.youthcom.adapter.NoticeDetailAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.NoticeDetailBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.NoticeDetailEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_notice_detail)
public class NoticeDetailActivity extends BaseActivity {

    @ViewInject(R.id.titleCenter)
    TextView titleCenter;
    @ViewInject(R.id.rv_notice_detail)
    RecyclerView rvNoticeDetail;
    @ViewInject(R.id.srl_notice_detail)
    SwipeRefreshLayout srlNoticeDetail;
    /**
     * Comes from the "id" extra; it stays null when the intent lacks that extra.
     */
    private String id;


    private NoticeDetailAdapter mNoticeDetailAdapter;
    /**
     * Shared with mNoticeDetailAdapter, so clearing or adding here changes what the adapter shows.
     */
    private List<MultiItemEntity> mNoticeDetailListData = new ArrayList<>();

    @Event(value = R.id.back)
    private void onClickView(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent != null){
            // getStringExtra returns null when the extra is absent, and the TextUtils.isEmpty
            // check before the request covers that case.
            id = intent.getStringExtra("id");
        }
        titleCenter.setText("通知");
        initView();
        // Must come after initView, because the load uses both the adapter and the swipe layout.
        loadNoticeDetailData();
    }

    private void initView() {
        mNoticeDetailAdapter = new NoticeDetailAdapter(mNoticeDetailListData);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        rvNoticeDetail.setLayoutManager(manager);
        mNoticeDetailAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Every item added by this class is a NoticeDetailEntity, so the cast holds.
                NoticeDetailEntity multiItemEntity = (NoticeDetailEntity) mNoticeDetailListData.get(position);
                return multiItemEntity.getSpanSize();
            }
        });
        rvNoticeDetail.setHasFixedSize(true);
        rvNoticeDetail.setAdapter(mNoticeDetailAdapter);

        srlNoticeDetail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe runs the whole load again: the list is cleared and then refetched.
                loadNoticeDetailData();
            }
        });
    }

    private void loadNoticeDetailData() {
        srlNoticeDetail.setRefreshing(true);
        // Clearing and notifying before the request keeps an old notice from staying on screen
        // while the new one loads.
        mNoticeDetailListData.clear();
        mNoticeDetailAdapter.notifyDataSetChanged();

        // setRefreshing(false) is called only in onFinished of a request that was sent.
        if(!TextUtils.isEmpty(id)){
            YouthApi.usercenterMsgdetail(id, "", new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    NoticeDetailBean noticeDetailBean = YouthJsonParser.parseNoticeDetailBean(result);
                    // A result that fails to parse adds nothing to the list.
                    if (noticeDetailBean == null) {
                        return;
                    }
                    NoticeDetailBean.DataBean data = noticeDetailBean.getData();
                    // One notice makes one item with type 3 and span size 1.
                    mNoticeDetailListData.add(new NoticeDetailEntity(3, 1,data));
                    // The adapter already holds this list, so passing it again refreshes the
                    // display with the new item.
                    mNoticeDetailAdapter.setNewData(mNoticeDetailListData);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                // xUtils calls this after success, error or cancellation, so the spinner stops
                // whatever the outcome.
                @Override
                public void onFinished() {
                    srlNoticeDetail.setRefreshing(false);
                }
            });
        }


    }
}
