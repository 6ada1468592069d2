/*
 * Shows live-room bullet messages as views that slide across this layout in loops. createDanmuView
 * parses one JSON payload into a text, flower or reward item view, places it on a random row and
 * records it in mChildList. start fades the layout in and posts one Handler message per child,
 * staggered by mDelayDuration. The Handler animates the child whose index is the message code
 * across the screen; when that animation ends it resets the child and posts the same index again,
 * so each item keeps cycling until stop cancels animations and pending messages. onLayout parks
 * each child just outside the starting edge before it moves.
 */
package com.torvevo.taiwanwang.ui.liveroom.bullet;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@SuppressLint("NewApi")
public class BulletScreenView extends RelativeLayout implements ImageLoaderInterface{
	//screen
	private int mScreenWidth;
	private int mScreenHeight;

	/**
	 * Set true by start only when there is at least one child, and false by hide and stop; read
	 * through isWorking.
	 */
	private boolean mIsWorking = false;


	private List<View> mChildList;
	private String[] mStrContents;

	
	private int mMaxShowNum = 15;
	private int mRowNum = 4;
	/**
	 * Animation durations in milliseconds; each pass of a child picks one at random, so the same
	 * item can move at a different speed on every loop.
	 */
	private int[] mSpeeds = {2500 ,3500, 5000, 4000};
	/**
	 * Milliseconds between the starts of successive children in start, and also the pause before a
	 * finished child runs again.
	 */
	private int mDelayDuration = 500;
	private int[] mTextColor = {Color.GREEN,0xff44ff45, 0xff443345,0xffdf3435,0xffedae25};
	/**
	 * Pixel steps that are multiplied by the chosen row to get a child's top margin.
	 */
	private int[] mRowPos = {60, 80, 120, 100};


	/**
	 * Read when the fade-in ends: if false, the layout is hidden again even after start.
	 */
	public boolean openBarrage=false;

	private int bulletType;
	public static final int type_text = 1;
	public static final int type_flower = 2;
	public static final int type_reward = 3;

	public void setOpenBarrage(boolean openBarrage) {
		this.openBarrage = openBarrage;
	}

	private Random mRandom;

	private Context mContext;

	private Resources res;
	
	/**
	 * When true, mScreenHeight takes the place of mScreenWidth for the right-to-left start
	 * position in onLayout and the travel distance in the Handler.
	 */
	public boolean isFullScreen;

	public void setFullScreen(boolean isFullScreen) {
		this.isFullScreen = isFullScreen;
	}

	public BulletScreenView(Context context) {
		this(context, null);
	}

	public BulletScreenView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BulletScreenView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	public boolean isWorking(){
		return mIsWorking;
	}

	private void init(){
		// Width and height are read only here, once at construction, so later size changes of the
		// display are not picked up.
		getScreenWidth();
		res = mContext.getResources();
		mRandom = new Random();
	}



	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The message code is the index into mChildList, so every posted message must use an
			// index that exists there.
			final int pos = msg.what;
			ViewPropertyAnimator animator;
			// Moves by the starting edge (screen width, or display height in full screen) plus the
			// child's own width so the view fully leaves the screen, e.g. 1080 + 300 = 1380 px.
			if (mDirection == XCDirection.FROM_RIGHT_TO_LEFT){
				animator = mChildList.get(msg.what).animate().translationXBy(-((isFullScreen ? mScreenHeight : mScreenWidth) + mChildList.get(msg.what).getWidth()));
			}else{
				animator = mChildList.get(msg.what).animate().translationXBy((mScreenWidth + mChildList.get(msg.what).getWidth()));
			}
			// A fresh Random seeded with the clock picks the duration; nextInt(100) % 4 gives 0 to
			// 3, e.g. 57 % 4 = 1 selects 3500 ms.
			int index = new Random(System.currentTimeMillis()).nextInt(100) % (mSpeeds.length);
			animator.setDuration(mSpeeds[index]);
			// Linear interpolation keeps the speed constant over the whole path.
			animator.setInterpolator(new LinearInterpolator());
			animator.setListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(final Animator arg0) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				// Resetting the translation before posting the same index again restarts this view
				// from its starting edge, since translationXBy is relative.
				@Override
				public void onAnimationEnd(Animator animation) {
					// loop the same bullet again after a short delay
					mChildList.get(pos).setTranslationX(0);
					mHandler.sendEmptyMessageDelayed(pos, mDelayDuration);
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});
			animator.start();
		}
	};

	private XCDirection mDirection = XCDirection.FROM_RIGHT_TO_LEFT;


	public void setDirection(XCDirection direction){
		this.mDirection = direction;
	}


	/**
	 * Resets the child list and builds a view from the first entry only; start must be called
	 * afterwards to animate it.
	 */
	public void initDanmuItemViews(String[] strContents) {
		this.mStrContents = strContents;
		mChildList = new ArrayList<View>();
		createDanmuView(0, strContents[0], false);
	}
	/**
	 * Parses a JSON payload whose integer "type" selects the layout: 1 reads "msg" and "photoUrl";
	 * 2 reads "userName", "name", "number", "photoUrl" and "picUrl"; 3 reads "userName", "name"
	 * and "photoUrl". With isRelease true the view replaces the entry at index, otherwise it is
	 * inserted there. Any parse or lookup failure is caught and printed, and the list is not
	 * updated.
	 */
	public void createDanmuView(final int index, String contentBeans, final boolean isRelease) {
		try {
			View view = null;
			String photoUrl="";
			CircleImageView photo_url=null;
			if(null!=contentBeans && !TextUtils.isEmpty(contentBeans)) {
				JSONObject object = new JSONObject(contentBeans);
				bulletType=object.getInt("type");
				if (bulletType == type_text){
					// mDirection is shared by all children, so a text item switches every bullet
					// to right-to-left.
					mDirection = XCDirection.FROM_RIGHT_TO_LEFT;
					view = LayoutInflater.from(mContext).inflate(R.layout.bullet_screen_ietm, null);
					TextView textView = (TextView) view.findViewById(R.id.bullet_text);
					photo_url = (CircleImageView) view.findViewById(R.id.photo_url);
					String content = object.getString("msg");
					photoUrl=object.getString("photoUrl");
					textView.setTextColor(mContext.getResources().getColor(R.color.white));
					textView.setText(content);
				} else if(bulletType==type_flower){
					view = LayoutInflater.from(mContext).inflate(R.layout.bullet_add_flower_animation, null);
					photo_url = (CircleImageView) view.findViewById(R.id.photo_url);
					TextView  tv_flowername=(TextView)view.findViewById(R.id.flowername);
					TextView tv_number=(TextView)view.findViewById(R.id.number);
					TextView tv_userName=(TextView) view.findViewById(R.id.username);
					ImageView flower_img=(ImageView)view.findViewById(R.id.flower_img);
					LinearLayout lin_all=(LinearLayout)view.findViewById(R.id.lin_all);


					tv_userName.setText(object.getString("userName"));
					tv_flowername.setText(object.getString("name"));
					tv_number.setText(object.getInt("number")+"");
					photoUrl=object.getString("photoUrl");

					imageLoader.displayImage(object.getString("picUrl"),flower_img,options);


				}else if(bulletType==type_reward){
					view = LayoutInflater.from(mContext).inflate(R.layout.bullet_add_reward_animation, null);
					photo_url = (CircleImageView) view.findViewById(R.id.photo_url);
					TextView tv_amount=(TextView)view.findViewById(R.id.amount);
					TextView tv_userName=(TextView) view.findViewById(R.id.username);
					LinearLayout lin_all=(LinearLayout)view.findViewById(R.id.lin_all);
					tv_userName.setText(object.getString("userName"));
					tv_amount.setText("打赏"+object.getString("name"));
					photoUrl=object.getString("photoUrl");
				}

				// Each type loads the sender avatar into the photo_url view from the "photoUrl"
				// value.
				imageLoader.displayImage(photoUrl, photo_url,optionsPhoto);

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				// pick a row different from the previous one
				int row = mRandom.nextInt(100) % mRowNum;
				while(row == lastRow){
					row = mRandom.nextInt(100) % mRowNum;
				}
				// pos is drawn independently of row, so the margin is row times a random step,
				// e.g. row 2 and pos 1 give 2 * 80 = 160 px; row 0 always gives 0.
				int pos = mRandom.nextInt(100) % mRowNum;
				lp.topMargin = mRowPos[pos] *  row;
				lastRow = row;
				view.setLayoutParams(lp);
				view.setPadding(40, 2, 40, 2);
			}
		
			addView(view);
			if (isRelease){
				mChildList.set(index, view);
			}else{
				mChildList.add(index, view);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Row of the most recent item; because it starts at 0, the first item never lands on row 0.
	 */
	int lastRow = 0;

	/**
	 * Children are posted with delays of 0, 500, 1000 ms and so on by index, so they enter one
	 * after another; the fade-in starts even when there are no children.
	 */
	public void start(){
		switchAnimation(XCAction.SHOW);
		if(mChildList!=null && mChildList.size()>0){
			for (int i = 0; i < mChildList.size(); i++) {
				mHandler.sendEmptyMessageDelayed(i, mDelayDuration * i);
			}
			mIsWorking = true;
		}
	}

	/**
	 * Only fades the layout out; the Handler loops keep re-posting until stop is called.
	 */
	public void hide(){
		switchAnimation(XCAction.HIDE);
		mIsWorking = false;
	}

	/**
	 * Expects initDanmuItemViews to have created mChildList first.
	 */
	public void stop(){
		setVisibility(View.GONE);
		for(int i = 0; i < mChildList.size(); i++){
			mChildList.get(i).clearAnimation();
			mChildList.get(i).animate().cancel();
			// Cancelling a running animation ends it and re-posts its index, so pending messages
			// are removed afterwards.
			mHandler.removeMessages(i);
		}
		mIsWorking = false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int cc = getChildCount();
		for(int i = 0 ; i < cc; i++){
			View child = getChildAt(i);
			RelativeLayout.LayoutParams lp = (LayoutParams) child.getLayoutParams();
			if (lp.leftMargin <= 0){
				if (mDirection == XCDirection.FORM_LEFT_TO_RIGHT){
					child.layout(-child.getMeasuredWidth(), lp.topMargin, 0, lp.topMargin + child.getMeasuredHeight());
				}else{
					if(isFullScreen){
						child.layout(mScreenHeight, lp.topMargin, mScreenHeight + child.getMeasuredWidth(), lp.topMargin + child.getMeasuredHeight());
					}else{
						child.layout(mScreenWidth, lp.topMargin, mScreenWidth + child.getMeasuredWidth(), lp.topMargin + child.getMeasuredHeight());
					}
				}
			}
		}
	}

	public enum XCAction{
		SHOW, HIDE
	}

	public enum XCDirection{
		FROM_RIGHT_TO_LEFT, FORM_LEFT_TO_RIGHT
	}

	/**
	 * Fades the whole layout: 400 ms out for HIDE, 1000 ms in for SHOW. Visibility is decided when
	 * the fade ends: GONE after HIDE, and after SHOW VISIBLE only if openBarrage is set.
	 */
	private void switchAnimation(final XCAction action){
		AlphaAnimation animation;
		if(action ==XCAction.HIDE){
			animation =new AlphaAnimation(1.0f, 0.0f);
			animation.setDuration(400);
		}else{
			animation= new AlphaAnimation(0.0f, 1.0f);
			animation.setDuration(1000);
		}
		startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(final Animation animation) {

			}
			@Override
			public void onAnimationRepeat(Animation animation) {

			}
			@Override
			public void onAnimationEnd(Animation animation) {
				if(action==XCAction.HIDE){
					setVisibility(View.GONE);
				}else{
					if(openBarrage){
						setVisibility(View.VISIBLE);
					}else{
						setVisibility(View.GONE);
					}
				}
			}
		});
	}
	/**
	 * Stores both the width and the height of the default display in pixels.
	 */
	private void getScreenWidth() {
		WindowManager mWm = ((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE));
		DisplayMetrics dm = new DisplayMetrics();
		mWm.getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
	}



}
