/*
 * Persists Sina Weibo login details in the "user_sina" SharedPreferences file. It reads them back
 * into a SinaWeiBo bean or into an Oauth2AccessToken. Writes and reads go through the same pref
 * and editor created in the constructor, with each field under its own key.
 */
package com.torvevo.taiwanwang.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torvevo.taiwanwang.bean.SinaWeiBo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class SinaShareKeeper {
	
	private static final String KEY_WEIBOID = "KEY_WEIBOID";
	private static final String KEY_WEIBO_NICKNAME = "KEY_WEIBO_NICKNAME";
	private static final String KEY_WEIBO_TOKEN = "KEY_WEIBO_TOKEN";
	private static final String KEY_WEIBO_EXPIRES_IN = "KEY_WEIBO_EXPIRES_IN";
	/**
	 * Created once in the constructor and reused by every writeUser call.
	 */
	SharedPreferences.Editor editor;
	SharedPreferences pref;

	public SinaShareKeeper(Context context){
		pref= context.getSharedPreferences("user_sina", Context.MODE_APPEND);
		editor= pref.edit();
	}
	
	public void writeUser(SinaWeiBo sina) {
		// Empty fields and a non-positive expiry are skipped, so the values stored earlier under
		// those keys stay in place rather than being cleared.
		if (!TextUtils.isEmpty(sina.getWeiboId())) {
			editor.putString(KEY_WEIBOID, sina.getWeiboId());
		}
		if (!TextUtils.isEmpty(sina.getWeiboNickname())) {
			editor.putString(KEY_WEIBO_NICKNAME, sina.getWeiboNickname());
		}
		if (!TextUtils.isEmpty(sina.getWeiboToken())) {
			editor.putString(KEY_WEIBO_TOKEN, sina.getWeiboToken());
		}
		if (sina.getWeiboExpiresIn() > 0) {
			editor.putLong(KEY_WEIBO_EXPIRES_IN, sina.getWeiboExpiresIn());
		}
		// commit writes synchronously on the calling thread.
		editor.commit();
	}

	public void readSina(SinaWeiBo sina) {
		// Absent keys give null for the id and token, "" for the nickname and 0 for the expiry,
		// and these overwrite the bean's fields.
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
		
		Oauth2AccessToken mAuthToken = null;
		// Returns null and leaves the bean unchanged unless both an id and a token are stored; the
		// expiry may still be 0.
		if(!TextUtils.isEmpty(weiboid)&&!TextUtils.isEmpty(weibo_token)){
			mAuthToken = new Oauth2AccessToken();
			mAuthToken.setUid(weiboid);
			mAuthToken.setToken(weibo_token);
			mAuthToken.setExpiresTime(weibo_expires_in);
			sina.setWeiboId(weiboid);
			sina.setWeiboToken(weibo_token);
			sina.setWeiboExpiresIn(weibo_expires_in);
		}
		return mAuthToken;
	}
}
