/*
 * Receives Firebase Cloud Messaging pushes and shows each one that carries a notification payload
 * as a local notification that opens MainActivity. onMessageReceived drops data-only messages and
 * passes the rest to sendMyNotification. That method fills a missing body with an empty string and
 * a missing title with the app name. It builds the notification with a bundled raw sound and a
 * vibration pattern, and on Android 8.0 and later it first registers a high-importance channel.
 * Every notification is posted under the same id, so a new message replaces the previous one.
 */
package com.norvarex.base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norvarex.MainActivity;
import com.norvarex.R;
import com.norvarex.list.User;

public class ServiceMessaging extends FirebaseMessagingService {

    private Uri SOUND_URI;
    private Intent intent;
    private String channelId;

    private final String NOTIFICATION_EMERGENCY_CHANNEL_ID = "1101";

    private final String NOTIFICATION_DEFAULT_CHANNEL_ID = "1001";

    private String page;
    User mUserData;

    /**
     * The pattern is in milliseconds: wait 0, vibrate 250, pause 250, vibrate 250.
     */
    private final long[] DEFAULT_VIBRATE_PATTERN = {0, 250, 250, 250};

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages with no notification part are skipped here, which also keeps getNotification()
        // non-null inside sendMyNotification.
        if (remoteMessage.getNotification() != null){
            sendMyNotification(remoteMessage);
        }
    }

    private void sendMyNotification(RemoteMessage remoteMessage) {

        channelId = NOTIFICATION_EMERGENCY_CHANNEL_ID;
        // Builds an android.resource URI to the raw sound, which is used both on the builder and
        // on the channel below.
        SOUND_URI = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.pns_ntfcn_emergency);

        String message_body = null;
        String message_title;



        // A new User reads the login flag from the shared UserPref preferences file.
        mUserData = new User(getApplicationContext());

        if (mUserData.getIsLoggedIn() != null){
            intent = new Intent(ServiceMessaging.this, MainActivity.class);
        }else{
            intent = new Intent(ServiceMessaging.this, MainActivity.class);
        }

        // CLEAR_TOP closes any activities above an existing MainActivity in its task instead of
        // stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        //body pesan
        if (remoteMessage.getNotification().getBody() == null){
            message_body = "";
        }else{
            message_body = remoteMessage.getNotification().getBody();
        }

        //judul pesan
        if (remoteMessage.getNotification().getTitle() == null){
            message_title = getResources().getString(R.string.app_name);
        }else{
            message_title = remoteMessage.getNotification().getTitle();
        }

        NotificationCompat.Builder notification_sound;
        notification_sound = new NotificationCompat.Builder(this,channelId)
                .setSmallIcon(R.drawable.ecobag)
                .setContentTitle(message_title)
                .setContentText(message_body)
                .setAutoCancel(true)
                .setSound(SOUND_URI)
                .setVibrate(DEFAULT_VIBRATE_PATTERN)
                .setContentIntent(pendingIntent);


        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. From that level on, the channel's sound and vibration
        // settings govern the notification. SOUND_URI is always assigned above, so in practice
        // only the version test decides this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && SOUND_URI != null) {
            notification_sound.setDefaults(Notification.DEFAULT_VIBRATE);
            AudioAttributes sound_audio_attb = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();

            // Creating a channel whose id already exists does not change its sound or vibration.
            // Edits to these settings therefore reach only devices where the channel has not been
            // created yet.
            NotificationChannel notification_channel = new NotificationChannel(channelId, "Testing_Audio", NotificationManager.IMPORTANCE_HIGH);
            notification_channel.setSound(SOUND_URI, sound_audio_attb);
            notification_channel.setVibrationPattern(DEFAULT_VIBRATE_PATTERN);
            notification_channel.enableLights(true);
            notification_channel.setLightColor(Color.RED);
            mNotificationManager.createNotificationChannel(notification_channel);

        }
        // The fixed id 0 makes each new notification replace the last one instead of adding
        // another.
        mNotificationManager.notify(0, notification_sound.build());
    }
}
