/*
 * Holds the action string used for share-success broadcasts.
 */
package com.torvevo.taiwanwang.ui.share;

public class Constant {

	public static final String ACTION_SHARA_SUCCESS = "com.torvevo.jingjiang.action.SHARA_SUCCESS";

}
