/*
 * Shows the user's albums in a two-column grid with pull-to-refresh, and opens either album
 * creation or the screen for one album. Each time the screen resumes, and on each pull, loadAlbum
 * requests the album index, rebuilds the shared photosData list and hands it to the adapter. The
 * adapter's span lookup reads that same list by position. Taps come back through the
 * AlbumsListener methods: the add entry starts CreateAlbumActivity, and an album entry posts its
 * data on the event bus before ShowAlbumActivity starts.
 */
package com.torvevo.taiwanwang.ui.fabu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.torvevo.taiwanwang.ui.fabu.activity.CreateAlbumActivity;
import com.torvevo.taiwanwang.ui.fabu.activity.ShowAlbumActivity;
import com.torvevo.taiwanwang.ui.fabu.adapter.PhotosAdapter;
import com.torvevo.taiwanwang.ui.fabu.adapter.PhotosEntity;
import com.torvevo.taiwanwang.ui.fabu.bean.AlbumIndex;
import com.torvevo.taiwanwang.ui.fabu.eventbus.AlbumsInfoBus;
import com.torvevo.taiwanwang.ui.fabu.listener.AlbumsListener;
import com.torvevo.taiwanwang.utils.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 相册页面
 */

@ContentView(R.layout.activity_photo)
public class PhotoActivity extends BaseActivity implements AlbumsListener {

    @ViewInject(R.id.titleCenter)
    TextView titleCenter;

    @ViewInject(R.id.rv_photos)
    RecyclerView rvPhotos;
    @ViewInject(R.id.srl_albums)
    SwipeRefreshLayout srlAlbums;

    //相册数据
    private PhotosAdapter photosAdapter;
    /**
     * Shared by the adapter and the span lookup, which both index into it, so it must hold exactly
     * what the adapter displays.
     */
    private List<MultiItemEntity> photosData = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleCenter.setText("相册");
        //初始化
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than only in onCreate refreshes the grid again after the user
        // returns from CreateAlbumActivity or ShowAlbumActivity.
        loadAlbum();
    }

    /**
     * 加载Album
     */
    private void loadAlbum() {
        //刷新
        srlAlbums.setRefreshing(true);
        YouthApi.AlbumIndex(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AlbumIndex albumIndex = YouthJsonParser.parseAlbumIndex(result);
                List<AlbumIndex.DataBean> data = albumIndex.getData();
                // The list is cleared before it is refilled, and it stays empty when the server
                // returns no albums, so not even the add entry is shown then; with three albums it
                // holds four entries, the add entry first and then one per album.
                photosData.clear();
                if (data.size() > 0) {
                    //创建一个新建相册
                    photosData.add(new PhotosEntity(PhotosEntity.ITEM_TYPE_ADD_PHOTO, 1));
                    for (int i = 0; i < data.size(); i++) {
                        photosData.add(new PhotosEntity(3, 1, data.get(i)));
                    }
                }
                // The refresh indicator is not stopped here; onFinished stops it, and onError
                // stops it as well.
                photosAdapter.setNewData(photosData);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                srlAlbums.setRefreshing(false);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                srlAlbums.setRefreshing(false);
            }
        });

    }

    private void initView() {
        //初始化相册
        photosAdapter = new PhotosAdapter(photosData, this);
        // Each entry's span decides its width in this two-column grid: a span of 1 fills one
        // column and a span of 2 fills the whole row.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        rvPhotos.setLayoutManager(manager);
        photosAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The cast relies on every entry being a PhotosEntity, which holds because
                // loadAlbum adds only PhotosEntity objects.
                PhotosEntity multiItemEntity = (PhotosEntity) photosData.get(position);
                return multiItemEntity.getSpanSizes();
            }
        });
        rvPhotos.setHasFixedSize(true);
        rvPhotos.setAdapter(photosAdapter);

        srlAlbums.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAlbum();
            }
        });
    }


    @Override
    public void onClickAddAlbumsListener() {
        startActivity(new Intent(this, CreateAlbumActivity.class));
    }


    @Override
    public void onClickAlbumsListener(AlbumIndex.DataBean bean) {
        // The album is posted before the activity starts, so it is already on the bus when
        // ShowAlbumActivity opens.
        EventBusUtil.postAlbumsInfo(new AlbumsInfoBus(1, bean));
        Intent intent = new Intent(this, ShowAlbumActivity.class);
        startActivity(intent);
    }

    @Event(R.id.back)
    private void onClickView(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

}
