/*
 * Hosts a zoomable, JavaScript-enabled web session in an AdvancedWebView, with a banner ad
 * container pinned to the bottom of the screen. onCreate configures the view, loads the start
 * address from a string resource and installs NavWebViewClient. NavWebViewClient keeps links on
 * the configured host and its subdomains inside the view and hands other links to an external app.
 * The options menu loads fixed pages into the same normalWeb field, moves forward in history,
 * starts other apps or leaves the screen. The back key walks the WebView history first, and the
 * exit, back and night-mode menu items and the back key clear the WebView cache before finishing.
 */
package com.cyvobex.fastlitepros.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.cyvobex.fastlitepros.ADHelper;
import com.cyvobex.fastlitepros.R;

import im.delight.android.webview.AdvancedWebView;

public class NormalLoginPageActivity extends AppCompatActivity {



    /**
     * Shared by onCreate, the menu handler and onBackPressed; it is assigned only in onCreate, so
     * the handlers rely on onCreate having run first.
     */
    AdvancedWebView normalWeb;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_login_page);

        LinearLayout mAdContainer = findViewById(R.id.adView);
        // Integer division reserves about one eleventh of the screen height for the banner; for
        // example a 1920 px tall screen gives 1920 / 11 = 174 px (174.5 truncated).
        mAdContainer.setMinimumHeight((getResources().getDisplayMetrics().heightPixels) / 11);
        mAdContainer.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        ADHelper.showAdMobBanner(6, NormalLoginPageActivity.this, mAdContainer);




        normalWeb = findViewById(R.id.normalWeb);
        WebSettings webSettings = normalWeb.getSettings();
        // Wide viewport plus overview mode fit wide pages to the screen width, and built-in pinch
        // zoom stays on while its on-screen zoom buttons are hidden.
        normalWeb.getSettings().setLoadsImagesAutomatically(true);
        normalWeb.getSettings().setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        normalWeb.getSettings().setLoadWithOverviewMode(true);
        normalWeb.getSettings().setUseWideViewPort(true);
        normalWeb.getSettings().setSupportZoom(true);
        normalWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        normalWeb.getSettings().setDomStorageEnabled(true);

        normalWeb.getSettings().getBlockNetworkImage();

        // JavaScript must stay enabled: the reload menu item works by loading a javascript: URL,
        // which does nothing with scripting off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);


        normalWeb.canGoForward();
        normalWeb.getHitTestResult();

        normalWeb.loadUrl(getString(R.string.normal_web_url));

        normalWeb.setWebViewClient(new NavWebViewClient());






    }


    /**
     * Both shouldOverrideUrlLoading overloads funnel into handleUri, so the string form used on
     * older platforms and the request form used from API 24 apply the same rule; returning false
     * lets the WebView load the URL itself, and true means the link was taken over.
     */
    private class NavWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Uri uris = Uri.parse(url);
            Log.d("uris",""+uris.toString());
            return handleUri(uris);
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUri(request.getUrl());
        }

        /**
         * When no installed app can open the URI, resolveActivity returns null and nothing is
         * started, yet true is still returned, so the WebView does not load it either and the tap
         * has no visible effect.
         */
        private boolean handleUri(final Uri uri) {

            // Links on the Facebook host stay in the WebView; others go to an external app
            if(isFacebookHost(uri.getHost()))
            {
                return false;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW,uri);

            if (intent.resolveActivity(getPackageManager())!=null){
                startActivity(intent);

            }
            return true;

        }

        /**
         * Matches the host exactly or as a subdomain, lowercased with Locale.ROOT so the device
         * language cannot change the comparison; with resource value H, "H" and "m.H" match while
         * "xH" does not, because a dot must come before the suffix. A URI without a host gives
         * null and counts as off-host.
         */
        private boolean isFacebookHost(String host) {
            if (host == null) {
                return false;
            }
            String h = host.toLowerCase(java.util.Locale.ROOT);
            String fb = getString(R.string.facebook_host).toLowerCase(java.util.Locale.ROOT);
            return h.equals(fb) || h.endsWith("." + fb);
        }

    }





    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Items that load a page return false right away; the friends-online, profile and night-mode
     * items instead fall through to the superclass call at the end, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.msgact) {
            normalWeb.loadUrl("https://touch.facebook.com/messages");
            return false;
        } else if (id == R.id.exit) {

            normalWeb.clearCache(true);
            // finishAffinity needs API 16; on older devices only this activity finishes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                finishAffinity();
            }
            else
            {
                finish();
            }
            return true;
        } else if (id == R.id.groups) {
            normalWeb.loadUrl("https://touch.facebook.com/groups");
            return false;
        } else if (id == R.id.pages) {
            normalWeb.loadUrl("https://touch.facebook.com/pages");
            return false;
        } else if (id == R.id.bk) {
            // Finishes only this activity, unlike the exit item, which on API 16 and above closes
            // every activity in the task's affinity.
            normalWeb.clearCache(true);
            finish();
            return false;
        } else if (id == R.id.frensonline) {
            normalWeb.loadUrl("https://touch.facebook.com/buddylist");
        } else if (id == R.id.moreapps) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            return false;
        } else if (id == R.id.forward) {

            if(normalWeb.canGoForward())
            {
                normalWeb.goForward();
            }
            else
            {
                Toast.makeText(getApplicationContext(), "No forward page available..", Toast.LENGTH_SHORT).show();
            }
            return false;
        } else if (id == R.id.reload) {
            // Reloads through the page's own script with a forced fetch, which depends on
            // JavaScript being enabled in onCreate.
            normalWeb.loadUrl("javascript:window.location.reload(true)");
            return false;

        } else if (id == R.id.shareapp) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, " http://play.google.com/store/search?q=" + getPackageName() +
                    "\nCheck out this app for facebook, it is fast,lite and uses less ram and memory with useful features such as Night Mode (use facebook at night in dark theme, protect your eyes).");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
            return false;


        } else if (id == R.id.home1) {
            normalWeb.loadUrl("https://touch.facebook.com/");
            return false;

        } else if (id == R.id.myprof) {
            normalWeb.loadUrl("https://touch.facebook.com/profile.php");
        } else if (id == R.id.hidetbar) {
            // Only sets the full-screen flag; nothing in this class clears it, so it lasts for the
            // life of this window.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return false;
        } else if (id == R.id.nightmodemn) {
            // Opens the night-mode screen, then clears the cache and finishes so that going back
            // from there does not return here.
            Intent intent = new Intent(NormalLoginPageActivity.this, DarkFBActivity.class);
            startActivity(intent);
            normalWeb.clearCache(true);
            finish();

        } else if (id == R.id.gsearch) {
            normalWeb.loadUrl("http://www.google.com/");
            return false;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {

        // Back first walks the WebView's own history; only at its first page is the cache cleared
        // and the activity finished.
        if (normalWeb.canGoBack()) {
            normalWeb.goBack();

        } else {

            normalWeb.clearCache(true);
            finish();
        }
    }


}
