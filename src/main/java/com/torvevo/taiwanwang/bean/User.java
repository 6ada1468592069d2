/*
 * Holds the signed-in user's profile in one process-wide User reached through getInstance, plus a
 * Sex enum that maps gender codes. Login state is the isLogined flag on that shared instance.
 * logout clears it in memory, then clears the stored copy through SharedUser. Adding or removing a
 * bound third-party platform changes the list and at once writes the whole shared user back
 * through SharedUser. After clearUserInfo drops the instance, the next getInstance call builds a
 * fresh, logged-out User.
 */
package com.torvevo.taiwanwang.bean;

import android.content.Context;
import android.text.TextUtils;

import com.torvevo.taiwanwang.base.App;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class User implements Serializable {

	private static User instance = new User();

	private boolean isLogined ;

	private String username;
	private String userYounthName;
	private String rolecode;
	private String password;
	private String gender;
	private String photoUrl;
	private String phone;
	private UserReceiveAddress address;
	private String shareUlr;
	private String email;
	private int userId;
	private List<ThirdPlatform> bindThirdPlatforms;
	private String invitationCode; // 我的邀请码
	private String inviterInvitationCode; // 邀请人的邀请码
	private boolean thirdPartyUser = false;
	private String pictureId;
	private String city;
	private String province;
	private String county;

	public static synchronized User getInstance() {
		// The instance is only null after clearUserInfo. Because the method is synchronized on the
		// class, concurrent callers after a clear get the same new object.
		if(instance == null){
			instance = new User();
		}
		return instance;
	}


	/**
	 * Resets the shared instance, which is not necessarily this object, then drops it so that
	 * later getInstance calls start from a new User. address, city, province, county, pictureId
	 * and thirdPartyUser are not reset, but they go with the dropped instance unless a caller
	 * still holds the old reference.
	 */
	public void clearUserInfo() {
		instance.setUserId(0);
		instance.setUsername("");
		instance.setPassword("");
		instance.setGender("");
		instance.setPhotoUrl("");
		instance.setPhone("");
		instance.setEmail("");
		instance.setInvitationCode("");
		instance.setInviterInvitationCode("");
		instance.setShareUlr("");
		instance.setIsLogined(false);
		instance.setBindThirdPlatforms(null);
		instance.setUserYounthName("");
		instance.setRolecode("");
		instance = null;

	}

	/**
	 * Both steps are needed: the first clears only the in-memory user, the second only the copy
	 * SharedUser keeps for the given Context.
	 */
	public static void logout(Context mContext){
		getInstance().clearUserInfo();
		SharedUser sharedUser = new SharedUser(mContext);
		sharedUser.clearUserInfo();
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getPictureId() {
		return pictureId;
	}

	public void setPictureId(String pictureId) {
		this.pictureId = pictureId;
	}

	/**
	 * getInstance never returns null, so this just reads the flag on the current instance. After a
	 * logout, that is a fresh User whose flag defaults to false.
	 */
	public static boolean isAlreadyLogined() {
		User user = getInstance();
		if (user != null && user.isLogined()) {
			return true;
		}

		return false;
	}

	public boolean isLogined(){
		return isLogined;
	}

	public void setIsLogined(boolean isLogined){
		this.isLogined = isLogined;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserYounthName() {
		return userYounthName;
	}

	public String getRolecode() {
		return rolecode;
	}

	public void setRolecode(String rolecode) {
		this.rolecode = rolecode;
	}
	/**
	 * Returns true only for the exact role code "enterprise". Null, empty, "personal" or any other
	 * value, including a different letter case, gives false.
	 */
	public boolean isEnterprise() {
		if (TextUtils.isEmpty(getRolecode()) || getRolecode().equals ("personal")) {
			return false;
		}
		if (getRolecode ().equals ("enterprise")) {
			return true;
		}

		return false;
	}

	public void setUserYounthName(String userYounthName) {
		this.userYounthName = userYounthName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}


	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}


	/**
	 * True when phone is non-null and non-empty; a string of spaces still counts as bound.
	 */
	public boolean isBindPhone(){
		if(phone != null && !TextUtils.isEmpty(phone)){
			return true;
		}
		return false;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}


	public boolean isThirdPartyUser() {
		return thirdPartyUser;
	}

	public void setThirdPartyUser(boolean thirdPartyUser) {
		this.thirdPartyUser = thirdPartyUser;
	}

	public List<ThirdPlatform> getBindThirdPlatforms() {
		return bindThirdPlatforms;
	}

	public void setBindThirdPlatforms(List<ThirdPlatform> bindThirdPlatforms) {
		this.bindThirdPlatforms = bindThirdPlatforms;
	}

	public ThirdPlatform getFirstValidThirdPlatform() {
		if(bindThirdPlatforms!=null && bindThirdPlatforms.size()!=0){
			return bindThirdPlatforms.get(0);
		}
		return null;
	}

	/**
	 * 添加第三方平台
	 * @param platform
	 */
	public void addBindThirdPlatform(ThirdPlatform platform) {
		// The list is created lazily, so a User that never had platforms keeps null here until the
		// first add.
		if(bindThirdPlatforms==null){
			bindThirdPlatforms = new ArrayList<ThirdPlatform>();
		}
		// Writes getInstance(), the shared user, through SharedUser with the application context.
		// Any exception is printed and swallowed, so the in-memory add stands even if the write
		// fails.
		try {
			bindThirdPlatforms.add(platform);
			SharedUser sharedUser  = new SharedUser(App.getInstance());
			sharedUser.writeUserInfo(getInstance());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 删除第三方平台
	 * @param type
	 */
	public void removeBindThirdPlatform(ThirdPlatform.PlatformType type) {
		// With no list, nothing is removed and nothing is written.
		if(bindThirdPlatforms!=null){
			try {
				// The iterator's own remove lets entries be deleted while walking the list. Every
				// entry with the matching type is removed, not just the first.
				Iterator<ThirdPlatform> iterator = bindThirdPlatforms.iterator();
				while (iterator.hasNext()) {
					if (iterator.next().getPlatformType()==type) {
						iterator.remove();
					}
				}
				SharedUser sharedUser  = new SharedUser(App.getInstance());
				sharedUser.writeUserInfo(getInstance());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public UserReceiveAddress getAddress() {
		return address;
	}

	public void setAddress(UserReceiveAddress address) {
		this.address = address;
	}

	public String getInvitationCode() {
		return invitationCode;
	}

	public void setInvitationCode(String invitationCode) {
		this.invitationCode = invitationCode;
	}

	public String getInviterInvitationCode() {
		return inviterInvitationCode;
	}

	public void setInviterInvitationCode(String inviterInvitationCode) {
		this.inviterInvitationCode = inviterInvitationCode;
	}

	public String getShareUlr() {
		return shareUlr;
	}

	public void setShareUlr(String shareUlr) {
		this.shareUlr = shareUlr;
	}

	public enum Sex{
		Unknow(0, "", "未知"),
		Male(1, "m", "男"),
		Female(2, "f", "女");

		private int value;
		private String mark;
		private String label;

		private Sex(int value, String mark, String label) {
			this.value = value;
			this.mark = mark;
			this.label = label;
		}

		public int value(){
			return this.value;
		}

		public String valueStr(){
			return String.valueOf(value);
		}

		public String label(){
			return label;
		}

		public String mark(){
			return mark;
		}

		public static Sex parse(int sexValue){
			return parse(String.valueOf(sexValue));
		}

		/**
		 * Checks each constant in declaration order against its label, its mark and its numeric
		 * text. For example, "m" matches Male by mark, "女" matches Female by label, and parse(2)
		 * becomes "2" and matches Female by value. Null, empty or unmatched input gives Unknow.
		 */
		public static Sex parse(String sexParam){
			if(!TextUtils.isEmpty(sexParam)){
				for(Sex s : values()){
					if(s.label.equals(sexParam) || s.mark.equals(sexParam) || sexParam.equals(String.valueOf(s.value))){
						return s;
					}
				}
			}
			return Unknow;
		}

	}


	public static final int NOT_LOGIN = -1;
	public static final int LOGINED = 1;

}
