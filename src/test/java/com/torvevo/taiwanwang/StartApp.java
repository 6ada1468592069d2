/*
 * Runs the app against PortalStandIn serving the files shipped in stubs/data and reaches
 * MainActivity through StartTest.start. It then draws the decor view into an ARGB bitmap and saves
 * it as a PNG. Native graphics mode makes the drawing real. The fixed 360x640 dp xhdpi qualifiers
 * keep the image size the same on every run.
 */
package com.torvevo.taiwanwang;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.basic.MainActivity;
import com.torvevo.taiwanwang.ui.basic.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start (README): the portal stand-in on the data folder shipped in stubs/data, SplashActivity on into
 * MainActivity; prints the texts of the screen and writes target/screenshots/MainActivity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Portal portal = new Portal();
        // The Portal is built by hand, not used as a rule, so before() never runs. PortalStandIn
        // reads stubs/data relative to the working directory instead of a temporary folder.
        portal.standIn = PortalStandIn.start(new File("stubs/data"));
        try {
            MainActivity main = StartTest.start(portal);
            System.out.println("Screen texts: " + Screens.texts(main));
            View screen = main.getWindow().getDecorView();
            // The decor view must already be laid out. A zero width or height makes createBitmap
            // throw.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The screenshot.dir system property can redirect the output folder.
            File png = new File(System.getProperty("screenshot.dir", "target/screenshots"), "MainActivity.png");
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            // Stopping in finally releases PortalStandIn even when any earlier step throws.
            portal.standIn.stop();
        }
    }
}
