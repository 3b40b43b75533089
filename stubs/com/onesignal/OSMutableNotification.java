// Stand-in for the OneSignal push SDK (a push service that cannot be had here; the package's
// declared dependencies do not resolve): only the members this app calls, keeping what the app
// registers, plus the delivery calls a run uses in place of the push service.
package com.onesignal;

import androidx.core.app.NotificationCompat;

public class OSMutableNotification extends OSNotification {
    NotificationCompat.Extender extender;

    OSMutableNotification(OSNotification notification) {
        super(notification.getAndroidNotificationId(), notification.getTitle(), notification.getBody());
    }

    /** Runs on the notification's builder just before it is shown. */
    public void setExtender(NotificationCompat.Extender extender) {
        this.extender = extender;
    }
}
