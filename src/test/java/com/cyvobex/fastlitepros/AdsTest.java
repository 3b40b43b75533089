/*
 * Drives ADHelper's banner and native calls and AppOpenManager inside a started MainActivity, and
 * runs the main looper so that queued work finishes before each assertion. The banner and native
 * tests fill a detached LinearLayout and check which ad view it ends up holding, following the
 * fallback from AdMob to AppNext to nothing. The app-open tests move the process lifecycle by hand
 * and read the manager's private appOpenAd by reflection.
 */
package com.cyvobex.fastlitepros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.appnext.banners.BannerView;
import com.cyvobex.fastlitepros.activity.MainActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private ActivityController<MainActivity> controller;
    private LinearLayout container;

    @Before
    public void setUp() {
        // ADHelper keeps its ids in static fields, so they are reset to NA first and each test
        // sets only the sources it relies on.
        ADHelper.setNA();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The container is never attached to a window; the tests read only its children and its
        // visibility.
        container = new LinearLayout(controller.get());
    }

    private static void idle() {
        // Runs every task queued on the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void configuredBannerShowsInAVisibleContainer() {
        ADHelper.strAMBanner.set(2, "am-banner");
        // It starts hidden, to show that a loaded banner makes it visible again.
        container.setVisibility(View.GONE);
        ADHelper.showAdMobBanner(2, controller.get(), container);
        idle();

        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertEquals("am-banner", ((AdView) container.getChildAt(0)).getAdUnitId());
    }

    @Test
    public void failedBannerFallsBackToAppNextThenEmpties() {
        ADHelper.ANBanner = "an-banner";
        // Every AdMob banner id is NA after setNA, so that banner fails and the AppNext banner
        // takes its place.
        ADHelper.showAdMobBanner(2, controller.get(), container);
        idle();
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof BannerView);

        ADHelper.ANBanner = "NA";
        container.removeAllViews();
        ADHelper.showAdMobBanner(2, controller.get(), container);
        idle();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void loadedNativeAdReplacesWhatTheContainerHeld() {
        ADHelper.strAMNative.set(0, "am-native");
        // A placeholder child, which the loaded native ad must replace rather than add to.
        container.addView(new View(controller.get()));
        ADHelper.showAdMobNative(0, controller.get(), container);
        idle();

        assertEquals(1, container.getChildCount());
        NativeAdView ad = (NativeAdView) container.getChildAt(0);
        assertEquals("Ad for am-native", ((TextView) ad.getHeadlineView()).getText().toString());
        for (int id : new int[]{R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon, R.id.ad_price,
                R.id.ad_stars, R.id.ad_store, R.id.ad_advertiser}) {
            assertEquals(View.VISIBLE, ad.findViewById(id).getVisibility());
        }
    }

    @Test
    public void failedNativeAdFallsBackStepByStep() {
        // AppNext native.
        ADHelper.ANNative = "an-native";
        ADHelper.showAdMobNative(3, controller.get(), container);
        idle();
        RelativeLayout appNext = (RelativeLayout) container.getChildAt(0);
        assertEquals("App for an-native", ((TextView) appNext.findViewById(R.id.na_title)).getText().toString());

        // Then the AdMob banner at the same index.
        ADHelper.ANNative = "NA";
        // With AppNext native off, the AdMob banner at the same index 3 is tried; a count of one
        // shows the earlier AppNext view was replaced.
        ADHelper.strAMBanner.set(3, "am-banner-3");
        ADHelper.showAdMobNative(3, controller.get(), container);
        idle();
        assertEquals(1, container.getChildCount());
        assertEquals("am-banner-3", ((AdView) container.getChildAt(0)).getAdUnitId());

        // Then the AppNext banner, and nothing once that fails too.
        ADHelper.strAMBanner.set(3, "NA");
        // ANBanner is still NA from setUp, so the AppNext banner fails too and the container ends
        // empty.
        ADHelper.showAdMobNative(3, controller.get(), container);
        idle();
        assertEquals(0, container.getChildCount());
    }

    private static Object loadedAppOpenAd(AppOpenManager manager) throws Exception {
        Field field = AppOpenManager.class.getDeclaredField("appOpenAd");
        field.setAccessible(true);
        return field.get(manager);
    }

    @Test
    public void appOpenAdShowsOnForegroundAndLoadsTheNext() throws Exception {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // Moved to ON_STOP first, so that each later ON_START is a real transition that reaches
        // the manager's onStart.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        ADHelper.AMVideo = "am-app-open";
        AppOpenManager manager = new AppOpenManager(Phone.app());
        // Built after the manager has registered its activity callbacks, so onActivityStarted and
        // onActivityResumed record this activity as currentActivity.
        ActivityController<MainActivity> current = Robolectric.buildActivity(MainActivity.class).setup();

        // Nothing loaded yet: this start loads one for the next.
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        idle();
        Object first = loadedAppOpenAd(manager);
        assertNotNull(first);

        // Shown over the current activity, dismissed, and replaced by a new one.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        idle();
        assertNotNull(loadedAppOpenAd(manager));
        // The dismiss callback clears the shown ad and fetches another, so a different instance is
        // expected.
        assertNotSame(first, loadedAppOpenAd(manager));

        // With no activity to show over, the loaded ad waits.
        Object waiting = loadedAppOpenAd(manager);
        // Destroying the activity clears currentActivity, so onStart takes the fetch branch.
        // fetchAd then returns early because an ad is already held.
        current.pause().stop().destroy();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        idle();
        assertSame(waiting, loadedAppOpenAd(manager));
    }

    @Test
    public void appOpenAdIdNotSetLoadsNothing() throws Exception {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        // setUp's setNA leaves AMVideo at NA, and with that id no ad ends up stored.
        AppOpenManager manager = new AppOpenManager(Phone.app());
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        idle();
        assertNull(loadedAppOpenAd(manager));
    }
}
