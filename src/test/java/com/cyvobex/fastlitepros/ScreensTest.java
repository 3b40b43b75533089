/*
 * Walks the app's menus in started activities and checks which screen each button opens, using the
 * intents that Robolectric records. It covers the home screen's native ad and links, the mode menu
 * and its toolbar, and the colour chooser's stylesheet extra. It also covers when an interstitial
 * delays the next screen and how a pressed button bounces. Ids are reset to NA first, so only the
 * ad sources a test sets are active.
 */
package com.cyvobex.fastlitepros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.cyvobex.fastlitepros.activity.DarkFBActivity;
import com.cyvobex.fastlitepros.activity.FBColorActivity;
import com.cyvobex.fastlitepros.activity.FastLiteActivity;
import com.cyvobex.fastlitepros.activity.LiteModeActivity;
import com.cyvobex.fastlitepros.activity.MainActivity;
import com.cyvobex.fastlitepros.activity.MessengerModeActivity;
import com.cyvobex.fastlitepros.activity.NormalLoginPageActivity;
import com.cyvobex.fastlitepros.activity.SelectedColorActivity;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() {
        ADHelper.setNA();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and returns the class name of the activity started at once, or null. */
    private static String click(Activity activity, int id) {
        // performClick runs the listener synchronously, so anything it starts without waiting is
        // already recorded.
        activity.findViewById(id).performClick();
        return startedNow();
    }

    private static String startedNow() {
        Intent next = Phone.nextStartedActivity();
        // Null when the click started nothing, for example while an interstitial is on screen.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void mainScreenShowsTheNativeAdAndLeadsToBothMenus() {
        ADHelper.strAMNative.set(0, "am-native");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        LinearLayout ad = main.findViewById(R.id.adView);
        assertTrue(ad.getChildAt(0) instanceof NativeAdView);
        // Each click is read at once, so the next check sees only the screen that its own click
        // started.
        assertEquals(FastLiteActivity.class.getName(), click(main, R.id.btnModes));
        assertEquals(SelectedColorActivity.class.getName(), click(main, R.id.btnColors));
    }

    @Test
    public void modeMenuOpensEachModeAndItsToolbarCloses() {
        Activity menu = Robolectric.buildActivity(FastLiteActivity.class).setup().get();
        assertEquals(NormalLoginPageActivity.class.getName(), click(menu, R.id.btnNormal));
        assertEquals(MessengerModeActivity.class.getName(), click(menu, R.id.btnMessenger));
        assertEquals(LiteModeActivity.class.getName(), click(menu, R.id.btnLite));
        assertEquals(DarkFBActivity.class.getName(), click(menu, R.id.btnNightMode));

        // Clicking the toolbar view itself must finish the menu.
        click(menu, R.id.toolbar);
        assertTrue(menu.isFinishing());
        Activity other = Robolectric.buildActivity(FastLiteActivity.class).setup().get();
        Toolbar toolbar = other.findViewById(R.id.toolbar);
        // The toolbar's navigation button is an ImageButton child with no id, so each such child
        // is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(other.isFinishing());
    }

    @Test
    public void colourChooserOpensColourModeWithEachStylesheet() {
        Activity chooser = Robolectric.buildActivity(SelectedColorActivity.class).setup().get();
        int[] buttons = {R.id.btnGold, R.id.btnPink, R.id.btnCoral, R.id.btnGreen, R.id.btnRed, R.id.btnBlue,
                R.id.btnYGreen};
        // The indexes match the buttons array, so btnGold opens gold.css, btnPink opens
        // hotpink.css, and so on through btnYGreen and yellowgreen.css.
        String[] files = {"gold.css", "hotpink.css", "lightcoral.css", "mediumseagreen.css", "palevioletred.css",
                "skyblue.css", "yellowgreen.css"};
        for (int i = 0; i < buttons.length; i++) {
            chooser.findViewById(buttons[i]).performClick();
            Intent next = Phone.nextStartedActivity();
            assertEquals(FBColorActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(files[i], next.getStringExtra("FileName"));
        }
    }

    @Test
    public void interstitialShowsFirstWhenLoadedAndInTheForeground() {
        // AdMob set, but its ad did not load: at once.
        ADHelper.AMInterstitial = "am-interstitial";
        Activity unloaded = Robolectric.buildActivity(FastLiteActivity.class).setup().get();
        assertEquals(NormalLoginPageActivity.class.getName(), click(unloaded, R.id.btnNormal));

        // A loaded ad shows, and the screen opens once it is dismissed.
        Collections.fill(ADHelper.strAMInterstitial, "am-interstitial");
        ActivityController<FastLiteActivity> menu = Robolectric.buildActivity(FastLiteActivity.class).setup();
        idle();
        // The loaded ad shows instead, so the click starts nothing; the idle that follows lets it
        // close and LiteModeActivity start.
        assertNull(click(menu.get(), R.id.btnLite));
        idle();
        assertEquals(LiteModeActivity.class.getName(), startedNow());

        // Loaded, but the screen is not in the foreground: at once.
        menu.pause();
        assertEquals(DarkFBActivity.class.getName(), click(menu.get(), R.id.btnNightMode));

        // The colour chooser follows the same rule.
        Activity chooser = Robolectric.buildActivity(SelectedColorActivity.class).setup().get();
        idle();
        assertNull(click(chooser, R.id.btnBlue));
        idle();
        // Only the extra is read, because the chooser's target class was already checked in the
        // previous test.
        assertEquals("skyblue.css", Phone.nextStartedActivity().getStringExtra("FileName"));

        // AppNext only: the same through its interstitial.
        ADHelper.AMInterstitial = "NA";
        // With the AdMob id at NA, only the AppNext interstitial can delay the screen.
        ADHelper.ANInterstitial = "an-interstitial";
        Activity appNext = Robolectric.buildActivity(FastLiteActivity.class).setup().get();
        idle();
        assertNull(click(appNext, R.id.btnMessenger));
        idle();
        assertEquals(MessengerModeActivity.class.getName(), startedNow());
    }

    @Test
    public void pressedButtonBouncesAndStillClicks() {
        Activity menu = Robolectric.buildActivity(FastLiteActivity.class).setup().get();
        View button = menu.findViewById(R.id.btnNormal);
        long now = SystemClock.uptimeMillis();

        // A touch at (5, 5), inside the button. 300 ms of idling outlasts the 100 ms scale
        // animation, so the animation has finished.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(button.getScaleX() < 1f);

        // Same downTime with an event time 300 ms later, which ends the gesture that ACTION_DOWN
        // began.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The overshoot interpolator ends at full size, checked with a small tolerance for float
        // rounding.
        assertEquals(1f, button.getScaleX(), 0.001f);
        // The touch listener returns false, so the view's own touch handling still turns the press
        // into a click.
        assertEquals(NormalLoginPageActivity.class.getName(), startedNow());
    }
}
