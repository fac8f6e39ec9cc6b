/*
 * Turns each incoming push message into a high-priority system notification that opens
 * ChatActivity when tapped. onMessageReceived takes the message's notification payload and passes
 * it to sendNotification, which builds the notification, registers its channel on Android 8.0 and
 * later, and posts it. The field numMessages counts the notifications shown by this service
 * instance and is displayed as the notification number.
 */
package ae.rennorix.quickpick.utils;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.activities.ChatActivity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    public static final String FCM_PARAM = "game";
    private static final String CHANNEL_NAME = "FCM";
    private static final String CHANNEL_DESC = "Firebase Cloud Messaging";
    /**
     * Lives only as long as this service instance, so the count starts again from 0 whenever the
     * system creates a new instance.
     */
    private int numMessages = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // getNotification returns null for a data-only message, so reading its title throws; the
        // catch logs that and any other failure instead of letting it escape.
        try {
            RemoteMessage.Notification msg = remoteMessage.getNotification();
            sendNotification(msg);
        } catch (Exception ex) {
            Log.e("MyFirebaseMsgService", "Failed to show notification", ex);
        }

    }

    private void sendNotification(RemoteMessage.Notification messageBody) {
        PendingIntent pendingIntent = null;
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent,
        // updating its extras in place.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, ChatActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, getString(R.string.notification_channel_id))
                        .setContentTitle(messageBody.getTitle())
                        .setContentText(messageBody.getBody()).setAutoCancel(true).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setSound(defaultSoundUri)

                        .setContentIntent(pendingIntent)
                        .setContentInfo(getString(R.string.app_name))

                        .setColor(getResources().getColor(R.color.colorAccent))


                        .setLights(Color.RED, 1000, 300)
                        .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                        .setNumber(++numMessages)
                        .setPriority(NotificationCompat.PRIORITY_HIGH);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        // On API 26 and later a notification posted to an unregistered channel is not shown, so
        // the channel named in the builder is created before notify. Below 26 the channel ID is
        // ignored and the builder's own priority, lights and vibration apply.
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ID = getString(R.string.notification_channel_id);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);

            channel.setDescription(CHANNEL_DESC);
            channel.setShowBadge(true);
            channel.canShowBadge();
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});

            notificationManager.createNotificationChannel(channel);

        }

        // Using the fixed ID 0 replaces the previous notification instead of stacking a new one,
        // so only the number from setNumber grows.
        notificationManager.notify(0, mBuilder.build());
    }

}
