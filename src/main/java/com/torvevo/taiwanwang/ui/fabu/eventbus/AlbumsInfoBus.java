/*
 * Event passed between the album screens. albumData is fixed at construction, while
 * albumDataFromNet is filled in later through the setter on the same instance.
 */
package com.torvevo.taiwanwang.ui.fabu.eventbus;

import com.torvevo.taiwanwang.ui.fabu.bean.AlbumIndex;
import com.torvevo.taiwanwang.ui.fabu.bean.ShowAlbum;

/**
 * 相册事件：携带所点相册（列表项），相册详情加载后再带上网络返回的相册数据
 */
public class AlbumsInfoBus {
    private int type;
    private AlbumIndex.DataBean albumData;
    /**
     * Null until the album's detail load completes, so readers must handle its absence.
     */
    private ShowAlbum.DataBean albumDataFromNet;

    public AlbumsInfoBus(int type, AlbumIndex.DataBean albumData) {
        this.type = type;
        this.albumData = albumData;
    }

    public int getType() {
        return type;
    }

    public AlbumIndex.DataBean getAlbumData() {
        return albumData;
    }

    public ShowAlbum.DataBean getAlbumDataFromNet() {
        return albumDataFromNet;
    }

    public void setAlbumDataFromNet(ShowAlbum.DataBean albumDataFromNet) {
        this.albumDataFromNet = albumDataFromNet;
    }
}
