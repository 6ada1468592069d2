/*
 * Holds the app's custom permission name as a string constant.
 */
package com.torvevo.taiwanwang;

public  final class Manifest {

	
	
	public  static final class permission {

		public static final String JPUSH_MESSAGE = "com.torvevo.taiwanwang.permission.JPUSH_MESSAGE";

	}

}
