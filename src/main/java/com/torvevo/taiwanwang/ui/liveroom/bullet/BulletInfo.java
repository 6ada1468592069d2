/*
 * Builds the JSON strings sent as live-room messages: plain text, a flower with the sender's
 * details, a reward, and a flower without sender details. Each builder fills a JSONObject and
 * returns its text. If any put throws JSONException, the stack trace is printed and the builder
 * returns the empty string it started with.
 */
package com.torvevo.taiwanwang.ui.liveroom.bullet;

import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.liveroom.bean.Flower;
import com.torvevo.taiwanwang.ui.liveroom.bean.Reward;
import com.torvevo.taiwanwang.utils.JSONObject;

import org.json.JSONException;

public class BulletInfo {
    /**
     * Tags the message with BulletScreenView.type_text and attaches the current user's name and
     * photo URL, both read from the User singleton.
     */
    public static String getSingleTextJson(String text){
        String sendString = "";
        JSONObject json = null;
        try {
            json = new JSONObject();
            User userInfo = User.getInstance();
            json.put("type", BulletScreenView.type_text);
            json.put("msg", text);
            json.put("photoUrl", User.getInstance().getPhotoUrl());
            json.put("userName", userInfo.getUsername());
            sendString = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendString;
    }

    //送花
    public static String getBulletFlowerJson(Flower flower){
        // Sends the flower's number field and the sender's name and photo under the fixed
        // type_flower tag.
        String sendString = "";
        JSONObject json = null;
        try {
            json = new JSONObject();
            User userInfo = User.getInstance();
            json.put("type", BulletScreenView.type_flower);
            json.put("name", flower.getTitle());      //鲜花名称
            json.put("picUrl", flower.getImageUrl());    //鲜花图片
            json.put("number", flower.getNumber());        //鲜花数量
            json.put("userName", userInfo.getUsername()); //用户名
            json.put("photoUrl", userInfo.getPhotoUrl()); //头像
            sendString = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendString;
    }

    // 打赏
    public static String getBulletRewardJson(Reward reward){
        // Sends only the reward's name, alongside the sender's name and photo.
        String sendString = "";
        JSONObject json = null;
        try {
            json = new JSONObject();
            User userInfo = User.getInstance();
            json.put("type", BulletScreenView.type_reward);
            json.put("name", reward.getName()); // 打赏描述
            json.put("userName", userInfo.getUsername());
            json.put("photoUrl", userInfo.getPhotoUrl());
            sendString = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendString;
    }


    /**
     * Carries no user fields; the type comes from the flower itself rather than a BulletScreenView
     * constant, and the count is taken from getAmount, not getNumber.
     */
    public static  String getFlowerJson(Flower flower){
        String sendString = "";
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("type", flower.getType());
            json.put("name", flower.getTitle());      //鲜花名称
            json.put("picUrl", flower.getImageUrl());    //鲜花图片

            json.put("amount", flower.getAmount());        //鲜花发送数量
            sendString = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendString;
    }
}
