/*
 * Exercises SearchHistoryDao, ColumnDao and HistoryDao on the database that App configures. Each
 * test first deletes the rows it depends on, so the assertions only see data written by that test.
 */
package com.torvevo.taiwanwang.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.KeyWord;
import com.torvevo.taiwanwang.bean.UserHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The xUtils DAOs on App's DaoConfig: search history, the per-node column set and favourites. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    private static KeyWord word(String w, long time) {
        KeyWord k = new KeyWord();
        k.setWord(w);
        k.setTime(time);
        return k;
    }

    /**
     * Maps rows to their words and treats a null list as empty, which allows the DAO to return
     * null when there are no rows.
     */
    private static List<String> words(List<KeyWord> list) {
        List<String> out = new ArrayList<>();
        if (list != null) for (KeyWord k : list) out.add(k.getWord());
        return out;
    }

    @Test
    public void searchHistoryKeepsOneRowPerWordNewestFirstAndDeletes() throws Exception {
        SearchHistoryDao dao = new SearchHistoryDao();
        dao.deteleAll();
        dao.addKeyWord(word("台商", 1));
        dao.addKeyWord(word("两岸", 2));
        // Adding 台商 again with time 3 must replace its older row, not add a second one. As the
        // newest entry it then comes before 两岸 at time 2.
        dao.addKeyWord(word("台商", 3));
        assertEquals(Arrays.asList("台商", "两岸"), words(dao.getHistories()));

        dao.deteleKeyWord("台商");
        // exist returns null once the word is gone.
        assertNull(dao.exist("台商"));
        assertEquals(Arrays.asList("两岸"), words(dao.getHistories()));

        dao.deteleAll();
        assertTrue(words(dao.getHistories()).isEmpty());
    }

    private static Column column(int id, String name, String node, int sort) {
        Column c = new Column();
        c.setId(id);
        c.setName(name);
        c.setNodeCode(node);
        c.setSort(sort);
        // Every column is marked subscribed, so the flag can be checked after a save and load.
        c.setIsUserSubscribe(true);
        return c;
    }

    @Test
    public void columnsAreStoredAndDeletedPerNode() {
        ColumnDao dao = new ColumnDao();
        dao.deleteByNodeCode("A");
        dao.deleteByNodeCode("B");
        dao.saveOrUpdate(Arrays.asList(column(1, "要闻", "A", 2), column(2, "台商", "A", 1), column(3, "本地", "B", 1)));
        // Saving an empty list must neither throw nor remove columns already stored.
        dao.saveOrUpdate(new ArrayList<Column>());

        List<Column> a = dao.finalAllByNodeCode("A");
        // Only node A's two columns come back. B's column is kept apart by its nodeCode.
        assertEquals(2, a.size());
        assertTrue(a.get(0).isUserSubscribe());

        dao.deleteByNodeCode("A");
        List<Column> left = dao.finalAllByNodeCode("A");
        // After deletion the DAO may give either null or an empty list.
        assertTrue(left == null || left.isEmpty());
        assertEquals("本地", dao.finalAllByNodeCode("B").get(0).getName());
    }

    @Test
    public void favouritingKeepsAFavouriteOfAnotherTypeWithTheSameId() {
        HistoryDao dao = new HistoryDao();
        // A live favourite with id 9 is saved first. The news favourite with the same content id
        // must not overwrite it, so rows must be told apart by type as well as by id.
        dao.saveLive(false, 9, "直播间", "");
        UserHistory news = new UserHistory();
        news.setContenttype(Column.Type.NEWS.ordinal());
        news.setContentid(9);
        news.setContentname("要闻");
        dao.saveCollection(news);

        List<UserHistory> live = dao.getCollectionListByType(Column.Type.LIVE.ordinal());
        // Null counts as zero rows.
        assertEquals(1, live == null ? 0 : live.size());
        assertEquals("要闻", dao.getCollectionListByType(Column.Type.NEWS.ordinal()).get(0).getContentname());
    }
}
