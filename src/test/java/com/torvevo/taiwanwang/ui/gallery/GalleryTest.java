/*
 * Robolectric tests for the gallery screens, run against the Portal rule's stubbed replies. A
 * gallery Content is opened through OpenHandler, and the resulting intent is then launched as an
 * activity. The tests check the texts bound from the atlas reply, the history and collection rows
 * written to HistoryDao, and the intents the screen starts. A second test starts the image viewer
 * with a position beyond the list of images. A third test loads MainActivity with one subscribed
 * gallery column and taps its entry in the grid.
 */
package com.torvevo.taiwanwang.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.db.HistoryDao;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.comment.HtmlCommentActivity;
import com.torvevo.taiwanwang.ui.gallery.activity.GalleryDetailActivity;
import com.torvevo.taiwanwang.ui.gallery.activity.ImagesActivity;
import com.torvevo.taiwanwang.ui.handler.OpenHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** A gallery opened as OpenHandler opens it, and the full-screen image viewer. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The gallery content endpoint, used as the key for the reply this test supplies.
     */
    static final String ATLAS = "api.news-portal.example/amc/client/getAtlasContentById.json";

    /**
     * A Portal is created for each test; its standIn records every request made, so each test sees
     * only its own.
     */
    @Rule
    public Portal portal = new Portal();

    /**
     * Unlike Taps.nextStarted, this does not idle first, and it gives null when no activity was
     * started.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Content type 6 is what sends openContent to the gallery screen, as the assertion below
     * checks. The activity is built from that same intent, so the screen gets exactly the extras
     * that OpenHandler put in.
     */
    GalleryDetailActivity openGallery() {
        Content c = new Content();
        c.setId(81);
        c.setContentId(81);
        c.setContentType(6);
        OpenHandler.openContent(RuntimeEnvironment.getApplication(), c);
        Intent intent = next();
        assertEquals(GalleryDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GalleryDetailActivity.class, intent).setup().get();
    }

    static String text(GalleryDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void galleryShowsItsPhotosOneByOneAndCanBeCollectedAndCommented() throws Exception {
        // The reply has two pictures, so the pager holds two pages, with commentCount 4 and
        // related atlases turned off.
        portal.reply(ATLAS, "{\"suc\":1,\"data\":{\"id\":81,\"contentId\":81,\"title\":\"金门风光\",\"commentCount\":4,"
                + "\"topCount\":2,\"allowComment\":true,\"templateStyle\":{\"isSupportRelatedAtlas\":false},\"pictureList\":["
                + "{\"imagePath\":\"http://img.example/1.jpg\",\"desc\":\"海岸\"},{\"imagePath\":\"http://img.example/2.jpg\","
                + "\"desc\":\"古厝\"}]}}");
        GalleryDetailActivity a = openGallery();
        // The title appearing shows that the reply has been bound, so the checks below no longer
        // race the request.
        Portal.waitUntil(() -> "金门风光".equals(text(a, R.id.gallery_detail_img_detail_title)));
        // The contentId sent is 81, the id set on the Content in openGallery.
        assertEquals("81", portal.standIn.requests("getAtlasContentById").get(0).param("contentId"));
        assertEquals("海岸", text(a, R.id.gallery_detail_img_description));
        // The index is shown from 1 while the pager starts at item 0, and the total of 2 is shown
        // as "/2".
        assertEquals("1", text(a, R.id.gallery_detail_img_index));
        assertEquals("/2", text(a, R.id.gallery_detail_img_nums));
        assertEquals("4", text(a, R.id.comment_count));
        assertNotNull(new HistoryDao().getOneUserHistory(81));

        ((ViewPager) a.findViewById(R.id.gallery_detail_viewpager)).setCurrentItem(1);
        // The condition never holds, so this only spends the full wait of waitUntil before the
        // page-two texts are read.
        Portal.waitUntil(() -> false);
        assertEquals("2", text(a, R.id.gallery_detail_img_index));
        assertEquals("古厝", text(a, R.id.gallery_detail_img_description));

        // The button toggles: the first click stores a collection row under the gallery's title,
        // and the second click removes it.
        a.findViewById(R.id.gallery_detail_collect_btn).performClick();
        assertEquals("金门风光", new HistoryDao().getOneUserCollection(81).getContentname());
        Thread.sleep(350); // xUtils' @Event drops a second click within 300 ms
        a.findViewById(R.id.gallery_detail_collect_btn).performClick();
        assertNull(new HistoryDao().getOneUserCollection(81));
        Thread.sleep(350);

        a.findViewById(R.id.gallery_detail_comment_btn).performClick();
        assertEquals(HtmlCommentActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void imageViewerShowsTheGivenSetFromTheGivenPosition() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://img.example/a.jpg", "http://img.example/b.jpg"));
        // Position 5 is past the end of a two-image list, and the intent carries 0, so the viewer
        // opens on the first image and shows "1/2".
        OpenHandler.openImagesActivity(Robolectric.buildActivity(android.app.Activity.class).setup().get(), urls, 5);
        Intent intent = next();
        assertEquals(0, intent.getIntExtra("current_img_position", -1));
        ImagesActivity a = Robolectric.buildActivity(ImagesActivity.class, intent).setup().get();
        Portal.waitUntil(() -> false);
        assertTrue(Screens.texts(a).toString(), Screens.texts(a).contains("1/2"));
    }

    @Test
    public void aGalleryColumnTabListsItsGalleriesInAGridAndOpensOne() throws Exception {
        // Removing the saved columns for this node lets the tabs come from the listSubscribeColumn
        // reply below.
        new com.torvevo.taiwanwang.db.ColumnDao().deleteByNodeCode(com.torvevo.taiwanwang.common.ConfigKeep.getNodeCode());
        portal.reply("api.news-portal.example/amc/client/listSubscribeColumn.json", "{\"suc\":1,\"data\":{\"list\":[{"
                + "\"columnId\":601,\"columnName\":\"图片\",\"contentType\":6,\"defaultSubscribe\":true}]}}");
        // The reply uses style 2 with a gallery template, and the list is later expected to use a
        // GridLayoutManager.
        portal.reply("api.news-portal.example/amc/client/getColumnHomePageData.json", "{\"suc\":1,\"data\":{\"style\":2,"
                + "\"templateStyle\":{\"gallery\":\"163\"},\"contentList\":[{\"contentType\":6,\"id\":82,\"contentId\":82,"
                + "\"title\":\"阿里山\",\"imgList\":[]}]}}");
        com.torvevo.taiwanwang.ui.basic.MainActivity main =
                Robolectric.buildActivity(com.torvevo.taiwanwang.ui.basic.MainActivity.class).setup().get();
        // The pager is turned only after the column list has been requested, so that tab 1 exists.
        Portal.waitUntil(() -> !portal.standIn.requests("listSubscribeColumn").isEmpty());
        ((ViewPager) main.findViewById(R.id.column_view_pager)).setCurrentItem(1);
        Portal.waitUntil(() -> Screens.find(main.getWindow().getDecorView(), "阿里山") != null);
        // The home-page request must name column 601, the only column in the reply.
        assertTrue(portal.standIn.requests("getColumnHomePageData").stream().anyMatch(r -> "601".equals(r.param("column"))));
        android.support.v7.widget.RecyclerView list = main.findViewById(R.id.loadmore_recycler_view);
        assertTrue(list.getLayoutManager() instanceof android.support.v7.widget.GridLayoutManager);

        android.view.View v = Screens.find(main.getWindow().getDecorView(), "阿里山");
        while (!v.hasOnClickListeners()) v = (android.view.View) v.getParent();
        v.performClick();
        Intent open = next();
        assertEquals(GalleryDetailActivity.class.getName(), open.getComponent().getClassName());
        // The opened gallery carries contentId 82 from the list entry.
        assertEquals(82, open.getIntExtra("contentId", 0));
    }
}
