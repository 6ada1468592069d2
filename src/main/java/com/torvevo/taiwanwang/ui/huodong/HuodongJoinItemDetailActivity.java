/*
 * Shows the detail of one submitted activity application form, picked by an id passed in the
 * launching Intent. initView reads the extras and sets the header, then initData fetches the form
 * through Api.getApplyFormDetail; on success JsonParser turns the reply into a ContentDetailBean
 * that setContentData lays out as image, video and field rows. Later taps are routed by view:
 * images open a gallery by their index into imglist, the video icon opens a player, and the like
 * button posts a like and returns the new count and list position as the activity result.
 * contentDetailBean, imglist and zanCount are shared between the load and these handlers.
 */
package com.torvevo.taiwanwang.ui.huodong;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.huodong.bean.ContentDetailBean;
import com.torvevo.taiwanwang.ui.huodong.bean.CustomeItem;
import com.torvevo.taiwanwang.ui.huodong.bean.CustomeItemFile;
import com.torvevo.taiwanwang.ui.user.UserLoginActivity;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ImageUtils;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The injected views are used right after super.onCreate in initView, so these annotated fields
 * must be filled by then.
 */
@ContentView(R.layout.activity_huodongjoinitem_detail)
public class HuodongJoinItemDetailActivity extends BaseActivity implements
		ImageLoaderInterface,OnClickListener {

	@ViewInject(R.id.userAddressAdd)
	private TextView userAddressAdd;
	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.huodongContent_topcount)
	private TextView huodongContent_topcount;
	@ViewInject(R.id.video_layout)
	private ViewGroup videoLayout;
	@ViewInject(R.id.image_layout)
	private ViewGroup imageLayout;
	@ViewInject(R.id.message_layout)
	private ViewGroup msgLayout;
	@ViewInject(R.id.huodong_content_detail_usericon)
	private RoundImageView huodong_usericon;
	@ViewInject(R.id.content_title)
	private TextView huodongContent_username;
	@ViewInject(R.id.huodong_content_detail_title2)
	private TextView huodongContent_title;
	@ViewInject(R.id.huodong_content_detail_date)
	private TextView huodongContent_date;
	@ViewInject(R.id.iv_dianzan)
	private ImageView iv_dianzan;// 悬浮赞定位imageview
	@ViewInject(R.id.huodong_share)
	private ImageView huodongshare;
	/**
	 * Like count on screen: set from getTopTimes when the detail loads, raised by one after each
	 * successful like, then sent back as the result.
	 */
	private int zanCount;// 点赞数，每次点击该按钮就要将赞数+1
	@ViewInject(R.id.loading_layout)
	private RelativeLayout loadingLayout;
	@ViewInject(R.id.rel_empty)
	private RelativeLayout relEmpty;
	private String profile;
	@ViewInject(R.id.btn_reload_huodongitem_detail)
	private TextView btn_reload;
	@ViewInject(R.id.video_image_personphoto)
	private ImageView personphoto;
	/**
	 * URLs of the shown images in display order; each image view's tag holds its index here, which
	 * onClick hands to the gallery.
	 */
	private ArrayList<String> imglist;
	/**
	 * Kept across loads; set when a field row finds msgLayout already holding exactly msgCount
	 * rows, and makes the next field row clear the layout first.
	 */
	boolean glag_msg2 = false;

	private static int RESPONSECODE_CONTENTDETAIL = 4;
	private User user;
	private ContentDetailBean contentDetailBean;
	private int applyFormId;
	private String memberId;
	private String activityStatus;
	private String title;
	private boolean dianzan_success = false;
	private int applyCheckStatus;
	/**
	 * Defaults to 0 when the extra is absent; it is never changed here and is echoed back
	 * unchanged in the like result.
	 */
	private int position;// 用来区分用户选择点赞的位置
	private boolean comeFromSearch = false;
	private boolean isMultiselect = false;// 活动是否多选

	private ProgressDialog pd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	/**
	 * Reads the launch extras; a missing applyFormId stays 0, which makes initData send no
	 * request.
	 */
	private void initView() {
		user = User.getInstance();
		Intent intent = getIntent();
		title = intent.getStringExtra("applyFormTitle");
		applyFormId = intent.getIntExtra("applyFormId", 0);
		applyCheckStatus = intent.getIntExtra("applyFormStatus", 0);
		isMultiselect = intent.getBooleanExtra("isMultiselect", false);
		comeFromSearch = intent.getBooleanExtra("comeFromSearch", false);
		position = intent.getIntExtra("position", 0);
		
		userHeaderText.setText("内容详细");
		userAddressAdd.setVisibility(View.GONE);
		huodongshare.setVisibility(View.VISIBLE);
		
	}

	/**
	 * Resets the screen to its loading state, then requests the form. With applyFormId 0 nothing
	 * is sent and the loading layout stays visible, because only the request's onFinished hides
	 * it.
	 */
	private void initData() {
		loadingLayout.setVisibility(View.VISIBLE);
		iv_dianzan.setVisibility(View.GONE);
		relEmpty.setVisibility(View.GONE);
		btn_reload.setVisibility(View.GONE);
		if (0 != applyFormId) {
			Api.getApplyFormDetail(applyFormId,
					new CommonCallback<String>() {

						@Override
						public void onCancelled(CancelledException cex) {

						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							// The reload button calls initData again, which hides this button and
							// retries the request.
							btn_reload.setVisibility(View.VISIBLE);

						}

						@Override
						public void onFinished() {
							// Hides the loading layout once the request has ended.
							loadingLayout.setVisibility(View.GONE);

						}

						@Override
						public void onSuccess(String result) {
							if (null != result) {
								// 这里返回的是对象
								contentDetailBean = JsonParser
										.getHuodongJoinlistItemDetail(result);// json字符串解析成对象
								// contentDetailBean must be assigned before this call, since
								// setContentData reads only that field.
								setContentData();
								// The like button and the companion layout appear only for forms
								// with status 1 that are not multi-select; otherwise they stay
								// hidden from the reset above.
								if (1 == applyCheckStatus&&!isMultiselect) {
									iv_dianzan.setVisibility(View.VISIBLE);
									relEmpty.setVisibility(View.VISIBLE);
								}
							}
						}
					});
		}
	}

	@Event(R.id.btn_reload_huodongitem_detail)
	private void onReloadClicked(View view) {
		initData();

	}

	/**
	 * Fills the header from contentDetailBean, then walks getCustom() three times: type 5 files
	 * become image or video views, types 1 to 4 are counted, then each type 1 to 4 field becomes a
	 * title and value row. Each area is shown only if its pass produced something.
	 */
	private void setContentData() {

		if (null != imageLoader)
			imageLoader.displayImage(contentDetailBean.getMemberProfile(),
					huodong_usericon, optionsPhoto);
		huodongContent_username.setText(contentDetailBean.getMemberNickName());

		zanCount = contentDetailBean.getTopTimes();
		if ((zanCount + "").length() == 0) {
			huodongContent_topcount.setText(0);
		} else {
			huodongContent_topcount.setText(zanCount + "");
		}
		huodongContent_date.setText(contentDetailBean.getApplyTime());
		String title2 = contentDetailBean.getTitle();
		if (!"".equals(title2) && !TextUtils.isEmpty(title2)
				&& null != title2) {
			huodongContent_title.setText(title2);
		} else {
			huodongContent_title.setVisibility(View.GONE);
		}
		profile = contentDetailBean.getProfile();

		// A new list on every call, so the indexes stored in image tags start again from 0.
		imglist = new ArrayList<String>();

		boolean falg_image = false, falg_video = false, falg_msg = false;
		if (contentDetailBean.getCustom().size() > 0) {// 这里话题内容item是否存在该处需要细分，判断是图片还是视频
			System.out
					.println("...............contentDetailBean.getCustom().size():"
							+ contentDetailBean.getCustom().size());
			for (CustomeItem customeItem : contentDetailBean.getCustom()) {
				if (5 == customeItem.getCustomType()) {// 文件type是5,图片或视频
					if (customeItem.getValue() instanceof List) {
						List list = (List) customeItem.getValue();
						for (Object obj : list) {
							if (obj instanceof CustomeItemFile) {
								CustomeItemFile customeItemFile = (CustomeItemFile) obj;
								// A file without a cover URL is shown as an image; one with a
								// cover is treated as a video, whose cover is shown as a still.
								if (null == customeItemFile.getCoverUrl()) {// 没有封面地址的是图片
									falg_image = true;
									View v = View.inflate(
											HuodongJoinItemDetailActivity.this,
											R.layout.image_item, null);
									ImageView iv = (ImageView) v
											.findViewById(R.id.image_item);
									// 用imglist保存图片地址
									if (null != customeItemFile.getUrl()
											&& 0 < customeItemFile.getUrl()
													.length()
											&& !customeItemFile.getUrl()
													.equals("")) {
										// The tag is set before the add, so it equals this URL's
										// index: the first image gets 0, the second 1.
										iv.setTag(imglist.size());
										imglist.add(customeItemFile.getUrl());// imglist集合增加图片地址
										iv.setOnClickListener(this);
										
										if (null != imageLoader)
											imageLoader
													.displayImage(
															customeItemFile
																	.getUrl(),
															iv,
															options,
															new SimpleImageLoadingListener() {
																@Override
																public void onLoadingStarted(
																		String imageUri,
																		View view) {
																	// While loading, the view takes the proportions of
																	// the default background so the placeholder is not
																	// distorted; on completion it is resized to the real
																	// bitmap.
																	int[] widthAndHeight = new int[2];
																	ImageUtils
																			.getImageWidthHeightFromRes(
																					HuodongJoinItemDetailActivity.this,
																					R.mipmap.common_default_bg,
																					widthAndHeight);
																	ImageUtils
																			.setImageViewRatio(
																					HuodongJoinItemDetailActivity.this,
																					(ImageView) view,
																					widthAndHeight[0],
																					widthAndHeight[1]);
																}

																@Override
																public void onLoadingFailed(
																		String imageUri,
																		View view,
																		FailReason failReason) {

																}

																@Override
																public void onLoadingComplete(
																		String imageUri,
																		View view,
																		Bitmap loadedImage) {
																	ImageUtils
																			.setImageViewRatio(
																					HuodongJoinItemDetailActivity.this,
																					(ImageView) view,
																					loadedImage);
																	super.onLoadingComplete(
																			imageUri,
																			view,
																			loadedImage);
																}

															},
															new ImageLoadingProgressListener() {
																@Override
																public void onProgressUpdate(
																		String imageUri,
																		View view,
																		int current,
																		int total) {

																}
															});
										LayoutParams params = new LayoutParams(
												LayoutParams.WRAP_CONTENT,
												LayoutParams.WRAP_CONTENT);
										// Leaves a 20-pixel gap below each image.
										params.setMargins(0, 0, 0, 20);
										imageLayout.addView(v, params);// 对添加的view设置了宽度和边距
									}
								} else {// 视频
									falg_video = true;
									if (null != videoLayout) {
										// Cleared for every video file, so at most one video view
										// remains: the one from the last video file, and only if
										// its URL is non-empty.
										videoLayout.removeAllViews();
									}
									if (null != customeItemFile.getUrl()
											&& 0 < customeItemFile.getUrl()
													.length()
											&& !customeItemFile.getUrl()
													.equals("")) {

										View v = View.inflate(
												HuodongJoinItemDetailActivity.this,
												R.layout.image_item, null);
										ImageView icon = (ImageView) v
												.findViewById(R.id.video_icon);
										ImageView bg = (ImageView) v
												.findViewById(R.id.image_item);
										if (null != imageLoader)
											imageLoader.displayImage(
													customeItemFile
															.getCoverUrl(), bg,
													options);
										RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
												LayoutParams.MATCH_PARENT,
												LayoutParams.WRAP_CONTENT);
										// The cover fills the width, then its height is set for a
										// 16:9 ratio.
										bg.setLayoutParams(layoutParams);// 设置显示样式
										// 再根据宽高设置bg对象的宽高
										ImageUtils.setImageViewRatio(
												HuodongJoinItemDetailActivity.this,
												bg, 16, 9);// 按16:9设置其高宽比

										// The click handler reads the URL back from the tag; an
										// empty one shows a toast instead of opening the player.
										icon.setTag(customeItemFile.getUrl());
										icon.setVisibility(View.VISIBLE);
										icon.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												String url = (String) v
														.getTag();
												if (TextUtils.isEmpty(url)) {
													showToast("没有播放资源");
													return;
												}
												OpenHandler.openVideoPlayer(
														context, null, url);
											}
										});
										videoLayout.addView(v);
									}
								}
							}
						}
					}
				}
			}

			// Counts the same types 1 to 4 that the next loop turns into rows, so msgCount is how
			// many rows one pass adds.
			int msgCount = 0;
			for (int i = 0; i < contentDetailBean.getCustom().size(); i++) {
				int customType = contentDetailBean.getCustom().get(i)
						.getCustomType();
				if (1 == customType || 2 == customType || 3 == customType
						|| 4 == customType) {
					msgCount++;
				}
			}

			if (msgCount > 0) {
				falg_msg = true;
			}
			
			for (int i = 0; i < contentDetailBean.getCustom().size(); i++) {// 这里的
																			// 控件没有设置宽高是执行自动排列的
				CustomeItem customeItem = contentDetailBean.getCustom().get(i);
				if (1 == customeItem.getCustomType() || 2 == customeItem.getCustomType()  // 1文本框，2单选，3复选，4长文本框，5文件，6手机号，7E-Mail，8身份证号，9地址，10数字
						|| 3 == customeItem.getCustomType()
						|| 4 == customeItem.getCustomType()) {
					if (glag_msg2) {
						msgLayout.removeAllViews();
					}

					// glag_msg2 is decided after the clear above, so a layout found full here is
					// cleared only when the next field row is handled.
					if (null != msgLayout
							&& 0 != msgLayout.getChildCount()
							&& msgLayout.getChildCount() == msgCount) {
						glag_msg2 = true;
					} else {
						glag_msg2 = false;
					}

					View v = View.inflate(
							HuodongJoinItemDetailActivity.this,
							R.layout.message_item, null);
					TextView tv_biaoti = (TextView) v
							.findViewById(R.id.huodong_content_msg_title);
					// Draws the field title in simulated bold so it stands out from its value.
					tv_biaoti.getPaint().setFakeBoldText(true);
					TextView tv_biaodesc = (TextView) v
							.findViewById(R.id.huodong_content_msg_desc);

					tv_biaoti.setText(customeItem.getDisplayName() + ":");
					Object obj = customeItem.getValue();

					if (null != obj) {
						// 单选或复选的值逐项拼接
						if (obj instanceof List) {
							// List values, such as single- or multi-choice answers, are joined in
							// reverse order with each followed by a newline: a list of a and b
							// shows b, newline, a, newline.
							List<String> list = (List) obj;
							String strDesc = "";
							for (String str : list) {
								strDesc = str + "\n" + strDesc;
							}
							tv_biaodesc.setText(strDesc);
						} else {
							// Any non-list value is cast to String, so it must be a String here.
							tv_biaodesc.setText((String) obj);
						}
					}
					msgLayout.addView(v);
				}
			}
		}
		// An empty getCustom() skips all three passes and hides all three areas.
		setVisibility(imageLayout, falg_image);
		setVisibility(videoLayout, falg_video);
		setVisibility(msgLayout, falg_msg);
	}

	/**
	 * Loads profile into personphoto, sizing the view like the content images; profile is set in
	 * setContentData, so this must run after it.
	 */
	private void initPersonPhoto() {
		imageLoader.displayImage(profile, personphoto, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						int[] widthAndHeight = new int[2];
						ImageUtils.getImageWidthHeightFromRes(
								HuodongJoinItemDetailActivity.this,
								R.mipmap.common_default_bg, widthAndHeight);
						ImageUtils.setImageViewRatio(
								HuodongJoinItemDetailActivity.this,
								(ImageView) view, widthAndHeight[0],
								widthAndHeight[1]);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						ImageUtils.setImageViewRatio(
								HuodongJoinItemDetailActivity.this,
								(ImageView) view, loadedImage);
						super.onLoadingComplete(imageUri, view, loadedImage);
					}
				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
					}
				});
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden area takes no space in the layout.
	 */
	private void setVisibility(View v, boolean isShow) {
		if (isShow)
			v.setVisibility(View.VISIBLE);
		else
			v.setVisibility(View.GONE);
	}

	/**
	 * One handler for back, like and share, told apart by view id.
	 */
	@Event(value = { R.id.userHeaderBackIcon, R.id.huodong_share,
			R.id.iv_dianzan })
	private void onIconClicked(View view) {
		if (view.getId() == R.id.userHeaderBackIcon) {// 返回键
			finish();
		} else if (view.getId() == R.id.iv_dianzan) {// 点赞
			// A logged-out user is sent to the login screen and no like is posted.
			if (!user.isLogined()) {
				showToast("请先登录");
				Intent intent = new Intent(HuodongJoinItemDetailActivity.this,
						UserLoginActivity.class);
				startActivity(intent);
			} else {// 已经登录，执行点赞
				Api.topApplyForm(applyFormId, user.getUserId(),
						new CommonCallback<String>() {

							@Override
							public void onCancelled(CancelledException cex) {

							}

							@Override
							public void onError(Throwable ex, boolean isOnCallback) {

							}

							@Override
							public void onFinished() {

							}

							@Override
							public void onSuccess(String result) {
								try {
									JSONObject jsonObject = new JSONObject(result);
									// suc equal to 1 means the like was accepted; any other value
									// shows the server's message and changes nothing.
									int resultCode = jsonObject.getInt("suc");
									String msg = jsonObject.getString("message");
									if (1 == resultCode) {
										showToast("点赞成功");
										// Pre-increment, so the shown count and the returned count
										// match: 7 becomes 8 for both.
										huodongContent_topcount
												.setText(++zanCount + "");// 赞数+1
										
										Intent intent_backtolist = new Intent();
										intent_backtolist.putExtra(
												"dianzan_success",
												dianzan_success);// 是否点赞成功
										intent_backtolist.putExtra("zanCount",
												zanCount);// 将点赞数携带回程序列表
										intent_backtolist.putExtra("position",
												position);// 携带位置
										// The list screen gets back the new count and the
										// position it passed in, so it can update that row.
										setResult(RESULT_OK, intent_backtolist);// 点赞列表

									} else {
										showToast(msg);
										return;
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
			}
		} else if (view.getId() == R.id.huodong_share) {
			// Before the detail has loaded there is nothing to share, so the tap does nothing.
			if (null == contentDetailBean) {
				return;
			}
			// The share carries the form's profile image and its title.
			content = new Content();
			content.setImgUrl(contentDetailBean.getProfile());
			content.setTitle(contentDetailBean.getTitle());
			OpenHandler.openShareDialog(HuodongJoinItemDetailActivity.this,
					content, 1);
		}

	}
	private Content content;
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Only the image views built in setContentData use this listener, and each tag is that
		// image's index in imglist, so the gallery opens at the tapped image.
		int position = (Integer)v.getTag();
		OpenHandler.openImagesActivity(this, imglist, position);
	
	}

}
