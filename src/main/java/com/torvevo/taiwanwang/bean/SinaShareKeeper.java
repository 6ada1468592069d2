/*
 * Stores Weibo login data in the user_sina preferences file. It loads that data back into a
 * SinaWeiBo object, or into the SDK's Oauth2AccessToken. Writes skip empty strings and
 * non-positive expiry values, so stored values survive a partial update. clearSinaInfo removes
 * every key in the file.
 */
package com.torvevo.taiwanwang.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class SinaShareKeeper {
    private static final String KEY_WEIBOID = "KEY_WEIBOID";
    private static final String KEY_WEIBO_NICKNAME = "KEY_WEIBO_NICKNAME";
    private static final String KEY_WEIBO_TOKEN = "KEY_WEIBO_TOKEN";
    private static final String KEY_WEIBO_EXPIRES_IN = "KEY_WEIBO_EXPIRES_IN";
    
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    public SinaShareKeeper(Context context) {
        pref = context.getSharedPreferences("user_sina", Context.MODE_APPEND);
        editor = pref.edit();
    }
    
    /**
     * Each value is written only when set: an empty id, nickname or token, or an expiry of 0 or
     * less, leaves the older stored value in place. A single commit at the end writes all changes.
     */
    public void writeUser(SinaWeiBo sina) {
        if(!TextUtils.isEmpty(sina.getWeiboId())) {
            editor.putString(KEY_WEIBOID, sina.getWeiboId());
        }
        
        if(!TextUtils.isEmpty(sina.getWeiboNickname())) {
            editor.putString(KEY_WEIBO_NICKNAME, sina.getWeiboNickname());
        }
        
        if(!TextUtils.isEmpty(sina.getWeiboToken())) {
            editor.putString(KEY_WEIBO_TOKEN, sina.getWeiboToken());
        }
        
        if(sina.getWeiboExpiresIn()>0) {
            editor.putLong(KEY_WEIBO_EXPIRES_IN, sina.getWeiboExpiresIn());
        }
        
        editor.commit();
    }
    
    /**
     * Reads all stored values into sina.
     */
    
    public void readSina(SinaWeiBo sina) {
        
        // Missing id and token read as null, a missing nickname as an empty string, and a missing
        // expiry as 0. All four overwrite whatever sina held, even when nothing was stored.
        String weiboid = pref.getString(KEY_WEIBOID, null);
        String weiboNickname = pref.getString(KEY_WEIBO_NICKNAME, "");
        String weibo_token = pref.getString(KEY_WEIBO_TOKEN, null);
        long weibo_expires_in = pref.getLong(KEY_WEIBO_EXPIRES_IN, 0);
        
        sina.setWeiboId(weiboid);
        sina.setWeiboToken(weibo_token);
        sina.setWeiboExpiresIn(weibo_expires_in);
        sina.setWeiboNickname(weiboNickname);
        
    }
    
    public Oauth2AccessToken readAccessToken(SinaWeiBo sina) {
        String weiboid = pref.getString(KEY_WEIBOID, null);
        String weibo_token = pref.getString(KEY_WEIBO_TOKEN, null);
        long weibo_expires_in = pref.getLong(KEY_WEIBO_EXPIRES_IN, 0);           
        Oauth2AccessToken oauth2AccessToken = null;
        // A token is built only when both id and token are non-empty; otherwise null is returned
        // and sina is left unchanged.
        if(!TextUtils.isEmpty(weiboid) && !TextUtils.isEmpty(weibo_token)) {
            
            oauth2AccessToken = new Oauth2AccessToken();
            oauth2AccessToken.setUid(weiboid);
            oauth2AccessToken.setToken(weibo_token);
            // Receives 0 when no expiry was ever stored.
            oauth2AccessToken.setExpiresTime(weibo_expires_in);
            
            // The nickname is not copied here, unlike in readSina.
            sina.setWeiboId(weiboid);
            sina.setWeiboToken(weibo_token);
            sina.setWeiboExpiresIn(weibo_expires_in);
        }
        
        
        return oauth2AccessToken;
    }
    
    public void clearSinaInfo() {
        try {
            // Exceptions from clear or commit are caught and dropped, and the caller gets no
            // result either way.
            editor.clear();
            editor.commit();
        } catch (Exception e) {

        }

}
}
