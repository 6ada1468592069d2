/*
 * Shows the reservations stored in the local database through ReservationDao, with an edit mode in
 * which rows can be deleted. init loads the list once in onCreate and hands it to
 * UserAppointAdapter, and the header buttons switch the adapter in and out of edit mode. Deleting
 * a row first cancels the alarm broadcast tied to that reservation's id. It then deletes the
 * database record and reloads the whole list from the database.
 */
package com.torvevo.taiwanwang.ui.user;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.bean.Reservation;
import com.torvevo.taiwanwang.db.ReservationDao;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.user.adapter.UserAppointAdapter;
import com.torvevo.taiwanwang.ui.user.listeners.MyOnItemClickListener;

import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_appoint)
public class UserAppointActivity extends BaseActivity implements
        MyOnItemClickListener {
    private UserAppointAdapter adapter;
    @ViewInject(R.id.user_appointlist)
    private RecyclerView recyclerView;
    private List<Reservation> appointList;
    private ReservationDao reservationDao;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    private AlarmManager am;
    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;
    @ViewInject(R.id.usercompletemodify)
    private TextView usercompletemodify;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        init();
    }

    private void init() {
        userHeaderText.setText("我的预约");
        userAddressAdd.setText("编辑");
        // setTextSize(float) takes scaled pixels, so this label follows the user's font size
        // setting.
        userAddressAdd.setTextSize(18);
        usercompletemodify.setText("完成");
        // Kept so the reminder alarm of a reservation can be cancelled when that reservation is
        // deleted.
        am = (AlarmManager) getSystemService(ALARM_SERVICE);
        reservationDao = new ReservationDao();
        try {
            // If the query throws DbException, appointList stays null and the adapter is given
            // null.
            appointList = reservationDao.getReservations();
        } catch (DbException e) {
            e.printStackTrace();
        }
        adapter = new UserAppointAdapter(this);
        adapter.setUserAppointList(appointList);
        adapter.setMyListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(
                this).build());
        recyclerView.setAdapter(adapter);
    }

    @Event(R.id.userAddressBackIcon)
    private void onBackClick(View v) {
        finish();
    }

    @Event({R.id.userAddressAdd, R.id.usercompletemodify})
    private void onEditClick(View v) {
        // The two header labels swap visibility so only one shows at a time, and each switch
        // redraws every row in the new mode.
        if (v.getId() == R.id.userAddressAdd) {
            usercompletemodify.setVisibility(View.VISIBLE);
            userAddressAdd.setVisibility(View.GONE);
            adapter.setIsEditable(true);
            adapter.notifyDataSetChanged();
        } else {
            usercompletemodify.setVisibility(View.GONE);
            userAddressAdd.setVisibility(View.VISIBLE);
            adapter.setIsEditable(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (view.getId() == R.id.deleteicon_userappoint) {
            try {
                Reservation reservation = appointList.get(position);
                // AlarmManager.cancel removes alarms whose PendingIntent matches this one by
                // action, package and request code, ignoring extras, so using the reservation id
                // as request code picks out only this reservation's broadcast.
                Intent intent = new Intent(
                        "com.torvevo.taiwanwang.action.RESERVATION");
                intent.setPackage(getPackageName());
                intent.putExtra("reservation", reservation);
                PendingIntent pi = PendingIntent.getBroadcast(this,
                        reservation.getId(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                am.cancel(pi);
                // After the delete the list is read again from the database instead of being
                // trimmed by position, so the rows and later click positions follow the stored
                // order.
                reservationDao.deteleReservation(reservation.getId());
                appointList = reservationDao.getReservations();
                adapter.setUserAppointList(appointList);
                adapter.notifyDataSetChanged();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
