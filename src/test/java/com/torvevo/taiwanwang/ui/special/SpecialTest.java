/*
 * Drives special-topic content the way OpenHandler opens it. openSpecial answers the detail-page
 * template request with a chosen theme, opens content of type 7 and returns the intent it starts.
 * Theme "1" must start SpecialActivity, whose sections and "more" button lead to
 * SpecialMoreListActivity for one classification. Theme "2" must start SpecialTabActivity, with
 * one tab per classification. Each next screen is built from the captured intent, so the extras
 * under test are exactly what that screen reads.
 */
package com.torvevo.taiwanwang.ui.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Special topics opened as OpenHandler opens them: the server's template picks the plain or the tabbed screen. */
@RunWith(RobolectricTestRunner.class)
public class SpecialTest {
    static final String CLIENT = "api.news-portal.example/amc/client/";

    @Rule
    public Portal portal = new Portal();

    Intent openSpecial(String theme) throws Exception {
        // The template reply must be registered before openContent is called, because the template
        // request is made from inside it.
        portal.reply(CLIENT + "getDetailPageTemplate.json", "{\"suc\":1,\"data\":{\"templateStyle\":{\"theme\":\"" + theme + "\"}}}");
        Content c = new Content();
        c.setId(90);
        c.setContentId(90);
        c.setContentType(7);
        OpenHandler.openContent(RuntimeEnvironment.getApplication(), c);
        // A one-element array lets the lambda store the started intent, since a lambda can only
        // capture effectively final locals; polling ends once the template reply has led to a
        // started activity.
        Intent[] next = new Intent[1];
        Portal.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The template request's type parameter is the content's contentType, here 7.
        assertEquals("7", portal.standIn.requests("getDetailPageTemplate").get(0).param("type"));
        return next[0];
    }

    /**
     * True when any view under the activity's decor view matches the text; it is used as a polling
     * condition while replies arrive.
     */
    static boolean shows(Activity a, String text) {
        return Screens.find(a.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void specialPageShowsItsSectionsAndOpensASectionsMoreList() throws Exception {
        Intent intent = openSpecial("1");
        assertEquals(SpecialActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(90, intent.getIntExtra("specialId", 0));
        // The content reply is registered before the activity is built because setup() runs
        // onCreate, which starts the request; classification 301 with one content is what the more
        // button later opens.
        portal.reply(CLIENT + "getSpecialContentById.json", "{\"suc\":1,\"data\":{\"id\":90,\"contentId\":90,"
                + "\"specialTitle\":\"海峡论坛专题\",\"introduction\":\"简介\",\"templateStyle\":{\"theme\":\"1\"},"
                + "\"specialContentStyle\":{},\"contentClassifys\":[{\"classifyId\":301,\"classifyName\":\"论坛动态\","
                + "\"contents\":[{\"id\":91,\"contentId\":91,\"contentType\":5,\"contentTitle\":\"开幕\"}]}]}}");
        SpecialActivity a = Robolectric.buildActivity(SpecialActivity.class, intent).setup().get();
        Portal.waitUntil(() -> shows(a, "开幕"));
        assertEquals("90", portal.standIn.requests("getSpecialContentById").get(0).param("contentId"));
        assertTrue(Screens.texts(a).toString(), Screens.texts(a).containsAll(java.util.Arrays.asList("海峡论坛专题", "论坛动态", "简介")));

        // The started intent is read immediately without waiting, since the click starts the
        // activity directly; it carries the single classification as a Column whose id is
        // classifyId 301.
        a.findViewById(R.id.tv_more).performClick();
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SpecialMoreListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(301, ((Column) more.getSerializableExtra("column")).getId());
        portal.reply(CLIENT + "listSpecialContentsByContentClassifyId.json", "{\"suc\":1,\"data\":{\"list\":[{"
                + "\"originalId\":92,\"id\":92,\"title\":\"闭幕\",\"contentType\":5}]}}");
        SpecialMoreListActivity list = Robolectric.buildActivity(SpecialMoreListActivity.class, more).setup().get();
        Portal.waitUntil(() -> shows(list, "闭幕"));
        assertEquals("301", portal.standIn.requests("listSpecialContentsByContentClassifyId").get(0).param("contentClassifyId"));
    }

    @Test
    public void tabbedSpecialHasOneTabPerClassification() throws Exception {
        Intent intent = openSpecial("2");
        assertEquals(SpecialTabActivity.class.getName(), intent.getComponent().getClassName());
        // Two classifications give two tabs; the single list reply below answers every tab's
        // content request.
        portal.reply(CLIENT + "listContentClassifyBySpecialId.json", "{\"suc\":1,\"data\":{\"title\":\"两岸专题\","
                + "\"list\":[{\"id\":401,\"name\":\"经济\"},{\"id\":402,\"name\":\"文化\"}]}}");
        portal.reply(CLIENT + "listSpecialContentsByContentClassifyId.json", "{\"suc\":1,\"data\":{\"list\":[{"
                + "\"originalId\":93,\"id\":93,\"title\":\"经济新闻\",\"contentType\":5}]}}");
        SpecialTabActivity a = Robolectric.buildActivity(SpecialTabActivity.class, intent).setup().get();
        Portal.waitUntil(() -> shows(a, "经济新闻"));
        assertTrue(Screens.texts(a).toString(), Screens.texts(a).containsAll(java.util.Arrays.asList("两岸专题", "经济", "文化")));
        // Both tabs load at once, so their requests may arrive in either order
        assertTrue(portal.standIn.requests("listSpecialContentsByContentClassifyId").stream().anyMatch(r -> "401".equals(r.param("contentClassifyId"))));
    }
}
