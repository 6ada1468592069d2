/*
 * Shows the detail of one submitted event application form. On creation it reads the form id and
 * display options from the launching Intent, requests the form detail through Api, and fills
 * avatar, nickname, like count, date and title from the parsed ContentDetailBean. It also inflates
 * image, video and message rows from that bean. The bean and the like count loaded there are
 * shared state that the like and share handlers use later, so sharing does nothing until a load
 * has succeeded. A failed request reveals a reload button that reruns the same load, and a
 * successful like returns the new count and list position to the caller through setResult.
 */
package com.torvevo.taiwanwang.ui.huodong;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.torvevo.taiwanwang.utils.ViewUtils;
import com.torvevo.taiwanwang.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_huodongjoinitem_detail_rocket)
public class HuodongJoinItemDetailRocketActivity extends BaseActivity implements ImageLoaderInterface, View.OnClickListener {
	private ContentDetailBean contentDetailBean;					//内容详细
	@ViewInject(R.id.video_image_personphoto)
	private ImageView personphoto; // 个人头像
	@ViewInject(R.id.btn_reload_huodongitem_detail)
	private TextView btn_reload;									//点击重新请求数据
	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.tv_dianzan_sub)
	private TextView tv_dianzanSub;									//立即点赞
	@ViewInject(R.id.message_layout)
	private ViewGroup msgLayout;                                              //消息布局
	@ViewInject(R.id.image_layout)
	private ViewGroup imageLayout;                                              //图片布局
	@ViewInject(R.id.video_layout)
	private ViewGroup videoLayout;
	@ViewInject(R.id.huodong_content_detail_usericon)
	private RoundImageView huodong_usericon;	//内容详细 用户头像
	@ViewInject(R.id.content_title)
	private TextView huodongContent_username;		//内容详细	用户名字
	@ViewInject(R.id.huodongContent_topcount)
	private TextView huodongContent_topcount;		//内容详细	点赞人数
	@ViewInject(R.id.huodong_content_detail_date)
	private TextView huodongContent_date;		//内容详细	日期
	@ViewInject(R.id.huodong_content_detail_title2)
	private TextView huodongContent_title;		//内容详细	hudong内容标题文字
	@ViewInject(R.id.huodong_share)
	private ImageView huodongshare;
	private Content content;

	/**
	 * Kept across calls of setContentData, so a reload sees the value left by the previous build
	 * of the message rows.
	 */
	boolean glag_msg2=false;

	@ViewInject(R.id.rel_empty)
	private RelativeLayout relEmpty;


	private User user;								//user实例
	private int zanCount;                                         //点赞次数
	private String memberId;
	private String profile;                                        //头像地址
	private boolean dianzan_success=false;                          //点赞成功标示
	private int position;                                           //点赞成功时 ，传递点赞在Listview的位置，设置相关值
	private ProgressDialog pd;
	private String title;
	private int applyFormId;					//hudong 表单 id
	private int applyCheckStatus;				//huodong 项目审核状态
	private static int RESPONSECODE_CONTENTDETAIL=4;				//内容详细Code
	private boolean comeFromSearch=false;		//从搜索来的
	private boolean isMultiselect = false;		//是否多选
	private String activityStatus;                                  //活动状态
	/**
	 * URLs of the plain images in display order; each image view's tag is its index here, which
	 * onClick passes on to the image viewer.
	 */
	private ArrayList<String> imglist;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}
	/**
	 * Missing extras fall back to 0 or false; an applyFormId of 0 makes initData skip the request
	 * entirely, leaving the detail views empty.
	 */
	private void initView() {
		user = User.getInstance();
		Intent intent = getIntent();
		title = intent.getStringExtra("applyFormTitle");
		applyFormId = intent.getIntExtra("applyFormId", 0);			//hudong Item表单 ID
		applyCheckStatus = intent.getIntExtra("applyFormStatus", 0);		//当前表单的审核状态
		isMultiselect = intent.getBooleanExtra("isMultiselect", false);      //是否多选
		comeFromSearch = intent.getBooleanExtra("comeFromSearch", false);	//从搜索来的
		position = intent.getIntExtra("position", 0);    	//点赞所在列表的位置
		userHeaderText.setText("内容详细");
		huodongshare.setVisibility(View.VISIBLE);
		ViewUtils.setHuoDongColorToCurrentTheme(tv_dianzanSub);
	}
	/**
	 * Hides the like button, the rel_empty view and the reload button before each request, so a
	 * retry starts from the same state as the first load; they reappear only from the callbacks
	 * below.
	 */
	private void initData() {
		tv_dianzanSub.setVisibility(View.GONE);
		relEmpty.setVisibility(View.GONE);
		btn_reload.setVisibility(View.GONE);
		if(applyFormId!=0){
			Api.getApplyFormDetail(applyFormId, new CommonCallback<String>() {

				@Override
				public void onSuccess(String result) {
					// A null body is ignored, so the like button stays hidden and no reload button
					// appears either.
					if(result!=null){
						contentDetailBean= JsonParser.getHuodongJoinlistItemDetail(result);		//返回实体
						setContentData();
						if(1 == applyCheckStatus&&!isMultiselect){
							//审核状态为1且非多选时，出现[立即点赞]按钮
							tv_dianzanSub.setVisibility(View.VISIBLE);
							relEmpty.setVisibility(View.VISIBLE);
						}
					}
				}
				@Override
				public void onFinished() {
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					// Only the error path offers a retry; the button's click handler simply reruns
					// initData.
					btn_reload.setVisibility(View.VISIBLE);
				}
				@Override
				public void onCancelled(CancelledException cex) {

				}
			});
		}
	}
	@Event(R.id.btn_reload_huodongitem_detail)
	private void onReloadClicked(View v){
		initData();
	}

	/**
	 * Must run only after contentDetailBean is set. It makes two passes over getCustom(): the
	 * first turns customType 5 file lists into image or video views, and the second turns types 1
	 * to 4 into title and value message rows. Each section's visibility follows a flag set during
	 * its pass.
	 */
	@SuppressWarnings("unchecked")
	private void setContentData() {		//设置内容详细数据
		if (imageLoader != null) {
	    	 imageLoader.displayImage(contentDetailBean.getMemberProfile(), huodong_usericon,optionsPhoto);
	     }
		huodongContent_username.setText(contentDetailBean.getMemberNickName());
		zanCount=contentDetailBean.getTopTimes();					//点赞次数

		if((""+zanCount).length()==0){
			huodongContent_topcount.setText(0);
		}else{
			huodongContent_topcount.setText(""+zanCount);
		}
		huodongContent_date.setText(contentDetailBean.getApplyTime());
		String title = contentDetailBean.getTitle();
		if (!TextUtils.isEmpty(title)) {
			huodongContent_title.setText(title);
		} else {
			huodongContent_title.setVisibility(View.GONE);
		}
		// Kept in a field for initPersonPhoto, which loads it into personphoto.
		profile = contentDetailBean.getProfile();

		imglist = new ArrayList<>();
		boolean falg_image=false;
		boolean falg_video=false;
		boolean falg_msg=false;
		if(contentDetailBean.getCustom().size()>0){
			System.out.println("...............contentDetailBean.getCustom().size():"+contentDetailBean.getCustom().size());
			for (CustomeItem customeItem : contentDetailBean.getCustom()) {			//遍历 文件实体
				// Only type 5 entries whose value is a List are read as file lists; elements that
				// are not CustomeItemFile are skipped.
				if(customeItem.getCustomType() ==  5 && customeItem.getValue() instanceof  List){
					List list = (List)customeItem.getValue();
					for (Object obj : list) {
						if(obj instanceof CustomeItemFile){
							CustomeItemFile customeItemFile = (CustomeItemFile) obj;
							// A file without a cover URL is treated as a still image; one with a
							// cover is treated as a video and only its cover is shown.
							if (customeItemFile.getCoverUrl() == null) {
								falg_image=true;
								View v = View.inflate(HuodongJoinItemDetailRocketActivity.this, R.layout.image_item, null);
								ImageView iv = (ImageView)v.findViewById(R.id.image_item);
								if (customeItemFile.getUrl() != null
										&& customeItemFile.getUrl().length() > 0
										&& !customeItemFile.getUrl().equals("")) {
									// The tag is set before the add, so it equals the new URL's
									// index: with two images already listed, the third gets tag 2,
									// and tapping it opens the viewer at index 2. Files with an
									// empty URL get no view and no index.
									iv.setTag(imglist.size());
									imglist.add(customeItemFile.getUrl());
									iv.setOnClickListener(this);
									if (imageLoader != null) {
										imageLoader
												.displayImage(
														customeItemFile.getUrl(),
														iv, options,new SimpleImageLoadingListener(){

															@Override
															public void onLoadingStarted(
																	String imageUri, View view) {
																// Before the bitmap arrives, the view is sized with
																// the dimensions read from the common_default_bg
																// resource; onLoadingComplete then sizes it again
																// from the loaded bitmap.
																int[] widthAndHeight = new int[2];
																ImageUtils.getImageWidthHeightFromRes(HuodongJoinItemDetailRocketActivity.this,
																		R.mipmap.common_default_bg, widthAndHeight);
																ImageUtils.setImageViewRatio(HuodongJoinItemDetailRocketActivity.this,
																		(ImageView)view, widthAndHeight[0], widthAndHeight[1]);
															}

															@Override
															public void onLoadingComplete(
																	String imageUri,
																	View view,
																	Bitmap loadedImage) {
																ImageUtils.setImageViewRatio(HuodongJoinItemDetailRocketActivity.this, (ImageView) view,
																		loadedImage);
																super.onLoadingComplete(imageUri, view, loadedImage);
															}
														},new ImageLoadingProgressListener(){

															@Override
															public void onProgressUpdate(
																	String imageUri,
																	View view, int current,
																	int total) {
															}
														});
									}
									LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
									// A 20 px bottom margin separates the stacked image views.
									params.setMargins(0, 0, 0, 20);
									imageLayout.addView(v,params);
								}

							} else {
								falg_video=true;
								if (videoLayout != null) {
									// The video layout is cleared for every video file met, even
									// one with an empty URL, so after the loop it holds at most
									// the last video's view.
									videoLayout.removeAllViews();
								}

								if (customeItemFile.getUrl() != null
										&& customeItemFile.getUrl().length() > 0
										&& !customeItemFile.getUrl().equals("")) {
									View v = View.inflate(HuodongJoinItemDetailRocketActivity.this, R.layout.image_item, null);
									final ImageView icon = (ImageView) v
											.findViewById(R.id.video_icon);
									final ImageView bg = (ImageView) v
											.findViewById(R.id.image_item);

									if (imageLoader != null) {
										imageLoader
												.displayImage(
														customeItemFile.getCoverUrl(),
														bg, options);
									}
									RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
									bg.setLayoutParams(layoutParams);
									// The cover is set to a full-width 16:9 box, whatever the
									// cover image's own shape.
									ImageUtils.setImageViewRatio(this, bg, 16, 9);
									// The video URL travels in the icon's tag and is read back in
									// the click handler; an empty tag shows a toast instead of
									// opening the player.
									icon.setTag(customeItemFile.getUrl());
									icon.setVisibility(View.VISIBLE);
									icon.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											String url = (String) v.getTag();
											if (TextUtils.isEmpty(url)) {
												showToast("没有播放资源");
											} else {
												OpenHandler.openVideoPlayer(context, null, url);
											}
										}
									});
									videoLayout.addView(v);

								}
							}
						}
					}
				}
			}
			// Counting first lets the second pass compare the layout's current child count with
			// the number of message rows this bean will produce.
			int i, msgCount = 0;
			for (i = 0; i < contentDetailBean.getCustom().size(); i++){
				int customType = contentDetailBean.getCustom().get(i).getCustomType();
				if(customType == 1 || customType == 2 || customType == 3 || customType == 4){
					msgCount++;
				}
			}
			if(msgCount > 0){
				falg_msg=true;
			}
			for (i = 0; i < contentDetailBean.getCustom().size(); i++) {			//遍历 消息实体
				CustomeItem customeItem = contentDetailBean.getCustom().get(i);
				if (customeItem.getCustomType() == 1 || customeItem.getCustomType() == 2
						|| customeItem.getCustomType() == 3 || customeItem.getCustomType() == 4) {
					// When the flag was left set by the previous item, the layout is emptied
					// before this row is added; the flag is set whenever the layout already holds
					// exactly msgCount rows, as after an earlier build of the same bean.
					if(glag_msg2==true){
						msgLayout.removeAllViews();
					}
					if(msgLayout!=null&&msgLayout.getChildCount()==msgCount){
						glag_msg2=true;
					}else{
						glag_msg2=false;
					}

				View v = View.inflate(HuodongJoinItemDetailRocketActivity.this, R.layout.message_item, null);

				TextView tv_biaoti=(TextView)v.findViewById(R.id.huodong_content_msg_title);
				tv_biaoti.getPaint().setFakeBoldText(true);
				TextView tv_biaodesc=(TextView)v.findViewById(R.id.huodong_content_msg_desc);
				tv_biaoti.setText(customeItem.getDisplayName()+":");
				Object obj = customeItem.getValue();
				if (obj != null) {
					if (obj instanceof List) {
						// A list value is joined in reverse order, with a trailing newline: the
						// list a, b becomes b, newline, a, newline.
						List<String> list = (List<String>)obj;
						String strDesc = "";
						for (String str : list) {
							strDesc = str + "\n" + strDesc;
						}
						tv_biaodesc.setText(strDesc);
					} else {
						// A non-list value is shown as a single string.
						tv_biaodesc.setText((String)obj);
					}
				}
				msgLayout.addView(v);
				}
			}
		}
		// Sections are toggled only after both passes, so a section with no matching entries ends
		// up GONE.
		setVisibility(imageLayout, falg_image);
		setVisibility(videoLayout, falg_video);
		setVisibility(msgLayout, falg_msg);

	}
	/**
	 * Loads the stored profile URL into personphoto with the same sizing listener used for the
	 * images; profile is only set once setContentData has run.
	 */
	private void initPersonPhoto() {
		imageLoader.displayImage(this.profile, personphoto, options,new SimpleImageLoadingListener(){

			@Override
			public void onLoadingStarted(
					String imageUri, View view) {
				int[] widthAndHeight = new int[2];
				ImageUtils.getImageWidthHeightFromRes(HuodongJoinItemDetailRocketActivity.this,
						R.mipmap.common_default_bg, widthAndHeight);
				ImageUtils.setImageViewRatio(HuodongJoinItemDetailRocketActivity.this,
						(ImageView)view, widthAndHeight[0], widthAndHeight[1]);
			}

			@Override
			public void onLoadingComplete(
					String imageUri,
					View view,
					Bitmap loadedImage) {
				ImageUtils.setImageViewRatio(HuodongJoinItemDetailRocketActivity.this, (ImageView) view,
						loadedImage);
				super.onLoadingComplete(imageUri, view, loadedImage);
			}
		},new ImageLoadingProgressListener(){

			@Override
			public void onProgressUpdate(
					String imageUri,
					View view, int current,
					int total) {
			}
		});
	}
	/**
	 * Uses GONE rather than INVISIBLE, so an empty section takes no layout space.
	 */
	private void setVisibility(View v, boolean isShow) {

		if (isShow) {
			v.setVisibility(View.VISIBLE);
		} else {
			v.setVisibility(View.GONE);
		}
	}
	@Event({ R.id.userHeaderBackIcon,R.id.tv_dianzan_sub,R.id.huodong_share})
	private void onIconClicked(View v) {

		if (v.getId() == R.id.userHeaderBackIcon) {
			finish();
		} else if (v.getId() == R.id.tv_dianzan_sub) {
			// A logged-out user is sent to the login screen without liking; after logging in they
			// must tap again.
			if (user.isLogined() == false) {
				showToast("请先登录");
				Intent intent = new Intent(this, UserLoginActivity.class);
				startActivity(intent);
			}else {
				// The like is posted for the loaded form id together with the current user's id.
				Api.topApplyForm(applyFormId, user.getUserId(),new CommonCallback<String>() {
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
							// The server signals success with suc equal to 1; any other code shows
							// the server's message as a toast.
							int resultCode = jsonObject.getInt("suc");
							String msg = jsonObject.getString("message");
							if (1 == resultCode) {
								showToast("点赞成功");
								// The count is incremented locally rather than fetched again, so
								// the shown number is the loaded count plus this screen's
								// successful likes.
								huodongContent_topcount.setText(""+(++zanCount));
								Intent intent_backtolist=new Intent();
								// The result carries the new count and the list position received
								// at launch so the calling list can update that row;
								// dianzan_success is passed with the field's current value.
								intent_backtolist.putExtra("dianzan_success", dianzan_success);
								intent_backtolist.putExtra("zanCount", zanCount);
								intent_backtolist.putExtra("position", position);
								setResult(RESULT_OK,intent_backtolist);

							} else {
								showToast(msg);
							}
						} catch (JSONException e) {
							// A malformed response only prints the stack trace; the user sees no
							// message.
							e.printStackTrace();
						}
					}
					@Override
					public void onCancelled(CancelledException cex) {
					}
				});
			}
		}
		else if(v.getId()==R.id.huodong_share){
			// Sharing needs the loaded bean; before a successful load the tap does nothing.
			if (contentDetailBean == null) {
				return;
			}
			content = new Content();
			content.setImgUrl(contentDetailBean.getProfile());
			content.setTitle(contentDetailBean.getTitle());
			OpenHandler.openShareDialog(HuodongJoinItemDetailRocketActivity.this, content, 1);
		}
	}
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
		// Only image views registered in setContentData use this listener, and their tag is an
		// Integer index into imglist that selects the picture opened first.
		int position = (int)v.getTag();
		OpenHandler.openImagesActivity(this, imglist, position);
	}
}
