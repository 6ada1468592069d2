/*
 * Holds a bus transfer query result: an error code and reason, then a list of route options. Each
 * option carries total distance, walking distances, time and a list of ride segments. The class
 * has only getters and setters and no logic. Checking error_code before reading result, and
 * handling a null result list, is left to the caller.
 */
package com.torvevo.taiwanwang.bean;

import java.util.List;

public class BusChangeBean {

    private int error_code;
    private String reason;
    private List<ResultItem> result;

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public int getError_code() {
        return error_code;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    public void setResult(List<ResultItem> result) {
        this.result = result;
    }

    public List<ResultItem> getResult() {
        return result;
    }

    /**
     * Non-static inner class, so creating one directly needs an enclosing bean, as in bean.new
     * ResultItem().
     */
    public class ResultItem {
        private int dist;
        private int lastFoodDist;
        /**
         * Ride segments in the order they are stored; null until set.
         */
        private List<SegsItem> segs;
        private int footDist;
        private int time;

        public void setDist(int dist) {
            this.dist = dist;
        }

        public int getDist() {
            return dist;
        }

        public int getFootDist() {
            return footDist;
        }

        public void setFootDist(int footDist) {
            this.footDist = footDist;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getLastFoodDist() {
            return lastFoodDist;
        }

        public void setLastFoodDist(int lastFoodDist) {
            this.lastFoodDist = lastFoodDist;
        }

        public void setSegs(List<SegsItem> segs) {
            this.segs = segs;
        }

        public List<SegsItem> getSegs() {
            return segs;
        }

    }

    /**
     * One ride on a line: line name, start and end stops, the stats string, and the distances
     * along the line and on foot. Like ResultItem, it is a non-static inner class.
     */
    public class SegsItem {
        private int lineDist;
        private int footDist;
        private String lineName;
        private String startStat;
        /**
         * A single String, not a list, so any splitting into parts is up to the reader.
         */
        private String stats;
        private String endStat;

        public void setLineDist(int lineDist) {
            this.lineDist = lineDist;
        }

        public int getLineDist() {
            return lineDist;
        }

        public void setFootDist(int footDist) {
            this.footDist = footDist;
        }

        public int getFootDist() {
            return footDist;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public String getLineName() {
            return lineName;
        }

        public void setStartStat(String startStat) {
            this.startStat = startStat;
        }

        public String getStartStat() {
            return startStat;
        }

        public void setStats(String stats) {
            this.stats = stats;
        }

        public String getStats() {
            return stats;
        }

        public void setEndStat(String endStat) {
            this.endStat = endStat;
        }

        public String getEndStat() {
            return endStat;
        }
    }
}
