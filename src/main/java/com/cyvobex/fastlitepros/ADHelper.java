/*
 * Holds ad configuration in static fields and shows banner and native ads, falling back between
 * AdMob and AppNext. saveData stores a raw JSON response in private SharedPreferences. getData
 * later parses it into the static unit-ID fields and rebuilds the ten-slot lists, and setNA resets
 * everything to "NA" when parsing fails. The show methods take a slot index into those lists, so
 * getData or setNA must run first, or the list lookup throws and is only logged. Load failures
 * chain from AdMob native to AppNext native, then to the AdMob banner at the same index, then to
 * an AppNext banner, and each step empties the container first.
 */
package com.cyvobex.fastlitepros;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.preference.PowerPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and there are no instance fields, so values set by getData are shared
 * across the whole process until another call changes them.
 */
public class ADHelper {

    /**
     * Name of the private SharedPreferences file that saveData writes and getData reads.
     */
    private static String AUTHENTICATION_PREF = "AuthPref";
    public static String PREF_UNIQUE_ID = "unique_id";
    /**
     * Holds the same key string as PREF_UNIQUE_ID, so both constants address one entry. getData
     * compares that entry in the PowerPreference default file with getTodayDate() to choose its
     * branch.
     */
    public static String PREF_AD_PREF = "unique_id";
    public static String PREF_AD_COUNTER = "ad_counter";
    public static String PREF_WARNING = "warn";
    public static String PREF_PRIVACY_POLICY = "privacy_policy";
    /**
     * Kept as a string. getData copies the "isPremium" value as given, defaulting to "0", and
     * setNA leaves this field untouched.
     */
    public static String isPremium = "0";
    /**
     * productId and licKey are read in both branches of getData, so they refresh even when the
     * rest of the configuration is skipped.
     */
    public static String productId = "NA";
    public static String terms = "NA";
    public static String licKey = "NA";
    /**
     * Ten numbered AdMob slots per format, where "NA" marks a slot the last parse did not supply.
     * Banner, interstitial and native slots are copied into the strAM lists in number order, and
     * the AMVideo fields have no list.
     */
    public static String AMBanner = "NA", AMInterstitial = "NA", AMNative = "NA", AMVideo = "NA";
    public static String AMBanner2 = "NA", AMInterstitial2 = "NA", AMNative2 = "NA", AMVideo2 = "NA";
    public static String AMBanner3 = "NA", AMInterstitial3 = "NA", AMNative3 = "NA", AMVideo3 = "NA";
    public static String AMBanner4 = "NA", AMInterstitial4 = "NA", AMNative4 = "NA", AMVideo4 = "NA";
    public static String AMBanner5 = "NA", AMInterstitial5 = "NA", AMNative5 = "NA", AMVideo5 = "NA";
    public static String AMBanner6 = "NA", AMInterstitial6 = "NA", AMNative6 = "NA", AMVideo6 = "NA";
    public static String AMBanner7 = "NA", AMInterstitial7 = "NA", AMNative7 = "NA", AMVideo7 = "NA";
    public static String AMBanner8 = "NA", AMInterstitial8 = "NA", AMNative8 = "NA", AMVideo8 = "NA";
    public static String AMBanner9 = "NA", AMInterstitial9 = "NA", AMNative9 = "NA", AMVideo9 = "NA";
    public static String AMBanner10 = "NA", AMInterstitial10 = "NA", AMNative10 = "NA", AMVideo10 = "NA";
    /**
     * The FB slots follow the AdMob layout, but all four formats, video included, are copied into
     * strFB lists in number order.
     */
    public static String FBBanner = "NA", FBInterstitial = "NA", FBNative = "NA", FBVideo = "NA";
    public static String FBBanner2 = "NA", FBInterstitial2 = "NA", FBNative2 = "NA", FBVideo2 = "NA";
    public static String FBBanner3 = "NA", FBInterstitial3 = "NA", FBNative3 = "NA", FBVideo3 = "NA";
    public static String FBBanner4 = "NA", FBInterstitial4 = "NA", FBNative4 = "NA", FBVideo4 = "NA";
    public static String FBBanner5 = "NA", FBInterstitial5 = "NA", FBNative5 = "NA", FBVideo5 = "NA";
    public static String FBBanner6 = "NA", FBInterstitial6 = "NA", FBNative6 = "NA", FBVideo6 = "NA";
    public static String FBBanner7 = "NA", FBInterstitial7 = "NA", FBNative7 = "NA", FBVideo7 = "NA";
    public static String FBBanner8 = "NA", FBInterstitial8 = "NA", FBNative8 = "NA", FBVideo8 = "NA";
    public static String FBBanner9 = "NA", FBInterstitial9 = "NA", FBNative9 = "NA", FBVideo9 = "NA";
    public static String FBBanner10 = "NA", FBInterstitial10 = "NA", FBNative10 = "NA", FBVideo10 = "NA";
    public static String startAppId = "NA";
    /**
     * Filled from the "al_" keys. ANBanner and ANNative are the placement IDs handed to the
     * AppNext banner and native requests below.
     */
    public static String ANBanner = "NA", ANInterstitial = "NA", ANNative = "NA";
    /**
     * Starts as about:blank, but getData substitutes "NA" when the response lacks
     * "privacy_policy".
     */
    public static String PrivacyPolicy = "about:blank";
    public static String AppId = "NA";
    /**
     * These lists stay empty until setNA or a full successful parse in getData gives each one ten
     * entries. Indexing them before then throws IndexOutOfBoundsException, which the AdMob show
     * methods catch and only log.
     */
    public static List<String> strAMBanner = new ArrayList<>();
    public static List<String> strAMNative = new ArrayList<>();
    public static List<String> strAMInterstitial = new ArrayList<>();
    public static List<String> strFBBanner = new ArrayList<>();
    public static List<String> strFBNativeBanner = new ArrayList<>();
    public static List<String> strFBInterstitial = new ArrayList<>();
    public static List<String> strFBVideo = new ArrayList<>();

    /**
     * Returns true only when an active network exists and reports itself connected. When there is
     * no active network the result is false rather than an exception.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Resets every AdMob, FB and AN unit ID, plus licKey, productId, terms and AppId, to "NA". It
     * then rebuilds all seven lists from those fields, so each holds ten "NA" entries. Any index
     * from 0 to 9 is therefore valid afterwards and returns the string "NA". isPremium and
     * PrivacyPolicy keep their current values.
     */
    public static void setNA() {
        AMVideo = "NA";
        AMNative = "NA";
        AMInterstitial = "NA";
        AMBanner = "NA";
        AMVideo2 = "NA";
        AMNative2 = "NA";
        AMInterstitial2 = "NA";
        AMBanner2 = "NA";
        AMVideo3 = "NA";
        AMNative3 = "NA";
        AMInterstitial3 = "NA";
        AMBanner3 = "NA";
        AMVideo4 = "NA";
        AMNative4 = "NA";
        AMInterstitial4 = "NA";
        AMBanner4 = "NA";
        AMVideo5 = "NA";
        AMNative5 = "NA";
        AMInterstitial5 = "NA";
        AMBanner5 = "NA";
        AMVideo6 = "NA";
        AMNative6 = "NA";
        AMInterstitial6 = "NA";
        AMBanner6 = "NA";
        AMVideo7 = "NA";
        AMNative7 = "NA";
        AMInterstitial7 = "NA";
        AMBanner7 = "NA";
        AMVideo8 = "NA";
        AMNative8 = "NA";
        AMInterstitial8 = "NA";
        AMBanner8 = "NA";
        AMVideo9 = "NA";
        AMNative9 = "NA";
        AMInterstitial9 = "NA";
        AMBanner9 = "NA";
        AMVideo10 = "NA";
        AMNative10 = "NA";
        AMInterstitial10 = "NA";
        AMBanner10 = "NA";
        FBVideo = "NA";
        FBNative = "NA";
        FBInterstitial = "NA";
        FBBanner = "NA";
        FBVideo2 = "NA";
        FBNative2 = "NA";
        FBInterstitial2 = "NA";
        FBBanner2 = "NA";
        FBVideo3 = "NA";
        FBNative3 = "NA";
        FBInterstitial3 = "NA";
        FBBanner3 = "NA";
        FBVideo4 = "NA";
        FBNative4 = "NA";
        FBInterstitial4 = "NA";
        FBBanner4 = "NA";
        FBVideo5 = "NA";
        FBNative5 = "NA";
        FBInterstitial5 = "NA";
        FBBanner5 = "NA";
        FBVideo6 = "NA";
        FBNative6 = "NA";
        FBInterstitial6 = "NA";
        FBBanner6 = "NA";
        FBVideo7 = "NA";
        FBNative7 = "NA";
        FBInterstitial7 = "NA";
        FBBanner7 = "NA";
        FBVideo8 = "NA";
        FBNative8 = "NA";
        FBInterstitial8 = "NA";
        FBBanner8 = "NA";
        FBVideo9 = "NA";
        FBNative9 = "NA";
        FBInterstitial9 = "NA";
        FBBanner9 = "NA";
        FBVideo10 = "NA";
        FBNative10 = "NA";
        FBInterstitial10 = "NA";
        FBBanner10 = "NA";
        startAppId = "NA";
        ANNative = "NA";
        ANInterstitial = "NA";
        ANBanner = "NA";
        licKey = "NA";
        productId = "NA";
        terms = "NA";
        AppId = "NA";

        strAMBanner = new ArrayList<>();
        strAMNative = new ArrayList<>();
        strAMInterstitial = new ArrayList<>();
        strFBBanner  = new ArrayList<>();
        strFBNativeBanner = new ArrayList<>();
        strFBInterstitial = new ArrayList<>();
        strFBVideo = new ArrayList<>();

        strAMBanner.add(AMBanner);
        strAMBanner.add(AMBanner2);
        strAMBanner.add(AMBanner3);
        strAMBanner.add(AMBanner4);
        strAMBanner.add(AMBanner5);
        strAMBanner.add(AMBanner6);
        strAMBanner.add(AMBanner7);
        strAMBanner.add(AMBanner8);
        strAMBanner.add(AMBanner9);
        strAMBanner.add(AMBanner10);

        strAMNative.add(AMNative);
        strAMNative.add(AMNative2);
        strAMNative.add(AMNative3);
        strAMNative.add(AMNative4);
        strAMNative.add(AMNative5);
        strAMNative.add(AMNative6);
        strAMNative.add(AMNative7);
        strAMNative.add(AMNative8);
        strAMNative.add(AMNative9);
        strAMNative.add(AMNative10);

        strAMInterstitial.add(AMInterstitial);
        strAMInterstitial.add(AMInterstitial2);
        strAMInterstitial.add(AMInterstitial3);
        strAMInterstitial.add(AMInterstitial4);
        strAMInterstitial.add(AMInterstitial5);
        strAMInterstitial.add(AMInterstitial6);
        strAMInterstitial.add(AMInterstitial7);
        strAMInterstitial.add(AMInterstitial8);
        strAMInterstitial.add(AMInterstitial9);
        strAMInterstitial.add(AMInterstitial10);

        strFBBanner.add(FBBanner);
        strFBBanner.add(FBBanner2);
        strFBBanner.add(FBBanner3);
        strFBBanner.add(FBBanner4);
        strFBBanner.add(FBBanner5);
        strFBBanner.add(FBBanner6);
        strFBBanner.add(FBBanner7);
        strFBBanner.add(FBBanner8);
        strFBBanner.add(FBBanner9);
        strFBBanner.add(FBBanner10);

        strFBNativeBanner.add(FBNative);
        strFBNativeBanner.add(FBNative2);
        strFBNativeBanner.add(FBNative3);
        strFBNativeBanner.add(FBNative4);
        strFBNativeBanner.add(FBNative5);
        strFBNativeBanner.add(FBNative6);
        strFBNativeBanner.add(FBNative7);
        strFBNativeBanner.add(FBNative8);
        strFBNativeBanner.add(FBNative9);
        strFBNativeBanner.add(FBNative10);

        strFBInterstitial.add(FBInterstitial);
        strFBInterstitial.add(FBInterstitial2);
        strFBInterstitial.add(FBInterstitial3);
        strFBInterstitial.add(FBInterstitial4);
        strFBInterstitial.add(FBInterstitial5);
        strFBInterstitial.add(FBInterstitial6);
        strFBInterstitial.add(FBInterstitial7);
        strFBInterstitial.add(FBInterstitial8);
        strFBInterstitial.add(FBInterstitial9);
        strFBInterstitial.add(FBInterstitial10);

        strFBVideo.add(FBVideo);
        strFBVideo.add(FBVideo2);
        strFBVideo.add(FBVideo3);
        strFBVideo.add(FBVideo4);
        strFBVideo.add(FBVideo5);
        strFBVideo.add(FBVideo6);
        strFBVideo.add(FBVideo7);
        strFBVideo.add(FBVideo8);
        strFBVideo.add(FBVideo9);
        strFBVideo.add(FBVideo10);
    }

    /**
     * Fills the static configuration from the JSON last stored by saveData. The value under
     * PREF_AD_PREF decides the scope: when it equals today's date from getTodayDate, only
     * productId and licKey are read; otherwise every unit ID, the metadata fields and all seven
     * lists are rebuilt. A status other than "success" changes nothing. A parse failure resets
     * everything through setNA in the full branch, but only productId and licKey in the same-day
     * branch.
     */
    public static void getData(Context context) {
        try {
            String responseString;
            // A missing entry yields "NA", which can never equal a formatted date, so the full
            // parse runs.
            if (PowerPreference.getDefaultFile().getString(ADHelper.PREF_AD_PREF, "NA").equals(getTodayDate())) {
                // On a matching day the ad fields and lists are not touched here. They keep
                // whatever earlier assignments in the process left, which is the empty initial
                // lists if nothing has filled them.
                responseString = context.getSharedPreferences(AUTHENTICATION_PREF, Context.MODE_PRIVATE).getString("responseString", "");
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // getString throws JSONException when "status" is absent, which sends control
                    // to the catch below. Lowercasing makes "Success" and "SUCCESS" match as well.
                    String status = jsonObject.getString("status").toLowerCase();
                    // Any other status, including an empty one, leaves productId and licKey as
                    // they were; no reset happens.
                    if ("success".equals(status)) {
                        // A missing key falls back to "NA" instead of throwing, so a partial
                        // response still parses.
                        productId = jsonObject.has("product_id") ? jsonObject.getString("product_id") : "NA";
                        licKey = jsonObject.has("licence_key") ? jsonObject.getString("licence_key") : "NA";
                    }
                } catch (JSONException e) {
                    // An empty stored string, which is the default when saveData has never run,
                    // fails to parse and lands here.
                    productId = "NA";
                    licKey = "NA";
                }
            } else {

                // The full branch reads the same stored string; only the set of fields taken from
                // it differs.
                responseString = context.getSharedPreferences(AUTHENTICATION_PREF, Context.MODE_PRIVATE).getString("responseString", "");
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String status = jsonObject.getString("status").toLowerCase();
                    // A non-success status skips this whole block, so all fields and lists keep
                    // their earlier values rather than becoming "NA".
                    if ("success".equals(status)) {
                        // Each numbered JSON key maps to the field with the same number, and the
                        // unnumbered key fills slot one. Absent keys become "NA".
                        AMBanner = jsonObject.has("admob_banner") ? jsonObject.getString("admob_banner") : "NA";
                        AMInterstitial = jsonObject.has("admob_interstitial") ? jsonObject.getString("admob_interstitial") : "NA";
                        AMNative = jsonObject.has("admob_native") ? jsonObject.getString("admob_native") : "NA";
                        AMVideo = jsonObject.has("admob_video") ? jsonObject.getString("admob_video") : "NA";

                        AMBanner2 = jsonObject.has("admob_banner2") ? jsonObject.getString("admob_banner2") : "NA";
                        AMInterstitial2 = jsonObject.has("admob_interstitial2") ? jsonObject.getString("admob_interstitial2") : "NA";
                        AMNative2 = jsonObject.has("admob_native2") ? jsonObject.getString("admob_native2") : "NA";
                        AMVideo2 = jsonObject.has("admob_video2") ? jsonObject.getString("admob_video2") : "NA";

                        AMBanner3 = jsonObject.has("admob_banner3") ? jsonObject.getString("admob_banner3") : "NA";
                        AMInterstitial3 = jsonObject.has("admob_interstitial3") ? jsonObject.getString("admob_interstitial3") : "NA";
                        AMNative3 = jsonObject.has("admob_native3") ? jsonObject.getString("admob_native3") : "NA";
                        AMVideo3 = jsonObject.has("admob_video3") ? jsonObject.getString("admob_video3") : "NA";

                        AMBanner4 = jsonObject.has("admob_banner4") ? jsonObject.getString("admob_banner4") : "NA";
                        AMInterstitial4 = jsonObject.has("admob_interstitial4") ? jsonObject.getString("admob_interstitial4") : "NA";
                        AMNative4 = jsonObject.has("admob_native4") ? jsonObject.getString("admob_native4") : "NA";
                        AMVideo4 = jsonObject.has("admob_video4") ? jsonObject.getString("admob_video4") : "NA";

                        AMBanner5 = jsonObject.has("admob_banner5") ? jsonObject.getString("admob_banner5") : "NA";
                        AMInterstitial5 = jsonObject.has("admob_interstitial5") ? jsonObject.getString("admob_interstitial5") : "NA";
                        AMNative5 = jsonObject.has("admob_native5") ? jsonObject.getString("admob_native5") : "NA";
                        AMVideo5 = jsonObject.has("admob_video5") ? jsonObject.getString("admob_video5") : "NA";

                        AMBanner6 = jsonObject.has("admob_banner6") ? jsonObject.getString("admob_banner6") : "NA";
                        AMInterstitial6 = jsonObject.has("admob_interstitial6") ? jsonObject.getString("admob_interstitial6") : "NA";
                        AMNative6 = jsonObject.has("admob_native6") ? jsonObject.getString("admob_native6") : "NA";
                        AMVideo6 = jsonObject.has("admob_video6") ? jsonObject.getString("admob_video6") : "NA";

                        AMBanner7 = jsonObject.has("admob_banner7") ? jsonObject.getString("admob_banner7") : "NA";
                        AMInterstitial7 = jsonObject.has("admob_interstitial7") ? jsonObject.getString("admob_interstitial7") : "NA";
                        AMNative7 = jsonObject.has("admob_native7") ? jsonObject.getString("admob_native7") : "NA";
                        AMVideo7 = jsonObject.has("admob_video7") ? jsonObject.getString("admob_video7") : "NA";

                        AMBanner8 = jsonObject.has("admob_banner8") ? jsonObject.getString("admob_banner8") : "NA";
                        AMInterstitial8 = jsonObject.has("admob_interstitial8") ? jsonObject.getString("admob_interstitial8") : "NA";
                        AMNative8 = jsonObject.has("admob_native8") ? jsonObject.getString("admob_native8") : "NA";
                        AMVideo8 = jsonObject.has("admob_video8") ? jsonObject.getString("admob_video8") : "NA";

                        AMBanner9 = jsonObject.has("admob_banner9") ? jsonObject.getString("admob_banner9") : "NA";
                        AMInterstitial9 = jsonObject.has("admob_interstitial9") ? jsonObject.getString("admob_interstitial9") : "NA";
                        AMNative9 = jsonObject.has("admob_native9") ? jsonObject.getString("admob_native9") : "NA";
                        AMVideo9 = jsonObject.has("admob_video9") ? jsonObject.getString("admob_video9") : "NA";

                        AMBanner10 = jsonObject.has("admob_banner10") ? jsonObject.getString("admob_banner10") : "NA";
                        AMInterstitial10 = jsonObject.has("admob_interstitial10") ? jsonObject.getString("admob_interstitial10") : "NA";
                        AMNative10 = jsonObject.has("admob_native10") ? jsonObject.getString("admob_native10") : "NA";
                        AMVideo10 = jsonObject.has("admob_video10") ? jsonObject.getString("admob_video10") : "NA";

                        FBBanner = jsonObject.has("fb_banner") ? jsonObject.getString("fb_banner") : "NA";
                        FBInterstitial = jsonObject.has("fb_interstitial") ? jsonObject.getString("fb_interstitial") : "NA";
                        // The FB native fields come from the "fb_banner_native" key family.
                        FBNative = jsonObject.has("fb_banner_native") ? jsonObject.getString("fb_banner_native") : "NA";
                        FBVideo = jsonObject.has("fb_video") ? jsonObject.getString("fb_video") : "NA";

                        FBBanner2 = jsonObject.has("fb_banner2") ? jsonObject.getString("fb_banner2") : "NA";
                        FBInterstitial2 = jsonObject.has("fb_interstitial2") ? jsonObject.getString("fb_interstitial2") : "NA";
                        FBNative2 = jsonObject.has("fb_banner_native2") ? jsonObject.getString("fb_banner_native2") : "NA";
                        FBVideo2 = jsonObject.has("fb_video2") ? jsonObject.getString("fb_video2") : "NA";

                        FBBanner3 = jsonObject.has("fb_banner3") ? jsonObject.getString("fb_banner3") : "NA";
                        FBInterstitial3 = jsonObject.has("fb_interstitial3") ? jsonObject.getString("fb_interstitial3") : "NA";
                        FBNative3 = jsonObject.has("fb_banner_native3") ? jsonObject.getString("fb_banner_native3") : "NA";
                        FBVideo3 = jsonObject.has("fb_video3") ? jsonObject.getString("fb_video3") : "NA";

                        FBBanner4 = jsonObject.has("fb_banner4") ? jsonObject.getString("fb_banner4") : "NA";
                        FBInterstitial4 = jsonObject.has("fb_interstitial4") ? jsonObject.getString("fb_interstitial4") : "NA";
                        FBNative4 = jsonObject.has("fb_banner_native4") ? jsonObject.getString("fb_banner_native4") : "NA";
                        FBVideo4 = jsonObject.has("fb_video4") ? jsonObject.getString("fb_video4") : "NA";

                        FBBanner5 = jsonObject.has("fb_banner5") ? jsonObject.getString("fb_banner5") : "NA";
                        FBInterstitial5 = jsonObject.has("fb_interstitial5") ? jsonObject.getString("fb_interstitial5") : "NA";
                        FBNative5 = jsonObject.has("fb_banner_native5") ? jsonObject.getString("fb_banner_native5") : "NA";
                        FBVideo5 = jsonObject.has("fb_video5") ? jsonObject.getString("fb_video5") : "NA";

                        FBBanner6 = jsonObject.has("fb_banner6") ? jsonObject.getString("fb_banner6") : "NA";
                        FBInterstitial6 = jsonObject.has("fb_interstitial6") ? jsonObject.getString("fb_interstitial6") : "NA";
                        FBNative6 = jsonObject.has("fb_banner_native6") ? jsonObject.getString("fb_banner_native6") : "NA";
                        FBVideo6 = jsonObject.has("fb_video6") ? jsonObject.getString("fb_video6") : "NA";

                        FBBanner7 = jsonObject.has("fb_banner7") ? jsonObject.getString("fb_banner7") : "NA";
                        FBInterstitial7 = jsonObject.has("fb_interstitial7") ? jsonObject.getString("fb_interstitial7") : "NA";
                        FBNative7 = jsonObject.has("fb_banner_native7") ? jsonObject.getString("fb_banner_native7") : "NA";
                        FBVideo7 = jsonObject.has("fb_video7") ? jsonObject.getString("fb_video7") : "NA";

                        FBBanner8 = jsonObject.has("fb_banner8") ? jsonObject.getString("fb_banner8") : "NA";
                        FBInterstitial8 = jsonObject.has("fb_interstitial8") ? jsonObject.getString("fb_interstitial8") : "NA";
                        FBNative8 = jsonObject.has("fb_banner_native8") ? jsonObject.getString("fb_banner_native8") : "NA";
                        FBVideo8 = jsonObject.has("fb_video8") ? jsonObject.getString("fb_video8") : "NA";

                        FBBanner9 = jsonObject.has("fb_banner9") ? jsonObject.getString("fb_banner9") : "NA";
                        FBInterstitial9 = jsonObject.has("fb_interstitial9") ? jsonObject.getString("fb_interstitial9") : "NA";
                        FBNative9 = jsonObject.has("fb_banner_native9") ? jsonObject.getString("fb_banner_native9") : "NA";
                        FBVideo9 = jsonObject.has("fb_video9") ? jsonObject.getString("fb_video9") : "NA";

                        FBBanner10 = jsonObject.has("fb_banner10") ? jsonObject.getString("fb_banner10") : "NA";
                        FBInterstitial10 = jsonObject.has("fb_interstitial10") ? jsonObject.getString("fb_interstitial10") : "NA";
                        FBNative10 = jsonObject.has("fb_banner_native10") ? jsonObject.getString("fb_banner_native10") : "NA";
                        FBVideo10 = jsonObject.has("fb_video10") ? jsonObject.getString("fb_video10") : "NA";

                        // ANBanner and ANNative read here are the placement IDs used by
                        // showAppNextBanner and showAppNextNative.
                        ANBanner = jsonObject.has("al_banner") ? jsonObject.getString("al_banner") : "NA";
                        ANInterstitial = jsonObject.has("al_interstitial") ? jsonObject.getString("al_interstitial") : "NA";
                        ANNative = jsonObject.has("al_native") ? jsonObject.getString("al_native") : "NA";

                        // These metadata fields are assigned only in this branch, so a same-day
                        // call leaves them unchanged.
                        AppId = jsonObject.has("app_id") ? jsonObject.getString("app_id") : "NA";
                        terms = jsonObject.has("terms") ? jsonObject.getString("terms") : "NA";
                        productId = jsonObject.has("product_id") ? jsonObject.getString("product_id") : "NA";
                        licKey = jsonObject.has("licence_key") ? jsonObject.getString("licence_key") : "NA";
                        // isPremium falls back to "0", matching its initial value. PrivacyPolicy
                        // falls back to "NA", not to its initial "about:blank".
                        isPremium = jsonObject.has("isPremium") ? jsonObject.getString("isPremium") : "0";
                        PrivacyPolicy = jsonObject.has("privacy_policy") ? jsonObject.getString("privacy_policy") : "NA";
                        startAppId = jsonObject.has("start_app_id") ? jsonObject.getString("start_app_id") : "NA";

                        // New list objects replace the old ones instead of being cleared, so any
                        // list reference a caller captured earlier keeps the previous contents.
                        strAMBanner = new ArrayList<>();
                        strAMNative = new ArrayList<>();
                        strAMInterstitial = new ArrayList<>();
                        strFBBanner = new ArrayList<>();
                        strFBNativeBanner = new ArrayList<>();
                        strFBInterstitial = new ArrayList<>();
                        strFBVideo = new ArrayList<>();

                        // Index 0 holds the unnumbered field and index 9 the field ending in 10. A
                        // caller's index n therefore picks the unit numbered n+1; for example,
                        // index 2 picks AMBanner3.
                        strAMBanner.add(AMBanner);
                        strAMBanner.add(AMBanner2);
                        strAMBanner.add(AMBanner3);
                        strAMBanner.add(AMBanner4);
                        strAMBanner.add(AMBanner5);
                        strAMBanner.add(AMBanner6);
                        strAMBanner.add(AMBanner7);
                        strAMBanner.add(AMBanner8);
                        strAMBanner.add(AMBanner9);
                        strAMBanner.add(AMBanner10);

                        strAMNative.add(AMNative);
                        strAMNative.add(AMNative2);
                        strAMNative.add(AMNative3);
                        strAMNative.add(AMNative4);
                        strAMNative.add(AMNative5);
                        strAMNative.add(AMNative6);
                        strAMNative.add(AMNative7);
                        strAMNative.add(AMNative8);
                        strAMNative.add(AMNative9);
                        strAMNative.add(AMNative10);

                        strAMInterstitial.add(AMInterstitial);
                        strAMInterstitial.add(AMInterstitial2);
                        strAMInterstitial.add(AMInterstitial3);
                        strAMInterstitial.add(AMInterstitial4);
                        strAMInterstitial.add(AMInterstitial5);
                        strAMInterstitial.add(AMInterstitial6);
                        strAMInterstitial.add(AMInterstitial7);
                        strAMInterstitial.add(AMInterstitial8);
                        strAMInterstitial.add(AMInterstitial9);
                        strAMInterstitial.add(AMInterstitial10);

                        strFBBanner.add(FBBanner);
                        strFBBanner.add(FBBanner2);
                        strFBBanner.add(FBBanner3);
                        strFBBanner.add(FBBanner4);
                        strFBBanner.add(FBBanner5);
                        strFBBanner.add(FBBanner6);
                        strFBBanner.add(FBBanner7);
                        strFBBanner.add(FBBanner8);
                        strFBBanner.add(FBBanner9);
                        strFBBanner.add(FBBanner10);

                        strFBNativeBanner.add(FBNative);
                        strFBNativeBanner.add(FBNative2);
                        strFBNativeBanner.add(FBNative3);
                        strFBNativeBanner.add(FBNative4);
                        strFBNativeBanner.add(FBNative5);
                        strFBNativeBanner.add(FBNative6);
                        strFBNativeBanner.add(FBNative7);
                        strFBNativeBanner.add(FBNative8);
                        strFBNativeBanner.add(FBNative9);
                        strFBNativeBanner.add(FBNative10);

                        strFBInterstitial.add(FBInterstitial);
                        strFBInterstitial.add(FBInterstitial2);
                        strFBInterstitial.add(FBInterstitial3);
                        strFBInterstitial.add(FBInterstitial4);
                        strFBInterstitial.add(FBInterstitial5);
                        strFBInterstitial.add(FBInterstitial6);
                        strFBInterstitial.add(FBInterstitial7);
                        strFBInterstitial.add(FBInterstitial8);
                        strFBInterstitial.add(FBInterstitial9);
                        strFBInterstitial.add(FBInterstitial10);

                        strFBVideo.add(FBVideo);
                        strFBVideo.add(FBVideo2);
                        strFBVideo.add(FBVideo3);
                        strFBVideo.add(FBVideo4);
                        strFBVideo.add(FBVideo5);
                        strFBVideo.add(FBVideo6);
                        strFBVideo.add(FBVideo7);
                        strFBVideo.add(FBVideo8);
                        strFBVideo.add(FBVideo9);
                        strFBVideo.add(FBVideo10);
                    }
                } catch (JSONException e) {
                    // Reached when the stored string is empty, malformed or lacks "status". All
                    // lists become ten "NA" entries each.
                    setNA();
                }
            }
        } catch (Exception ex) {
            // Any exception outside the JSON parse, from either branch, resets all fields. A null
            // context is one example.
            setNA();
        }
    }

    /**
     * Stores the raw response under "responseString" in the AuthPref file, overwriting the
     * previous value, for getData to parse later. apply() updates the in-memory preferences at
     * once and writes to disk in the background, so a following getData in the same process sees
     * the new string. This method does not write the PREF_AD_PREF entry, so on its own it does not
     * change which branch getData takes.
     */
    public static void saveData(Context context, String responseString) {
        SharedPreferences pref = context.getSharedPreferences(AUTHENTICATION_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("responseString", responseString).apply();
    }

    /**
     * Formats the current device-local date as a two-digit day, a two-digit month and a four-digit
     * year joined by hyphens. Locale.ENGLISH keeps the digits ASCII whatever the device locale, so
     * the result compares equal to a stored value written the same way. A new SimpleDateFormat is
     * created per call, so no instance of that non-thread-safe class is shared.
     */
    public static String getTodayDate() {
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        return sdf.format(c);
    }

    /**
     * Converts the screen width from pixels to density-independent pixels, then asks AdMob for an
     * anchored adaptive banner size at that width for the current orientation. For example, 1080
     * px at density 2.75 gives 392.7, which the int cast truncates to 392 dp.
     */
    public static AdSize getAdSize(Activity context) {
        float widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        float density = context.getResources().getDisplayMetrics().density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * Adds an AdMob banner for the given slot of strAMBanner to adViewLayout. When the ad loads,
     * the container is made visible, which matters if the layout starts hidden. When loading
     * fails, the container is emptied and an AppNext banner is tried instead.
     */
    public static void showAdMobBanner(int index, Activity activity, final LinearLayout adViewLayout) {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            AdListener adListener = new AdListener() {
                @Override
                public void onAdLoaded() {
                    adViewLayout.setVisibility(View.VISIBLE);
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Removing the failed AdView first keeps the fallback banner from being added
                    // alongside it.
                    adViewLayout.removeAllViews();
                    showAppNextBanner(activity, adViewLayout);
                    super.onAdFailedToLoad(loadAdError);
                }
            };
            AdView adView = new AdView(activity);
            // The size is computed on each call from the current screen width, so a banner created
            // after a rotation gets the new width.
            adView.setAdSize(getAdSize(activity));
            // A bad index throws here, before the view is added or any fallback is wired, so the
            // container stays unchanged and the error is only logged.
            adView.setAdUnitId(strAMBanner.get(index));
            adViewLayout.addView(adView);
            // Only an empty ID skips the request; the "NA" placeholder is passed to the SDK like
            // any other ID.
            if (!adView.getAdUnitId().equals(""))
                adView.loadAd(adRequest);
            adView.setAdListener(adListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads an AdMob native ad for the given slot of strAMNative and, once it loads, replaces the
     * container's contents with the filled-in native view. Nothing is added until the load
     * succeeds, so any existing views stay in place meanwhile. Video assets start muted. On
     * failure the container is emptied and showAppNextNative runs with the same index, which it
     * passes on to its own fallback.
     */
    public static void showAdMobNative(int index, Activity activity, final LinearLayout adViewLayout) {
        try {
            // strAMNative.get(index) runs before any listener exists, so a bad index fails without
            // triggering the AppNext fallback.
            AdLoader.Builder builder = new AdLoader.Builder(activity, strAMNative.get(index));

            builder.forNativeAd(
                    new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            // The root of the inflated layout must be a NativeAdView or this cast
                            // throws. Inflating with a null parent means the root gets default
                            // layout params when it is added to the container.
                            NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified_admob_native, null);
                            inflateAdMobNativeAd(adView, nativeAd);
                            // Clearing just before adding replaces any earlier ad in the container
                            // with this one.
                            adViewLayout.removeAllViews();
                            adViewLayout.addView(adView);
                        }
                    });

            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();
            // The muted start reaches the loader only through these native options; VideoOptions
            // built without being passed here would have no effect.
            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.withAdListener(
                            new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    adViewLayout.removeAllViews();
                                    showAppNextNative(index, activity, adViewLayout);
                                    super.onAdFailedToLoad(loadAdError);
                                }
                            })
                    .build();
            // Each call builds a fresh loader and default request, and neither is kept, so every
            // call is an independent load.
            adLoader.loadAd(new AdRequest.Builder().build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds each asset view in the inflated layout to the NativeAdView, fills it from the ad, and
     * hides any optional asset the ad lacks by setting it to GONE. setNativeAd comes after all
     * views are registered and filled, so the SDK links the ad to them. Any exception, such as a
     * view of an unexpected type, is logged and leaves the view partly filled, and the caller
     * still adds it to the container.
     */
    private static void inflateAdMobNativeAd(NativeAdView nativeAdView, NativeAd nativeAd) {
        try {
            MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
            nativeAdView.setMediaView(mediaView);
            nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
            nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
            nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
            nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
            nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
            nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
            nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
            nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));

            ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());

            // Each optional asset follows the same pattern: GONE when the ad omits it, otherwise
            // VISIBLE and filled, so the layout closes up around missing pieces.
            if (nativeAd.getBody() == null) {
                nativeAdView.getBodyView().setVisibility(View.GONE);
            } else {
                nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
            }

            if (nativeAd.getCallToAction() == null) {
                nativeAdView.getCallToActionView().setVisibility(View.GONE);
            } else {
                nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            if (nativeAd.getIcon() == null) {
                nativeAdView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) nativeAdView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                nativeAdView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                nativeAdView.getPriceView().setVisibility(View.GONE);
            } else {
                nativeAdView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                nativeAdView.getStoreView().setVisibility(View.GONE);
            } else {
                nativeAdView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
            }

            if (nativeAd.getStarRating() == null) {
                nativeAdView.getStarRatingView().setVisibility(View.GONE);
            } else {
                ((RatingBar) nativeAdView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getAdvertiser() == null) {
                nativeAdView.getAdvertiserView().setVisibility(View.GONE);
            } else {
                ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            nativeAdView.setNativeAd(nativeAd);

            // Lifecycle callbacks are attached only when the media has video; onVideoEnd does
            // nothing beyond calling the superclass.
            VideoController vc = nativeAd.getMediaContent().getVideoController();

            if (vc.hasVideoContent()) {
                vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        super.onVideoEnd();
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests an AppNext native ad with placement ANNative. index plays no part in the request;
     * it only travels to the showAdMobBanner fallback on error, where it selects the banner slot.
     * On load the ad view is appended to adViewLayout without clearing it first, but on the AdMob
     * native failure path the container has already been emptied. The request caches static assets
     * only, accepts every creative type, and asks for short, low-quality video.
     */
    public static void showAppNextNative(int index, final Activity activity, final LinearLayout adViewLayout) {
        try {
            com.appnext.nativeads.NativeAd nativeAd = new com.appnext.nativeads.NativeAd(activity, ANNative);
            nativeAd.setPrivacyPolicyColor(0);

            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onAdLoaded(com.appnext.nativeads.NativeAd nativeAd, AppnextAdCreativeType creativeType) {
                    inflateAppNextNative(activity, adViewLayout, nativeAd);
                    super.onAdLoaded(nativeAd, creativeType);
                }

                @Override
                public void onError(com.appnext.nativeads.NativeAd nativeAd, AppnextError error) {
                    adViewLayout.removeAllViews();
                    // This fallback can end in showAppNextBanner if the AdMob banner also fails,
                    // so one native request may finish as a banner.
                    showAdMobBanner(index, activity, adViewLayout);
                    super.onError(nativeAd, error);
                }
            });

            NativeAdRequest nativeAdRequest = (new NativeAdRequest())
                    .setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY)
                    .setCreativeType(NativeAdRequest.CreativeType.ALL)
                    .setVideoLength(NativeAdRequest.VideoLength.SHORT)
                    .setVideoQuality(NativeAdRequest.VideoQuality.LOW);

            // The outcome arrives through the listener registered above, which is in place before
            // the load starts.
            nativeAd.loadAd(nativeAdRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Inflates the AppNext native layout, attaches it to the container at once, then fills the
     * icon, title, media, rating and description from the ad. Passing the container with
     * attachToRoot false gives the root layout params suited to a LinearLayout without adding it
     * twice. Only the install button and the media view are registered as clickable.
     */
    private static void inflateAppNextNative(Activity mContext, LinearLayout adViewLayout, com.appnext.nativeads.NativeAd adAppNextNative) {
        // Add the Ad view into the ad container.
        try {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            RelativeLayout adView = (RelativeLayout) inflater.inflate(R.layout.ad_unified_appnext, adViewLayout, false);
            adViewLayout.addView(adView);

            com.appnext.nativeads.NativeAdView nativeAdView = adView.findViewById(R.id.na_view);
            ImageView nativeAdImage = adView.findViewById(R.id.na_icon);
            TextView nativeAdTitle = adView.findViewById(R.id.na_title);
            com.appnext.nativeads.MediaView nativeMedia = adView.findViewById(R.id.na_media);
            Button nativeButton = adView.findViewById(R.id.install);
            TextView rating = adView.findViewById(R.id.rating);
            TextView description = adView.findViewById(R.id.description);


            // Views that open the ad when clicked
            ArrayList<View> clickableViews = new ArrayList<>();

            clickableViews.add(nativeButton);
            clickableViews.add(nativeMedia);

            // Failures while filling the views are dropped by the empty catch below, so a partly
            // filled ad view stays in the container. Only failures during inflation or the cast
            // reach the outer log.
            try {
                adAppNextNative.downloadAndDisplayImage(mContext, nativeAdImage, adAppNextNative.getIconURL());
                nativeAdTitle.setText(adAppNextNative.getAdTitle());
                adAppNextNative.setMediaView(nativeMedia);
                rating.setText(adAppNextNative.getStoreRating());
                description.setText(adAppNextNative.getAdDescription());
                adAppNextNative.registerClickableViews(clickableViews);
                adAppNextNative.setNativeAdView(nativeAdView);
            } catch (Exception ex) {
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds an AppNext banner of the standard BANNER size with placement ANBanner and starts
     * loading it. This is the last step of the fallback chain: on error it empties the container
     * and tries nothing more, so the slot ends blank. The other listener callbacks only call the
     * superclass.
     */
    private static void showAppNextBanner(Activity mContext, final LinearLayout adViewLayout) {
        try {
            BannerView bannerView = new BannerView(mContext);
            bannerView.setPlacementId(ADHelper.ANBanner);
            bannerView.setBannerSize(BannerSize.BANNER);
            // The banner is added to the container before loading, so the removeAllViews call in
            // onError also removes it.
            adViewLayout.addView(bannerView);
            bannerView.loadAd(new BannerAdRequest());
            bannerView.setBannerListener(new BannerListener() {

                @Override
                public void onError(AppnextError appnextError) {
                    super.onError(appnextError);
                    adViewLayout.removeAllViews();
                }

                @Override
                public void onAdLoaded(String s, AppnextAdCreativeType appnextAdCreativeType) {
                    super.onAdLoaded(s, appnextAdCreativeType);
                }

                @Override
                public void adImpression() {
                    super.adImpression();
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
