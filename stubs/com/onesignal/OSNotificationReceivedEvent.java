// Stand-in for the OneSignal push SDK (a push service that cannot be had here; the package's
// declared dependencies do not resolve): only the members this app calls, keeping what the app
// registers, plus the delivery calls a run uses in place of the push service.
package com.onesignal;

public class OSNotificationReceivedEvent {
    private final OSNotification notification;
    private boolean completed;

    OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    /** Shows the given notification once; null shows nothing, and later calls do nothing. */
    public void complete(OSNotification notification) {
        if (completed) {
            return;
        }
        completed = true;
        if (notification != null) {
            OneSignal.display(notification);
        }
    }
}
