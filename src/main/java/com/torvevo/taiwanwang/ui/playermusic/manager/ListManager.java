/*
 * Static helper that compares two playlists position by position on songId. A null list or a
 * difference in size always makes them unequal.
 */
package com.torvevo.taiwanwang.ui.playermusic.manager;

import com.torvevo.taiwanwang.ui.playermusic.bean.Music;

import java.util.List;

/**
 * 播放列表比较
 */
public class ListManager {

    /**
     * 两个列表是否为同样的歌曲（按顺序比较 songId）
     */
    public static boolean isEqualCollection(List<Music> a, List<Music> b) {
        if (a == null || b == null || a.size() != b.size()) {
            return false;
        }
        // Order matters: the same songs in a different order give false. For example, songIds
        // [3,5] and [5,3] are unequal.
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).getSongId() != b.get(i).getSongId()) {
                return false;
            }
        }
        return true;
    }
}
