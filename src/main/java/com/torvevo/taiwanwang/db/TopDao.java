/*
 * Records content tops keyed by contentId and contentType: exist checks whether such a row exists,
 * addTop saves through saveOrUpdate, and deteleTop removes rows. DbException reaches the caller.
 */
package com.torvevo.taiwanwang.db;

import com.torvevo.taiwanwang.base.App;
import com.torvevo.taiwanwang.bean.Top;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class TopDao {
	private DbManager db;

	public TopDao() {
		db = x.getDb(App.getDaoConfig());
	}

	public boolean exist(Top top) throws DbException {
		List<Top> tops = db.selector(Top.class).where("contentId", "=", top.getContentId()).and("contentType", "=", top.getContentType())
				.findAll();
		return tops != null && tops.size() > 0 ? true : false;
	}

	/**
	 * 保存或更新记录
	 * 
	 * @param top
	 * @throws DbException
	 */
	public void addTop(Top top) throws DbException {
		db.saveOrUpdate(top);

	}

	/**
	 * 删除
	 * 
	 * @param contentId
	 * @throws DbException
	 */
	public void deteleTop(int contentId) throws DbException {
		// Matches on contentId alone, so rows of every content type with that id are deleted.
		WhereBuilder builder = WhereBuilder.b("contentId", "=", contentId);
		db.delete(Top.class, builder);
	}

}
