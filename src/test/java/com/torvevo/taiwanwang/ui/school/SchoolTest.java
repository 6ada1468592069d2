/*
 * Drives the school screens under Robolectric: the home screen loads places and schools, a tapped
 * place opens its school list, and the filter screen passes a tapped type on. Each test registers
 * JSON replies on the Portal rule first, builds the activity, then polls with Portal.waitUntil
 * until the loaded text shows, because loading finishes after setup returns. Started activities
 * are read back through next() and handed to the next activity by hand, so each hop of the flow is
 * checked on its intent.
 */
package com.torvevo.taiwanwang.ui.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.youthcom.Youth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SchoolTest {
    /**
     * Host and path prefix without a scheme; each reply key appends an endpoint such as
     * "Index/school.json".
     */
    static final String YOUTH = "203.0.113.10/twjhxt/app.php/";

    @Rule
    public Portal portal = new Portal();

    static String items(String key, String... names) {
        StringBuilder b = new StringBuilder("\"" + key + "\":[");
        for (int i = 0; i < names.length; i++) {
            b.append(i > 0 ? "," : "").append("{\"name\":\"").append(names[i]).append("\",\"id\":\"").append(i + 1)
                    .append("\",\"value\":\"v").append(i + 1).append("\",\"url\":\"http://school.example/").append(i + 1).append("\"}");
        }
        return b.append("]").toString();
    }

    static Intent next() {
        // Pops the next intent the app started, so each call uses up one start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void homeShowsPlacesAndSchoolsAndAPlaceListsItsSchools() throws Exception {
        portal.reply(YOUTH + "Index/school.json", "{\"code\":1," + items("type", "台北") + "," + items("all", "台湾大学", "成功大学") + "}")
              .reply(YOUTH + "Index/listschool.json", "{\"code\":1," + items("data", "台北大学") + "}");
        Activity home = Robolectric.buildActivity(SchoolHomeActivity.class).setup().get();
        Portal.waitUntil(() -> Screens.texts(home).contains("成功大学"));
        assertTrue(Screens.texts(home).toString(), Screens.texts(home).containsAll(java.util.Arrays.asList("院校库", "台北", "台湾大学")));

        GridView places = home.findViewById(R.id.gv_place);
        // Taps the first place; position 0 is "台北", the only entry of the type list.
        places.performItemClick(null, 0, 0);
        Intent intent = next();
        assertEquals("台北", intent.getStringExtra("name"));
        Activity list = Robolectric.buildActivity(SchoolListActivity.class, intent).setup().get();
        Portal.waitUntil(() -> Screens.texts(list).contains("台北大学"));
        assertEquals("台北", Youth.last(portal, "/Index/listschool").param("name"));
        Screens.find(list.getWindow().getDecorView(), "台北大学").performClick();
        // The first school's link from items() ends in /1, so opening it must start an intent with
        // that url as its data.
        assertEquals("http://school.example/1", next().getDataString());
    }

    @Test
    public void filterScreenShowsPlacesAndTypesAndATypePassesItsValue() throws Exception {
        portal.reply(YOUTH + "Index/moreschool.json", "{\"code\":1," + items("local", "新北") + "," + items("type", "科技大学") + "}");
        Activity filter = Robolectric.buildActivity(SchoolTypeListActivity.class).setup().get();
        Portal.waitUntil(() -> Screens.texts(filter).contains("科技大学"));
        assertTrue(Screens.texts(filter).contains("新北"));
        ((GridView) filter.findViewById(R.id.gv_type)).performItemClick(null, 0, 0);
        Intent intent = next();
        assertEquals("科技大学", intent.getStringExtra("name"));
        assertEquals("v1", intent.getStringExtra("id"));
        // The type extra "2" is not in the reply, so it comes from the filter screen itself.
        assertEquals("2", intent.getStringExtra("type"));
    }

    @Test
    public void listWithoutANameCloses() {
        Activity list = Robolectric.buildActivity(SchoolListActivity.class, new Intent()).setup().get();
        // Without a name extra the list screen finishes during setup.
        assertTrue(list.isFinishing());
    }
}
