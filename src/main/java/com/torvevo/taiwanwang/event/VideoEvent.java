/*
 * Event carrying a number or a column name; the unset field stays 0 or null.
 */
package com.torvevo.taiwanwang.event;

public class VideoEvent {
	public int i;
	public String column;

	public VideoEvent(int i) {
		this.i = i;
	}

	public VideoEvent(String column) {
		this.column = column;
	}

}
