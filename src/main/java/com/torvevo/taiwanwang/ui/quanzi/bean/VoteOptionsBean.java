/*
 * Serializable single-name option, so a list of them can travel inside an AddVote in a bundle.
 */
package com.torvevo.taiwanwang.ui.quanzi.bean;

import java.io.Serializable;

/**
 * 投票的一个选项
 */
public class VoteOptionsBean implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
