/*
 * Drives TopHandler.handleTop against canned server replies and checks both the callback's flag
 * and TopHandler.exist, which records a like only after a reply with suc 1. The second test
 * removes the reply between its two calls, so the same content meets first a refusal and then a
 * failed request.
 */
package com.torvevo.taiwanwang.ui.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.testing.Portal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Liking a content item: once, remembered locally only when the server took it. */
@RunWith(RobolectricTestRunner.class)
public class TopHandlerTest {
    static final String TOP = "api.news-portal.example/amc/client/addTopDataByContent.json";

    @Rule
    public Portal portal = new Portal();

    static Content content(int id) {
        Content c = new Content();
        c.setId(id);
        c.setContentId(id);
        c.setContentType(5);
        return c;
    }

    /**
     * Collects the callback's flag through a one-slot array, because a lambda can only capture
     * effectively final locals, then polls until that slot is set.
     */
    static Boolean like(Content c) {
        Boolean[] done = new Boolean[1];
        TopHandler.handleTop(c, ok -> done[0] = ok);
        Portal.waitUntil(() -> done[0] != null);
        return done[0];
    }

    @Test
    public void aLikeIsSentOnceAndRemembered() throws Exception {
        portal.reply(TOP, "{\"suc\":1,\"message\":\"\",\"data\":{}}");
        Content c = content(5101);
        assertTrue(like(c));
        assertEquals("5101", portal.standIn.requests("addTopDataByContent").get(0).param("contentId"));
        assertTrue(TopHandler.exist(c));

        // A repeat like must neither call back nor send again; the throwing callback and the
        // request count of 1 check both.
        TopHandler.handleTop(c, ok -> { throw new AssertionError("liked twice"); });
        Portal.waitUntil(() -> false);
        assertEquals(1, portal.standIn.requests("addTopDataByContent").size());
    }

    @Test
    public void aRefusedOrFailedLikeIsNotRemembered() throws Exception {
        portal.reply(TOP, "{\"suc\":0,\"message\":\"\",\"data\":{}}");
        Content c = content(5102);
        assertFalse(like(c));
        assertFalse(TopHandler.exist(c));

        new java.io.File(portal.standIn.getDataFolder(), TOP).delete();
        assertFalse(like(c));
        assertFalse(TopHandler.exist(c));
    }
}
