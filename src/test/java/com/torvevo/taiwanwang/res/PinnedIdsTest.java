/*
 * Walks a fixed list of classes and inflates the layout named by each class's @ContentView under
 * the app theme. It asserts that every id listed in the class's @Event methods is found in that
 * layout. Ids of classes without @ContentView are counted but not looked up. The total must reach
 * at least 31, so removing classes or annotations makes the test fail.
 */
package com.torvevo.taiwanwang.res;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.torvevo.taiwanwang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

import java.lang.reflect.Method;

/** Each id these screens' @Event annotations name (pinned in public.xml to its first-build number) is a view of the screen's own layout. */
@RunWith(RobolectricTestRunner.class)
public class PinnedIdsTest {
    /**
     * Class names relative to com.torvevo.taiwanwang. A misspelt name makes Class.forName throw
     * and fails the test.
     */
    private static final String[] USERS = {"ui.user.fragment.HuodongFragment", "ui.user.UserInfoActivity",
            "ui.user.AboutUsActivity", "ui.user.AddUserAddressActivity", "ui.huodong.HuodongJoinlistActivity",
            "ui.flashsale.FlashSalePayActivity", "ui.flashsale.FlashSaleRefundActivity", "ui.o2o.dialog.OrderRefundDialog",
            "ui.o2o.activity.OrderDetailActivity", "ui.search.activity.SearchResultActivity",
            "ui.search.activity.SearchActivity", "ui.youthcom.OldYounthCommuneFragment",
            "ui.youthcom.useryounth.MyLogYounthActivity", "ui.youthcom.useryounth.UserHomeYounthActivity",
            "ui.youthcom.useryounth.MyHomeYounthActivity", "ui.youthcom.useryounth.TAInfoActivity",
            "ui.survey.SurveyDetailActivity", "ui.survey.SurveyListActivity", "ui.payment.activity.PaymentQueryActivity",
            "ui.gallery.activity.ImagesActivity", "ui.gallery.activity.GalleryRelatedActivity",
            "ui.baoliao.fragment.BaoliaoMainListFragment", "ui.recruitment.company.dialog.SubOfferDialog",
            "ui.video.activity.TvAudioEssActivity", "ui.video.activity.VideoChildListActivity",
            "view.MyChangeAvatarDialog"};

    @Test
    public void everyEventIdIsAViewOfItsScreen() throws Exception {
        int checked = 0;
        for (String name : USERS) {
            Class<?> type = Class.forName("com.torvevo.taiwanwang." + name);
            ContentView layout = type.getAnnotation(ContentView.class);
            View root = layout == null ? null
                    : LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)).inflate(layout.value(), null);
            // getDeclaredMethods sees only methods declared on this class, not inherited ones.
            for (Method m : type.getDeclaredMethods()) {
                Event event = m.getAnnotation(Event.class);
                if (event == null) continue;
                for (int id : event.value()) {
                    // Without a content view the id is counted but not checked against any layout.
                    if (root != null) assertNotNull(name + " " + id, root.findViewById(id));
                    checked++;
                }
            }
        }
        assertTrue(checked >= 31);
    }
}
