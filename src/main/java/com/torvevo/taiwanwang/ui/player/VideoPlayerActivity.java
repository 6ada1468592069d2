/*
 * Plays one video full screen in whatever orientation the device is in, using the title extra and
 * the Intent's data string as the address. onCreate registers the VideoPlayer view for the
 * activity's lifecycle and back-key events before handing it the video. Restart, stop and destroy
 * are forwarded to the player, and resume and pause are reported to Umeng analytics.
 */
package com.torvevo.taiwanwang.ui.player;

import android.os.Bundle;
import android.view.WindowManager;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_video_player)
public class VideoPlayerActivity extends BaseActivity {

	public static final String EXTRA_URI = "uri";

	@ViewInject(R.id.video_player)
	private VideoPlayer player;

	public static final String EXTRA_TITLE = "title";

	@Override
	protected void onCreate(Bundle saveInstenceState) {

		// 全屏(须在setContentView()之前调用)
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(saveInstenceState);
		// A setup failure is only printed; the activity is not finished.
		try {
			
			player.setActivity(VideoPlayerActivity.this);
			setOnLifeCycleChangeListener(player);
			setOnClickBackKeyListener(player);
			String title = getIntent().getStringExtra(EXTRA_TITLE);
			String uri = getIntent().getDataString();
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
