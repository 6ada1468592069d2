/*
 * Getter-only bean for a bus stop lookup response. No setters or constructors exist, so its fields
 * can only be filled reflectively.
 */
package com.torvevo.taiwanwang.bean;

import java.util.List;

/**
 * 公交站点查询结果：result 为各站点（站名、经过的线路、坐标）
 */
public class BusBean {

    private int error_code;
    private String reason;
    private List<ResultItem> result;

    public int getError_code() {
        return error_code;
    }

    public String getReason() {
        return reason;
    }

    public List<ResultItem> getResult() {
        return result;
    }

    /**
     * A non-static inner class, so every ResultItem belongs to an enclosing BusBean instance. lat
     * and lng are floats and read 0 when absent.
     */
    public class ResultItem {
        private String _id;
        private List<String> lines;
        private float lat;
        private float lng;

        public String get_id() {
            return _id;
        }

        public List<String> getLines() {
            return lines;
        }

        public float getLat() {
            return lat;
        }

        public float getLng() {
            return lng;
        }
    }
}
