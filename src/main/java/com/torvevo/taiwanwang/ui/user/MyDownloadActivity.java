/*
 * Lists download records from DownloadDao in a one-column list and plays them as a local playlist
 * when one is tapped. onCreate registers the activity as a player-event listener on the shared
 * MusicService when one exists, and onDestroy removes it. initView has to run before loadData,
 * because loadData calls setNewData on the adapter that initView creates. A tap builds a Music
 * list from every row in order, so the tapped position also indexes that list.
 */
package com.torvevo.taiwanwang.ui.user;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.download.DownloadDao;
import com.torvevo.taiwanwang.ui.download.DownloadInfo;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.playermusic.bean.Music;
import com.torvevo.taiwanwang.ui.playermusic.listener.OnPlayerEventListener;
import com.torvevo.taiwanwang.ui.playermusic.service.MusicService;
import com.torvevo.taiwanwang.ui.playermusic.service.SingleService;
import com.torvevo.taiwanwang.ui.user.adapter.MyDownloadAdapter;
import com.torvevo.taiwanwang.ui.user.adapter.MyDownloadEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_download)
public class MyDownloadActivity extends BaseActivity implements OnPlayerEventListener {

    private MyDownloadAdapter mMyDownloadAdapter;
    private MusicService musicService;
    /**
     * Shared by the adapter, the span lookup and the click handler. Every element is a
     * MyDownloadEntity, and the casts in those callbacks depend on that.
     */
    private List<MultiItemEntity> myListData = new ArrayList<>();
    /**
     * Replaced with a fresh list on every tap.
     */
    private List<Music> contents=new ArrayList<>();//每个音频对应的内容

    @ViewInject(R.id.titleCenter)
    TextView titleCenter;

    @ViewInject(R.id.rv_my_download)
    private RecyclerView rvMyDownload;

    private DownloadDao dao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleCenter.setText("我的下载");
        // May be null; then no listener is registered and onChangePlay does nothing.
        musicService = SingleService.getInstance().getMusicService();
        if (musicService != null) {
            musicService.addOnPlayEventListener(this);
        }

        initView();
        loadData();

    }

    private void loadData() {
        //读数据库
        dao = DownloadDao.getInstance(context);
        List<DownloadInfo> infos = dao.getInfos(0);
        // With no records the adapter keeps the empty list it was created with.
        if (infos.size() > 0) {
            for (int i = 0; i < infos.size(); i++) {
                DownloadInfo downloadInfo = infos.get(i);
                myListData.add(new MyDownloadEntity(3, 1, downloadInfo));
            }
            // Passes the same list object the adapter was built with, after it has been filled.
            mMyDownloadAdapter.setNewData(myListData);
        }
    }

    private void initView() {
        mMyDownloadAdapter = new MyDownloadAdapter(myListData);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        rvMyDownload.setLayoutManager(manager);
        // Each row's span comes from its entity's getSpanSize.
        mMyDownloadAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                MyDownloadEntity multiItemEntity = (MyDownloadEntity) myListData.get(position);
                return multiItemEntity.getSpanSize();
            }
        });

        rvMyDownload.setHasFixedSize(true);
        rvMyDownload.setAdapter(mMyDownloadAdapter);
        mMyDownloadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rebuilt from the whole list so the player gets every download and the position
                // selects the tapped one. For example, tapping the third of five rows passes five
                // tracks and index 2.
                contents = new ArrayList<>();
                for (int i = 0; i < myListData.size(); i++) {
                    MyDownloadEntity myDownloadEntity = (MyDownloadEntity) myListData.get(i);
                    DownloadInfo downloadInfo = myDownloadEntity.getDownloadInfo();

                    Music music = new Music();
                    music.setPath(downloadInfo.getFileUrl());
                    music.setTitle(downloadInfo.getName());
                    music.setCoverPath(downloadInfo.getpImgUrl());
                    contents.add(music);

                }
                OpenHandler.playLocalMusic(contents,position);

            }
        });


    }

    @Override
    public void onChangePlay(Music music) {
        // On a play change, refreshes the controller view, toggles play or pause, and updates the
        // title and cover to the given track.
        if(musicService !=null ){
            musicService.initControllerView();
            musicService.changePlayOrPause();
            musicService.changeTitleCover(music);

        }
    }

    @Override
    public void onStartPlay() {

    }

    @Override
    public void onPausePlay() {

    }

    @Override
    public void onPublish(long progress) {

    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is torn down, so the service stops calling back into it.
        if (musicService != null) {
            musicService.removeOnPlayEventListener(this);
        }
        super.onDestroy();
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
