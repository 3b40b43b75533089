/*
 * Shows a web site in a WebView with a banner ad strip and restyles each page with a CSS asset
 * whose name comes from the launching intent. onCreate reads that name, shows a loading dialog
 * through setProgressDialog, configures the view and loads the start URL. NavWebViewClient keeps
 * navigation to the configured host inside the view, passes other links to any app that can open
 * them, and re-injects the CSS after each finished page. Most menu items that change the page hide
 * the view and rerun setProgressDialog. The night-mode item switches to DarkFBActivity.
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

public class FBColorActivity extends AppCompatActivity {

    AdvancedWebView advancedWebView;
    ProgressDialog dialog;
    final Handler handler = new Handler();
    /**
     * Asset path of the stylesheet; filled from the intent in onCreate and read by injectCSS after
     * every page load.
     */
    public String fileName="";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb_color);

        LinearLayout linearLayout = findViewById(R.id.adView);
        // Uses the same one-eleventh rule as before: a 1600-pixel-tall display gives a 145-pixel
        // minimum.
        linearLayout.setMinimumHeight((getResources().getDisplayMetrics().heightPixels) / 11);
        linearLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        ADHelper.showAdMobBanner(3,this, linearLayout); //code here to get ads from google adMob

        advancedWebView = findViewById(R.id.advancedWebViewColor);
        // The activity must be started with extras; if there are none, getExtras() returns null
        // and onCreate throws. A name that isn't an asset only makes injectCSS print its error.
        fileName  = getIntent().getExtras().getString("FileName"); //get file name of css injection

        dialog = new ProgressDialog(this);
        setProgressDialog();

        // JavaScript must stay enabled because injectCSS runs as a javascript: URL; built-in zoom
        // with hidden controls leaves pinch zoom only.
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
        advancedWebView.setWebViewClient(new NavWebViewClient());
    }

    /**
     * Shows the loading dialog and posts a reveal 4000 ms later, and the timer is the only thing
     * that reveals the view. Each call adds another pending reveal: choosing Home at 0 s and
     * Groups at 3 s leaves two posts, and the first one shows the view at 4 s, only 1 s into the
     * Groups load.
     */
    public void setProgressDialog()
    {
        dialog.setMessage("Loading...");
        dialog.show();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                advancedWebView.setVisibility(View.VISIBLE);
            }
        }, 4000);
    }

    private class NavWebViewClient extends WebViewClient {

        /**
         * Older callback that receives the address as text; it is parsed, logged under "uris" and
         * sent to the shared host check.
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
         * Callback used on API 24 and later, passing the request's Uri to the same check.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUri(request.getUrl());
        }

        /**
         * False keeps the load in the WebView and true cancels it. Hosts are compared lowercased
         * with Locale.US. The configured host matches exactly or as a dot-preceded suffix, so a
         * subdomain stays inside but a look-alike name without the dot does not. A Uri with no
         * host goes the outside route.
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
            // An activity starts only if one resolves, but true is returned either way, so an
            // address no app accepts is dropped.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
            return true;
        }
    }

    /**
     * Reads the asset named by fileName and appends it to the page's head as a style element; any
     * failure, such as an unknown name, is only printed.
     */
    private void injectCSS()
    {
        try {
            InputStream inputStream = getAssets().open(fileName);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            // NO_WRAP Base64 is a single line free of quotes, so it fits inside the single-quoted
            // JavaScript string unescaped.
            String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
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
        return true;
    }


    /**
     * Page loads inside the view first hide it and rerun setProgressDialog, so the dialog covers
     * the load until the new timer fires; gsearch and forward load without hiding. The myprof,
     * frensonline and nightmodemn branches fall through to the superclass handler after acting.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.reload) {
            advancedWebView.setVisibility(View.GONE);
            setProgressDialog();
            advancedWebView.loadUrl("javascript:window.location.reload(true)");
            return false;
        } else if (id == R.id.gsearch) {
            advancedWebView.loadUrl("http://www.google.com/");
            return false;
        } else if (id == R.id.msgact) {
            advancedWebView.setVisibility(View.GONE);
            setProgressDialog();
            advancedWebView.loadUrl("https://touch.facebook.com/messages");
            return false;
        } else if (id == R.id.myprof) {
            advancedWebView.setVisibility(View.GONE);
            setProgressDialog();
            advancedWebView.loadUrl("https://touch.facebook.com/profile.php");
        } else if (id == R.id.frensonline) {
            advancedWebView.setVisibility(View.GONE);
            setProgressDialog();
            advancedWebView.loadUrl("https://touch.facebook.com/buddylist");
        } else if (id == R.id.groups) {
            advancedWebView.setVisibility(View.GONE);
            setProgressDialog();
            advancedWebView.loadUrl("https://touch.facebook.com/groups");
            return false;
        } else if (id == R.id.pages) {
            advancedWebView.setVisibility(View.GONE);
            setProgressDialog();
            advancedWebView.loadUrl("https://touch.facebook.com/pages");
            return false;
        } else if (id == R.id.home1) {
            advancedWebView.setVisibility(View.GONE);
            setProgressDialog();
            advancedWebView.loadUrl("https://touch.facebook.com/");
            return false;
        } else if (id == R.id.exit) {
            // clearCache(true) also removes disk files; on API 16 and later finishAffinity closes
            // this and the same-affinity activities below it in the task.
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
            advancedWebView.setVisibility(View.GONE);
            advancedWebView.clearCache(true);
            finish();
            return false;
        } else if (id == R.id.nightmodemn) {
            // Opens DarkFBActivity, which loads its own start page with black.css, then clears
            // this view's cache and closes this screen.
            startActivity(new Intent(FBColorActivity.this, DarkFBActivity.class));
            advancedWebView.clearCache(true);
            finish();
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
        } else if (id == R.id.hidetbar) {
            // The fullscreen flag is never cleared in this class, so it stays until the activity
            // ends.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The loading dialog and its pending reveal go with the screen.
        handler.removeCallbacksAndMessages(null);
        // Also covers a dialog reopened by setProgressDialog that is still showing, so it doesn't
        // outlive its window.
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
