// Replacement for RxPermissions 0.9.x (com.tbruyelle.rxpermissions2) over RxJava 2, written from this
// app's calls: requestEach checks each permission with checkSelfPermission and asks for the missing ones
// with requestPermissions through a headless fragment, which receives the answer.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits one Permission per name (granted ones at once, the others when the user has answered), then completes. */
    public Observable<Permission> requestEach(final String... permissions) {
        // Here already-granted permissions are emitted before the asked ones, while the library
        // concatenates all answers in the order requested. A permission revoked by policy is also
        // asked for here, while the library answers it as denied without asking.
        return Observable.create(emitter -> {
            List<String> pending = new ArrayList<>();
            for (String p : permissions) {
                if (Build.VERSION.SDK_INT < 23
                        || activity.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED) {
                    emitter.onNext(new Permission(p, true, false));
                } else {
                    pending.add(p);
                }
            }
            if (pending.isEmpty()) {
                emitter.onComplete();
            } else {
                requestFragment().request(pending.toArray(new String[0]), emitter);
            }
        });
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < 23
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private RequestFragment requestFragment() {
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** Headless fragment that asks and hears the answer. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private final List<ObservableEmitter<Permission>> waiting = new ArrayList<>();

        void request(String[] permissions, ObservableEmitter<Permission> emitter) {
            waiting.add(emitter);
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || waiting.isEmpty()) {
                return;
            }
            ObservableEmitter<Permission> emitter = waiting.remove(0);
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                emitter.onNext(new Permission(permissions[i], granted,
                        !granted && shouldShowRequestPermissionRationale(permissions[i])));
            }
            emitter.onComplete();
        }
    }
}
