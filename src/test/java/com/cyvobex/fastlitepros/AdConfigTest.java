/*
 * Checks how ADHelper turns a cached config response into its static ad ids and ten-entry lists.
 * Each test stores a JSON string with saveData, reads it back with getData, and compares public
 * fields found by reflection with the keys they come from. There are three cases. A new day fills
 * everything. A day already recorded under PREF_AD_PREF refreshes only the product and licence.
 * Input that is not JSON falls back to setNA.
 */
package com.cyvobex.fastlitepros;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.preference.PowerPreference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    /** Each ADHelper field and the response key it is read from. */
    private static Map<String, String> keys() {
        // Insertion order is kept, so fields are checked in the order listed. Eight numbered pairs
        // of ten entries plus ten single pairs give 90 entries.
        Map<String, String> keys = new LinkedHashMap<>();
        String[][] numbered = {{"AMBanner", "admob_banner"}, {"AMInterstitial", "admob_interstitial"},
                {"AMNative", "admob_native"}, {"AMVideo", "admob_video"}, {"FBBanner", "fb_banner"},
                {"FBInterstitial", "fb_interstitial"}, {"FBNative", "fb_banner_native"}, {"FBVideo", "fb_video"}};
        for (String[] pair : numbered) {
            for (int i = 1; i <= 10; i++) {
                // The first entry has no suffix and the rest count from 2, so AMBanner, AMBanner2
                // up to AMBanner10 map to admob_banner up to admob_banner10.
                String suffix = i == 1 ? "" : String.valueOf(i);
                keys.put(pair[0] + suffix, pair[1] + suffix);
            }
        }
        String[][] single = {{"ANBanner", "al_banner"}, {"ANInterstitial", "al_interstitial"},
                {"ANNative", "al_native"}, {"AppId", "app_id"}, {"terms", "terms"}, {"productId", "product_id"},
                {"licKey", "licence_key"}, {"isPremium", "isPremium"}, {"PrivacyPolicy", "privacy_policy"},
                {"startAppId", "start_app_id"}};
        for (String[] pair : single) {
            keys.put(pair[0], pair[1]);
        }
        return keys;
    }

    private static String field(String name) throws Exception {
        // getField finds public fields only, and get(null) reads a static field without an
        // instance.
        return (String) ADHelper.class.getField(name).get(null);
    }

    /** A "success" response giving every key the value "<key>-v". */
    private static String fullResponse() throws Exception {
        // The status is spelled "Success" here and "success" later; the assertions expect both to
        // count as success.
        JSONObject response = new JSONObject().put("status", "Success");
        for (String key : keys().values()) {
            response.put(key, key + "-v");
        }
        return response.toString();
    }

    private static List<String> list(String prefix) {
        List<String> values = new ArrayList<>();
        // Same naming as keys(), so list("fb_video") yields fb_video-v, fb_video2-v up to
        // fb_video10-v, in the order the lists are compared.
        for (int i = 1; i <= 10; i++) {
            values.add(prefix + (i == 1 ? "" : String.valueOf(i)) + "-v");
        }
        return values;
    }

    private static void load(String response) {
        // Stores first and then reads, so getData always sees the response just passed in.
        ADHelper.saveData(Phone.app(), response);
        ADHelper.getData(Phone.app());
    }

    @Test
    public void successOnAnotherDayFillsEveryFieldAndTheTenEntryLists() throws Exception {
        load(fullResponse());

        for (Map.Entry<String, String> entry : keys().entrySet()) {
            assertEquals(entry.getKey(), entry.getValue() + "-v", field(entry.getKey()));
        }
        assertEquals(list("admob_banner"), ADHelper.strAMBanner);
        assertEquals(list("admob_native"), ADHelper.strAMNative);
        assertEquals(list("admob_interstitial"), ADHelper.strAMInterstitial);
        assertEquals(list("fb_banner"), ADHelper.strFBBanner);
        assertEquals(list("fb_banner_native"), ADHelper.strFBNativeBanner);
        assertEquals(list("fb_interstitial"), ADHelper.strFBInterstitial);
        assertEquals(list("fb_video"), ADHelper.strFBVideo);

        // Missing keys read "NA", but isPremium "0".
        load("{\"status\":\"success\"}");
        assertEquals("NA", ADHelper.AMBanner10);
        assertEquals("NA", ADHelper.PrivacyPolicy);
        assertEquals("0", ADHelper.isPremium);
    }

    @Test
    public void sameDayRefreshesOnlyProductAndLicence() throws Exception {
        load(fullResponse());
        // Writes today's date under PREF_AD_PREF with commit, so the next getData takes the
        // same-day path.
        Phone.app().getSharedPreferences(PowerPreference.DEFAULT_FILE, Context.MODE_PRIVATE).edit()
                .putString(ADHelper.PREF_AD_PREF, ADHelper.getTodayDate()).commit();

        load("{\"status\":\"success\",\"admob_banner\":\"new\",\"product_id\":\"p2\",\"licence_key\":\"k2\"}");
        assertEquals("p2", ADHelper.productId);
        assertEquals("k2", ADHelper.licKey);
        // On the same day the new admob_banner value is ignored, and AMBanner keeps the value from
        // the first load.
        assertEquals("admob_banner-v", ADHelper.AMBanner);

        load("not json");
        assertEquals("NA", ADHelper.productId);
        assertEquals("NA", ADHelper.licKey);
        // Input that is not JSON clears the product and licence but leaves the first banner list
        // entry from the first load.
        assertEquals("admob_banner-v", ADHelper.strAMBanner.get(0));
    }

    @Test
    public void unparsableCacheResetsThroughSetNA() throws Exception {
        load(fullResponse());
        load("not json");

        for (String name : keys().keySet()) {
            if (!name.equals("isPremium") && !name.equals("PrivacyPolicy")) {
                assertEquals(name, "NA", field(name));
            }
        }
        // setNA leaves these two alone.
        assertEquals("isPremium-v", ADHelper.isPremium);
        assertEquals("privacy_policy-v", ADHelper.PrivacyPolicy);
        List<String> tenNA = new ArrayList<>();
        // setNA is expected to fill each list with ten NA entries, the same size that the first
        // test checks.
        for (int i = 0; i < 10; i++) {
            tenNA.add("NA");
        }
        assertEquals(tenNA, ADHelper.strAMInterstitial);
        assertEquals(tenNA, ADHelper.strFBVideo);
    }
}
