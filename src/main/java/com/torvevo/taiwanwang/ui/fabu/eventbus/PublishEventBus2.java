/*
 * Same shape as PublishEventBus but a distinct class, so subscribers to one never receive the
 * other; SendMomentsFragment accepts it with type 1.
 */
package com.torvevo.taiwanwang.ui.fabu.eventbus;

import java.util.Map;

/**
 * 发布页与@好友页之间传递所选好友（uid -> 名字）
 */
public class PublishEventBus2 {
    private int type;
    private Map<String, String> publishData;

    public PublishEventBus2(int type, Map<String, String> publishData) {
        this.type = type;
        this.publishData = publishData;
    }

    public int getType() {
        return type;
    }

    public Map<String, String> getPublishData() {
        return publishData;
    }
}
