/*
 * Saves and restores the signed-in user in the private user_info SharedPreferences file.
 * writeUserInfo wipes the file, then writes each user field plus one openid key and one nickname
 * key for every bound third-party platform. readUserInfo reverses this into the object from
 * User.getInstance(), or returns null when no positive user id is stored. The constructor creates
 * one editor that all methods share, so edits still pending are written by whichever method
 * commits next.
 */
package com.torvevo.taiwanwang.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SharedUser {
	/**
	 * Public, so callers can read or change the file directly, bypassing these methods.
	 */
	public SharedPreferences shared;
	public SharedPreferences.Editor editor;

	public final static String USER_INFO = "user_info";
	public final static String key_userId = "userid";
	public final static String key_username = "username";
	public final static String key_password = "password";
	public final static String key_phone = "phone";
	public final static String key_email = "email";
	public final static String key_photo = "userphoto";
	public final static String key_sex = "usersex";
	public final static String key_city = "city";
	public final static String key_county = "county";
	public final static String key_province = "province";
	public final static String key_invitationCode = "invitationCode";
	public final static String key_inviterInvitationCode = "inviterInvitationCode";
	public final static String key_shareUlr = "shareUlr";
	public final static String key_thirdPartyUser = "thirdPartyUser";
	public final static String key_younthname = "younthname";
	public final static String key_rolecodey = "rolecode";
	
	
	public SharedUser(Context ctx) {
		shared = ctx.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
		editor = shared.edit();
	}
	/**
	 * 写入用户信息
	 * 
	 * */
	public void writeUserInfo(User user) {
		// Clearing and committing first removes the previous user's keys, including platform keys
		// for platforms the new user has not bound.
		editor.clear();
		editor.commit();
		
		// Literal keys here match the key_ constants used in readUserInfo; renaming one side alone
		// breaks reading.
		editor.putInt("userid",user.getUserId());
		editor.putString("username",user.getUsername());
		editor.putString("password",user.getPassword());
		editor.putString("phone",user.getPhone());
		editor.putString("email",user.getEmail());
		editor.putString("userphoto",user.getPhotoUrl());
		editor.putString("usersex",user.getGender());
		editor.putString("province",user.getProvince());
		editor.putString("city",user.getCity());
		editor.putString("county",user.getCounty());
		editor.putString("invitationCode", user.getInvitationCode());
		editor.putString("inviterInvitationCode", user.getInviterInvitationCode());
		editor.putString("shareUlr", user.getShareUlr());
		editor.putBoolean("thirdPartyUser", user.isThirdPartyUser());
		editor.putString("younthname", user.getUserYounthName());
		editor.putString("rolecode", user.getRolecode());
		editor.commit();
		
		List<ThirdPlatform> list = user.getBindThirdPlatforms();
		if(list != null){
			ThirdPlatform platform = null;
			for(int i=0; i<list.size(); i++){
				platform = list.get(i);
				// Entries without a platform type are skipped, because the type's number forms
				// part of the key.
				if(platform != null && platform.getPlatformType() != null){
					String nickname = platform.getNickname();
					String openid = platform.getOpenid();
					// For example, QQ has value 2, so it is stored under third_platform_openid_2
					// and third_platform_nickname_2.
					editor.putString("third_platform_openid_"+platform.getPlatformType().value(), openid);
					editor.putString("third_platform_nickname_"+platform.getPlatformType().value(), nickname);
				}
			}
			editor.commit();
		}
	}

	/**
	 * 读取用户信息
	 * */
	public User readUserInfo() {
		// Values are loaded into the object that User.getInstance() returns, not into a new User.
		User user = User.getInstance();
		try {
			// Stored data counts as present only when userid is above 0.
			if (isExistUserInfo()) {
				user.setIsLogined(true);
				user.setUserId(shared.getInt("userid", 0));
				user.setUsername(shared.getString("username", ""));
				user.setPassword(shared.getString("password",""));
				user.setPhone(shared.getString("phone",""));
				user.setEmail(shared.getString("email",""));
				user.setPhotoUrl(shared.getString("userphoto",""));
				user.setGender(shared.getString("usersex",""));
				user.setProvince(shared.getString("province",""));
				user.setCity(shared.getString("city",""));
				user.setCounty(shared.getString("county",""));
				user.setInvitationCode(shared.getString(key_invitationCode, ""));
				user.setInviterInvitationCode(shared.getString(key_inviterInvitationCode, ""));
				user.setShareUlr(shared.getString(key_shareUlr, ""));
				user.setThirdPartyUser(shared.getBoolean(key_thirdPartyUser, false));
				user.setUserYounthName(shared.getString(key_younthname, ""));
				user.setRolecode(shared.getString(key_rolecodey, ""));
				
				if(ThirdPlatform.PlatformType.values() != null){
					List<ThirdPlatform> thirdPlatforms = new ArrayList<ThirdPlatform>();
					for(ThirdPlatform.PlatformType platformType : ThirdPlatform.PlatformType.values()){
						String openid = shared.getString("third_platform_openid_"+platformType.value(), null);
						String nickname = shared.getString("third_platform_nickname_"+platformType.value(), null);
						// A platform is rebuilt only when its openid is non-empty; a nickname on
						// its own is not enough.
						if(!TextUtils.isEmpty(openid)){
							ThirdPlatform platform = new ThirdPlatform();
							platform.setOpenid(openid);
							platform.setNickname(nickname);
							platform.setPlatformType(platformType);
							thirdPlatforms.add(platform);
						}
					}
					// With no bound platforms found, the user's existing platform list is left as
					// it was rather than cleared.
					if(thirdPlatforms.size()>0){
						user.setBindThirdPlatforms(thirdPlatforms);
					}
				}
			}else{
				// When nothing is stored, null is returned instead of the instance, so callers
				// must check for it.
				user = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return user;
	}

	/**
	 * 清理用户信息
	 * 
	 * @return 是否清理成功
	 * */
	public boolean clearUserInfo() {
		// The result is false only if clear or commit throws; the boolean that commit returns is
		// not checked.
		boolean isSuc = true;
		try {
			editor.clear();
			editor.commit();
		} catch (Exception e) {
			isSuc = false;
			e.printStackTrace();
		}
		return isSuc;
	}
	/**
	 * @return 是否存在用户信息
	 * */
	public boolean isExistUserInfo() {
		// A missing key reads as 0, so a missing id and a stored 0 both mean no user.
		int uid = shared.getInt("userid",0);
		return uid>0;
	}

}
