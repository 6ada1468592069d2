/*
 * Shows one of the user's answers, with its comments below and a comment box kept above the soft
 * keyboard. onCreate first installs a layout listener that moves the bottom edit bar up by the
 * keyboard height. It then reads the "id" extra, starts the load, and only after that builds the
 * adapter. Loading fills singleData with one detail row followed by one row per comment. Follow
 * and unfollow actions reload the list. Posting a comment shows the server's message and closes
 * the screen. Comment rows open WenDaPingLunActivity.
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
import com.torvevo.taiwanwang.ui.wenda.adapter.MyAnswerDetailAdapter;
import com.torvevo.taiwanwang.ui.wenda.bean.MyAnswerDetailBean;
import com.torvevo.taiwanwang.ui.wenda.entity.MyAnswerDetailEntity;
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

@ContentView(R.layout.activity_wen_da_single_detail)
public class MyAnswerDetailActivity extends BaseActivity implements WenDaSingleListener {

    @ViewInject(R.id.root_view)
    ViewGroup root_view;
    @ViewInject(R.id.ll_bottom_edit)
    LinearLayout llBottomEdit;
    @ViewInject(R.id.et_comment)
    EditText etComment;
    @ViewInject(R.id.tv_commit)
    TextView tv_commit;


    @ViewInject(R.id.rv_wenda_single_detail)
    RecyclerView rvWendaSingleDetail;
    private MyAnswerDetailAdapter mMyAnswerDetailAdapter;
    private List<MultiItemEntity> singleData = new ArrayList<>();
    private MyAnswerDetailBean questionDetailBean;
    /**
     * Question id taken from the "id" extra. Every request uses it, and it is forwarded as "qid".
     */
    private String id;
    /**
     * The last bottom margin applied to the edit bar. It starts at 0, which matches the keyboard
     * being hidden.
     */
    private int previousHeightDiffrence = 0;
    @ViewInject(R.id.titleCenter)
    TextView titleCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkInputHeight();
        initView();
        initEvent();
        titleCenter.setText("我的问答");
    }

    private void changeCommentLayoutParm(int jianPanHeight) {
        // Only a changed margin is set, since setting it lays out again and calls back here.
        if (jianPanHeight == previousHeightDiffrence) return;
        previousHeightDiffrence = jianPanHeight;
        // The cast requires the edit bar's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llBottomEdit.getLayoutParams();
        layoutParams.bottomMargin = jianPanHeight;
        llBottomEdit.setLayoutParams(layoutParams);
    }

    private void checkInputHeight() {
        // Runs on every layout pass. For example, with a root height of 1920 and a visible bottom
        // of 1100 the difference is 820, and with a 96 navigation bar and a 72 status bar it
        // becomes 652, which is used as the bottom margin.
        root_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前界面可视部分
                MyAnswerDetailActivity.this.root_view.getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = root_view.getRootView().getHeight();
                //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                int heightDifference = screenHeight - r.bottom;
                boolean isHas = SystemBarUtils.hasNavigationBar(context);
                boolean isIN = SystemBarUtils.isSoftInputShown(MyAnswerDetailActivity.this);
                if (isHas) {
                    int navigationBarHeight = SystemBarUtils.getNavigationBarHeight(context);
                    int statusHeight = SystemBarUtils.getStatusBarHeight(context);
                    heightDifference = heightDifference - navigationBarHeight - statusHeight;
                }
                // When the soft input is not reported as shown, the margin goes back to 0 whatever
                // difference was measured.
                if (isIN) {
                    changeCommentLayoutParm(heightDifference);
                } else {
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
                // Only an empty string is rejected here, so text made only of spaces is still
                // sent.
                if (!TextUtils.isEmpty(s)) {
                    questioncomment(s);
                } else {
                    ToastUtils.showToast("评论内容不能为空");
                }
            }
        });
    }

    @Event(R.id.back)
    private void onClickView(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            // The first load starts before the adapter exists, which is why the load method checks
            // the adapter for null.
            loadWenDaSingleDetailData();
        }
        mMyAnswerDetailAdapter = new MyAnswerDetailAdapter(singleData, this);
        GridLayoutManager manager = new GridLayoutManager(context, 1);
        rvWendaSingleDetail.setLayoutManager(manager);
        mMyAnswerDetailAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // The cast assumes every row is a MyAnswerDetailEntity, which the load method
                // ensures.
                MyAnswerDetailEntity wenDaSingleEntity = (MyAnswerDetailEntity) singleData.get(i);
                return wenDaSingleEntity.getSpanSize();
            }
        });
        rvWendaSingleDetail.setHasFixedSize(true);
        rvWendaSingleDetail.setAdapter(mMyAnswerDetailAdapter);
    }

    private void loadWenDaSingleDetailData() {
        Log.e("TAG", id);
        // Clearing right away blanks the list while the request runs. The adapter is still null on
        // the first call from initView.
        singleData.clear();
        if (mMyAnswerDetailAdapter != null) {
            mMyAnswerDetailAdapter.notifyDataSetChanged();
        }
        YouthApi.usercenterAnswerdetail(id, "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                MyAnswerDetailBean myAnswerDetailBean = YouthJsonParser.parseMyAnswerDetailBean(s);
                MyAnswerDetailBean.DataBean data = myAnswerDetailBean.getData();
                // Cleared again here: when two reloads overlap, this reply replaces the rows the
                // other one added.
                singleData.clear();
                // The answer detail row is always at index 0, and comment rows follow in the order
                // the server returns them.
                singleData.add(new MyAnswerDetailEntity(MyAnswerDetailEntity.ITEM_TYPE_WEN_DA_SINGLE_DETAIL, MyAnswerDetailEntity.SPAN_SIZE_WEN_DA_DETAIL, data));
                List<MyAnswerDetailBean.MoreBean> more = myAnswerDetailBean.getMore();
                for (int i = 0; i < more.size(); i++) {
                    MyAnswerDetailBean.MoreBean moreBean = more.get(i);
                    singleData.add(new MyAnswerDetailEntity(MyAnswerDetailEntity.ITEM_TYPE_WEN_DA_COMMENT, MyAnswerDetailEntity.SPAN_SIZE_WEN_DA_DETAIL, moreBean));
                }
                mMyAnswerDetailAdapter.setNewData(singleData);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 用户评论
     */
    private void questioncomment(String Content) {
        // On success, shows the reply's "msg" as a toast and closes the screen. If the reply does
        // not parse, the stack trace is printed and the screen stays open.
        YouthApi.questioncomment(id, Content, "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("TAG", "==>"+s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Object msg = jsonObject.get("msg");
                    ToastUtils.showToast((String) msg);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void OnClickWenDaSingleListener(String id) {//跳转当前回答详情页面
        Log.e("TAG", id);
        Intent intent = new Intent(this, WenDaPingLunActivity.class);
        // The comment's id is passed as "id", and this screen's question id is passed as "qid".
        intent.putExtra("id", id);
        intent.putExtra("qid", this.id);
        startActivity(intent);
    }

    @Override
    public void onClickWenDaSingleGuanZhu(int isfocus) {
        // A value of 0 follows the question and reloads on any success. A value of 1 unfollows it
        // and reloads only when the reply's code is 200. Any other value does nothing.
        if (isfocus == 0) {
            //关注问题
            YouthApi.questiondetailgz(id, "", new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    loadWenDaSingleDetailData();
                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else if (isfocus == 1) {
            //取消关注问题
            YouthApi.question_qxgz(id, "", new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Only a code of 200 counts as success. Other codes give no toast and no
                        // reload.
                        int code = jsonObject.getInt("code");
                        if(code==200){
                            ToastUtils.showToast("取消关注成功!");
                            loadWenDaSingleDetailData();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }
}
