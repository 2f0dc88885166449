/*
 * Checks that ServiceMessaging turns a Firebase notification message into a system notification
 * that opens MainActivity, and that it posts nothing for a data-only message. message() builds
 * each RemoteMessage from a Bundle, and the tests call onMessageReceived themselves. Posted
 * notifications are read through Robolectric's ShadowNotificationManager. No stub server runs,
 * because the class doesn't extend ShopTestCase.
 */
package com.norvarex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.norvarex.base.ServiceMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class ServiceMessagingTest {

    /**
     * Field initialisers run for each test, so every test gets a newly created service.
     */
    private final ServiceMessaging service = Robolectric.buildService(ServiceMessaging.class).create().get();
    private final NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

    private static RemoteMessage message(boolean notification, String title, String body) {
        Bundle bundle = new Bundle();
        // A data entry that every message carries, with or without a notification.
        bundle.putString("idtransaksi", "3");
        if (notification) {
            // gcm.n.e set to 1 marks a notification payload for RemoteMessage; without it the
            // message carries only data.
            bundle.putString("gcm.n.e", "1");
            if (title != null) bundle.putString("gcm.n.title", title);
            if (body != null) bundle.putString("gcm.n.body", body);
        }
        return new RemoteMessage(bundle);
    }

    @Test
    public void notificationOpensMainActivityWithTitleOrAppName() {
        // The manifest must route Firebase's MESSAGING_EVENT to ServiceMessaging, or Firebase
        // would never call it.
        assertEquals(ServiceMessaging.class.getName(), service.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage("com.norvarex"), 0).serviceInfo.name);
        service.onMessageReceived(message(true, "Pesanan dikirim", "Resi JNE0012345"));
        ShadowNotificationManager shadow = shadowOf(manager);
        // Notification id 0 with no tag; the second message below posts under the same id.
        Notification posted = shadow.getNotification(0);
        assertEquals("1101", posted.getChannelId());
        assertEquals("Pesanan dikirim", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Resi JNE0012345", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.ecobag, posted.getSmallIcon().getResId());
        assertEquals(Uri.parse("android.resource://com.norvarex/" + R.raw.pns_ntfcn_emergency),
                manager.getNotificationChannel("1101").getSound());
        assertEquals(MainActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        service.onMessageReceived(message(true, null, null));
        // Still one notification: the second message replaced the first rather than adding one.
        assertEquals(1, shadow.size());
        posted = shadow.getNotification(0);
        // With no title the app name is shown, and with no body the text is empty.
        assertEquals("Norvarex", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void dataOnlyMessagePostsNothing() {
        service.onMessageReceived(message(false, "Pesanan dikirim", "Resi JNE0012345"));
        assertEquals(0, shadowOf(manager).size());
    }
}
