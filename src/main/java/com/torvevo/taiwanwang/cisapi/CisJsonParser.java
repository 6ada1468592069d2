/*
 * Turns raw response strings into beans: a Result, card and advert lists, and bike station points.
 * Each method guards against null input, and all but getBikePointsList and getBikePoint also guard
 * against empty input. Parse failures are caught, and the method returns an empty list, a default
 * Result or null rather than throwing, so an empty result may mean a failed parse. The two bike
 * station parsers expect wrapped text and cut the JSON out of it first.
 */
package com.torvevo.taiwanwang.cisapi;

import android.text.TextUtils;

import com.torvevo.taiwanwang.bean.BikePoint;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Result;
import com.torvevo.taiwanwang.ui.payment.bean.PaymentQuery;
import com.torvevo.taiwanwang.utils.JSONArray;
import com.torvevo.taiwanwang.utils.JSONObject;

import java.util.ArrayList;

import org.json.JSONException;

public class CisJsonParser {

	public static Result getResult(String response){
		Result result = new Result();
		if(!TextUtils.isEmpty(response)){
			try {
				JSONObject json = new JSONObject(response);
				// An exception here or on the next line leaves the Result exactly as constructed,
				// because both setters run only after both reads succeed.
				String code = json.getString("code");
				String message = json.getString("message");
				// Success means exactly the code "000": suc becomes 1, and any other code gives 0.
				result.setSuc(code.equals ("000") ? 1 : 0);
				result.setMsg(message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public static ArrayList<PaymentQuery> getMyCard (String jsonStr) {
		ArrayList<PaymentQuery> mList = new ArrayList<> ();
		if (!TextUtils.isEmpty (jsonStr)) {
			try {
				JSONObject jsonObj = new JSONObject (jsonStr);
				// Only JSONException is caught. Entries added before a bad one stay in the list,
				// so a failure partway through returns the earlier cards.
				JSONArray jsobjList = jsonObj.getJSONArray ("contentlists");	
				for(int i=0;i<jsobjList.length();i++){
					PaymentQuery obj = new PaymentQuery ();
					JSONObject jsobj=jsobjList.getJSONObject(i);
					obj.setFeeUserNo (jsobj.getString ("cardnumber"));
					obj.setFeeUserName (jsobj.getString ("name"));
					obj.setAddress (jsobj.getString ("address"));
					mList.add (obj);
				}
			} catch (JSONException e) {
				e.printStackTrace ();
			}
		}
		
		return mList;
	}
	
	public static ArrayList<Content> getADLists (String jsonStr) {
		ArrayList<Content> contentlist = new ArrayList<> ();
		if (!TextUtils.isEmpty (jsonStr)) {
			try {
				JSONObject jsonObj = new JSONObject (jsonStr);
				JSONArray jsonArr = jsonObj.getJSONArray ("lists");
				
				for (int i = 0; i < jsonArr.length (); i++) {
					Content obj = new Content ();
					JSONObject jobj = jsonArr.getJSONObject (i);
					obj.setId (jobj.getInt ("id"));
					obj.setTitle (jobj.getString ("title"));
					obj.setImgUrl (jobj.getString ("imgUrl"));
					// The JSON key "url" fills the link URL.
					obj.setLinkUrl (jobj.getString ("url"));

					contentlist.add (obj);
				}
			} catch (JSONException e) {
				e.printStackTrace ();
			}
			
		}
		return contentlist;
	}

	public static ArrayList<BikePoint> getBikePointsList(String jsonStr) {
		if (jsonStr == null) {
			return new ArrayList<BikePoint>();
		}
		try {
			// Splitting on '>' and keeping the third piece takes the text between the second and
			// third '>'. For example, "<x><y>[{...}]" splits into "<x", "<y" and "[{...}]". An
			// empty string has no third piece and ends in the catch.
			String s = jsonStr.split(">")[2];
			JSONArray jsonArr = new JSONArray(s);
			ArrayList<BikePoint> list = new ArrayList<BikePoint>();
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject jsonObject = jsonArr.getJSONObject(i);
				BikePoint point = new BikePoint();
				point.setName(jsonObject.getString("StationName"));
				point.setLongitude(jsonObject.getDouble("Longitude"));
				point.setLatitude(jsonObject.getDouble("Latitude"));
				point.setLockCount(jsonObject.getInt("LockNum"));//总锁数
				point.setBikeCount(jsonObject.getInt("BicycleCount"));//可用单车
				point.setFreeCount(jsonObject.getInt("LockEmptyNum"));//闲置锁数量
				point.setStationId(jsonObject.getInt("StationID"));
				point.setStationNo(jsonObject.getInt("StationNo"));
				list.add(point);
			}
			// Unlike getMyCard, the list is local to the try, so any failure discards every point
			// parsed so far and returns an empty list.
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<BikePoint>();
	}
	
	public static BikePoint getBikePoint(String jsonStr) {
		if (jsonStr == null) {
			return null;
		}
		// Null input or any exception returns null, never a partly filled point.
		BikePoint point = new BikePoint();
		try {
			String s = jsonStr.split(">")[2];
			JSONObject jsonObject = new JSONObject(s);
			point.setLockCount(jsonObject.getInt("LockNum"));
			point.setName(jsonObject.getString("StationName"));
			// The address is filled from StationName, the same value as the name.
			point.setAddress(jsonObject.getString("StationName"));
			point.setBikeCount(jsonObject.getInt("BicycleCount"));//可用单车
			point.setFreeCount(jsonObject.getInt("LockEmptyNum"));//闲置锁数量
			point.setLongitude(jsonObject.getDouble("Longitude"));
			point.setLatitude(jsonObject.getDouble("Latitude"));
			point.setStatus(jsonObject.getInt("Status"));
			point.setBadNum(jsonObject.getInt("LockBadNum"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return point;
	}
	
	public static ArrayList<BikePoint> getNeigBikePointsList(String jsonStr) {
		if (jsonStr == null) {
			return new ArrayList<BikePoint>();
		}
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			JSONArray jsonArr = jsonObj.getJSONArray("bicyclelist");
			ArrayList<BikePoint> list = new ArrayList<BikePoint>();
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject object = jsonArr.getJSONObject(i);
				String coordinate = null;
				// Each field is optional: a missing key leaves that field null. "location"
				// supplies the name.
				if (object.has("coordinate")) {
					coordinate = object.getString("coordinate");
				}
				String name = null;
				if (object.has("location")) {
					name = object.getString("location");
				}
				String number = null;
				if (object.has("number")) {
					number = object.getString("number");
				}
				BikePoint point = new BikePoint();
				point.setCoordinate(coordinate);
				point.setName(name);
				point.setNumber(number);
				list.add(point);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<BikePoint>();
	}
}
