/*
 * Immutable value object for one gift animation: the sender's name and avatar URL, a count, the
 * gift name (or, for a reward, the amount text), the gift picture URL, and whether it is a reward.
 * Two constructors accept two different type codings and reduce both to the single reward flag.
 */
package com.torvevo.taiwanwang.ui.liveroom.gift;

import com.torvevo.taiwanwang.ui.liveroom.bullet.BulletScreenView;

/**
 * 一条送花/打赏动画消息：送出人、头像、数量、礼物名（打赏时为金额）、礼物图片
 */
public class AnimMessage {
    private String userName;
    private String photoUrl;
    private int number;
    private String giftName;
    private String picUrl;
    /** 打赏（否则为送花） */
    private boolean reward;

    /**
     * 播放器收到的弹幕 JSON：type 2 送花，3 打赏（见 BulletInfo）
     */
    public AnimMessage(int type, String userName, String photoUrl, int number, String giftName, String picUrl) {
        this.userName = userName;
        this.photoUrl = photoUrl;
        this.number = number;
        this.giftName = giftName;
        this.picUrl = picUrl;
        // The flag is true only when type equals BulletScreenView.type_reward; any other value,
        // including an unknown code, is shown as a flower.
        this.reward = type == BulletScreenView.type_reward;
    }

    /**
     * 直播间 WebSocket 弹幕（Barrage）：type 3 送花，4 打赏
     */
    public AnimMessage(String userName, String photoUrl, int number, String giftName, String picUrl, int type) {
        // Maps the barrage coding onto the player coding: 4 becomes 3 and every other value
        // becomes 2, so barrage type 3 reaches the other constructor as 2. The type sits last
        // here, which is what separates this overload from the other one.
        this(type == 4 ? 3 : 2, userName, photoUrl, number, giftName, picUrl);
    }

    public String getUserName() {
        return userName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getNumber() {
        return number;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public boolean isReward() {
        return reward;
    }
}
