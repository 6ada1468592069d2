/*
 * Serializable category node with a title, class id and count kept as strings, and an optional
 * list of child categories of the same type, so categories can nest to any depth.
 */
package com.torvevo.taiwanwang.ui.o2o.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商家分类（一级分类带子分类 mlist）
 */
public class EcAllBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String titlt;
    private String class_id;
    private String num;
    /**
     * The child categories. It stays null until setMlist is called, so callers must handle null.
     */
    private List<EcAllBean> mlist;

    public String getTitlt() {
        return titlt;
    }

    public void setTitlt(String titlt) {
        this.titlt = titlt;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public List<EcAllBean> getMlist() {
        return mlist;
    }

    public void setMlist(List<EcAllBean> mlist) {
        this.mlist = mlist;
    }

    /** 与分类名比较（用于按显示的文字找到分类） */
    public boolean equals(String titlt) {
        // An overload, not an override of Object.equals(Object), so collections such as
        // List.contains never use it. It returns false for a null argument and true only when the
        // argument exactly equals titlt.
        return titlt != null && titlt.equals(this.titlt);
    }
}
