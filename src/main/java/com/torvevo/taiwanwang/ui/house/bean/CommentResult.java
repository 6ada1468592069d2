/*
 * Holds a status key and its two values: -1 failed, 1 added.
 */
package com.torvevo.taiwanwang.ui.house.bean;

public class CommentResult {

	public static final String COMMENT_STATUS = "commentStatus";
	public static final int FAILED = -1;
	public static final int ADDED = 1;
}
