/*
 * Robolectric tests of TorvevoUpdateAgent, run against a Portal rule that answers the agent's HTTP
 * request for the version document. Each test follows the same steps. It points the agent at DOC,
 * has version() register a reply with a chosen versionCode and coerceFlag, and calls update() for
 * the automatic check or forceUpdate() for the settings check. It then waits until a dialog or
 * toast appears, or until the wait runs out. Buttons and texts are found by their resource names
 * through byName. The agent's url and uri are cleared by reflection after each test, so
 * setUpdateServerUrl in setUp must run again before every check.
 */
package com.torvevo.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torvevo.taiwanwang.testing.Portal;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The update agent's own job. The test names an address of its own for the version document in
 * place of the app's (any host answers at the stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAgentTest {
    private static final String DOC = "update.test.example/app/version.json";

    /**
     * A JUnit rule. Its reply(...) sets what a document address answers, and its
     * standIn.requests(...) lists the requests made for a file name, which is how the tests count
     * fetches of version.json.
     */
    @Rule
    public Portal portal = new Portal();
    private Activity activity;

    @Before
    public void setUp() {
        // This is a fully set-up activity: the agent shows its dialogs over it, and byName reads
        // view ids from its resources.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every check in these tests reads this address. forgetTheAddress clears it again, so no
        // test inherits another test's address.
        TorvevoUpdateAgent.setUpdateServerUrl("http://" + DOC);
    }

    @After
    public void forgetTheAddress() throws Exception {
        // The address and the downloaded file are static: the next test starts without them (its
        // App.onCreate sets the app's own address again).
        Field url = TorvevoUpdateAgent.class.getDeclaredField("url");
        // getDeclaredField throws NoSuchFieldException if the agent's field is renamed, which
        // fails every test at teardown. setAccessible lets the write go through whatever access
        // the field has.
        url.setAccessible(true);
        // Passing a null target works only because the field is static; on an instance field,
        // set(null, ...) throws NullPointerException.
        url.set(null, null);
        Field uri = TorvevoUpdateAgent.class.getDeclaredField("uri");
        uri.setAccessible(true);
        uri.set(null, null);
    }

    /**
     * Builds the version JSON with versionCode = code and coerceFlag = force, and registers it as
     * DOC's answer. For example, version(99, false) gives a downloadUrl ending in
     * taiwanwang-99.apk, the URI the first test expects in the download request. The tests rely on
     * 99 being offered as newer and 1 not.
     */
    private void version(int code, boolean force) throws Exception {
        portal.reply(DOC, "{\"version\":{\"coerceFlag\":" + force + ",\"updateTime\":\"2026-12-01\",\"updateLog\":\"修复问题\","
                + "\"downloadUrl\":\"http://update.test.example/app/taiwanwang-" + code + ".apk\",\"versionCode\":" + code
                + ",\"versionName\":\"2.0\"}}");
    }

    /**
     * update() returns before the answer is handled, so the test waits until some dialog exists.
     * It returns the latest dialog, which is the only one, since each test starts without a
     * dialog.
     */
    private Dialog waitForDialog() {
        Portal.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Ids are resolved by name in the activity's package at run time. getIdentifier returns 0 for
     * a name it doesn't know.
     */
    private View byName(Dialog dialog, String name) {
        return dialog.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        version(99, false);
        TorvevoUpdateAgent.update(activity);
        Dialog dialog = waitForDialog();
        // Exactly one fetch shows that update() asked for the document once, and did not ask twice
        // for one dialog.
        assertEquals(1, portal.standIn.requests("version.json").size());
        // The expected text is built from the document: versionName 2.0 and versionCode 99 (as
        // "v2.0 build99"), then "\r\n", then the updateLog given in version().
        assertEquals("发现新版本 v2.0 build99\r\n修复问题",
                ((TextView) byName(dialog, "torvevo_update_content")).getText().toString());

        // For a dialog that isn't forced, ok closes it, shows a toast and queues exactly one
        // DownloadManager request. The next assertions check all three.
        byName(dialog, "torvevo_update_id_ok").performClick();
        assertTrue(!dialog.isShowing());
        assertEquals("正在下载更新包...", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(downloads);
        assertEquals(1, shadow.getRequestCount());
        // The agent saves the download's id under LastDownloadId in the "torvevo_update"
        // preferences. The test reads the id back there to find the queued request.
        long id = activity.getSharedPreferences("torvevo_update", Context.MODE_PRIVATE).getLong("LastDownloadId", 0);
        assertEquals("http://update.test.example/app/taiwanwang-99.apk",
                shadowOf(shadow.getRequest(id)).getUri().toString());

        // The platform's download finishes: its provider knows the file.
        shadowOf(shadow.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Registered after the status is set and before the broadcast, so a query on the
        // "downloads" authority during the completion handling gets Downloads' single row.
        Robolectric.setupContentProvider(Downloads.class, "downloads");
        // Carries the same id that was saved above, the way DownloadManager announces a finished
        // download.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Idling the main looper delivers the broadcast and runs whatever its receiver posts,
        // before the test reads the started activity.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // getNextStartedActivity returns null if nothing was started, so the assertions below
        // would then fail with a NullPointerException instead of an assertion message.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // From Android 7 the installer is handed the download's own content URI, readable by grant.
        assertEquals(downloads.getUriForDownloadedFile(id), install.getData());
        // Only the read-grant bit is tested, so other flags set alongside it don't fail the
        // assertion.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The dialog closed at the click still holds its views, and its ok button now shows the
        // finished-download text.
        assertEquals("下载完成,点击安装", ((Button) byName(dialog, "torvevo_update_id_ok")).getText().toString());
    }

    /** The platform's downloads provider: answers the file path of any download. */
    public static class Downloads extends ContentProvider {
        /**
         * Every query returns this one path, whatever the uri, projection or selection, in a
         * single MediaColumns.DATA column.
         */
        static final String PATH = "/sdcard/Download/com.torvevo.taiwanwang/taiwanwang-99.apk";

        /**
         * Returning true tells the framework that the provider loaded.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{PATH});
            return cursor;
        }
        /**
         * The write methods and getType return null or 0, so only query answers anything.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Compares references, so this returns only once a different Dialog object has been shown;
     * showing the old one again doesn't end the wait.
     */
    private Dialog waitForNewDialog(Dialog old) {
        Portal.waitUntil(() -> ShadowDialog.getLatestDialog() != old);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void anIgnoredVersionIsNotOfferedAgainUnlessForced() throws Exception {
        version(99, false);
        TorvevoUpdateAgent.update(activity);
        Dialog dialog = waitForDialog();
        // Ignoring closes the dialog. The next automatic check then fetches the document again but
        // shows nothing new.
        byName(dialog, "torvevo_update_id_ignore").performClick();
        assertTrue(!dialog.isShowing());

        TorvevoUpdateAgent.update(activity);
        // Waiting for the second fetch shows the check really ran, rather than being skipped
        // before its request.
        Portal.waitUntil(() -> portal.standIn.requests("version.json").size() == 2);
        // The condition is never true, so this returns only when waitUntil gives up. That gives a
        // late dialog time to appear before the assertion below.
        Portal.waitUntil(() -> false);
        // The latest dialog is still the one ignored above, so the automatic check offered
        // nothing.
        assertEquals(dialog, ShadowDialog.getLatestDialog());

        // The settings check offers version 99 again despite the ignore, shown by a different
        // dialog object.
        TorvevoUpdateAgent.forceUpdate(activity);
        assertTrue(waitForNewDialog(dialog) != dialog);
    }

    @Test
    public void aForcedUpdateCannotBeIgnoredOrCancelled() throws Exception {
        version(99, true);
        TorvevoUpdateAgent.update(activity);
        Dialog dialog = waitForDialog();
        // The ignore button is GONE, not merely disabled.
        assertEquals(View.GONE, byName(dialog, "torvevo_update_id_ignore").getVisibility());
        // A cancelable dialog would close on back; this one stays showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        Button ok = (Button) byName(dialog, "torvevo_update_id_ok");
        // In a forced update, ok keeps the dialog up and switches the button to the downloading
        // text. The button is also disabled, so it can't be clicked again meanwhile.
        ok.performClick();
        assertTrue(dialog.isShowing());
        assertEquals("正在下载更新...", ok.getText().toString());
        assertTrue(!ok.isEnabled());
    }

    @Test
    public void theCurrentVersionOnlySaysSoWhenAskedFromSettings() throws Exception {
        // versionCode 1 is not newer, so this document offers no update.
        version(1, false);
        TorvevoUpdateAgent.update(activity);
        // First the fetch must happen, then the never-true wait runs out, so a dialog or toast has
        // time to appear before the two assertions.
        Portal.waitUntil(() -> !portal.standIn.requests("version.json").isEmpty());
        Portal.waitUntil(() -> false);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());

        // The same document now brings the up-to-date toast, because the check came from settings.
        TorvevoUpdateAgent.forceUpdate(activity);
        // Waits for that exact text, not just any toast.
        Portal.waitUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCheckFromSettingsThatGetsNoAnswerDoesNotSayTheAppIsLatest() throws Exception {
        // No version document: the server answers 404 and the body read is empty.
        TorvevoUpdateAgent.forceUpdate(activity);
        // version() was never called, so DOC has no reply. Any toast ends the wait, and the
        // assertion then tells the failure text apart from the up-to-date one.
        Portal.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("检查更新失败", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
