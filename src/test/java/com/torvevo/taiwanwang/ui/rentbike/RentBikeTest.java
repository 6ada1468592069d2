/*
 * Robolectric tests for the bike rental map, the route screen and the nearest-stations list. A
 * before-hook grants location permissions and fixes the device position. Station data is served as
 * JSON wrapped in the XML string element of an asmx service. The Baidu map's overlays, markers and
 * info window are read to check what the map drew. The tests then follow the intents from a
 * station's popup to the route, and from the map to the sorted list and back.
 */
package com.torvevo.taiwanwang.ui.rentbike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.rentbike.activity.NearDistanceListActivity;
import com.torvevo.taiwanwang.ui.rentbike.activity.PlannedRouteActivity;
import com.torvevo.taiwanwang.ui.rentbike.activity.RentBikeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RentBikeTest {
    /**
     * Shared prefix of the station service replies; each key appends a method name.
     */
    private static final String STATION = "203.0.113.10_40021/station.asmx/";

    @Rule
    public Portal portal = new Portal();

    private static String asmx(String json) {
        // Puts the JSON inside an XML string element, the way an asmx service returns text, so the
        // app's unwrapping is exercised too.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://tempuri.org/\">" + json + "</string>";
    }

    private static String station(String name, double lat, double lng, int no) {
        // Lock and bike counts are fixed; BicycleCount 8 is the number the popup check looks for.
        // StationID and StationNo both take no.
        return "{\"StationName\":\"" + name + "\",\"Longitude\":" + lng + ",\"Latitude\":" + lat + ",\"LockNum\":20,"
                + "\"BicycleCount\":8,\"LockEmptyNum\":12,\"StationID\":" + no + ",\"StationNo\":" + no
                + ",\"Status\":1,\"LockBadNum\":1}";
    }

    @Before
    public void locateMe() {
        // Location permissions are granted before any screen starts, so locating the user needs no
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(32.0186);
        here.setLongitude(120.2840);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The last known GPS fix at 32.0186, 120.2840 lies next to station 101 at 32.019, 120.284.
        // The list test's distance order depends on this point.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private static void settle() {
        // Lets 200 ms of main looper work run, enough for posted layout passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void stationsShowOnTheMapAndAStationLeadsToARoute() throws Exception {
        // Station 101 is listed first, and the single-station lookup answers with 101's details.
        portal.reply(STATION + "SelectedListStation", asmx("[" + station("人民广场", 32.019, 120.284, 101) + ","
                + station("火车站", 32.05, 120.30, 102) + "]"))
                .reply(STATION + "SelectedSingleStation", asmx(station("人民广场", 32.019, 120.284, 101)));
        // as NearDistanceListAdapter starts it
        RentBikeActivity map = Robolectric.buildActivity(RentBikeActivity.class, new Intent()
                .putExtra("nearBikeLat", 32.019).putExtra("nearBikeLng", 120.284)).setup().get();
        BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        // Two stations should give at least two overlays on the map.
        Portal.waitUntil(() -> baidu.getOverlays().size() >= 2);
        Marker first = null;
        for (Object o : baidu.getOverlays()) {
            // The loop keeps the last marker with z-index 0. The check below expects this marker's
            // click to look up station 101, the first in the reply.
            if (o instanceof Marker && ((Marker) o).getZIndex() == 0) first = (Marker) o;
        }
        baidu.performMarkerClick(first);
        Portal.waitUntil(() -> baidu.getInfoWindow() != null);
        // The station number is read from the query string: everything up to stationNo= is
        // stripped from the recorded URL.
        assertEquals("101", portal.standIn.requests("SelectedSingleStation").get(0).url.replaceAll(".*stationNo=", ""));
        // The popup view is not reachable by id, so it is read from the activity's popView field
        // by reflection.
        android.view.View pop = org.robolectric.util.ReflectionHelpers.getField(map, "popView");
        assertTrue(Screens.texts(pop).toString(), Screens.texts(pop).contains("人民广场"));
        assertTrue(Screens.texts(pop).contains("8"));
        pop.findViewById(R.id.rent_go).performClick();
        Intent route = shadowOf(map).getNextStartedActivity();
        assertEquals(PlannedRouteActivity.class.getName(), route.getComponent().getClassName());
        // The route intent carries the station's own latitude, 32.019, as endLat.
        assertEquals(32.019, route.getDoubleExtra("endLat", 0), 1e-9);

        PlannedRouteActivity planned = Robolectric.buildActivity(PlannedRouteActivity.class, route).setup().get();
        // The route screen fills its distance line only after planning, so the test waits for it
        // before checking the end label.
        Portal.waitUntil(() -> Screens.texts(planned).stream().anyMatch(t -> t.startsWith("距离约")));
        assertTrue(Screens.texts(planned).toString(), Screens.texts(planned).contains("终点：人民广场"));
    }

    @Test
    public void nearestStationsAreListedClosestFirstAndReopenTheMap() throws Exception {
        // The reply lists the far station first, 32.05, 120.30, and then 101, which is next to the
        // fixed position. Seeing 101 on top proves the list sorts by distance rather than keeping
        // reply order.
        portal.reply(STATION + "SelectedListStation", asmx("[" + station("火车站", 32.05, 120.30, 102) + ","
                + station("人民广场", 32.019, 120.284, 101) + "]"));
        RentBikeActivity map = Robolectric.buildActivity(RentBikeActivity.class, new Intent()).setup().get();
        BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        Portal.waitUntil(() -> baidu.getOverlays().size() >= 2);
        map.findViewById(R.id.rent_near).performClick();
        Intent near = shadowOf(map).getNextStartedActivity();
        assertEquals(NearDistanceListActivity.class.getName(), near.getComponent().getClassName());
        // Opening the nearest list also finishes the map.
        assertTrue(map.isFinishing());

        NearDistanceListActivity list = Robolectric.buildActivity(NearDistanceListActivity.class, near).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_near_distance);
        Portal.waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        // The adapter can hold items before the rows are laid out, so the looper runs before
        // getChildAt is used.
        settle();
        assertTrue(Screens.texts(rows.getChildAt(0)).toString(), Screens.texts(rows.getChildAt(0)).contains("距 人民广场 "));
        assertTrue(Screens.texts(rows.getChildAt(1)).contains("距 火车站 "));
        rows.getChildAt(0).performClick();
        Intent back = shadowOf(list).getNextStartedActivity();
        assertEquals(RentBikeActivity.class.getName(), back.getComponent().getClassName());
        // Tapping a row reopens the map centred on that station, passing its latitude as
        // nearBikeLat.
        assertEquals(32.019, back.getDoubleExtra("nearBikeLat", 0), 1e-9);
    }

    @Test
    public void anEmptyStationListSaysSo() throws Exception {
        // An empty station array is reported with the load failure toast.
        portal.reply(STATION + "SelectedListStation", asmx("[]"));
        RentBikeActivity map = Robolectric.buildActivity(RentBikeActivity.class, new Intent()).setup().get();
        Portal.waitUntil(() -> "加载租车点失败！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("加载租车点失败！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
