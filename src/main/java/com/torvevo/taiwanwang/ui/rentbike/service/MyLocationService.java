/*
 * Wraps a Baidu LocationClient set up for GPS, bd09ll coordinates and repeated fixes. Callers
 * build it, register listeners, then call start, and call stop when they are done. Listeners get
 * every location the client delivers, failed fixes included, so they must check each result
 * themselves.
 */
package com.torvevo.taiwanwang.ui.rentbike.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务：封装百度定位 LocationClient
 */
public class MyLocationService {

    /**
     * One client per service instance; start and stop act on this same client.
     */
    private final LocationClient client;

    public MyLocationService(Context context) {
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // A non-zero scan span asks for a fresh fix every 3000 ms until stop, rather than a single
        // fix.
        option.setScanSpan(3000);
        client.setLocOption(option);
    }

    /** 注册定位监听 */
    public void registerListener(final BDAbstractLocationListener listener) {
        // A null listener is ignored, so no callback is registered for it.
        if (listener == null) {
            return;
        }
        // Adapts the abstract listener to the BDLocationListener interface by forwarding each
        // location unchanged; every call adds one more registration, so registering twice delivers
        // each fix twice.
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                listener.onReceiveLocation(location);
            }
        });
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
