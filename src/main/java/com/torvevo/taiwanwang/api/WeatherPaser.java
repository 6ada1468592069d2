/*
 * Turns weather-service JSON text into a Weather object and city-search JSON into a list of
 * WeatherCity, using the app's own JSONObject and JSONArray types. parseWeatherData fills one
 * Weather from the current conditions, the daily suggestions and the future forecast, then derives
 * six later dates from the first forecast date through Utils. parseCityData maps each array
 * element to one city. Both catch and print exceptions rather than throwing them.
 */
package com.torvevo.taiwanwang.api;

import android.text.TextUtils;

import com.torvevo.taiwanwang.bean.Weather;
import com.torvevo.taiwanwang.bean.WeatherCity;
import com.torvevo.taiwanwang.utils.JSONArray;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeatherPaser {

	public static Weather parseWeatherData(String jsonData) {
		Weather weather = null;
		try {
			// The Weather is created before parsing, so an exception caught below still returns
			// this partly filled object, not null; only a status other than OK returns null.
			weather = new Weather();  
			JSONObject ro = new JSONObject(jsonData);

			String status = ro.getString("status");
			if (status.equals("OK")) {
				JSONArray js = ro.getJSONArray("weather");
				// Every entry writes into the same Weather, so with more than one entry the last
				// entry's values remain.
				for (int i = 0; i < js.length(); i++) {
					JSONObject jobn = js.getJSONObject(i);
					weather.setCity(jobn.getString("city_name"));
					JSONObject nowJson = jobn.getJSONObject("now");
					weather.setNow_text(nowJson.getString("text"));
					weather.setNow_temp(nowJson.getString("temperature"));
					weather.setNow_wind_direction(nowJson.getString("wind_direction"));
					weather.setNow_wind_scale(nowJson.getString("wind_scale"));
					weather.setHumidity(nowJson.getString("humidity"));
					// The air quality text is taken from the city object nested inside
					// now.air_quality.
					JSONObject airJson = nowJson.getJSONObject("air_quality");
					JSONObject cityJson = airJson.getJSONObject("city");
					weather.setAir_quality(cityJson.getString("quality"));
					JSONObject todyJson = jobn.getJSONObject("today");
					JSONObject sugJson = todyJson.getJSONObject("suggestion");
					JSONObject dressJson = sugJson.getJSONObject("dressing");
					weather.setDressing_brief(dressJson.getString("brief"));
					weather.setDressing_details(dressJson.getString("details"));
					JSONObject uvJson = sugJson.getJSONObject("uv");
					weather.setUv_brief(uvJson.getString("brief"));
					weather.setUv_details(uvJson.getString("details"));
					JSONObject carJson = sugJson.getJSONObject("car_washing");
					weather.setCar_washing_brief(carJson.getString("brief"));
					weather.setCar_washing_details(carJson.getString("details"));
					JSONObject travelJson = sugJson.getJSONObject("travel");
					weather.setTravel_brief(travelJson.getString("brief"));
					weather.setTravel_detail(travelJson.getString("details"));
					JSONObject fluJSON = sugJson.getJSONObject("flu");
					weather.setFlu_brief(fluJSON.getString("brief"));
					weather.setFlu_details(fluJSON.getString("details"));
					JSONObject sportJson = sugJson.getJSONObject("sport");
					weather.setSport_brief(sportJson.getString("brief"));
					weather.setSport_details(sportJson.getString("details"));
					JSONArray future = jobn.getJSONArray("future");
					for (int jj = 0; jj < future.length(); jj++) {
						JSONObject dayJson = future.getJSONObject(jj);
						// Forecast day jj is stored under index jj for high, low, wind, code1 and
						// day.
						weather.setTemp(jj, dayJson.getString("high"));
						weather.setMinTemp(jj, dayJson.getString("low"));
						String wind = dayJson.getString("wind");
						if (!TextUtils.isEmpty(wind)) {
							// Keeps at most the first two characters: a four-character wind text
							// yields its first two, and a one-character text stays whole.
							weather.setWind(jj, wind.substring(0, (wind.length() >= 2 ? 2 : wind.length())));
						}
						weather.setCode1(jj, dayJson.getString("code1"));
						weather.setWeek(jj, dayJson.getString("day"));
					}
					// The first forecast entry supplies the start date, and Date0 keeps its raw
					// text.
					JSONObject frdata = future.getJSONObject(0);
					// 以首日日期为起点计算后续六天的日期
					String dateStr = frdata.getString("date");
					weather.setDate0(dateStr);
					// Indexes 0 to 5 are read, so the returned list must hold at least six dates;
					// each is formatted by Utils.formatDate into Date1 to Date6.
					List<Date> listDate = Utils.getNewSixDaysDate(dateStr);
					weather.setDate1(Utils.formatDate(listDate.get(0)));
					weather.setDate2(Utils.formatDate(listDate.get(1)));
					weather.setDate3(Utils.formatDate(listDate.get(2)));
					weather.setDate4(Utils.formatDate(listDate.get(3)));
					weather.setDate5(Utils.formatDate(listDate.get(4)));
					weather.setDate6(Utils.formatDate(listDate.get(5)));
				}
			} else {
				return null;

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return weather;
	}

	public static List<WeatherCity> parseCityData(String jsonData) {
		List<WeatherCity> cityes = new ArrayList<WeatherCity>();
		// Null or empty input returns an empty list without parsing.
		if (!TextUtils.isEmpty(jsonData)) {
			try {
				JSONArray array = new JSONArray(jsonData);
				for (int i = 0; i < array.length(); i++) {
					WeatherCity city = new WeatherCity();
					JSONObject obj = array.getJSONObject(i);
					// Each element gives its name, en and code fields to the city.
					city.setCityName(obj.getString("name"));
					city.setEncityName(obj.getString("en"));
					city.setCityCode(obj.getString("code"));
					cityes.add(city);
				}
			} catch (Exception ex) {
				// On a parse error the list keeps the cities added before the failure and is still
				// returned.
				ex.printStackTrace();
			}
		}
		return cityes;
	}

}
