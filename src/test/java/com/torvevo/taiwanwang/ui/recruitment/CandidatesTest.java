/*
 * Checks that the employer workplace's candidate entry opens the candidate screen and that this
 * screen loads résumés. A getResumes reply with one candidate is registered. The workplace tap is
 * captured and the candidate screen is built from it, and the test waits for the candidate's name
 * before inspecting the recorded index.php requests.
 */
package com.torvevo.taiwanwang.ui.recruitment;

import static com.torvevo.taiwanwang.ui.recruitment.RecruitmentSearchTest.WAP;
import static com.torvevo.taiwanwang.ui.recruitment.RecruitmentSearchTest.click;
import static com.torvevo.taiwanwang.ui.recruitment.RecruitmentSearchTest.next;
import static com.torvevo.taiwanwang.ui.recruitment.RecruitmentSearchTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvevo.stubs.PortalStandIn;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.ui.recruitment.company.CandiDateActivity;
import com.torvevo.taiwanwang.ui.recruitment.company.ESWorkplaceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CandidatesTest {
    @Rule
    public Portal portal = new Portal();

    @Test
    public void theWorkplaceOpensTheNewResumesOfCandidates() throws Exception {
        // A single résumé row is registered; the test waits for its name to show on the candidate
        // screen.
        portal.reply(WAP + "getResumes.json", "{\"rows\":[{\"id\":\"5\",\"uid\":\"9\",\"edu\":\"本科\",\"exp\":\"3年\","
                + "\"qw_jobname\":\"会计\",\"name\":\"陈一\",\"resume_photo\":\"\",\"salary\":\"6k\",\"work_name\":\"某银行\","
                + "\"address\":\"厦门\",\"work_title\":\"柜员\",\"work_content\":\"c\",\"eid\":\"3\"}]}");
        ESWorkplaceActivity work = Robolectric.buildActivity(ESWorkplaceActivity.class).setup().get();
        click(work.findViewById(R.id.tv_candidate));
        // next() takes the intent the workplace tap started, so the screen opens with whatever
        // extras the workplace passed.
        CandiDateActivity candidates = Robolectric.buildActivity(CandiDateActivity.class, next()).setup().get();
        Portal.waitUntil(() -> shows(candidates, "陈一"));
        // each tab of the pager asks for its own state, in any order: the new résumés have none
        assertTrue(portal.standIn.requests("index.php").stream().anyMatch(r -> "getResumes".equals(r.param("a"))
                && "hr".equals(r.param("c")) && "".equals(r.param("state"))));
    }
}
