/*
 * Keeps column rows in the xUtils database opened from the app's shared DAO config. It offers bulk
 * and single saves, a per-node ordered lookup, and deletes by row or by nodeCode. Failures are
 * printed and swallowed rather than thrown.
 */
package com.torvevo.taiwanwang.db;

import com.torvevo.taiwanwang.base.App;
import com.torvevo.taiwanwang.bean.Column;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 栏目数据的dao
 */
public class ColumnDao {
	private DbManager db;

	public ColumnDao() {
		db = x.getDb(App.getDaoConfig());
	}

	/**
	 * 栏目数据库更新
	 * 
	 * @param list
	 */
	public void saveOrUpdate(List<Column> list) {
		try {
			// A null or empty list returns before touching the database.
			if (list == null || list.size() == 0)
				return;
			db.saveOrUpdate(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取此节点以下所有栏目 按order排序
	 * 
	 * @param nodecode
	 * @return
	 */
	public List<Column> finalAllByNodeCode(String nodecode) {
		List<Column> list = null;
		try {
			// orderBy with false sorts ascending by the order column; any exception leaves list
			// null.
			list = db.selector(Column.class).where("nodeCode", "=", nodecode).orderBy("order", false).findAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 存储一条数据 
	 * @param column
	 */
	public void save(Column column) {
		try {
			db.save(column);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除此栏目节点
	 * @param column
	 */
	public void delete(Column column) {
		try {
			db.delete(column);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除此栏目节点的所有子节点
	 * @param nodecode
	 */
	public void deleteByNodeCode(String nodecode) {
		try {
			// Removes every row whose nodeCode equals the argument.
			WhereBuilder wb = WhereBuilder.b("nodeCode", "=", nodecode);
			db.delete(Column.class,wb);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
}
