/*
 * Keeps payment query cards in the xUtils database, one per feeUserNo. addPaymentCard looks the
 * number up through exist to choose between update and insert, and getPaymentCard filters by user
 * and type. The delete methods remove one number or the whole table, and exceptions propagate to
 * the caller.
 */
package com.torvevo.taiwanwang.db;

import com.torvevo.taiwanwang.base.App;
import com.torvevo.taiwanwang.ui.payment.bean.PaymentQuery;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class PaymentCardHistoryDao {
	
	private DbManager db;

	public PaymentCardHistoryDao() {
		db = x.getDb(App.getDaoConfig());
	}

	public PaymentQuery exist(String feeUserNo) throws DbException {
		return db.selector(PaymentQuery.class).where("feeUserNo", "=", feeUserNo)
				.findFirst();
	}

	/**
	 * 添加卡片
	 * 
	 * @param optional
	 * @throws DbException
	 */
	public void addPaymentCard(PaymentQuery optional) throws DbException {
		PaymentQuery query = exist(optional.getFeeUserNo());
		// With a match, the stored row found by exist is what gets updated; otherwise the passed
		// card is inserted as a new row.
		if (query != null) {
			db.update(query);
		} else {
			db.save(optional);
		}

	}

	/**
	 * 删除
	 * 
	 * @param feeuserno
	 * @throws DbException
	 */
	public void detelePaymentCard(String feeuserno) throws DbException {
		WhereBuilder builder = WhereBuilder.b("feeUserNo", "=", feeuserno);
		db.delete(PaymentQuery.class, builder);
	}

	/**
	 * 获取用户指定的查询条目
	 * @param userId
	 * @param type
	 * @return
	 * @throws DbException
	 */
	public List<PaymentQuery> getPaymentCard(int userId,int type) throws DbException {
		return db.selector(PaymentQuery.class).where("userId", "=", userId).and("type", "=", type).findAll();
	}
	
	public void deteleAll() throws DbException {
		db.delete(PaymentQuery.class);
	}


}
