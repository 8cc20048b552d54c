package com.zennerio.krypton.services;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zennerio.krypton.R;
import com.zennerio.krypton.ui.activities.MainActivity;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TAG", "onReceive: ");
        Intent intent1 = new Intent(context, MainActivity.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_IMMUTABLE);

        // Build the notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "kryptonnetwork")
                .setSmallIcon(R.mipmap.ic_launcher) // Set the notification icon
                .setContentTitle("Times Up") // Set the notification title
                .setContentText("The session has ended. To restart mining, please tap the button.") // Set the notification text
                .setAutoCancel(true) // Remove the notification when the user taps on it
                .setDefaults(NotificationCompat.DEFAULT_ALL) // Use default notification settings
                .setPriority(NotificationCompat.PRIORITY_HIGH) // Set the priority to high for immediate display
                .setContentIntent(pendingIntent); // Set the intent to open the app

        // Get the NotificationManagerCompat instance
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Notify the user; the fixed ID replaces any earlier notification
        notificationManager.notify(123, builder.build());
    }
}
