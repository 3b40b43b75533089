/*
 * Shows a web site in a WebView with a banner ad strip at the bottom and restyles every page with
 * the black.css asset. onCreate sets up the view, opens a loading dialog with a 4-second reveal
 * timer, and loads the start URL from a string resource. NavWebViewClient keeps navigation to the
 * configured host inside the view and hands other links to any app that can open them. After each
 * finished page it calls injectCSS. The options menu and the back button navigate within the same
 * view, and onDestroy tears down the shared Handler and dialog.
 */
package com.cyvobex.fastlitepros.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvobex.fastlitepros.ADHelper;
import com.cyvobex.fastlitepros.R;

import im.delight.android.webview.AdvancedWebView;

import java.io.InputStream;
import java.util.Locale;

public class DarkFBActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate; used by the reveal timer, the page-finished hook, the menu and the
     * back button.
     */
    AdvancedWebView advancedWebView;
    ProgressDialog dialog;
    /**
     * Created while the activity is built on the main thread, so its posts run on that thread's
     * looper; onDestroy clears whatever it still holds.
     */
    final Handler handler = new Handler();

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getApplication().setTheme(R.style.zthemeDark); //implement dark theme
        setContentView(R.layout.activity_dark_fb);

        LinearLayout linearLayout = findViewById(R.id.adView);
        // Integer division sets the ad strip's minimum height to one eleventh of the screen
        // height, e.g. a 2340-pixel-tall display gives 212 pixels.
        linearLayout.setMinimumHeight((getResources().getDisplayMetrics().heightPixels) / 11);
        linearLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        ADHelper.showAdMobBanner(1,this, linearLayout); //code here to get ads from google adMob

        advancedWebView = findViewById(R.id.advancedWebViewDark);

        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.show();

        // Only this timer reveals the web view, 4000 ms after creation, whether or not the first
        // page has finished loading; onDestroy cancels it if the screen closes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                advancedWebView.setVisibility(View.VISIBLE);
            }
        }, 4000);

        // JavaScript must stay enabled because injectCSS works by loading a javascript: URL;
        // built-in zoom with hidden on-screen controls leaves pinch zoom only.
        WebSettings webSettings = advancedWebView.getSettings();
        advancedWebView.getSettings().setLoadsImagesAutomatically(true);
        advancedWebView.getSettings().setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        advancedWebView.getSettings().setLoadWithOverviewMode(true);
        advancedWebView.getSettings().setUseWideViewPort(true);
        advancedWebView.getSettings().setSupportZoom(true);
        advancedWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        advancedWebView.getSettings().setDomStorageEnabled(true);
        advancedWebView.getSettings().getBlockNetworkImage();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);

        advancedWebView.canGoForward();
        advancedWebView.getHitTestResult();
        advancedWebView.loadUrl(getString(R.string.normal_web_url));
        // From here on every link, redirect and finished page in this view passes through
        // NavWebViewClient.
        advancedWebView.setWebViewClient(new NavWebViewClient());
    }

    private class NavWebViewClient extends WebViewClient {
        /**
         * Older callback that receives the address as text; it is parsed to a Uri and logged under
         * the tag "uris" before the shared host check.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri=Uri.parse(url);
            Log.d("uris", ""+uri.toString());
            return handleUri(uri);
        }

        /**
         * Runs after each finished page, so each new document gets the style again.
         */
        public void onPageFinished(WebView view, String url) {
            injectCSS();
            super.onPageFinished(view, url);
        }

        /**
         * Callback used on API 24 and later; it passes the request's Uri to the same check.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUri(request.getUrl());
        }

        /**
         * Returns false to let the WebView load the address and true to cancel it. Both hosts are
         * lowercased with Locale.US so the match doesn't change with the device language. If the
         * resource host were example.com, then example.com and m.example.com stay inside, while
         * notexample.com does not, because the suffix test needs the leading dot. A Uri with no
         * host, such as a mailto: link, takes the outside path.
         */
        private boolean handleUri(final Uri uri) {
            String host=uri.getHost();
            String siteHost = getString(R.string.facebook_host).toLowerCase(Locale.US);

            if (host != null && (host.toLowerCase(Locale.US).equals(siteHost)
                    || host.toLowerCase(Locale.US).endsWith("." + siteHost))) {
                // This is my web site, so do not override; let my WebView load the page
                return false;
            }

            // Otherwise, the link is not for a page on my site, so launch another Activity that handles URLs
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // An activity is started only when one can handle the address, yet the method returns
            // true either way, so an address no app accepts is simply not opened.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
            return true;
        }
    }

    /**
     * Reads the black.css asset into memory and appends it to the current page's head as a style
     * element; a missing asset or a read error is only printed, leaving the page unstyled.
     */
    private void injectCSS()
    {
        try {
            InputStream inputStream = getAssets().open("black.css");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            // Base64 with NO_WRAP yields a single line with no quotes or newlines, so the CSS can
            // sit inside the single-quoted JavaScript string without escaping.
            String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
            // If the page has no head element, parent is null and the script fails inside the
            // page, so no style is added.
            advancedWebView.loadUrl("javascript:(function() {"+
                    "var parent = document.getElementsByTagName('head').item(0);"+
                    "var style = document.createElement('style');"+
                    "style.type = 'text/css';"+
                    // Tell the browser to BASE64-decode the string into the style
                    "style.innerHTML = window.atob('" + encoded + "');"+
                    "parent.appendChild(style)"+
                    "})()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }


    /**
     * The myprof, frensonline and nightmodemn branches don't return; after acting they fall
     * through to the superclass handler.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.hidetbar) {
            // The fullscreen flag is set here and cleared nowhere in this class, so it stays for
            // the rest of the activity's life.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return false;
        } else if (id == R.id.reload) {
            advancedWebView.loadUrl("javascript:window.location.reload(true)");
            return false;
        } else if (id == R.id.gsearch) {
            advancedWebView.loadUrl("http://www.google.com/");
            return false;
        } else if (id == R.id.msgact) {
            advancedWebView.loadUrl("https://touch.facebook.com/messages.php");
            return false;
        } else if (id == R.id.myprof) {
            advancedWebView.loadUrl("https://touch.facebook.com/profile.php");
        } else if (id == R.id.frensonline) {
            advancedWebView.loadUrl("https://touch.facebook.com/buddylist");
        } else if (id == R.id.groups) {
            advancedWebView.loadUrl("https://touch.facebook.com/groups");
            return false;
        } else if (id == R.id.pages) {
            advancedWebView.loadUrl("https://touch.facebook.com/pages");
            return false;
        } else if (id == R.id.home1) {
            advancedWebView.loadUrl("https://touch.facebook.com/");
            return false;
        } else if (id == R.id.exit) {
            // clearCache(true) also removes disk files. On API 16 and later, finishAffinity closes
            // this activity and those below it in the task that share its affinity.
            advancedWebView.clearCache(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                finishAffinity();
            else
                finish();
            return true;
        } else if (id == R.id.forward) {
            if (advancedWebView.canGoForward())
                advancedWebView.goForward();
            else
                Toast.makeText(getApplicationContext(),"No forward page available..",Toast.LENGTH_SHORT).show();
            return false;
        } else if (id == R.id.bk) {
            // Unlike exit, this closes only this activity.
            advancedWebView.clearCache(true);
            finish();
            return false;
        } else if (id == R.id.nightmodemn) {
            Toast.makeText(getApplicationContext(),"Night mode is already Active",Toast.LENGTH_SHORT).show();
        } else if (id == R.id.moreapps) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            return false;
        } else if (id == R.id.shareapp) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, " http://play.google.com/store/search?q=" + getPackageName() + "\nCheck out this app for facebook, it is fast,lite and uses less ram and memory with useful features such as Night Mode (use facebook at night in dark theme, protect your eyes).");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The loading dialog and its pending reveal go with the screen.
        handler.removeCallbacksAndMessages(null);
        // Dismissing here keeps a dialog that is still showing from outliving its window.
        dialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first; only when there is no earlier page does it clear the
        // cache and leave.
        if(advancedWebView.canGoBack()){
            advancedWebView.goBack();
        }
        else {
            advancedWebView.clearCache(true);
            finish();
        }
    }
}
