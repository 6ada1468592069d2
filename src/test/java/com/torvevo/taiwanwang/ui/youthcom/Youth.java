/*
 * Shared helpers for the youth tests. Requests are told apart by the s query parameter the app
 * sends to one app.php endpoint. reply writes the matching .json path for the Portal rule, and
 * sent and last filter the recorded requests by that action. The other helpers host a fragment,
 * read the latest toast text and pop the next started activity.
 */
package com.torvevo.taiwanwang.ui.youthcom;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.testing.Portal;

import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** YouthApi replies and requests through the portal stand-in (host 203.0.113.10, value of s in the path). */
public final class Youth {
    private Youth() {
    }

    /** Writes the reply for YouthApi's action s, e.g. "/Index/school". */
    public static void reply(Portal portal, String s, String body) throws IOException {
        portal.reply("203.0.113.10/twjhxt/app.php" + s + ".json", body);
    }

    /** The requests the app sent for action s, oldest first. */
    public static List<PortalStandIn.Request> sent(Portal portal, String s) {
        List<PortalStandIn.Request> out = new ArrayList<>();
        // Keeps only app.php requests whose s parameter equals the action, in the order they were
        // recorded.
        for (PortalStandIn.Request r : portal.standIn.requests("/twjhxt/app.php")) {
            if (s.equals(r.param("s"))) out.add(r);
        }
        return out;
    }

    /** The last request for action s (waits for it). */
    public static PortalStandIn.Request last(Portal portal, String s) {
        // After waiting, the list is read again, and if it is still empty the error lists every
        // recorded request.
        Portal.waitUntil(() -> !sent(portal, s).isEmpty());
        List<PortalStandIn.Request> list = sent(portal, s);
        if (list.isEmpty()) throw new AssertionError("no request " + s + " in " + portal.standIn.requests());
        return list.get(list.size() - 1);
    }

    /** Hosts a fragment in a plain FragmentActivity, as the app's screens add theirs to a container. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once; the idle then runs work it posted to the main
        // looper.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The text of the last toast shown (ToastUtils reuses one Toast and sets new text on it). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // The shared Toast keeps its latest text in the private mText field, so that is read
        // first. Robolectric's recorded text is the fallback when the field is null.
        Object text = ReflectionHelpers.getField(toast, "mText");
        return text != null ? text.toString() : ShadowToast.getTextOfLatestToast();
    }

    /**
     * Returns null when no activity start is queued, and each call consumes one intent, so
     * repeated calls drain the queue.
     */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
