/*
 * Shows one question with its answers and lets the user comment on it, follow or unfollow it, and
 * open an answer's comments. The question id from the Intent is used by the detail request, the
 * comment post, both follow calls and the answer-comment screen. The adapter reports clicks back
 * through WenDaSingleListener, and a follow change triggers a reload. singleData, which the
 * adapter and the span lookup share, holds the question as its first row and the answers after it.
 * A global-layout listener lifts the bottom comment bar above the soft keyboard.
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
import com.torvevo.taiwanwang.ui.wenda.adapter.WenDaSingleDetailAdapter;
import com.torvevo.taiwanwang.ui.wenda.bean.QuestionDetailBean;
import com.torvevo.taiwanwang.ui.wenda.entity.WenDaSingleEntity;
import com.torvevo.taiwanwang.ui.wenda.listener.WenDaSingleListener;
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
 * 功能描述:问答单个问题详情页面
 */
@ContentView(R.layout.activity_wen_da_single_detail)
public class WenDaSingleDetailActivity extends BaseActivity implements WenDaSingleListener {
    @ViewInject(R.id.rv_wenda_single_detail)
    RecyclerView rvWendaSingleDetail;   //列表
    @ViewInject(R.id.titleCenter)
    TextView titleCenter;
    private WenDaSingleDetailAdapter wenDaSingleDetailAdapter;
    /**
     * Row 0 is the question, and rows 1 onward are its answers in server order. Every load
     * rebuilds the list from scratch.
     */
    private List<MultiItemEntity> singleData = new ArrayList<>();
    /**
     * The bottom margin last applied to the comment bar, in pixels. Starting at 0 matches an
     * untouched bar while the keyboard is hidden.
     */
    private int previousHeightDiffrence = 0;    //上次的高度差距

    @ViewInject(R.id.root_view)
    ViewGroup root_view; //根view
    @ViewInject(R.id.ll_bottom_edit)
    LinearLayout llBottomEdit; //包含的发布评论layout
    @ViewInject(R.id.et_comment)
    EditText etComment;
    private QuestionDetailBean questionDetailBean;
    @ViewInject(R.id.tv_commit)
    TextView tv_commit;

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView, but it only registers a listener, so it needs nothing that
        // initView sets up.
        checkInputHeight();
        initView();
        initEvent();
        titleCenter.setText("问答");

    }

    /**
     * Applies the height as the comment bar's bottom margin in pixels. The cast needs the bar's
     * parent to be a LinearLayout.
     */
    private void changeCommentLayoutParm(int height) {
        // Only a changed margin is set, since setting it lays out again and calls back here.
        if (height == previousHeightDiffrence) return;
        previousHeightDiffrence = height;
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
                // This is the root height minus the bottom of the visible frame. For example, 1920
                // - 1100 gives 820 while the keyboard is up.
                int heightDifference = screenHeight - r.bottom;
                boolean isHas = SystemBarUtils.hasNavigationBar(context);
                final boolean isSoftInputShown = SystemBarUtils.isSoftInputShown(WenDaSingleDetailActivity.this);
                if (isHas) {
                    int navigationBarHeight = SystemBarUtils.getNavigationBarHeight(context);
                    int statusBarHeight = SystemBarUtils.getStatusBarHeight(context);
                    // When the helper reports a navigation bar, both bar heights are taken off.
                    // For example, 820 - 126 - 72 = 622.
                    heightDifference = heightDifference - navigationBarHeight - statusBarHeight;
                }
                if (isSoftInputShown) {//已经显示
                    changeCommentLayoutParm(heightDifference);
                } else { //隐藏
                    // A hidden keyboard resets the margin to 0, which brings the bar back to the
                    // bottom.
                    changeCommentLayoutParm(0);
                }
            }
        });
    }

    private void initEvent() {
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String s = etComment.getText().toString();
                // Only null or zero-length text is rejected, so text made only of spaces is still
                // posted.
                if (!TextUtils.isEmpty(s)) {
                    questioncomment(s);
                } else {
                    ToastUtils.showToast("评论内容不能为空");
                }
            }
        });

    }

    @Event(R.id.back)
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // The load starts before the adapter exists below. That works because the reply comes
            // back after onCreate returns, and the callback then uses the adapter set at the end
            // of this method.
            id = intent.getStringExtra("id");
            loadWenDaSingleDetailData();
        }

        // Passing this activity lets the adapter call the answer-click and follow methods below.
        wenDaSingleDetailAdapter = new WenDaSingleDetailAdapter(singleData, this);
        GridLayoutManager manager = new GridLayoutManager(context, 1);
        rvWendaSingleDetail.setLayoutManager(manager);
        wenDaSingleDetailAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The cast holds because loadWenDaSingleDetailData adds only WenDaSingleEntity
                // items.
                WenDaSingleEntity wenDaSingleEntity = (WenDaSingleEntity) singleData.get(position);
                return wenDaSingleEntity.getSpanSize();
            }
        });
        // Tells the RecyclerView that its own size does not change with the number of rows.
        rvWendaSingleDetail.setHasFixedSize(true);
        rvWendaSingleDetail.setAdapter(wenDaSingleDetailAdapter);
    }

    /**
     * 加载问答问题数据
     */
    private void loadWenDaSingleDetailData() {

        Log.e("TAG", id);
        singleData.clear();
        // On the first call from initView the adapter is still null, so the list is cleared
        // without a redraw. On later reloads the redraw removes the old rows while the request
        // runs.
        if (wenDaSingleDetailAdapter != null) {
            wenDaSingleDetailAdapter.notifyDataSetChanged();
        }
        // Requests the question by its id, with an empty second argument.
        YouthApi.questiondetail(id, "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                QuestionDetailBean questionDetailBean = YouthJsonParser.parseQuestionDetailBean(result);
                QuestionDetailBean.DataBean data = questionDetailBean.getData();
                // Cleared again here: when two reloads overlap, this reply replaces the rows the
                // other one added.
                singleData.clear();
                // The question itself always goes in as the first row, using the detail item type.
                singleData.add(new WenDaSingleEntity(WenDaSingleEntity.ITEM_TYPE_WEN_DA_SINGLE_DETAIL, WenDaSingleEntity.SPAN_SIZE_WEN_DA_DETAIL, data));
                List<QuestionDetailBean.DataBean.AnswerBean> answer = data.getAnswer();
                for (int i = 0; i < answer.size(); i++) {
                    QuestionDetailBean.DataBean.AnswerBean answerBean = answer.get(i);
                    // Answers share the question's span size but use the comment item type, so the
                    // adapter can give them a different row layout.
                    singleData.add(new WenDaSingleEntity(WenDaSingleEntity.ITEM_TYPE_WEN_DA_COMMENT, WenDaSingleEntity.SPAN_SIZE_WEN_DA_DETAIL, answerBean));
                }

                // Hands the adapter the same list it already holds, so the rebuilt rows are drawn.
                wenDaSingleDetailAdapter.setNewData(singleData);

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

    //问题评论
    private void questioncomment(String Content) {

        // Posts the text against the question id, with an empty third argument.
        YouthApi.questioncomment(id, Content, "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAG", "==>" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = (String) jsonObject.get("msg");
                    ToastUtils.showToast(msg);
                    // After a successful post the screen closes without reloading. When parsing
                    // fails, it stays open.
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

    //点击进入评论界面
    @Override
    public void OnClickWenDaSingleListener(String idSingle) {
        Log.e("TAG", idSingle);
        // idSingle is sent as "id" and this question's id as "qid", the two extras
        // WenDaPingLunActivity reads.
        Intent intent = new Intent(this, WenDaPingLunActivity.class);
        intent.putExtra("id", idSingle);
        intent.putExtra("qid", id);
        startActivity(intent);
    }

    @Override
    public void onClickWenDaSingleGuanZhu(int isfocus) {
        // A value of 0 sends the follow request, and 1 sends the unfollow request. Any other value
        // does nothing.
        if (isfocus == 0) {
            YouthApi.questiondetailgz(id, "", new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Reloads after any successful reply without checking its content, so the
                    // adapter gets the new follow state from the server.
                    loadWenDaSingleDetailData();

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
        } else if (isfocus == 1) {
            YouthApi.question_qxgz(id, "", new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        // Only code 200 shows the unfollow toast and reloads. Any other code
                        // leaves the screen unchanged.
                        if (code == 200) {
                            ToastUtils.showToast("取消关注成功!");
                            loadWenDaSingleDetailData();
                        }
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
}
