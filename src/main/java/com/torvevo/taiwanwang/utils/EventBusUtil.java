/*
 * Wraps the default EventBus. Subscribers register and unregister through guarded calls, and each
 * typed post method sends its event sticky. The bus then keeps the latest instance per event class
 * until it is removed. A receiver that registers after the post gets that stored event at
 * registration, and any code can read it back with getStickyEvent. Because the stored event
 * outlives the page that consumed it, removeStickyEvent is what stops a later registration from
 * receiving stale data.
 */
package com.torvevo.taiwanwang.utils;

import com.torvevo.taiwanwang.ui.comment.MyEditBus;
import com.torvevo.taiwanwang.ui.fabu.eventbus.AlbumsInfoBus;
import com.torvevo.taiwanwang.ui.fabu.eventbus.PublishEventBus;
import com.torvevo.taiwanwang.ui.fabu.eventbus.PublishEventBus2;
import com.torvevo.taiwanwang.ui.quanzi.bean.QuanZiEventBus;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.DingYueBus;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.MyFollowBus;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.MyFootBus;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.MyUserInfoBus;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.PrivateMsgBus;
import com.torvevo.taiwanwang.ui.youthcom.eventbus.YounthUserInfoBus;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 的封装。页面间传递数据的事件都以粘性事件发送，
 * 这样接收页面在发送之后才注册也能收到（订阅方法为 sticky = true）。
 */
public class EventBusUtil {

    private EventBusUtil() {
    }

    public static void register(Object subscriber) {
        // EventBus throws when the same subscriber is registered twice, so this check makes
        // repeated register calls harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        // The check lets unregister be called even when register never ran for this object.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static <T> T getStickyEvent(Class<T> eventType) {
        // Returns the most recent sticky event stored under exactly this class, or null when none
        // is stored.
        return EventBus.getDefault().getStickyEvent(eventType);
    }

    public static boolean removeStickyEvent(Object event) {
        // Removes the event only if it is still the stored one for its class. It returns false
        // when a newer post has already replaced it.
        return EventBus.getDefault().removeStickyEvent(event);
    }

    public static void postPrivateMsg(PrivateMsgBus event) {
        EventBus.getDefault().postSticky(event);
    }

    public static void postMyEdit(MyEditBus event) {
        EventBus.getDefault().postSticky(event);
    }

    public static void postDingYueBus(DingYueBus event) {
        EventBus.getDefault().postSticky(event);
    }

    public static void postAlbumsInfo(AlbumsInfoBus event) {
        EventBus.getDefault().postSticky(event);
    }

    public static void postMyFollowBus(MyFollowBus event) {
        EventBus.getDefault().postSticky(event);
    }

    public static void postMyUserInfo(MyUserInfoBus event) {
        EventBus.getDefault().postSticky(event);
    }

    public static void postYounthUserBus(YounthUserInfoBus event) {
        EventBus.getDefault().postSticky(event);
    }

    public static void postMyFootBus(MyFootBus event) {
        EventBus.getDefault().postSticky(event);
    }

    public static void postPublishEvent(PublishEventBus event) {
        EventBus.getDefault().postSticky(event);
    }

    public static void postPublishEvent2(PublishEventBus2 event) {
        EventBus.getDefault().postSticky(event);
    }

    public static void postQuanZiEvent(QuanZiEventBus event) {
        EventBus.getDefault().postSticky(event);
    }
}
