/*
 * Covers the search screen: hot words from the listHotSearchWord reply, history kept by
 * SearchHistoryDao, the submit button and hot-word taps that start SearchResultActivity, and the
 * results screen that sends the word to searchContent. Before each test the history is emptied and
 * seeded with one word and the hot-word reply is registered, so open() can wait for the hot word
 * before any assertion. The same dao instance is read back afterwards to check what the screen
 * stored or cleared.
 */
package com.torvevo.taiwanwang.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.KeyWord;
import com.torvevo.taiwanwang.db.SearchHistoryDao;
import com.torvevo.taiwanwang.testing.Portal;
import com.torvevo.taiwanwang.testing.Screens;
import com.torvevo.taiwanwang.ui.search.activity.SearchActivity;
import com.torvevo.taiwanwang.ui.search.activity.SearchResultActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search: hot words, local history, the search itself and its results. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    static final String CLIENT = "api.news-portal.example/amc/client/";

    @Rule
    public Portal portal = new Portal();

    /**
     * Reads the same storage the activity writes, so words the screen saves or clears show up
     * here.
     */
    SearchHistoryDao dao = new SearchHistoryDao();

    @Before
    public void history() throws Exception {
        // Emptying first keeps history from an earlier test out of the assertions on "旧词".
        dao.deteleAll();
        KeyWord k = new KeyWord();
        k.setWord("旧词");
        k.setTime(1);
        dao.addKeyWord(k);
        portal.reply(CLIENT + "listHotSearchWord.json", "{\"suc\":1,\"total\":1,\"data\":{\"listWord\":[{\"word\":\"台胞证\"}]}}");
    }

    SearchActivity open() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Setup returns before the hot words load; waiting on "台胞证" makes every test start from a
        // loaded screen.
        Portal.waitUntil(() -> Screens.find(a.getWindow().getDecorView(), "台胞证") != null);
        return a;
    }

    /** The user taps the field: it takes the focus (Robolectric's activity reports it only when told). */
    static void typeInto(SearchActivity a, EditText input) {
        input.requestFocus();
        shadowOf(a).setCurrentFocus(input);
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void searchingAWordKeepsItInHistoryAndShowsTheResults() throws Exception {
        SearchActivity a = open();
        assertTrue(Screens.texts(a).contains("旧词"));

        EditText input = a.findViewById(R.id.input_search);
        typeInto(a, input);
        input.setText("两岸");
        a.findViewById(R.id.search_commit).performClick();
        Intent result = next();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("两岸", result.getStringExtra("key_word"));
        // The new word is first in the stored list even though "旧词" was stored earlier.
        assertEquals("两岸", dao.getHistories().get(0).getWord());

        portal.reply(CLIENT + "searchContent.json", "{\"suc\":1,\"data\":{\"list\":[{\"contentType\":5,\"id\":71,"
                + "\"contentId\":71,\"title\":\"两岸新闻\",\"summary\":\"\"}]}}");
        SearchResultActivity r = Robolectric.buildActivity(SearchResultActivity.class, result).setup().get();
        Portal.waitUntil(() -> Screens.find(r.getWindow().getDecorView(), "两岸新闻") != null);
        // The results screen must send the word it got in the key_word extra as the word
        // parameter.
        assertEquals("两岸", portal.standIn.requests("searchContent").get(0).param("word"));
    }

    @Test
    public void aHotWordSearchesAnEmptyWordDoesNotAndHistoryCanBeCleared() throws Exception {
        SearchActivity a = open();
        GridView grid = a.findViewById(R.id.keyword_gridview);
        typeInto(a, a.findViewById(R.id.input_search));
        // The hot word is tapped while the field has focus; the started intent carries the tapped
        // word, not the empty input.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("台胞证", next().getStringExtra("key_word"));

        Thread.sleep(350); // xUtils' @Event drops a click within 300 ms of the last one
        a.findViewById(R.id.search_commit).performClick();
        // The input is still empty, so submitting starts nothing.
        assertNull(next());

        Thread.sleep(350);
        a.findViewById(R.id.textView2).performClick();
        assertTrue(dao.getHistories() == null || dao.getHistories().isEmpty());
        // The condition never holds, so this only lets pending work reach the screen before
        // checking that "旧词" is gone.
        Portal.waitUntil(() -> false);
        assertNull(Screens.find(a.getWindow().getDecorView(), "旧词"));
    }
}
