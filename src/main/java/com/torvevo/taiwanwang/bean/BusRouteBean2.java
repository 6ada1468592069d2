/*
 * Getter-only, serializable bean for a bus route lookup response. The nested ResultItem and
 * StatsItem are Serializable too, since they sit inside the serialized lists.
 */
package com.torvevo.taiwanwang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 公交线路查询结果：result 为各线路（线路名、说明、途经站点）
 */
public class BusRouteBean2 implements Serializable {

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
     * Non-static inner classes keep a hidden reference to their BusRouteBean2, so serializing one
     * also serializes that enclosing object.
     */
    public class ResultItem implements Serializable {
        private String _id;
        private String info;
        private List<StatsItem> stats;

        public String get_id() {
            return _id;
        }

        public String getInfo() {
            return info;
        }

        public List<StatsItem> getStats() {
            return stats;
        }
    }

    /**
     * Each stop on a route carries only an _id string.
     */
    public class StatsItem implements Serializable {
        private String _id;

        public String get_id() {
            return _id;
        }
    }
}
