/*
 * Plain data holder for one playlist entry, saved and loaded by the xUtils database layer through
 * its column annotations. The accessors read and write the fields directly, with no checks.
 */
package com.torvevo.taiwanwang.ui.playermusic.bean;

import com.torvevo.taiwanwang.bean.Segment;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import java.util.List;

/**
 * 播放列表中的一首（xUtils 表 music，MusicListManager 存取；multiPath 只在内存中）
 */
@Table(name = "music")
public class Music {

    /**
     * Marked isId, so this is the table's primary key. It is separate from songId.
     */
    @Column(name = "id", isId = true)
    private int id;
    /**
     * songId is the value ListManager compares when it decides whether two lists hold the same
     * songs.
     */
    @Column(name = "songId")
    private int songId;
    @Column(name = "listId")
    private int listId;
    @Column(name = "title")
    private String title;
    @Column(name = "coverPath")
    private String coverPath;
    @Column(name = "path")
    private String path;
    @Column(name = "countID")
    private int countID;
    @Column(name = "specialContent")
    private boolean specialContent;
    /**
     * This field has no Column annotation, so a Music read back from the table has null here until
     * setMultiPath is called.
     */
    private List<Segment> multiPath;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSongId() {
        return songId;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public int getListId() {
        return listId;
    }

    public void setListId(int listId) {
        this.listId = listId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getCountID() {
        return countID;
    }

    public void setCountID(int countID) {
        this.countID = countID;
    }

    public boolean isSpecialContent() {
        return specialContent;
    }

    public void setSpecialContent(boolean specialContent) {
        this.specialContent = specialContent;
    }

    public List<Segment> getMultiPath() {
        return multiPath;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through here.
     */
    public void setMultiPath(List<Segment> multiPath) {
        this.multiPath = multiPath;
    }

}
