/*
 * Runs the normal App start-up first. It then registers real binders for the two services and
 * clears the xUtils click throttle, so every test sees bindings and clicks as a device would.
 */
package com.torvevo.taiwanwang.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import com.torvevo.taiwanwang.ui.download.DownloadService;
import com.torvevo.taiwanwang.ui.playermusic.service.MusicService;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * The App under Robolectric (found by its name "Test" + App): as on a device, binding MusicService and
 * DownloadService hands BaseActivity the services' own binders (Robolectric hands null unless told), and a
 * click of an earlier test doesn't swallow the first click of this one.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        super.onCreate();
        bindToRealService(MusicService.class);
        bindToRealService(DownloadService.class);
        forgetLastClick();
    }

    /** xUtils drops an @Event click within 300 ms of the last one, kept statically: a new test starts afresh. */
    private static void forgetLastClick() {
        try {
            Field last = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler")
                    .getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // The field is static, so null stands for the instance. Zero makes any next click
            // older than the throttle window.
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            // Fails the whole run at start-up rather than letting clicks be dropped without
            // notice.
            throw new AssertionError(e);
        }
    }

    private void bindToRealService(Class<? extends Service> type) {
        Intent intent = new Intent(this, type);
        // setupService creates the service and runs its onCreate, so onBind hands out the binder
        // of a running service.
        Service service = Robolectric.setupService(type);
        // Any later bindService with an equal intent receives this component name and binder.
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(this, type), service.onBind(intent));
    }
}
