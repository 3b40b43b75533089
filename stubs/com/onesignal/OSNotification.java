// Stand-in for the OneSignal push SDK (a push service that cannot be had here; the package's
// declared dependencies do not resolve): only the members this app calls, keeping what the app
// registers, plus the delivery calls a run uses in place of the push service.
package com.onesignal;

import java.util.concurrent.atomic.AtomicInteger;

public class OSNotification {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int androidNotificationId;
    private final String title;
    private final String body;

    public OSNotification(String title, String body) {
        this(NEXT_ID.getAndIncrement(), title, body);
    }

    OSNotification(int androidNotificationId, String title, String body) {
        this.androidNotificationId = androidNotificationId;
        this.title = title;
        this.body = body;
    }

    public int getAndroidNotificationId() {
        return androidNotificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public OSMutableNotification mutableCopy() {
        return new OSMutableNotification(this);
    }
}
