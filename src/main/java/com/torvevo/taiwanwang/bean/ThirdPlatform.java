/*
 * Describes one account linked on an outside platform: openid, nickname, header image, a sex code
 * and which platform it is. PlatformType maps WeiXin, QQ and Weibo to 1, 2 and 3 and back, and
 * SharedUser uses these numbers in its preference keys.
 */
package com.torvevo.taiwanwang.bean;

public class ThirdPlatform {
	private String openid;
	private String nickname;
	private String headerimg;
	/**
	 * Kept as a plain int, with no mapping of its values given here.
	 */
	private int sex;
	
	private PlatformType platformType;

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeaderimg() {
		return headerimg;
	}

	public void setHeaderimg(String headerimg) {
		this.headerimg = headerimg;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}
	
	public PlatformType getPlatformType() {
		return platformType;
	}

	public void setPlatformType(PlatformType platformType) {
		this.platformType = platformType;
	}

	public enum PlatformType{
		WeiXin(1), QQ(2), Weibo(3);
		/**
		 * The initial 0 is replaced by each constant's constructor argument, so no constant ends
		 * with 0.
		 */
		private int value = 0;  
	    PlatformType(int value) {
	        this.value = value;  
	    }    
	    public int value() {  
	        return this.value;  
	    }  
	    /**
	     * Reverses value(): parseValue(3) returns Weibo. Any number outside 1 to 3 throws
	     * IllegalArgumentException, so callers must handle unknown codes.
	     */
	    public static PlatformType parseValue(int value) {
	    	PlatformType status;  
	        switch (value) {  
	        case 1:  
	            status = WeiXin;  
	            break;  
	        case 2:  
	            status = QQ;  
	            break;  
	        case 3:  
	        	status = Weibo;
	            break;
	        default:  
	            throw new IllegalArgumentException("不支持当前value:"+value);  
	        }  
	        return status;  
	    }
	}
}
