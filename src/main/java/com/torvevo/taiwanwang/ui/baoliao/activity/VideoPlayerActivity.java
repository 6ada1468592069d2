/*
 * Plays a video from the "playUrl" intent extra in a VideoView with standard media controls,
 * behind a non-cancelable progress dialog. Once the player is prepared the dialog is dismissed. On
 * Ice Cream Sandwich and later, a size listener then records the video's dimensions and resizes
 * the view to fit the screen, and rotation reapplies that size. Playback completion, a missing
 * URL, or the back key while the dialog shows all finish the activity. onDestroy stops playback
 * and releases the player it kept.
 */
package com.torvevo.taiwanwang.ui.baoliao.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.baoliao_videoplayer)
public class VideoPlayerActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, DialogInterface.OnKeyListener, MediaPlayer.OnCompletionListener
{
	
	/**
	 * The player handed to onPrepared or onError, kept so onDestroy can release it.
	 */
	private MediaPlayer mMediaPlayer;
	
	/**
	 * Zero until the size listener reports a real size, and setVideoRatio ignores zero sizes.
	 */
	private int mVideoWidth;
	
	private int mVideoHeight;
	
	private Dialog mDialog;
	
	@ViewInject(value = R.id.videoView)
	private VideoView mVideoView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		
		init();
	}
	
	private void init()
	{
		mDialog = ProgressDialog.show(this, "", "正在加载视频,请稍候 ...");
		mDialog.setOnKeyListener(this);
		// Non-cancelable, so the back key reaches onKey instead of simply dismissing the dialog.
		mDialog.setCancelable(false);
		
		String url = getIntent().getStringExtra("playUrl");
		if (!TextUtils.isEmpty(url))
		{
			System.out.println("playUrl========" + Uri.parse(url));
			
			mVideoView.setOnPreparedListener(this);
			mVideoView.setOnErrorListener(this);
			mVideoView.setOnCompletionListener(this);
			
			mVideoView.requestFocus();
			mVideoView.setMediaController(new MediaController(this));
			mVideoView.setVideoURI(Uri.parse(url));
			mVideoView.start();
		}

		else
		{
			 showToast("播放地址错误");
			finish();
		}
	}
	
	@Override
	protected void onDestroy()
	{
		// Dismissing before teardown keeps the dialog from outliving the activity's window.
		dismiss();
		
		if (mVideoView != null)
		{
			mVideoView.stopPlayback();
			mVideoView = null;
		}
		
		if (mMediaPlayer != null)
		{
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		
		super.onDestroy();
	}
	
	private void dismiss()
	{
		if (mDialog != null && mDialog.isShowing())
		{
			mDialog.dismiss();
		}
	}
	
	private void setVideoRatio(View view, int vWidth, int vHeight)
	{
		if (vWidth != 0 && vHeight != 0)
		{
			try
			{
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				
				// Scales by the larger of the two ratios, so the view fits inside the screen and
				// keeps the video's aspect ratio; small videos grow as well as large ones shrink.
				// For a 1280x720 video on a 1080x1920 screen, ratio = 1280/1080 ≈ 1.185, giving
				// 1080 by 608 (607.5 rounded up).
				float wRatio = (float) vWidth / dm.widthPixels;
				float hRatio = (float) vHeight / dm.heightPixels;
				float ratio = Math.max(wRatio, hRatio);
				
				int w = (int) Math.ceil(vWidth / ratio);
				int h = (int) Math.ceil(vHeight / ratio);
				
				ViewGroup.LayoutParams params = view.getLayoutParams();
				params.width = w;
				params.height = h;
				view.setLayoutParams(params);
				view.requestLayout();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onCompletion(MediaPlayer mp)
	{
		finish();
	}
	
	@Override
	public void onPrepared(MediaPlayer mp)
	{
		if (mp != null)
		{
			mMediaPlayer = mp;
		}
		
		int sdk_int = Build.VERSION.SDK_INT;
		System.out.println("SDK_INT:" + sdk_int);
		dismiss();
		// Below that level the size listener is not installed, so the view keeps its layout size.
		if (sdk_int < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			dismiss();
			return;
		}
		
		mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener()
		{
			@Override
			public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
			{
				try
				{
					System.out.println("onVideoSizeChanged : " + width + " " + height);
					int w = mp.getVideoWidth();
					int h = mp.getVideoHeight();
					
					// A zero width or height leaves the previously recorded size and the view's
					// layout unchanged.
					if (w != 0 && h != 0)
					{
						mVideoWidth = w;
						mVideoHeight = h;
						
						dismiss();
						setVideoRatio(mVideoView, mVideoWidth, mVideoHeight);
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			dismiss();
			setResult(RESULT_OK);
			finish();
			// Returning true consumes the back key, so the dialog does not handle it as well.
			return true;
		}
		return false;
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		if (mp != null)
		{
			mMediaPlayer = mp;
		}
		
		dismiss();
		
		// Returning false means the error is not reported as handled by this listener.
		return false;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		
		// Re-fits the view to the new screen dimensions using the last recorded video size. Before
		// any size is known this does nothing.
		setVideoRatio(mVideoView, mVideoWidth, mVideoHeight);
	}
}
