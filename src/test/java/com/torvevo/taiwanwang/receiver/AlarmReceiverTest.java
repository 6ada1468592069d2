/*
 * Calls AlarmReceiver.onReceive directly four times. The first three use a null intent, the alarm
 * action and a reservation action without data. The last uses a reservation action carrying a
 * Reservation extra. Each time the posted notifications are read from the shadow
 * NotificationManager.
 */
package com.torvevo.taiwanwang.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.torvevo.taiwanwang.bean.Reservation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AlarmReceiver notifies only for a reservation broadcast that carries its reservation. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @Test
    public void onlyAReservationWithItsDataBecomesANotification() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AlarmReceiver receiver = new AlarmReceiver();

        receiver.onReceive(app, null);
        receiver.onReceive(app, new Intent(AlarmReceiver.ACTION_ALARM));
        receiver.onReceive(app, new Intent(AlarmReceiver.ACTION_RESERVATION));
        // None of the first three broadcasts may post anything. The null intent must also not
        // throw.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        Reservation r = new Reservation();
        r.setId(9);
        r.setProgram_title("晚间新闻");
        r.setChannle_id(3);
        receiver.onReceive(app, new Intent(AlarmReceiver.ACTION_RESERVATION).putExtra("reservation", r));
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // The notification is looked up by the reservation id, 9, and its content text must be the
        // programme title.
        assertEquals("晚间新闻", shadowOf(shadowOf(nm).getNotification(9)).getContentText().toString());
    }
}
