/*
 * Shows one post, chosen by the "tid" extra, as a vertical RecyclerView and lets the user comment
 * on it from the bottom input. onCreate reads tid, attaches the adapter and calls loadData.
 * loadData asks YouthApi for the detail, parses it with YouthJsonParser and hands the list to the
 * adapter. A finished comment request clears the input and calls loadData again, so the list is
 * refreshed from the server. Both requests share the tid, which is read only once in onCreate.
 */
package com.torvevo.taiwanwang.ui.quanzi.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.quanzi.adapter.CircleTeiZiDetailListAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.YounthContent;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 帖子详情（extra "tid"）：帖子与投票、评论列表，底部发表评论
 */
@ContentView(R.layout.city_activity_circle_tiezi_vote)
public class CircleTieZiListVoteActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView titleView;
    @ViewInject(R.id.rv_tiezi_detail)
    private RecyclerView rvDetail;
    @ViewInject(R.id.et_comment)
    private EditText etComment;

    private String tid;
    private CircleTeiZiDetailListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays null if the extra is absent, and is passed unchanged to both the detail request
        // and the comment request.
        tid = getIntent().getStringExtra("tid");
        titleView.setText("帖子详情");
        adapter = new CircleTeiZiDetailListAdapter(this);
        rvDetail.setLayoutManager(new LinearLayoutManager(this));
        rvDetail.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        YouthApi.circletiezidetail(tid, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null parse result skips the adapter, so the rows already shown stay as they
                // are.
                List<YounthContent> list = YouthJsonParser.circltiezidetail(result);
                if (list != null) {
                    adapter.addContents(list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only a toast is shown on failure; nothing is retried and the list keeps its
                // current contents.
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

    @Event(R.id.tv_send_comment)
    private void onSendClick(View v) {
        // Trimming makes whitespace-only input count as empty, so it is rejected before any
        // request is sent.
        String content = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入评论内容");
            return;
        }
        // Only tid and the trimmed text vary between calls; the two empty strings are sent the
        // same with every comment.
        YouthApi.circleTiezicomment(tid, content, "", "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Shows the server's "msg" field, or "评论成功" when that field is missing; a body
                    // that is not JSON throws here, is logged, and the flow continues.
                    showToast(new JSONObject(result).optString("msg", "评论成功"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clearing the input and reloading run even when the response could not be parsed,
                // because they sit outside the try block.
                etComment.setText("");
                loadData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("评论失败，请稍后再试");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Event(R.id.back)
    private void onBackClick(View v) {
        finish();
    }
}
