// Stand-in for the AppNext SDK (an ad service that cannot be had here): only the members this
// app calls. Loads answer later on the main thread; a placement id that is "NA" or empty fails
// with "No Ads", any other id loads.
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.StandIn;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

/** Loads once; a shown ad reports that the user closed it, a show before loading fails. */
public class Interstitial {
    private final String placementId;
    private boolean adLoaded;
    private OnAdLoaded onAdLoaded;
    private OnAdClosed onAdClosed;
    private OnAdError onAdError;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementID() {
        return placementId;
    }

    public void loadAd() {
        StandIn.later(() -> {
            if (StandIn.fills(placementId)) {
                adLoaded = true;
                if (onAdLoaded != null) {
                    onAdLoaded.adLoaded(placementId, AppnextAdCreativeType.STATIC);
                }
            } else if (onAdError != null) {
                onAdError.adError(StandIn.NO_ADS);
            }
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public void showAd() {
        final boolean loaded = adLoaded;
        adLoaded = false;
        StandIn.later(() -> {
            if (loaded && onAdClosed != null) {
                onAdClosed.onAdClosed();
            } else if (!loaded && onAdError != null) {
                onAdError.adError(StandIn.NO_ADS);
            }
        });
    }

    public void setOnAdLoadedCallback(OnAdLoaded onAdLoaded) {
        this.onAdLoaded = onAdLoaded;
    }

    public void setOnAdClosedCallback(OnAdClosed onAdClosed) {
        this.onAdClosed = onAdClosed;
    }

    public void setOnAdErrorCallback(OnAdError onAdError) {
        this.onAdError = onAdError;
    }
}
