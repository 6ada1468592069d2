/*
 * Holds one page of user ratings for a store as parsed from a response: a status code, the rating
 * items, the store's score, a count and whether another page exists.
 */
package com.torvevo.taiwanwang.ui.o2o.bean;

import java.util.List;

public class UserRating {
    private int code;
    /**
     * Null until setDatas is called; the getter returns this same list reference, so changes made
     * through it affect this object.
     */
    private List<UserRatingItem> datas;
    private int store_score;
    private int count;
    private  boolean haveMore;
   //是否还有下一页的标志

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<UserRatingItem> getDatas() {
        return this.datas;
    }

    public void setDatas(List<UserRatingItem> datas) {
        this.datas = datas;
    }

    public int getStore_score() {
        return store_score;
    }

    public void setStore_score(int store_score) {
        this.store_score = store_score;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
    public boolean isHaveMore() {
        return haveMore;
    }

    public void setHaveMore(boolean haveMore){
        this.haveMore = haveMore;
    }
}
