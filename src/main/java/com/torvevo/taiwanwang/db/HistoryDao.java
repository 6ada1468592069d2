/*
 * Stores reading history and favourites as UserHistory rows in one table, told apart by the
 * history column (1 for history, 2 for collection). The saveNews, saveLive, saveVedio,
 * saveGallery, saveTuan, saveSeller and saveAudio methods copy fields from a source bean into a
 * new record and tag it with a Column.Type ordinal. They then hand it to saveHistory or
 * saveCollection, which delete a matching row before saving. DbException is printed and swallowed,
 * and the query methods then return null.
 */
package com.torvevo.taiwanwang.db;

import android.util.Log;

import com.torvevo.taiwanwang.base.App;
import com.torvevo.taiwanwang.bean.Column;
import com.torvevo.taiwanwang.bean.Content;
import com.torvevo.taiwanwang.bean.UserHistory;
import com.torvevo.taiwanwang.ui.o2o.bean.EcContent;
import com.torvevo.taiwanwang.ui.o2o.bean.Order;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 保存用户阅读历史和收藏的dao
 */
public class HistoryDao {
    /**
     * Stored in the history column to mark a row as a favourite, while HISTORY marks a browsing
     * record. Changing either value orphans rows already saved.
     */
    public static final int COLLECTION = 2;
    public static final int HISTORY = 1;
    private DbManager db;
    public static final String TAG = "HistoryDao";

    public HistoryDao() {
        db = x.getDb(App.getDaoConfig());
    }

    /**
     * 历史记录
     * 
     * @param userhistory
     */
    public void saveHistory(UserHistory userhistory) {
        try {
            // History is matched on content id alone, so a row of another content type with the
            // same id counts as existing and is removed too.
            UserHistory oneHistory = getOneUserHistory(userhistory.getContentid());// 先检测浏览记录是否存在
            // Deleting before saving keeps a single row per id, with the re-saved record replacing
            // the old one.
            if (oneHistory != null) {// 存在 先删除再添加
                deleteHistory(userhistory.getContentid());
                userhistory.setHistory(HISTORY);
                db.save(userhistory);
            }
            else {
                // Both branches tag the record as history before saving, overwriting whatever
                // history value the caller set.
                userhistory.setHistory(HISTORY);
                db.save(userhistory);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<UserHistory> getHistoryList() {
        List<UserHistory> list = null;
        try {
            // Returns every history row of any type; no orderBy is given, so row order is not
            // fixed. Null if the query threw.
            list = db.selector(UserHistory.class).where("history", "=", HISTORY).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<UserHistory> getHistoryListByType(int type) {
        List<UserHistory> list = null;
        try {
            // type is compared against the stored Column.Type ordinal, so pass the same ordinal
            // the save methods use.
            list = db.selector(UserHistory.class).where("contenttype", "=", type).and("history", "=", HISTORY).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void deleteHistory(int contentId) {
        try {
        	x.Ext.setDebug(true);
            // Restricting to HISTORY leaves a favourite with the same content id untouched.
            WhereBuilder wb = WhereBuilder.b("contentid", "=", contentId).and("history", "=", HISTORY);
            Log.i(TAG, "deleteHistory" + wb.toString());
            db.delete(UserHistory.class, wb);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public UserHistory getOneUserHistory(int contentId) {
        UserHistory userHistory = null;
        try {
            // findFirst yields the first match or null; null also results when the query throws.
            userHistory = db.selector(UserHistory.class).where("contentid", "=", contentId).and("history", "=", HISTORY).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return userHistory;
    }

    // ----------------------------------------------------------------------//
    public void saveCollection(UserHistory userhistory) {
        try {
            // Favourites are matched on content id and type together, unlike history.
            UserHistory oneHistory = getOneUserCollection(userhistory.getContentid(), userhistory.getContenttype());// 先检测收藏记录是否存在
            // An existing favourite is deleted and then saved again, so a repeat save leaves one
            // row.
            if (oneHistory != null) {// 存在 先删除再添加
                deleteCollection(userhistory.getContentid(), userhistory.getContenttype());
                userhistory.setHistory(COLLECTION);
                db.save(userhistory);
            }
            else {
                userhistory.setHistory(COLLECTION);
                db.save(userhistory);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<UserHistory> getCollectionList() {
        List<UserHistory> list = null;
        try {
            list = db.selector(UserHistory.class).where("history", "=", COLLECTION).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<UserHistory> getCollectionListByType(int type) {
        List<UserHistory> list = null;
        try {
            list = db.selector(UserHistory.class).where("contenttype", "=", type).and("history", "=", COLLECTION).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * This overload matches on content id only, so it removes favourites of every content type
     * sharing that id; the two-argument overload narrows to one type.
     */
    public void deleteCollection(int contentId) {
        try {
        	x.Ext.setDebug(true);
            WhereBuilder wb = WhereBuilder.b("contentid", "=", contentId).and("history", "=", COLLECTION);
            Log.i("deleteCollection", wb.toString());
            System.out.print(".........deleteCollection" + wb.toString());
            db.delete(UserHistory.class, wb);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a favourite of any type with this id; the overload taking a type is the one
     * saveCollection uses.
     */
    public UserHistory getOneUserCollection(int contentId) {
        UserHistory userHistory = null;
        try {
            userHistory = db.selector(UserHistory.class).where("contentid", "=", contentId).and("history", "=", COLLECTION).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return userHistory;
    }

    // A favourite is one content id of one contenttype; the same id under another type is kept.
    public void deleteCollection(int contentId, int type) {
        try {
            db.delete(UserHistory.class, WhereBuilder.b("contentid", "=", contentId).and("contenttype", "=", type).and("history", "=", COLLECTION));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by saveCollection to decide whether to delete before saving; null when none exists or
     * the query threw.
     */
    public UserHistory getOneUserCollection(int contentId, int type) {
        UserHistory userHistory = null;
        try {
            userHistory = db.selector(UserHistory.class).where("contentid", "=", contentId).and("contenttype", "=", type).and("history", "=", COLLECTION).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return userHistory;
    }

    /**
     * Each save method below replaces this field with a fresh UserHistory before filling and
     * storing it.
     */
    private UserHistory history = null;

    /**
     * isHistory picks the row's role: true goes through saveHistory, false through saveCollection.
     */
    public void saveNews(boolean isHistory, Content news) {
        history = new UserHistory();
        // The ordinal depends on the declaration order of Column.Type, so reordering that enum
        // changes what stored contenttype values mean.
        history.setContenttype(Column.Type.NEWS.ordinal());// 类型
        history.setContentid(news.getId());// id
        history.setContentname(news.getTitle());// 标题
        history.setContentdesc(news.getSubtitle());
        history.setImgurl(news.getImgUrl());
        history.setIsSpecialContent(news.isSpecialContent());
        if (isHistory)
            saveHistory(history);
        else
            saveCollection(history);
    }

    /**
     * Live records carry only id, name and image; no description or special-content flag is set.
     */
    public void saveLive(boolean isHistory, int id, String name, String imgurl) {
        history = new UserHistory();
        history.setContenttype(Column.Type.LIVE.ordinal());// 类型
        history.setContentid(id);// id
        history.setContentname(name);// 标题
        history.setImgurl(imgurl);
        if (isHistory)
            saveHistory(history);
        else
            saveCollection(history);

    }

    public void saveVedio(boolean isHistory, Content vedio) {
        history = new UserHistory();
        history.setContenttype(Column.Type.VIDEO.ordinal());// 类型
        history.setContentid(vedio.getId());// id
        history.setContentname(vedio.getTitle());// 标题
        history.setContentdesc(vedio.getSubtitle());
        history.setImgurl(vedio.getImgUrl());
        history.setIsSpecialContent(vedio.isSpecialContent());
        if (isHistory)
            saveHistory(history);
        else
            saveCollection(history);
    }

    /**
     * Galleries store no description, and the image count is kept as text.
     */
    public void saveGallery(boolean isHistory, Content gallery) {
        history = new UserHistory();
        history.setContenttype(Column.Type.GALLERY.ordinal());// 类型
        history.setContentid(gallery.getId());// id
        history.setContentname(gallery.getTitle());// 标题
        history.setImgurl(gallery.getImgUrl());
        // Concatenating with an empty string turns the count into a String, e.g. 12 becomes "12".
        history.setImgcount(gallery.getImgCount() + "");
        history.setIsSpecialContent(gallery.isSpecialContent());
        if (isHistory)
            saveHistory(history);
        else
            saveCollection(history);
    }

    /**
     * Group-buy records use group_id as the content id and also store price and buyer limit.
     */
    public void saveTuan(boolean isHistory, Order tuan) {
        history = new UserHistory();
        history.setContenttype(Column.Type.GROUPBUY.ordinal());// 类型
        history.setContentid(tuan.getGroup_id());// id
        history.setContentname(tuan.getGroup_name());// 标题
        history.setContentdesc(tuan.getGroup_intro());
        history.setPrice(tuan.getGroup_price());
        history.setBuyerlimit(tuan.getBuyer_limit());
        history.setImgurl(tuan.getGroup_pic());
        if (isHistory)
            saveHistory(history);
        else
            saveCollection(history);

    }

    /**
     * Seller records add rating, address and per-person spend, the last stored in the price field.
     */
    public void saveSeller(boolean isHistory, EcContent seller) {
        history = new UserHistory();
        history.setContenttype(Column.Type.SELLER.ordinal());// 类型
        history.setContentid(seller.getId());// id
        history.setContentname(seller.getTitle());// 标题
        history.setContentdesc(seller.getDescription());
        history.setRating(seller.getStore_score());
        history.setLocation(seller.getAddress());
        history.setPrice(seller.getPerson_consume());
        history.setImgurl(seller.getImageUrl());
        if (isHistory)
            saveHistory(history);
        else
            saveCollection(history);
    }

    /**
     * Audio records copy the same fields as saveNews but are tagged with the AUDIO ordinal.
     */
    public void saveAudio(boolean isHistory, Content news) {
        history = new UserHistory();
        history.setContenttype(Column.Type.AUDIO.ordinal());// 类型
        history.setContentid(news.getId());// id
        history.setContentname(news.getTitle());// 标题
        history.setContentdesc(news.getSubtitle());
        history.setImgurl(news.getImgUrl());
        history.setIsSpecialContent(news.isSpecialContent());
        if (isHistory)
            saveHistory(history);
        else
            saveCollection(history);

    }

}
