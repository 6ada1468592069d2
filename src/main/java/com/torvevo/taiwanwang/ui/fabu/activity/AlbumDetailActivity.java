/*
 * Shows album images full screen in a ViewPager, starting at the page given by the "position"
 * intent extra. The images come from a sticky AlbumsInfoBus: each ImgBean URL is wrapped in an
 * Image and appended to contentList. initView then passes that list to the adapter when it is not
 * empty.
 */
package com.torvevo.taiwanwang.ui.fabu.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Image;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.fabu.bean.ShowAlbum;
import com.torvevo.taiwanwang.ui.fabu.eventbus.AlbumsInfoBus;
import com.torvevo.taiwanwang.ui.gallery.adapter.GalleryDetailViewPagerAdapter;
import com.torvevo.taiwanwang.utils.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import uk.co.senab.photoview.PhotoViewAttacher;

@ContentView(R.layout.activity_album_detail)
public class AlbumDetailActivity extends BaseActivity {


    private GalleryDetailViewPagerAdapter adapter;
    private List<Image> contentList  = new ArrayList<>();
    @ViewInject(R.id.vp_album_list)
    ViewPager vpAlbumList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initView so that the sticky event delivered during register fills
        // contentList before the list is handed to the adapter.
        EventBusUtil.register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    private void initView() {
        adapter = new GalleryDetailViewPagerAdapter(context, new OnViewPagerListener());
        vpAlbumList.setAdapter(adapter);
        if (contentList!=null&&contentList.size()>0){
            adapter.setContentList(contentList);
            adapter.notifyDataSetChanged();
        }
        // Set after the content so that ViewPager does not clamp the index against an empty
        // adapter. Without the extra, the first page is shown.
        vpAlbumList.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AlbumsInfoBus albumsInfoBus) {
        // Images are appended, not replaced. A null event or a null album adds nothing.
        if (albumsInfoBus!=null){
            ShowAlbum.DataBean albumDataFromNet = albumsInfoBus.getAlbumDataFromNet();
            if (albumDataFromNet!=null){
                List<ShowAlbum.DataBean.ImgBean> img = albumDataFromNet.getImg();
                if (img.size()>0){
                    for (int i = 0; i < img.size(); i++) {
                        ShowAlbum.DataBean.ImgBean imgBean = img.get(i);
                        Image image = new Image();
                        image.setImgUrl(imgBean.getImg());
                        contentList.add(image);
                    }
                }
            }
        }
    }

    /**
     * Photo taps are accepted and ignored.
     */
    class OnViewPagerListener implements PhotoViewAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float x, float y) {

        }
    }
}
