/*
 * Holds one points-shop category as a serializable bean with plain accessors: an id, a name, an
 * item count and child categories of the same type, so categories can nest.
 */
package com.torvevo.taiwanwang.ui.integral.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 积分商城的商品分类（一级分类带子分类 childCg）
 */
public class Category implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private int commodityCount;
    /**
     * Same type as the outer object, so a tree of any depth fits; it stays null when no children
     * were set, and callers must check before iterating.
     */
    private List<Category> childCg;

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

    public int getCommodityCount() {
        return commodityCount;
    }

    public void setCommodityCount(int commodityCount) {
        this.commodityCount = commodityCount;
    }

    public List<Category> getChildCg() {
        return childCg;
    }

    public void setChildCg(List<Category> childCg) {
        this.childCg = childCg;
    }

}
