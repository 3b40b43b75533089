// Stand-in for the AppNext SDK (an ad service that cannot be had here): only the members this
// app calls. Loads answer later on the main thread; a placement id that is "NA" or empty fails
// with "No Ads", any other id loads.
package com.appnext.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.core.StandIn;

import java.util.List;

/** A static creative whose assets name the placement that served it. */
public class NativeAd {
    private final String placementId;
    private NativeAdListener adListener;
    private List<View> clickableViews;
    private MediaView mediaView;
    private NativeAdView nativeAdView;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setPrivacyPolicyColor(int color) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(NativeAdRequest request) {
        StandIn.later(() -> {
            if (adListener == null) {
                return;
            }
            if (StandIn.fills(placementId)) {
                adListener.onAdLoaded(this, AppnextAdCreativeType.STATIC);
            } else {
                adListener.onError(this, new AppnextError(StandIn.NO_ADS));
            }
        });
    }

    public String getIconURL() {
        return "appnext-icon:" + placementId;
    }

    /** Downloads nothing: the icon is a plain placeholder. */
    public void downloadAndDisplayImage(Context context, ImageView imageView, String url) {
        imageView.setImageDrawable(new ColorDrawable(Color.rgb(255, 112, 67)));
    }

    public String getAdTitle() {
        return "App for " + placementId;
    }

    public String getStoreRating() {
        return "4.5";
    }

    public String getAdDescription() {
        return "Served by the AppNext stand-in.";
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void registerClickableViews(List<View> clickableViews) {
        this.clickableViews = clickableViews;
    }

    public void setNativeAdView(NativeAdView nativeAdView) {
        this.nativeAdView = nativeAdView;
    }
}
