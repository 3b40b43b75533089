// Stand-in for the Google Mobile Ads SDK (an ad service that cannot be had here): only the
// members this app calls. Loads answer later on the main thread; an id that is "NA" or empty
// fails with "No fill", any other id loads.
package com.google.android.gms.ads;

import android.app.Activity;

/**
 * What the stand-in's interstitial and app-open ads share: shown once, each show reports that it
 * showed and then that the user dismissed it; a second show fails.
 */
public abstract class StandInFullScreenAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        final boolean again = shown;
        shown = true;
        StandIn.later(() -> {
            if (callback == null) {
                return;
            }
            if (again) {
                callback.onAdFailedToShowFullScreenContent(
                        new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                return;
            }
            callback.onAdShowedFullScreenContent();
            StandIn.later(() -> callback.onAdDismissedFullScreenContent());
        });
    }
}
