/*
 * Event carrying a tab name or an id; the unset field stays null or 0.
 */
package com.torvevo.taiwanwang.event;

public class MainTabEvent {
	public String tab;
	public int id;
	
	public MainTabEvent(String tab){
		this.tab=tab;
	}
	public MainTabEvent(int id){
		this.id=id;
	}
}
