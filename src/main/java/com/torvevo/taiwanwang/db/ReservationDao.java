/*
 * Stores program reservations in the xUtils database. isReservated finds one by channel id and
 * exact start time, and addReservation inserts or updates through saveOrUpdate. Rows are deleted
 * by id or listed in full, and DbException reaches the caller.
 */
package com.torvevo.taiwanwang.db;

import com.torvevo.taiwanwang.base.App;
import com.torvevo.taiwanwang.bean.Reservation;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class ReservationDao {
	
	private DbManager db;

	public ReservationDao() {
		db = x.getDb(App.getDaoConfig());
	}

	public Reservation isReservated(int channle_id,long programStartTime) throws DbException {
		Reservation reservation = db.selector(Reservation.class).where("channle_id", "=", channle_id)
				.and("reservationtime", "=", programStartTime).findFirst();
		return reservation == null ? null : reservation;
	}


	public void addReservation(Reservation reservation) throws DbException {
		db.saveOrUpdate(reservation);

	}
	
	public void deteleReservation(int id) throws DbException {
		WhereBuilder builder = WhereBuilder.b("id", "=", id);
		db.delete(Reservation.class, builder);
	}
	
	public List<Reservation> getReservations() throws DbException {
		return db.selector(Reservation.class).findAll();
	}

}
