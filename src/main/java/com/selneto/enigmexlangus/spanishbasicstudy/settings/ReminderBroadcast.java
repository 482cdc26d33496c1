/*
 * Receives the daily reminder alarm and posts a notification that opens MainChooserActivity when
 * tapped. onReceive builds the tap PendingIntent, and showNotification makes sure the channel
 * exists on Android O and later, then builds and posts the notification. Each notification shows
 * one of four reminder texts, chosen at random. The notification id is fixed, so a new reminder
 * replaces one that is still showing.
 */
package com.selneto.enigmexlangus.spanishbasicstudy.settings;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.selneto.enigmexlangus.spanishbasicstudy.MainChooserActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.R;

import java.util.Random;

public class ReminderBroadcast extends BroadcastReceiver {

    /**
     * Creates the channel only when no channel with this id exists yet.
     */
    private void ensureChannel(Context context, NotificationManagerCompat notificationManagerCompat) {
        String channelId = context.getString(R.string.channel_id);
        NotificationChannel existingChannel = notificationManagerCompat.getNotificationChannel(channelId);

        if (existingChannel == null) {
            NotificationChannel channel = createChannel(context, channelId);
            notificationManagerCompat.createNotificationChannel(channel);
        }
    }

    private Notification buildNotification(Context context, PendingIntent pendingIntent) {
        String[] messageArray = new String[]{
                context.getString(R.string.daily_lesson_reminder_opt1),
                context.getString(R.string.daily_lesson_reminder_opt2),
                context.getString(R.string.daily_lesson_reminder_opt3),
                context.getString(R.string.daily_lesson_reminder_opt4)
        };
        Random r = new Random();
        // nextInt(4) returns 0 to 3, matching the four entries. Adding a message means changing
        // both the array and this bound.
        int randomNumber = r.nextInt(4);
        String randomMessage = messageArray[randomNumber];
        // Must use the same channel id string as ensureChannel, or the notification is posted to a
        // channel that does not exist.
        return new NotificationCompat.Builder(context, context.getString(R.string.channel_id))
                .setSmallIcon(R.drawable.logo)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo))
                .setContentTitle(context.getString(R.string.daily_lesson_reminder))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(randomMessage))
                .setContentText(randomMessage)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setColor(context.getResources().getColor(R.color.color_notification))
                .setAutoCancel(true)
                .build();
    }

    private NotificationChannel createChannel(Context context, String channelId) {
        String channelName = context.getString(R.string.app_name);
        String channelDescription = context.getString(R.string.daily_lesson_reminder);
        // On Android O and later, the channel's importance controls how the notification appears.
        // The builder's PRIORITY_MAX applies only below O.
        int channelImportance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel(channelId, channelName, channelImportance);
        channel.setDescription(channelDescription);
        return channel;
    }

    private void showNotification(Context context, PendingIntent pendingIntent) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);

        // NotificationChannel exists only from Android O, so older versions skip the channel step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ensureChannel(context, notificationManagerCompat);
        }

        // A fixed id of 100 makes each reminder replace the previous one rather than stack.
        int notificationId = 100;
        Notification notification = buildNotification(context, pendingIntent);

        notificationManagerCompat.notify(notificationId, notification);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent mainIntent = new Intent(context, MainChooserActivity.class);
        // CLEAR_TOP brings back an existing MainChooserActivity, clearing activities above it,
        // instead of stacking a new one on top.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent;
        // From Android S, a PendingIntent must state mutability, so FLAG_MUTABLE is used there and
        // FLAG_UPDATE_CURRENT on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, 100, mainIntent, PendingIntent.FLAG_MUTABLE);
        }
        else {
            pendingIntent = PendingIntent.getActivity(context, 100, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        showNotification(context,pendingIntent);
    }
}
