/*
 * Holds one survey sub-question as plain fields with getters and setters: an id, the question
 * text, its options, display flags and counts, and a list of further SubjectValue objects, so
 * questions can nest. Nothing is computed; each field keeps what its setter last received, or the
 * Java default (0, false, null) until then.
 */
package com.torvevo.taiwanwang.ui.survey.bean;

import java.util.List;

/**
 * 单个子问题
 */
public class SubjectValue {

    //内容模型ID
    private int subtopic_id;
    //当前问题数量最多的选项
    private int mostOptions;
    //答案
    private boolean isAnswer;
    //选择人数
    private int anwserNum;
    //用来显示多选题
    private int num0ptions;
    //问题
    private String value;
    //选项列表
    private List<Value> values;

    /**
     * Starts false explicitly; every other field relies on its Java default.
     */
    private boolean valueFageIsArray = false;

    //子问题
    private List<SubjectValue> subjectValueList;

    public int getSubtopic_id() {
        return subtopic_id;
    }

    public void setSubtopic_id(int subtopic_id) {
        this.subtopic_id = subtopic_id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<Value> getValues() {
        return values;
    }

    public void setValues(List<Value> values) {
        this.values = values;
    }

    public boolean isValueFageIsArray() {
        return valueFageIsArray;
    }

    public void setValueFageIsArray(boolean valueFageIsArray) {
        this.valueFageIsArray = valueFageIsArray;
    }

    public int getNum0ptions() {
        return num0ptions;
    }

    public void setNum0ptions(int num0ptions) {
        this.num0ptions = num0ptions;
    }

    public int getMostOptions() {
        return mostOptions;
    }

    public void setMostOptions(int mostOptions) {
        this.mostOptions = mostOptions;
    }

    public boolean isAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(boolean answer) {
        isAnswer = answer;
    }

    public int getAnwserNum() {
        return anwserNum;
    }

    public void setAnwserNum(int anwserNum) {
        this.anwserNum = anwserNum;
    }

    @Override
    public String toString() {
        // Prints only the id and question text, e.g. id 5 with text "Q1" gives
        // {subtopic_id:5,value:Q1}; a null text prints as null, and options and nested questions
        // are left out.
        return "{subtopic_id:" + subtopic_id + ",value:" + value + "}";
    }
}
