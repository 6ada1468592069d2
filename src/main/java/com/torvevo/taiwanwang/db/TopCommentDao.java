/*
 * Records comment tops: exist checks for a row with the same commentId and contentType, and addTop
 * stores the record through saveOrUpdate, with DbException left to the caller.
 */
package com.torvevo.taiwanwang.db;

import com.torvevo.taiwanwang.base.App;
import com.torvevo.taiwanwang.bean.TopComment;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class TopCommentDao {
	private DbManager db;

	public TopCommentDao() {
		db = x.getDb(App.getDaoConfig());
	}

	public boolean exist(TopComment top) throws DbException {
		List<TopComment> tops = db.selector(TopComment.class).where("commentId", "=", top.getCommentId()).and("contentType", "=", top.getContentType())
				.findAll();
		// True only for a non-null, non-empty result list.
		return tops != null && tops.size() > 0 ? true : false;
	}

	/**
	 * 保存或更新记录
	 * 
	 * @param top
	 * @throws DbException
	 */
	public void addTop(TopComment top) throws DbException {
		db.saveOrUpdate(top);
	}

}
