/*
 * Catches each remote push that OneSignal receives before it is shown, tints it with the app's
 * primary color and hands the changed copy back. The received event supplies the notification, a
 * mutable copy gets a builder extender, and completing the event with that copy lets display go
 * on.
 */
package com.cyvobex.fastlitepros.onesignal;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.cyvobex.fastlitepros.R;
import com.onesignal.OSMutableNotification;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

public class NotificationServiceExtension implements OneSignal.OSRemoteNotificationReceivedHandler {
    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent) {
        final OSNotification notification = notificationReceivedEvent.getNotification();
        final OSMutableNotification mutableNotification = notification.mutableCopy();

        // The extender runs later, when the notification is built, so it uses the context captured
        // from this method to resolve the color.
        mutableNotification.setExtender(new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                // Sets the notification color to the app's primary color.

                return builder.setColor(context.getResources().getColor(R.color.colorPrimary));


            }
        });

        // The copy passed here, not the original, is the one that holds the extender.
        notificationReceivedEvent.complete(mutableNotification);
    }
}
