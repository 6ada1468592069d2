/*
 * Robolectric tests for the event flow: the event tab list, the detail page chosen by the server
 * template, sign-up form checks and submission, and video playback and sharing on the two styled
 * detail pages. Each test registers JSON replies under API plus an endpoint name and drives the
 * screens by clicks. It waits with Portal.waitUntil until the reply text is on screen, then
 * compares request parameters recorded by portal.standIn. The static helpers handle login, clicks
 * past the click guard, row taps on a settled RecyclerView, and draining started-activity intents;
 * the User singleton is cleared after each test.
 */
package com.torvevo.taiwanwang.ui.huodong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.basic.MainActivity;
import com.torvevo.taiwanwang.ui.flashsale.Taps;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 活动 tab → 活动详情 → 报名。 */
@RunWith(RobolectricTestRunner.class)
public class HuodongTest {
    /**
     * Replies are registered as this prefix plus the endpoint name and ".json". Requests are
     * looked up later by the bare endpoint name.
     */
    public static final String API = "api.news-portal.example/amc/client/";

    @Rule
    public Portal portal = new Portal();

    @After
    public void tearDown() {
        // Clears what login() set on the shared User, so the next test starts as a guest.
        User.getInstance().clearUserInfo();
    }

    public static void login() {
        User user = User.getInstance();
        // User id 42 is what later shows up as the "42" memberId in the recorded requests.
        user.setUserId(42);
        user.setPhone("13800000000");
        user.setIsLogined(true);
    }

    /** Clicks past xUtils' click guard (Taps.pause) without running the main looper */
    public static void click(View view) throws InterruptedException {
        Taps.pause();
        // performClick runs the listener at once, so any toast it raises can be asserted on the
        // next line.
        view.performClick();
    }

    /** Taps a list row once the list has laid out its latest data (a pending update leaves rows without a position) */
    public static void clickRow(RecyclerView list, int position) {
        // Running the main looper for 100 ms first delivers adapter notifications that were posted
        // but not yet handled.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // a layout pass applies an update that a late reply (e.g. load-more) has just queued
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        // Lays the list out again within its current bounds. findViewHolderForAdapterPosition
        // returns null for a position that has not been laid out, and the click would then fail.
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    public static Intent next() {
        // Takes the oldest intent that any activity has started and removes it from the queue. It
        // returns null when the queue is empty.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** MainActivity on the given bottom tab (its start-up permission request set aside) */
    public static MainActivity openTab(int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains every intent queued during start-up, so the next() calls in a test see only the
        // activities that the test itself triggers.
        while (next() != null) { }
        ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(position).select();
        return main;
    }

    /**
     * Builds a getActivityById reply. extra is inserted inside the data object, so a non-empty
     * value must begin with a comma. The callers here pass "" and vary single fields with replace
     * instead.
     */
    static String detail(int id, String name, String extra) {
        return "{\"suc\":1,\"data\":{\"id\":" + id + ",\"activityName\":\"" + name + "\",\"applyCount\":0,"
                + "\"participantsNumber\":12,\"startTime\":\"2020-05-01 09:00:00\",\"endTime\":\"2020-05-02 18:00:00\","
                + "\"subject\":\"\",\"form\":\"\",\"address\":\"台北\",\"longitude\":121.5,\"latitude\":25.0,"
                + "\"pictureUrl\":\"\",\"shareUrl\":\"\",\"status\":\"1\",\"description\":\"两岸青年交流\","
                + "\"isSupportApply\":false,\"isSupportSignUp\":true,\"isApplyValid\":true,\"isVoteValid\":false,"
                + "\"applyType\":0,\"applyFormType\":2,\"liveRoomId\":\"\",\"signUpRaffleId\":0,\"applyRaffleId\":0,"
                + "\"applyRaffleTimes\":0,\"activityDetail\":\"\",\"relatedSignedRaffleId\":0,\"raffleId\":0,"
                + "\"raffleForm\":0,\"isMultiselect\":0,\"multiselectNumber\":0,\"voteTimes\":0,\"sponsorUrlList\":[],"
                + "\"backers\":[],\"organizers\":[],\"adVideo\":[],\"vote\":{\"voteId\":0,\"voteRaffleId\":0}" + extra + "}}";
    }

    @Test
    public void eventTabOpensTheDetailAndSignUp() throws Exception {
        login();
        portal.reply(API + "listActivity.json", "{\"suc\":1,\"data\":{\"total\":1,\"pageNo\":1,\"count\":1,\"activityList\":[{"
                + "\"id\":9,\"activityName\":\"海峡音乐节\",\"startTime\":\"2020-05-01\",\"endTime\":\"2020-05-02\","
                + "\"subject\":\"\",\"form\":\"\",\"pictureUrl\":\"\",\"status\":\"1\",\"description\":\"\",\"address\":\"\","
                + "\"city\":\"\",\"participantsNumber\":12,\"shareUrl\":\"\",\"sponsorUrlList\":[]}]}}")
              .reply(API + "getActivityById.json", detail(9, "海峡音乐节", ""))
              .reply(API + "getApplyStatus.json", "{\"suc\":1,\"data\":{\"isApply\":false,\"count\":0,\"total\":0,"
                + "\"timesOver\":false,\"checkStatus\":0}}");
        MainActivity main = openTab(1);
        Portal.waitUntil(() -> Screens.find(main.getWindow().getDecorView(), "海峡音乐节") != null);
        // The event list starts paging at page 0.
        assertEquals("0", portal.standIn.requests("listActivity").get(0).param("pageNo"));

        RecyclerView list = main.findViewById(R.id.huodong_list);
        clickRow(list, 0);
        // 模板请求失败 → 默认详情页
        Portal.waitUntil(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The detail page is launched only after the template call has finished, so the intent is
        // read once something has been queued.
        Intent open = next();
        assertEquals(HuodongDetailActivity.class.getName(), open.getComponent().getClassName());
        // The template lookup is made with type "1" for an activity.
        assertEquals("1", portal.standIn.requests("getDetailPageTemplate").get(0).param("type"));
        HuodongDetailActivity detail = Robolectric.buildActivity(HuodongDetailActivity.class, open).setup().get();
        Portal.waitUntil(() -> Screens.find(detail.getWindow().getDecorView(), "两岸青年交流") != null);
        List<String> texts = Screens.texts(detail);
        // The detail shows participantsNumber in a sentence, and it joins start and end times with
        // the seconds dropped.
        assertTrue(texts.toString(), texts.contains("海峡音乐节") && texts.contains("已有12人参加")
                && texts.contains("2020-05-01 09:00-2020-05-02 18:00"));

        click(detail.findViewById(R.id.button_signuphuodong));
        Portal.waitUntil(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent signUp = next();
        assertEquals(HuodongSignUpActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals(9, signUp.getIntExtra("activityId", 0));
        // Sign-up first checks the apply status for the logged-in member before it opens
        // HuodongSignUpActivity.
        assertEquals("42", portal.standIn.requests("getApplyStatus").get(0).param("memberId"));
    }

    @Test
    public void signUpChecksTheFormThenSendsIt() throws Exception {
        login();
        portal.reply(API + "getApplyMemberModelByActivityId.json", "{\"suc\":\"1\",\"message\":\"\",\"data\":{\"custom\":[{"
                + "\"customUUID\":\"u-school\",\"customType\":1,\"displayName\":\"学校\",\"help\":\"\",\"required\":1}]}}")
              .reply(API + "getApplyStatusByActivityIdAndPhone.json", "{\"suc\":\"1\",\"message\":\"\",\"data\":{"
                + "\"isApply\":false,\"message\":\"\"}}")
              .reply(API + "getAuthCode.json", "{\"suc\":\"1\",\"message\":\"验证码已发送\"}")
              .reply(API + "addApplyMember.json", "{\"suc\":1,\"message\":\"ok\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuodongSignUpActivity.class)
                .putExtra("activityId", 9).putExtra("signUpRaffleId", 0);
        HuodongSignUpActivity activity = Robolectric.buildActivity(HuodongSignUpActivity.class, intent).setup().get();
        // Waits until the custom "学校" field from the model reply has been added to the form.
        Portal.waitUntil(() -> Screens.find(activity.getWindow().getDecorView(), "学校") != null);

        View submit = activity.findViewById(R.id.huodong_signup_btn);
        click(submit);
        // With every field empty, the name check fails first.
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.huodong_signup_username)).setText("阿明");
        ((EditText) activity.findViewById(R.id.huodong_signup_userphone)).setText("123");
        click(submit);
        // A three-digit number fails the phone format check before the code and custom fields are
        // looked at.
        assertEquals("联系电话格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.huodong_signup_userphone)).setText("13800000000");
        click(activity.findViewById(R.id.huodong_signup_getphonecode));
        Portal.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code request carries the phone typed above, and the button switches to a countdown
        // text.
        assertEquals("13800000000", portal.standIn.requests("getAuthCode").get(0).param("mobilephone"));
        assertTrue(((TextView) activity.findViewById(R.id.huodong_signup_getphonecode)).getText().toString().contains("秒后重新获取"));
        ((EditText) activity.findViewById(R.id.huodong_signup_inputphonecode)).setText("6688");
        click(submit);
        // With name, phone and code filled in, the required custom field is the next check to
        // fail.
        assertEquals("学校是必填选项，不能为空", ShadowToast.getTextOfLatestToast());

        // 自定义项的输入框由代码换了 id：取"学校"那一行里的输入框
        EditText school = (EditText) ((android.view.ViewGroup) Screens.find(activity.findViewById(R.id.layout_zidingyi), "学校")
                .getParent()).getChildAt(0);
        school.setText("台湾大学");
        click(submit);
        Portal.waitUntil(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        PortalStandIn.Request sent = portal.standIn.requests("addApplyMember").get(0);
        assertEquals("阿明", sent.param("name"));
        assertEquals("6688", sent.param("validCode"));
        assertEquals("42", sent.param("memberId"));
        // valueList is JSON that pairs each custom field's UUID with its typed value.
        assertTrue(sent.param("valueList"), sent.param("valueList").contains("\"value\":\"台湾大学\"")
                && sent.param("valueList").contains("u-school"));
        // The activity finishes on a delay after the success toast, so the looper is run for a
        // second before the check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        assertNotNull(sent);
    }

    @Test
    public void serverTemplatePicksTheRocketOrBlueEventPage() throws Exception {
        portal.reply(API + "getActivityById.json", detail(9, "海峡音乐节", ""));
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.torvevo.taiwanwang.bean.Content content = new com.torvevo.taiwanwang.bean.Content();
        content.setId(9);
        content.setType(com.torvevo.taiwanwang.bean.Content.Type.ACTIVITY);
        Class<?>[] pages = {HuodongDetailRocketActivity.class, HuodongBlueModelDetailActivity.class};
        // Theme 1 is expected to open the Rocket page and theme 2 the Blue page. pages is indexed
        // by style - 1.
        for (int style = 1; style <= 2; style++) {
            // The template reply is registered again on each pass with this pass's theme.
            portal.reply(API + "getDetailPageTemplate.json", "{\"suc\":1,\"data\":{\"templateStyle\":{\"theme\":\"" + style + "\"}}}");
            // openContent fetches the template for this ACTIVITY content and starts the page it
            // names.
            com.torvevo.taiwanwang.ui.handler.OpenHandler.openContent(from, content);
            Portal.waitUntil(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent open = next();
            assertEquals(pages[style - 1].getName(), open.getComponent().getClassName());
            assertEquals(9, open.getIntExtra("activityId", 0));
            @SuppressWarnings("unchecked")
            android.app.Activity page = Robolectric.buildActivity((Class<android.app.Activity>) pages[style - 1], open).setup().get();
            Portal.waitUntil(() -> Screens.find(page.getWindow().getDecorView(), "海峡音乐节") != null);
            // The address from the detail reply must appear on whichever page was chosen.
            assertTrue(Screens.texts(page).toString(), Screens.texts(page).contains("台北"));
        }
    }

    @Test
    public void theRocketPagePlaysTheEventVideo() throws Exception {
        // Adds one adVideo entry, whose url is what the player intent must carry.
        portal.reply(API + "getActivityById.json", detail(9, "海峡音乐节", "").replace("\"adVideo\":[]",
                "\"adVideo\":[{\"resourceId\":3,\"url\":\"http://video.example/fest.mp4\",\"coverUrl\":\"\",\"transcodeStatus\":1}]"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HuodongDetailRocketActivity.class).putExtra("activityId", 9);
        HuodongDetailRocketActivity page = Robolectric.buildActivity(HuodongDetailRocketActivity.class, open).setup().get();
        Portal.waitUntil(() -> Screens.find(page.getWindow().getDecorView(), "海峡音乐节") != null);
        click(page.findViewById(R.id.img_video));
        // next() is read right after the click, which relies on the click starting the player at
        // once, with no network wait.
        Intent play = next();
        assertEquals(com.torvevo.taiwanwang.ui.player.VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://video.example/fest.mp4", play.getStringExtra("uri"));
    }

    /** What the event page hands the share panel when its share icon is tapped */
    private com.torvevo.taiwanwang.bean.Shareable sharedBy(Class<?> pageClass) throws Exception {
        portal.reply(API + "getActivityById.json", detail(9, "海峡音乐节", "").replace("\"shareUrl\":\"\"",
                "\"shareUrl\":\"http://share.example/a/9.html\""));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), pageClass).putExtra("activityId", 9);
        @SuppressWarnings("unchecked")
        android.app.Activity page = Robolectric.buildActivity((Class<android.app.Activity>) pageClass, open).setup().get();
        Portal.waitUntil(() -> Screens.find(page.getWindow().getDecorView(), "海峡音乐节") != null);
        click(page.findViewById(R.id.huodong_share));
        Intent share = next();
        assertEquals(com.torvevo.taiwanwang.ui.share.ShareActivity.class.getName(), share.getComponent().getClassName());
        // The shareable extra must implement Serializable, because it is read back with
        // getSerializableExtra.
        return (com.torvevo.taiwanwang.bean.Shareable) share.getSerializableExtra("shareable");
    }

    @Test
    public void theBluePageSharesTheEvent() throws Exception {
        // The Blue page must share the event name as the title, with the shareUrl from the detail
        // reply.
        com.torvevo.taiwanwang.bean.Shareable shared = sharedBy(HuodongBlueModelDetailActivity.class);
        assertEquals("海峡音乐节", shared.getShareTitle());
        assertEquals("http://share.example/a/9.html", shared.getShareUrl());
    }

    @Test
    public void theRocketPageSharesTheEvent() throws Exception {
        // The Rocket page gives the share panel the same title and URL as the Blue page.
        com.torvevo.taiwanwang.bean.Shareable shared = sharedBy(HuodongDetailRocketActivity.class);
        assertEquals("海峡音乐节", shared.getShareTitle());
        assertEquals("http://share.example/a/9.html", shared.getShareUrl());
    }
}
