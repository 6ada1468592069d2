/*
 * Checks the startup-base screens against replies registered through Youth.reply. The home screen
 * builds a list of local places and bases grouped by year and month from one reply. Tapping a base
 * with a link opens that link, and tapping a place opens the list screen with the place name as an
 * extra. Youth.next gives the next started intent, or null, and Youth.last gives the last request
 * sent to a path.
 */
package com.torvevo.taiwanwang.ui.chuangye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.chuangye.activity.ChuangyeHomeActivity;
import com.torvevo.taiwanwang.ui.chuangye.activity.ChuangyeListActivity;
import com.torvevo.taiwanwang.ui.chuangye.activity.PlaceListActivity;
import com.torvevo.taiwanwang.ui.youthcom.Youth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChuangyeTest {
    @Rule
    public Portal portal = new Portal();

    @Test
    public void homeGroupsBasesByYearAndMonthAndAPlaceListsItsBases() throws Exception {
        // One local place and one year group with a count of 2. That group holds one month with
        // two bases, and the second base has an empty url.
        Youth.reply(portal, "/Index/base", "{\"code\":1,\"local\":[{\"name\":\"台中\"}],\"all\":[{\"year\":\"2018\",\"count\":\"2\","
                + "\"data\":[{\"month\":\"5\",\"name\":[{\"name\":\"青创基地\",\"url\":\"http://base.example/1\"},"
                + "{\"name\":\"创客空间\",\"url\":\"\"}]}]}]}");
        Youth.reply(portal, "/Index/listbase", "{\"code\":1,\"data\":[{\"name\":\"台中创业园\",\"url\":\"http://base.example/2\"}]}");
        Activity home = Robolectric.buildActivity(ChuangyeHomeActivity.class).setup().get();
        // Waiting for the last base name means the reply has been laid out.
        Portal.waitUntil(() -> Screens.texts(home).contains("创客空间"));
        // The year and the count "2" are combined into a single heading, and the month gets its
        // own label with a 月 suffix.
        assertTrue(Screens.texts(home).toString(), Screens.texts(home).containsAll(Arrays.asList("创业基地库", "台中", "青创基地", "2018年（2家)", "5月")));

        Screens.find(home.getWindow().getDecorView(), "创客空间").performClick();
        // A base whose url is empty opens nothing.
        assertEquals(null, Youth.next());
        Screens.find(home.getWindow().getDecorView(), "青创基地").performClick();
        // A base that has a url opens it as the data of the started intent.
        assertEquals("http://base.example/1", Youth.next().getDataString());

        ((GridView) home.findViewById(R.id.gv_place)).performItemClick(null, 0, 0);
        // Tapping place 0 opens the list screen with that place's name as the "name" extra.
        Intent intent = Youth.next();
        assertEquals("台中", intent.getStringExtra("name"));
        Activity list = Robolectric.buildActivity(ChuangyeListActivity.class, intent).setup().get();
        Portal.waitUntil(() -> Screens.texts(list).contains("台中创业园"));
        // The same name is sent as the name parameter of the list request.
        assertEquals("台中", Youth.last(portal, "/Index/listbase").param("name"));
    }

    @Test
    public void placeScreenListsAllPlacesAndOpensTheirBases() throws Exception {
        Youth.reply(portal, "/Index/morebase", "{\"code\":1,\"data\":[{\"name\":\"高雄\"},{\"name\":\"台南\"}]}");
        Activity places = Robolectric.buildActivity(PlaceListActivity.class).setup().get();
        Portal.waitUntil(() -> Screens.texts(places).contains("台南"));
        ((GridView) places.findViewById(R.id.gv_place)).performItemClick(null, 1, 1);
        assertEquals("台南", Youth.next().getStringExtra("name"));
    }
}
