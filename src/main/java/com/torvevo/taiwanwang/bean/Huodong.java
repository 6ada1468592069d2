/*
 * Page holder with plain accessors. total, pageNo and count are ints kept as received, and
 * activityList holds this page's HuodongListItem entries or is null if never set.
 */
package com.torvevo.taiwanwang.bean;

import java.util.List;

/**
 * 我的活动列表的一页
 */
public class Huodong {
    private int total;
    private int pageNo;
    private int count;
    private List<HuodongListItem> activityList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<HuodongListItem> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<HuodongListItem> activityList) {
        this.activityList = activityList;
    }

}
