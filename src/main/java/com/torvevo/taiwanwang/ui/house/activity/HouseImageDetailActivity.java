/*
 * Full-screen viewer for one image. The URL comes from the "imgURL" extra, the image loader draws
 * it into a zoomable PhotoView while a progress bar shows, and a tap on the photo closes the
 * screen.
 */
package com.torvevo.taiwanwang.ui.house.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

@ContentView(R.layout.gallery_detail_list_item)
public class HouseImageDetailActivity extends BaseActivity implements ImageLoaderInterface,
		PhotoViewAttacher.OnPhotoTapListener {
	@ViewInject(R.id.gallery_detail_list_item_imageview)
	private PhotoView photoView;
	@ViewInject(R.id.progress_bar)
	private ProgressBar loading_layout;
	@ViewInject(R.id.rl_image)
	private RelativeLayout rl_image;

	private String imgurl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public void init() {
		// The black background sits behind the photo.
		rl_image.setBackgroundColor(getResources().getColor(R.color.black));
		photoView.setOnPhotoTapListener(this);
		imgurl = getIntent().getStringExtra("imgURL");
		// An empty or missing URL starts no load, so the screen shows only what the layout draws.
		if (!TextUtils.isEmpty(imgurl)) {
			imageLoader.displayImage(imgurl, photoView, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							// The progress bar is shown when loading starts.
							loading_layout.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							// The progress bar is hidden when loading fails, as it is on success.
							loading_layout.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							loading_layout.setVisibility(View.GONE);
						}
					});
		}
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		// Any tap on the photo, wherever it lands, closes the viewer.
		finish();
	}
}
