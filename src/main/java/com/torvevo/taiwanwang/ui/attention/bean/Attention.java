/*
 * Plain data holder for one followed entry: an id, a Type, a name, a description, a column image,
 * a list of Content items and a style number, each read and written through its own getter and
 * setter. It also holds shared string constants that name JSON resources, three int style codes,
 * and predicates that test the entry's Type. Nothing here fetches, checks or changes data; callers
 * fill the fields and read them back.
 */
package com.torvevo.taiwanwang.ui.attention.bean;

import com.torvevo.taiwanwang.bean.Content;

import java.util.List;

/**
 * 关注
 */
public class Attention {
    /**
     * Static JSON resource addresses shared by every caller; instances neither read nor change
     * them.
     */
    public static final String Train = "http://api.portal.example/zzxgd/share/json/huoche.json";
    public static final String LOTTERY = "http://api.portal.example/zzxgd/share/json/caipiao.json";
    public static final String AIR_PLANE = "http://api.portal.example/zzxgd/share/json/hangban.json";
    public static final String EXPRESS = "http://api.portal.example/zzxgd/share/json/kuaidi.json";
    public static final String AIR = "http://api.portal.example/zzxgd/share/json/kongqi.json";
    public static final String SeCar = "http://api.portal.example/zzxgd/share/json/ershouche.json";
    public static final String Accumulationfund = "http://api.portal.example/zzxgd/share/json/gongjijin.json";
    public static final String ViolationQuery = "http://api.portal.example/zzxgd/share/json/weizhangchaxun.json";
    public static final String SocialsecurityQuery = "http://api.portal.example/zzxgd/share/json/shebaochaxun.json";
    public static final String BuyHouse = "http://api.portal.example/zzxgd/share/json/maifang.json";
    public static final String ZuHouse = "http://api.portal.example/zzxgd/share/json/zufang.json";
    public static final String Recruit = "http://api.portal.example/zzxgd/share/json/zhaopin.json";
    public static final String LonBus = "http://api.portal.example/zzxgd/share/json/changtuqiche.json";
    public static final String Moive = "http://api.portal.example/zzxgd/share/json/yingxun.json";
    public static final String OIL = "http://api.portal.example/zzxgd/share/json/youjia.json";
    public static final String Map = "http://api.portal.example/zzxgd/share/json/ditu.json";
    public static final String Bussin = "http://api.portal.example/zzxgd/share/json/shangquan.json";
    public static final String HOMEMARKING = "http://api.portal.example/zzxgd/share/json/jiazheng.json";
     public static final String Electricity = "";//电费缴纳
    public static final String Water = "";//水费缴纳
    public static final String Naturalgas= "";//气费缴纳

    /**
     * Candidate values for the style field; nothing in this class checks that style holds one of
     * them.
     */
    public static final int style_code_1 = 1;
    public static final int style_code_2 = 2;
    public static final int style_code_3 = 3;

    /**
     * Starts as 0 until setId is called.
     */
    private int id ;
    /**
     * Left null until setType is called; each is...Type predicate then returns false.
     */
    private  Type type ;
    private String name ;
    private String descrition ;
    private String column_img ;
    /**
     * The setter keeps the caller's list reference as given, so later changes the caller makes to
     * that list show through getContents.
     */
    private List<Content> contents;
    private int style ; //模板集

    public String getColumn_img() {
        return column_img;
    }

    public void setColumn_img(String column_img) {
        this.column_img = column_img;
    }

    public String getDescrition() {
        return descrition;
    }

    public void setDescrition(String descrition) {
        this.descrition = descrition;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public List<Content> getContents() {
        return contents;
    }

    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

    /**
     * Declaration order fixes each constant's ordinal, so reordering changes any value derived
     * from ordinal().
     */
    public enum  Type{
        NEWS,VIDEO,LIVE,AUDIO,LIVEROOM,GALLERY,GROUPBUY,SELLER;
    }

    /**
     * Each predicate compares the enum by identity, which is exact for enum constants and gives
     * false, not an exception, when type is null.
     */
    public boolean isNewsType() {
        return this.type == Type.NEWS;
    }

    public boolean isLiveType() {
        return this.type == Type.LIVE;
    }

    public boolean isLiveRoomType() {
        return this.type == Type.LIVEROOM;
    }


    public boolean isAudioType() {
        return this.type == Type.AUDIO;
    }

    public boolean isVideoType() {
        return this.type == Type.VIDEO;
    }

    public boolean isGalleryType() {
        return this.type == Type.GALLERY;
    }

}
