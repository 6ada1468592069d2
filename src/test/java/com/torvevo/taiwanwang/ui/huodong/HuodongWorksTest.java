package com.torvevo.taiwanwang.ui.huodong;

import static org.junit.Assert.assertEquals;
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

    @Rule
    public Portal portal = new Portal();

    @After
    public void tearDown() {
        User.getInstance().clearUserInfo();
    }

    @Test
    public void entryListOpensAnEntryThatGetsLiked() throws Exception {
        HuodongTest.login();
        portal.reply(API + "getActivityById.json", HuodongTest.detail(9, "海峡音乐节", "").replace(
                "\"isSupportApply\":false", "\"isSupportApply\":true"))
              .reply(API + "listApplyFormByActivityId.json", "{\"suc\":1,\"data\":{\"pageNo\":0,\"pageSize\":10,\"count\":1,"
                + "\"listShareUrl\":\"\",\"applyFormType\":2,\"applyFormList\":[{\"applyFormId\":501,\"applyFormTitle\":\"阿里山之歌\","
                + "\"applyFormStatus\":1,\"applyTime\":\"2020-05-01\",\"applyTimeStr\":\"3天前\",\"supportCount\":7,\"memberNickName\":\"小林\",\"pictures\":[],\"video\":[]}]}}")
              .reply(API + "getApplyFormDetail.json", "{\"suc\":1,\"data\":{\"id\":501,\"memberId\":3,\"topTimes\":7,"
                + "\"title\":\"阿里山之歌\",\"profile\":\"\",\"applyTime\":\"2020-05-01\",\"memberNickName\":\"小林\","
                + "\"memberProfile\":\"\",\"custom\":[{\"customType\":1,\"customUUID\":\"u1\",\"displayName\":\"曲风\",\"value\":\"民谣\"}]}}")
              .reply(API + "topApplyForm.json", "{\"suc\":1,\"message\":\"\"}");
        HuodongDetailActivity detail = Robolectric.buildActivity(HuodongDetailActivity.class,
                new Intent().putExtra("activityId", 9)).setup().get();
        Portal.waitUntil(() -> detail.findViewById(R.id.button_joinlist).isShown());
        HuodongTest.click(detail.findViewById(R.id.button_joinlist));
        Intent joinList = HuodongTest.next();
        assertEquals(HuodongJoinlistActivity.class.getName(), joinList.getComponent().getClassName());
        assertEquals(9, joinList.getIntExtra("activityId", 0));

        HuodongJoinlistActivity list = Robolectric.buildActivity(HuodongJoinlistActivity.class, joinList).setup().get();
        Portal.waitUntil(() -> Screens.find(list.getWindow().getDecorView(), "阿里山之歌") != null);
        assertEquals("9", portal.standIn.requests("listApplyFormByActivityId").get(0).param("activityId"));
        ((RecyclerView) list.findViewById(R.id.huodong_joinlist)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = HuodongTest.next();
        assertEquals(HuodongJoinItemDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(501, open.getIntExtra("applyFormId", 0));

        HuodongJoinItemDetailActivity entry = Robolectric.buildActivity(HuodongJoinItemDetailActivity.class, open).setup().get();
        Portal.waitUntil(() -> Screens.find(entry.getWindow().getDecorView(), "民谣") != null);
        assertTrue(Screens.texts(entry).toString(), Screens.texts(entry).containsAll(java.util.Arrays.asList("小林", "7")));
        HuodongTest.click(entry.findViewById(R.id.iv_dianzan));
        Portal.waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("42", portal.standIn.requests("topApplyForm").get(0).param("memberId"));
        assertTrue(Screens.texts(entry).contains("8"));
        assertEquals(Activity.RESULT_OK, shadowOf(entry).getResultCode());
        assertEquals(8, shadowOf(entry).getResultIntent().getIntExtra("zanCount", 0));
    }
}
