/*
 * Follows one draft through its life: written on the compose page, saved into the drafts box,
 * reopened for editing, then deleted. A second, fresh DraftsActivity proves the deletion
 * persisted. The compose page needs a signed-in node user, the bound UploadService and a keyword
 * reply before its tag grid fills. The first DraftsActivity is kept and reused for the delete step
 * after the reopened editor has been checked.
 */
package com.torvevo.taiwanwang.ui.baoliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.baoliao.activity.BaoliaoActivity;
import com.torvevo.taiwanwang.ui.baoliao.activity.DraftsActivity;
import com.torvevo.taiwanwang.ui.baoliao.bean.SaveContentModle;
import com.torvevo.taiwanwang.ui.huodong.HuodongTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 爆料草稿：保存 → 草稿箱 → 重新打开编辑 → 删除。 */
@RunWith(RobolectricTestRunner.class)
public class BaoliaoDraftsTest {
    @Rule
    public Portal portal = new Portal();

    @After
    public void tearDown() {
        User.getInstance().clearUserInfo();
    }

    @Test
    public void draftIsSavedReopenedAndDeleted() throws Exception {
        BaoliaoUploadTest.loginWithNode("13800000000");
        BaoliaoUploadTest.bindUploadService();
        portal.reply(BaoliaoUploadTest.MMS + "/discloseInterface/listKeyword.jspa", "{\"keywords\":[\"交通\",\"民生\"]}");
        BaoliaoActivity compose = Robolectric.buildActivity(BaoliaoActivity.class).setup().get();
        ViewGroup tags = compose.findViewById(R.id.tags_grid);
        // Two keywords become two tag views; the test selects the second, at index 1.
        Portal.waitUntil(() -> tags.getChildCount() == 2);
        ((EditText) compose.findViewById(R.id.messageEdit)).setText("桥下有人乱倒垃圾");
        tags.getChildAt(1).performClick();
        // Saving must start DraftsActivity and finish the compose page.
        HuodongTest.click(compose.findViewById(R.id.baoliao_uplaoding_save_btn));
        Intent drafts = HuodongTest.next();
        assertEquals(DraftsActivity.class.getName(), drafts.getComponent().getClassName());
        assertTrue(compose.isFinishing());

        DraftsActivity box = Robolectric.buildActivity(DraftsActivity.class, drafts).setup().get();
        ListView list = box.findViewById(R.id.drafts_listview);
        // Robolectric does not lay out ListView rows until populateItems is called.
        shadowOf(list).populateItems();
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(Screens.texts(box).contains("桥下有人乱倒垃圾"));
        SaveContentModle draft = (SaveContentModle) list.getAdapter().getItem(0);
        // The draft stores the tag text and its grid position as a string, so selecting index 1
        // gives "民生" and "1".
        assertEquals("民生", draft.getTags());
        assertEquals("1", draft.getTagindex());

        // 点开草稿：回到编辑页，文字与标签还原
        shadowOf(list).performItemClick(0);
        // Clicking the draft restarts BaoliaoActivity, and the editor built from that Intent must
        // show the saved text.
        Intent reopen = HuodongTest.next();
        assertEquals(BaoliaoActivity.class.getName(), reopen.getComponent().getClassName());
        BaoliaoActivity edit = Robolectric.buildActivity(BaoliaoActivity.class, reopen).setup().get();
        assertEquals("桥下有人乱倒垃圾", ((EditText) edit.findViewById(R.id.messageEdit)).getText().toString());

        // 编辑 → 勾选 → 删除
        HuodongTest.click(box.findViewById(R.id.drafts_edit_btn));
        // Edit mode only takes effect after the main looper runs. The rows are then populated
        // again so that each shows its delete checkbox.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).populateItems();
        ((CheckBox) list.getChildAt(0).findViewById(R.id.drafts_item_delete_cb)).setChecked(true);
        // Deleting the checked row empties the adapter at once. A new DraftsActivity with no
        // extras also lists nothing, so the draft was removed from storage as well.
        HuodongTest.click(box.findViewById(R.id.drafts_edit_delete_btn));
        assertEquals(0, list.getAdapter().getCount());
        DraftsActivity again = Robolectric.buildActivity(DraftsActivity.class).setup().get();
        assertEquals(0, ((ListView) again.findViewById(R.id.drafts_listview)).getAdapter().getCount());
    }
}
