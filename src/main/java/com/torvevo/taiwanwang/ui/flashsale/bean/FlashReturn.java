/*
 * Holds return data in one self-nesting type. An outer FlashReturn carries type, title, alter,
 * alterTitle and returnDes text, and its returnList nests further FlashReturn objects whose id and
 * name form the selectable entries.
 */
package com.torvevo.taiwanwang.ui.flashsale.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 退货进度/退货说明；returnList 为可选的物流公司(id, name)
 */
public class FlashReturn implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Reads as 0 when never set.
     */
    private int id;
    private String name;
    /**
     * Plain int with no helper predicate; callers compare its value themselves.
     */
    private int type;
    private String title;
    private String alter;
    private String alterTitle;
    private String returnDes;
    /**
     * Null until set, so check it before iterating.
     */
    private List<FlashReturn> returnList;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlter() {
        return alter;
    }

    public void setAlter(String alter) {
        this.alter = alter;
    }

    public String getAlterTitle() {
        return alterTitle;
    }

    public void setAlterTitle(String alterTitle) {
        this.alterTitle = alterTitle;
    }

    public String getReturnDes() {
        return returnDes;
    }

    public void setReturnDes(String returnDes) {
        this.returnDes = returnDes;
    }

    public List<FlashReturn> getReturnList() {
        return returnList;
    }

    public void setReturnList(List<FlashReturn> returnList) {
        this.returnList = returnList;
    }

}
