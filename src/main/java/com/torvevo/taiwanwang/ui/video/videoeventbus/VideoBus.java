package com.torvevo.taiwanwang.ui.video.videoeventbus;

import com.torvevo.taiwanwang.bean.Content;

import java.util.List;

/**
 * 视频详情的粘性事件；type 1 带相关视频列表
 */
public class VideoBus {
    private int type;
    private List<Content> relatedContents;

    public VideoBus(int type, List<Content> relatedContents) {
        this.type = type;
        this.relatedContents = relatedContents;
    }

    public int getType() {
        return type;
    }

    public List<Content> getRelatedContents() {
        return relatedContents;
    }
}
