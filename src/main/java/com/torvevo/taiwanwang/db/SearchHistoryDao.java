/*
 * Keeps two independent search histories, general keywords and flash-sale keywords, each in its
 * own table with the same operations. Adding a word already present only refreshes its time, so
 * each word has one row, and lists are ordered by time. DbException is left to the caller.
 */
package com.torvevo.taiwanwang.db;

import com.torvevo.taiwanwang.base.App;
import com.torvevo.taiwanwang.bean.KeyWord;
import com.torvevo.taiwanwang.ui.flashsale.bean.FlashSaleSearchKeyWord;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class SearchHistoryDao {
	
	private DbManager db;

	public SearchHistoryDao() {
		db = x.getDb(App.getDaoConfig());
	}

	public KeyWord exist(String word) throws DbException {
		return db.selector(KeyWord.class).where("word", "=", word)
				.findFirst();
	}

	public void addKeyWord(KeyWord keyWord) throws DbException {
		KeyWord k = exist(keyWord.getWord());
		if (k != null) {
			// Only the time is copied onto the stored row; other fields of the incoming keyword
			// are not written.
			k.setTime(keyWord.getTime());
			db.update(k);
		} else {
			db.save(keyWord);
		}

	}
	
	public void deteleKeyWord(String word) throws DbException {
		WhereBuilder builder = WhereBuilder.b("word", "=", word);
		db.delete(KeyWord.class, builder);
	}
	public List<KeyWord> getHistories() throws DbException {
		// orderBy with true sorts descending, largest time first.
		return db.selector(KeyWord.class).orderBy("time",true).findAll();
	}
	
	public void deteleAll() throws DbException {
		// Deletes every KeyWord row; the flash-sale table is cleared only by deteleAllFlashSale.
		db.delete(KeyWord.class);
	}
	
	/**
	 * 特价惠商品搜索历史记录------------------------------------------------------------------------------------------------------
	 */
	public FlashSaleSearchKeyWord existFlashSale(String word) throws DbException {
		return db.selector(FlashSaleSearchKeyWord.class).where("word", "=", word)
				.findFirst();
	}

	public void addKeyWordFlashSale(FlashSaleSearchKeyWord keyWord) throws DbException {
		// Lookup is by exact word match, so words differing in case or spacing get separate rows.
		FlashSaleSearchKeyWord k = existFlashSale(keyWord.getWord());
		if (k != null) {
			k.setTime(keyWord.getTime());
			db.update(k);
		} else {
			db.save(keyWord);
		}

	}
	
	public void deteleKeyWordFlashSale(String word) throws DbException {
		WhereBuilder builder = WhereBuilder.b("word", "=", word);
		db.delete(FlashSaleSearchKeyWord.class, builder);
	}
	public List<FlashSaleSearchKeyWord> getHistoriesFlashSale() throws DbException {
		return db.selector(FlashSaleSearchKeyWord.class).orderBy("time",true).findAll();
	}
	
	public void deteleAllFlashSale() throws DbException {
		db.delete(FlashSaleSearchKeyWord.class);
	}
}
