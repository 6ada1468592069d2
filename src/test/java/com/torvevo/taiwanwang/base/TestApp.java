package com.torvevo.taiwanwang.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import com.torvevo.taiwanwang.ui.download.DownloadService;
import com.torvevo.taiwanwang.ui.playermusic.service.MusicService;

import org.robolectric.Robolectric;

/**
 * The App under Robolectric (found by its name "Test" + App): as on a device, binding MusicService and
 * DownloadService hands BaseActivity the services' own binders (Robolectric hands null unless told).
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        super.onCreate();
        bindToRealService(MusicService.class);
        bindToRealService(DownloadService.class);
    }

    private void bindToRealService(Class<? extends Service> type) {
        Intent intent = new Intent(this, type);
        Service service = Robolectric.setupService(type);
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(this, type), service.onBind(intent));
    }
}
