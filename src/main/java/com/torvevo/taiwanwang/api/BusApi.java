/*
 * Wraps the bus-transit HTTP endpoints as static calls. Each method builds a request from
 * getBusReqParams with the endpoint name, adds its query parameters, and passes it with the
 * caller's callback to the inherited get. Results come back only through that callback; nothing is
 * returned or stored.
 */
package com.torvevo.taiwanwang.api;

import org.xutils.common.Callback;

public class BusApi extends Api {

	public static ReqParams getBusReqParams(String methodName) {
		StringBuffer sBuf = new StringBuffer();
		// The method name is appended with no separator, so callers pass a bare name such as
		// getAllLines.
		sBuf.append("http://bus.transit.example:8090/bus/client/").append(methodName);

		ReqParams params = new ReqParams(sBuf.toString());
		// No retries, so a failed request reaches the callback once; 30 * 1000 is a 30-second
		// connect timeout in milliseconds.
		params.setMaxRetryCount(0);
		params.setConnectTimeout(30 * 1000);

		return params;
	}

	/**
	 * 查询公交所有线路
	 * 
	 * @param callBack
	 */
	public static void getAllLines(Callback.CommonCallback<String> callBack) {
		ReqParams params = getBusReqParams("getAllLines");
		get(params, callBack);
	}

	/**
	 * 查询公交路线所包含的所有公交站点信息
	 * 
	 * @param lineId
	 * @param upDown
	 * @param callBack
	 */
	public static void getStationByLine(int lineId, int upDown, Callback.CommonCallback<String> callBack) {
		ReqParams params = getBusReqParams("getStationByLine");
		// lineId and upDown are sent as given; no range is checked here.
		params.addQueryStringParameter("lineId", lineId);
		params.addQueryStringParameter("upDown", upDown);
		get(params, callBack);
	}

	/**
	 * 查询公交站点所包含的所有激活状态的线路信息
	 * 
	 * @param statioinId
	 * @param callBack
	 */
	public static void getLinesByStation(int statioinId, Callback.CommonCallback<String> callBack) {
		ReqParams params = getBusReqParams("getLinesByStation");
		params.addQueryStringParameter("statioinId", statioinId);
		get(params, callBack);
	}

	/**
	 * 根据站点名称查询公交站点
	 * 
	 * @param stationName
	 * @param callBack
	 */
	public static void getStationsByName(String stationName, Callback.CommonCallback<String> callBack) {
		ReqParams params = getBusReqParams("getStationsByName");
		params.addQueryStringParameter("stationName", stationName);
		get(params, callBack);
	}

	/**
	 * 公交换乘查询
	 * 
	 * @param startStationId
	 * @param endStationId
	 * @param callBack
	 */
	public static void transferSearch(String startStationId, String endStationId,
			Callback.CommonCallback<String> callBack) {
		ReqParams params = getBusReqParams("transferSearch");
		params.addQueryStringParameter("startStationId", startStationId);
		params.addQueryStringParameter("endStationId", endStationId);
		get(params, callBack);
	}

}
