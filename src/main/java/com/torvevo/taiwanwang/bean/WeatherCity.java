/*
 * Plain serializable holder for a city name, an encityName and a city code, each read and written
 * through its own getter and setter with no checks.
 */
package com.torvevo.taiwanwang.bean;

import java.io.Serializable;

public class WeatherCity implements Serializable {

	private String cityName;
	private String encityName;
	private String cityCode;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getEncityName() {
		return encityName;
	}

	public void setEncityName(String encityName) {
		this.encityName = encityName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

}
