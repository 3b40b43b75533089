// Stand-in for the OneSignal push SDK (a push service that cannot be had here; the package's
// declared dependencies do not resolve): only the members this app calls, keeping what the app
// registers, plus the delivery calls a run uses in place of the push service.
package com.onesignal;

public class OSNotificationOpenedResult {
    private final OSNotification notification;
    private final OSNotificationAction action;

    OSNotificationOpenedResult(OSNotification notification, OSNotificationAction action) {
        this.notification = notification;
        this.action = action;
    }

    public OSNotification getNotification() {
        return notification;
    }

    public OSNotificationAction getAction() {
        return action;
    }
}
