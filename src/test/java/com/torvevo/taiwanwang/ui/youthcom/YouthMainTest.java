/*
 * Covers the youth community main fragment, first reached from the start screen through a column
 * tab and then hosted directly in a bare FragmentActivity. Each list test serves one canned reply
 * and switches the ViewPager with page. It then waits for the item, taps it and checks the started
 * intent's target and extras. The entry-button test needs no replies and also walks the publish
 * popup menu.
 */
package com.torvevo.taiwanwang.ui.youthcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.basic.MainActivity;
import com.torvevo.taiwanwang.ui.basic.StartTest;
import com.torvevo.taiwanwang.ui.chuangye.activity.ChuangyeHomeActivity;
import com.torvevo.taiwanwang.ui.fabu.PhotoActivity;
import com.torvevo.taiwanwang.ui.flashsale.Taps;
import com.torvevo.taiwanwang.ui.huati.activity.HuaTiDetailActivity;
import com.torvevo.taiwanwang.ui.quanzi.activity.ChuangJianQuanZiActivity;
import com.torvevo.taiwanwang.ui.quanzi.activity.CircleDetailActivity;
import com.torvevo.taiwanwang.ui.recruitment.RecruitmentActivity;
import com.torvevo.taiwanwang.ui.school.SchoolHomeActivity;
import com.torvevo.taiwanwang.ui.wenda.activity.TiWenTiActivity;
import com.torvevo.taiwanwang.ui.youthcom.useryounth.UserHomeYounthActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** YounthMainFragment: reached from the start through the 青年 column tab; its pages hosted as the app hosts a fragment. */
@RunWith(RobolectricTestRunner.class)
public class YouthMainTest {
    @Rule
    public Portal portal = new Portal();

    /**
     * Only mType, title and url vary; the other fields are fixed so every entry has the same
     * shape.
     */
    static String feedItem(int mType, String title, String url) {
        return "{\"m_type\":" + mType + ",\"id\":1,\"title\":\"" + title + "\",\"importance\":\"\",\"issueTime\":\"2018-01-01\","
                + "\"m_label_color\":\"\",\"m_label\":\"\",\"source\":\"台湾网\",\"thumb_image\":\"\",\"url\":\"" + url + "\","
                + "\"description\":\"摘要\",\"annex_id\":\"\",\"annex_photo\":{}}";
    }

    /**
     * Idling after setCurrentItem lets the new page be created and send its list request before
     * the caller waits.
     */
    private void page(FragmentActivity host, int index) {
        ((ViewPager) host.findViewById(R.id.vp_youth_main)).setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A null intent throws here, which fails the test when nothing was started.
     */
    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void theYouthColumnTabOfTheStartShowsTheCommunityAndOpensItsScreens() throws Exception {
        // The column list holds only the 青年 column, so the start screen offers that tab.
        portal.reply("api.news-portal.example/amc/client/listSubscribeColumn.json", "{\"suc\":1,\"message\":\"\",\"data\":{\"list\":["
                + "{\"columnId\":6,\"columnName\":\"青年\",\"defaultSubscribe\":true,\"contentType\":0,\"imageUrl\":\"\",\"existSubcolumn\":false}]}}");
        MainActivity main = StartTest.start(portal);
        // The click goes to the parent of the view showing 青年, the tab item rather than its text.
        Taps.click((View) Screens.find(main.getWindow().getDecorView(), "青年").getParent());
        Portal.waitUntil(() -> Screens.texts(main).contains("青年公社"));
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).containsAll(Arrays.asList("青年公社", "推荐", "问答", "话题", "圈子")));
        // Drains every intent started on the way to the tab, so the next check sees only the
        // school screen.
        while (Youth.next() != null) { }
        Taps.click(main.findViewById(R.id.tv_school));
        assertEquals(SchoolHomeActivity.class.getName(), target(Youth.next()));
    }

    @Test
    public void recommendedFeedShowsItemsAndOpensTheirPage() throws Exception {
        Youth.reply(portal, "/Index/index", "{\"data\":[" + feedItem(3, "青年论坛开幕", "http://youth.example/1") + "]}");
        FragmentActivity host = Youth.host(new YounthMainFragment());
        Portal.waitUntil(() -> Screens.texts(host).contains("青年论坛开幕"));
        assertTrue(Screens.texts(host).toString(), Screens.texts(host).containsAll(Arrays.asList("青年公社", "推荐", "问答", "话题", "圈子")));
        Taps.clickText(host, "青年论坛开幕");
        // The feed item's url is the started intent's data.
        assertEquals("http://youth.example/1", Youth.next().getDataString());
    }

    @Test
    public void entryButtonsAndPublishMenuOpenTheirScreens() {
        FragmentActivity host = Youth.host(new YounthMainFragment());
        host.findViewById(R.id.tv_school).performClick();
        assertEquals(SchoolHomeActivity.class.getName(), target(Youth.next()));
        host.findViewById(R.id.tv_chuangye).performClick();
        assertEquals(ChuangyeHomeActivity.class.getName(), target(Youth.next()));
        host.findViewById(R.id.tv_Recruitment).performClick();
        assertEquals(RecruitmentActivity.class.getName(), target(Youth.next()));
        host.findViewById(R.id.view_left).performClick();
        assertEquals(UserHomeYounthActivity.class.getName(), target(Youth.next()));

        host.findViewById(R.id.ll_publish).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        View items = menu.getContentView();
        // The items view is captured from the first popup and reused for the second tap after the
        // menu is opened again.
        Taps.clickText(items, "提问");
        assertEquals(TiWenTiActivity.class.getName(), target(Youth.next()));
        host.findViewById(R.id.ll_publish).performClick();
        Taps.clickText(items, "相册");
        assertEquals(PhotoActivity.class.getName(), target(Youth.next()));
    }

    @Test
    public void qaTabListsQuestionsAndOpensTheQuestionPage() throws Exception {
        Youth.reply(portal, "/Question/index", "{\"data\":[{\"id\":\"7\",\"title\":\"如何在台湾求学\",\"content\":\"想了解\","
                + "\"createTime\":\"1514764800\",\"m_label\":\"教育\",\"thumb_img\":[]}]}");
        Youth.reply(portal, "/Question/detail", "{\"data\":{\"url\":\"http://youth.example/q7\"}}");
        FragmentActivity host = Youth.host(new YounthMainFragment());
        page(host, 1);
        Portal.waitUntil(() -> Screens.texts(host).contains("如何在台湾求学"));
        Taps.clickText(host, "如何在台湾求学");
        // A tap first asks Question/detail for id 7, and the page opens only from that reply's
        // url. The wait then uses peekNextStartedActivity, which does not consume the intent.
        assertEquals("7", Youth.last(portal, "/Question/detail").param("id"));
        Portal.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("http://youth.example/q7", Youth.next().getDataString());
    }

    @Test
    public void topicTabListsTopicsAndOpensOne() throws Exception {
        Youth.reply(portal, "/Topic/index", "{\"data\":[{\"id\":\"3\",\"title\":\"两岸青年\",\"content\":\"说说\",\"num\":\"5\","
                + "\"time\":\"2018-05-01\",\"img\":\"\"}]}");
        FragmentActivity host = Youth.host(new YounthMainFragment());
        page(host, 2);
        Portal.waitUntil(() -> Screens.texts(host).contains("两岸青年"));
        // 5人参加 is the num field 5 with a text suffix.
        assertTrue(Screens.texts(host).contains("5人参加"));
        Taps.clickText(host, "两岸青年");
        Intent intent = Youth.next();
        assertEquals(HuaTiDetailActivity.class.getName(), target(intent));
        // The topic's id and title travel as string extras.
        assertEquals("3", intent.getStringExtra("id"));
        assertEquals("两岸青年", intent.getStringExtra("title"));
    }

    @Test
    public void circleTabListsCirclesOpensOneAndOffersToCreate() throws Exception {
        Youth.reply(portal, "/Circle/index", "{\"data\":[{\"id\":\"9\",\"title\":\"摄影圈\",\"descripe\":\"拍照\",\"number\":\"12\","
                + "\"type\":\"热门\",\"icon\":\"\"}]}");
        FragmentActivity host = Youth.host(new YounthMainFragment());
        page(host, 3);
        Portal.waitUntil(() -> Screens.texts(host).contains("摄影圈"));
        Taps.clickText(host, "摄影圈");
        Intent intent = Youth.next();
        assertEquals(CircleDetailActivity.class.getName(), target(intent));
        // The circle's id travels in the qid extra.
        assertEquals("9", intent.getStringExtra("qid"));
        host.findViewById(R.id.iv_build_circle).performClick();
        assertEquals(ChuangJianQuanZiActivity.class.getName(), target(Youth.next()));
    }
}
