/*
 * Intent action strings for play, pause and stop, plus the extra key used to pass the audio
 * parameter.
 */
package com.torvevo.taiwanwang.ui.audio.bean;

public class Constants {
	public final static String ACTION_PLAY="com.torvevo.taiwanwang.action.PLAY";
	public final static String ACTION_PAUSE="com.torvevo.taiwanwang.action.PAUSE";
	public final static String ACTION_STOP="com.torvevo.taiwanwang.action.STOP";
	public final static String EXTRA_PLAYPARAM = "audio";
}
