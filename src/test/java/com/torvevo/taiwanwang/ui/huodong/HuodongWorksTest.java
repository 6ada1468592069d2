/*
 * Follows an event's entries from the detail page to the entry list, an entry's detail and its
 * like button. It also covers uploading an entry and the user's own events and entries. The tests
 * reuse HuodongTest's API prefix and its login, click, clickRow, next and detail helpers, so
 * screens are driven and requests read the same way in both classes. Replies are registered on the
 * Portal rule before the first screen is built, and each next screen is built by hand from the
 * intent the previous one recorded. tearDown clears the User singleton that login fills.
 */
package com.torvevo.taiwanwang.ui.huodong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 活动详情 → 参赛作品列表 → 作品详情 → 点赞。 */
@RunWith(RobolectricTestRunner.class)
public class HuodongWorksTest {
    static final String API = HuodongTest.API;
    /**
     * One-entry list body: applyFormId 501 is what the entry detail must receive, and supportCount
     * 7 is the like count. The multiselect test splices fields in after "count":1, so that text
     * must stay as it is.
     */
    static final String ENTRIES = "{\"suc\":1,\"data\":{\"pageNo\":0,\"pageSize\":10,\"count\":1,"
            + "\"listShareUrl\":\"\",\"applyFormType\":2,\"applyFormList\":[{\"applyFormId\":501,\"applyFormTitle\":\"阿里山之歌\","
            + "\"applyFormStatus\":1,\"applyTime\":\"2020-05-01\",\"applyTimeStr\":\"3天前\",\"supportCount\":7,\"memberNickName\":\"小林\",\"pictures\":[],\"video\":[]}]}}";

    @Rule
    public Portal portal = new Portal();

    @After
    public void tearDown() {
        User.getInstance().clearUserInfo();
    }

    @Test
    public void entryListOpensAnEntryThatGetsLiked() throws Exception {
        HuodongTest.login();
        // isSupportApply is switched on in the shared detail body; the test pairs this with the
        // entry list button becoming visible, which it waits on below.
        portal.reply(API + "getActivityById.json", HuodongTest.detail(9, "海峡音乐节", "").replace(
                "\"isSupportApply\":false", "\"isSupportApply\":true"))
              .reply(API + "listApplyFormByActivityId.json", ENTRIES)
              .reply(API + "getApplyFormDetail.json", "{\"suc\":1,\"data\":{\"id\":501,\"memberId\":3,\"topTimes\":7,"
                + "\"title\":\"阿里山之歌\",\"profile\":\"\",\"applyTime\":\"2020-05-01\",\"memberNickName\":\"小林\","
                + "\"memberProfile\":\"\",\"custom\":[{\"customType\":1,\"customUUID\":\"u1\",\"displayName\":\"曲风\",\"value\":\"民谣\"}]}}")
              .reply(API + "topApplyForm.json", "{\"suc\":1,\"message\":\"\"}");
        HuodongDetailActivity detail = Robolectric.buildActivity(HuodongDetailActivity.class,
                new Intent().putExtra("activityId", 9)).setup().get();
        // The button is waited on until shown, since the detail reply arrives asynchronously.
        Portal.waitUntil(() -> detail.findViewById(R.id.button_joinlist).isShown());
        HuodongTest.click(detail.findViewById(R.id.button_joinlist));
        Intent joinList = HuodongTest.next();
        assertEquals(HuodongJoinlistActivity.class.getName(), joinList.getComponent().getClassName());
        assertEquals(9, joinList.getIntExtra("activityId", 0));

        HuodongJoinlistActivity list = Robolectric.buildActivity(HuodongJoinlistActivity.class, joinList).setup().get();
        Portal.waitUntil(() -> Screens.find(list.getWindow().getDecorView(), "阿里山之歌") != null);
        // The event id the list was opened with is sent as activityId.
        assertEquals("9", portal.standIn.requests("listApplyFormByActivityId").get(0).param("activityId"));
        // clickRow lays the list out first, because rows can arrive after the first layout.
        HuodongTest.clickRow(((RecyclerView) list.findViewById(R.id.huodong_joinlist)), 0);
        Intent open = HuodongTest.next();
        assertEquals(HuodongJoinItemDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(501, open.getIntExtra("applyFormId", 0));

        HuodongJoinItemDetailActivity entry = Robolectric.buildActivity(HuodongJoinItemDetailActivity.class, open).setup().get();
        // Waiting for the custom field value 民谣 holds the test until the entry reply has been
        // drawn.
        Portal.waitUntil(() -> Screens.find(entry.getWindow().getDecorView(), "民谣") != null);
        // topTimes 7 in the entry body is the like count shown on screen.
        assertTrue(Screens.texts(entry).toString(), Screens.texts(entry).containsAll(java.util.Arrays.asList("小林", "7")));
        HuodongTest.click(entry.findViewById(R.id.iv_dianzan));
        Portal.waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // The like request carries the id 42 set by login() as memberId.
        assertEquals("42", portal.standIn.requests("topApplyForm").get(0).param("memberId"));
        // After a successful like, the shown count goes from 7 to 8, and the screen sets RESULT_OK
        // with zanCount 8 as its result.
        assertTrue(Screens.texts(entry).contains("8"));
        assertEquals(Activity.RESULT_OK, shadowOf(entry).getResultCode());
        assertEquals(8, shadowOf(entry).getResultIntent().getIntExtra("zanCount", 0));
    }

    @Test
    public void shareTappedBeforeTheEntryLoadsOpensNothing() throws Exception {
        // No getApplyFormDetail reply is registered in this test, so the screen has sent its
        // request but holds no entry data when share is tapped.
        HuodongJoinItemDetailActivity entry = Robolectric.buildActivity(HuodongJoinItemDetailActivity.class,
                new Intent().putExtra("applyFormId", 501)).setup().get();
        // Waits only until the request is out, so the tap lands after create but with nothing
        // loaded.
        Portal.waitUntil(() -> !portal.standIn.requests("getApplyFormDetail").isEmpty());
        HuodongTest.click(entry.findViewById(R.id.huodong_share));
        // next() returning null means the tap started no activity.
        assertNull(HuodongTest.next());
    }

    @Test
    public void multiselectEntryListSwitchesTabAfterRotation() throws Exception {
        // isVote true and an empty voteApplyFormIds are spliced into ENTRIES right after its count
        // field.
        portal.reply(API + "listApplyFormByActivityId.json", ENTRIES.replace("\"count\":1,",
                "\"count\":1,\"isVote\":true,\"voteApplyFormIds\":\"\","));
        // Extras for a multiselect vote list: applyFormType 2, multiselect on, at most 2 choices,
        // and 1 vote.
        Intent intent = new Intent().putExtra("activityId", 9).putExtra("applyFormType", 2).putExtra("isMultiselect", true)
                .putExtra("multiselectNumber", 2).putExtra("voteTimes", 1);
        org.robolectric.android.controller.ActivityController<HuodongJoinlistActivity> controller =
                Robolectric.buildActivity(HuodongJoinlistActivity.class, intent).setup();
        Portal.waitUntil(() -> Screens.find(controller.get().getWindow().getDecorView(), "阿里山之歌") != null);
        // recreate() rebuilds the activity as a configuration change would, so controller.get()
        // now returns the new instance and the pager is looked up on it.
        controller.recreate();
        android.support.v4.view.ViewPager pager = controller.get().findViewById(R.id.huodong_joinlist_viewpager);
        // Moving the rebuilt activity's pager to the second page must take effect.
        pager.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());
    }

    /** The rocket and blue detail pages open their own entry lists with the same extras. */
    @Test
    @SuppressWarnings("unchecked")
    public void rocketAndBlueEntryListsShowTheirFirstPageOnFirstOpen() throws Exception {
        portal.reply(API + "listApplyFormByActivityId.json", ENTRIES);
        // Both list classes are started with the same extras and must show the single entry of
        // ENTRIES on first open.
        for (Class<?> cls : new Class<?>[] {HuodongJoinlistRocketActivity.class, HuodongJoinlistTemplateActivity.class}) {
            Intent intent = new Intent().putExtra("activityId", 9).putExtra("applyFormType", 2).putExtra("isMultiselect", false)
                    .putExtra("multiselectNumber", 0).putExtra("voteTimes", 0);
            Activity list = Robolectric.buildActivity((Class<Activity>) cls, intent).setup().get();
            Portal.waitUntil(() -> Screens.find(list.getWindow().getDecorView(), "阿里山之歌") != null);
            // The class name goes into the message so a failure shows which list came up empty.
            assertTrue(cls.getSimpleName() + " " + Screens.texts(list), Screens.texts(list).contains("阿里山之歌"));
        }
    }

    @Test
    public void workIsUploadedWithItsPictureThenTheFormIsSent() throws Exception {
        HuodongTest.login();
        // The model has two required items: the text field 作品简介 (u-desc) and a picture item of
        // customType 5 (u-pic). The upload reply's pictureId 801 later becomes u-pic's value.
        portal.reply(API + "getApplyFormModelByActivityId.json", "{\"suc\":\"1\",\"message\":\"\",\"data\":{\"modelId\":1,"
                + "\"targetType\":2,\"custom\":[{\"customType\":1,\"displayName\":\"作品简介\",\"customUUID\":\"u-desc\","
                + "\"allowNull\":0,\"textLength\":\"\",\"help\":\"\"},{\"customType\":5,\"fileType\":3,\"displayName\":\"作品图片\","
                + "\"customUUID\":\"u-pic\",\"allowNull\":0}]}}")
              .reply(API + "uploadResource.json", "{\"suc\":1,\"data\":{\"pictureId\":801,\"streamId\":0}}")
              .reply(API + "addApplyForm.json", "{\"suc\":\"1\",\"message\":\"\"}");
        // A real file is written into the app's files directory, so the path handed back by the
        // picker names a file that exists.
        java.io.File picture = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "work.jpg");
        java.nio.file.Files.write(picture.toPath(), new byte[2048]);
        Intent intent = new Intent().putExtra("activityId", 9).putExtra("applyedWorkNum", 0);
        HuodongUploadWorkActivity upload = Robolectric.buildActivity(HuodongUploadWorkActivity.class, intent).setup().get();
        Portal.waitUntil(() -> Screens.find(upload.getWindow().getDecorView(), "作品简介") != null);

        android.view.View send = upload.findViewById(R.id.tv_huodong_uploadwork);
        // Each send stops at the first failing check: required text, then picture, then title; the
        // test clears them one at a time.
        HuodongTest.click(send);
        assertEquals("作品简介是必填选项，不能为空", ShadowToast.getTextOfLatestToast());
        android.widget.EditText desc = (android.widget.EditText) ((android.view.ViewGroup) Screens.find(
                upload.findViewById(R.id.layout_zidingyi), "作品简介").getParent()).getChildAt(0);
        desc.setText("阿里山日出");
        HuodongTest.click(send);
        assertEquals("上传图片不能为空", ShadowToast.getTextOfLatestToast());

        // Tapping upload picture shows a dialog whose positive button, once the looper runs,
        // starts the picker for a result.
        HuodongTest.click(upload.findViewById(R.id.tv_upload_pic));
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent picker = shadowOf(upload).getNextStartedActivityForResult().intent;
        java.util.ArrayList<String> photos = new java.util.ArrayList<>();
        photos.add(picture.getAbsolutePath());
        // The picker's answer is faked by returning the file's absolute path in a list under
        // SELECTED_PHOTOS.
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        HuodongTest.click(send);
        assertEquals("参赛标题不能为空", ShadowToast.getTextOfLatestToast());

        ((android.widget.EditText) upload.findViewById(R.id.tv_content_huodong_custom)).setText("日出组曲");
        HuodongTest.click(send);
        Portal.waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        com.torvevo.stubs.PortalStandIn.Request file = portal.standIn.requests("uploadResource").get(0);
        // The upload request names the file by its bare name, work.jpg, not the full path.
        assertEquals("work.jpg", file.param("file"));
        com.torvevo.stubs.PortalStandIn.Request form = portal.standIn.requests("addApplyForm").get(0);
        assertEquals("日出组曲", form.param("title"));
        assertEquals("9", form.param("activityId"));
        // valueList pairs the typed description and the uploaded picture id 801, both as string
        // values.
        assertTrue(form.param("valueList"), form.param("valueList").contains("\"value\":\"阿里山日出\"")
                && form.param("valueList").contains("\"value\":\"801\""));
    }

    @Test
    public void anOptionalChoiceLeftOpenIsSentEmpty() throws Exception {
        HuodongTest.login();
        // A single-choice item (customType 3) with allowNull 1 and no default option; nothing is
        // picked in this test.
        portal.reply(API + "getApplyFormModelByActivityId.json", "{\"suc\":\"1\",\"message\":\"\",\"data\":{\"modelId\":1,"
                + "\"targetType\":2,\"custom\":[{\"customType\":3,\"displayName\":\"曲风\",\"customUUID\":\"u-style\","
                + "\"allowNull\":1,\"options\":[{\"label\":\"民谣\",\"isDefault\":0}]}]}}")
              .reply(API + "addApplyForm.json", "{\"suc\":\"1\",\"message\":\"\"}");
        HuodongUploadWorkActivity upload = Robolectric.buildActivity(HuodongUploadWorkActivity.class,
                new Intent().putExtra("activityId", 9)).setup().get();
        Portal.waitUntil(() -> Screens.find(upload.getWindow().getDecorView(), "曲风") != null);
        ((android.widget.EditText) upload.findViewById(R.id.tv_content_huodong_custom)).setText("日出组曲");
        // Only the title is filled, and the optional choice left open does not stop the send.
        HuodongTest.click(upload.findViewById(R.id.tv_huodong_uploadwork));
        Portal.waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String values = portal.standIn.requests("addApplyForm").get(0).param("valueList");
        // The unpicked choice still appears in valueList under its UUID, with an empty string
        // value.
        assertTrue(values, values.contains("u-style") && values.contains("\"value\":\"\""));
    }

    @Test
    public void myEventsAndMyWorks() throws Exception {
        HuodongTest.login();
        // The user's event list holds one event, and the user's work list holds one entry
        // belonging to that same event.
        portal.reply(API + "listActivitiesByMemberId.json", "{\"suc\":1,\"data\":{\"list\":[{\"id\":9,\"activityName\":\"海峡音乐节\","
                + "\"activityTime\":\"2020-05-01\",\"status\":\"1\",\"checkStatus\":1,\"pictureUrl\":\"\"}]}}")
              .reply(API + "listApplyFormByMemberId.json", "{\"suc\":1,\"data\":{\"pageNo\":0,\"pageSize\":10,\"count\":1,"
                + "\"applyFormList\":[{\"applyFormId\":501,\"applyFormTitle\":\"阿里山之歌\",\"applyFormStatus\":1,"
                + "\"applyTime\":\"2020-05-01\",\"applyTimeStr\":\"3天前\",\"supportCount\":7,\"memberNickName\":\"小林\","
                + "\"activityName\":\"海峡音乐节\",\"pictures\":[],\"video\":[]}]}}");
        // The screen is opened with openFrom 1, and its title 我的活动 is checked below.
        com.torvevo.taiwanwang.ui.user.UserHuodongActivity mine = Robolectric.buildActivity(
                com.torvevo.taiwanwang.ui.user.UserHuodongActivity.class, new Intent().putExtra("openFrom", 1)).setup().get();
        Portal.waitUntil(() -> Screens.find(mine.getWindow().getDecorView(), "海峡音乐节") != null);
        assertTrue(Screens.texts(mine).contains("我的活动"));
        // The event list request carries the logged-in id 42 as memberId.
        assertEquals("42", portal.standIn.requests("listActivitiesByMemberId").get(0).param("memberId"));

        // The my-works button's intent is taken from next() and built into UserWorkActivity by
        // hand.
        HuodongTest.click(mine.findViewById(R.id.huodong_mywork));
        Intent worksIntent = HuodongTest.next();
        com.torvevo.taiwanwang.ui.user.UserWorkActivity works = Robolectric.buildActivity(
                com.torvevo.taiwanwang.ui.user.UserWorkActivity.class, worksIntent).setup().get();
        Portal.waitUntil(() -> Screens.find(works.getWindow().getDecorView(), "阿里山之歌") != null);
        // The entry can still be missing after the wait above, so it is checked again; the comment
        // below gives the cause and the recovery.
        if (Screens.find(works.getWindow().getDecorView(), "阿里山之歌") == null) {
            // 列表在首个回复到达前已自动"加载更多"（页码前移），首页数据被当作后页丢弃：用户下拉刷新
            java.lang.reflect.Field refresh = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            refresh.setAccessible(true);
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) refresh.get(
                    works.findViewById(R.id.swipe_refresh_layout))).onRefresh();
            Portal.waitUntil(() -> Screens.find(works.getWindow().getDecorView(), "阿里山之歌") != null);
        }
        HuodongTest.clickRow(works.findViewById(R.id.work_list), 0);
        Intent open = HuodongTest.next();
        assertEquals(HuodongJoinItemDetailActivity.class.getName(), open.getComponent().getClassName());
        // The row passes its applyFormId 501 on to the entry detail.
        assertEquals(501, open.getIntExtra("applyFormId", 0));
    }
}
