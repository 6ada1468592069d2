/*
 * Lists the comments for one topic id and lets the user post a new one from a bottom input bar
 * that rises above the soft keyboard. On creation the screen reads the id, registers a layout
 * listener on the root view, builds the adapter over a shared list, loads the comments and then
 * wires the send button. On every global layout the listener measures how far the visible window's
 * bottom sits above the root view's bottom. It turns that gap into the input bar's bottom margin.
 * A successful post, shown by a code of 200 in the reply, closes the screen.
 */
package com.torvevo.taiwanwang.ui.huati.activity;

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
import com.torvevo.taiwanwang.ui.huati.adapter.HuaTiPngLunAdapter;
import com.torvevo.taiwanwang.ui.huati.bean.HuaTiDetailBean;
import com.torvevo.taiwanwang.ui.huati.bean.HuaTiPingLunBean;
import com.torvevo.taiwanwang.ui.huati.entity.HuaTiPingLunEntity;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.SystemBarUtils;
import com.torvevo.taiwanwang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_huati_pinglun)
public class HuaTiPingLunActivity extends BaseActivity {
    @ViewInject(R.id.titleCenter)
    TextView titleCenter;
    @ViewInject(R.id.rv_huati_pinglun)
    RecyclerView rvHuatiPingLun;
    @ViewInject(R.id.et_comment)
    EditText etComment;
    @ViewInject(R.id.tv_commit)
    TextView tv_commit;
    @ViewInject(R.id.ll_bottom_edit)
    LinearLayout llBottomEdit;
    @ViewInject(R.id.root_view)
    ViewGroup root_view;

    /**
     * Last bottom margin given to the input bar, compared with each new value. It starts at 0, so
     * while the keyboard stays hidden at start no layout params are set.
     */
    private int previousHeightDiffrence = 0;
    private List<MultiItemEntity> huaTiPingLunData;
    private HuaTiPngLunAdapter huaTiPngLunAdapter;
    private HuaTiPingLunBean huaTiPingLunBean;
    private HuaTiDetailBean huaTiDetailBean;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleCenter.setText("评论");
        huaTiPingLunData = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
        }
        // The listener is attached before the list is built, so the first layout pass already
        // places the input bar.
        checkInputHeight();
        initView();
        initEvent();
    }


    private void initEvent() {
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = etComment.getText().toString();
                // A post is sent only when there is both a topic id and non-empty text; otherwise
                // the tap does nothing and the text stays.
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(s)) {
                    addTopicCommentData(s);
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
        huaTiPngLunAdapter = new HuaTiPngLunAdapter(huaTiPingLunData);
        GridLayoutManager manager = new GridLayoutManager(context, 1);
        rvHuatiPingLun.setLayoutManager(manager);

        // One column: each row's span comes from the entity at that index of the shared list,
        // which the adapter also shows.
        huaTiPngLunAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                HuaTiPingLunEntity huaTiPingLunEntity = (HuaTiPingLunEntity) huaTiPingLunData.get(position);
                return huaTiPingLunEntity.getSpanSize();
            }
        });
        rvHuatiPingLun.setHasFixedSize(true);
        rvHuatiPingLun.setAdapter(huaTiPngLunAdapter);
        loadHuaTiPingLunData();
    }

    //设置底部输入框的下边距
    private void changeCommentLayoutParm(int height) {
        // Only a changed margin is set, since setting it lays out again and calls back here.
        if (height == previousHeightDiffrence) return;
        previousHeightDiffrence = height;
        // The cast requires the bar's parent to be a LinearLayout; the margin lifts the bar by the
        // covered height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llBottomEdit.getLayoutParams();
        layoutParams.bottomMargin = height;
        llBottomEdit.setLayoutParams(layoutParams);
    }

    //检查键盘上下移动
    private void checkInputHeight() {
        root_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                root_view.getWindowVisibleDisplayFrame(r);
                int screenHeight = root_view.getRootView().getHeight();
                // The gap is the height hidden at the bottom of the window. For example, a root
                // view of 1920 px with a visible bottom of 1100 px gives 820.
                int heightDifference = screenHeight - r.bottom;

                //判断虚拟键是否存在
                boolean isHas = SystemBarUtils.hasNavigationBar(context);
                //判断键盘是否显示
                boolean softInputShown = SystemBarUtils.isSoftInputShown(HuaTiPingLunActivity.this);


                if (isHas) {
                    //存在虚拟键时减去虚拟键高度
                    int navigationBarHeight = SystemBarUtils.getNavigationBarHeight(context);
                    //同时减去状态栏高度
                    int statusBarHeight = SystemBarUtils.getStatusBarHeight(context);
                    // Both bar heights are taken off so the margin matches the keyboard alone.
                    // With a 120 px navigation bar and a 60 px status bar, the 820 example becomes
                    // 640.
                    heightDifference = heightDifference - navigationBarHeight - statusBarHeight;
                }

                // The gap is applied only while the keyboard is shown; otherwise the margin goes
                // back to 0.
                if (softInputShown) {
                    //将输入框移动到和键盘一样出的位置
                    changeCommentLayoutParm(heightDifference);

                } else {
                    changeCommentLayoutParm(0);
                }
            }
        });
    }

    private void loadHuaTiPingLunData() {

        // The list is cleared before the request, so a reload does not append to old rows.
        huaTiPingLunData.clear();
        Log.e("TAG", "==>" + id);
        YouthApi.topicListcomment(id, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                huaTiPingLunBean = YouthJsonParser.parseHuaTiPingLunBean(result);
                List<HuaTiPingLunBean.DataBean> data = huaTiPingLunBean.getData();


                // Each non-null comment becomes one entity with the same type and span, and null
                // entries are skipped. The list can therefore be shorter than the reply's data.
                for (int i = 0; i < data.size(); i++) {
                    HuaTiPingLunBean.DataBean dataBean = data.get(i);
                    if (null != dataBean) {
                        huaTiPingLunData.add(new HuaTiPingLunEntity(HuaTiPingLunEntity.ITEM_TYPE_HUA_TI_PINGLUN_NORMAL, HuaTiPingLunEntity.SPAN_SIZE_HUA_TI_PINGLUN, dataBean));
                    }
                }
                // Passing the same list keeps the span lookup's indexes matching the adapter's
                // positions.
                huaTiPngLunAdapter.setNewData(huaTiPingLunData);
            }

            // Errors and cancellation leave the list empty and show no message.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void addTopicCommentData(String content) {

        // Sends the text for the current topic with an empty third argument; the reply is parsed
        // as JSON to read its integer code.
        YouthApi.topicAddComment(id, content, "", new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    Log.e("TAG", result);
                    // Only code 200 counts as success: a toast is shown and the screen closes. Any
                    // other code leaves the screen open with the typed text still in place.
                    if (code == 200) {
                        ToastUtils.showToast("成功!");
                        finish();

                    }


                } catch (JSONException e) {
                    // If parsing or reading the code throws JSONException, the stack trace is
                    // printed and the user sees nothing.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
