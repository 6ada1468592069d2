/*
 * Holds one category record with plain accessors and no logic: id, name, type, image URL and
 * isParent, all kept as strings.
 */
package com.torvevo.taiwanwang.ui.house.bean;

/**
 * 数据对象
 */
public class Category {
    private String id;
    private String name;
    private String type;
    private String imgUrl;
    /**
     * Stored as a String with no conversion here, so any true/false reading is left to the caller.
     */
    private String isParent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIsParent() {
        return isParent;
    }

    public void setIsParent(String isParent) {
        this.isParent = isParent;
    }

}
