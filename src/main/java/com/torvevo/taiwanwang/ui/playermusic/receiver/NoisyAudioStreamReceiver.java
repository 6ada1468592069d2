/*
 * Turns the audio-becoming-noisy broadcast, which MusicService registers while playing, into a
 * MusicService start command carrying a noisy-audio action string.
 */
package com.torvevo.taiwanwang.ui.playermusic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvevo.taiwanwang.ui.playermusic.service.MusicService;

public class NoisyAudioStreamReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MusicService.startCommand(context, "com.torvevo.taiwanwang.music_player_noisy_audio");

    }
}
