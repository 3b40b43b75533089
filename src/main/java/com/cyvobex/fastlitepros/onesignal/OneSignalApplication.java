/*
 * Sets up push and in-app messaging, analytics-free ad SDKs and cached config when the app process
 * starts. OneSignal gets its context, app ID and handlers first. In-app message clicks open their
 * URL in an outside viewer, while opened notifications only have their action and title read.
 * PowerPreference is then initialized ahead of ADHelper.getData, followed by AppOpenManager,
 * MobileAds and Appnext.
 */
package com.cyvobex.fastlitepros.onesignal;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.appnext.base.Appnext;
import com.cyvobex.fastlitepros.ADHelper;
import com.cyvobex.fastlitepros.AppOpenManager;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OSInAppMessageAction;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;
import com.preference.PowerPreference;

public class OneSignalApplication extends Application {

    /**
     * Read only by setAppId below; OneSignal uses it to tie this install to a project.
     */
    String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();

        // OneSignal Initialization
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);

        // With false, the device stays subscribed even when the user turns off notifications in
        // system settings.
        OneSignal.unsubscribeWhenNotificationsAreDisabled(false);

        // In App Message Handling
        OneSignal.setInAppMessageClickHandler(new OneSignal.OSInAppMessageClickHandler() {
            @Override
            public void inAppMessageClicked(OSInAppMessageAction action) {


                // Get information about the In App Message Click
                action.getClickName();
                String clickURL = action.getClickUrl();
                boolean closesMessage = action.doesCloseMessage();
                boolean isFirstClick = action.isFirstClick();

                // Launch a viewer for the URL provided
                try {
                    // If the click carries no URL or no app can view it, the exception is caught
                    // below, so a bad click does not crash the app.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickURL));
                    // This start comes from the Application context, not an Activity, so Android
                    // requires a new task.
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    OneSignalApplication.this.startActivity(browserIntent);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Push Notification Handling
        OneSignal.setNotificationOpenedHandler(new OneSignal.OSNotificationOpenedHandler() {
            @Override
            public void notificationOpened(OSNotificationOpenedResult result) {


                // Get actionID, type or title if provided.
                String actionId = result.getAction().getActionId();
                OSNotificationAction.ActionType actionType = result.getAction().getType();
                String title = result.getNotification().getTitle();

            }
        });

        // PowerPreference must be ready before getData reads the cached config's date from it.
        PowerPreference.init(this);
        ADHelper.getData(this);
        new AppOpenManager(this);
        // Starts the Google Mobile Ads SDK with this Application as its context.
        MobileAds.initialize(this);

        Appnext.init(this);

    }
}
