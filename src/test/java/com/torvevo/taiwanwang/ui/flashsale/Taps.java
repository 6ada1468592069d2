package com.torvevo.taiwanwang.ui.flashsale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.utils.ToastUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** Taps, clicks past xUtils' click guard and waits, shared by the screen tests. */
public final class Taps {
    private Taps() {
    }

    /** ToastUtils keeps one Toast for the whole process; a fresh one per test lets ShadowToast see it. */
    public static void freshToast() throws Exception {
        // The field is static, so set(null, null) clears it for the whole process, and the next
        // toast is built fresh where ShadowToast records it.
        Field toast = ToastUtils.class.getDeclaredField("toast");
        toast.setAccessible(true);
        toast.set(null, null);
    }

    /** xUtils drops an @Event click that comes within 300 ms of the one before. */
    public static void pause() {
        try {
            // 310 ms stays 10 ms clear of the 300 ms guard.
            Thread.sleep(310);
        } catch (InterruptedException e) {
            // Turning an interrupt into a failure stops the test from clicking early, which would
            // be silently dropped.
            throw new AssertionError(e);
        }
    }

    public static void click(View view) {
        pause();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Clicks the nearest view holding a click listener around the TextView showing text, or its list row. */
    public static void clickText(View root, String text) {
        View view = Screens.find(root, text);
        if (view == null) throw new AssertionError("no " + text + " in " + Screens.texts(root));
        // The loop climbs until it finds a view with a listener or reaches a parent that is not a
        // View; in that last case the topmost view is clicked anyway.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            // A list row has no listener of its own, so it is clicked through its AdapterView with
            // the row's position and item id, as a real tap would be.
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                pause();
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            view = (View) view.getParent();
        }
        click(view);
    }

    public static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    public static Intent nextStarted() {
        // Idling first lets startActivity calls that are still posted on the main looper land; the
        // call then takes the oldest started intent off the queue.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void waitForToast(String text) {
        Portal.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // This repeats the check after the wait so that a timeout fails with the expected and
        // actual toast text.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Idles a short while so that replies already answered are handled. */
    public static void settle() {
        // 15 rounds of 20 ms give replies about 300 ms, and the looper is idled between sleeps so
        // that callbacks posted from other threads are run.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The requests that carried commend (or action) = name, oldest first. */
    public static List<PortalStandIn.Request> sent(Portal portal, String name) {
        List<PortalStandIn.Request> found = new java.util.ArrayList<>();
        for (PortalStandIn.Request r : portal.standIn.requests()) {
            List<String> commend = r.params.get("commend");
            // name.equals keeps a missing action parameter from throwing, and the "/" prefix stops
            // a name from matching only the tail of a longer path segment.
            if ((commend != null && commend.contains(name)) || name.equals(r.param("action")) || r.path.endsWith("/" + name)) {
                found.add(r);
            }
        }
        return found;
    }

    /** Waits for a request named name and gives the last one. */
    public static PortalStandIn.Request last(Portal portal, String name) {
        // The list is read again after the wait; if it is still empty, the failure lists every
        // request that was seen.
        Portal.waitUntil(() -> !sent(portal, name).isEmpty());
        List<PortalStandIn.Request> found = sent(portal, name);
        if (found.isEmpty()) throw new AssertionError("no request " + name + " in " + portal.standIn.requests());
        return found.get(found.size() - 1);
    }
}
