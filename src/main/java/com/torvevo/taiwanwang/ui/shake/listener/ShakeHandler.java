/*
 * Detects shakes from the accelerometer. Samples that arrive less than 70 ms after the last one
 * are dropped. For the rest, the change in the x, y and z readings since the last kept sample is
 * turned into a speed, and a speed at or above the threshold fires onShake, at most once every
 * 1500 ms. setOnShakeListener also starts listening, and stop unregisters from the SensorManager.
 */
package com.torvevo.taiwanwang.ui.shake.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测：监听加速度传感器，两次采样间的加速度变化足够大时回调 onShake。
 * 设置监听器即开始检测，stop() 停止。
 */
public class ShakeHandler implements SensorEventListener {
	/** 判定为摇动的速度阈值 */
	private static final int SPEED_SHRESHOLD = 3000;
	/** 两次采样的最小间隔(ms) */
	private static final int UPTATE_INTERVAL_TIME = 70;
	/** 两次摇动回调的最小间隔(ms) */
	private static final int SHAKE_INTERVAL_TIME = 1500;

	private SensorManager sensorManager;
	private OnShakeListener onShakeListener;
	private float lastX;
	private float lastY;
	private float lastZ;
	/**
	 * Starts at 0, so the first event sees a huge interval and a speed near zero; in practice it
	 * only records the starting x, y and z.
	 */
	private long lastUpdateTime;
	/**
	 * Starts at 0, so the first real shake is never held back by the 1500 ms gap.
	 */
	private long lastShakeTime;

	public ShakeHandler(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
		// Setting a listener starts sensing at once, so no separate start call is needed after it.
		start();
	}

	public void start() {
		if (sensorManager != null) {
			// Devices without an accelerometer return null, and then nothing is registered and
			// onShake never fires.
			Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (sensor != null) {
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
			}
		}
	}

	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentUpdateTime = System.currentTimeMillis();
		long timeInterval = currentUpdateTime - lastUpdateTime;
		// Dropped samples do not update lastX, lastY or lastZ, so the next kept sample is compared
		// with the last kept one.
		if (timeInterval < UPTATE_INTERVAL_TIME) {
			return;
		}
		lastUpdateTime = currentUpdateTime;

		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;

		// Magnitude of the change divided by the elapsed ms, times 10000: with deltas (20, 10, 20)
		// over 100 ms, that is 30 / 100 × 10000 = 3000, which just reaches the threshold.
		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
		// After a shake fires, further shakes within 1500 ms are ignored, even though the readings
		// keep updating.
		if (speed >= SPEED_SHRESHOLD && currentUpdateTime - lastShakeTime > SHAKE_INTERVAL_TIME) {
			lastShakeTime = currentUpdateTime;
			if (onShakeListener != null) {
				onShakeListener.onShake();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public interface OnShakeListener {
		void onShake();
	}
}
