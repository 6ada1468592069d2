/*
 * Static helpers that the media tests call to stage replies, set the current node, host fragments,
 * make URLs playable and read what the app has started or posted. Most of them act on process-wide
 * Robolectric state: the main looper, the application's queues of started activities and services,
 * ShadowMediaPlayer's media table, ConfigKeep's node and ToastUtils' static toast. A test
 * therefore calls them after the app code it checks has run. The draining helpers, next and
 * startedService, consume each intent they return.
 */
package com.torvevo.taiwanwang.ui.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.torvevo.taiwanwang.bean.Node;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.testing.Screens;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Shared helpers of the media tests (video, audio, TV, live rooms, downloads). */
public final class Media {
    /**
     * Prefix that tests put in front of an endpoint file name when they register a reply, as in
     * CLIENT + "getAudionContentById.json".
     */
    public static final String CLIENT = "api.news-portal.example/amc/client/";
    /** The MMS server of the test node (ConfigKeep's node carries it, as listNode's reply would). */
    public static final String MMS = "mms.portal.example/mms";

    /**
     * No instances; every helper is static.
     */
    private Media() {
    }

    /**
     * Wraps an already serialized JSON value in the success envelope, so ok("[]") gives
     * {"suc":1,"message":"","data":[]}. data is inserted verbatim and must itself be valid JSON.
     */
    public static String ok(String data) {
        return "{\"suc\":1,\"message\":\"\",\"data\":" + data + "}";
    }

    /** Makes the current node one whose MMS server is http://mms.portal.example/mms. */
    public static void mmsNode() {
        // Starts from the default node's code and name, so only the MMS fields differ from the
        // default configuration.
        Node node = new Node(ConfigKeep.DEFAULT_NODE_CODE, ConfigKeep.DEFAULT_NODE_NAME);
        node.setMmsUrl("http://" + MMS);
        node.setMmsToken("tok");
        ConfigKeep.setNode(node);
    }

    /** Hosts a fragment in a plain FragmentActivity, as the app's screens add theirs to a container. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist when this returns;
        // idle then runs whatever its start-up posted to the main looper.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return activity;
    }

    public static boolean shows(Activity activity, String text) {
        // True when Screens.find locates the text anywhere under the window's decor view, not only
        // inside one container.
        return Screens.find(activity.getWindow().getDecorView(), text) != null;
    }

    /** Lets Robolectric's MediaPlayer play url (it refuses data sources it was not told about). */
    public static void playable(String url) {
        // Registers a duration of 60_000 ms with no preparation delay for this exact URL; a
        // differently spelled URL needs its own entry.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    /** The next started service intent for the given service (BaseActivity also starts music and downloads), or null. */
    public static Intent startedService(Class<?> service) {
        // Drains the started-service queue until a match. Intents for other services that come
        // before it are consumed and lost to later calls, and an empty queue ends the loop with
        // null.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(service.getName())) return i;
        }
        return null;
    }

    /** ToastUtils keeps one Toast in a static field; a fresh one per test lets ShadowToast read the latest text. */
    public static void freshToast() {
        try {
            java.lang.reflect.Field f = com.torvevo.taiwanwang.utils.ToastUtils.class.getDeclaredField("toast");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static Intent next() {
        // Pops the next started activity from the application's queue, or null when none is left;
        // each intent is returned only once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lets answers already on their way arrive (a shorter Portal.waitUntil(() -> false)). */
    public static void settle() {
        // Fifteen rounds of running the main looper and then sleeping 20 ms give background
        // answers about 300 ms to post their results. The final idle runs whatever the last sleep
        // let through.
        for (int i = 0; i < 15; i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    public static void idle() {
        // Runs the main looper's pending tasks on the test thread, which is where posted UI work
        // from the app executes.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
