/*
 * Keeps the player's queue and current track, backed by an xUtils database table of Music rows.
 * The queue and the database handle are static and shared through a singleton created on first
 * use. Reads prefer the in-memory queue and fall back to the table, loading the rows into the
 * queue. saveMusicList rewrites the table and the queue unless the incoming list matches the
 * stored one. Next and previous step through the queue in order or pick a random track, depending
 * on the service's play mode.
 */
package com.torvevo.taiwanwang.ui.playermusic.manager;

import com.torvevo.taiwanwang.base.App;
import com.torvevo.taiwanwang.ui.playermusic.bean.Music;
import com.torvevo.taiwanwang.ui.playermusic.service.MusicService;
import com.torvevo.taiwanwang.ui.playermusic.service.SingleService;

import java.util.List;
import java.util.Random;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 播放列表管理器
 */
public class MusicListManager {
    /**
     * The current track, located in the queue with indexOf, so lookups rely on Music.equals.
     */
    private Music curMusic;
    private static MusicListManager instance;//内部单例
    /**
     * Assigned only by the constructor, so the static queryMusicList works only after getInstance
     * has run once.
     */
    private static DbManager db;
    private static List<Music> queue;

    private MusicListManager() {
        //获取数据库管理对象
        db = x.getDb(App.getDaoConfig());
    }

    public static MusicListManager getInstance() {
        if (instance == null) {
            instance = new MusicListManager();
        }
        return instance;
    }

    /**
     * 数据的判断保存
     */
    public MusicListManager saveMusicList(List<Music> musicList) {
        // The incoming list is compared with the in-memory queue first and with the stored rows
        // second; when both are empty it is stored outright. The instance is returned so calls can
        // be chained.
        MusicListManager musicListManager = getInstance();
        List<Music> musicQueue = musicListManager.getQueue();
        if (musicQueue != null && musicQueue.size() > 0) {
            //queue队列不空
            addQueueAndSaveDB(musicList, musicQueue);
        } else {
            //获取db
            List<Music> musicDB = MusicListManager.getInstance().queryMusicList();
            if (musicDB != null && musicDB.size() > 0) {
                addQueueAndSaveDB(musicList, musicDB);
            } else {
                deleteDataAndSetQueue(musicList);
            }
        }
        return MusicListManager.getInstance();
    }


    private void addQueueAndSaveDB(List<Music> musicList, List<Music> musicQueueDB) {
        // A null or empty incoming list leaves both the queue and the table unchanged.
        if (musicList != null && musicList.size() > 0) {
            int listId = musicList.get(0).getListId();
            int listIdDB = musicQueueDB.get(0).getListId();
            // A list id of 0 always forces a replace. With ids 5 and 5 and equal contents nothing
            // is written, while ids 5 and 7 replace the list.
            if (listId != 0 && listId == listIdDB) {
                //判断列表是否相同
                boolean equalCollection = ListManager.isEqualCollection(musicList, musicQueueDB);
                if (!equalCollection) {
                    //清除队列，并更新数据库
                    deleteDataAndSetQueue(musicList);
                }
            } else {
                //清除队列，并更新数据库
                deleteDataAndSetQueue(musicList);
            }
        }
    }


    /**
     * 删除列表并保存
     */
    private void deleteDataAndSetQueue(List<Music> queues) {
        // All Music rows are deleted before saving, so the table holds only the new list. The
        // queue is updated only after both database calls succeed.
        try {
            //播放列表保存至数据库
            db.delete(Music.class);
            db.save(queues);
            //更新内存
            MusicListManager.getInstance().setQueue(queues);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取队列存在优先获取queue的值
     */
    public MusicListManager getMusicLists() {
        // Returns null when both the queue and the table are empty, so every caller below checks
        // for null.
        MusicListManager musicListManager = getInstance();
        List<Music> queue = musicListManager.getQueue();
        if (queue != null && queue.size() > 0) {
            //queue队列不空
            return musicListManager;
        } else {
            //获取db
            List<Music> musics = MusicListManager.getInstance().queryMusicList();
            if (musics != null && musics.size() != 0) {
                MusicListManager.getInstance().setQueue(musics);
                return MusicListManager.getInstance();
            } else {
                return null;
            }
        }
    }

    /**
     * 从数据库获取播放列表
     */
    public static List<Music> queryMusicList() {
        List<Music> all = null;
        try {
            all = db.findAll(Music.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return all;
    }

    /**
     * 获取下一首
     */
    public Music getNextMusic() {
        MusicListManager musicListManager = getMusicLists();
        if (musicListManager != null) {
            List<Music> musicList = musicListManager.getQueue();
            // Gives -1 when curMusic is null or not in the queue; sequential mode then moves to
            // index 0.
            int position = musicList.indexOf(curMusic);
            MusicService musicService = SingleService.getInstance().getMusicService();
            // Without a service, curMusic is left unchanged and returned as it was.
            if (null != musicService) {
                int playMode = musicService.getCurrentPlayMode();
                // Modes 0 and 1 step forward and wrap at the end; any other mode picks a random
                // index in [0, size). Example: size 3, position 2 becomes 3 and wraps to 0.
                switch (playMode) {
                    case 0:
                    case 1:
                        position = position + 1;
                        if (position >= MusicListManager.getInstance().getQueue().size()) {
                            position = 0;
                        }
                        break;
                    default:
                        Random random = new Random();
                        position = random.nextInt(MusicListManager.getInstance().getQueue().size());
                        break;
                }
                curMusic = MusicListManager.getInstance().getQueue().get(position);
            }
        }
        return curMusic;
    }

    /**
     * 获取上一首
     */
    public Music getPrevMusic() {
        MusicListManager musicListManager = this.getMusicLists();
        if (musicListManager != null) {
            List<Music> musicList = musicListManager.getQueue();
            int position = musicList.indexOf(curMusic);
            MusicService musicService = SingleService.getInstance().getMusicService();

            if (null != musicService) {//避免空指针，但不会切结果
                int playMode = musicService.getCurrentPlayMode();
                switch (playMode) {
                    case 0:
                    case 1:
                        // Example: size 3, position 0 becomes -1 and wraps to 2; a missing track
                        // (-1) becomes -2 and also lands on the last one.
                        position = position - 1;
                        if (position < 0) {
                            position = MusicListManager.getInstance().getQueue().size() - 1;
                        }
                        break;
                    default:
                        Random random = new Random();
                        // Reads the static queue directly, which is the same list that
                        // getMusicLists has just made sure is loaded.
                        position = random.nextInt(queue.size());
                        break;
                }
                curMusic = MusicListManager.getInstance().getQueue().get(position);
            }
        }

        return curMusic;
    }


    /**
     * 设置当前播放
     */
    public void setCurrentPlay(int position) {
        MusicListManager musicListManager = getMusicLists();
        if (musicListManager != null) {
            List<Music> queue = musicListManager.getQueue();
            // Out-of-range positions are ignored and the current track is kept.
            if (queue.size() > position && position >= 0) {
                this.curMusic = queue.get(position);
            }
        }
    }


    public Music getCurrentPlay() {
        // Defaults to the first track; the result is still null when the queue and the table are
        // both empty.
        if (this.curMusic == null) {
            setCurrentPlay(0);
        }
        return this.curMusic;
    }


    /**
     * 得到当前播放音乐在List中的posiiton,默认0
     */
    public int getQueuePosition() {
        // Returns 0 when there is no queue or no current track, and -1 when the current track is
        // not in the queue.
        int position = 0;
        MusicListManager musicListManager = getMusicLists();
        if (musicListManager != null && curMusic != null) {
            position = musicListManager.getQueue().indexOf(curMusic);
        }
        return position;
    }

    /**
     * 清空队列
     */
    public void clear() {
        MusicListManager musicListManager = getMusicLists();
        if (null != musicListManager) {
            // Clears the shared list in place without touching the table, so the next
            // getMusicLists call reloads the stored rows.
            musicListManager.getQueue().clear();
            curMusic = null;
        }
    }


    public List<Music> getQueue() {
        return queue;
    }

    public void setQueue(List<Music> queue) {
        // Stores the given list itself, so the caller and this manager share one list.
        MusicListManager.queue = queue;
    }

}
