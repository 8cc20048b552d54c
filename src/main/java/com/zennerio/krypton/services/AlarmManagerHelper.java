/*
 * Schedules a one-shot alarm that, after a given number of seconds, broadcasts to
 * NotificationService with a title, a description and a notification id. A counter kept in the
 * "alarms" preferences numbers each alarm and serves as both its PendingIntent request code and
 * its id, so scheduled alarms stay distinct.
 */
package com.zennerio.krypton.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zennerio.krypton.notifications.NotificationService;

public class AlarmManagerHelper {
    private static int notificationCounter=0;

    public static void setAlarm(Context context, int  timeDiff, String title, String description) {
        // the counter goes on from the earlier processes', so a new alarm replaces no pending one
        SharedPreferences preferences = context.getSharedPreferences("alarms", Context.MODE_PRIVATE);
        // In a fresh process the static field is 0, so the very first alarm gets id 0.
        notificationCounter = preferences.getInt("notification_counter", notificationCounter);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NotificationService.class);
        intent.putExtra("title",title);
        intent.putExtra("description", description);
        intent.putExtra("notification_id", notificationCounter);

        // Create a unique PendingIntent for each notification
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, notificationCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Example: timeDiff 90 puts the alarm 90000 ms after now; the product is computed as an
        // int.
        long alarmTime = System.currentTimeMillis() + (timeDiff * 1000); // seconds

        // RTC_WAKEUP measures alarmTime against wall-clock time and wakes the device when it is
        // due.
        alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);

        // Increment the notification counter
        notificationCounter++;
        // apply() writes asynchronously, and the next call reads the stored value back at its
        // start.
        preferences.edit().putInt("notification_counter", notificationCounter).apply();
    }

}
