/*
 * Lists the comments under one answer and lets the user post a new one. The answer id and question
 * id are read from the launching Intent. The answer id drives the comment request, and both ids go
 * with a posted comment. Loaded rows go into pingLunData, a list shared by the adapter and the
 * span lookup. A global-layout listener on the root view tracks the soft keyboard and lifts the
 * bottom input bar by changing its bottom margin. A successful post shows the server's message and
 * closes the screen.
 */
package com.torvevo.taiwanwang.ui.wenda.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.wenda.adapter.WenDaPingLunAdapter;
import com.torvevo.taiwanwang.ui.wenda.bean.ListComment;
import com.torvevo.taiwanwang.ui.wenda.entity.WenDaPingLunEntity;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.SystemBarUtils;
import com.torvevo.taiwanwang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能描述:问答评论页面
 */
@ContentView(R.layout.activity_wen_da_ping_lun)
public class WenDaPingLunActivity extends BaseActivity {
    @ViewInject(R.id.rv_wenda_pinglun)
    RecyclerView rvWendaSingleDetail;   //列表
    @ViewInject(R.id.titleCenter)
    TextView titleCenter;
    @ViewInject(R.id.root_view)
    ViewGroup root_view; //根view

    @ViewInject(R.id.ll_bottom_edit)
    LinearLayout llBottomEdit; //包含的发布评论layout
    /**
     * The bottom margin last applied to the input bar, in pixels. Because it starts at 0, a layout
     * pass with the keyboard hidden changes nothing at first.
     */
    private int previousHeightDiffrence = 0;    //上次的高度差距
    private WenDaPingLunAdapter wenDaPingLunAdapter;
    /**
     * The adapter and the span lookup both index this one list, so a position always names the
     * same item in both.
     */
    private List<MultiItemEntity> pingLunData = new ArrayList<>();
    @ViewInject(R.id.et_comment)
    EditText etComment;
    @ViewInject(R.id.tv_commit)
    TextView tv_commit;

    private String id;//单个评论ID
    private String qid;//问题ID
    private ListComment listComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleCenter.setText("评论");
        Intent intent = getIntent();
        if (intent != null) {
            // "id" is the answer whose comments are loaded and commented on. "qid" is its
            // question. Both stay null when the extras are absent.
            id = intent.getStringExtra("id");
            qid = intent.getStringExtra("qid");
        }
        // The listener is registered once here and runs on every later layout pass of the root
        // view.
        checkInputHeight();
        initView();
        initEvent();
    }

    @Event(R.id.back)
    private void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void initEvent() {
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = etComment.getText().toString();
                // TextUtils.isEmpty checks only for null or zero length, so text made only of
                // spaces, such as "  ", still gets sent.
                if (!TextUtils.isEmpty(s)) {
                    answercomment(s);
                } else {
                    ToastUtils.showToast("评论内容不能为空");
                }
            }
        });


    }

    private void initView() {
        wenDaPingLunAdapter = new WenDaPingLunAdapter(pingLunData);
        // With a span count of 1 the grid acts as a single-column list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        rvWendaSingleDetail.setLayoutManager(manager);
        wenDaPingLunAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The cast holds because loadPingLunData adds only WenDaPingLunEntity items to
                // pingLunData.
                WenDaPingLunEntity multiItemEntity = (WenDaPingLunEntity) pingLunData.get(position);
                return multiItemEntity.getSpanSize();
            }
        });
        // Tells the RecyclerView that its own size does not depend on the adapter's contents.
        rvWendaSingleDetail.setHasFixedSize(true);
        rvWendaSingleDetail.setAdapter(wenDaPingLunAdapter);

        // Runs after setAdapter, so the reply's setNewData call finds the adapter already
        // attached.
        loadPingLunData();
    }

    private void changeCommentLayoutParm(int height) {
        // Only a changed margin is set, since setting it lays out again and calls back here.
        if (height == previousHeightDiffrence) return;
        previousHeightDiffrence = height;
        // The cast requires the bar's parent to be a LinearLayout. Otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llBottomEdit.getLayoutParams();
        layoutParams.bottomMargin = height;
        llBottomEdit.setLayoutParams(layoutParams);
    }

    private void checkInputHeight() {
        root_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root_view.getWindowVisibleDisplayFrame(r);
                int screenHeight = root_view.getRootView().getHeight();
                // This is the part of the root view below the visible window frame. For example, a
                // root height of 1920 with the visible frame ending at 1100 gives 820.
                int heightDifference = screenHeight - r.bottom;
                boolean isHas = SystemBarUtils.hasNavigationBar(context);
                final boolean isSoftInputShown = SystemBarUtils.isSoftInputShown(WenDaPingLunActivity.this);
                if (isHas) {
                    int navigationBarHeight = SystemBarUtils.getNavigationBarHeight(context);
                    int statusBarHeight = SystemBarUtils.getStatusBarHeight(context);
                    // When the helper reports a navigation bar, both bar heights are taken off.
                    // For example, 820 - 126 - 72 = 622 becomes the margin.
                    heightDifference = heightDifference - navigationBarHeight - statusBarHeight;
                }
                if (isSoftInputShown) {//已经显示
                    changeCommentLayoutParm(heightDifference);
                } else { //隐藏
                    // With the keyboard hidden, the margin returns to 0, which puts the bar back
                    // at the bottom.
                    changeCommentLayoutParm(0);
                }
            }
        });
    }

    /**
     * 加载评论数据
     */
    private void loadPingLunData() {

        // With no answer id, no request is sent and the list stays empty.
        if (!TextUtils.isEmpty(id)) {
            Log.e("TAG", id);
            // The list is emptied before the request is sent, so the reply's rows replace the old
            // ones instead of being added after them.
            pingLunData.clear();
            YouthApi.listcomment(id, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    listComment = YouthJsonParser.parseListComment(result);

                    List<ListComment.DataBean> data = listComment.getData();
                    for (int i = 0; i < data.size(); i++) {
                        // Each server row becomes one entity, added in the order the server
                        // returned them.
                        pingLunData.add(new WenDaPingLunEntity(1, 1, data.get(i)));
                    }
                    // This hands the adapter the same list it already holds, so the call mainly
                    // redraws the list.
                    wenDaPingLunAdapter.setNewData(pingLunData);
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

    //问题回答评论
    private void answercomment(String content) {

        // Sends the answer id, the question id, the comment text and an empty fourth argument.
        YouthApi.answercomment(id, qid, content, "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // When parsing throws JSONException, the catch skips both the toast and
                    // finish(), so the screen stays open.
                    String msg = (String) jsonObject.get("msg");
                    ToastUtils.showToast(msg);
                    // Closes the screen right after a successful post. The comment list on this
                    // screen is not reloaded first.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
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
