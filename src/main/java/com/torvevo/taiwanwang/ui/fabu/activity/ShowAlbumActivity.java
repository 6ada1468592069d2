/*
 * Shows one album's photos in a three-column grid. The album arrives as a sticky AlbumsInfoBus
 * event, which reaches onMessageEvent once the activity registers. Its id drives loadPhotos, whose
 * callback parses the response into albumData and refills photoData. Tapping a photo writes
 * albumData back into that same event, posts it, and starts AlbumDetailActivity with the tapped
 * position, so taps do nothing until a load has succeeded. The activity is registered on the event
 * bus from the end of onCreate until onDestroy.
 */
package com.torvevo.taiwanwang.ui.fabu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.cisapi.YouthApi;
import com.torvevo.taiwanwang.cisapi.YouthJsonParser;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.fabu.adapter.ShowAlbumAdapter;
import com.torvevo.taiwanwang.ui.fabu.adapter.ShowAlbumEntity;
import com.torvevo.taiwanwang.ui.fabu.bean.AlbumIndex;
import com.torvevo.taiwanwang.ui.fabu.bean.ShowAlbum;
import com.torvevo.taiwanwang.ui.fabu.eventbus.AlbumsInfoBus;
import com.torvevo.taiwanwang.utils.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册内容：相册来自粘性 AlbumsInfoBus，按相册 id 加载图片网格；点图片进入大图浏览
 * （把加载到的相册数据放回同一事件，AlbumDetailActivity 从中读取）
 */
@ContentView(R.layout.city_activity_show_album)
public class ShowAlbumActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView titleView;
    @ViewInject(R.id.rv_show_album)
    private RecyclerView rvAlbum;
    @ViewInject(R.id.tv_album_empty)
    private TextView tvEmpty;

    private ShowAlbumAdapter adapter;
    /**
     * The one list the adapter shows; loadPhotos clears and refills it in place and hands the same
     * instance back to the adapter.
     */
    private final List<MultiItemEntity> photoData = new ArrayList<>();
    private AlbumsInfoBus albumsInfoBus;
    /**
     * Parsed result of the last successful load; it stays null before any load and after a
     * response that fails to parse.
     */
    private ShowAlbum.DataBean albumData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("相册");
        adapter = new ShowAlbumAdapter(photoData);
        rvAlbum.setLayoutManager(new GridLayoutManager(this, 3));
        rvAlbum.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Both checks keep a tap from posting an event with no loaded album, for example
                // while the request is still running or after an unparsable reply.
                if (albumsInfoBus != null && albumData != null) {
                    albumsInfoBus.setAlbumDataFromNet(albumData);
                    EventBusUtil.postAlbumsInfo(albumsInfoBus);
                    // The position is the adapter position, which matches the index into
                    // albumData's image list because photoData is built from that list in the same
                    // order.
                    startActivity(new Intent(ShowAlbumActivity.this, AlbumDetailActivity.class).putExtra("position", position));
                }
            }
        });
        // Registration comes last so that a sticky event delivered during registration finds the
        // title view and adapter ready.
        EventBusUtil.register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AlbumsInfoBus event) {
        // The identity check matters because the click handler posts the very instance held here;
        // if that post reaches this subscriber, it returns instead of reloading the same album.
        if (event == null || event == albumsInfoBus || event.getAlbumData() == null) {
            return;
        }
        albumsInfoBus = event;
        AlbumIndex.DataBean album = event.getAlbumData();
        titleView.setText(album.getName());
        loadPhotos(album.getId());
    }

    private void loadPhotos(String aid) {
        YouthApi.UsercenterAlbumdetail(aid, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ShowAlbum showAlbum;
                try {
                    showAlbum = YouthJsonParser.parseShowAlbum(result);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    showAlbum = null;
                }
                // A failed parse and a reply without data both end with albumData null, which
                // clears the grid and shows the empty text.
                albumData = showAlbum == null ? null : showAlbum.getData();
                photoData.clear();
                if (albumData != null && albumData.getImg() != null) {
                    for (ShowAlbum.DataBean.ImgBean img : albumData.getImg()) {
                        // Each image becomes one grid cell, in the order the server sent them.
                        photoData.add(new ShowAlbumEntity(2, 1, img));
                    }
                }
                adapter.setNewData(photoData);
                // The empty text is driven by the refilled list, so an album with zero images
                // shows it as well.
                tvEmpty.setVisibility(photoData.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure only shows a toast; any photos and the empty-text state from a
                // previous load stay as they were.
                showToast("相册加载失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Event(R.id.back)
    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops later posts of the event from reaching a finished activity.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }
}
