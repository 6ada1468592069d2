/*
 * Records microphone audio to a timestamped AMR file on external storage, and plays audio back
 * from a path or URL. startSound opens a modal dialog with a chronometer, starts MediaRecorder,
 * and launches a thread that counts elapsed time in steps of 0.2 s. finishSound stops all of
 * these, rejects takes under one second with a toast, and otherwise returns the file path.
 * Recorder and player each keep at most one live instance.
 */
package com.torvevo.taiwanwang.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevo.taiwanwang.R;

import java.io.File;
import java.util.Date;

public class AudioRecorder {

	/**
	 * 8000 Hz is the sample rate that AMR narrowband encodes.
	 */
	public static final int sampleRateInHz = 8000; // 采样率

	public static final String VOICE_DIR = "/TaiWanWang/voice/";

	public static final int RECORD_NO = 0;
	public static final int RECORD_ING = 1;
	public static final  int RECODE_ED = 2;

	public static final int MAX_TIME = 0;
	public static final int MIN_TIME = 1;

	private AnimationDrawable mSpalshDrawable;

	private float recodeTime = 0.0f; //录音的时间
	/**
	 * The state moves from RECORD_NO to RECORD_ING in startSound, then to RECODE_ED, or back to
	 * RECORD_NO for a take that was too short. The timing thread loops only while the state is
	 * RECORD_ING.
	 */
	private int RECODE_STATE = RECORD_NO;//录音的状态
	private Context mContext;
	private String filePath;

	private MediaRecorder recorder;
	private MediaPlayer player;
	private Dialog dialog;

	private TextView textTime;
	private Chronometer timer;

	private Thread recordThread;

	public AudioRecorder(Context mContext, TextView textTime){
		this.mContext = mContext;
		this.textTime = textTime;
	}

	public void startSound() {
		// The state is set first, so the timing thread, launched last, sees RECORD_ING on its
		// first check. Any exception thrown by the three steps is only printed.
		RECODE_STATE = RECORD_ING;
		showVoiceDialog(mContext);
		try {
			start();
			startTimer();
			timeThread();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the path only for a take of at least one second, otherwise null. Leaving RECORD_ING
	 * also ends the timing loop. Example: a 0.6 s take stops, shows the too-short toast and
	 * returns null; a 3.4 s take shows 3" and returns the path.
	 */
	public String finishSound() {
		stopTimer();
		if (RECODE_STATE == RECORD_ING) {
			RECODE_STATE = RECODE_ED;
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (recodeTime > 0.0f) {
				// stop may run more than once on this path. Only the first call acts, because stop
				// clears recorder and does nothing while it is null.
				stop();
			}
			if (recodeTime < 1.0) {
				stop();
				showWarnToast(mContext);
				RECODE_STATE = RECORD_NO;
			} else {
				if (textTime != null) {
					textTime.setText((int) recodeTime + "\"");
				}
				stop();
				return filePath;
			}
		}
		return null;
	}

	private void timeThread() {
		recordThread = new Thread(timeRunable);
		recordThread.start();
	}

	private Runnable timeRunable = new Runnable() {
		@Override
		public void run() {
			// Each new thread resets the counter. Adding 0.2 after each 200 ms sleep makes the
			// total approximate.
			recodeTime = 0.0f;
			while (RECODE_STATE == RECORD_ING) {
				if (recodeTime >= 0.0f) {
				}
				try {
					Thread.sleep(200);
					recodeTime += 0.2;

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};

	private String generateFilePath() {
		// The name has one-second resolution, so two starts within the same second produce the
		// same path.
		return Environment.getExternalStorageDirectory() + VOICE_DIR
                + "voice_" + Utils.formatData(new Date(), "yyyyMMdd_HHmmss") + ".amr";
	}

	public void start() {
		filePath = generateFilePath();
		// Creates the voice folder and any missing parents before MediaRecorder opens the file.
		File dir = new File(filePath).getParentFile();
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// A recorder still left from an earlier start is not replaced, so a new take begins only
		// after stop() has cleared it.
		if (recorder == null) {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setAudioSamplingRate(sampleRateInHz);  //采样率 8000
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(filePath);
			try {
				recorder.prepare();
				recorder.start();
			} catch (Exception e) {
				// On failure the recorder is freed and filePath is set to null, so finishSound
				// then returns null even for a long take.
				recorder.reset();
				recorder.release();
				recorder = null;
				filePath = null;
				e.printStackTrace();
			}
		}
	}

	public void stop() {
		try {
			if (recorder != null) {
				recorder.stop();
				recorder.reset();
				recorder.release();
				recorder = null;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any earlier player is released first, so only one plays at a time. prepare() is synchronous,
	 * so a network URL blocks here until it is ready. The icon animates from start until
	 * completion and reverts at once on any error.
	 */
	public void play(Context context, String url, final ImageView playIcon) {
		try{
			if (player != null) {
				player.release();
			}
			player = new MediaPlayer();
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			audioManager.setSpeakerphoneOn(true);
			player.setDataSource(url);
			player.prepare();
			player.start();
			setVoiceBackground(playIcon,true);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					setVoiceBackground(playIcon,false);
				}
			});
		}catch(Exception e){
			e.printStackTrace();
			setVoiceBackground(playIcon,false);
		}
	}

	public void stopPlay(){
		if(player != null){
			player.stop();
			player.release();
			player = null;
		}
	}

	public void  setVoiceBackground(ImageView voicePlayIcon, boolean palying){
		if(palying){
			voicePlayIcon.setBackgroundResource(R.drawable.voice_from_play);
			// The cast requires that voice_from_play resolves to an AnimationDrawable.
			mSpalshDrawable = (AnimationDrawable) voicePlayIcon.getBackground();
			mSpalshDrawable.start();
		}else{
			voicePlayIcon.setBackgroundResource(R.drawable.chatfrom_bg_selector);
		}
	}

	public static void showWarnToast(Context mContext) {
		Toast toast = new Toast(mContext);
		LinearLayout linearLayout = new LinearLayout(mContext);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setPadding(20, 10, 20, 10);
		ImageView imageView = new ImageView(mContext);

		imageView.setImageResource(R.mipmap.voice_to_short);
		TextView mTv = new TextView(mContext);
		mTv.setText("时间太短   录音失败");
		mTv.setTextSize(14);
		mTv.setTextColor(Color.WHITE);
		linearLayout.addView(imageView);
		linearLayout.addView(mTv);
		mTv.setGravity(Gravity.CENTER);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setBackgroundResource(R.drawable.record_bg);
		toast.setView(linearLayout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	private void showVoiceDialog(Context mContext) {
		dialog = new Dialog(mContext, R.style.DialogStyle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.record_time_dialog);
		timer = (Chronometer)dialog.findViewById(R.id.chronometer);
		dialog.show();
	}

	private void startTimer() {
		// Requires showVoiceDialog to have run first, because timer is looked up from the dialog's
		// layout.
		timer.setBase(SystemClock.elapsedRealtime());
		timer.start();
	}

	private void stopTimer() {
		if(timer != null) {
			timer.stop();
			timer.setBase(SystemClock.elapsedRealtime());
			// Setting timer to null makes a second call do nothing.
			timer = null;
		}
	}

	/**
	 * Follows the same finishing steps as finishSound but returns no path. The handler runs it
	 * when a MAX_TIME message arrives.
	 */
	private void complete() {
		if (RECODE_STATE == RECORD_ING) {
			RECODE_STATE = RECODE_ED;
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			stop();
			if (recodeTime < 1.0) {
				showWarnToast(mContext);
				RECODE_STATE = RECORD_NO;
			} else {
				if (textTime != null) {
					textTime.setText((int)recodeTime + "\"");
				}
			}
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MAX_TIME:
					complete();
					break;
			}
		}
	};
}
