// Stand-in for the Baidu location SDK (com.baidu.location), written from this app's calls; not the SDK:
// each start() reports, on the main thread, the newest last known location
// of Android's LocationManager (gps, network, fused, passive), so a run or test sets the location there.
// Address fields come from that Location's extras: "addrStr", "city", "cityCode", "country",
// "countryCode" (strings). With no location the result has locType TypeCriteriaException and 0/0.
// Nothing is asked of any server, and it reports once per start, not every scan span.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
            "fused", LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        started = true;
        report();
    }

    public void stop() {
        started = false;
    }

    /** Reports the current location once to every listener (when still started). */
    private void report() {
        mainThread.post(() -> {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDLocationListener l : listeners) {
                l.onReceiveLocation(location);
            }
        });
    }

    private BDLocation currentLocation() {
        BDLocation result = new BDLocation();
        Location best = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            for (String provider : PROVIDERS) {
                try {
                    Location l = manager.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) {
                        best = l;
                    }
                } catch (RuntimeException ignored) {
                    // no permission or no such provider
                }
            }
        }
        if (best == null) {
            return result;
        }
        result.setLatitude(best.getLatitude());
        result.setLongitude(best.getLongitude());
        result.setRadius(best.getAccuracy());
        result.setLocType(LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        Bundle extras = best.getExtras();
        if (extras != null) {
            result.setAddrStr(extras.getString("addrStr"));
            result.setCity(extras.getString("city"));
            result.setCityCode(extras.getString("cityCode"));
            result.setCountry(extras.getString("country"));
            result.setCountryCode(extras.getString("countryCode"));
        }
        return result;
    }
}
