/*
 * Shows one image gallery fetched from the server by the id in the launching intent, paging its
 * images in a ViewPager with a title, caption, page index, and comment and like counts. onCreate
 * first wires the views, then reads the intent extras, then requests data. onNewIntent repeats the
 * last two steps so a reused activity reloads with the new extras. The request callback stores the
 * parsed Content in a field that the like, comment, share and collect buttons all read, and none
 * of them acts until it is set. Like and collect icons are re-read from local storage after each
 * change, and each successfully loaded gallery is saved as a history entry.
 */
package com.torvevo.taiwanwang.ui.gallery.activity;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.Image;
import com.torvevo.taiwanwang.bean.UserHistory;
import com.torvevo.taiwanwang.db.HistoryDao;
import com.torvevo.taiwanwang.listener.SimplePageChangeListener;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.base.CallbackInterface;
import com.torvevo.taiwanwang.ui.gallery.adapter.GalleryDetailViewPagerAdapter;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.handler.TopHandler;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.L;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图集详情
 */
@ContentView(R.layout.activity_gallery_detail)
public class GalleryDetailActivity extends BaseActivity {
	@ViewInject(R.id.gallery_detail_img_description)
	private TextView introduceView;// 图集简介

	@ViewInject(R.id.gallery_detail_viewpager)
	private ViewPager viewPager;// viewPager

	@ViewInject(R.id.comment_count)
	private TextView commentNumText;// 评论

	@ViewInject(R.id.zan_count)
	private TextView zanNumText;// 点赞数

	@ViewInject(R.id.gallery_detail_img_index)
	private TextView picIndexText;// 图片索引

	@ViewInject(R.id.gallery_detail_img_detail_title)
	private TextView titleTextView;// 图集标题

	@ViewInject(R.id.gallery_detail_img_nums)
	private TextView picAllNumText;// 图片总数

	@ViewInject(R.id.gallery_detail_zan_btn)
	private ImageView likeBtn;// 点赞

	@ViewInject(R.id.gallery_detail_collect_btn)
	private ImageView favoriteBtn;/// 收藏

	@ViewInject(R.id.gallery_detail_bottom_layout)
	private LinearLayout bottomlayout;// 底部

	@ViewInject(R.id.gallery_detail_imag_content_layout)
	private LinearLayout contentLayout;// 内容

	@ViewInject(R.id.gallery_detail_back_btn)
	private ImageView backBtn;// 返回按键

	@ViewInject(R.id.loading_layout)
	private RelativeLayout loading;// 加载中

	@ViewInject(R.id.relative_show)
	private ViewGroup containerShow;

	/**
	 * The default of 0, used when the extra is missing, or any negative value makes requestData do
	 * nothing.
	 */
	private int id;// 图集id
	private GalleryDetailViewPagerAdapter adapter;
	private Content content; // 图集内容

	public static final String EXTRA_CONTENTID = "contentId";
	private static final String TAG = GalleryDetailActivity.class
			.getSimpleName();
	public static final String EXTRA_IS_SPECIAL_CONTENT = "is_special_content";
	private boolean isSpecialContent = false; // 是否是项目内容
	public static final String EXTRA_COUNTID = "countID";
	/**
	 * Sent with the id in the content request. It defaults to 0 when the extra is absent.
	 */
	private int countId;
	/**
	 * Taken by reflection from a private ViewPager field. It stays null if that lookup fails, and
	 * then onPageScrollStateChanged never reveals the related panel.
	 */
	private EdgeEffectCompat rightEdge;// ViewPager的右侧边框
    /**
     * Overwritten by the isSupportRelatedAtlas flag in the response's templateStyle object.
     */
    private boolean isSupportRelative=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init dereferences the annotated views, so they must already be bound when it runs. The
		// intent must be read before requestData, which depends on id, countId and
		// isSpecialContent.
		init();
		initIntent(getIntent());
		requestData();
	}

	private void initIntent(Intent intent) {
		id = intent.getIntExtra(EXTRA_CONTENTID, 0);
		isSpecialContent = intent.getBooleanExtra(EXTRA_IS_SPECIAL_CONTENT,
				false);
		countId = intent.getIntExtra(EXTRA_COUNTID, 0);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		initIntent(intent);
		requestData();
	}

	/**
	 * 初始化工作
	 */
	@SuppressWarnings("deprecation")
	public void init() {
		ViewUtils.setDrawableThemeColor(context, commentNumText, 2, 0);
		ViewUtils.setDrawableThemeColor(context, zanNumText, 2, 0);
		// Lets a caption longer than the TextView scroll inside it.
		introduceView.setMovementMethod(ScrollingMovementMethod.getInstance());
		viewPager.addOnPageChangeListener(new OnPageChangeListeners());
		// The adapter receives the tap listener, so tapping a photo toggles the overlay controls.
		adapter = new GalleryDetailViewPagerAdapter(context,
				new OnViewPagerListener());
		viewPager.setAdapter(adapter);
		try {
			// getDeclaredField throws when the field does not exist, and a wrong field type fails
			// the cast. The catch absorbs both and leaves rightEdge null.
			Field field = viewPager.getClass().getDeclaredField("mRightEdge");
			if (field != null) {
				field.setAccessible(true);
				rightEdge = (EdgeEffectCompat) field.get(viewPager);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Animates visibility changes inside the related-content container.
		final LayoutTransition transition = new LayoutTransition();
		containerShow.setLayoutTransition(transition);
		containerShow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (containerShow.getVisibility() == View.VISIBLE) {
					containerShow.setVisibility(View.GONE);
				} else {
					containerShow.setVisibility(View.GONE);
				}

			}
		});
	}

	@Event(value = R.id.gallery_detail_back_btn)
	private void onClickBack(View v) {
		finish();
	}

	@Event(value = { R.id.gallery_detail_comment_btn,
			R.id.gallery_detail_zan_btn, R.id.gallery_detail_collect_btn,
			R.id.gallery_detail_share_btn }, type = android.view.View.OnClickListener.class)
	private void onClick(View v) {
		// All four buttons ignore clicks until a response has produced content.
		if (content != null) {
			switch (v.getId()) {
			case R.id.gallery_detail_zan_btn:// 点赞
				// On success the shown count is raised by one locally instead of being fetched
				// again, and the icon is refreshed from the stored like state.
				TopHandler.handleTop(content, new CallbackInterface() {
					@Override
					public void onComplete(boolean isSuccess) {
						if (isSuccess) {
							content.setTopCount(content.getTopCount() + 1);
							zanNumText.setText(String.valueOf(content
									.getTopCount()));
							initZanState(content);
						}
					}
				});
				break;
			case R.id.gallery_detail_comment_btn:// 评论
				OpenHandler.openCommentActivity(context, content);
				break;
			case R.id.gallery_detail_share_btn:// 分享
				OpenHandler.openShareDialog(context, content, 0);
				break;
			case R.id.gallery_detail_collect_btn:// 收藏
				// Toggles the collection: it looks up a record keyed by content id and the GALLERY
				// type ordinal, saves one if absent and deletes it if present, then re-reads it to
				// set the icon.
				try {
					if (content != null) {
						HistoryDao d = new HistoryDao();
						UserHistory clt = d.getOneUserCollection(content
								.getId(), Column.Type.GALLERY.ordinal());
						if (clt == null) {
							HistoryDao dao = new HistoryDao();
							dao.saveGallery(false, content);
							showToast("收藏成功");
						} else {
							HistoryDao dao = new HistoryDao();
							dao.deleteCollection(content.getId(), Column.Type.GALLERY.ordinal());
							showToast("取消收藏");
						}
						initCollectState();
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 初始化收藏状态
	 */
	private void initCollectState() {
		// Exceptions are only printed, which leaves the icon as it was.
		try {
			HistoryDao d = new HistoryDao();
			UserHistory clt = d.getOneUserCollection(content.getId(), Column.Type.GALLERY.ordinal());
			if (clt == null) {
				favoriteBtn.setImageResource(R.mipmap.gallery_detail_collect_icon);
			} else {
				// The selected icon is resolved by resource name through the current theme.
				favoriteBtn
						.setImageResource(ViewUtils.getThemeImgResId(context,
								"gallery_detail_collect_selected_icon"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化点赞状态
	 * 
	 * @param content
	 */
	private void initZanState(Content content) {
		// Stays false if the database lookup fails, so an error shows the unliked icon.
		boolean isZaned = false;
		try {
			isZaned = TopHandler.exist(content);
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (isZaned) {
			likeBtn.setImageResource(ViewUtils.getThemeImgResId(context,
					"gallery_detail_zan_btn_selected_icon"));
		} else {
			likeBtn.setImageResource(R.mipmap.gallery_detail_zan_btn_icon);
		}
	}

	/**
	 * 请求数据
	 */
	private void requestData() {
		try {
			if (id > 0) {
				// The loading view is hidden again in onFinished.
				loading.setVisibility(View.VISIBLE);
				Api.getAtlasContentById(id, countId, isSpecialContent,
						new CommonCallback<String>() {
							@Override
							public void onCancelled(CancelledException arg0) {
							}
							@Override
							public void onError(Throwable arg0, boolean arg1) {
							}
							@Override
							public void onFinished() {
								loading.setVisibility(View.GONE);
								// onFinished runs after success, error or cancel alike, so the
								// points toast reads whichever response was last stored in json.
								ToastUtils.showToastCustom(context
										.getString(R.string.look_content),
										JsonParser.getPoints(GalleryDetailActivity.this.json));
							}
							@Override
							public void onSuccess(String json) {
								// The raw response is stored before parsing so onFinished can read
								// it.
								GalleryDetailActivity.this.json = json;
								if (!TextUtils.isEmpty(json)) {
									try {
									    // A JSONException here, for example from a missing
									    // templateStyle, skips everything else in this block,
									    // including parsing the content itself.
									    JSONObject t = JsonParser.filterData(json)
                                                .getJSONObject("templateStyle");
									    if (!TextUtils.isEmpty(t.toString())){
									    	isSupportRelative = t.getBoolean("isSupportRelatedAtlas");
                                        }
										content = JsonParser
												.getAtlasContentById(json);
	                                    if (content != null) {
	                                    	// Copies the intent's flag onto the content object
	                                    	// that the button handlers receive.
	                                    	content.setIsSpecialContent(isSpecialContent);

	                                        titleTextView.setText(content
	                                                .getTitle());

	                                        commentNumText.setText(content
	                                                .getCommentCount() + "");
	                                        zanNumText.setText(content.getTopCount()
	                                                + "");
	                                        if (content.getImages() != null
	                                                && content.getImages().size() > 0) {
	                                            // onPageSelected only fires on page changes, so the
	                                            // first image's caption and the "1/N" counter are
	                                            // filled in here. For example, 6 images show "1" and
	                                            // "/6".
	                                            introduceView.setText(Html.fromHtml(content
	                                                    .getImages().get(0).getDesc()));
	                                            picIndexText.setText("1");
	                                            picAllNumText.setText("/"
	                                                    + content.getImages().size());
	                                        } else {
	                                            showToast("该图集内没有图片");
	                                        }

	                                        // History is saved only when parsing produced content.
	                                        addHistory(content);

	                                        initZanState(content);
	                                        initCollectState();
	                                    }
	                                    // This line sits outside the null check above, so it
	                                    // checks content again before reading its images.
	                                    if (content != null) {
	                                        adapter.setContentList(content.getImages());
	                                    }
	                                    // Runs even when content is null, so the pager still
	                                    // refreshes against whatever list the adapter already
	                                    // holds.
	                                    adapter.notifyDataSetChanged();
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
						});
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows or hides the content layout, bottom bar and back button together, keyed on the content
	 * layout. For example, a tap while it is visible hides all three.
	 */
	class OnViewPagerListener implements PhotoViewAttacher.OnPhotoTapListener {
		@Override
		public void onPhotoTap(View view, float x, float y) {
			if (contentLayout.getVisibility() == View.VISIBLE) {
				contentLayout.setVisibility(View.GONE);
				bottomlayout.setVisibility(View.GONE);
				backBtn.setVisibility(View.GONE);
			} else {
				contentLayout.setVisibility(View.VISIBLE);
				bottomlayout.setVisibility(View.VISIBLE);
				backBtn.setVisibility(View.VISIBLE);
			}
		}
	}

	class OnPageChangeListeners extends SimplePageChangeListener {
		// 当滑动页面的时候 修改选中的项

		@Override
		public void onPageSelected(int position) {
			try {
				// Exceptions from the adapter lookup are caught and printed. The counter is
				// 1-based, so position 0 shows "1".
				Image img = adapter.getItem(position);
				introduceView.setText(img.getDesc());
				picIndexText.setText(position + 1 + "");
				picAllNumText.setText("/" + adapter.getCount());
	
			} catch (Exception ex) {
			    ex.printStackTrace();
			}
		}
   
	
		@Override
		public void onPageScrollStateChanged(int state) {
			try{
				L.i(TAG, "onPageScrollStateChanged  state " + state);
				// 滑到最后一页继续拖动时显示相关内容
				if (rightEdge != null && !rightEdge.isFinished()) {
					containerShow.setVisibility(View.VISIBLE);
				}
			}catch(Exception ex){
			    ex.printStackTrace();
			}
		}
	}

	/**
	 * 添加图集为查看过的历史
	 */
	private void addHistory(Content content) {
		// A null content is skipped. Database errors are swallowed so that a failed history write
		// does not affect the display.
		if (content != null) {
			try {
				HistoryDao d = new HistoryDao();
				d.saveGallery(true, content);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
