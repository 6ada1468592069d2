/*
 * Builds the JSON text strings that the live room sends as bullet messages. Each public builder
 * puts the target under "name", adds the current user's id, avatar and nickname through
 * getUserInfo, and sets a numeric "type". Under "content" it stores a second JSON object that
 * getBaseInfo has already turned into a string, so a receiver must parse content a second time. A
 * JSONException makes a builder return an empty string.
 */
package com.torvevo.taiwanwang.ui.liveroom.bullet;

import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.liveroom.bean.Flower;
import com.torvevo.taiwanwang.ui.liveroom.bean.Reward;
import com.torvevo.taiwanwang.utils.JSONObject;

import org.json.JSONException;

public class WSBulletInfo {
    private int bulletType;
    /**
     * These values are written into the "type" field of the message each builder makes.
     */
    public static final int type_text = 1;
    public static final int type_zan = 2;
    public static final int type_gift =3;
    public static final int type_reward=4;



    public static String getMessageTextJson(String msg, String to){
        String contentBeans =  "";


        try {

            JSONObject object = new JSONObject();
            object.put("name",to);

            getUserInfo(object);

            object.put("type",type_text);
            object.put("content", getBaseInfo(msg, 0,"",""));


            contentBeans = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return contentBeans;
    }


    /**
     * A type_zan message carries empty text and number 0.
     */
    public static String getZanTextJson(String to){
        String contentBeans =  "";

        try {

            JSONObject object = new JSONObject();
            object.put("name",to);
            getUserInfo(object);
            object.put("type",type_zan);
            object.put("content",getBaseInfo("", 0,"",""));

            contentBeans = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return contentBeans;

    }
    /**
     * A gift carries the flower title as text, its count as number and its image URL; amount stays
     * empty.
     */
    public static String getGiftTextJson(Flower flower,String to){
        String contentBeans =  "";

        try {

            JSONObject object = new JSONObject();
            object.put("name",to);
            getUserInfo(object);
            object.put("type",type_gift);
            object.put("content",getBaseInfo(flower.getTitle(), flower.getNumber(),flower.getImageUrl(),""));

            contentBeans = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return contentBeans;

    }

    /**
     * A reward carries its name as text and its amount as a string; number is 0 and picUrl is
     * empty.
     */
    public static String getRewardTextJson(Reward reward,String to){
        String contentBeans =  "";

        try {

            JSONObject object = new JSONObject();
            object.put("name",to);
            getUserInfo(object);
            object.put("type",type_reward);
            object.put("content",getBaseInfo(reward.getName(), 0,"",reward.getAmount()));


            contentBeans = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return contentBeans;

    }


    /**
     * Fills the sender fields from the User singleton; any failure is printed and swallowed, so
     * the message is still built, possibly without some of these keys.
     */
    public static void getUserInfo(JSONObject pushInfo){
        try {
            User user=User.getInstance();
            pushInfo.put("memberId",user.getUserId());
            pushInfo.put("memberImageUrl",user.getPhotoUrl());
            pushInfo.put("memberNickname",user.getUsername());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns the content object as a string; e.g. ("hi", 0, "", "") gives the keys textContent,
     * number, picUrl and amount with those values. It returns an empty string if building fails.
     */
    public static String getBaseInfo(String textContent, int number,String picUrl,String amount){


        String  contentBeans="";
        try{
            JSONObject   contentJson = new JSONObject();
            contentJson.put("textContent",textContent);
            contentJson.put("number",number);
            contentJson.put("picUrl",picUrl);
            contentJson.put("amount",amount);
            contentBeans = contentJson.toString();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return contentBeans;
    }

}
