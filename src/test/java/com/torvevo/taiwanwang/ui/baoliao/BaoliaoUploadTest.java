/*
 * Exercises publishing a tip-off with a recording: the app asks getFileUploadInfo for a socket
 * address, streams the file there, then archives the tip-off with addProgram, while UploadService
 * broadcasts progress and status. setUp starts a one-connection loopback server on a daemon
 * thread. It reads one header line, answers with an upload position and path, then collects
 * Content-Length bytes; header, received and done record what it saw. Tests point
 * getFileUploadInfo at that server's port and read the broadcasts back through progressIntents and
 * statuses.
 */
package com.torvevo.taiwanwang.ui.baoliao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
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
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.baoliao.activity.BaoliaoActivity;
import com.torvevo.taiwanwang.ui.baoliao.activity.MyBaoliaoActivity;
import com.torvevo.taiwanwang.ui.baoliao.service.UploadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import com.torvevo.taiwanwang.ui.huodong.HuodongTest;

/** 爆料发布：文字 + 标签 + 录音文件，经 getFileUploadInfo 给出的 Socket 上传，再归档（addProgram）。 */
@RunWith(RobolectricTestRunner.class)
public class BaoliaoUploadTest {
    static final String MMS = "mms.news-portal.example/mms";

    @Rule
    public Portal portal = new Portal();

    /**
     * Created per test in setUp and closed in tearDown.
     */
    private ServerSocket server;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    /**
     * Written by the server thread and read by the test thread, hence volatile.
     */
    private volatile String header;
    private volatile boolean done;

    /** 节点的互动平台地址 + 已登录的用户（phone 为空时表示未绑定手机） */
    static void loginWithNode(String phone) {
        // The node supplies the MMS base URL and token for every tip-off request. User id 42 and
        // the given phone are what addProgram later reports.
        Node node = new Node("node-1", "台湾");
        node.setMmsUrl("http://" + MMS);
        node.setMmsToken("tk");
        ConfigKeep.setNode(node);
        User user = User.getInstance();
        user.setUserId(42);
        user.setPhone(phone);
        user.setIsLogined(true);
    }

    /** BaoliaoActivity 与 UpListBaoliaoFragment 绑定 UploadService 时拿到它真正的 Binder */
    static void bindUploadService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, UploadService.class);
        // setupService builds a real service. Registering its onBind binder for this Intent means
        // a later bindService from the activity or fragment receives that binder.
        UploadService service = Robolectric.setupService(UploadService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, UploadService.class), service.onBind(intent));
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 takes any free port, and backlog 1 allows one pending connection, on loopback
        // only.
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> {
            try (Socket s = server.accept()) {
                InputStream in = s.getInputStream();
                StringBuilder line = new StringBuilder();
                int c;
                while ((c = in.read()) != '\n') line.append((char) c);
                // The header is read one byte at a time up to the newline, and trim drops the
                // carriage return before it.
                header = line.toString().trim();
                OutputStream out = s.getOutputStream();
                // Tells the client to start at position 0. The path given here is the one
                // programXml must later contain.
                out.write("uuid=u-1;position=0;path=/disclose/a.amr\r\n".getBytes(StandardCharsets.UTF_8));
                out.flush();
                // The length is the text between "Content-Length=" and the first ';', so
                // "Content-Length=40000;filename=voice.amr;uuid=" gives 40000.
                long length = Long.parseLong(header.substring("Content-Length=".length(), header.indexOf(';')));
                byte[] buf = new byte[8192];
                int n;
                while (received.size() < length && (n = in.read(buf)) > 0) received.write(buf, 0, n);
            } catch (Exception e) {
                // tearDown closes the server when the app never connected
            }
            // done is set whether the transfer finished or the socket failed, which is why the
            // tests also check header and received.
            done = true;
        });
        // A daemon thread cannot keep the JVM alive when no client ever connects.
        t.setDaemon(true);
        t.start();
        // Each test gets a freshly set-up UploadService binder.
        bindUploadService();
    }

    @After
    public void tearDown() throws Exception {
        // Closing the server makes a pending accept throw, which ends the thread through its
        // catch.
        server.close();
        User.getInstance().clearUserInfo();
    }

    /**
     * Opens the compose page and waits until both keywords have become tag views.
     */
    private BaoliaoActivity openComposer() throws Exception {
        portal.reply(MMS + "/discloseInterface/listKeyword.jspa", "{\"keywords\":[\"交通\",\"民生\"]}");
        BaoliaoActivity activity = Robolectric.buildActivity(BaoliaoActivity.class).setup().get();
        ViewGroup tags = activity.findViewById(R.id.tags_grid);
        Portal.waitUntil(() -> tags.getChildCount() == 2);
        return activity;
    }

    /** 用户写文字、选标签、选录音文件，点发布 */
    private void sendTipOff(File amr) throws Exception {
        // Writes the text, selects tag index 1, picks an existing recording through item 1 of the
        // record dialog and its ACTION_GET_CONTENT request, hands the file Uri back as the result,
        // then presses publish.
        BaoliaoActivity activity = openComposer();
        ((EditText) activity.findViewById(R.id.messageEdit)).setText("路口积水");
        ((ViewGroup) activity.findViewById(R.id.tags_grid)).getChildAt(1).performClick();
        HuodongTest.click(activity.findViewById(R.id.recordBtn));
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1); // 选取录音
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, BaoliaoActivity.RESULT_OK, new Intent().setData(Uri.fromFile(amr)));
        HuodongTest.click(activity.findViewById(R.id.baoliao_uploading_btn));
    }

    @Test
    public void tipOffIsSentOverTheUploadSocketWithProgressThenArchived() throws Exception {
        loginWithNode("13800000000");
        // Upload info points at the local server's port.
        portal.reply(MMS + "/discloseInterface/getFileUploadInfo.jspa", "{\"videoFileUploadInfo\":{\"serverIp\":"
                + "\"127.0.0.1\",\"port\":" + server.getLocalPort() + "}}");
        portal.reply(MMS + "/discloseInterface/addProgram.jspa", "{\"result\":\"1\"}");
        Application app = RuntimeEnvironment.getApplication();
        // 40000 bytes where each byte is i * 7 truncated to a byte, so a reordered or dropped
        // chunk fails assertArrayEquals.
        byte[] content = new byte[40000];
        for (int i = 0; i < content.length; i++) content[i] = (byte) (i * 7);
        File amr = new File(app.getFilesDir(), "voice.amr");
        Files.write(amr.toPath(), content);

        sendTipOff(amr);

        // Waits for the archive request and for a broadcast carrying status 4.
        Portal.waitUntil(() -> !portal.standIn.requests("addProgram.jspa").isEmpty() && statuses(app).contains(4));

        assertTrue(done);
        // The header carries the file length and name, with an empty uuid.
        assertEquals("Content-Length=40000;filename=voice.amr;uuid=", header);
        assertArrayEquals(content, received.toByteArray());
        PortalStandIn.Request archive = portal.standIn.requests("addProgram.jspa").get(0);
        assertEquals("13800000000", archive.param("phoneNum"));
        assertEquals("42", archive.param("userId"));
        assertTrue(archive.param("programXml"), archive.param("programXml").contains("/disclose/a.amr"));
        assertTrue(archive.param("programXml"), archive.param("programXml").contains("路口积水"));
        // 进度：等待 0 → 上传中 40/81/100（每 16KB 一次）→ 等待归档 → 报料成功
        List<Integer> progress = new ArrayList<>();
        // Progress is reported every 16 KB as a truncated percentage: 16384/40000 gives 40,
        // 32768/40000 gives 81, and 40000/40000 gives 100.
        for (Intent i : progressIntents(app)) progress.add(i.getIntExtra("progress", -1));
        assertTrue(progress.toString(), progress.containsAll(java.util.Arrays.asList(40, 81, 100)));
        assertEquals(4, statuses(app).get(statuses(app).size() - 1).intValue());

        // After archiving, the app opens MyBaoliaoActivity with isUp true.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MyBaoliaoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isUp", false));
    }

    @Test
    public void failedUploadIsListedAsAnErrorAndRetried() throws Exception {
        // No getFileUploadInfo reply is registered, so the first attempt must end in status -1,
        // with no header reaching the server and no addProgram call.
        loginWithNode("13800000000");
        Application app = RuntimeEnvironment.getApplication();
        File amr = new File(app.getFilesDir(), "voice.amr");
        Files.write(amr.toPath(), new byte[100]);
        sendTipOff(amr);
        Portal.waitUntil(() -> statuses(app).contains(-1));
        assertEquals(1, portal.standIn.requests("getFileUploadInfo.jspa").size());
        assertEquals(null, header);
        assertTrue(portal.standIn.requests("addProgram.jspa").isEmpty());
        // 发布后打开的"上传中"列表显示该爆料出错
        MyBaoliaoActivity mine = Robolectric.buildActivity(MyBaoliaoActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The next started activity is the in-progress list; the failed row must show the error
        // label and the tip-off text.
        Portal.waitUntil(() -> Screens.find(mine.getWindow().getDecorView(), "发生错误") != null);
        assertTrue(Screens.texts(mine).toString(), Screens.texts(mine).contains("路口积水"));

        // 重试：点该行的操作按钮，这次上传信息可用，文件经 Socket 送达并归档
        portal.reply(MMS + "/discloseInterface/getFileUploadInfo.jspa", "{\"videoFileUploadInfo\":{\"serverIp\":"
                + "\"127.0.0.1\",\"port\":" + server.getLocalPort() + "}}");
        portal.reply(MMS + "/discloseInterface/addProgram.jspa", "{\"result\":\"1\"}");
        // The retry control is found through the error label's parent row.
        android.view.View status = Screens.find(mine.getWindow().getDecorView(), "发生错误");
        ((ViewGroup) status.getParent()).findViewById(R.id.action).performClick();
        // The failed attempt never connected, so the single accepted connection serves this retry.
        // It must receive all 100 bytes, after two getFileUploadInfo requests in total.
        Portal.waitUntil(() -> done && statuses(app).contains(4));
        assertEquals(100, received.size());
        assertEquals(2, portal.standIn.requests("getFileUploadInfo.jspa").size());
    }

    /**
     * Copies the recorded broadcasts first, then keeps those with UploadService's refresh-progress
     * action, in the order they were sent.
     */
    static List<Intent> progressIntents(Application app) {
        List<Intent> out = new ArrayList<>();
        for (Intent i : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
            if (UploadService.ACTION_REFRESH_PROGRESS.equals(i.getAction())) out.add(i);
        }
        return out;
    }

    /**
     * -9 marks a broadcast without a status extra, so it cannot be confused with the -1 error
     * status.
     */
    static List<Integer> statuses(Application app) {
        List<Integer> out = new ArrayList<>();
        for (Intent i : progressIntents(app)) out.add(i.getIntExtra("status", -9));
        return out;
    }
}
