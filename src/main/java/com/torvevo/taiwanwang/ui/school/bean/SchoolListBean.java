/*
 * Adds to SchoolBaseBean a list of SchoolBean entries, readable through getData.
 */
package com.torvevo.taiwanwang.ui.school.bean;

import java.util.List;

public class SchoolListBean extends SchoolBaseBean {

    private List<SchoolBean> data;

    public List<SchoolBean> getData() {
        return data;
    }
}
