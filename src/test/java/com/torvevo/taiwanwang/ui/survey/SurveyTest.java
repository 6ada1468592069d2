/*
 * Walks the survey flow against canned portal replies: list, detail, answering, submission and the
 * score dialog, plus paging, refreshing and the member-info path. Each test sets replies with
 * portal.reply, keyed by endpoint URL under API, and builds one activity at a time from the intent
 * the previous screen started (taken with HuodongTest.next). It then checks both what is on screen
 * and the parameters recorded in portal.standIn. detail builds the questionnaire JSON whose two
 * counts decide whether joining is allowed, and SUBJECTS gives a single required question.
 * tearDown clears the User singleton so that a login made in one test does not carry into the
 * next.
 */
package com.torvevo.taiwanwang.ui.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.huodong.HuodongTest;
import com.torvevo.taiwanwang.ui.survey.dialog.DialogSurveyScoreActivity;
import com.torvevo.taiwanwang.ui.user.UserLoginActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 问卷列表 → 问卷详情 → 参与答题 → 提交 → 结果弹窗。 */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {
    /**
     * The same prefix as HuodongTest, so replies here are keyed exactly as they are there.
     */
    static final String API = HuodongTest.API;

    @Rule
    public Portal portal = new Portal();

    @After
    public void tearDown() {
        // Clears the user held by the User singleton, so a test that expects to start signed out,
        // such as joiningNeedsALoginAndAFreePlace, starts without one.
        User.getInstance().clearUserInfo();
    }

    /**
     * Questionnaire 12's detail reply, in which only the two counts vary. With detail(100, 3)
     * joining goes ahead, while detail(3, 3) makes the counts equal and the join is refused as
     * full. startDate and endDate are what the detail page shows as its date range, since
     * startTime and endTime are empty.
     */
    static String detail(int involvementNumber, int participateNumber) {
        return "{\"suc\":1,\"data\":{\"id\":12,\"title\":\"夜市满意度调查\",\"introduction\":\"\",\"description\":\"\","
                + "\"startTime\":\"\",\"endTime\":\"\",\"endDate\":\"2020-02-01\",\"startDate\":\"2020-01-01\",\"focusPictureId\":0,"
                + "\"focusPicUrl\":\"\",\"involvementNumber\":" + involvementNumber + ",\"isMultiagent\":false,\"isSubmitDraw\":false,"
                + "\"relatedSubmitDrawid\":0,\"isGrade\":true,\"drawMingrade\":0,\"relatedGradeDrawid\":0,\"status\":2,"
                + "\"participateNumber\":" + participateNumber + ",\"isMemberInfo\":false,\"shareUrl\":\"\",\"text\":\"\"}}";
    }

    /**
     * One single-choice subject, 201, with isAnswer true and two options, 301 and 302. Submitting
     * it unanswered gives the required-question toast, and choosing the first option sends the
     * value "301".
     */
    static final String SUBJECTS = "{\"suc\":1,\"data\":{\"list\":[{\"subjectId\":201,\"questionnaireId\":12,\"title\":\"环境卫生\","
            + "\"fillingTitle\":\"\",\"supportPicture\":false,\"isAnswer\":true,\"mostOptions\":0,\"maxWordcount\":0,\"minWordcount\":0,\"score\":5,\"type\":1,"
            + "\"options\":[{\"itemId\":301,\"itemTitle\":\"满意\",\"dataResourceid\":0,\"dataPath\":\"\"},"
            + "{\"itemId\":302,\"itemTitle\":\"不满意\",\"dataResourceid\":0,\"dataPath\":\"\"}]}]}}";

    @Test
    public void surveyListDetailAnswerAndScore() throws Exception {
        HuodongTest.login();
        portal.reply(API + "listQuestionnaireByCode.json", "{\"suc\":1,\"data\":{\"list\":[{\"id\":12,\"title\":\"夜市满意度调查\","
                + "\"startTime\":\"2020-01-01\",\"endTime\":\"2020-02-01\",\"focusThumbnail\":\"\",\"status\":2,\"isDraw\":false}]}}")
              .reply(API + "getQuestionnaireDetail.json", detail(100, 3))
              .reply(API + "getQuestionnaireSubjects.json", SUBJECTS)
              .reply(API + "addQuestionAnswer.json", "{\"suc\":1,\"message\":\"\",\"data\":{\"questionAnswerId\":1,"
                + "\"isDrawRaffle\":false,\"isGrade\":true,\"raffleId\":0,\"raffleForm\":0,\"score\":5}}");
        SurveyListActivity list = Robolectric.buildActivity(SurveyListActivity.class).setup().get();
        Portal.waitUntil(() -> Screens.find(list.getWindow().getDecorView(), "夜市满意度调查") != null);
        // Tapping row 0 of the list must start the detail activity, and the next lines build that
        // activity from that very intent, so the id it carries is the id the detail request sends.
        HuodongTest.clickRow(((RecyclerView) list.findViewById(R.id.loadmore_recycler_view)), 0);
        Intent open = HuodongTest.next();
        assertEquals(SurveyDetailActivity.class.getName(), open.getComponent().getClassName());

        SurveyDetailActivity detail = Robolectric.buildActivity(SurveyDetailActivity.class, open).setup().get();
        // The page shows startDate and endDate joined by "~", which is how the test knows the
        // detail reply has been bound.
        Portal.waitUntil(() -> Screens.find(detail.getWindow().getDecorView(), "2020-01-01~2020-02-01") != null);
        assertEquals("12", portal.standIn.requests("getQuestionnaireDetail").get(0).param("questionnaireId"));
        HuodongTest.click(detail.findViewById(R.id.tv_join_add));
        Intent answer = HuodongTest.next();
        assertEquals(QuestionSubjectsActivity.class.getName(), answer.getComponent().getClassName());

        QuestionSubjectsActivity questions = Robolectric.buildActivity(QuestionSubjectsActivity.class, answer).setup().get();
        ListView options = questions.findViewById(R.id.listview_anwser);
        // Two adapter rows mean the subjects reply has been parsed into options 301 and 302.
        Portal.waitUntil(() -> options.getAdapter() != null && options.getAdapter().getCount() == 2);
        // Submitting before any option is chosen must be stopped on the device with the toast
        // naming question 1 as required.
        HuodongTest.click(questions.findViewById(R.id.btn_question_subject_submit));
        assertEquals("第1题为必答题", ShadowToast.getTextOfLatestToast());
        options.performItemClick(options.getChildAt(0), 0, 0);
        HuodongTest.click(questions.findViewById(R.id.btn_question_subject_submit));
        // Submission waits on the portal reply, so the test polls until an activity has been
        // started before reading the request.
        Portal.waitUntil(() -> org.robolectric.Shadows.shadowOf(questions).peekNextStartedActivity() != null);

        PortalStandIn.Request sent = portal.standIn.requests("addQuestionAnswer").get(0);
        assertEquals("12", sent.param("questionnaireId"));
        // memberId comes from the login made at the start of this test.
        assertEquals("42", sent.param("memberId"));
        // subjectValue is a JSON array with one entry for the answered subject, in which the
        // chosen option's itemId 301 is sent as the string "301" under subtopic_id 201.
        assertEquals("[{\"subtopic_id\":201,\"value\":\"301\"}]", sent.param("subjectValue"));
        Intent result = HuodongTest.next();
        assertEquals(DialogSurveyScoreActivity.class.getName(), result.getComponent().getClassName());
        // The score of 5 passed to the dialog is the data.score of the addQuestionAnswer reply.
        assertEquals(5, result.getIntExtra("score", 0));
    }

    /** The survey list opened on a first page of twenty surveys, 问卷1 to 问卷20. */
    private SurveyListActivity listOfTwenty() throws Exception {
        // Builds twenty row objects separated by commas: row 1 gets no comma in front of it, and
        // rows 2 to 20 each get one.
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            rows.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"title\":\"问卷").append(i)
                    .append("\",\"startTime\":\"\",\"endTime\":\"\",\"focusThumbnail\":\"\",\"status\":2,\"isDraw\":false}");
        }
        portal.reply(API + "listQuestionnaireByCode.json", "{\"suc\":1,\"data\":{\"list\":[" + rows + "]}}");
        SurveyListActivity list = Robolectric.buildActivity(SurveyListActivity.class).setup().get();
        Portal.waitUntil(() -> Screens.find(list.getWindow().getDecorView(), "问卷1") != null);
        return list;
    }

    @Test
    public void aFailedNextPageShowsARetryThatAsksForThatPageAgain() throws Exception {
        SurveyListActivity list = listOfTwenty();
        new java.io.File(portal.standIn.getDataFolder(), API + "listQuestionnaireByCode.json").delete(); // the next page fails
        RecyclerView shown = list.findViewById(R.id.loadmore_recycler_view);
        String retryText = list.getString(R.string.load_error);
        // The scroll to the last item is repeated on every poll, so the load-more footer is still
        // reached if the item count changes, until it shows the load-error text.
        Portal.waitUntil(() -> {
            shown.scrollToPosition(shown.getAdapter().getItemCount() - 1);
            return Screens.find(list.getWindow().getDecorView(), retryText) != null;
        });
        android.widget.TextView retry = Screens.find(list.getWindow().getDecorView(), retryText);
        org.junit.Assert.assertNotNull("the footer offers the failed page again: " + Screens.texts(list), retry);
        // The number of list requests made so far, so the last of them, at index asked − 1, is the
        // failed page. For example, with three requests the failure is at index 2, and the retry
        // will be at index 3.
        int asked = portal.standIn.requests("listQuestionnaireByCode").size();
        HuodongTest.click(retry);
        Portal.waitUntil(() -> portal.standIn.requests("listQuestionnaireByCode").size() > asked);
        java.util.List<PortalStandIn.Request> sent = portal.standIn.requests("listQuestionnaireByCode");
        // answeredWith stays null for a request that got no reply, which confirms that index asked
        // − 1 is the failed one.
        assertEquals(null, sent.get(asked - 1).answeredWith);
        // The retry must ask for the same pageNo as the failed request, not the page after it.
        assertEquals(sent.get(asked - 1).param("pageNo"), sent.get(asked).param("pageNo"));
    }

    @Test
    public void theListCanBeScrolledWhileARefreshIsUnderWay() throws Exception {
        SurveyListActivity list = listOfTwenty();
        // Calls the pull-to-refresh listener directly, so the refresh request is still outstanding
        // when the list is scrolled on the next line.
        list.onRefreshListener.onRefresh();
        ((RecyclerView) list.findViewById(R.id.loadmore_recycler_view)).scrollBy(0, 600); // before the reply
        Portal.waitUntil(() -> Screens.find(list.getWindow().getDecorView(), "问卷1") != null);
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).contains("问卷1"));
    }

    @Test
    public void aBlankEndingAFillInQuestionGetsAnInputWhoseAnswerIsSent() throws Exception {
        HuodongTest.login();
        // A fill-in subject (type 3) whose title ends in the <BLOCK> marker, with isAnswer false
        // and no options, so the only answer comes from the input built for that blank.
        portal.reply(API + "getQuestionnaireSubjects.json", "{\"suc\":1,\"data\":{\"list\":[{\"subjectId\":203,\"questionnaireId\":12,"
                + "\"title\":\"最爱的小吃是<BLOCK>\",\"fillingTitle\":\"最爱的小吃\",\"supportPicture\":false,\"isAnswer\":false,"
                + "\"mostOptions\":0,\"maxWordcount\":0,\"minWordcount\":0,\"score\":5,\"type\":3,\"options\":[]}]}}")
              .reply(API + "addQuestionAnswer.json", "{\"suc\":1,\"message\":\"\",\"data\":{\"questionAnswerId\":1,"
                + "\"isDrawRaffle\":false,\"isGrade\":false,\"raffleId\":0,\"raffleForm\":0,\"score\":0}}");
        // The answer page is opened directly with "qid" 12, skipping the list and detail screens.
        QuestionSubjectsActivity questions = Robolectric.buildActivity(QuestionSubjectsActivity.class,
                new Intent().putExtra("qid", 12)).setup().get();
        // For subject 203 and its first blank, 203 × 15000 + 100 gives 3,045,100, the view id to
        // wait for.
        Portal.waitUntil(() -> questions.findViewById(203 * 15000 + 100) != null); // 题号 × 15000 + 100 + 空位序号
        ((android.widget.EditText) questions.findViewById(203 * 15000 + 100)).setText("蚵仔煎");
        HuodongTest.click(questions.findViewById(R.id.btn_question_subject_submit));
        Portal.waitUntil(() -> !portal.standIn.requests("addQuestionAnswer").isEmpty());
        String sent = portal.standIn.requests("addQuestionAnswer").get(0).param("subjectValue");
        // The fill-in text must be sent in subjectValue together with the subject id 203; only
        // their presence is checked, not the exact JSON.
        assertTrue(sent, sent.contains("203") && sent.contains("蚵仔煎"));
    }

    @Test
    public void joiningNeedsALoginAndAFreePlace() throws Exception {
        // Both counts are 3, so the questionnaire is already full.
        portal.reply(API + "getQuestionnaireDetail.json", detail(3, 3));
        Intent open = new Intent().putExtra("id", 12);
        SurveyDetailActivity detail = Robolectric.buildActivity(SurveyDetailActivity.class, open).setup().get();
        Portal.waitUntil(() -> Screens.find(detail.getWindow().getDecorView(), "夜市满意度调查") != null);
        // The first tap is made while signed out, so it must toast a login request and start
        // UserLoginActivity.
        HuodongTest.click(detail.findViewById(R.id.tv_join_add));
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(UserLoginActivity.class.getName(), HuodongTest.next().getComponent().getClassName());
        HuodongTest.login();
        // Once signed in, the same tap reaches the count check, which refuses with the limit toast
        // and starts no activity.
        HuodongTest.click(detail.findViewById(R.id.tv_join_add));
        assertEquals("参与人数已经到达上限", ShadowToast.getTextOfLatestToast());
        assertEquals(null, HuodongTest.next());
    }

    @Test
    public void memberFieldsThenSubjectPickLeadToTheQuestions() throws Exception {
        HuodongTest.login();
        // Turning on isMultiagent and isMemberInfo sends the join through the member-info form and
        // then a choice among bodies, instead of straight to the questions. The field reply
        // requires name and phone (1) and turns the organization fields off (0).
        portal.reply(API + "getQuestionnaireDetail.json", detail(100, 3).replace("\"isMultiagent\":false", "\"isMultiagent\":true")
                .replace("\"isMemberInfo\":false", "\"isMemberInfo\":true"))
              .reply(API + "getCustomMemberFields.json", "{\"suc\":1,\"data\":{\"id\":1,\"questionnaireId\":12,\"isMemberName\":1,"
                + "\"isMemberPhone\":1,\"isOrganization\":0,\"isDepartment\":0,\"isOrganizationCode\":0}}")
              .reply(API + "getMainbodyList.json", "{\"suc\":1,\"data\":{\"list\":[{\"id\":71,\"mainbodyName\":\"士林夜市\",\"type\":2,"
                + "\"classify\":[]},{\"id\":72,\"mainbodyName\":\"饶河夜市\",\"type\":2,\"classify\":[]}]}}");
        SurveyDetailActivity detail = Robolectric.buildActivity(SurveyDetailActivity.class, new Intent().putExtra("id", 12)).setup().get();
        Portal.waitUntil(() -> Screens.find(detail.getWindow().getDecorView(), "夜市满意度调查") != null);
        HuodongTest.click(detail.findViewById(R.id.tv_join_add));
        Intent fieldsIntent = HuodongTest.next();
        assertEquals(SurveyMemberFieldsActivity.class.getName(), fieldsIntent.getComponent().getClassName());

        SurveyMemberFieldsActivity fields = Robolectric.buildActivity(SurveyMemberFieldsActivity.class, fieldsIntent).setup().get();
        // The poll ends only when the fields request has been made and the organization row is
        // GONE, which shows the field reply has been applied.
        Portal.waitUntil(() -> !portal.standIn.requests("getCustomMemberFields").isEmpty()
                && fields.findViewById(R.id.rel_field_oragin).getVisibility() == android.view.View.GONE);
        ((android.widget.EditText) fields.findViewById(R.id.et_ques_field_name)).setText("阿明");
        // With only the name filled in, the form refuses with the incomplete-information toast.
        HuodongTest.click(fields.findViewById(R.id.tv_join_anwser));
        assertEquals("填写信息未完整", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) fields.findViewById(R.id.et_ques_field_phone)).setText("13800000000");
        HuodongTest.click(fields.findViewById(R.id.tv_join_anwser));
        Intent pickIntent = HuodongTest.next();
        assertEquals(SurveySubjectSingleActivity.class.getName(), pickIntent.getComponent().getClassName());
        // memberInfo carries just the two required fields as JSON, name first and then phone.
        assertEquals("{\"memberName\":\"阿明\",\"memberPhone\":\"13800000000\"}", pickIntent.getStringExtra("memberInfo"));

        SurveySubjectSingleActivity pick = Robolectric.buildActivity(SurveySubjectSingleActivity.class, pickIntent).setup().get();
        Portal.waitUntil(() -> Screens.find(pick.getWindow().getDecorView(), "饶河夜市") != null);
        HuodongTest.click(pick.findViewById(R.id.tv_join_anwser));
        assertEquals(71, HuodongTest.next().getIntExtra("id", 0)); // 默认选中的第一项可直接参与
        android.view.View radio = Screens.find(pick.getWindow().getDecorView(), "饶河夜市");
        radio.setPressed(true); // 手指按下时点选（代码只认按下状态的点选）
        radio.performClick();
        HuodongTest.click(pick.findViewById(R.id.tv_join_anwser));
        Intent answer = HuodongTest.next();
        assertEquals(QuestionSubjectsActivity.class.getName(), answer.getComponent().getClassName());
        // The chosen body, 72, goes under "id", the questionnaire under "qid", and memberInfo is
        // passed on unchanged.
        assertEquals(72, answer.getIntExtra("id", 0));
        assertEquals(12, answer.getIntExtra("qid", 0));
        assertEquals(pickIntent.getStringExtra("memberInfo"), answer.getStringExtra("memberInfo"));
    }
}
