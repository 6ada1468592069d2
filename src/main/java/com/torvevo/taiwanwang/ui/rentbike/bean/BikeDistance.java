/*
 * Holds the data for one nearby-bike row: a place text and a distance stored as a double, which
 * the list adapter truncates to whole metres. It also holds a latitude/longitude pair, and
 * toString prints all four fields.
 */
package com.torvevo.taiwanwang.ui.rentbike.bean;

public class BikeDistance {

    private String address;//当前车位置
    private double bikeDistance;//到达车辆位置距离
    /**
     * Passed by the adapter as the nearBikeLat and nearBikeLng extras to RentBikeActivity.
     */
    private double rentLat;
    private double rentLng;

    public double getRentLat() {
        return rentLat;
    }

    public void setRentLat(double rentLat) {
        this.rentLat = rentLat;
    }

    public double getRentLng() {
        return rentLng;
    }

    public void setRentLng(double rentLng) {
        this.rentLng = rentLng;
    }

    public String getAddress() {

        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getBikeDistance() {
        return bikeDistance;
    }

    public void setBikeDistance(double bikeDistance) {
        this.bikeDistance = bikeDistance;
    }

    @Override
    public String toString() {
        return "BikeDistance{" +
                "address='" + address + '\'' +
                ", bikeDistance=" + bikeDistance +
                ", rentLat=" + rentLat +
                ", rentLng=" + rentLng +
                '}';
    }
}
