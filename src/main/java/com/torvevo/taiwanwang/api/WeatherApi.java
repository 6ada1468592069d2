/*
 * Calls the weather service. The two lookups, by city name and by city code, carry a daily token
 * from getWeatherToken. The city search posts the name as a body parameter and sends no token.
 */
package com.torvevo.taiwanwang.api;

import com.torvevo.taiwanwang.utils.StrMd5;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.xutils.common.Callback;

/**
 * 天气接口
 */
public class WeatherApi extends Api{
	
	private static String getWeatherToken(){
	
		// 获取 系统当前时间
		long nowTime = System.currentTimeMillis();
		Date nowDate = new Date(nowTime);

		//简单的时间格式对象
		SimpleDateFormat sdf = new SimpleDateFormat(" yyyy-MM-dd ", Locale.CHINA);

		// The padded pattern is trimmed and its hyphens removed, so the date becomes eight digits
		// in yyyyMMdd order after the fixed prefix; the token therefore changes once per local
		// calendar day.
		String curDate =  "wxjy" + sdf.format(nowDate).trim().replaceAll("-", "");  
		
		// The prefixed date passes through StrMd5.reverse and then StrMd5.MD5, and the result is
		// sent as usertoken.
		String str = StrMd5.reverse(curDate);
		
		String token = StrMd5.MD5(str);
		
		return token;
	}

	/**
	 * 根据城市名称获取天气信息
	 * @param cityName 城市名称
	 * @param callBack
	 * @throws Throwable
	 */
	public static void getCurrentWeatherByCityName(String cityName,
			Callback.CommonCallback<String> callBack) throws Throwable {
		String weatherUrl = "http://203.0.113.10:8080/weather/cityallByName.jspa";
		ReqParams params = new ReqParams(weatherUrl);
		// The name is URL-encoded here with the platform default charset before it is added.
		params.addQueryStringParameter("cityName", URLEncoder.encode(cityName));
		params.addQueryStringParameter("usertoken", getWeatherToken());
		get(params, callBack);
	}
	
	/**
	 * 根据citycode获取天气信息
	 * 
	 * @param cityCode
	 * @param callBack
	 * @throws Throwable
	 */
	public static void getCurrentWeatherByCityCode(String cityCode,
			Callback.CommonCallback<String> callBack) throws Throwable{
		String weatherUrl = "http://203.0.113.10:8080/weather/cityallByJson.jspa";
		ReqParams params = new ReqParams(weatherUrl);
		// The city code is URL-encoded the same way as the name in getCurrentWeatherByCityName.
		params.addQueryStringParameter("citycode", URLEncoder.encode(cityCode));
		params.addQueryStringParameter("usertoken", getWeatherToken());
	
		get(params, callBack);
	}

	
	/**
	 * 搜索城市
	 * @param cityName
	 * @param callBack
	 * @throws Throwable
	 */
	public static void getCityAddByName(String cityName,
			Callback.CommonCallback<String> callBack) throws Throwable{
		String weatherUrl = "http://203.0.113.10:8080/weather/searchCity.jspa";
		ReqParams params = new ReqParams(weatherUrl);
		// Sent in the POST body, not URL-encoded here, and without a usertoken.
		params.addBodyParameter("cityName", cityName);
		post(params, callBack);
	}
	
}
