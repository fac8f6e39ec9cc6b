/*
 * Turns each incoming Firebase message that has a notification part into a system notification.
 * Tapping it opens ViewShipmentDetailsActivity with a "delivery" marker and, when one can be read
 * from the body, a tracking number. On Android O and above the notification channel is created
 * before the notification is posted.
 */
package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.R;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

public class MessagingService extends FirebaseMessagingService {

    NotificationManager notificationManager;
    /**
     * The channel ID is shared by the builder and the channel, so posted notifications land in the
     * channel created below.
     */
    static String ADMIN_CHANNEL_ID="ADMIN_CHANNEL_ID_QUICKPICK";
    private static final int NOTIFICATION_ID = 234;
    Uri defaultsoundUri;

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Reads only the notification part of the message; a data-only message has no
        // notification and is skipped.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        showNotification(remoteMessage.getNotification().getTitle(),
                remoteMessage.getNotification().getBody());
    }

    public void showNotification(String title, String message){
        // The random value lies in 0 to 59999 and serves both as the notification ID and as the
        // PendingIntent request code.
        final int NOTIFY_ID = new Random().nextInt(60000);
        Intent intent = new Intent();
        intent = new Intent(this, ViewShipmentDetailsActivity.class);
        intent.putExtra("msgd", "delivery");

        // The tracking number is read from the part of the message between "(" and ")" before the first "/"
        try {
            // Example: the body "Shipment (ABC123)/done" gives "Shipment (ABC123)" before the
            // first "/", then "ABC123)" after the first "(", and the trailing ")" is cut off to
            // leave "ABC123". A body without "(" throws on index 1, and the intent then carries no
            // tracking number.
            String trackingcode=message.split("/")[0];
             String trn=trackingcode.split("\\(")[1];

             if(trn!=null && trn.length()>0)
             {

                 char lst=trn.charAt(trn.length()-1);
                 if(lst==')')
                 {
                     trn=trn.substring(0,trn.length()-1);
                 }
             }
             intent.putExtra("msgtrackingnod", trn);
        }
        catch (Exception ex)
        {
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The notification id is the request code, so each notification keeps its own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFY_ID, intent,
                PendingIntent.FLAG_ONE_SHOT);

        // The device's default notification sound is used for the alert.
        defaultsoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, ADMIN_CHANNEL_ID)
                .setSmallIcon(R.drawable.quickpicklogo)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(),R.drawable.quickpicklogo))
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setSound(defaultsoundUri)
                .setAutoCancel(true);

        Notification notification = notificationBuilder.build();

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


        //Setting up Notification channels for android O and above
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // High importance lets notifications in this channel make a sound and show on screen.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel adminChannel;
            adminChannel = new NotificationChannel(ADMIN_CHANNEL_ID, "notifications_admin_channel_name", importance);
            adminChannel.setDescription("notifications_admin_channel_description");
            adminChannel.enableLights(true);
            adminChannel.enableVibration(true);
            adminChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            adminChannel.setLightColor(Color.RED);
            adminChannel.enableVibration(true);
            if (notificationManager != null) {

                notificationManager.createNotificationChannel(adminChannel);
            }
            notificationBuilder.setChannelId(ADMIN_CHANNEL_ID);
        }

        notificationManager.notify(NOTIFY_ID /* ID of notification */, notification);

    }

    private void setupChannels(){


    }
}
