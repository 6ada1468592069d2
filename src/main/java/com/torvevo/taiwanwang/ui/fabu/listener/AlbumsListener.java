/*
 * Callback contract for requesting a new album or selecting an existing album entry.
 */
package com.torvevo.taiwanwang.ui.fabu.listener;

import com.torvevo.taiwanwang.ui.fabu.bean.AlbumIndex;

public interface AlbumsListener {
    void onClickAddAlbumsListener();
    void onClickAlbumsListener(AlbumIndex.DataBean dataBean);
}
