/*
 * Checks QR-scan result handling without a camera. scan builds CaptureActivity, finds its first
 * EditText by a depth-first walk of the view tree, types the code there and taps the confirm
 * button. It then builds ResultActivity from the intent the scanner started. The tests check how a
 * link, plain text and an empty scan are labelled, which buttons appear, and what the copy, open
 * and home buttons do.
 */
package com.torvevo.taiwanwang.ui.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.capture.activity.CaptureActivity;
import com.torvevo.taiwanwang.ui.capture.activity.ResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Scan a QR code (no camera here: the scanner takes the code as text) and see the result. */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest {

    /**
     * Reads from the application's started-activity queue; each intent is taken off the queue when
     * it is read.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the scanner as "我 → 扫一扫" does and "scans" text; returns the result screen. */
    private static ResultActivity scan(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        View root = capture.getWindow().getDecorView();
        EditText input = findEdit(root);
        input.setText(code);
        Screens.find(root, "确定").performClick();
        // Confirming must finish the scanner before the result screen is opened.
        assertTrue(capture.isFinishing());
        Intent result = started();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        return Robolectric.buildActivity(ResultActivity.class, result).setup().get();
    }

    /**
     * Depth-first and in child order; it returns the first EditText found, or null when the tree
     * has none.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String shown(Activity a) {
        return ((TextView) a.findViewById(R.id.code_result_textView)).getText().toString();
    }

    @Test
    public void aScannedLinkIsShownCopiedAndOpenedLowerCased() {
        ResultActivity result = scan("HTTP://Shop.Example/Item?ID=7");
        // The link is shown behind a prefix, with its case unchanged.
        assertEquals("网址：HTTP://Shop.Example/Item?ID=7", shown(result));
        assertEquals(View.VISIBLE, result.findViewById(R.id.zxing_link_button).getVisibility());

        result.findViewById(R.id.zxing_copy_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the scanned text on the clipboard exactly as it was scanned.
        assertEquals("HTTP://Shop.Example/Item?ID=7", clipboard.getText().toString());

        result.findViewById(R.id.zxing_link_button).performClick();
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Only the scheme is lower-cased when the link is opened: "HTTP" becomes "http", while the
        // host, path and query keep their case.
        assertEquals("http://Shop.Example/Item?ID=7", browser.getDataString());
    }

    @Test
    public void plainTextAndAnEmptyScanAreShownAsSuch() {
        ResultActivity text = scan("会员码 A1");
        // Plain text gets a different prefix; it can be copied, but no open button is shown.
        assertEquals("文本:会员码 A1", shown(text));
        assertEquals(View.VISIBLE, text.findViewById(R.id.zxing_copy_button).getVisibility());
        assertEquals(View.GONE, text.findViewById(R.id.zxing_link_button).getVisibility());

        ResultActivity empty = scan("");
        // An empty scan shows a fixed message and hides the copy button.
        assertEquals("对不起，二维码没有结果", shown(empty));
        assertEquals(View.GONE, empty.findViewById(R.id.zxing_copy_button).getVisibility());
        empty.findViewById(R.id.btn_home).performClick();
        assertTrue(empty.isFinishing());
    }
}
