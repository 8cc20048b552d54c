package com.zennerio.krypton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;

/** J8 and J9: the dashboard's mining state, its refresh and the start of a session. */
public class MiningTest extends AppTest {

    @Test
    public void theDashboardShowsTheAccountAndASecondRefreshWithinTheLimitIsRefused() throws Exception {
        openDashboard();
        assertEquals("0.083333 Kryptons/hour", text(R.id.perHour));
        assertEquals("3", text(R.id.user_coin));
        assertEquals("1", text(R.id.user_total_team));
        assertEquals(activity.getString(R.string.idle), text(R.id.user_mining_status));
        assertEquals("00:00:00", text(R.id.user_mining_time));

        server.user("demo@mail.example").balance = 2.25;
        pull();
        waitUntil("the refreshed balance", () -> "2.2500000000".equals(text(R.id.user_balance)));
        pull();
        assertEquals(activity.getString(R.string.too_many_requests_please_wait), lastToast());
    }

    @Test
    public void startSpendsTheSilversShowsTheCountdownAndTheAlarmPostsTheNotification() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        openDashboard();
        click(activity.findViewById(R.id.startButton));
        System.out.println(shownTexts());
        click(activity.findViewById(R.id.startBtn));
        waitUntil("the running session", () -> activity.getString(R.string.in_progress).equals(text(R.id.user_mining_status)));
        settle(1000);
        System.out.println(shownTexts());
        assertEquals(0, server.user("demo@mail.example").coin);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertTrue(Math.abs(alarm.getTriggerAtMs() - System.currentTimeMillis() - 9 * 3600_000L) < 60_000);
        alarm.operation.send();
        settle(100);
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(activity.getString(R.string.notification_mining_end_title), shadowOf(posted).getContentTitle());
    }

    private void openDashboard() {
        server.user("demo@mail.example").tourGuideDone = true;
        storeLogin("demo@mail.example", "demo12345");
        launch();
        waitUntil("the dashboard", () -> "1.5000000000".equals(text(R.id.user_balance)));
    }

    private String text(int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    private void pull() throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipeRefresh))).onRefresh();
    }
}
