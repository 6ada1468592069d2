/*
 * Plays one video full screen, turning the screen to portrait or landscape from the video size
 * passed in the Intent. onCreate hooks the VideoPlayer view into the activity's lifecycle and
 * back-key listeners. It then hands the player the title extra, with the Intent's data string as
 * the address. Restart, stop and destroy are forwarded to the player, while resume and pause only
 * report the session to Umeng analytics.
 */
package com.torvevo.taiwanwang.ui.player;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_video_player)
public class VideoAutoPlayActivity extends BaseActivity {

	public static final String EXTRA_URI = "uri";//视频URL
	public static final String EXTRA_VIDEO_WIDTH = "video_width";//视频宽度
	public static final String EXTRA_VIDEO_HEIGHT = "video_height";//视频高度
	
	@ViewInject(R.id.video_player)
	private VideoPlayer player;
	
	private Intent intent;

	public static final String EXTRA_TITLE = "title";//视频title

	@Override
	protected void onCreate(Bundle saveInstenceState) {

		// 全屏(须在setContentView()之前调用)
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(saveInstenceState);
		// Any failure during setup is only printed; the activity is not finished.
		try {
			
			player.setActivity(VideoAutoPlayActivity.this);
			setOnLifeCycleChangeListener(player);
			setOnClickBackKeyListener(player);
			intent = getIntent();
			String title = intent.getStringExtra(EXTRA_TITLE);
			// The address comes from the Intent data, not from an EXTRA_URI extra.
			String uri = intent.getDataString();
			int width = intent.getIntExtra(EXTRA_VIDEO_WIDTH, 0);
			int height = intent.getIntExtra(EXTRA_VIDEO_HEIGHT, 0);
			setScreenLand(width,height);
			player.setGeneralVideo(title, uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}
	
	/**设置视频横竖屏播放
	 * @param width
	 * @param height
	 */
	private void setScreenLand(int width,int height){
		// Portrait only when the video is strictly taller than wide: 720x1280 gives portrait,
		// while 1280x720, a square video or missing extras (both 0) give landscape.
		if(width<height){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		player.OnEnterForeground();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		player.onEnterBackground();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		player.stop();
	}
}
