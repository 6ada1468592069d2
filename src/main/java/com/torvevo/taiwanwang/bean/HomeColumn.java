/*
 * Integer codes 1 to 8 for the home screen sections; the class holds only these constants and no
 * state.
 */
package com.torvevo.taiwanwang.bean;

public class HomeColumn {


	public static final int Home_NEWS = 1;
	public static final int Home_TV = 2;
	public static final int Home_AUDIO = 3;
	public static final int Home_PAGER =4;

	public static final int Home_LIVE = 5;
	public static final int Home_AC = 6;
	public static final int Home_BUSINESS = 7;
	public static final int Home_MORE = 8;


}
