/*
 * These Robolectric tests drive the publishing and album screens end to end. Each test registers
 * canned JSON replies on the Portal rule, launches a screen, works its views, and then checks what
 * is shown, the toasts, and the parameters of the requests sent to each endpoint. Intents that a
 * screen starts are read back with Youth.next() and launched by hand, so one test can chain
 * several activities: choosing friends, opening an album and its full-screen pager, or creating an
 * album. Some tests hand data to a screen through sticky EventBus events, which the @After method
 * clears so they cannot reach a later test.
 */
package com.torvevo.taiwanwang.ui.fabu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.fabu.activity.AiTeFriendsActivity;
import com.torvevo.taiwanwang.ui.fabu.activity.AlbumDetailActivity;
import com.torvevo.taiwanwang.ui.fabu.activity.CreateAlbumActivity;
import com.torvevo.taiwanwang.ui.fabu.activity.ShowAlbumActivity;
import com.torvevo.taiwanwang.ui.fabu.eventbus.PublishEventBus2;
import com.torvevo.taiwanwang.ui.fabu.fragment.SendLongLogFragment;
import com.torvevo.taiwanwang.ui.fabu.fragment.SendMomentsFragment;
import com.torvevo.taiwanwang.ui.flashsale.Taps;
import com.torvevo.taiwanwang.ui.youthcom.Youth;
import com.torvevo.taiwanwang.utils.EventBusUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FabuTest {
    /**
     * Tests register replies by endpoint path on this rule and later read back the requests it
     * recorded, through Youth.reply, Youth.last and Youth.sent.
     */
    @Rule
    public Portal portal = new Portal();
    /**
     * Gives each test a fresh directory that is deleted afterwards; pickImage creates its photo
     * here, so the fixed name photo.jpg does not clash across tests. A second pickImage call
     * within one test would fail, because TemporaryFolder.newFile throws when the file already
     * exists.
     */
    @Rule
    public TemporaryFolder files = new TemporaryFolder();

    /**
     * The default EventBus is a process-wide singleton, so sticky events it keeps would otherwise
     * outlive the test that posted them.
     */
    @After
    public void clearSticky() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views exist and
     * are attached when the caller looks them up.
     */
    static Activity launch(Class<? extends Activity> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Scans the fragments attached to the support FragmentManager in order and returns the first
     * that is an instance of cls. It fails the test with an AssertionError if none is attached
     * yet, for example a ViewPager page that has not been created, which is why the long-log test
     * idles the looper before calling this.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls);
    }

    /** Taps the image button of the editor and answers the photo picker with one picture. */
    private void pickImage(FragmentActivity publish, View editor) throws Exception {
        File photo = files.newFile("photo.jpg");
        // The file holds only three bytes, so it is not a decodable image; the flows below only
        // need an existing file path to pass through.
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Taps.click(editor.findViewById(R.id.tv_publish_image));
        ShadowActivity shadow = shadowOf(publish);
        // The picker was started for a result, so its intent is taken from the shadow's queue of
        // started-for-result activities and not by launching a picker screen.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        // receiveResult matches this exact intent to the request code the editor used, then
        // delivers RESULT_OK with a one-element SELECTED_PHOTOS list holding the photo path.
        shadow.receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // Runs whatever the result handler posted to the main thread, so the picked photo is in
        // place before the caller taps publish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMomentIsPublishedWithItsPictureMentionAndTopic() throws Exception {
        // The topic list carries one topic with nid 5; its title is drawn wrapped in # marks,
        // which is the text the test waits for and taps.
        Youth.reply(portal, "/Index/topic", "{\"data\":[{\"nid\":\"5\",\"title\":\"毕业季\"}]}");
        Youth.reply(portal, "/Index/at", "{\"data\":[{\"uid\":\"11\",\"name\":\"小李\",\"img\":\"\"}]}");
        Youth.reply(portal, "/Upload/upload", "[{\"url\":\"http://img.example/1.jpg\"}]");
        Youth.reply(portal, "/Index/release", "{\"code\":200,\"msg\":\"ok\"}");
        FragmentActivity publish = (FragmentActivity) launch(PublishActivity.class, new Intent());
        View editor = fragment(publish, SendMomentsFragment.class).getView();
        Portal.waitUntil(() -> Screens.texts(editor).contains("#毕业季#"));
        Taps.clickText(editor, "#毕业季#");

        Taps.click(editor.findViewById(R.id.tv_publish_aite));
        // Tapping the mention button only starts the friend picker; the test launches that screen
        // itself from the captured intent.
        Intent pickFriends = Youth.next();
        assertEquals(AiTeFriendsActivity.class.getName(), pickFriends.getComponent().getClassName());
        Activity friends = launch(AiTeFriendsActivity.class, pickFriends);
        // The first tap comes before any friend is checked, so the picker refuses with a toast and
        // stays open.
        Taps.click(friends.findViewById(R.id.tv_send_job));
        assertEquals("选择好友不能为空!", Youth.toast());
        Portal.waitUntil(() -> Screens.texts(friends).contains("小李"));
        ((CheckBox) ((RecyclerView) friends.findViewById(R.id.rv_friends)).getChildAt(0).findViewById(R.id.cb_friends)).setChecked(true);
        // With the first row's checkbox now checked, sending closes the picker and passes the
        // chosen friend back to the editor.
        Taps.click(friends.findViewById(R.id.tv_send_job));
        assertTrue(friends.isFinishing());
        // The selection line puts the mention before the topic, even though the topic was chosen
        // first.
        assertEquals("@小李 #毕业季#", ((android.widget.TextView) editor.findViewById(R.id.tv_publish_selected)).getText().toString());

        ((EditText) editor.findViewById(R.id.et_publish_content)).setText("毕业啦");
        pickImage(publish, editor);
        Taps.click(publish.findViewById(R.id.tv_publish));
        // One picked photo gives exactly one file[] part in the upload request.
        assertEquals(1, Youth.last(portal, "/Upload/upload").params.get("file[]").size());
        PortalStandIn.Request sent = Youth.last(portal, "/Index/release");
        // Ids are sent as JSON arrays: the URL from the upload reply becomes imgurl, uid 11
        // becomes at and nid 5 becomes topicid, each a one-element array.
        assertEquals(Arrays.asList("毕业啦", "[\"http://img.example/1.jpg\"]", "[\"11\"]", "[\"5\"]"),
                Arrays.asList(sent.param("content"), sent.param("imgurl"), sent.param("at"), sent.param("topicid")));
        // The screen finishes only after the release reply arrives, so the wait comes before the
        // success toast is checked.
        Portal.waitUntil(publish::isFinishing);
        assertEquals("成功", Youth.toast());
    }

    @Test
    public void tappingATopicWhileAnotherIsChosenAddsItAndTappingAChosenOneDropsIt() throws Exception {
        Youth.reply(portal, "/Index/topic", "{\"data\":[{\"nid\":\"5\",\"title\":\"毕业季\"},{\"nid\":\"6\",\"title\":\"旅行\"}]}");
        FragmentActivity publish = (FragmentActivity) launch(PublishActivity.class, new Intent());
        View editor = fragment(publish, SendMomentsFragment.class).getView();
        RecyclerView topics = editor.findViewById(R.id.rv_publish_topic);
        Portal.waitUntil(() -> Screens.texts(topics).contains("#毕业季#"));
        Taps.clickText(topics, "#毕业季#");
        // Each scroll brings the wanted topic's row into the laid-out children, so clickText can
        // find its text.
        topics.scrollToPosition(1);
        Portal.waitUntil(() -> Screens.texts(topics).contains("#旅行#"));
        Taps.clickText(topics, "#旅行#");
        topics.scrollToPosition(0);
        Portal.waitUntil(() -> Screens.texts(topics).contains("#毕业季#"));
        // Trace: tapping 5 selects it, tapping 6 adds it, and tapping 5 again drops it, so only
        // the second topic is left on the selection line.
        Taps.clickText(topics, "#毕业季#");
        assertEquals("#旅行#", ((android.widget.TextView) editor.findViewById(R.id.tv_publish_selected)).getText().toString());
    }

    @Test
    public void theLastChosenTopicTurnsBackFromBlueWhenTappedAgain() throws Exception {
        Youth.reply(portal, "/Index/topic", "{\"data\":[{\"nid\":\"5\",\"title\":\"毕业季\"}]}");
        FragmentActivity publish = (FragmentActivity) launch(PublishActivity.class, new Intent());
        View editor = fragment(publish, SendMomentsFragment.class).getView();
        RecyclerView topics = editor.findViewById(R.id.rv_publish_topic);
        Portal.waitUntil(() -> Screens.texts(topics).contains("#毕业季#"));
        // The expected colour is read from the app's own resources, so the check follows whatever
        // R.color.blue is set to.
        int blue = publish.getResources().getColor(R.color.blue);
        Taps.clickText(topics, "#毕业季#");
        Portal.waitUntil(() -> Screens.find(topics, "#毕业季#").getCurrentTextColor() == blue);
        assertEquals(blue, Screens.find(topics, "#毕业季#").getCurrentTextColor());
        Taps.clickText(topics, "#毕业季#");
        // Waits for the colour to change back, because the row is redrawn after the tap and not at
        // once.
        Portal.waitUntil(() -> Screens.find(topics, "#毕业季#").getCurrentTextColor() != blue);
        assertEquals("", ((android.widget.TextView) editor.findViewById(R.id.tv_publish_selected)).getText().toString());
        assertTrue("an unchosen topic is not drawn blue", Screens.find(topics, "#毕业季#").getCurrentTextColor() != blue);
    }

    @Test
    public void aMomentWhosePictureFailsToUploadIsNotPublished() throws Exception {
        // No reply is registered for /Upload/upload here, so the picture upload cannot succeed.
        Youth.reply(portal, "/Index/release", "{\"code\":200,\"msg\":\"ok\"}");
        FragmentActivity publish = (FragmentActivity) launch(PublishActivity.class, new Intent());
        View editor = fragment(publish, SendMomentsFragment.class).getView();
        ((EditText) editor.findViewById(R.id.et_publish_content)).setText("毕业啦");
        pickImage(publish, editor);
        Taps.click(publish.findViewById(R.id.tv_publish));
        Youth.last(portal, "/Upload/upload");
        // Waits for either outcome, a failure toast or a release request, so a wrong result fails
        // the assertions below instead of leaving the wait to time out.
        Portal.waitUntil(() -> "上传失败".equals(Youth.toast()) || !Youth.sent(portal, "/Index/release").isEmpty());
        assertTrue("a post without its picture is not sent", Youth.sent(portal, "/Index/release").isEmpty());
        assertEquals("上传失败", Youth.toast());
    }

    @Test
    public void aLongLogIsPublishedWithTitleTextAndPicture() throws Exception {
        Youth.reply(portal, "/Upload/upload", "{\"url\":\"http://img.example/2.jpg\"}");
        Youth.reply(portal, "/Index/longjoural", "{\"code\":200,\"msg\":\"ok\"}");
        // The second ViewPager page holds the long-log editor; idling the looper lets the pager
        // create that fragment before it is looked up.
        FragmentActivity publish = (FragmentActivity) launch(PublishActivity.class, new Intent());
        ((ViewPager) publish.findViewById(R.id.vp_content)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View editor = fragment(publish, SendLongLogFragment.class).getView();
        ((EditText) editor.findViewById(R.id.et_publish_title)).setText("台湾游记");
        ((EditText) editor.findViewById(R.id.et_publish_content)).setText("第一天到台北");
        // Tapping publish with a title and text but no picture or video sends no upload request.
        Taps.click(publish.findViewById(R.id.tv_publish));
        assertTrue("without a picture or video nothing is sent", Youth.sent(portal, "/Upload/upload").isEmpty());

        pickImage(publish, editor);
        Taps.click(publish.findViewById(R.id.tv_publish));
        PortalStandIn.Request sent = Youth.last(portal, "/Index/longjoural");
        // The long-log upload reply is a single JSON object, not the array used for moments; its
        // url is sent as a one-element imgurl array.
        assertEquals(Arrays.asList("台湾游记", "第一天到台北", "[\"http://img.example/2.jpg\"]"),
                Arrays.asList(sent.param("title"), sent.param("content"), sent.param("imgurl")));
        Portal.waitUntil(publish::isFinishing);
        assertTrue(publish.isFinishing());
    }

    @Test
    public void anEmptyAlbumSaysSoAndAFailedOneIsReported() throws Exception {
        Youth.reply(portal, "/Usercenter/albumdetail", "{\"data\":{\"img\":[]}}");
        // An album entry with id 4 is parsed with Gson, the same way it would arrive from the
        // server.
        com.torvevo.taiwanwang.ui.fabu.bean.AlbumIndex.DataBean bean = new com.google.gson.Gson().fromJson(
                "{\"id\":\"4\",\"name\":\"空相册\"}", com.torvevo.taiwanwang.ui.fabu.bean.AlbumIndex.DataBean.class);
        // The event is posted before the album screen exists, so the screen can only receive it as
        // a sticky event.
        EventBusUtil.postAlbumsInfo(new com.torvevo.taiwanwang.ui.fabu.eventbus.AlbumsInfoBus(1, bean));
        Activity album = launch(ShowAlbumActivity.class, new Intent());
        View empty = album.findViewById(R.id.tv_album_empty);
        Portal.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // The albumdetail reply is overridden with a body that is not JSON, so the second screen's
        // load fails.
        portal.reply("203.0.113.10/twjhxt/app.php/Usercenter/albumdetail.json", "not json");
        // The first sticky event is removed before posting again, so the second screen reads only
        // the new one.
        EventBus.getDefault().removeAllStickyEvents();
        EventBusUtil.postAlbumsInfo(new com.torvevo.taiwanwang.ui.fabu.eventbus.AlbumsInfoBus(1, bean));
        Activity broken = launch(ShowAlbumActivity.class, new Intent());
        // Waiting for the second albumdetail request makes sure the visibility check below is
        // about the failed load and not the first screen.
        Portal.waitUntil(() -> Youth.sent(portal, "/Usercenter/albumdetail").size() == 2);
        Portal.waitUntil(() -> broken.findViewById(R.id.tv_album_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, broken.findViewById(R.id.tv_album_empty).getVisibility());
    }

    @Test
    public void albumsAreListedOpenedFullScreenAndANewOneIsSharedWithFriends() throws Exception {
        // The album list has one album with id 3 and nums 2; nums is shown as its photo count on
        // the list.
        Youth.reply(portal, "/Album/index", "{\"data\":[{\"id\":\"3\",\"cover\":\"\",\"create_at\":\"2018-05-01\",\"name\":\"毕业照\",\"nums\":2,"
                + "\"permission_acl\":[],\"permission_type\":\"1\",\"uid\":\"1\"}]}");
        Youth.reply(portal, "/Usercenter/albumdetail", "{\"data\":{\"img\":[{\"img\":\"http://img.example/a.jpg\"},{\"img\":\"http://img.example/b.jpg\"}]}}");
        Youth.reply(portal, "/Album/createAlbum", "{\"code\":200,\"msg\":\"ok\"}");
        Activity albums = launch(PhotoActivity.class, new Intent());
        Portal.waitUntil(() -> Screens.texts(albums).contains("毕业照"));
        assertTrue(Screens.texts(albums).containsAll(Arrays.asList("相册", "2张", "2018-05-01")));

        Taps.clickText(albums, "毕业照");
        Intent show = Youth.next();
        assertEquals(ShowAlbumActivity.class.getName(), show.getComponent().getClassName());
        Activity album = launch(ShowAlbumActivity.class, show);
        RecyclerView photos = album.findViewById(R.id.rv_show_album);
        // The detail reply lists two images, so the adapter fills with two items.
        Portal.waitUntil(() -> photos.getAdapter().getItemCount() == 2);
        // The aid parameter is the id of the tapped album from the list reply.
        assertEquals("3", Youth.last(portal, "/Usercenter/albumdetail").param("aid"));
        assertTrue(Screens.texts(album).contains("毕业照"));
        // Lets the RecyclerView lay out its rows, so getChildAt(1) returns the second photo's
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        Taps.click(photos.getChildAt(1));
        Intent fullScreen = Youth.next();
        assertEquals(AlbumDetailActivity.class.getName(), fullScreen.getComponent().getClassName());
        Activity pager = launch(AlbumDetailActivity.class, fullScreen);
        assertEquals(2, ((ViewPager) pager.findViewById(R.id.vp_album_list)).getAdapter().getCount());
        // The second photo, index 1, was tapped, so the pager opens on item 1 of its two pages.
        assertEquals("the tapped photo opens", 1, ((ViewPager) pager.findViewById(R.id.vp_album_list)).getCurrentItem());

        // The album list activity is still alive, so its add button is tapped directly.
        Taps.click(albums.findViewById(R.id.rl_album_add));
        Intent create = Youth.next();
        assertEquals(CreateAlbumActivity.class.getName(), create.getComponent().getClassName());
        Activity form = launch(CreateAlbumActivity.class, create);
        ((EditText) form.findViewById(R.id.edt_add_album)).setText("旅行");
        Taps.click(form.findViewById(R.id.btn_complete));
        // With only a name and no visibility choice, completing sends no createAlbum request.
        assertTrue("no visibility chosen: nothing is sent", Youth.sent(portal, "/Album/createAlbum").isEmpty());
        // Choosing the partial-visibility option starts the friend picker, but the test answers it
        // by posting PublishEventBus2 itself instead of running that screen.
        Taps.click(form.findViewById(R.id.rb_part));
        assertEquals(AiTeFriendsActivity.class.getName(), Youth.next().getComponent().getClassName());
        // A LinkedHashMap keeps insertion order, so the ids join as 11-12 every time.
        Map<String, String> chosen = new LinkedHashMap<>();
        chosen.put("11", "小李");
        chosen.put("12", "小王");
        EventBusUtil.postPublishEvent2(new PublishEventBus2(1, chosen));
        Taps.click(form.findViewById(R.id.btn_complete));
        PortalStandIn.Request sent = Youth.last(portal, "/Album/createAlbum");
        // The partial choice is sent as permission_type 2, and the chosen uids are joined with a
        // hyphen into authlist.
        assertEquals(Arrays.asList("旅行", "2", "11-12"), Arrays.asList(sent.param("album_name"), sent.param("permission_type"), sent.param("authlist")));
        Portal.waitUntil(form::isFinishing);
        assertTrue(form.isFinishing());
    }
}
