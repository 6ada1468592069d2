/*
 * Shows a full-screen pager over image URLs passed as an intent extra, starting at a given index
 * and displaying an "n/total" counter in the title. The adapter inflates one page view per URL up
 * front and tags each view with its URL. instantiateItem loads that URL into the page's PhotoView
 * behind a progress bar, and destroyItem only detaches the view so it can be added again later.
 * The activity finishes at once when the list is null or empty.
 */
package com.torvevo.taiwanwang.ui.gallery.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.listener.SimplePageChangeListener;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片浏览
 * 
 * 
 */
@ContentView(R.layout.activity_images)
public class ImagesActivity extends BaseActivity {
    @ViewInject(R.id.images_view_pager)
    private ViewPager viewPager;
    @ViewInject(R.id.title)
    private TextView title;

    /**
     * The starting index comes from the intent and defaults to 0.
     */
    private  int position = 0;
    
    public static final String EXTRA_CURRENT_IMG_POSITION = "current_img_position";
    public static final String EXTRA_IMG_URLS_ARRAY = "img_urls_array";
    
    private ArrayList<String> imgs = null;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getIntent().getIntExtra(EXTRA_CURRENT_IMG_POSITION,0);
        imgs = (ArrayList<String>) getIntent().getSerializableExtra(EXTRA_IMG_URLS_ARRAY);
        // A null tap listener means photo taps do nothing. setList must run before setAdapter
        // because it builds the page views and getCount reads the list.
        ImagesViewPagerAdapter adapter = new ImagesViewPagerAdapter(this,null);
        adapter.setList(imgs);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        if(imgs == null || imgs.size() == 0){
            this.finish();
        }else{
            // The start index is applied only when it is within the list. For example, 5 images
            // with position 5 leaves the pager on page 0.
            if(imgs.size() > position){
                viewPager.setCurrentItem(position);
            }
            // For example, position 2 of 5 images shows "3/5".
            title.setText((position+1)+"/"+imgs.size());
        }
    }

    // 返回按键
    @Event(value = R.id.back)
    private void onClickBack(View v) {
        finish();
    }

    /**
     * Keeps the counter in step with swipes. For example, selecting page 0 of 4 shows "1/4".
     */
    SimplePageChangeListener pageChangeListener = new SimplePageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            if(imgs!=null&& imgs.size() != 0){
                title.setText((position+1)+"/"+imgs.size());
            }
            
        }
    };
    
    class ImagesViewPagerAdapter extends PagerAdapter implements ImageLoaderInterface{
        private Context context;
        
        /**
         * Indexed in parallel with list, with one prebuilt page per URL.
         */
        private ArrayList<RelativeLayout> views;
        
        private ArrayList<String> list;
        
        private PhotoViewAttacher.OnPhotoTapListener listener;
        
        /**
         * 获取数量
         */
        @Override
        public int getCount() {
            int count = 0;
            if (list != null) {
                count = list.size();
            }
            return count;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Needs the context set by the constructor. A null list leaves views unbuilt, but getCount
         * is then 0, so instantiateItem never indexes into it.
         */
        public void setList(ArrayList<String> list){
            this.list = list;
            if (list != null) {
                views = new ArrayList<RelativeLayout>();
                for (int i = 0; i < this.list.size(); i++) {
                    String url = this.list.get(i);
                    // Inflated with no parent because the view is attached to the pager's
                    // container later, in instantiateItem.
                    RelativeLayout v = (RelativeLayout) LayoutInflater.from(
                            context).inflate(R.layout.gallery_detail_list_item, null);
                    v.setTag(url);
                    views.add(v);
                }
            }
        }
        
        public ImagesViewPagerAdapter(Context context,PhotoViewAttacher.OnPhotoTapListener listener) {
            this.context = context;
            this.listener = listener;
        }
        
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 预先创建的图片视图
            RelativeLayout view = views.get(position);
            
            final PhotoView iv2 = (PhotoView) view
                    .findViewById(R.id.gallery_detail_list_item_imageview);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            iv2.setOnPhotoTapListener(this.listener);
            String iv2Url = (String) view.getTag();

            // Uses loadImage rather than displayImage, so the bitmap is set on the PhotoView by
            // hand. The progress bar is hidden on completion, cancellation or failure.
            imageLoader.loadImage(iv2Url, options, new SimpleImageLoadingListener(){
                @Override
                public void onLoadingStarted(String imageUri,View v) {
                    super.onLoadingStarted(imageUri, v);
                    if(progressBar!=null){
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
                
                @Override
                public void onLoadingComplete(String imageUri,View v,Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, v, loadedImage);
                    try{
                        iv2.setImageBitmap(loadedImage);
                        if(progressBar!=null){
                            progressBar.setVisibility(View.GONE);
                        }
                    }catch(Throwable t){
                        t.printStackTrace();
                    }
                }
                
                @Override
                public void onLoadingCancelled(String imageUri,View v) {
                    super.onLoadingCancelled(imageUri, v);
                    if(progressBar!=null){
                        progressBar.setVisibility(View.GONE);
                    }
                }
                
                @Override
                public void onLoadingFailed(String imageUri, View view,
                        FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);
                    if(progressBar!=null){
                        progressBar.setVisibility(View.GONE);
                    }
                }
                
            });
            // The same view object is returned as the page key, which is why isViewFromObject can
            // compare by identity.
            container.addView(view);
            return view;
        }
        
        /**
         * The view stays in views, so a later instantiateItem for the same position reattaches it
         * and starts a fresh load.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 重写destroyItem 不能释放view对象
            if(views != null){
                if (position < views.size()) {
                    container.removeView(views.get(position));
                }
            }
        }
        
        public String getItem(int position){
            // Returns null for any position past the end. The check is equivalent to position <
            // list.size().
            return list!=null&&position<=list.size()-1 ? list.get(position): null;
        }
        
    }


}
