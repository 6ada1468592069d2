/*
 * Backs a ViewPager with one zoomable PhotoView page per Image, loaded through the imageLoader and
 * options inherited from ImageLoaderInterface. setContentList swaps the list, and getItemPosition
 * returns POSITION_NONE, so after notifyDataSetChanged every page is rebuilt from the new list.
 * Each page's inflated view is also its key: instantiateItem adds and returns it, isViewFromObject
 * compares by identity, and destroyItem removes that same view. A tap on any page's photo goes to
 * the single listener given to the constructor.
 */
package com.torvevo.taiwanwang.ui.gallery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Image;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图集详情的翻页：每页一张可缩放的大图，加载时显示进度条，点击图片交给 listener
 */
public class GalleryDetailViewPagerAdapter extends PagerAdapter implements ImageLoaderInterface {
	private LayoutInflater inflater;
	private PhotoViewAttacher.OnPhotoTapListener listener;
	private List<Image> contentList;

	public GalleryDetailViewPagerAdapter(Context context, PhotoViewAttacher.OnPhotoTapListener listener) {
		this.inflater = LayoutInflater.from(context);
		this.listener = listener;
	}

	public void setContentList(List<Image> contentList) {
		this.contentList = contentList;
	}

	/**
	 * Precondition: setContentList has supplied a non-null list and position lies within it, since
	 * no check is made here.
	 */
	public Image getItem(int position) {
		return contentList.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages, so the adapter can be attached before any data
		// arrives.
		return contentList == null ? 0 : contentList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = inflater.inflate(R.layout.gallery_detail_list_item, container, false);
		final PhotoView photoView = (PhotoView) view.findViewById(R.id.gallery_detail_list_item_imageview);
		final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		// Every page shares the same tap listener, so it cannot tell which page was tapped except
		// through the pager's own state.
		photoView.setOnPhotoTapListener(listener);
		Image image = getItem(position);
		// 有大图时显示大图
		String url = TextUtils.isEmpty(image.getImgUrlBig()) ? image.getImgUrl() : image.getImgUrlBig();
		// Complete, failed and cancelled all hide the bar, so it stays visible only while a load
		// is in progress. Each callback captures this page's own bar, so it never touches another
		// page.
		imageLoader.displayImage(url, photoView, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View v) {
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View v) {
				progressBar.setVisibility(View.GONE);
			}
		});
		// The page must be in the container before it is returned, because the pager expects
		// instantiateItem to have attached it.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// 换了内容列表时重建所有页
		return POSITION_NONE;
	}
}
