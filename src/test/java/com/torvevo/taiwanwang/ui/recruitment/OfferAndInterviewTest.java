/*
 * Checks the parameters that an employer's offer and interview invitation send. The offer test
 * steps through the candidate screen's nested ViewPagers to the waiting tab, opens the offer
 * dialog on a loaded candidate and fills it in. The interview test opens a résumé detail from
 * candidate extras and submits its invitation dialog until every field is filled. Both read the
 * sent requests back by the "a" parameter of index.php.
 */
package com.torvevo.taiwanwang.ui.recruitment;

import static com.torvevo.taiwanwang.ui.recruitment.RecruitmentSearchTest.WAP;
import static com.torvevo.taiwanwang.ui.recruitment.RecruitmentSearchTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.recruitment.company.CandiDateActivity;
import com.torvevo.taiwanwang.ui.recruitment.company.CompanyResumeDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** 企业给候选人发 offer（录用 › 待接收）与发面试邀请（简历详情），核对 RecruitApi 发出的参数。 */
@RunWith(RobolectricTestRunner.class)
public class OfferAndInterviewTest {
    @Rule
    public Portal portal = new Portal();

    /**
     * All index.php requests whose "a" parameter equals action, in recorded order, so get(0) below
     * is the first such send.
     */
    private List<PortalStandIn.Request> sent(String action) {
        return portal.standIn.requests("index.php").stream().filter(r -> action.equals(r.param("a")))
                .collect(Collectors.toList());
    }

    /**
     * Sets text on an EditText found by id inside the dialog.
     */
    private static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    @Test
    public void anOfferIsSentToAHiredCandidate() throws Exception {
        // The same getResumes reply serves each tab's request; the offer_ajaxresume msg becomes
        // the toast after sending.
        portal.reply(WAP + "getResumes.json", "{\"rows\":[{\"id\":\"5\",\"uid\":\"9\",\"edu\":\"本科\",\"exp\":\"3年\","
                + "\"qw_jobname\":\"会计\",\"name\":\"陈一\",\"resume_photo\":\"\",\"salary\":\"6k\",\"work_name\":\"某银行\","
                + "\"address\":\"厦门\",\"work_title\":\"柜员\",\"work_content\":\"c\",\"eid\":\"3\"}]}")
                .reply(WAP + "offer_ajaxresume.json", "{\"status\":\"200\",\"msg\":\"offer已发送\"}");
        CandiDateActivity candidates = Robolectric.buildActivity(CandiDateActivity.class).setup().get();
        ((ViewPager) candidates.findViewById(R.id.view_pager)).setCurrentItem(2); // 录用
        // Idling attaches the fragment for the selected outer tab before it is looked up by class
        // name.
        shadowOf(Looper.getMainLooper()).idle();
        // Matched by simple name; get() fails the test when no such fragment is attached.
        Fragment hired = candidates.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().equals("RecruitCanditMuliFragment")).findFirst().get();
        ((ViewPager) hired.getView().findViewById(R.id.view_pager)).setCurrentItem(1); // 待接收
        // Idling again lets the inner pager attach and load its selected child.
        shadowOf(Looper.getMainLooper()).idle();
        // The waiting tab asks getResumes with offer_state "5"; waiting for that request shows the
        // intended child has loaded.
        Portal.waitUntil(() -> sent("getResumes").stream().anyMatch(r -> "5".equals(r.param("offer_state"))));
        // Only the inner pager's current child has getUserVisibleHint true, which singles out the
        // waiting tab among the children.
        Fragment waiting = hired.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getUserVisibleHint()).findFirst().get();
        Portal.waitUntil(() -> Screens.find(waiting.getView(), "陈一") != null);
        View offer = waiting.getView().findViewById(R.id.tv_sub_offer);
        // The offer button must be visible on rows of this tab.
        assertEquals(View.VISIBLE, offer.getVisibility());

        offer.performClick();
        // The offer dialog is the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.et_content, "下周一入职");
        ((CheckBox) dialog.findViewById(R.id.cb_choice)).setChecked(true);
        // Sending closes the dialog at once. The checked box goes out as is_mail "true" and the
        // row's id "5" as ids.
        click(dialog.findViewById(R.id.bt_sent));
        assertFalse(dialog.isShowing());
        Portal.waitUntil(() -> "offer已发送".equals(ShadowToast.getTextOfLatestToast()));
        PortalStandIn.Request request = sent("offer_ajaxresume").get(0);
        assertEquals("hr", request.param("c"));
        assertEquals("5", request.param("ids"));
        assertEquals("true", request.param("is_mail"));
        assertEquals("下周一入职", request.param("content"));
    }

    @Test
    public void anInterviewInvitationNeedsEveryFieldThenIsSent() throws Exception {
        // Note that the job id "12", not the résumé id "5", is what the invitation later sends as
        // ids.
        CompanyResumeDetailActivity detail = Robolectric.buildActivity(CompanyResumeDetailActivity.class, new Intent()
                .putExtra("resume_hou_xuan", 1).putExtra("enterprise_resume_browse_id", "").putExtra("enterprise_resume_job_id", "12")
                .putExtra("enterprise_resume_id", "5")).setup().get(); // as OpenHandler.openCompanyResumeDetail
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.texts(detail).contains("发面试"));
        detail.findViewById(R.id.tv_sent_post).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The remark is checked first, so an empty dialog stops on its toast.
        click(dialog.findViewById(R.id.bt_ok));
        assertEquals("请填写邀请备注", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.et_content, "带简历");
        type(dialog, R.id.ec_time, "周三10点");
        type(dialog, R.id.et_name, "李经理");
        // With remark, time and contact name filled, the address check fails next; nothing is sent
        // while any check fails.
        click(dialog.findViewById(R.id.bt_ok));
        assertEquals("请填写面试地址", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("invate_ajaxresume").isEmpty());

        type(dialog, R.id.et_address, "二楼");
        type(dialog, R.id.et_phone, "138");
        // With every field set the dialog sends and closes, which the wait below observes.
        click(dialog.findViewById(R.id.bt_ok));
        Portal.waitUntil(() -> !dialog.isShowing());
        PortalStandIn.Request request = sent("invate_ajaxresume").get(0);
        assertEquals("12", request.param("ids"));
        assertEquals("带简历", request.param("content"));
        assertEquals("周三10点", request.param("intertime"));
        // linkinfors joins address, contact name and phone in that order, comma-separated, from
        // the values typed above.
        assertEquals("二楼,李经理,138", request.param("linkinfors"));
    }
}
