/*
 * Runs a lightweight mobile web session in an AdvancedWebView above a bottom banner ad. onCreate
 * configures zoom, wide viewport, DOM storage, JavaScript and file access, loads the lite_web_url
 * resource and installs NavWebViewClient. That client keeps links on the lite_host domain and its
 * subdomains inside the view and hands every other link to an external app. The options menu jumps
 * to fixed site pages, reloads, shares or opens the app's store listing, hides the status bar or
 * switches to the dark-mode screen. The back key walks WebView history before closing.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.cyvobex.fastlitepros.ADHelper;
import com.cyvobex.fastlitepros.R;

import im.delight.android.webview.AdvancedWebView;

public class LiteModeActivity extends AppCompatActivity {
    AdvancedWebView advancedWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lite_mode);

        //showing banner ad from adMob
        LinearLayout adLayout = findViewById(R.id.adView);
        adLayout.setMinimumHeight(getResources().getDisplayMetrics().heightPixels / 11);
        adLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Banner index 4, where the menu screen uses 2.
        ADHelper.showAdMobBanner(4, this, adLayout);

        advancedWebView = findViewById(R.id.advancedWebViewLite);
        final WebSettings webViewSettings = advancedWebView.getSettings();

        advancedWebView.getSettings().setLoadsImagesAutomatically(true);
        advancedWebView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays available through the built-in controls, but the on-screen zoom buttons
        // are hidden.
        webViewSettings.setDisplayZoomControls(false);
        advancedWebView.getSettings().setLoadWithOverviewMode(true);
        advancedWebView.getSettings().setUseWideViewPort(true);
        advancedWebView.getSettings().setSupportZoom(true);
        advancedWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        advancedWebView.getSettings().setDomStorageEnabled(true);
        advancedWebView.getSettings().getBlockNetworkImage();
        advancedWebView.getSettings().setJavaScriptEnabled(true);
        webViewSettings.setAllowFileAccess(true);
        advancedWebView.canGoForward();
        advancedWebView.getHitTestResult();
        advancedWebView.loadUrl(getString(R.string.lite_web_url));
        advancedWebView.setWebViewClient(new NavWebViewClient());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu IDs are compared in sequence, and each branch acts before returning. The return
        // value only tells the framework whether the selection was consumed.
        if (item.getItemId() == R.id.msgact) {
            advancedWebView.loadUrl("https://mbasic.facebook.com/messages");
            return false;
        }
        if (item.getItemId() == R.id.exit) {
            // Clears the WebView cache, then on API 16 and above finishes this activity together
            // with the ones below it in the task that share its affinity, rather than only this
            // screen.
            advancedWebView.clearCache(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.finishAffinity();
            } else this.finish();
            return true;
        }
        if (item.getItemId() == R.id.groups) {
            advancedWebView.loadUrl("https://mbasic.facebook.com/groups");
            return false;
        }
        if (item.getItemId() == R.id.pages) {
            advancedWebView.loadUrl("https://mbasic.facebook.com/pages");
            return false;
        }
        if (item.getItemId() == R.id.frensonline) {
            advancedWebView.loadUrl("https://mbasic.facebook.com/buddylist.php");
            return super.onOptionsItemSelected(item);
        }
        if (item.getItemId() == R.id.bk) {
            advancedWebView.clearCache(true);
            finish();
            return false;
        }
        if (item.getItemId() == R.id.moreapps) {
            // Builds the store link from getPackageName(), so it always points to this app's own
            // listing.
            Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(goToMarket);
            return false;
        }
        if (item.getItemId() == R.id.reload) {
            // Reload runs a script inside the current page that asks the page to reload itself.
            advancedWebView.loadUrl("javascript:window.location.reload(true)");
            return false;
        }
        if (item.getItemId() == R.id.shareapp) {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            // The shared text places a store search URL for this package name in front of a fixed
            // description.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, " http://play.google.com/store/search?q=" + getPackageName() + "\nCheck out this app for facebook, it is fast,lite and uses less ram and memory with useful features such as Night Mode (use facebook at night in dark theme, protect your eyes).");
            sharingIntent.setType("text/plain");
            startActivity(sharingIntent);
            return false;
        }
        if (item.getItemId() == R.id.home1) {
            advancedWebView.loadUrl("https://mbasic.facebook.com/");
            return false;
        }
        if (item.getItemId() == R.id.myprof) {
            advancedWebView.loadUrl("https://mbasic.facebook.com/profile.php");
            return super.onOptionsItemSelected(item);
        }
        if (item.getItemId() == R.id.hidetbar) {
            // Sets only the fullscreen window flag, and no branch in this method clears it, so it
            // stays for the life of this activity.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return false;
        }
        if (item.getItemId() == R.id.forward) {
            if (advancedWebView.canGoForward())
                advancedWebView.goForward();
            else
                Toast.makeText(getApplicationContext(), "No forward page available..", Toast.LENGTH_LONG).show();
            return false;
        }
        if (item.getItemId() == R.id.nightmodemn) {
            // Opens the dark-mode screen first, then clears the cache and finishes this one, so
            // back from dark mode does not return here.
            startActivity(new Intent(LiteModeActivity.this, DarkFBActivity.class));
            advancedWebView.clearCache(true);
            finish();
            return super.onOptionsItemSelected(item);
        }
        if (item.getItemId() == R.id.gsearch) {
            advancedWebView.loadUrl("http://www.google.com/");
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back steps through WebView history first and closes the screen, with the cache cleared,
        // only when no earlier page remains.
        if (advancedWebView.canGoBack()) {
            advancedWebView.goBack();
        } else {
            advancedWebView.clearCache(true);
            finish();
        }
    }

    //This is responsible for handling urls. This normally just loads stuff in the browser window.
    private class NavWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(@NonNull WebView view, @NonNull String url) {
            // The String variant is called by older API levels; it logs the URL and then applies
            // the same host check as the request variant.
            Uri myUri = Uri.parse(url);
            Log.d("uris", "" + myUri.toString());
            return handleUri(myUri);
        }

        @Override
        public boolean shouldOverrideUrlLoading(@NonNull WebView view, @NonNull WebResourceRequest request) {
            return handleUri(request.getUrl());
        }

        /**
         * Returning false lets the WebView load the link itself, and returning true cancels it. A
         * URL without a host, such as a mailto: link, counts as external. If no app can handle an
         * external link, nothing happens.
         */
        private boolean handleUri(Uri myUri) {
            String host = myUri.getHost();

            if (host != null && isLiteHost(host)) {
                // Links on the lite host stay in the WebView
                return false;
            }

            //opening all links except lite_host in default browser
            Intent intent = new Intent(Intent.ACTION_VIEW, myUri);
            // The resolveActivity check avoids an ActivityNotFoundException when no app can handle
            // the link.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
            return true;
        }

        /**
         * Matches case-insensitively against the configured host or any of its subdomains. With
         * lite_host "example.com", both "m.example.com" and "EXAMPLE.com" match, but
         * "badexample.com" does not because the dot is required.
         */
        private boolean isLiteHost(String host) {
            String liteHost = getString(R.string.lite_host).toLowerCase(java.util.Locale.ROOT);
            String lowerHost = host.toLowerCase(java.util.Locale.ROOT);
            return lowerHost.equals(liteHost) || lowerHost.endsWith("." + liteHost);
        }
    }
}
