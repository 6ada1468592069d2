/*
 * Publishes a house listing with one photo through FangChanFaBuActivity and FaBuService, with a
 * local ServerSocket taking the place of the upload server that getFileUploadInfo names. The app
 * must connect, send one header line, read one reply line and then stream the file; the server
 * thread records header and body, and the test compares them with the compressed file the activity
 * keeps as a view tag. The addProgram archive request must then carry the path from the socket
 * reply and the listing text. Login and the node's media URL are set before the activity is built.
 */
package com.torvevo.taiwanwang.ui.house;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Node;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.ui.house.activity.FangChanFaBuActivity;
import com.torvevo.taiwanwang.ui.house.service.FaBuService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/** 房产发布：带一张图片，图片经 getFileUploadInfo 给出的 Socket 上传后归档（addProgram）。 */
@RunWith(RobolectricTestRunner.class)
public class HousePublishPhotoTest {
    /**
     * Reply key prefix for the media service; it matches the node's media URL set below, with the
     * port after an underscore in place of the colon.
     */
    private static final String MMS = "media.portal.example_38088/mms4.6/discloseInterface/";

    @Rule
    public Portal portal = new Portal();

    /**
     * Both are written by the server thread and read by the test after the wait; header is
     * volatile and set only after the body loop ends, so seeing it non-null also means the body is
     * complete.
     */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private volatile String header;

    /**
     * User is a shared singleton, so login and phone are reset after each test.
     */
    @After
    public void logOut() {
        User.getInstance().setIsLogined(false);
        User.getInstance().setPhone("");
    }

    @Test
    public void aListingWithAPhotoIsUploadedOverTheSocketThenArchived() throws Exception {
        // Port 0 takes any free port and a backlog of 1 is enough for the one upload; the actual
        // port goes into the getFileUploadInfo reply.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> {
            try (Socket s = server.accept()) {
                InputStream in = s.getInputStream();
                StringBuilder line = new StringBuilder();
                // The header is read one byte at a time up to the newline, so no byte of the file
                // body is taken in with it.
                int c;
                while ((c = in.read()) != '\n') line.append((char) c);
                // The reply gives the uuid and the stored path; that path must later appear in the
                // archive request's programXml.
                s.getOutputStream().write("uuid=u-1;position=0;path=/house/a.jpg\r\n".getBytes(StandardCharsets.UTF_8));
                // Length is the text between Content-Length= and the first semicolon: a header
                // Content-Length=1234;filename=x.jpg;uuid= gives 1234.
                long length = Long.parseLong(line.substring("Content-Length=".length(), line.indexOf(";")));
                byte[] buf = new byte[8192];
                // The loop reads until that many bytes have arrived or the stream ends.
                int n;
                while (received.size() < length && (n = in.read(buf)) > 0) received.write(buf, 0, n);
                header = line.toString().trim();
            } catch (Exception e) {
                // the server is closed below when the app never connected
            }
        });
        t.setDaemon(true);
        t.start();
        try {
            // An anonymous subclass with an instance initializer sets the media URL on the node
            // while constructing it.
            ConfigKeep.setNode(new Node("n1", "台湾") {{
                setMmsUrl("http://media.portal.example:38088/mms4.6");
            }});
            portal.reply(MMS + "getFileUploadInfo.jspa", "{\"picFileUploadInfo\":{\"serverIp\":\"127.0.0.1\",\"port\":"
                    + server.getLocalPort() + "}}");
            portal.reply(MMS + "addProgram.jspa", "{\"result\":\"1\"}");
            Application app = RuntimeEnvironment.getApplication();
            FaBuService service = Robolectric.buildService(FaBuService.class).create().get();
            // Registering the created service's binder with the shadow application makes a
            // bindService call for FaBuService connect to this instance.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FaBuService.class),
                    service.onBind(new Intent()));
            User.getInstance().setIsLogined(true);
            User.getInstance().setPhone("13800000000");

            File photo = new File(app.getFilesDir(), "room.png");
            // A 40 by 30 all-black PNG written with ImageIO gives the app's compression step a
            // real image to work on.
            javax.imageio.ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);

            FangChanFaBuActivity publish = Robolectric.buildActivity(FangChanFaBuActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) publish.findViewById(R.id.titlemessageEdit)).setText("江景两居出租");
            ((EditText) publish.findViewById(R.id.messageEdit)).setText("拎包入住");
            // Tag position 1 is chosen and its view then built; without a tag the submit is
            // refused, as HouseTest shows.
            GridView tags = publish.findViewById(R.id.tags_grid);
            tags.performItemClick(null, 1, 1);
            tags.getAdapter().getView(1, null, tags);
            Thread.sleep(310); // xUtils @Event drops a click within 300 ms of the last one
            publish.findViewById(R.id.imgBtn).performClick();
            // The photo button starts a picker for a result; the result is fed back with the
            // file's path under SELECTED_PHOTOS.
            Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
            ArrayList<String> photos = new ArrayList<>();
            photos.add(photo.getAbsolutePath());
            shadowOf(publish).receiveResult(pick, FangChanFaBuActivity.RESULT_OK,
                    new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
            ViewGroup files = publish.findViewById(R.id.selected_file_layout);
            // Once processed, the chosen photo adds one view whose tag is the file to be sent,
            // which the header and body checks compare against.
            Portal.waitUntil(() -> files.getChildCount() == 1);
            File sent = (File) files.getChildAt(0).getTag(); // the compressed copy

            Thread.sleep(310);
            publish.findViewById(R.id.btn_submit).performClick();
            // Waits for both the finished socket upload and the archive request.
            Portal.waitUntil(() -> header != null && !portal.standIn.requests("addProgram.jspa").isEmpty());

            // The header ends in uuid= with nothing after it.
            assertEquals("Content-Length=" + sent.length() + ";filename=" + sent.getName() + ";uuid=", header);
            assertArrayEquals(Files.readAllBytes(sent.toPath()), received.toByteArray());
            assertTrue(received.size() > 0);
            PortalStandIn.Request archive = portal.standIn.requests("addProgram.jspa").get(0);
            assertEquals("13800000000", archive.param("phoneNum"));
            assertTrue(archive.param("programXml"), archive.param("programXml").contains("/house/a.jpg"));
            assertTrue(archive.param("programXml"), archive.param("programXml").contains("拎包入住"));
        } finally {
            // Closing the server also ends an accept() still waiting if the app never connected,
            // so the daemon thread does not linger.
            server.close();
        }
    }
}
