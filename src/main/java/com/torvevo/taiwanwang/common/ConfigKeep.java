/*
 * Reads and writes app settings in one private SharedPreferences file held in a static field. init
 * must run first because every accessor dereferences that field. The node is stored as four
 * separate keys and rebuilt into a new Node on each read; the other settings are single keys whose
 * defaults come from the caller.
 */
package com.torvevo.taiwanwang.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvevo.taiwanwang.bean.Node;

/**
 * 应用设置（节点/城市、主题、字号、推送和下载开关），保存在 SharedPreferences 中。
 * 使用前须在 Application 中调用 {@link #init(Context)}。
 */
public class ConfigKeep {

	/**
	 * Changing this file name or any key below makes previously saved values unreachable.
	 */
	private static final String PREFS_NAME = "config_keep";

	private static final String KEY_NODE_CODE = "node_code";
	private static final String KEY_NODE_NAME = "node_name";
	private static final String KEY_NODE_MMS_URL = "node_mms_url";
	private static final String KEY_NODE_MMS_TOKEN = "node_mms_token";
	private static final String KEY_THEME_STYLE = "theme_style";
	private static final String KEY_TEXT_ZOOM = "text_zoom";
	private static final String KEY_ALLOW_PUSH = "allow_push";
	private static final String KEY_ALLOW_DOWNLOAD = "allow_download";
	private static final String KEY_PUSH_ID = "push_id";

	/** 未选择城市时使用的默认节点 */
	public static final String DEFAULT_NODE_CODE = "711bdff7-ecdb-4882-89b5-3fcb1ca69fd2";
	public static final String DEFAULT_NODE_NAME = "台湾";

	private static SharedPreferences sp;

	private ConfigKeep() {
	}

	public static void init(Context context) {
		// Uses the application context so the static field does not keep an activity alive.
		sp = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** 当前节点，未选择过时为默认节点（不返回 null） */
	public static Node getNode() {
		Node node = new Node(sp.getString(KEY_NODE_CODE, DEFAULT_NODE_CODE),
				sp.getString(KEY_NODE_NAME, DEFAULT_NODE_NAME));
		// The MMS url and token fall back to empty strings, so a node never chosen has empty
		// rather than null values.
		node.setMmsUrl(sp.getString(KEY_NODE_MMS_URL, ""));
		node.setMmsToken(sp.getString(KEY_NODE_MMS_TOKEN, ""));
		return node;
	}

	public static void setNode(Node node) {
		if (node == null) {
			return;
		}
		// apply writes to disk in the background and returns at once; a read right after still
		// sees the new values through the same SharedPreferences object.
		sp.edit().putString(KEY_NODE_CODE, node.getNodeCode())
				.putString(KEY_NODE_NAME, node.getName())
				.putString(KEY_NODE_MMS_URL, node.getMmsUrl())
				.putString(KEY_NODE_MMS_TOKEN, node.getMmsToken())
				.apply();
	}

	public static String getNodeCode() {
		// Builds a full Node from all four keys just to read its code.
		return getNode().getNodeCode();
	}

	public static int getThemeStyle(int defaultTheme) {
		return sp.getInt(KEY_THEME_STYLE, defaultTheme);
	}

	public static void setThemeStyle(int theme) {
		sp.edit().putInt(KEY_THEME_STYLE, theme).apply();
	}

	public static int getTextZoom(int defaultZoom) {
		return sp.getInt(KEY_TEXT_ZOOM, defaultZoom);
	}

	public static void setTextZoom(int textZoom) {
		sp.edit().putInt(KEY_TEXT_ZOOM, textZoom).apply();
	}

	public static boolean isAllowPush(boolean defaultValue) {
		return sp.getBoolean(KEY_ALLOW_PUSH, defaultValue);
	}

	public static void setAllowPush(boolean allow) {
		sp.edit().putBoolean(KEY_ALLOW_PUSH, allow).apply();
	}

	public static boolean isAllowDownload(boolean defaultValue) {
		return sp.getBoolean(KEY_ALLOW_DOWNLOAD, defaultValue);
	}

	public static void setAllowDownload(boolean allow) {
		sp.edit().putBoolean(KEY_ALLOW_DOWNLOAD, allow).apply();
	}

	/** 最近一条推送消息的 id */
	public static void setKeyPushId(int id) {
		sp.edit().putInt(KEY_PUSH_ID, id).apply();
	}
}
