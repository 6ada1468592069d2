/*
 * Exercises the bus lookup screens (route, station and transfer) against canned replies served
 * under the JUHE prefix. tab creates BusActivity the first time it is called in a test and moves
 * its pager to the named tab. pick taps a field, which starts TypeInActivity for a result; it then
 * types, waits for the picker list, taps row 0 and sends the picker's result back into
 * BusActivity. search taps the tab's search button and returns the intent that this starts. Every
 * helper works on the shared bus field, so tab must run before pick or search. The tests cover
 * each tab's happy path, a transfer reply that has no plans, and empty input.
 */
package com.torvevo.taiwanwang.ui.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.bus.activity.BusActivity;
import com.torvevo.taiwanwang.ui.bus.activity.BusChangeActivity;
import com.torvevo.taiwanwang.ui.bus.activity.BusRouteActivity;
import com.torvevo.taiwanwang.ui.bus.activity.BusStationActivity;
import com.torvevo.taiwanwang.ui.bus.activity.TypeInActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusTest {
    private static final String JUHE = "api.juheapi.com/bus/";
    /**
     * One line with three stations. The route screen is expected to show the line's short name,
     * its two end stations, and the first station followed by the hours written before the ';' in
     * info.
     */
    private static final String LINE = "{\"error_code\":0,\"reason\":\"ok\",\"result\":[{\"_id\":\"1路(东站-西站)\","
            + "\"info\":\"6:00-18:00;冬季\",\"stats\":[{\"_id\":\"东站\"},{\"_id\":\"中心\"},{\"_id\":\"西站\"}]}]}";
    /**
     * One station served by two lines, at latitude 32.5 and longitude 120.25. The transfer test
     * expects these coordinates to travel as intent extras and as request parameters.
     */
    private static final String STAT = "{\"error_code\":0,\"result\":[{\"_id\":\"东站\",\"lines\":[\"1路(东站-西站)\","
            + "\"2路(东站-南站)\"],\"lat\":32.5,\"lng\":120.25}]}";

    @Rule
    public Portal portal = new Portal();

    /**
     * Null at the start of every test, because JUnit builds a new test instance for each test
     * method; tab fills it and the other helpers use it.
     */
    private BusActivity bus;

    private BusFragment tab(String name) {
        bus = bus != null ? bus : Robolectric.buildActivity(BusActivity.class).setup().get();
        // An unknown name gives index -1; no fragment then carries that tabName, so the search
        // below ends in the AssertionError.
        int index = java.util.Arrays.asList(BusActivity.tabTitles).indexOf(name);
        ((android.support.v4.view.ViewPager) bus.findViewById(R.id.column_view_pager_history)).setCurrentItem(index);
        // A short idle lets the pager attach the fragment for the selected tab.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // Fragments are matched by their "tabName" argument rather than by pager position.
        for (Fragment f : bus.getSupportFragmentManager().getFragments()) {
            if (name.equals(f.getArguments().getString("tabName"))) return (BusFragment) f;
        }
        throw new AssertionError(name);
    }

    /** Taps a field of the tab, types into the picker, picks row 0 and hands the pick back. */
    private ShadowActivity.IntentForResult pick(BusFragment tab, int field, String typed) {
        tab.getView().findViewById(field).performClick();
        // The click must have started an activity for a result; request.intent is later the key
        // that receiveResult uses to match the reply.
        ShadowActivity.IntentForResult request = shadowOf(bus).getNextStartedActivityForResult();
        TypeInActivity typeIn = Robolectric.buildActivity(TypeInActivity.class, request.intent).setup().get();
        ((EditText) typeIn.findViewById(R.id.et_businput)).setText(typed);
        ListView list = typeIn.findViewById(R.id.listview_businput);
        Portal.waitUntil(() -> list.getAdapter().getCount() > 0);
        // Tapping row 0 is expected to set the picker's result and finish it, which the assertion
        // below confirms.
        list.performItemClick(null, 0, 0);
        assertTrue(typeIn.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // Robolectric's activity reports no focus by itself; the picked field keeps it as on a device
        shadowOf(bus).setCurrentFocus(tab.getView().findViewById(field));
        // Delivers the picker's result code and data to BusActivity's onActivityResult for the
        // request started above.
        shadowOf(bus).receiveResult(request.intent, shadowOf(typeIn).getResultCode(), shadowOf(typeIn).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Returned so that callers can check the extras the field put on the picker intent, such
        // as flag1.
        return request;
    }

    /**
     * Returns null when the click starts nothing, for example when a required field is empty.
     */
    private Intent search(BusFragment tab) {
        tab.getView().findViewById(R.id.bus_search).performClick();
        return shadowOf(bus).getNextStartedActivity();
    }

    @Test
    public void routeTabFindsALineAndShowsItsStations() throws Exception {
        portal.reply(JUHE + "line.json", LINE);
        BusFragment route = tab("路线");
        // Typing "1" is sent as the q parameter; assertQuery also checks that the request is a GET
        // and uses the fixed city value.
        ShadowActivity.IntentForResult request = pick(route, R.id.busroute, "1");
        assertEquals("busroute", request.intent.getStringExtra("flag1"));
        PortalStandInCheck.assertQuery(portal.standIn.requests("bus/line").get(0), "1");
        // The field receives the full line id from the reply row, not the typed text.
        assertEquals("1路(东站-西站)", ((EditText) route.getView().findViewById(R.id.busroute)).getText().toString());

        Intent open = search(route);
        assertEquals(BusRouteActivity.class.getName(), open.getComponent().getClassName());
        BusRouteActivity line = Robolectric.buildActivity(BusRouteActivity.class, open).setup().get();
        List<String> texts = Screens.texts(line);
        assertTrue(texts.toString(), texts.contains("1路"));
        assertTrue(texts.contains("东站-西站"));
        assertTrue(texts.contains("东站  6:00-18:00"));
        ListView stations = line.findViewById(R.id.listview_busroute);
        // The station list stays hidden until the detail text is tapped; after that it lists all
        // three stations, with the last one at index 2.
        assertEquals(View.GONE, stations.getVisibility());
        line.findViewById(R.id.tv_busroute_detail).performClick();
        assertEquals(View.VISIBLE, stations.getVisibility());
        assertEquals(3, stations.getAdapter().getCount());
        assertEquals("西站", stations.getAdapter().getItem(2));
    }

    @Test
    public void stationTabListsItsLinesAndOpensALine() throws Exception {
        // The line reply is needed as well, because opening a line from the station screen queries
        // it.
        portal.reply(JUHE + "stat.json", STAT).reply(JUHE + "line.json", LINE);
        BusFragment station = tab("站台");
        pick(station, R.id.busstation, "东站");
        Intent open = search(station);
        assertEquals(BusStationActivity.class.getName(), open.getComponent().getClassName());

        BusStationActivity lines = Robolectric.buildActivity(BusStationActivity.class, open).setup().get();
        assertTrue(Screens.texts(lines).contains("东站"));
        ListView list = lines.findViewById(R.id.listview_busstation);
        // Two rows, one for each line the station reply lists.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent[] found = new Intent[1];
        // Tapping a line may start other activities before the route screen. The loop drains the
        // started-activity queue until it finds BusRouteActivity, and waitUntil keeps trying while
        // the queue is empty. The one-element array lets the lambda store what it finds.
        Portal.waitUntil(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(lines).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(BusRouteActivity.class.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        Intent route = found[0];
        assertEquals(BusRouteActivity.class.getName(), route.getComponent().getClassName());
        // The extra carries the full line name, while the line query sent only "1" as q.
        assertEquals("1路(东站-西站)", route.getStringExtra("site"));
        assertEquals("1", portal.standIn.requests("bus/line").get(0).param("q"));
    }

    @Test
    public void transferTabSendsBothPicksAndListsThePlans() throws Exception {
        // One plan with a 35-minute total time and a single segment on line "1".
        portal.reply(JUHE + "stat.json", STAT).reply(JUHE + "transfer.json", "{\"error_code\":0,\"result\":[{\"dist\":5200,"
                + "\"lastFoodDist\":80,\"footDist\":300,\"time\":35,\"segs\":[{\"footDist\":120,\"lineName\":\"1\","
                + "\"startStat\":\"东站\",\"stats\":\"中心\",\"endStat\":\"西站\"}]}]}");
        BusFragment transfer = tab("换乘");
        // Both picks use the same station, so start and end coordinates both come from the station
        // reply: 32.5 and 120.25.
        pick(transfer, R.id.startpoint, "东站");
        pick(transfer, R.id.endpoint, "东站");
        Intent open = search(transfer);
        assertEquals(BusChangeActivity.class.getName(), open.getComponent().getClassName());
        // The float extras are compared with a tolerance of 0.001.
        assertEquals(32.5f, open.getFloatExtra("start_lat", 0), 0.001);
        assertEquals(120.25f, open.getFloatExtra("end_lng", 0), 0.001);

        BusChangeActivity plans = Robolectric.buildActivity(BusChangeActivity.class, open).setup().get();
        ListView list = plans.findViewById(R.id.listview_buschange);
        Portal.waitUntil(() -> list.getAdapter().getCount() > 0);
        // The transfer request sends the start latitude as the text "32.5".
        assertEquals("32.5", portal.standIn.requests("bus/transfer").get(0).param("start_lat"));
        // The row view is built straight from the adapter so that its texts can be read.
        View row = list.getAdapter().getView(0, null, list);
        List<String> texts = Screens.texts(row);
        // The row shows the line name, then the two picked station names; the result is "东站-东站"
        // even though the segment's endStat differs.
        assertTrue(texts.toString(), texts.contains("1  东站-东站"));
        assertTrue(texts.contains("全程耗时约：35分钟"));
    }

    @Test
    public void aTransferReplyWithoutPlansListsNone() throws Exception {
        // An error reply with no result array.
        portal.reply(JUHE + "transfer.json", "{\"error_code\":207302,\"reason\":\"查询无结果\"}");
        // Built with no intent, so no coordinates or station extras are present.
        BusChangeActivity plans = Robolectric.buildActivity(BusChangeActivity.class).setup().get();
        // The private busChangeBean field becomes non-null once the reply has been parsed. Waiting
        // on it keeps the count check below from running before the reply is handled.
        java.lang.reflect.Field parsed = BusChangeActivity.class.getDeclaredField("busChangeBean");
        parsed.setAccessible(true);
        Portal.waitUntil(() -> {
            try {
                return parsed.get(plans) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(0, ((ListView) plans.findViewById(R.id.listview_buschange)).getAdapter().getCount());
    }

    @Test
    public void emptyFieldsAndEmptyRepliesFindNothing() throws Exception {
        BusFragment route = tab("路线");
        // Searching with an empty route field shows a prompt toast and starts no activity.
        route.getView().findViewById(R.id.bus_search).performClick();
        assertEquals("请输入公交路线名称", ShadowToast.getTextOfLatestToast());
        BusFragment transfer = tab("换乘");
        transfer.getView().findViewById(R.id.bus_search).performClick();
        assertEquals("请输入起点", ShadowToast.getTextOfLatestToast());
        // The queue is empty: neither empty search started an activity.
        assertEquals(null, shadowOf(bus).getNextStartedActivity());

        // no reply file: the query fails and the picker lists nothing
        route.getView().findViewById(R.id.busroute).performClick();
        ShadowActivity.IntentForResult request = shadowOf(bus).getNextStartedActivityForResult();
        TypeInActivity typeIn = Robolectric.buildActivity(TypeInActivity.class, request.intent).setup().get();
        ((EditText) typeIn.findViewById(R.id.et_businput)).setText("99");
        Portal.waitUntil(() -> "没有找到相关信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("没有找到相关信息", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) typeIn.findViewById(R.id.listview_businput)).getAdapter().getCount());
        // Backing out of the picker sets a result whose "site" is "empty"; after it is delivered,
        // the route field stays blank.
        typeIn.onBackPressed();
        assertEquals("empty", shadowOf(typeIn).getResultIntent().getStringExtra("site"));
        shadowOf(bus).receiveResult(request.intent, shadowOf(typeIn).getResultCode(), shadowOf(typeIn).getResultIntent());
        assertEquals("", ((EditText) route.getView().findViewById(R.id.busroute)).getText().toString());
    }

    /**
     * Common checks for a line query: a GET request, the expected q, and the fixed city parameter.
     */
    static final class PortalStandInCheck {
        static void assertQuery(com.torvevo.stubs.PortalStandIn.Request r, String q) {
            assertEquals("GET", r.method);
            assertEquals(q, r.param("q"));
            assertEquals("泰兴", r.param("city"));
        }
    }
}
