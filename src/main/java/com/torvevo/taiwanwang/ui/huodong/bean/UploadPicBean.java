/*
 * Holds the two int ids returned after an upload, pictureId and streamId. Both default to 0 when
 * the response omits them.
 */
package com.torvevo.taiwanwang.ui.huodong.bean;

/**
 * 上传图片/视频后服务端返回的资源id
 */
public class UploadPicBean {
    private int pictureId;
    private int streamId;

    public int getPictureId() {
        return pictureId;
    }

    public void setPictureId(int pictureId) {
        this.pictureId = pictureId;
    }

    public int getStreamId() {
        return streamId;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

}
