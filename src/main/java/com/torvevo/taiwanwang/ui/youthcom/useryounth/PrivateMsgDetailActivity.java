/*
 * A private conversation screen: it loads the message thread, lets the user send a new message,
 * and moves the input bar above the soft keyboard. The conversation's parameters (toUser,
 * msSourceId, msSourceType, name, commitId) are filled only by the sticky PrivateMsgBus handler
 * onMessageEvent. The thread request built from those fields is sent from onCreate after the
 * registration. Messages from the current user get the right-bubble item type and all others get
 * type 3. After a send that returns code 200, the input is cleared and the whole thread is loaded
 * again.
 */
package com.torvevo.taiwanwang.ui.youthcom.useryounth;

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
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.youthcom.adapter.PrivateMsgDetailAdapter;
import com.torvevo.taiwanwang.ui.youthcom.bean.PrivateMsgBean;
import com.torvevo.taiwanwang.ui.youthcom.bean.TaIndexBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.PrivateMsgDetailBean;
import com.torvevo.taiwanwang.ui.youthcom.entity.PrivateMsgDetailEntity;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.PrivateMsgBus;
import com.torvevo.taiwanwang.utils.EventBusUtil;
import com.torvevo.taiwanwang.utils.SystemBarUtils;
import com.torvevo.taiwanwang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_private_msg_detail)
public class PrivateMsgDetailActivity extends BaseActivity {
    @ViewInject(R.id.titleCenter)
    TextView titleCenter;
    @ViewInject(R.id.rv_private_msg_detail)
    RecyclerView rvPrivateMsgDetail;
    @ViewInject(R.id.et_comment)
    EditText etComment;
    @ViewInject(R.id.tv_commit)
    TextView tvCommit;
    @ViewInject(R.id.tv_send)
    TextView tvSend;
    @ViewInject(R.id.root_view)
    ViewGroup root_view;
    @ViewInject(R.id.ll_bottom_edit)
    LinearLayout llBottomEdit;

    /**
     * These five fields are set only in onMessageEvent and stay null until a matching event
     * arrives.
     */
    private String toUser;
    private String msSourceId;
    private String msSourceType;
    private String name;
    /**
     * The id that messages are sent to: the source id for TYPE_MY_PRIVATE_MSG, or the other user's
     * id for TYPE_TA_PRIVATE_MSG.
     */
    private String commitId;

    private PrivateMsgDetailAdapter mPrivateMsgDetailAdapter;
    /**
     * Shared with mPrivateMsgDetailAdapter, so changes here are what the adapter shows.
     */
    private List<MultiItemEntity> mPrivateMsgDetailListData = new ArrayList<>();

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
        titleCenter.setText("私信");
        // onCreate runs on the main thread and the subscriber is sticky with ThreadMode.MAIN, so
        // EventBus delivers a stored PrivateMsgBus during register. The fields are therefore
        // filled before loadPrivateMsgData reads them.
        EventBusUtil.register(this);
        checkInputHeight();
        initView();
        loadPrivateMsgData();

        // The bottom bar holds both a commit and a send button, and this screen uses only send.
        tvCommit.setVisibility(View.GONE);
        tvSend.setVisibility(View.VISIBLE);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMsg();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching an activity that has been destroyed.
        EventBusUtil.unregister(this);
    }

    /**
     * 改变输入框高度
     * @param height 输入框底部外边距
     */
    private void changeCommentLayoutParm(int height) {
        // The cast requires llBottomEdit's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llBottomEdit.getLayoutParams();
        // Only a changed margin is set, since setting it lays out again and calls back here.
        if (layoutParams.bottomMargin == height) return;
        layoutParams.bottomMargin = height;
        llBottomEdit.setLayoutParams(layoutParams);
    }

    /**
     * 检测输入法的监听
     */
    private void checkInputHeight() {
        // Fires on every layout pass, including the ones set off by changing the margin, so this
        // runs often.
        root_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //判断窗口可见区域大小
                Rect r = new Rect();
                //获取当前界面可视部分
                PrivateMsgDetailActivity.this.root_view.getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = root_view.getRootView().getHeight();
                //屏幕高度与可视区域底部之差，键盘弹出时变大
                int heightDifference = screenHeight - r.bottom;

                // On devices with a navigation bar, the navigation bar and status bar heights are
                // taken away. For example, a 2000 px root with the visible bottom at 1200 gives
                // 800; taking away a 120 px navigation bar and a 60 px status bar leaves a margin
                // of 620.
                boolean isHas = SystemBarUtils.hasNavigationBar(context);
                boolean softInputShown = SystemBarUtils.isSoftInputShown(PrivateMsgDetailActivity.this);
                if (isHas) {
                    //如果有底部虚拟导航，就去掉虚拟导航高度
                    int navigationBarHeight = SystemBarUtils.getNavigationBarHeight(context);
                    //再去掉状态栏高度
                    int statusBarHeight = SystemBarUtils.getStatusBarHeight(context);
                    heightDifference = heightDifference - navigationBarHeight - statusBarHeight;
                }
                // The computed gap is applied only while the keyboard shows; otherwise the bar
                // goes back to a margin of 0.
                if (softInputShown) {
                    changeCommentLayoutParm(heightDifference);
                } else {
                    changeCommentLayoutParm(0);
                }
            }
        });
    }


    private void initView() {
        mPrivateMsgDetailAdapter = new PrivateMsgDetailAdapter(mPrivateMsgDetailListData);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        rvPrivateMsgDetail.setLayoutManager(manager);
        mPrivateMsgDetailAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The cast holds because only PrivateMsgDetailEntity objects are added to the
                // list.
                PrivateMsgDetailEntity multiItemEntity = (PrivateMsgDetailEntity) mPrivateMsgDetailListData.get(position);
                return multiItemEntity.getSpanSize();
            }
        });
        rvPrivateMsgDetail.setHasFixedSize(true);
        rvPrivateMsgDetail.setAdapter(mPrivateMsgDetailAdapter);

    }

    private void loadPrivateMsgData() {
        // Clearing first makes each load, including the one after a send, replace the thread
        // instead of appending to it.
        mPrivateMsgDetailListData.clear();
        mPrivateMsgDetailAdapter.notifyDataSetChanged();
        // These arguments are the fields set by onMessageEvent, and they are null if no event
        // came.
        YouthApi.usercenterSxdetail(toUser, msSourceId, msSourceType, name,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("TAG", "loadPrivateMsgData==>" + result);
                        PrivateMsgDetailBean privateMsgDetailBean = YouthJsonParser.parsePrivateMsgDetailBean(result);
                        // A reply that does not parse is treated like empty data and adds nothing.
                        List<PrivateMsgDetailBean.DataBean> data = privateMsgDetailBean == null ? null : privateMsgDetailBean.getData();
                        if (data != null && data.size() > 0) {
                            // The sender of each message is compared with the current user's name
                            // from the User singleton.
                            User user = User.getInstance();
                            String username = user.getUserYounthName();
                            for (int i = 0; i < data.size(); i++) {
                                PrivateMsgDetailBean.DataBean dataBean = data.get(i);
                                String from_name = dataBean.getFrom_name();
                                // With no current user name, every message is skipped and the list
                                // stays empty.
                                if (TextUtils.isEmpty(username)) {
                                    continue;
                                }
                                // Messages from the current user use type 1000, the right-hand
                                // bubble; all others use type 3. A null from_name counts as another user.
                                if (username.equals(from_name)) {
                                    //右边气泡
                                    mPrivateMsgDetailListData.add(new PrivateMsgDetailEntity(PrivateMsgDetailEntity.ITEM_MY_PRIVATE_MSG, 1, dataBean));
                                } else {
                                    // Messages from anyone else use item type 3, the left-hand
                                    // layout.
                                    mPrivateMsgDetailListData.add(new PrivateMsgDetailEntity(3, 1, dataBean));
                                }
                            }
                            // Only called when data is non-empty; an empty reply leaves the adapter
                            // showing the cleared list.
                            mPrivateMsgDetailAdapter.setNewData(mPrivateMsgDetailListData);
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


    /**
     * 发送私信
     */
    private void sendMsg() {
        String commentStr = etComment.getText().toString();
        // Empty input sends no request.
        if (TextUtils.isEmpty(commentStr)) {
            return;
        }
        YouthApi.usercenterSendMessage(commitId, commentStr, "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Log.e("TAG", "sendMsg==>" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 200 counts as success; other codes do nothing. A reply that is not
                    // JSON, or has no int "code", lands in the catch block.
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        ToastUtils.showToast("成功");
                        etComment.setText("");
                        // Reloading fetches the whole thread, so the sent message appears as the
                        // server returns it.
                        loadPrivateMsgData();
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


    /**
     * Because it is sticky, this also receives a PrivateMsgBus posted before this activity
     * registered. Types other than the two below leave the fields unchanged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PrivateMsgBus privateMsgBus) {
        if (privateMsgBus != null) {
            int type = privateMsgBus.getType();
            if (type == PrivateMsgBus.TYPE_MY_PRIVATE_MSG) {
                // Opened from the user's own message list: the source id also serves as the send
                // target, and name is empty.
                PrivateMsgBean.DataBean dataBean = privateMsgBus.getDataBean();
                toUser = dataBean.getTo_user();
                msSourceId = dataBean.getMs_source_id();
                msSourceType = dataBean.getMs_source_type();
                name = "";
                commitId = msSourceId;
            } else if (type == PrivateMsgBus.TYPE_TA_PRIVATE_MSG) {
                // Opened from another user's page: that user's id is both the recipient and the
                // send target. The source type is "9" with an empty source id, and name is the
                // current user's name.
                TaIndexBean.UserinfoBean userinfo = privateMsgBus.getUserinfo();
                commitId = userinfo.getId();
                toUser = userinfo.getId();
                msSourceType = "9";
                msSourceId = "";
                User user = User.getInstance();
                name = user.getUserYounthName();
            }
        }
    }
}
