/*
 * Shows a live room screen: the room id, title and count id come from the launching intent, then
 * the room info is fetched and the screen shows either a sponsor splash or the live room layout
 * with the video player and a tabbed pager. The fetch callback parses the result into content and
 * hands it to the player with an autoplay flag. It then adds a vote tab when the content has a
 * related vote, and rebuilds the pager adapter and the custom tab views. Pause and resume share
 * the autoPlay flag, so a stream that was playing when paused starts again on resume. Orientation
 * changes toggle fullscreen.
 */
package com.torvevo.taiwanwang.ui.liveroom;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.Comment;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.comment.CommentFragment;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;
import com.torvevo.taiwanwang.ui.liveroom.dialog.DialogLiveInfoActivity;
import com.torvevo.taiwanwang.ui.player.VideoPlayer;
import com.torvevo.taiwanwang.ui.player.VideoPlayer.OnPageVideoShareListener;
import com.torvevo.taiwanwang.ui.player.VideoPlayer.OnShowLiveInfoListener;
import com.torvevo.taiwanwang.ui.vote.VoteFragment;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.ToastUtils;
import com.torvevo.taiwanwang.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_live_room)
public class LiveRoomActivity extends BaseActivity {

	private ImageView ivVoid;

	@ViewInject(R.id.base_title)
	private TextView tvTitle;
	@ViewInject(R.id.base_iv_back)
	private ImageView ivBack;

	@ViewInject(R.id.tv_in_liveroom)
	private TextView tvInLiveRoom;
	@ViewInject(R.id.tv_in_liveroom)
	private TextView tvInfoLiveRoom;

 
	@ViewInject(R.id.live_room_tab_layout)
	private TabLayout tabLayoutLiveRoom;
	@ViewInject(R.id.live_room_view_pager)
	private ViewPager viewPager;
	
 	@ViewInject(R.id.show_liveroom_layout)
	private LinearLayout showLayoutLiveRoom;
	@ViewInject(R.id.show_backers_layout)
	private LinearLayout showLayoutBackers;
	@ViewInject(R.id.iv_live_backerb_bg)
	private ImageView ivBackersBg;
 
	
	@ViewInject(R.id.video_player)
	private VideoPlayer player;
	
	private List<String> tabTitles = new ArrayList<>();
	public static final String EXTRA_COUNTID="countID";
	/**
	 * Both default to 0 when the intent lacks the extra.
	 */
	private int liveroomId,countId;
	private Content content;
	/**
	 * Set by the fetch callback and the enter-room click; autoPlay below is the one that onPause
	 * and onResume exchange.
	 */
	private boolean mAutoPlay = false;
	private boolean autoPlay = false;
	private TabLivePagerAdapter mTabLiveAddapter;
    private Animation myAnimationIn;
    private String title="";

	LiveRoomTabFragment liveRoomTabFragment;
	
	CommentFragment commentFragment =null;
	VoteFragment voteFragment =null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts fullscreen; onConfigurationChanged later clears this in portrait and sets it
		// again in landscape.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initInetnt(getIntent());
		findview();
		loadDate();
		// Runs here to attach the player listeners, and runs again inside the fetch callback once
		// an adapter exists so the rebuilt tabs get their custom views.
		initview();
		initviewBackers();
	}
	public void initInetnt(Intent intent){
		liveroomId = intent.getIntExtra("roomId", 0);
		title = intent.getStringExtra("title");
		countId = intent.getIntExtra(EXTRA_COUNTID, 0);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent re-reads the extras and refetches; loadDate clears the tab list and builds
		// a fresh adapter, so tabs are not duplicated.
		initInetnt(intent);
		loadDate();
	}
	
	private void findview(){
		setOnLifeCycleChangeListener(player);
		setOnClickBackKeyListener(player);
		inflater = getLayoutInflater();
	}
	//加载信息
	private void loadDate(){
		player.setLiveRoomSource();
		// Two fixed tabs (live room and interaction); a third vote tab is appended only in the
		// callback.
		tabTitles.clear();
		tabTitles.add("直播间");
		tabTitles.add("网友互动");
		try{
			Api.getLiveroomInfo(liveroomId,countId, new CommonCallback<String>() {

				@Override
				public void onSuccess(String result) {
					// Kept in the inherited json field so onFinished can parse the points from it.
					json= result;
					content = JsonParser.getLiveroomInfo(result);
					// With at least one backer the sponsor splash is shown and autoplay is off
					// until the user enters the room; otherwise the live layout is shown and
					// autoplay follows the live state.
					if(content.getmBackersList()!=null&&content.getmBackersList().size()>0){
						showLayoutBackers.setVisibility(View.VISIBLE);
						showLayoutLiveRoom.setVisibility(View.GONE);
						//只显示直播一个赞助图片
						ImageLoaderInterface.imageLoader.displayImage(content.getmBackersList().get(0).getBackerThumbnail(), ivBackersBg, ImageLoaderInterface.optionsNoEmpty);
						mAutoPlay = false;
					}else{
						showLayoutLiveRoom.setVisibility(View.VISIBLE);
						showLayoutBackers.setVisibility(View.GONE);
						mAutoPlay = content.iSLivePlay();
					}
					player.setLiveRoomSource(content,mAutoPlay);
					player.setShareListener(new OnPageVideoShareListener() {
						
						@Override
						public void onShare() {
							OpenHandler.openShareDialog(LiveRoomActivity.this, content, 0);
						}
					});
					// A related vote id of 0 means no vote; any other value adds a third title, so
					// getCount returns 3 and getItem(2) builds the VoteFragment.
					if (content.getRelatedVoteId() != 0) {
						tabTitles.add("投票");
					}
					// setupWithViewPager recreates the tabs from the page titles, which drops
					// custom views, so initview must run after it to reattach them and mark tab 0
					// checked.
					mTabLiveAddapter = new TabLivePagerAdapter(getSupportFragmentManager());
					viewPager.setAdapter(mTabLiveAddapter);
					tabLayoutLiveRoom.setupWithViewPager(viewPager);
					tabLayoutLiveRoom.setOnTabSelectedListener(onTabSelectedListener);
					initview();	
					
				}
				
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					
				}

				@Override
				public void onCancelled(CancelledException cex) {
				}

				@Override
				public void onFinished() {
					// onFinished runs after success, error or cancel, so this toast is attempted
					// in every case.
					ToastUtils.showToastCustom(context.getString(R.string.look_content),JsonParser.getPoints(json));
				}
			});
		}catch(Throwable e){
			e.printStackTrace();
		}
	}
	private void initviewBackers(){
		tvTitle.setText(title);
		ivBack.setVisibility(View.VISIBLE);
	}
	/**
	 * xUtils binds this handler to the three ids; each branch compares the clicked view against
	 * the injected fields.
	 */
	@Event(type=OnClickListener.class,value={R.id.tv_in_liveroom,R.id.iv_live_backerb_bg,R.id.base_iv_back})
	private void onClick(View v){
		if(v==ivBack){
			finish();
		}else if(v==tvInLiveRoom) {
			showLayoutLiveRoom.setVisibility(View.VISIBLE);
			showLayoutBackers.setVisibility(View.GONE);

			// Leaving the sponsor splash slides the live layout in and gives the player the
			// content again, this time autoplaying only if the room is live.
			myAnimationIn = AnimationUtils.loadAnimation(this, R.anim.base_slide_right_in);
			showLayoutLiveRoom.startAnimation(myAnimationIn);
			//进入直播间时按直播状态决定是否自动播放
			mAutoPlay=content.iSLivePlay();
			player.setLiveRoomSource(content,mAutoPlay);
			player.setShareListener(new OnPageVideoShareListener() {

				@Override
				public void onShare() {
					OpenHandler.openShareDialog(LiveRoomActivity.this, content, 0);
				}
			});
		}else if(v==ivBackersBg){
			// Opens the link of the first backer, the same one whose image is shown.
			OpenHandler.openWeb(LiveRoomActivity.this, content.getmBackersList().get(0).getBackerURL());
		}
		
	}

	private void initview() {
		// Tab 0 is marked checked by hand because the selection listener only reports later
		// changes.
		for (int i = 0; i < tabLayoutLiveRoom.getTabCount(); i++) {
			TabLayout.Tab tab = tabLayoutLiveRoom.getTabAt(i);
			if (tab != null) {
				tab.setCustomView(mTabLiveAddapter.getTabView(i));
				if(i == 0){
					setCheckedState(tab, true);
				}
			}
		}
		player.setOnPlayCompletionListener(new VideoPlayer.OnPlayCompletionListener() {

			@Override
			public void onPlayCompletion() {
				p("------------播放完成=========");
			}
		});
		player.setOnShowLiveInfoListener(new OnShowLiveInfoListener() {

			@Override
			public void onShowLiveInfo() {
				showLiveInfoDialog();	
			}
		});
	}
	@Override
	public void onStart() {
		super.onStart();
		
	}
	@Override
	public void onStop() {
		super.onStop();
		
	}
	AlertDialog dialogLiveInfo ;
	AlertDialog.Builder customAlertDialog = null;
	private ImageView ivLiveInfoClose;
	private TextView tvLiveInfo;
	
	
	
	private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {

		@Override
		public void onTabUnselected(TabLayout.Tab tab) {
			setCheckedState(tab, false);
		}

		@Override
		public void onTabSelected(TabLayout.Tab tab) {
			// false switches pages without a smooth scroll; reselecting a tab does nothing.
			viewPager.setCurrentItem(tab.getPosition(),false);
			setCheckedState(tab, true);
		}

		@Override
		public void onTabReselected(TabLayout.Tab tab) {

		}
	};

	private void setCheckedState(TabLayout.Tab tab, boolean isChecked) {
		// Injects a fresh holder into the existing custom view; the tab must already have one from
		// initview.
		View view = tab.getCustomView();
		TabLiveViewHolder holder = new TabLiveViewHolder();
		x.view().inject(holder, view);
		holder.setChecked(isChecked, tab.getPosition());
	}


	private LayoutInflater inflater;


	/**
	 * Page count follows tabTitles; getItem builds a new fragment on every call and stores it in
	 * the matching field, so each field points to the latest instance.
	 */
	class TabLivePagerAdapter extends FragmentStatePagerAdapter {

		public TabLivePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return tabTitles.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles.get(position);
		}

		public View getTabView(int position){
			View view = getLayoutInflater().inflate(R.layout.tablayout_item, null);
			TabLiveViewHolder holder = new TabLiveViewHolder();
			x.view().inject(holder, view);
			holder.tabTitle.setText(tabTitles.get(position));
			// The last tab hides its right divider, so with 3 tabs only tabs 0 and 1 show one.
			if(position == tabTitles.size() - 1){
				holder.divider_line.setVisibility(View.GONE);
			}else{
				holder.divider_line.setVisibility(View.VISIBLE);
			}
			return view;
		}
		
		@Override
		public Fragment getItem(int position) {
			BaseFragment fragment;
			if (position == 0) {
				// The room tab gets the room id under "roomId" plus click handlers for video items
				// and images.
				liveRoomTabFragment = new LiveRoomTabFragment();
				liveRoomTabFragment.setOnClickListenerItemVoid(new OnClickGrVoid());
				liveRoomTabFragment.setOnClickListenerBigImage(new OnClickImage());
				Bundle bundle = new Bundle();
				bundle.putInt("roomId", liveroomId);
				liveRoomTabFragment.setArguments(bundle);
				fragment =liveRoomTabFragment;
			} else if (position==1) {
				commentFragment = CommentFragment.newInstance(content);
				fragment=commentFragment;
			}else{//投票
				voteFragment = new VoteFragment();
				// Vote and raffle ids are only set once content has loaded.
				if (content!=null) {
					voteFragment.setVoteId(content.getRelatedVoteId());
					voteFragment.setRaffleId(content.getRelatedVoteRaffleId());
				}
				fragment= voteFragment;
			}
			return fragment;
		}

	}

	public class TabLiveViewHolder {
		@ViewInject(R.id.tab_title) public TextView tabTitle;
		@ViewInject(R.id.right_line) public View divider_line;

		public void setChecked(boolean isChecked, int position){
			if(isChecked){
				// Checked tabs take the theme color resolved from the theme attribute; unchecked
				// tabs use the normal tab color.
				tabTitle.setTextColor(getResources().getColor(ViewUtils.getThemeColor(context).resourceId));
			}else{
				tabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
			}
		}
	}
	public class OnClickImage implements OnClickListener {
		int index;

		OnClickImage() {

		}
		OnClickImage(int i) {
			this.index = i;
		}

		/**
		 * Returns a new listener carrying the index instead of changing this one; the default
		 * constructor leaves index 0.
		 */
		public OnClickImage setIndex(int mindex) {
			return new OnClickImage(mindex);
		}

		@Override
		public void onClick(View v) {
			// Expects the view tag to hold an ArrayList of image URLs, and opens the viewer at
			// index.
			List<String> listImage = (List<String>) v.getTag();
			OpenHandler.openImagesActivity(LiveRoomActivity.this, (ArrayList<String>) listImage, index);
		}
	}
	class OnClickGrVoid implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Expects the view tag to hold a Comment, and plays its video URL with an empty title.
			ivVoid = (ImageView) v;
			Comment comment = (Comment) v.getTag();
			OpenHandler.openVideoPlayer(context, "", comment.getVideoUrl());
		}
	}
	private boolean iFShowInfo = false;
	private void showLiveInfoDialog() {
		iFShowInfo = true;
		Intent intentInfo = new Intent(context,DialogLiveInfoActivity.class);
		// The description is passed under "info" to the dialog activity.
		intentInfo.putExtra("info", content.getDescription());
		startActivity(intentInfo);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Nothing to resume before the first fetch succeeds.
		if (content==null) {
			return;
		}
		// A live room always autoplays; otherwise the value onPause left is used, e.g. a replay
		// that was playing at pause gets true and restarts, one that was stopped gets false.
		if (content.iSLivePlay()) {
			autoPlay=content.iSLivePlay();
		}
		player.setLiveRoomSource(content,autoPlay);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Records whether playback was running before stopping it, for onResume.
		if (player.isPlaying()) {
			autoPlay=true;
			player.stop();
		}else {
			autoPlay=false;
		}
		iFShowInfo=false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Portrait leaves fullscreen; any other orientation enters it.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			// 非竖屏时全屏
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
}
