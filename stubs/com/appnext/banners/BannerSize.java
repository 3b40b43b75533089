// Stand-in for the AppNext SDK (an ad service that cannot be had here): only the members this
// app calls. Loads answer later on the main thread; a placement id that is "NA" or empty fails
// with "No Ads", any other id loads.
package com.appnext.banners;

public enum BannerSize {
    BANNER
}
