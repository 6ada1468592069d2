/*
 * Lets the user pick friends from a list fetched from the server and sends the chosen uid-to-name
 * map back over the event bus. During creation, a pending sticky PublishEventBus of type 1 can
 * replace the selection map with an earlier one. The adapter is then built around that map, and
 * the downloaded entries are appended to the shared list. The adapter is given this activity as
 * its CBListener, whose callbacks add or remove map entries. The confirm button posts the map as
 * PublishEventBus2 type 1 and closes the screen.
 */
package com.torvevo.taiwanwang.ui.fabu.activity;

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
import com.torvevo.taiwanwang.ui.fabu.adapter.FriendsAdapter;
import com.torvevo.taiwanwang.ui.fabu.adapter.FriendsEntity;
import com.torvevo.taiwanwang.ui.fabu.bean.AiTeBean;
import com.torvevo.taiwanwang.ui.fabu.eventbus.PublishEventBus;
import com.torvevo.taiwanwang.ui.fabu.eventbus.PublishEventBus2;
import com.torvevo.taiwanwang.ui.fabu.listener.CBListener;
import com.torvevo.taiwanwang.utils.EventBusUtil;
import com.torvevo.taiwanwang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_ai_te_friends)
public class AiTeFriendsActivity extends BaseActivity implements CBListener {

    @ViewInject(R.id.rv_friends)
    private RecyclerView rvFriends;

    /**
     * Backing list shared with the adapter. Only FriendsEntity items are ever added, which the
     * span lookup relies on when it casts.
     */
    private List<MultiItemEntity> friendsData = new ArrayList<>();

    private FriendsAdapter friendsAdapter;

    @ViewInject(R.id.titleCenter)
    TextView titleCenter;
    @ViewInject(R.id.tv_send_job)
    TextView tvOK;

    /**
     * Selected friends keyed by uid, with the display name as the value. A repeated uid overwrites
     * its entry, so each friend appears at most once.
     */
    private Map<String, String> selectData = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleCenter.setText("选择好友");
        // Registering before initView matters: EventBus delivers a pending sticky event during
        // register, so an earlier selection replaces selectData before the map is handed to the
        // adapter.
        EventBusUtil.register(this);
        initView();
        initFriendsData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the sticky preselection so that a later screen registering for PublishEventBus
        // does not receive it again.
        PublishEventBus stickyEvent = EventBusUtil.getStickyEvent(PublishEventBus.class);
        if (stickyEvent != null) {
            EventBusUtil.removeStickyEvent(stickyEvent);
        }
        EventBusUtil.unregister(this);
    }

    @Event({R.id.back})
    private void onClickView(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void initView() {
        friendsAdapter = new FriendsAdapter(friendsData,this);

        // The grid has a single column; each item's span size from its FriendsEntity decides how
        // much of it the item covers.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        rvFriends.setLayoutManager(manager);
        friendsAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {

                FriendsEntity multiItemEntity = (FriendsEntity) friendsData.get(position);
                return multiItemEntity.getSpanSize();
            }
        });

        rvFriends.setHasFixedSize(true);
        // This must come after the sticky replacement in onCreate, because a map assigned to
        // selectData later would not reach the adapter.
        friendsAdapter.setAiTeBeanMap(selectData);
        rvFriends.setAdapter(friendsAdapter);

        tvOK.setVisibility(View.VISIBLE);
        tvOK.setText("确定");
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection is rejected with a toast and the screen stays open. Otherwise
                // the whole map is posted as type 1 before finishing.
                if (selectData.size()>0){
                    EventBusUtil.postPublishEvent2(new PublishEventBus2(1,selectData));
                    finish();
                }else {
                    ToastUtils.showToast("选择好友不能为空!");
                }
            }
        });
    }

    private void initFriendsData() {
        // The result arrives asynchronously. Each returned friend becomes a FriendsEntity with the
        // friends-result item type and span size, and then the list is given to the adapter. The
        // error and cancel handlers do nothing, so a failed request leaves the list empty.
        YouthApi.indexAT(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AiTeBean aiTeBean = YouthJsonParser.parseAiTeBean(result);
                List<AiTeBean.DataBean> data = aiTeBean.getData();
                for (int i = 0; i < data.size(); i++) {
                    friendsData.add(new FriendsEntity(FriendsEntity.ITEM_TYPE_FRIENDS_RESULT,FriendsEntity.SPAN_SIZE_FRIENDS_RESULT_NUM,data.get(i)));
                }
                friendsAdapter.setNewData(friendsData);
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

    @Override
    public void onClickCBListener(String uid,String userName) {
        // Called with a friend's uid and name; put overwrites any existing entry for that uid.
        selectData.put(uid, userName);
    }

    @Override
    public void removeCBKeyListener(String key) {
        // Removing a uid that is not selected leaves the map unchanged.
        selectData.remove(key);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PublishEventBus publishEventBus) {
        // Only type 1 carries a preselection; events of other types are ignored.
        if (publishEventBus.getType()==1){
            selectData = publishEventBus.getPublishData();
        }
    }
}
