/*
 * Tests Api.getHomePageData from request to parsed beans. Each test writes a JSON reply file
 * through Portal, fetches it through the xUtils callback, and parses the body with
 * JsonParser.getHomePageData into Column objects. The requests recorded by PortalStandIn show
 * which parameters were sent.
 */
package com.torvevo.taiwanwang.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.testing.Portal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.common.Callback;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    /**
     * Relative file path that Portal.reply writes and PortalStandIn serves for the home page
     * request.
     */
    private static final String HOME = "api.news-portal.example/amc/client/getHomePageData.json";

    @Rule
    public Portal portal = new Portal();

    /**
     * Turns the asynchronous callback into a return value. onSuccess stores the body, onError
     * stores the marker "error", and the main looper is pumped until one of them has run. If
     * neither arrives within the wait limit, the result is null.
     */
    private String fetchHomePage(String nodeCode) {
        final String[] reply = new String[1];
        Api.getHomePageData(nodeCode, new Callback.CommonCallback<String>() {
            @Override public void onSuccess(String result) { reply[0] = result; }
            @Override public void onError(Throwable ex, boolean isOnCallback) { reply[0] = "error"; }
            @Override public void onCancelled(CancelledException cex) { }
            @Override public void onFinished() { }
        });
        Portal.waitUntil(() -> reply[0] != null);
        return reply[0];
    }

    @Test
    public void homePageDataIsFetchedAndParsedIntoColumns() throws Exception {
        portal.reply(HOME, "{\"suc\":1,\"message\":\"\",\"data\":{\"list\":[{\"columnId\":7,\"columnName\":\"要闻\","
                + "\"style\":2,\"templateStyle\":{\"style\":\"1\",\"contentCount\":4},\"contentList\":[{\"id\":1,"
                + "\"contentId\":11,\"contentType\":5,\"commentCount\":2,\"playCount\":9,\"title\":\"两岸交流\","
                + "\"imgList\":[]}]}]}}");

        List<Column> columns = JsonParser.getHomePageData(fetchHomePage("node-1"));

        // The first recorded getHomePageData request must carry the nodeCode exactly as passed to
        // Api.
        assertEquals("node-1", portal.standIn.requests("getHomePageData").get(0).param("nodeCode"));
        assertEquals(1, columns.size());
        assertEquals("要闻", columns.get(0).getName());
        // The style field is the JSON string "1", so it stays the String "1" after parsing.
        assertEquals("1", columns.get(0).getTemplateStyle().getStyle());
        assertEquals("两岸交流", columns.get(0).getContents().get(0).getTitle());
    }

    @Test
    public void emptyHomePageGivesNullAndAColumnWithoutItemsHasNoContents() throws Exception {
        portal.reply(HOME, "{\"suc\":1,\"data\":{\"list\":[]}}");
        // An empty list parses to null, not to an empty list.
        assertNull(JsonParser.getHomePageData(fetchHomePage("n")));

        portal.reply(HOME, "{\"suc\":1,\"data\":{\"list\":[{\"columnId\":7,\"columnName\":\"空\",\"style\":2,"
                + "\"templateStyle\":{},\"contentList\":[]}]}}");
        List<Column> columns = JsonParser.getHomePageData(fetchHomePage("n"));
        // An empty templateStyle object and an empty contentList both come back as null on the
        // Column.
        assertNull(columns.get(0).getTemplateStyle());
        assertNull(columns.get(0).getContents());
    }

    @Test
    public void failedReplyReachesOnError() {
        // No reply file was written, so the request fails and only onError fires. The request is
        // still recorded.
        assertEquals("error", fetchHomePage("n"));
        assertNotNull(portal.standIn.requests("getHomePageData").get(0));
    }
}
