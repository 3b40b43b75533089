/*
 * Checks what OneSignalApplication wires up. onCreate loads the cached ad config, an in-app
 * message click opens its link in a new task, and incoming notifications are posted in the primary
 * colour. Clicks whose link no activity can open, or that carry no link, must start nothing.
 */
package com.cyvobex.fastlitepros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cyvobex.fastlitepros.onesignal.OneSignalApplication;
import com.onesignal.OSInAppMessageAction;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OneSignal;
import com.preference.PowerPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void appStartLoadsTheCachedAdConfigAndRegistersTheClickHandler() throws Exception {
        // Cached before onCreate runs, so the config it loads comes from this string.
        ADHelper.saveData(Phone.app(), "{\"status\":\"success\",\"admob_banner\":\"cached-banner\"}");
        // A new process: no preferences initialised yet.
        Field context = PowerPreference.class.getDeclaredField("context");
        context.setAccessible(true);
        // The field is static, so the target object passed here is null.
        context.set(null, null);
        ((OneSignalApplication) Phone.app()).onCreate();
        assertEquals("cached-banner", ADHelper.strAMBanner.get(0));

        OneSignal.clickInAppMessage(new OSInAppMessageAction("offer", "https://example.com/offer", true, true));
        Intent browser = Phone.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/offer", browser.getDataString());
        // Only the NEW_TASK bit is compared, because starting from the application context needs
        // it and other flags may also be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, browser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void incomingNotificationIsShownInThePrimaryColour() throws Exception {
        OSNotification notification = new OSNotification("News", "Something happened");
        OneSignal.receiveNotification(notification);

        NotificationManager manager =
                (NotificationManager) Phone.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under the Android id that OneSignal gave it.
        Notification shown = shadowOf(manager).getNotification(notification.getAndroidNotificationId());
        assertEquals(Phone.app().getResources().getColor(R.color.colorPrimary), shown.color);
        assertEquals("News", shown.extras.getString(Notification.EXTRA_TITLE));

        // Opening it reaches the app's opened handler, which only reads it.
        OneSignal.openNotification(notification,
                new OSNotificationAction(OSNotificationAction.ActionType.Opened, null));
    }

    @Test
    public void inAppClickThatNoAppCanOpenDoesNothing() {
        // With checkActivities on, Robolectric throws when no activity resolves an intent, so the
        // test passes only if the app handles the unknown scheme itself.
        shadowOf(Phone.app()).checkActivities(true);
        OneSignal.clickInAppMessage(new OSInAppMessageAction("offer", "unknown-scheme:offer", true, true));
        // A click carrying a null link must start nothing either.
        OneSignal.clickInAppMessage(new OSInAppMessageAction("offer", null, false, false));
        assertNull(Phone.nextStartedActivity());
    }
}
