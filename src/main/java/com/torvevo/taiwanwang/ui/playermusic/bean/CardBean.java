/*
 * Picker entry that pairs an int id with the text the picker shows for it; getPickerViewText
 * returns that text unchanged.
 */
package com.torvevo.taiwanwang.ui.playermusic.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 自定义定时选择器的一项（小时 / 分钟）
 */
public class CardBean implements IPickerViewData {

    private int id;
    private String cardNo;

    public CardBean(int id, String cardNo) {
        this.id = id;
        this.cardNo = cardNo;
    }

    public int getId() {
        return id;
    }

    /**
     * 选择器上显示的文字
     */
    @Override
    public String getPickerViewText() {
        return cardNo;
    }
}
