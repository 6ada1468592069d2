/*
 * JUnit rule that, before each test, creates a temporary folder and starts PortalStandIn on it.
 * After the test it stops PortalStandIn and deletes the folder. Tests write reply files with
 * reply, and the running PortalStandIn serves them. Tests call waitUntil to let asynchronous
 * answers reach the main thread.
 */
package com.torvevo.taiwanwang.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torvevo.stubs.PortalStandIn;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Test rule: the portal stand-in on a temporary data folder that the test fills with replies. */
public class Portal extends ExternalResource {
    private final TemporaryFolder folder = new TemporaryFolder();
    /**
     * Public so tests can read the recorded requests. It holds a running instance only between
     * before and after.
     */
    public PortalStandIn standIn;

    @Override
    protected void before() throws Throwable {
        folder.create();
        standIn = PortalStandIn.start(folder.getRoot());
    }

    @Override
    protected void after() {
        standIn.stop();
        folder.delete();
    }

    /** Writes the reply for a path such as "api.news-portal.example/amc/client/getHomePageData.json". */
    public Portal reply(String path, String body) throws IOException {
        File file = new File(folder.getRoot(), path);
        // Creates every folder the path names, so nested request paths work.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
        // Returns this so that several replies can be chained.
        return this;
    }

    /** Runs the main looper until the condition holds (xUtils answers on its own threads). */
    public static void waitUntil(BooleanSupplier condition) {
        // Runs at most 500 rounds of idling plus a 20 ms sleep, about 10 seconds. It returns
        // instead of failing when the condition never holds, so callers must assert afterwards.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs callbacks posted by the step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
