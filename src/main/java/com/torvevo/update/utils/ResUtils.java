/*
 * Resolves layout, style and view ids at run time with Resources.getIdentifier against the
 * context's own package. Each public method passes one fixed type string to the single private
 * lookup.
 */
package com.torvevo.update.utils;

import android.content.Context;

/**
 * 按名字查资源 id（更新模块不依赖应用的 R 类）；找不到时为 0
 */
public class ResUtils {

	private ResUtils() {
	}

	private static int getIdentifier(Context context, String name, String type) {
		// getIdentifier searches by name, so a typo in a name gives the 0 result instead of a
		// build error.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getStyleId(Context context, String name) {
		return getIdentifier(context, name, "style");
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}
}
