package com.torvevo.taiwanwang.ui.flashsale.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 闪购搜索历史（xUtils 数据库表）
 */
@Table(name = "flash_sale_search_keyword")
public class FlashSaleSearchKeyWord {

    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "word")
    private String word;
    @Column(name = "time")
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
