/*
 * Action strings for music player commands: noisy audio, play/pause, next, previous, play mode and
 * stop. Every value is qualified with the application package prefix.
 */
package com.torvevo.taiwanwang.ui.playermusic.listener;

public class Actions {
    public static final String MUSIC_PLAYER_NOISY_AUDIO = "com.torvevo.taiwanwang.music_player_noisy_audio";
    public static final String MUSIC_PLAYER_PLAY_PAUSE = "com.torvevo.taiwanwang.music_player_play_pause";
    public static final String MUSIC_PLAYER_NEXT = "com.torvevo.taiwanwang.music_player_next";
    public static final String MUSIC_PLAYER_PREVIOUS = "com.torvevo.taiwanwang.music_player_previous";
    public static final String MUSIC_PLAYER_MODE = "com.torvevo.taiwanwang.music_player_mode";
    public static final String MUSIC_PLAYER_STOP = "com.torvevo.taiwanwang.music_player_stop";
}
