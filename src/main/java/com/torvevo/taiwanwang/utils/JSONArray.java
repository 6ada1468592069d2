/*
 * Subclass of org.json.JSONArray whose getters return this package's JSONObject and JSONArray, so
 * objects read from it get the lenient getters.
 */
package com.torvevo.taiwanwang.utils;

import org.json.JSONException;

public class JSONArray extends org.json.JSONArray {

	public JSONArray() throws JSONException {
	}

	public JSONArray(String jsonString) throws JSONException {
		super(jsonString);
	}

	@Override
	public JSONObject getJSONObject(int position) throws JSONException {
		org.json.JSONObject jo = super.getJSONObject(position);
		// Shallow copy that moves the top-level keys into the subclass.
		return new JSONObject().copy(jo);
	}

	@Override
	public JSONArray getJSONArray(int position) throws JSONException {
		org.json.JSONArray ja = super.getJSONArray(position);
		JSONArray jArray = new JSONArray();
		for (int i = 0; i < ja.length(); i++) {
			// Each element must be an object; any other element makes getJSONObject throw.
			org.json.JSONObject jo = ja.getJSONObject(i);
			JSONObject jsonObj = new JSONObject().copy(jo);
			jArray.put(i, jsonObj);
		}
		return jArray;
	}
}
