// Stand-in for the AppNext SDK (an ad service that cannot be had here): only the members this
// app calls. Loads answer later on the main thread; a placement id that is "NA" or empty fails
// with "No Ads", any other id loads.
package com.appnext.core;

import android.os.Handler;
import android.os.Looper;

/** Shared rules of the stand-in: which placement ids fill, and answering later on the main thread. */
public final class StandIn {
    public static final String NO_ADS = "No Ads";

    private StandIn() {
    }

    public static boolean fills(String placementId) {
        return placementId != null && !placementId.isEmpty() && !placementId.equals("NA");
    }

    public static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
