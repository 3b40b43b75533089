// Stand-in for the Google Mobile Ads SDK (an ad service that cannot be had here): only the
// members this app calls. Loads answer later on the main thread; an id that is "NA" or empty
// fails with "No fill", any other id loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        StandIn.later(() -> {
            if (adListener == null) {
                return;
            }
            if (StandIn.fills(adUnitId)) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(StandIn.noFill());
            }
        });
    }
}
