// Stand-in for the AppNext SDK (an ad service that cannot be had here): only the members this
// app calls. Loads answer later on the main thread; a placement id that is "NA" or empty fails
// with "No Ads", any other id loads.
package com.appnext.banners;

import android.content.Context;
import android.widget.FrameLayout;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.core.StandIn;

public class BannerView extends FrameLayout {
    private String placementId;
    private BannerListener bannerListener;

    public BannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerSize(BannerSize bannerSize) {
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void loadAd(BannerAdRequest request) {
        StandIn.later(() -> {
            if (bannerListener == null) {
                return;
            }
            if (StandIn.fills(placementId)) {
                bannerListener.onAdLoaded(placementId, AppnextAdCreativeType.STATIC);
                bannerListener.adImpression();
            } else {
                bannerListener.onError(new AppnextError(StandIn.NO_ADS));
            }
        });
    }
}
