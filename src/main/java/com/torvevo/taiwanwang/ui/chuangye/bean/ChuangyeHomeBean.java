/*
 * Holds a response with a status code and message, a local list of PlaceBean, and an all list
 * nested as year, then month, then named link entries. The fields have no setters and are only
 * read through getters, so they must be filled in from outside this class.
 */
package com.torvevo.taiwanwang.ui.chuangye.bean;

import java.util.List;

public class ChuangyeHomeBean {
    private String msg;
    private int code;
    private List<PlaceBean> local;
    private List<ChuangyeYear> all;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public List<PlaceBean> getLocal() {
        return local;
    }

    public List<ChuangyeYear> getAll() {
        return all;
    }

    /**
     * One year group: its year label, the count (kept as a string) and its months.
     */
    public class ChuangyeYear {
        private String year;
        private String count;
        private List<ChuangyeMonth> data;

        public String getYear() {
            return year;
        }

        public String getCount() {
            return count;
        }

        public List<ChuangyeMonth> getData() {
            return data;
        }
    }

    /**
     * One month within a year, holding the named entries published in it.
     */
    public class ChuangyeMonth {
        private String month;
        private List<ChuangyeName> name;

        public String getMonth() {
            return month;
        }

        public List<ChuangyeName> getName() {
            return name;
        }
    }

    /**
     * A leaf entry pairing a display name with the URL it opens.
     */
    public class ChuangyeName {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
