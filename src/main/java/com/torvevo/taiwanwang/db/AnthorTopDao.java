/*
 * Records anchor tops in the app's xUtils database: exist looks for a row matching both memberId
 * and anchorLiveId, and addAnthorTop stores a record through saveOrUpdate.
 */
package com.torvevo.taiwanwang.db;

import com.torvevo.taiwanwang.base.App;
import com.torvevo.taiwanwang.ui.liveroom.bean.AnthorTop;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class AnthorTopDao {
	private DbManager db;

	public AnthorTopDao() {
		db = x.getDb(App.getDaoConfig());
	}

	public boolean exist(AnthorTop top) throws DbException {
		List<AnthorTop> tops = db.selector(AnthorTop.class).where("memberId", "=", top.getMemberId()).and("anchorLiveId", "=", top.getAnchorLiveId())
				.findAll();
		// True only when the query returned a non-null, non-empty list.
		return tops != null && tops.size() > 0 ? true : false;
	}

	/**
	 * 保存或更新记录
	 * 
	 * @param top
	 * @throws DbException
	 */
	public void addAnthorTop(AnthorTop top) throws DbException {
		db.saveOrUpdate(top);
	}

}
