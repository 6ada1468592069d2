/*
 * Runs the small-video publish flow end to end: the form checks title, detail and tag in that
 * order, a file picked through ACTION_GET_CONTENT is handed to UploadVideoService, the service
 * streams it to a socket address taken from getFileUploadInfo, and addProgram archives it. A local
 * ServerSocket acts as the upload server: it reads the one-line header, answers with a uuid and
 * path, then collects exactly Content-Length bytes. open() sets the node, signs the user in and
 * binds the activity to a real service instance before the activity starts. Progress and status
 * are read from the service's ACTION_REFRESH_PROGRESS broadcasts, which is how both tests tell
 * success from failure.
 */
package com.torvevo.taiwanwang.ui.smallvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Node;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.ui.smallvideo.activity.PublishSmallVideoActivity;
import com.torvevo.taiwanwang.ui.smallvideo.service.UploadVideoService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import com.torvevo.taiwanwang.ui.huodong.HuodongTest;

/** 小视频发布：标题、详情、标签、视频文件，经 UploadVideoService 的 Socket 上传（带进度），再 addProgram 归档。 */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoPublishTest {
    static final String MMS = "mms.news-portal.example/mms";

    @Rule
    public Portal portal = new Portal();

    private ServerSocket server;
    /**
     * Filled by the server thread and compared with the file after the wait, so the wait must end
     * only after the upload.
     */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    /**
     * volatile because the server thread writes it and the test thread reads it.
     */
    private volatile String header;

    @After
    public void tearDown() throws Exception {
        // Closing the socket ends a server thread still blocked in accept or read; server stays
        // null in the failure test.
        if (server != null) server.close();
        User.getInstance().clearUserInfo();
    }

    private PublishSmallVideoActivity open() throws Exception {
        Node node = new Node("node-1", "台湾");
        node.setMmsUrl("http://" + MMS);
        node.setMmsToken("tk");
        // The node carries the MMS url, which is why the reply keys below start with MMS.
        ConfigKeep.setNode(node);
        User user = User.getInstance();
        user.setUserId(42);
        user.setUsername("alice");
        user.setPhone("13800000000");
        user.setIsLogined(true);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, UploadVideoService.class);
        UploadVideoService service = Robolectric.setupService(UploadVideoService.class);
        // Registers the service's binder for this intent, so a bindService call with it connects
        // to the instance built here.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, UploadVideoService.class), service.onBind(intent));
        portal.reply(MMS + "/discloseInterface/listKeyword.jspa", "{\"keywords\":[\"风景\",\"美食\"]}");
        PublishSmallVideoActivity activity = Robolectric.buildActivity(PublishSmallVideoActivity.class).setup().get();
        ViewGroup tags = activity.findViewById(R.id.tags_grid);
        // Waits for both keywords from listKeyword to become tag views before any test clicks one.
        Portal.waitUntil(() -> tags.getChildCount() == 2);
        return activity;
    }

    @Test
    public void pickedVideoIsUploadedOverTheSocketWithProgressThenPublished() throws Exception {
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> {
            try (Socket s = server.accept()) {
                InputStream in = s.getInputStream();
                StringBuilder line = new StringBuilder();
                int c;
                while ((c = in.read()) != '\n') line.append((char) c);
                // The header ends at the first newline; trim drops a trailing carriage return.
                header = line.toString().trim();
                // Answers with the uuid and the stored path; the path later has to appear in
                // programXml.
                s.getOutputStream().write("uuid=u-9;position=0;path=/video/clip.mp4\r\n".getBytes(StandardCharsets.UTF_8));
                // Takes the number between "Content-Length=" and the first ';': for
                // "Content-Length=40000;filename=clip.mp4;uuid=" that is 40000.
                long length = Long.parseLong(header.substring("Content-Length=".length(), header.indexOf(';')));
                byte[] buf = new byte[8192];
                int n;
                while (received.size() < length && (n = in.read(buf)) > 0) received.write(buf, 0, n);
            } catch (Exception e) {
                // the server is closed in tearDown
            }
        });
        // A daemon thread cannot keep the JVM alive if the client never connects.
        t.setDaemon(true);
        t.start();
        portal.reply(MMS + "/discloseInterface/getFileUploadInfo.jspa", "{\"videoFileUploadInfo\":{\"serverIp\":"
                + "\"127.0.0.1\",\"port\":" + server.getLocalPort() + "}}");
        portal.reply("media.portal.example_38088/mms4.6/discloseInterface/addProgram.jspa", "{\"result\":\"1\"}");
        Application app = RuntimeEnvironment.getApplication();
        byte[] content = new byte[40000];
        // A repeating pattern instead of zeros, so a dropped or reordered chunk changes the bytes
        // received.
        for (int i = 0; i < content.length; i++) content[i] = (byte) (i * 3);
        File mp4 = new File(app.getFilesDir(), "clip.mp4");
        Files.write(mp4.toPath(), content);

        PublishSmallVideoActivity activity = open();
        HuodongTest.click(activity.findViewById(R.id.baoliao_uploading_btn));
        // The first click has no title, so only the title check fires.
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.publish_small_video_title)).setText("夜市");
        ((EditText) activity.findViewById(R.id.small_video_content_detail)).setText("士林夜市小吃");
        HuodongTest.click(activity.findViewById(R.id.baoliao_uploading_btn));
        // With title and detail set, the missing tag is reported next; the second tag, "美食", is
        // then picked and must reach programXml.
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) activity.findViewById(R.id.tags_grid)).getChildAt(1).performClick();
        HuodongTest.click(activity.findViewById(R.id.publish_choice_video));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("video/*", pick.getType());
        // Returns the file's uri as if a picker had chosen it.
        shadowOf(activity).receiveResult(pick, PublishSmallVideoActivity.RESULT_OK, new Intent().setData(Uri.fromFile(mp4)));
        HuodongTest.click(activity.findViewById(R.id.baoliao_uploading_btn));

        // Waits for both the archive request and a status 4 broadcast, which arrive from different
        // threads.
        Portal.waitUntil(() -> !portal.standIn.requests("addProgram.jspa").isEmpty() && statuses(app).contains(4));

        assertTrue(ShadowToast.showedToast("正在上传"));
        // No uuid exists yet on the first upload, so the header ends with an empty uuid=.
        assertEquals("Content-Length=40000;filename=clip.mp4;uuid=", header);
        assertArrayEquals(content, received.toByteArray());
        PortalStandIn.Request archive = portal.standIn.requests("addProgram.jspa").get(0);
        assertEquals("13800000000", archive.param("phoneNum"));
        assertEquals("42", archive.param("userId"));
        String xml = archive.param("programXml");
        assertTrue(xml, xml.contains("/video/clip.mp4") && xml.contains("夜市") && xml.contains("美食"));
        List<Integer> progress = new ArrayList<>();
        for (Intent i : refreshes(app)) progress.add(i.getIntExtra("progress", -1));
        // With 40000 bytes, 40 and 81 are the truncated percentages after 16384 and 32768 bytes,
        // and 100 is the end.
        assertTrue(progress.toString(), progress.containsAll(java.util.Arrays.asList(40, 81, 100)));
        // Runs the main looper so the broadcast sent after archiving reaches the activity.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing()); // 归档成功的广播关闭发布页
    }

    @Test
    public void noUploadServerMarksTheTaskAsFailed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File mp4 = new File(app.getFilesDir(), "clip.mp4");
        // Any content will do; with no upload server the bytes are never sent.
        Files.write(mp4.toPath(), new byte[100]);
        PublishSmallVideoActivity activity = open();
        ((EditText) activity.findViewById(R.id.publish_small_video_title)).setText("夜市");
        ((EditText) activity.findViewById(R.id.small_video_content_detail)).setText("小吃");
        ((ViewGroup) activity.findViewById(R.id.tags_grid)).getChildAt(0).performClick();
        HuodongTest.click(activity.findViewById(R.id.publish_choice_video));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, PublishSmallVideoActivity.RESULT_OK, new Intent().setData(Uri.fromFile(mp4)));
        HuodongTest.click(activity.findViewById(R.id.baoliao_uploading_btn));
        // No getFileUploadInfo reply is registered and no socket listens, so the test waits for
        // status -1, which it treats as the failed mark.
        Portal.waitUntil(() -> statuses(app).contains(-1));
        // A failed upload must not be archived, and the page stays open.
        assertTrue(portal.standIn.requests("addProgram.jspa").isEmpty());
        assertTrue(!activity.isFinishing());
    }

    /**
     * Copies the list before iterating, so a broadcast sent meanwhile by a service thread does not
     * disturb the loop.
     */
    static List<Intent> refreshes(Application app) {
        List<Intent> out = new ArrayList<>();
        for (Intent i : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
            if (UploadVideoService.ACTION_REFRESH_PROGRESS.equals(i.getAction())) out.add(i);
        }
        return out;
    }

    static List<Integer> statuses(Application app) {
        List<Integer> out = new ArrayList<>();
        // -9 marks a broadcast without a status, so it matches neither 4 nor -1.
        for (Intent i : refreshes(app)) out.add(i.getIntExtra("status", -9));
        return out;
    }
}
