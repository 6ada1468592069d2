package com.torvevo.taiwanwang.ui.survey.bean;

import java.io.Serializable;

/**
 * 问卷中一道题的一个答案
 */
public class Value implements Serializable {
    private static final long serialVersionUID = 1L;
    private String answer;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

}
