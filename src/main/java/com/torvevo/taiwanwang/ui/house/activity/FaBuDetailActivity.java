/*
 * Shows one posted article: its id, intro and image URL arrive as intent extras, a background task
 * fetches and parses the detail, and the result fills the title, time, source, body and a list of
 * images. A local collection table is opened in onCreate and closed in onDestroy; it sets the
 * collect button's first state and is written when that button is tapped. The fetched content
 * object feeds the comment, publish-comment and share actions, which skip their work while it is
 * still null. popupImage shows one picture full screen in a dialog and keeps the last downloaded
 * bitmap.
 */
package com.torvevo.taiwanwang.ui.house.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.bus.utils.HttpUtils;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.house.CisApi;
import com.torvevo.taiwanwang.ui.house.JsonParser;
import com.torvevo.taiwanwang.ui.house.bean.Content;
import com.torvevo.taiwanwang.ui.house.bean.SharedContent;
import com.torvevo.taiwanwang.ui.house.db.TaiXingCollectionDao;
import com.torvevo.taiwanwang.ui.user.UserLoginActivity;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ImageUtils;
import com.torvevo.taiwanwang.utils.TaskResult;

/**
 * imageLoader and options, used in showPic, are not declared here; they come from the supertype or
 * the implemented image-loader interface.
 */
public class FaBuDetailActivity extends BaseActivity implements View.OnClickListener,ImageLoaderInterface {
	/** 返回 */
	private ImageView back;
	/** 查看评论 */
	private ImageButton lookComment;
	/** 分享 */
	private ImageButton sharecontent;
	/** 收集 */
	private ImageButton collect;
	/** 发表评论 */
	private ImageButton publishComment;
	public static final String TAG = "NewsDetailActivity";
	// 评论数
	private TextView txt_num;
	/**
	 * Image last downloaded by popupImage; recycled in onDestroy.
	 */
	private Bitmap bitmap;
	private String imgUrl;
	/**
	 * URL that the held bitmap was downloaded from.
	 */
	private String lastClickImgUrl;
	private Dialog dialog;
	/** 新闻ID */
	private String newsId;
	/**
	 * Assigned by NewsDetailTask on a background thread and read on the UI thread; null until a
	 * fetch succeeds.
	 */
	private Content content;
	
	/** 显示图片内容的地方 */
	private ViewGroup imageLayout;
	
	private RelativeLayout progressBarLayout;
	private LayoutInflater inflater;
	/** 数据库 */
	private TaiXingCollectionDao cDao;
	/**
	 * Whether the collection table has a row for newsId; set by initCollectStatus and flipped in
	 * onClick after each database write.
	 */
	private boolean isCollected;
	
	/**
	 * Used as the image stored with a collection entry and as the share image.
	 */
	private String img;//图片地址
	private String intro;//简介
	
	/**
	 * Request code for the login screen; onActivityResult does not act on any result code.
	 */
	private static final int USER_LOGIN = 1;
	private TextView title,time,source,contentDetail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fabu_detail);
		//获取数据库实例
		cDao = new TaiXingCollectionDao(this);
		// The database must be open before initCollectStatus queries it on the next lines.
		cDao.OpenDB();
		// findView must run first, because initView and initCollectStatus use the views and newsId
		// it assigns.
		findView();
		initView();
		initCollectStatus();
		new NewsDetailTask().execute();
		
	}
	@Override
	protected void onDestroy() {
		if (cDao!=null) {
			cDao.closeDB();
		}
		try {
			super.onDestroy();
			// The bitmap is recycled after super.onDestroy; any exception here is only printed.
			if (bitmap != null && !bitmap.isRecycled()){  
            	bitmap.recycle();  
            	bitmap = null;  
            	}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * 初始化收藏状态
	 */
	private void initCollectStatus(){
		// An id of "0" skips the lookup, so isCollected stays false and the button keeps its
		// layout background.
		if (!"0".equals(newsId)){
			try {
				// A count of 0 means no stored row, so the button shows the not-collected
				// selector.
				if (cDao.getCount(String.valueOf(newsId))==0){
					isCollected = false;
					collect.setBackgroundResource(R.drawable.selector_collection_news);
				}else{
					isCollected = true;
					collect.setBackgroundResource(R.drawable.collection_news_yes);
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	private void findView() {
		// Reads the intent extras as well as the views, so it fills newsId, intro and img.
		Intent intent = getIntent();
		inflater = getLayoutInflater();
		newsId = intent.getStringExtra("newsId");
		intro=intent.getStringExtra("intro");
		img=intent.getStringExtra("img");
		progressBarLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		back = (ImageView) findViewById(R.id.btn_back);
		txt_num = (TextView) findViewById(R.id.news_detail_txt_commentnum);
		lookComment = (ImageButton) findViewById(R.id.news_detail_look_comment);
		publishComment = (ImageButton) findViewById(R.id.news_detail_publish_comment);
		sharecontent = (ImageButton) findViewById(R.id.news_detail_share_content);
		collect=(ImageButton) findViewById(R.id.news_detail_my_collect);
		time=(TextView) findViewById(R.id.time);
		title=(TextView) findViewById(R.id.title);
		source=(TextView) findViewById(R.id.source);
		imageLayout=(ViewGroup) findViewById(R.id.image_layout);
		contentDetail=(TextView) findViewById(R.id.content);
	}

	private void initView() {
		back.setOnClickListener(this);
		lookComment.setOnClickListener(this);
		publishComment.setOnClickListener(this);
		collect.setOnClickListener(this);
		sharecontent.setOnClickListener(this);
	}

	// 弹出大图
	public void popupImage(final String url) {
		// Builds a full-screen dialog without a title; tapping the image inside dismisses it.
		dialog = new Dialog(this); // 显示图片的容器
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);		
		dialog.setContentView(getLayoutInflater().inflate(R.layout.news_popup_image, null));
		ProgressBar loadImageProgressBar = (ProgressBar) dialog
				.findViewById(R.id.pb);
		ImageView image = (ImageView) dialog.findViewById(R.id.image);
		// 添加事件
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}

			}
		});

		dialog.show();
		// A new download happens only when no bitmap is held or the URL is not the one last
		// downloaded.
		if (bitmap == null || lastClickImgUrl != url) {
			lastClickImgUrl = url;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (dialog != null && dialog.isShowing()) {
						loadImageProgressBar.setVisibility(View.VISIBLE);
					}
				}
			});

			// Waits for the download; a null result makes the next block dismiss the dialog and
			// show a failure toast.
			bitmap = HttpUtils.getBitmap(url);

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (bitmap != null && dialog != null
							&& dialog.isShowing()) {
						image.setImageBitmap(bitmap);
						loadImageProgressBar.setVisibility(View.GONE);
					} else {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						showToast("图片加载失败!");
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches by comparing the clicked view's id with each button's id.
		if (v.getId() == lookComment.getId()) {
			if (content!=null) {
				// 查看评论的实现
				Intent intent = new Intent(FaBuDetailActivity.this, HouseNewsCommentActivity.class);
				intent.putExtra("newsId", ""+content.getId());
				startActivity(intent);	
			}

		} else if (v.getId() == back.getId()) {
			backEvent();

		} else if (v.getId() == publishComment.getId()) {
			// 发表评论的实现
			User user = User.getInstance();
			if (user.isLogined()) {
				if (content!=null) {
					Intent intent = new Intent();
					// The comment screen gets the id as an int here, while the comment list gets a
					// string; a non-numeric newsId throws NumberFormatException.
					intent.putExtra("newsId", Integer.parseInt(newsId));
					intent.putExtra("newsTitle", content.getTitle());
					intent.setClass(FaBuDetailActivity.this,NewsPublishCommentActivity.class);
					startActivityForResult(intent, 0);
				}				
			} else {
				// Without a login the user is sent to the login screen with the USER_LOGIN request
				// code.
				showToast("登录后才可以发表评论");
				Intent intent = new Intent();
				intent.setClass(FaBuDetailActivity.this, UserLoginActivity.class);
				startActivityForResult(intent, USER_LOGIN);
			}
		} else if (v.getId() == collect.getId()){
			//数据库操作
			try {
				// The flag and icon change only after the database call returns, so if
				// deleteOneCollection or insertCollection throws, both keep their old state.
				if (isCollected) {
					cDao.deleteOneCollection(String.valueOf(newsId));
					showToast("已取消收藏");
					isCollected = (isCollected) ? false : true;
					collect.setBackgroundResource(R.drawable.selector_collection_news);
				} else {
					cDao.insertCollection(String.valueOf(newsId), content.getTitle(), img, String.valueOf("102"), content.getIntro());
					showToast("收藏成功");
					isCollected = (!isCollected);
					collect.setBackgroundResource(R.drawable.collection_news_yes);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}else if(v.getId() == sharecontent.getId()){
			//分享的实现
			if (content!=null&&!TextUtils.isEmpty(content.getTitle())) {
				String shareImg;
				if(TextUtils.isEmpty(img))
					shareImg = "http://images.example:81/list_default_bg.png";
				else
					shareImg = img;
				content.setShareImg(shareImg);
				OpenHandler.openShareDialog(FaBuDetailActivity.this, new SharedContent(content), 1);
				
			}
		}
	}

	/**
	 * Closes any open image dialog before finishing the activity.
	 */
	private void backEvent() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		FaBuDetailActivity.this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key goes through the same path as the back button; returning false reports
			// the key as not consumed.
			backEvent();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		default:
			break;
		}
	}
	/**
	 * Opens the popup for whatever imgUrl holds; after showPic that is the last URL the loop
	 * reached.
	 */
	public  View.OnClickListener onImageItemClickListener = new View.OnClickListener() {  
        @Override  
        public void onClick(View v) {  
        		popupImage(imgUrl);  
        }  
    }; 
	/**
	 * 新闻详情
	 */
	class NewsDetailTask extends AsyncTask<Void, Void, TaskResult> {
		@Override
		protected TaskResult doInBackground(Void... params) {
			try {
				// Network call and JSON parsing both run here; any exception turns into FAILED.
				String result = CisApi.getNewsDetail(newsId);
				content = JsonParser.getParserNewsDetail(result);
				return TaskResult.OK;
			} catch (Exception e) {
				return TaskResult.FAILED;
			}

		}

		@Override
		protected void onPostExecute(TaskResult result) {
			try {
				// The loading overlay is hidden for both OK and FAILED.
				progressBarLayout.setVisibility(View.GONE);
				switch (result) {
				case OK:
					// The server can send the literal text "null" for the count; that and a
					// missing content both show "0评论". A null comment count also shows
					// "0评论".
					if (content != null&&content.getCommentNum() != null&&!content.getCommentNum().equals("null")) {
						txt_num.setText(content.getCommentNum() + "评论");
					} else {
						txt_num.setText("0评论");
					}
					
					// The intro from the intent replaces the parsed one, and insertCollection
					// later stores this value.
					content.setIntro(intro);
					title.setText(content.getTitle());
					time.setText(content.getTime());
					if(!TextUtils.isEmpty(content.getSource()))
						source.setText("来源："+content.getSource());
					// A body containing "<" is rendered as HTML; otherwise it is shown as plain
					// text.
					if(content.getBody() != null && content.getBody().contains("<")){
						contentDetail.setText(Html.fromHtml(content.getBody()));
					}else{
						contentDetail.setText(content.getBody());
					}
					showPic();
					break;
				case FAILED:
					showToast("获取失败");
					break;
				default:
					break;
				}
				super.onPostExecute(result);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		/**
		 * For each URL, inflates an item view, tags it with the URL and starts an async load.
		 * Before loading, the view is sized to the default background drawable's ratio; once
		 * loaded, it is resized to the bitmap's ratio. An empty URL returns at once, so no later
		 * images are added and the layout's visibility is not set.
		 */
		private void showPic() {
			if (content.getImgs().size() > 0) {
				for (int i = 0; i < content.getImgs().size(); i++) {
					imgUrl = content.getImgs().get(i);
					if (TextUtils.isEmpty(imgUrl))
						return;
					View v = inflater.inflate(R.layout.image_item, null);
					ImageView iv = (ImageView) v.findViewById(R.id.image_item);
					iv.setTag(imgUrl);
					imageLoader.displayImage(imgUrl, iv,
							options, new SimpleImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri, View view) {
						    		int[] widthAndHeight = new int[2];
						    		ImageUtils.getImageWidthHeightFromRes(FaBuDetailActivity.this, R.mipmap.common_default_bg, widthAndHeight);
						    		ImageUtils.setImageViewRatio(FaBuDetailActivity.this, (ImageView)view, widthAndHeight[0], widthAndHeight[1]);
								}
								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {}
								@Override
								public void onLoadingComplete(String imageUri,View view, Bitmap loadedImage) {
									ImageUtils.setImageViewRatio(FaBuDetailActivity.this, (ImageView)view, loadedImage);
									super.onLoadingComplete(imageUri, view, loadedImage);
								}
							},new ImageLoadingProgressListener() {
								@Override
								public void onProgressUpdate(String imageUri,View view, int current,int total) {
								}
							});
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				// Each image gets a 20-pixel bottom margin below it.
				params.setMargins(0,0,0,20);
				imageLayout.addView(v,params);
				}

			}
			// Runs even when the image list is empty.
			imageLayout.setVisibility(View.VISIBLE);
		}
	}

}
