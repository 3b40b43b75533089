// Stand-in for the Google Mobile Ads SDK (an ad service that cannot be had here): only the
// members this app calls. Loads answer later on the main thread; an id that is "NA" or empty
// fails with "No fill", any other id loads.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Shared rules of the stand-in: which unit ids fill, and answering later on the main thread. */
public final class StandIn {
    public static final int ERROR_CODE_NO_FILL = 3;

    private StandIn() {
    }

    public static boolean fills(String adUnitId) {
        return adUnitId != null && !adUnitId.isEmpty() && !adUnitId.equals("NA");
    }

    public static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }
}
