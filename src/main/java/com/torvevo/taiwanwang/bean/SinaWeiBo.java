/*
 * Holds a Weibo user id, nickname, token and expiry value. It offers both a shared instance
 * through getInstance and a public constructor for separate objects.
 */
package com.torvevo.taiwanwang.bean;

public class SinaWeiBo {
    private String weiboId;          // 新浪微博的用户id
    private String weiboNickname;    // 新浪微博的用户昵称
    private String weiboToken;       // 新浪微博授权的token
    private long   weiboExpiresIn;   // 新浪微博授权过期时间
    
    /**
     * Created when the class loads; getInstance builds a replacement only if this field is null.
     */
    private static SinaWeiBo instance = new SinaWeiBo();
    
    /**
     * Public, so callers can make objects apart from the shared instance.
     */
    public SinaWeiBo() {
        
    }
    
    /**
     * Synchronized on the class, so two threads cannot both see null and each create an instance.
     */
    public synchronized static SinaWeiBo getInstance() {
        if(instance == null) {
            instance = new SinaWeiBo();
        }
        
        return instance;
    }
    
    public String getWeiboId() {
        return weiboId;
    }
    
    public void setWeiboId(String weiboId) {
        this.weiboId = weiboId;
    }
    
    public String getWeiboNickname() {
        return weiboNickname;
    }
    
    public void setWeiboNickname(String weiboNickname) {
        this.weiboNickname = weiboNickname;
    }
    
    public String getWeiboToken() {
        return weiboToken;
    }
    
    public void setWeiboToken(String weiboToken) {
        this.weiboToken = weiboToken;
    }
    
    public long getWeiboExpiresIn() {
        return weiboExpiresIn;
    }
    
    public void setWeiboExpiresIn(long weiboExpiresIn) {
        this.weiboExpiresIn = weiboExpiresIn;
    }
    
    
}
