/*
 * Extends org.json.JSONObject so that reading a missing or JSON-null key returns a default instead
 * of throwing. The defaults are "" for strings, 0 for numbers, false for booleans, and empty
 * containers for objects and arrays. Nested objects become this subclass through a shallow copy
 * when fetched, so the lenient rules carry down the tree one level at a time.
 */
package com.torvevo.taiwanwang.utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONTokener;

public class JSONObject extends org.json.JSONObject {

	public JSONObject() throws JSONException {
	}

	public JSONObject(JSONTokener x) throws JSONException {
		super(x);
	}

	public JSONObject(Map<?, ?> map) throws JSONException {
		super(map);
	}

	public JSONObject(JSONObject jo, String[] names) throws JSONException {
		super(jo, names);
	}

	public JSONObject(String jsonString) throws JSONException {
		super(jsonString);
	}

	public boolean isNullValue(String name) {
		boolean ret = true;
		try {
			// isNull already covers both a missing key and JSON null; if get throws, ret stays
			// true.
			ret = isNull(name) || get(name) == NULL;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public String getString(String name) throws JSONException {
		if (!has(name))
			return "";
		if (isNullValue(name))
			return "";
		return super.getString(name);
	}
	
	public String getStringHuodong(String name) throws JSONException {
		// Like getString, but returns null instead of "" for a missing or null key.
		if (!has(name) || isNullValue(name)) {
			return null;
		}
		return super.getString(name);
	}

	public int getInt(String name, int defaultValue) throws JSONException {
		if (!has(name) || isNullValue(name))
			return defaultValue;
		return super.getInt(name);
	}

	@Override
	public int getInt(String name) throws JSONException {
		if (!has(name) || isNullValue(name))
			return 0;
		return super.getInt(name);
	}

	/**
	 * Strict read with no default, so a missing key or a non-numeric value throws.
	 */
	public int getInt2(String name) throws JSONException {
		return super.getInt(name);
	}

	@Override
	public boolean getBoolean(String name) throws JSONException {
		if (!has(name) || isNullValue(name))
			return false;
		return super.getBoolean(name);
	}

	/**
	 * Has no has() check: a missing key, or a value that cannot be read as a boolean, makes the
	 * parent throw, and the default is returned.
	 */
	public boolean getBoolean(String name, boolean defalutValue) {
		try {
			return super.getBoolean(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return defalutValue;
	}

	@Override
	public double getDouble(String name) throws JSONException {
		if (!has(name) || isNullValue(name))
			return 0.0;
		return super.getDouble(name);
	}

	@Override
	public long getLong(String name) throws JSONException {
		if (!has(name) || isNullValue(name))
			return 0;
		return super.getLong(name);
	}

	@Override
	public JSONObject getJSONObject(String name) throws JSONException {
		// An absent key also counts as null here, so it yields an empty object.
		if (isNullValue(name))
			return new JSONObject();
		org.json.JSONObject jo = super.getJSONObject(name);
		return copy(jo);
	}

	@Override
	public JSONArray getJSONArray(String name) throws JSONException {
		if (isNullValue(name))
			return new JSONArray();
		JSONArray jsonArray = new JSONArray();
		org.json.JSONArray ja = super.getJSONArray(name);
		for (int i = 0; i < ja.length(); i++) {
			// ja.get has static type Object, so the copy(Object) overload is chosen and each
			// element is stored as it is, without conversion.
			Object jo = new JSONObject().copy(ja.get(i));
			jsonArray.put(i, jo);
		}
		return jsonArray;
	}

	public JSONObject copy(org.json.JSONObject jsonObj) throws JSONException {
		JSONObject json = null;
		// names() is null for an empty object, which then gives an empty copy; values are shared,
		// not deep-copied.
		org.json.JSONArray names = jsonObj.names();
		json = new JSONObject();
		if (names != null) {
			for (int i = 0; i < names.length(); i++) {
				json.put(names.getString(i), jsonObj.get(names.getString(i)));
			}
		}
		return json;
	}

	public Object copy(Object jsonObj) throws JSONException {
		return jsonObj;
	}
}
