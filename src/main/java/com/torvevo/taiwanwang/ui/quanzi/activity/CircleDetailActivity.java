/*
 * Shows one circle, picked by the qid extra: its header info, a join-state button and its post
 * list, plus a button that opens the posting screen for the same qid. Data reloads in every
 * onResume, so returning from another screen refreshes it. A join or leave request reloads it
 * again after a successful reply. The circle field holds the last parsed response, and the join
 * button reads it to choose its action.
 */
package com.torvevo.taiwanwang.ui.quanzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.quanzi.adapter.CircleTieZiItemAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.YounthContent;
import com.torvevo.taiwanwang.utils.GlideUtils;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子主页（extra "qid"）：圈子信息、加入/退出、发帖、帖子列表
 */
@ContentView(R.layout.city_activity_circle_detail)
public class CircleDetailActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView titleView;
    @ViewInject(R.id.iv_circle_icon)
    private ImageView ivCircleIcon;
    @ViewInject(R.id.tv_circle_name)
    private TextView tvCircleName;
    @ViewInject(R.id.tv_circle_info)
    private TextView tvCircleInfo;
    @ViewInject(R.id.tv_circle_desc)
    private TextView tvCircleDesc;
    @ViewInject(R.id.tv_circle_join)
    private TextView tvCircleJoin;
    @ViewInject(R.id.rv_circle_tiezi)
    private RecyclerView rvTiezi;

    /**
     * Read once in onCreate and passed unchanged to every request and to the posting screen.
     */
    private String qid;
    /**
     * Overwritten by every load, including with null when parsing fails. While it is null, the
     * join click does nothing.
     */
    private YounthContent circle;
    private CircleTieZiItemAdapter adapter;
    /**
     * Owned by this activity and given to the adapter once. Each load changes its contents in
     * place and then notifies the adapter.
     */
    private final List<YounthContent> tieziList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qid = getIntent().getStringExtra("qid");
        titleView.setText("圈子");
        adapter = new CircleTieZiItemAdapter(this);
        adapter.setChannelList(tieziList);
        rvTiezi.setLayoutManager(new LinearLayoutManager(this));
        rvTiezi.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate.
        loadData();
    }

    private void loadData() {
        YouthApi.circlequanzi(qid, "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                circle = YouthJsonParser.circlequanzi(result);
                if (circle == null) {
                    // A null parse result leaves every view showing the previous data.
                    return;
                }
                titleView.setText(circle.getName());
                tvCircleName.setText(circle.getName());
                // For example, num 12 and totalPosts 40 with a category set give "成员 12 · 帖子 40 ·
                // " followed by the category. With no category, that last part is left off.
                tvCircleInfo.setText("成员 " + circle.getNum() + " · 帖子 " + circle.getTotalPosts()
                        + (circle.getCategory() == null ? "" : " · " + circle.getCategory()));
                tvCircleDesc.setText(circle.getDescripe());
                GlideUtils.loaderRoundImage(CircleDetailActivity.this, circle.getIcon(), ivCircleIcon);
                showJoin();
                // Replaces the whole post list; a null list in the response leaves it empty.
                tieziList.clear();
                if (circle.getListTiezi() != null) {
                    tieziList.addAll(circle.getListTiezi());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("加载失败，请稍后再试");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void showJoin() {
        // Any state other than the three named constants is shown as already joined.
        switch (circle.isCircleJoin()) {
            case YounthContent.IsWaitCircle:
                tvCircleJoin.setText("等待审核");
                break;
            case YounthContent.IsAddCircle:
                tvCircleJoin.setText("申请加入");
                break;
            case YounthContent.IsExCircle:
                tvCircleJoin.setText("退出圈子");
                break;
            default:
                tvCircleJoin.setText("已加入");
                break;
        }
    }

    @Event(R.id.tv_circle_join)
    private void onJoinClick(View v) {
        if (circle == null) {
            return;
        }
        // This state comes from the last load, not from a fresh request.
        int state = circle.isCircleJoin();
        Callback.CommonCallback<String> callback = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    showToast(new JSONObject(result).optString("msg"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The data reloads even when the message cannot be parsed, so the button shows the
                // server's new state.
                loadData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("操作失败，请稍后再试");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        };
        // Only the apply and leave states send a request; in any other state the tap does nothing.
        if (state == YounthContent.IsAddCircle) {
            YouthApi.circlejoin(qid, "", callback);
        } else if (state == YounthContent.IsExCircle) {
            YouthApi.circledropOut(qid, "", callback);
        }
    }

    @Event(R.id.tv_circle_post)
    private void onPostClick(View v) {
        Intent intent = new Intent(this, WoYaoFaTieActivity.class);
        // The posting screen gets the same qid, and a new post appears once this screen resumes
        // and reloads.
        intent.putExtra("qid", qid);
        startActivity(intent);
    }

    @Event(R.id.back)
    private void onBackClick(View v) {
        finish();
    }
}
