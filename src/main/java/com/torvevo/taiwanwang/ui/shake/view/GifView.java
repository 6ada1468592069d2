/*
 * Plays a GIF from a raw resource using android.graphics.Movie. The GIF frame is chosen from
 * elapsed uptime modulo the movie's duration, and it is drawn scaled to fit the view and centred.
 * While the view is not paused, onDraw schedules the next frame itself. setPaused freezes the
 * current frame and, when resumed, continues from that same point.
 */
package com.torvevo.taiwanwang.ui.shake.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 播放 raw 中 GIF 的 View；可暂停/继续
 */
public class GifView extends View {
	private Movie mMovie;
	/**
	 * 0 marks "not started"; onDraw sets it to the current uptime on the first unpaused frame.
	 */
	private long mMovieStart;
	/**
	 * The time into the GIF of the frame last drawn; while paused it stays fixed, so the same
	 * frame is redrawn.
	 */
	private int mCurrentAnimationTime;
	private boolean mPaused;

	public GifView(Context context) {
		this(context, null);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Movie frames are drawn on a software layer for this view.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	public void setMovieResource(int movieResId) {
		try {
			// On failure the view draws nothing and measures like a plain View.
			mMovie = Movie.decodeStream(getResources().openRawResource(movieResId));
		} catch (Throwable e) {
			// 无法解码（或运行环境没有 GIF 解码）时不显示动画
			mMovie = null;
		}
		// Resetting the start makes a newly loaded GIF begin at its first frame.
		mMovieStart = 0;
		requestLayout();
		invalidate();
	}

	public void setPaused(boolean paused) {
		this.mPaused = paused;
		if (!paused) {
			// 从暂停处继续
			mMovieStart = SystemClock.uptimeMillis() - mCurrentAnimationTime;
		}
		invalidate();
	}

	public boolean isPaused() {
		return mPaused;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mMovie != null && mMovie.width() > 0 && mMovie.height() > 0) {
			// resolveSize uses the GIF's own size unless the parent's constraints say otherwise.
			setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec),
					resolveSize(mMovie.height(), heightMeasureSpec));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mMovie == null) {
			return;
		}
		if (!mPaused) {
			long now = SystemClock.uptimeMillis();
			if (mMovieStart == 0) {
				mMovieStart = now;
			}
			int dur = mMovie.duration();
			if (dur == 0) {
				// A zero duration (such as a single-frame image) would make the modulo below
				// throw, so a 1000 ms cycle is used instead.
				dur = 1000;
			}
			mCurrentAnimationTime = (int) ((now - mMovieStart) % dur);
		}
		mMovie.setTime(mCurrentAnimationTime);
		float scale = 1f;
		if (mMovie.width() > 0 && mMovie.height() > 0) {
			// Picks the smaller ratio so the whole frame fits: for a 300×200 view and a 100×100
			// GIF the ratios are 3 and 2, so the scale is 2.
			scale = Math.min((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
		}
		canvas.save();
		canvas.scale(scale, scale);
		// Offsets are computed in scaled units to centre the frame: with the numbers above, x =
		// (150 − 100) / 2 = 25 and y = (100 − 100) / 2 = 0.
		mMovie.draw(canvas, (getWidth() / scale - mMovie.width()) / 2f, (getHeight() / scale - mMovie.height()) / 2f);
		canvas.restore();
		if (!mPaused) {
			// Requests the next frame only while playing, so a paused view stops redrawing on its
			// own.
			postInvalidateOnAnimation();
		}
	}
}
