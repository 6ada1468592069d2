/*
 * Wraps one shared Baidu LocationClient that repeats GPS fixes in bd09ll coordinates and forwards
 * each fix to every registered listener. requestLocation adds a listener and starts the client.
 * stop also clears all listeners as well as halting the client, so anyone still wanting fixes must
 * register again afterwards.
 */
package com.torvevo.taiwanwang.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 定位服务（单例）：封装百度定位 LocationClient。
 * requestLocation 的监听会持续收到定位结果，直到调用 stop()。
 */
public class LocationService {

    private static LocationService instance;

    private final LocationClient client;
    /**
     * Copy-on-write, so the callback loop below can iterate while another thread adds listeners or
     * stop() clears them, without a ConcurrentModificationException.
     */
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();

    private LocationService(Context context) {
        client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(3000);
        client.setLocOption(option);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    /** 在 Application 中调用，返回的实例可直接 start() */
    public static LocationService init(Context context) {
        return getInstance(context);
    }

    /**
     * The context is used only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static synchronized LocationService getInstance(Context context) {
        if (instance == null) {
            instance = new LocationService(context);
        }
        return instance;
    }

    public void start() {
        client.start();
    }

    /** 注册监听并开始定位 */
    public void requestLocation(BDLocationListener listener) {
        // Null and already-registered listeners are ignored, so one listener never gets the same
        // fix twice; the client is started on every call either way.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        client.start();
    }

    /** 停止定位并移除全部监听 */
    public void stop() {
        listeners.clear();
        client.stop();
    }
}
