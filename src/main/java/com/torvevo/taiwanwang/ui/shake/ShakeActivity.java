/*
 * Runs a shake-to-draw raffle screen: it reads the raffle id, count id, title, detail and lottery
 * type from the launching intent, prepares a paused GIF and two sounds, and requests the raffle
 * detail. Once the user is logged in, that detail reply either grants the single free draw locally
 * (free lottery type) or asks the server for the remaining paid draws. Each shake checks login,
 * the free-draw flags and surplusTimes, then starts the animation and sound and sends a draw
 * request. Three seconds later it pauses the animation and opens a result screen from
 * mContentResult. Network callbacks and the delayed runnable share suc, mContentResult,
 * surplusTimes and the two free-draw flags.
 */
package com.torvevo.taiwanwang.ui.shake;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.shake.dialog.DialogAwardWinActivity;
import com.torvevo.taiwanwang.ui.shake.dialog.DialogNoWinActivity;
import com.torvevo.taiwanwang.ui.shake.dialog.DialogWinActivity;
import com.torvevo.taiwanwang.ui.shake.dialog.ShowGoldActivity;
import com.torvevo.taiwanwang.ui.shake.listener.ShakeHandler;
import com.torvevo.taiwanwang.ui.shake.view.GifView;
import com.torvevo.taiwanwang.ui.user.UserLoginActivity;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.ToastUtils;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_shake)
public class ShakeActivity extends BaseActivity {

	@ViewInject(R.id.gifview_shake)
	private GifView mGifView;
	private ShakeHandler shakeHandler;
	private Vibrator mVibrator;
	private int drawRaffleId;//抽奖活动的id
	// 布尔类型值，标识图片播放的状态
	private boolean flagPaused = true;
	private SoundPool sp;
	private int music, musicgold;
	// 主线程
	private Handler handleryao = new Handler();
	/**
	 * mContentResult is written by the draw reply in loadDate and read by the delayed runnable;
	 * mGetRaffleResult holds the parsed raffle detail.
	 */
	private Content mContentResult, mGetRaffleResult;
	User user = null;
	private boolean suc = false;
	private String message = "";

	@ViewInject(R.id.rel_shake_num)
	private LinearLayout showNumLayout;
	/**
	 * Zero blocks every shake. It is set to 1 locally for the free type, and otherwise comes from
	 * the count and draw replies.
	 */
	private int surplusTimes;
	private int countId;
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_ID = "id";
	public static final String EXTRA_COUNTID = "countID";
	public static final String EXTRA_DTEAIl = "detail";
	public static final String EXTRA_LOTTERY_TYPE = "lotteyr_type";
	private String detail = "";
	private String title = "";
	@ViewInject(R.id.base_title)
	private TextView tvTitle;
	@ViewInject(R.id.base_iv_back)
	private ImageView ivBack;
	@ViewInject(R.id.tv_shake_rule)
	private TextView tvRule;
	@ViewInject(R.id.tv_shake_num)
	private TextView tvNum;
	@ViewInject(R.id.loading_layout)
	private RelativeLayout progress;
	private int raffleType;//抽奖类型
	private int lotteyr_type;// 抽奖类型

	/**
	 * isFreeShakeUsed turns true as soon as the free-draw reply arrives. The second flag turns
	 * true only after that draw's result has been shown, and only the second flag blocks later
	 * shakes, so the free draw still shows its own outcome.
	 */
	private boolean isFreeShakeUsed = false;
	private boolean isFreeShakeUsedNotShowState = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		findview();
		initview();
	}

	private void findview() {
		user = User.getInstance();
		drawRaffleId = getIntent().getIntExtra(EXTRA_ID, 0);
		title = getIntent().getStringExtra(EXTRA_TITLE);
		countId = getIntent().getIntExtra(EXTRA_COUNTID, 0);
		detail = getIntent().getStringExtra(EXTRA_DTEAIl);
		// A missing extra gives 1, so the screen acts as a normal paid raffle unless the caller
		// passes the free type.
		lotteyr_type= getIntent().getIntExtra(EXTRA_LOTTERY_TYPE, 1);
		mGifView.setMovieResource(R.raw.shake_yaoyao);
		// 属性：是否暂停播放动画(true：暂停)
		mGifView.setPaused(flagPaused);
		// Allows up to 10 simultaneous streams on the system audio stream; load returns the sound
		// ids that play needs later.
		sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		music = sp.load(this, R.raw.shake_sound_male, 1);
		musicgold = sp.load(this, R.raw.shake_sound_gold, 1);
		loadGetDetail();
		//类型2不显示剩余次数
		if(lotteyr_type==Content.LOTTERY_FREE){
			showNumLayout.setVisibility(View.GONE);
		}

	}


	/**
	 * freeFlag 1 asks for the free draw and marks it used on success, hiding the remaining-count
	 * row. 0 is a normal paid draw. The previous result is cleared first, so a failure or
	 * cancellation leaves mContentResult null and suc false.
	 */
	private void loadDate(int freeFlag) {// freeFlag 免费标志：1.免费；0.收费
		suc = false;
		mContentResult = null;
		try {
			// The current surplusTimes is sent with the request, and the reply's count replaces it
			// below.
			Api.doDrawRaffle(surplusTimes, drawRaffleId, user.getUserId(), freeFlag,
					new Callback.CommonCallback<String>() {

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
							suc = JsonParser.isSuccess(result);
							mContentResult = JsonParser.doDrawRaffle(result);
							// Overwriting surplusTimes here means the next shake checks the
							// server's new count, for example 3 before a draw becoming 2 after it.
							surplusTimes=mContentResult.getSurplusTimes();
							tvNum.setText(mContentResult.getSurplusTimes()+"");
							if(1==freeFlag){
								isFreeShakeUsed=true;
								showNumLayout.setVisibility(View.GONE);
							}else{
								showNumLayout.setVisibility(View.VISIBLE);
							}
						}
					});
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	/**
	 * Only called with 0, from the detail reply, and only for a logged-in, non-free raffle. A zero
	 * count also shows the server's message as a toast.
	 */
	private void loadDateTime(int freeFlag) {//freeFlag 免费标志：1.免费；0.收费
		try {
			user = User.getInstance();
			Api.getDrawRaffleTimes(drawRaffleId, user.getUserId(), freeFlag,
					new Callback.CommonCallback<String>() {
						@Override
						public void onCancelled(CancelledException cex) {
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {

						}

						@Override
						public void onFinished() {
							// onFinished runs after both success and error, so the loading overlay
							// is always hidden.
							progress.setVisibility(View.GONE);

						}

						@Override
						public void onSuccess(String result) {
							try {
								JSONObject jsonObject = JsonParser.filterData(result);
								surplusTimes = jsonObject.getInt("surplusTimes");
								String messagedate = jsonObject.getString("message");
								if(null!=tvNum) {
									tvNum.setText(surplusTimes + "");
								}
								if(surplusTimes==0){
									showToast(messagedate);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}	
						}
					});
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}


	private void initview() {
		// A fallback title until the detail reply replaces it.
		if (TextUtils.isEmpty(title)) {
			tvTitle.setText("摇一摇");
		} else {
			tvTitle.setText(title);
		}
		ivBack.setVisibility(View.VISIBLE);
		tvRule.setVisibility(View.VISIBLE);

		mVibrator = (Vibrator) getApplication().getSystemService(
				VIBRATOR_SERVICE);
		// Delivers shake events to the listener below; it is stopped in onDestroy.
		shakeHandler = new ShakeHandler(context);

		shakeHandler
		.setOnShakeListener(new ShakeHandler.OnShakeListener() {

			@Override
			public void onShake() {
				// When the user is not logged in, the shake opens the login screen and no draw is
				// made.
				if(!User.isAlreadyLogined()){//判断是否登录
					ToastUtils.showToast("请先登录");
					Intent intent=new Intent(context,UserLoginActivity.class);
					startActivity(intent);
				}else {
					//判断是否使用过免费机会
					if (isFreeShakeUsedNotShowState) {
						showToast("赠送摇奖次数已用完哦");

					} else
						//判断剩余次数
						if (surplusTimes != 0) {
							// A paused animation means no draw is in progress. A shake during the
							// three-second wait gets a "please wait" toast instead, and any
							// vibration is cancelled.
							if (mGifView.isPaused()) {
								mGifView.setPaused(!mGifView.isPaused());
								// Plays the shake sound at full left and right volume, priority 0,
								// no loop, normal rate.
								sp.play(music, 1, 1, 0, 0, 1);

								//类型2且免费机会未用  调用免费api
								if (lotteyr_type == Content.LOTTERY_FREE && !isFreeShakeUsed) {
									loadDate(1);
								} else {//否则调用正常api
									loadDate(0);// 0 收费 ； 1免费
								}
								// The result is read after a fixed three seconds, not when the
								// reply arrives. If the request is slower or fails, the message
								// field is shown.
								handleryao.postDelayed(new Runnable() {
									@Override
									public void run() {
										mGifView.setPaused(!mGifView.isPaused());
										if (mContentResult != null && suc) {
											// Result codes: 0 no win, 1 win, 2 outside the draw
											// period, 3 no draws left; a win with awardType 1
											// opens the award dialog, and any other award type
											// opens the gold screen. Other codes show nothing.
											switch (mContentResult.getResult()) {
												case 0:
													showNoWinning();
													break;
												case 1:
													if (mContentResult
															.getAwardType() == 1) {
														showAward();
													} else {
														showGold();
													}
													break;
												case 2:
													showToast("未到摇奖时段");
													break;
												case 3:
													showToast("摇奖次数已用完");
													break;
											}
										} else {
											showToast(message);
										}

										//免费机会已用完
										if(lotteyr_type==Content.LOTTERY_FREE&&isFreeShakeUsed&&!isFreeShakeUsedNotShowState){
											isFreeShakeUsedNotShowState=true;//修改显示状态
										}

									}
								}, 3000);

							} else {
								showToast("正在摇奖中，请稍等。。。");
								mVibrator.cancel();
							}
						} else {
							showToast("暂无摇奖次数,暂不能摇奖!");
						}
				}
			}
		});


	}

	@Event(type = View.OnClickListener.class, value = { R.id.base_iv_back,R.id.tv_shake_rule })
	private void onClick(View v) {
		// Compares against the injected views, since both share this handler.
		if(v==ivBack){
			finish();
		}else if(v==tvRule){
			// detail comes from the intent, or from the detail reply once it has arrived.
			OpenHandler.openWebBox(context, "活动规则", detail);
		}
	}


	private void showNoWinning() {
		Intent intentNoWin = new Intent(context, DialogNoWinActivity.class);
		startActivity(intentNoWin);
	}

	private void showGold() {
		Intent intent = new Intent(context, ShowGoldActivity.class);
		// The gold screen reads these extras by these keys.
		intent.putExtra("raffleType", mContentResult.getRaffleType());
		intent.putExtra("awardNum", mContentResult.getAwardNum());
		intent.putExtra("awardName", mContentResult.getAwardName());
		startActivity(intent);
	}

	private void showAward() {
		Intent intentWin = new Intent(context, DialogAwardWinActivity.class);
		intentWin.putExtra("raffleType", mContentResult.getRaffleType());
		intentWin.putExtra("avName", mContentResult.getAwardName());
		startActivity(intentWin);
	}

	private void showWinning() {
		Intent intentWin = new Intent(context, DialogWinActivity.class);
		startActivity(intentWin);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (shakeHandler != null) {
			// Stops shake detection so the listener can no longer fire after the activity is gone.
			shakeHandler.stop();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}



	/**
	 * Fetches the raffle detail and refreshes the title, rule text and starting draw count.
	 * onFinished runs after success or error, hiding the overlay and showing a points toast parsed
	 * from json, which onSuccess stores.
	 */
	private void loadGetDetail() {
		try {
			Api.findOneDrawRaffleById(drawRaffleId, countId,
					new Callback.CommonCallback<String>() {
						@Override
						public void onCancelled(CancelledException cex) {
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
						}

						@Override
						public void onFinished() {
							progress.setVisibility(View.GONE);
							ToastUtils.showToastCustom(context.getString(R.string.look_content),
									JsonParser.getPoints(json));
						}

						@Override
						public void onSuccess(String result) {
							json = result;
							mGetRaffleResult= JsonParser.getDrawRaffleItem(result);
							title = mGetRaffleResult.getTitle();
							detail = mGetRaffleResult.getDetails();
							//判断没有次数话  填充为0
							if(surplusTimes==0) {
								tvNum.setText("0");
							}
							if (TextUtils.isEmpty(title)) {
								tvTitle.setText("摇一摇");
							} else {
								tvTitle.setText(title);
							}
							if(User.isAlreadyLogined()){

								// The free type gets one draw without a server call; other types
								// ask the server for their remaining draws.
								if(lotteyr_type==Content.LOTTERY_FREE){
									surplusTimes=1;//类型2 只有一次免费次数
								}else{
									loadDateTime(0);
								}
							}
						}


					});
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

}
