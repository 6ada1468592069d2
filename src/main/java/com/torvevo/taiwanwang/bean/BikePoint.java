/*
 * Holds one bike station: ids, name, address, lock, bike and broken counts, and position. Setting
 * latitude or longitude also stores an integer microdegree copy, which getGeoPoint uses to build
 * the map point. setCoordinate parses a "lat,lng" string through those same setters. Stations sort
 * by straight-line or walking distance, chosen by the static compareType shared by all instances.
 * The chosen distance must therefore be set on every element before sorting.
 */
package com.torvevo.taiwanwang.bean;

import com.baidu.mapapi.model.inner.GeoPoint;

import java.io.Serializable;

public class BikePoint implements Serializable, Comparable<BikePoint> {
    private static final long serialVersionUID = 1L;
    private int stationId;
    private int stationNo;
    private String number;
    private String name;
    private String address;
    private double latitude;
    private double longitude;
    private int lon;
    private int lat;
    private int lockCount;//锁
    private int bikeCount;//车
    private int badNum;//坏车
    private String lastRefreshTime;
    private int status; //2：在线，非2：不在线
    /**
     * This is only the starting text. getIsOnLine rewrites it from status on each call before
     * returning it.
     */
    private String isOnLine = "不在线";

    private Double walkDistance;
    private Double lineDistance;
    /**
     * 0 sorts by lineDistance and any other value by walkDistance. Because the field is static,
     * changing it affects every later sort in the process.
     */
    public static int compareType = 0;
    private int freeCount;

    public int getStatus() {
        return status;
    }

    public int getBadNum() {
        return badNum;
    }

    public void setBadNum(int badNum) {
        this.badNum = badNum;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIsOnLine() {
        // Status 2 means online; every other value, including the default 0, gives the offline
        // text.
        if (status == 2) {
            this.isOnLine = "在线";
        } else {
            this.isOnLine = "不在线";
        }
        return isOnLine;
    }


    public int getStationId() {
        return stationId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    public int getStationNo() {
        return stationNo;
    }

    public void setStationNo(int stationNo) {
        this.stationNo = stationNo;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * 设置经纬度
     *
     * @param coordinate (格式: 纬度,经度)
     */
    public void setCoordinate(String coordinate) {
        // Null input leaves the position unchanged.
        if (coordinate == null)
            return;

        String[] s;
        try {
            // Latitude comes first: " 25.5, 121.5 " gives latitude 25.5 and longitude 121.5 after
            // trimming. A missing second part or a non-number is caught and only logged, and a
            // latitude that parsed before the failure stays set.
            s = coordinate.split(",");
            setLatitude(Double.parseDouble(s[0].trim()));
            setLongitude(Double.parseDouble(s[1].trim()));
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("invalid coordinate : " + coordinate);
        }
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
        // The (int) cast cuts toward zero, so 121.5 becomes 121500000 and anything finer than a
        // microdegree is dropped.
        setLon((int) (longitude * 1E6));
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
        setLat((int) (latitude * 1E6));
    }

    public int getLon() {
        return lon;
    }

    public void setLon(int lon) {
        this.lon = lon;
    }

    public int getLat() {
        return lat;
    }

    public void setLat(int lat) {
        this.lat = lat;
    }

    public Double getWalkDistance() {
        return walkDistance;
    }

    public void setWalkDistance(Double distance) {
        this.walkDistance = distance;
    }

    public Double getLineDistance() {
        return lineDistance;
    }

    public void setLineDistance(Double lineDistance) {
        this.lineDistance = lineDistance;
    }

    public int getLockCount() {
        return lockCount;
    }

    public void setLockCount(int lockCount) {
        this.lockCount = lockCount;
    }

    public int getBikeCount() {
        return bikeCount;
    }

    public void setBikeCount(int bikeCount) {
        this.bikeCount = bikeCount;
    }

    public int getFreeCount() {
        return freeCount;
    }

    public void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }

    public String getLastRefreshTime() {
        return lastRefreshTime;
    }

    public void setLastRefreshTime(String lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    @Override
    public String toString() {
        return "名称:" + name + "  " + "步行:" + walkDistance + "  " + "车:" + bikeCount + "  " + "位:" + freeCount;
    }

    @Override
    public int compareTo(BikePoint another) {
        // Unboxes the chosen Double on both sides, so a null lineDistance or walkDistance on
        // either station throws NullPointerException. Smaller distances sort first.
        return compareType == 0 ? this.lineDistance.compareTo(another.lineDistance) : this.walkDistance.compareTo(another.walkDistance);
    }

    /**
     * 获取经纬度坐标
     */
    public GeoPoint getGeoPoint() {
        // GeoPoint takes latitude then longitude in microdegrees. The double setters keep these in
        // step, but calling setLat or setLon directly leaves the doubles unchanged.
        return new GeoPoint(this.getLat(), this.getLon());
    }

}
