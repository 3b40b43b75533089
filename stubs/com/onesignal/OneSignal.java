// Stand-in for the OneSignal push SDK (a push service that cannot be had here; the package's
// declared dependencies do not resolve): only the members this app calls, keeping what the app
// registers, plus the delivery calls a run uses in place of the push service.
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class OneSignal {
    /** Manifest meta-data naming the class that sees each incoming notification first. */
    static final String SERVICE_EXTENSION = "com.onesignal.NotificationServiceExtension";
    static final String CHANNEL_ID = "fcm_fallback_notification_channel";

    private static Context appContext;
    private static String appId;
    private static boolean unsubscribeWhenNotificationsAreDisabled = true;
    private static OSInAppMessageClickHandler inAppMessageClickHandler;
    private static OSNotificationOpenedHandler notificationOpenedHandler;

    public interface OSInAppMessageClickHandler {
        void inAppMessageClicked(OSInAppMessageAction action);
    }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent);
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
    }

    public static void unsubscribeWhenNotificationsAreDisabled(boolean set) {
        unsubscribeWhenNotificationsAreDisabled = set;
    }

    public static void setInAppMessageClickHandler(OSInAppMessageClickHandler handler) {
        inAppMessageClickHandler = handler;
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        notificationOpenedHandler = handler;
    }

    /**
     * An incoming push, as the push service delivers it: handed to the service extension that the
     * manifest names, and shown once that extension completes the event. With no extension it is
     * shown as it came.
     */
    public static void receiveNotification(OSNotification notification) throws ReflectiveOperationException {
        OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(notification);
        String extension = null;
        try {
            ApplicationInfo info = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            extension = info.metaData == null ? null : info.metaData.getString(SERVICE_EXTENSION);
        } catch (PackageManager.NameNotFoundException e) {
            // Not installed: there is no extension to ask.
        }
        if (extension == null) {
            event.complete(notification);
            return;
        }
        ((OSRemoteNotificationReceivedHandler) Class.forName(extension).getDeclaredConstructor().newInstance())
                .remoteNotificationReceived(appContext, event);
    }

    /** The user opened a notification: the app's opened handler learns of it. */
    public static void openNotification(OSNotification notification, OSNotificationAction action) {
        if (notificationOpenedHandler != null) {
            notificationOpenedHandler.notificationOpened(new OSNotificationOpenedResult(notification, action));
        }
    }

    /** The user clicked an in-app message: the app's click handler learns of it. */
    public static void clickInAppMessage(OSInAppMessageAction action) {
        if (inAppMessageClickHandler != null) {
            inAppMessageClickHandler.inAppMessageClicked(action);
        }
    }

    /** Shows a completed notification through Android's notification manager. */
    static void display(OSNotification notification) {
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        int icon = appContext.getApplicationInfo().icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setAutoCancel(true);
        if (notification instanceof OSMutableNotification && ((OSMutableNotification) notification).extender != null) {
            builder = ((OSMutableNotification) notification).extender.extend(builder);
        }
        manager.notify(notification.getAndroidNotificationId(), builder.build());
    }
}
