/*
 * Displays one tip-off (爆料) entry fetched by the integer ID passed in the launching Intent.
 * onCreate injects the views, init reads that ID and the stored font size, and loadDate asks
 * MMSApi for the entry. The JSON reply is parsed into baoliaoContent, which the share,
 * publish-comment and image-click handlers check before they act. The success callback fills the
 * text fields, builds tag labels and adds one row per image URL and one per video, while
 * onFinished hides the loading overlay and shows or hides each section by what the entry contains.
 * Images open a gallery at their index, video icons open a player, and the toolbar buttons go
 * back, share or open the comment screens.
 */
package com.torvevo.taiwanwang.ui.baoliao.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.api.MMSApi;
import com.torvevo.taiwanwang.ui.baoliao.bean.BaoLVideo;
import com.torvevo.taiwanwang.ui.baoliao.bean.BaoliaoContent;
import com.torvevo.taiwanwang.ui.baoliao.bean.SharedPreferencesHelper;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ImageUtils;
import com.torvevo.taiwanwang.utils.Utils;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*****
 * 
 * 功能：爆料内容详情页
 * 
 ****/

@ContentView(R.layout.activity_baoliao_detail)
public class BaoliaoDetailActivity extends BaseActivity {
	/**
	 * Intent extra key for the entry ID; init reads it with 0 as the default when the extra is
	 * absent.
	 */
	public static final String EXTRA_BID = "BID";
	@ViewInject(R.id.baoliao_back_btn)
	private ImageView backBtn;
	@ViewInject(R.id.baoliao_share_btn)
	private ImageView shareBtn;
	@ViewInject(R.id.date_text)
	private TextView dateText;
	@ViewInject(R.id.title)
	private TextView titleText;
	@ViewInject(R.id.uname_text)
	private TextView unameText;
	@ViewInject(R.id.lin_tags_layout)
	private LinearLayout lin_tags_layout;
	@ViewInject(R.id.comment_number)
	private TextView commentTotal;// 评论的总数

	@ViewInject(R.id.video_layout)
	private ViewGroup videoLayout;
	@ViewInject(R.id.address_text)
	private TextView addressText;
	@ViewInject(R.id.message_layout)
	private ViewGroup msgLayout;
	@ViewInject(R.id.msg_text)
	private TextView msgText;
	@ViewInject(R.id.reply_layout)
	private ViewGroup replayLayout;
	@ViewInject(R.id.reply_text)
	private TextView replayText;
	@ViewInject(R.id.tags_layout)
	private GridView tagsLayout;
	@ViewInject(R.id.image_layout)
	private ViewGroup imageLayout;
	@ViewInject(R.id.loading_layout)
	private RelativeLayout loading_layout;
	/**
	 * Parsed reply; it stays null until a successful parse, and until then share, publish-comment
	 * and image clicks do nothing.
	 */
	private BaoliaoContent baoliaoContent;
	private Context context;
	private int baoLiaoId;
	private LayoutInflater inflater;
	private int screenHeight;
	/**
	 * Preferences file named "font", read once in init to size the message text.
	 */
	private SharedPreferencesHelper sph;
	private int imagePosition;
	private static final String POWER_LOCK = "POWER_LOCK";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come first because init touches commentTotal and msgText, and init must
		// run before loadDate, which needs baoLiaoId, inflater and context.
		x.view().inject(this);
		init();
		loadDate();
	}

	private void loadDate() {
		// All view building happens in onSuccess; section visibility is settled later in
		// onFinished.
		MMSApi.getProgram(baoLiaoId, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// If parsing yields null nothing is filled, and onFinished then only hides the
				// loading overlay.
				baoliaoContent = JsonParser.getProgram(result);
				if (baoliaoContent != null) {
					// Appending "" turns the total into a String, so the CharSequence overload of
					// setText is used.
					commentTotal.setText(baoliaoContent.getCommentTotal() + "");
					if (!TextUtils.isEmpty(baoliaoContent.getTitle())) {
						titleText.setText(baoliaoContent.getTitle());
						// The title is only made visible when non-empty; otherwise it keeps the
						// visibility the layout gives it.
						titleText.setVisibility(View.VISIBLE);
					}
					if (baoliaoContent.hasAddress()) {
						addressText.setText(baoliaoContent.getAddress());
					}
					if (baoliaoContent.hasUsername()) {
						String username = baoliaoContent.getUsername();
						// Indices 3 to 6 are replaced by four asterisks, so an 11-character number
						// keeps its first three and last four characters; substring(7) needs at
						// least seven characters.
						if (Utils.isAllMobileNumber(username)) {
							username = username.substring(0, 3) + "****"
									+ username.substring(7, username.length());
						}
						unameText.setText("爆料人：" + username);
					}
					if (baoliaoContent.hasTime()) {
						dateText.setText("爆料时间：" + baoliaoContent.getTime());
					}
					if (baoliaoContent.hasReplay()) {
						replayText.setText(baoliaoContent.getReply());
					}
					// Each comma-separated piece becomes its own label; split drops trailing empty
					// pieces but keeps those between two commas, so "a,,b" gives three labels, one
					// of them blank.
					if(baoliaoContent.hasTags()){
						lin_tags_layout.setVisibility(View.VISIBLE);
						String[] keywords=baoliaoContent.getTags().split(",");
						for(String keyword:keywords){
							crateLable(keyword);
						}
					}else{
						lin_tags_layout.setVisibility(View.GONE);
					}

					if (baoliaoContent.hasMsg()) {
						msgText.setText(baoliaoContent.getMessage());
					}
					// One row per image URL, each with its own progress bar captured by the
					// listeners below.
					if (baoliaoContent.hasImgList()) {
						for (String imgUrl : baoliaoContent.getImgUrlList()) {
							@SuppressLint("InflateParams")
							View view = inflater.inflate(
									R.layout.baoliao_image_item, null);
							final ImageView iv = (ImageView) view
									.findViewById(R.id.image_item);
							final ProgressBar progressBar = (ProgressBar) view
									.findViewById(R.id.progress);
							// The URL is kept as the tag so onImageItemClickListener can find this
							// image's index in the list.
							iv.setTag(imgUrl);
							iv.setOnClickListener(onImageItemClickListener);
							ImageLoaderInterface.imageLoader.displayImage(
									imgUrl, iv, ImageLoaderInterface.options,
									new SimpleImageLoadingListener() {
										public void onLoadingStarted(
												String imageUri, View view) {
											// Until the bitmap arrives the view is sized to the
											// default background's aspect ratio as a placeholder;
											// onLoadingComplete then resizes it to the loaded
											// bitmap's ratio.
											int widthAndHeight[] = new int[2];
											ImageUtils
													.getImageWidthHeightFromRes(
															context,
															R.mipmap.common_default_bg,
															widthAndHeight);
											ImageUtils
													.setImageViewRatio(
															context,
															(ImageView) view,
															widthAndHeight[0],
															widthAndHeight[1]);
											progressBar.setProgress(0);
											progressBar
													.setVisibility(View.VISIBLE);
										}

										@Override
										public void onLoadingFailed(
												String imageUri, View view,
												FailReason failReason) {
											progressBar
													.setVisibility(View.GONE);
										}

										@Override
										public void onLoadingComplete(
												String imageUri, View view,
												Bitmap loadedImage) {
											progressBar
													.setVisibility(View.GONE);
											ImageUtils.setImageViewRatio(
													context, (ImageView) view,
													loadedImage);
											super.onLoadingComplete(imageUri,
													view, loadedImage);
										}

									}, new ImageLoadingProgressListener() {
										@Override
										public void onProgressUpdate(
												String imageUri, View view,
												int current, int total) {
											// Float arithmetic keeps the fraction before rounding:
											// 512 of 2048 gives round(25.0) = 25 percent.
											progressBar
													.setProgress(Math
															.round(100.0f
																	* current
																	/ total));
										}
									});
							LayoutParams params = new LayoutParams(
									LayoutParams.MATCH_PARENT,
									LayoutParams.WRAP_CONTENT);
							// Rows are separated by a 20-pixel bottom margin, in raw pixels rather
							// than dp.
							params.setMargins(0, 0, 0, 20);
							imageLayout.addView(view, params);
						}
					}
					// Video rows reuse the image item layout and add a clickable play icon over
					// it.
					if (baoliaoContent.hasVideoList()) {
						for (int i = 0; i < baoliaoContent.getVideoList()
								.size(); i++) {
							final BaoLVideo video = baoliaoContent
									.getVideoList().get(i);
							View v = inflater.inflate(
									R.layout.baoliao_image_item, null);
							ImageView image_video_bg = (ImageView) v
									.findViewById(R.id.image_item);
							final ProgressBar progressBar = (ProgressBar) v
									.findViewById(R.id.progress);
							// The screenshot belongs to the entry, not to each video, so every
							// video row shows the same image; without one the row falls back to
							// the default background.
							if (!TextUtils.isEmpty(baoliaoContent.getVideoScreenshot())) {
								image_video_bg.setTag(baoliaoContent.getVideoScreenshot());
								ImageLoaderInterface.imageLoader.displayImage(
										baoliaoContent.getVideoScreenshot(),
										image_video_bg,
										ImageLoaderInterface.options,
										new SimpleImageLoadingListener() {
											public void onLoadingStarted(
													String imageUri, View view) {
												int widthAndHeight[] = new int[2];
												ImageUtils
														.getImageWidthHeightFromRes(
																context,
																R.mipmap.common_default_bg,
																widthAndHeight);
												ImageUtils
														.setImageViewRatio(
																context,
																(ImageView) view,
																widthAndHeight[0],
																widthAndHeight[1]);
												progressBar.setProgress(0);
												progressBar
														.setVisibility(View.VISIBLE);
												super.onLoadingStarted(
														imageUri, view);
											}

											@Override
											public void onLoadingFailed(
													String imageUri, View view,
													FailReason failReason) {
												progressBar
														.setVisibility(View.GONE);
												super.onLoadingFailed(
														imageUri, view,
														failReason);
											}

											@Override
											public void onLoadingComplete(
													String imageUri, View view,
													Bitmap loadedImage) {
												progressBar
														.setVisibility(View.GONE);
												ImageUtils
														.setImageViewRatio(
																context,
																(ImageView) view,
																loadedImage);
												super.onLoadingComplete(
														imageUri, view,
														loadedImage);
											}
										});
							} else {
								v.setBackgroundResource(R.mipmap.common_default_bg);
							}
							ImageView icon = (ImageView) v
									.findViewById(R.id.video_icon);

							int widthAndHeight[] = new int[2];
							ImageUtils
									.getImageWidthHeightFromRes(
											context,
											R.mipmap.common_default_bg,
											widthAndHeight);
							// The video travels as the icon's tag and is read back on click; an
							// empty URL shows a toast instead of opening the player.
							icon.setTag(video);
							icon.setVisibility(View.VISIBLE);
							icon.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									BaoLVideo video = (BaoLVideo) v.getTag();
									if (TextUtils
											.isEmpty(video.getVideoUrl())) {
										showToast("没有播放资源");
									} else {
										OpenHandler
												.openAutoVideoPlayer(
														context,
														null,
														video.getVideoUrl(),
														video.getVideoWidth(),
														video.getVideoHeight());
									}
								}
							});
							videoLayout.addView(v);
						}
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
				// onFinished follows either onSuccess or onError, so the overlay is hidden
				// whatever the outcome.
				loading_layout.setVisibility(View.GONE);
				// the request may fail without any content having been parsed
				if (baoliaoContent == null) {
					return;
				}
				// Each section's visibility follows its has* flag; the tag labels themselves live
				// in lin_tags_layout, whose visibility onSuccess already set.
				setVisibility(addressText, baoliaoContent.hasAddress());
				setVisibility(videoLayout, baoliaoContent.hasVideoList());
				setVisibility(msgLayout, baoliaoContent.hasMsg());
				setVisibility(imageLayout, baoliaoContent.hasImgList());
				setVisibility(replayLayout, baoliaoContent.hasReplay());
				setVisibility(tagsLayout, baoliaoContent.hasTags());
			}
		});
	}
	
	/**
	 * Inflates one keyword item, centres and themes its text, pads it 8 dp left and right and 4 dp
	 * top and bottom (converted by Utils.dip2px), then appends it to lin_tags_layout with
	 * wrap-content Flexbox params.
	 */
	private void crateLable(String label) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.baoliao_detail_keyword_item, null);
		TextView textView = (TextView) view
				.findViewById(R.id.baoliao_keyword_item_txt);
		textView.setGravity(Gravity.CENTER);
		textView.setText(label);
		ViewUtils.setColorToCurrentTheme(context, textView);

		int padding = Utils.dip2px(this, 4);
		int paddingLeftAndRight = Utils.dip2px(this, 8);
		ViewCompat.setPaddingRelative(textView, paddingLeftAndRight, padding,
				paddingLeftAndRight, padding);

		FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
				FlexboxLayout.LayoutParams.WRAP_CONTENT,
				FlexboxLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(layoutParams);
		lin_tags_layout.addView(view);

	}

	protected void init() {
		// context is the activity itself and is used by the image listeners and click handlers.
		context = this;
		ViewUtils.setDrawableThemeColor(context, commentTotal, 2, 0);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		PowerManager systemService = (PowerManager) getSystemService(Context.POWER_SERVICE);
		sph = new SharedPreferencesHelper(this, "font");
		inflater = getLayoutInflater();
		// An absent extra leaves the ID at 0, which is still sent to MMSApi.
		baoLiaoId = getIntent().getIntExtra(EXTRA_BID, 0);
		@SuppressWarnings("deprecation")
		int fontSize = sph.getIntValue("fontSize", 16);
		msgText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
	}

	private void setVisibility(View v, boolean isShow) {
		if (isShow) {
			v.setVisibility(View.VISIBLE);
		} else {
			v.setVisibility(View.GONE);
		}
	}

	/**
	 * xUtils routes clicks from both toolbar buttons here; the view is matched by reference
	 * against the injected fields.
	 */
	@Event(value = { R.id.baoliao_back_btn, R.id.baoliao_share_btn }, type = OnClickListener.class)
	private void onClick(View view) {
		if (view == backBtn) {
			finish();
		} else if (view == shareBtn) {
			if (null != baoliaoContent) {
				OpenHandler.openShareDialog(context, baoliaoContent, 1);
			}
		}
	}
	/**
	 * Publishing a comment is only offered once the entry has loaded.
	 */
	@Event(value = {R.id.commit_data})
	private void onClickPublishComment(View view){
		if(null != baoliaoContent){
			OpenHandler.openBaoCommentPublish(this,baoLiaoId);
		}
	}
	/**
	 * The comment list opens even before the entry loads, since it only needs the ID.
	 */
	@Event(value = {R.id.comment_icon})
	private void comment_icon(View view){
			OpenHandler.openBaoliaoCommentActivity(this,baoLiaoId);
	}

	/**
	 * Opens the whole image list at the clicked index; indexOf returns the first match, so a
	 * duplicated URL always opens at its first copy.
	 */
	public OnClickListener onImageItemClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (baoliaoContent == null
					|| baoliaoContent.getImgUrlList() == null
					|| baoliaoContent.getImgUrlList().size() == 0) {
				return;
			} else {
				String url = (String) v.getTag();
				int position = baoliaoContent.getImgUrlList().indexOf(url);
				OpenHandler.openImagesActivity(context,
						(ArrayList<String>) baoliaoContent.getImgUrlList(),
						position);
			}
		}
	};

	/**
	 * Adapter over a keyword list; getView inflates a new themed keyword view on every call rather
	 * than reusing convertView.
	 */
	class KeyWordsGridAdapter extends BaseAdapter {
		private List<String> keywordList;

		public KeyWordsGridAdapter(ArrayList<String> list) {
			this.keywordList = list;
		}

		@Override
		public int getCount() {
			return keywordList.size();
		}

		@Override
		public Object getItem(int position) {
			return keywordList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The item ID is simply the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(
					R.layout.baoliao_detail_keyword_item, null);
			TextView kvText = (TextView) view
					.findViewById(R.id.baoliao_keyword_item_txt);
			ViewUtils.setColorToCurrentTheme(context, kvText);
			String keyword = (String) getItem(position);
			kvText.setText(keyword);
			return  view;
		}
	}

}
