/*
 * Tests the WebView screens (normal, lite, messenger, dark and colour) under Robolectric. The
 * checks cover the URL each loads, which links its WebViewClient keeps and which it hands to other
 * apps, what each menu item does, back navigation, and the loading dialog that hides the dark and
 * colour views for a timed delay. The helpers build and idle an activity, read the shadow's last
 * loaded URL, and click a menu item then return the next started intent. They also pull the base64
 * stylesheet out of the injected javascript: URL. Time is advanced with idleFor on the main
 * looper, so tests never sleep.
 */
package com.cyvobex.fastlitepros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvobex.fastlitepros.activity.DarkFBActivity;
import com.cyvobex.fastlitepros.activity.FBColorActivity;
import com.cyvobex.fastlitepros.activity.LiteModeActivity;
import com.cyvobex.fastlitepros.activity.MessengerModeActivity;
import com.cyvobex.fastlitepros.activity.NormalLoginPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebModesTest {

    /**
     * setup() creates, starts and resumes the activity. Idling the main looper then runs any work
     * it posted, such as the first page load. A null intent means the default launch intent.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static WebView web(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static String lastUrl(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Returns the next started intent, which is null for items that start nothing. Callers that
     * only check the WebView or a toast ignore it.
     */
    private static Intent menu(Activity activity, int item) {
        shadowOf(activity).clickMenuItem(item);
        return Phone.nextStartedActivity();
    }

    /** Finishes a page and returns the stylesheet the view was then given. */
    private static String injectedCss(WebView web) {
        // Calling onPageFinished directly triggers the injection. After that, the last loaded URL
        // is the script holding atob('...'). For example, if "atob('" starts at index 20, start is
        // 26, and the encoded text runs from there to the next "')".
        shadowOf(web).getWebViewClient().onPageFinished(web, lastUrl(web));
        String script = lastUrl(web);
        int start = script.indexOf("atob('") + 6;
        String encoded = script.substring(start, script.indexOf("')", start));
        return new String(Base64.decode(encoded, Base64.DEFAULT));
    }

    /**
     * Both this and injectedCss decode with the platform default charset, so the comparison stays
     * consistent.
     */
    private static String asset(String name) throws Exception {
        try (InputStream in = Phone.app().getAssets().open(name)) {
            return new String(in.readAllBytes());
        }
    }

    @Test
    public void normalModeLoadsItsSiteKeepsItsHostAndHandsOtherLinksOn() {
        NormalLoginPageActivity normal = open(NormalLoginPageActivity.class, null);
        WebView web = web(normal, R.id.normalWeb);
        assertEquals(normal.getString(R.string.normal_web_url), lastUrl(web));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning false keeps the link in the WebView. Upper-case hosts, the m. subdomain and
        // the bare facebook.com host are all kept.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://M.FaceBook.com/home"));
        assertFalse(client.shouldOverrideUrlLoading(web, "https://facebook.com/"));
        // Another app opens other links; with none to open them they are dropped.
        Uri other = Uri.parse("https://notfacebook.com/page");
        // notfacebook.com ends with facebook.com but is still treated as another site.
        assertTrue(client.shouldOverrideUrlLoading(web, other.toString()));
        // With no app able to open the link, it is consumed and nothing starts.
        assertNull(Phone.nextStartedActivity());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registering a resolver for the VIEW intent makes the same link start an activity
        // carrying that URI.
        shadowOf(Phone.app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, other), browser);
        assertTrue(client.shouldOverrideUrlLoading(web, other.toString()));
        assertEquals(other, Phone.nextStartedActivity().getData());
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:someone@example.com"));
    }

    @Test
    public void menuItemsAndBackDoWhatTheirBranchesSay() {
        NormalLoginPageActivity normal = open(NormalLoginPageActivity.class, null);
        WebView web = web(normal, R.id.normalWeb);

        // Each menu call below is checked through the last loaded URL, a toast, a started intent
        // or a window flag.
        menu(normal, R.id.reload);
        assertEquals("javascript:window.location.reload(true)", lastUrl(web));
        menu(normal, R.id.pages);
        assertEquals("https://touch.facebook.com/pages", lastUrl(web));
        menu(normal, R.id.gsearch);
        assertEquals("http://www.google.com/", lastUrl(web));
        menu(normal, R.id.forward);
        // There is no forward history, so the forward item only shows this toast.
        assertEquals("No forward page available..", ShadowToast.getTextOfLatestToast());
        Intent share = menu(normal, R.id.shareapp);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("q=com.cyvobex.fastlitepros"));
        assertEquals("http://play.google.com/store/apps/details?id=com.cyvobex.fastlitepros",
                menu(normal, R.id.moreapps).getDataString());
        menu(normal, R.id.hidetbar);
        // hidetbar is checked by testing the FLAG_FULLSCREEN bit in the window flags.
        assertTrue((normal.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Back walks the history, then clears the cache and closes.
        shadowOf(web).pushEntryToHistory("https://touch.facebook.com/a");
        shadowOf(web).pushEntryToHistory("https://touch.facebook.com/b");
        normal.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(normal.isFinishing());
        // Turning off canGoBack forces the other branch, which clears the cache and finishes.
        shadowOf(web).setCanGoBack(false);
        normal.onBackPressed();
        assertTrue(shadowOf(web).wasClearCacheCalled());
        assertTrue(normal.isFinishing());

        // Night mode replaces the screen; exit closes it.
        NormalLoginPageActivity night = open(NormalLoginPageActivity.class, null);
        assertEquals(DarkFBActivity.class.getName(), menu(night, R.id.nightmodemn).getComponent().getClassName());
        assertTrue(night.isFinishing());
        NormalLoginPageActivity exit = open(NormalLoginPageActivity.class, null);
        menu(exit, R.id.exit);
        assertTrue(exit.isFinishing());
    }

    @Test
    public void liteAndMessengerModesLoadTheirPages() {
        LiteModeActivity lite = open(LiteModeActivity.class, null);
        WebView web = web(lite, R.id.advancedWebViewLite);
        assertEquals(lite.getString(R.string.lite_web_url), lastUrl(web));
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, "https://mbasic.facebook.com/groups"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.org/"));
        menu(lite, R.id.msgact);
        assertEquals("https://mbasic.facebook.com/messages", lastUrl(web));

        MessengerModeActivity messenger = open(MessengerModeActivity.class, null);
        assertEquals(messenger.getString(R.string.messenger_web_url), lastUrl(web(messenger, R.id.advancedWebViewLite)));
    }

    @Test
    public void darkModeShowsAfterItsLoadingDialogWithBlackCss() throws Exception {
        DarkFBActivity dark = open(DarkFBActivity.class, null);
        WebView web = web(dark, R.id.advancedWebViewDark);
        // The dark screen opens with a progress dialog showing and its WebView hidden.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading...", shadowOf(dialog).getMessage().toString());
        assertTrue(dialog.isShowing());
        assertEquals(View.INVISIBLE, web.getVisibility());

        // Four seconds is past the reveal delay, as the visibility and dismissal checks show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(dark.getString(R.string.normal_web_url), lastUrl(web));
        assertEquals(asset("black.css"), injectedCss(web));

        // Choosing night mode while already dark only shows a toast.
        menu(dark, R.id.nightmodemn);
        assertEquals("Night mode is already Active", ShadowToast.getTextOfLatestToast());

        // Closed before the timer: the dialog goes with the screen and the reveal never runs.
        ActivityController<DarkFBActivity> closed = Robolectric.buildActivity(DarkFBActivity.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        // Destroying the screen before the timer dismisses the dialog. The later idle shows that
        // the reveal does not run.
        closed.pause().stop().destroy();
        assertFalse(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.INVISIBLE, web(closed.get(), R.id.advancedWebViewDark).getVisibility());
    }

    @Test
    public void colourModeInjectsItsStylesheetAndLoadsBehindTheDialog() throws Exception {
        // The FileName extra picks which asset stylesheet the colour screen injects.
        FBColorActivity colour = open(FBColorActivity.class,
                new Intent(Phone.app(), FBColorActivity.class).putExtra("FileName", "gold.css"));
        WebView web = web(colour, R.id.advancedWebViewColor);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(asset("gold.css"), injectedCss(web));

        // Loading another page hides the view (GONE) and shows the loading dialog again until the
        // timer reveals it.
        menu(colour, R.id.groups);
        assertEquals("https://touch.facebook.com/groups", lastUrl(web));
        assertEquals(View.GONE, web.getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, web.getVisibility());

        // Exit while a page loads behind the dialog: both go with the screen.
        ActivityController<FBColorActivity> closed = Robolectric.buildActivity(FBColorActivity.class,
                new Intent(Phone.app(), FBColorActivity.class).putExtra("FileName", "gold.css")).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        menu(closed.get(), R.id.home1);
        Dialog loading = ShadowDialog.getLatestDialog();
        menu(closed.get(), R.id.exit);
        // Exit followed by destroy dismisses that dialog, and the view stays GONE after the delay.
        closed.pause().stop().destroy();
        assertFalse(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, web(closed.get(), R.id.advancedWebViewColor).getVisibility());
    }
}
