/*
 * Holds two lists of options, job natures and welfare items, each as an id and name pair. The
 * lists stay null unless filled, so callers must check before iterating.
 */
package com.torvevo.taiwanwang.ui.recruitment.bean;

import java.util.List;

/**
 * 数据对象
 */
public class GetCondition {
    private List<GetCondition.JobNatureBean> job_nature;
    private List<GetCondition.WelfareListBean> welfare_list;

    public List<GetCondition.JobNatureBean> getJob_nature() {
        return job_nature;
    }

    public List<GetCondition.WelfareListBean> getWelfare_list() {
        return welfare_list;
    }

    /**
     * A job nature option. Unlike WelfareListBean it has no setters, so its values come only from
     * how the object is filled.
     */
    public static class JobNatureBean {
        private String nature_id;
        private String nature_name;

        public String getNature_id() {
            return nature_id;
        }

        public String getNature_name() {
            return nature_name;
        }

    }
    /**
     * A welfare option. It has setters, so it can also be built or edited in code.
     */
    public static class WelfareListBean {
        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

    }
}
