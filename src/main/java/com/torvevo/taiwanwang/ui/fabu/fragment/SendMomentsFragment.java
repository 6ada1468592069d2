/*
 * Adds topics and mentioned friends to the base publish page. Topics load once after the view is
 * created and appear in a horizontal list whose adapter is given the topicSelectData map; the
 * CBListener callbacks check and uncheck them. Friends are chosen in AiTeFriendsActivity: the
 * current map goes out in a PublishEventBus, and the result returns as a sticky PublishEventBus2.
 * Both selections are echoed in tvSelected and returned as quoted id arrays.
 */
package com.torvevo.taiwanwang.ui.fabu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.fabu.activity.AiTeFriendsActivity;
import com.torvevo.taiwanwang.ui.fabu.adapter.SelectHuaTiAdapter;
import com.torvevo.taiwanwang.ui.fabu.adapter.SelectHuaTiEntity;
import com.torvevo.taiwanwang.ui.fabu.bean.IndexTopicBean;
import com.torvevo.taiwanwang.ui.fabu.eventbus.PublishEventBus;
import com.torvevo.taiwanwang.ui.fabu.eventbus.PublishEventBus2;
import com.torvevo.taiwanwang.ui.fabu.listener.CBListener;
import com.torvevo.taiwanwang.utils.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 发表说说：正文、图片或视频、所在省市、@好友（AiTeFriendsActivity 选择）、话题（可多选）
 */
public class SendMomentsFragment extends PublishBaseFragment implements CBListener {

    @ViewInject(R.id.rv_publish_topic)
    private RecyclerView rvTopic;

    /** uid -> 名字 */
    private Map<String, String> aiTeData = new LinkedHashMap<>();
    /** 话题 id -> 标题 */
    private final Map<String, String> topicSelectData = new LinkedHashMap<>();
    private final List<MultiItemEntity> topicList = new ArrayList<>();
    private SelectHuaTiAdapter topicAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topicAdapter = new SelectHuaTiAdapter(topicList, this);
        // The adapter is handed the same map instance, so topicSelectData is only ever changed in
        // place, never reassigned.
        topicAdapter.setTopicMap(topicSelectData);
        rvTopic.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvTopic.setAdapter(topicAdapter);
        // Registered here so a waiting sticky result arrives once the views exist; it is paired
        // with unregister in onDestroyView.
        EventBusUtil.register(this);
        loadTopics();
    }

    private void loadTopics() {
        // The response replaces the whole topic list.
        YouthApi.indexTopic("", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                IndexTopicBean bean;
                try {
                    bean = YouthJsonParser.parseIndexTopicBean(result);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    // A parse error keeps the previous topics rather than clearing them.
                    return;
                }
                topicList.clear();
                if (bean != null && bean.getData() != null) {
                    for (IndexTopicBean.DataBean d : bean.getData()) {
                        topicList.add(new SelectHuaTiEntity(SelectHuaTiEntity.ITEM_TYPE_SELECT_TOPIC_RESULT,
                                SelectHuaTiEntity.SPAN_SIZE_SELECT_TOPIC_RESULT_NUM, d));
                    }
                }
                topicAdapter.setNewData(topicList);
            }

            // Load errors are ignored, leaving the list as it was.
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
    public void onClickCBListener(String key, String value) {
        // Keyed by topic id, so re-checking a topic replaces its title but keeps its place in the
        // order.
        topicSelectData.put(key, value);
        // The adapter is refreshed because the map it was given has changed.
        topicAdapter.notifyDataSetChanged();
        showSelected();
    }

    @Override
    public void removeCBKeyListener(String key) {
        topicSelectData.remove(key);
        topicAdapter.notifyDataSetChanged();
        showSelected();
    }

    @Event(R.id.tv_publish_aite)
    private void onAiTeClick(View v) {
        // 把当前已选的好友交给选择页
        EventBusUtil.postPublishEvent(new PublishEventBus(1, aiTeData));
        // The friends page reads the map posted just before this call; its answer comes back as a
        // PublishEventBus2 with type 1.
        startActivity(new Intent(context, AiTeFriendsActivity.class));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PublishEventBus2 event) {
        // Only type 1 with a map is consumed; any other event stays sticky.
        if (event.getType() == 1 && event.getPublishData() != null) {
            // Replaced with a copy rather than edited, so the map already posted in a
            // PublishEventBus and the sender's map stay unaffected.
            aiTeData = new LinkedHashMap<>(event.getPublishData());
            // Removed once consumed, so registering again does not apply it a second time.
            EventBusUtil.removeStickyEvent(event);
            showSelected();
        }
    }

    private void showSelected() {
        StringBuilder sb = new StringBuilder();
        // Friends come first, then topics, each in the order they were added; friend A and topic T
        // give @A #T#.
        for (String name : aiTeData.values()) {
            sb.append('@').append(name).append(' ');
        }
        for (String title : topicSelectData.values()) {
            sb.append('#').append(title).append("# ");
        }
        // trim drops the trailing space left after the last token.
        tvSelected.setText(sb.toString().trim());
    }

    public String getContet() {
        return etContent.getText().toString().trim();
    }

    /** @的人：uid 数组 ["1","2"] */
    public String getPublishData() {
        // Uids in selection order, or an empty string when no one is mentioned.
        return idArray(aiTeData.keySet());
    }

    /** 话题：id 数组 ["1","2"] */
    public String getTopicData() {
        // Topic ids in the order they were checked, or an empty string when none are checked.
        return idArray(topicSelectData.keySet());
    }

    @Override
    public void onDestroyView() {
        // Unregistered together with the view, matching the registration in onViewCreated, because
        // the handler updates views.
        EventBusUtil.unregister(this);
        super.onDestroyView();
    }
}
