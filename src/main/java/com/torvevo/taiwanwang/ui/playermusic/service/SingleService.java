/*
 * Holds one process-wide MusicService reference in a lazily created, class-locked singleton, so
 * code without a binder can reach the service once some caller stores it with setMusicService.
 */
package com.torvevo.taiwanwang.ui.playermusic.service;

public class SingleService {

    private static SingleService instance = null;
    private MusicService musicService;

    private SingleService() {
    }

    // 获取单例对象，线程同步
    public static synchronized SingleService getInstance() {

        if (instance == null) {
            instance = new SingleService();
        }

        return instance;

    }

    public MusicService getMusicService() {
        return musicService;
    }

    public void setMusicService(MusicService musicService) {
        this.musicService = musicService;
    }
}
