/*
 * Shows a menu of four buttons, each opening a different browsing screen, with a full-screen
 * interstitial ad shown first when one is ready. onCreate fills the bottom banner slot, makes the
 * toolbar close the screen and preloads an AdMob and an Appnext interstitial, each only when its
 * ADHelper ID is set and not "NA". A click prefers AdMob, falls back to Appnext, and otherwise
 * opens the target directly. Each ad path ends in intentAfterInterstitial, and the
 * canLoadInterstitial flag, toggled by lifecycle callbacks, blocks ads between onPause and the
 * next onStart or onResume.
 */
package com.cyvobex.fastlitepros.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.cyvobex.fastlitepros.ADHelper;
import com.cyvobex.fastlitepros.R;
import com.cyvobex.fastlitepros.bounceview.BounceView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class FastLiteActivity extends AppCompatActivity {

    private Interstitial appNextInterstitial;
    /**
     * Holds the most recently loaded AdMob ad; it is null while a load is pending or after a
     * failure, and showAdMobInterstitial then skips the ad.
     */
    private InterstitialAd adMobInterstitial;
    private Dialog progressDialog;
    AppCompatButton btnNormal, btnMessenger, btnLite, btnDarkMode;
    /**
     * Set false in onPause, onStop and onDestroy and true in onStart and onResume; both show
     * methods check it, so an ad is shown only while the activity is started.
     */
    private boolean canLoadInterstitial = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_lite);

        //showing banner ad from adMob
        LinearLayout adLayout = findViewById(R.id.adView);
        // Integer division gives about one eleventh of the screen height, for example 1920 / 11 =
        // 174 px.
        adLayout.setMinimumHeight(getResources().getDisplayMetrics().heightPixels / 11);
        adLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The first argument selects which banner entry ADHelper uses; LiteModeActivity passes 4
        // instead.
        ADHelper.showAdMobBanner(2, this, adLayout);

        //setting action bar
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        //finishing the activity if user clicks toolbar
        toolbar.setOnClickListener(v -> finish());
        toolbar.setNavigationOnClickListener(v -> finish());
        if (getSupportActionBar() != null) {
            // Shows the up arrow, whose tap reaches the navigation listener set above.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        //initializing all the components
        btnNormal = findViewById(R.id.btnNormal);
        BounceView.addAnimTo(btnNormal);
        btnMessenger = findViewById(R.id.btnMessenger);
        BounceView.addAnimTo(btnMessenger);
        btnLite = findViewById(R.id.btnLite);
        BounceView.addAnimTo(btnLite);
        btnDarkMode = findViewById(R.id.btnNightMode);
        BounceView.addAnimTo(btnDarkMode);

        //onClick listener for normal button
        btnNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FastLiteActivity.this, NormalLoginPageActivity.class);
                // AdMob wins when both IDs are configured. The number passed (1 here, 2 to 4 for
                // the other buttons) indexes ADHelper.strAMInterstitial when the next ad is
                // reloaded after this one.
                if (ADHelper.AMInterstitial != null && !ADHelper.AMInterstitial.equals("NA"))
                    showAdMobInterstitial(1, intent);
                else if (ADHelper.ANInterstitial != null && !ADHelper.ANInterstitial.equals("NA"))
                    showAppNextInterstitial(intent);
                else
                    startActivity(intent);
            }
        });

        //onClick listener for messenger button
        btnMessenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FastLiteActivity.this, MessengerModeActivity.class);

                if (ADHelper.AMInterstitial != null && !ADHelper.AMInterstitial.equals("NA"))
                    showAdMobInterstitial(2, intent);
                else if (ADHelper.ANInterstitial != null && !ADHelper.ANInterstitial.equals("NA"))
                    showAppNextInterstitial(intent);
                else
                    startActivity(intent);
            }
        });

        //onClick listener for lite mode button
        btnLite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FastLiteActivity.this, LiteModeActivity.class);

                if (ADHelper.AMInterstitial != null && !ADHelper.AMInterstitial.equals("NA"))
                    showAdMobInterstitial(3, intent);
                else if (ADHelper.ANInterstitial != null && !ADHelper.ANInterstitial.equals("NA"))
                    showAppNextInterstitial(intent);
                else
                    startActivity(intent);
            }
        });

        //onClick listener for dark mode button
        btnDarkMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FastLiteActivity.this, DarkFBActivity.class);

                if (ADHelper.AMInterstitial != null && !ADHelper.AMInterstitial.equals("NA"))
                    showAdMobInterstitial(4, intent);
                else if (ADHelper.ANInterstitial != null && !ADHelper.ANInterstitial.equals("NA"))
                    showAppNextInterstitial(intent);
                else
                    startActivity(intent);
            }
        });

        //preload interstitial ads when this activity loads
        if (ADHelper.AMInterstitial != null && !ADHelper.AMInterstitial.equals("NA"))
            loadAdMobInterstitial(0);
        // Appnext is preloaded whether or not AdMob is configured, and is separate from the AdMob
        // preload above, which uses entry 0 of strAMInterstitial.
        if (ADHelper.ANInterstitial != null && !ADHelper.ANInterstitial.equals("NA"))
            loadAppNextInterstitial();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops later clicks or callbacks from showing an ad. The dialog is dismissed so its
        // window is not left attached to an activity that is going away.
        canLoadInterstitial = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        canLoadInterstitial = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        canLoadInterstitial = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables ads when the screen returns to the foreground. A dialog left over from before
        // the pause is non-cancelable, so it is cleared here rather than left blocking the screen.
        canLoadInterstitial = true;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        canLoadInterstitial = true;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds a new title-less dialog around custom_progress_dialog with a transparent window
     * background; it cannot be cancelled by the user. The field is overwritten, so only the newest
     * dialog is reachable by the dismiss calls elsewhere.
     */
    private void showProgressDialog() {
        progressDialog = new Dialog(FastLiteActivity.this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_progress_dialog);
        progressDialog.setCancelable(false);
        if (progressDialog.getWindow() != null)
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
    }

    private void loadAdMobInterstitial(final int index) {
        // An AdMob interstitial can be shown once, so the old reference is dropped before the
        // asynchronous load; until a new ad arrives, clicks navigate without an ad.
        adMobInterstitial = null;
        AdRequest adRequest = new AdRequest.Builder().build();
        // The index picks the ad unit ID from ADHelper.strAMInterstitial.
        InterstitialAd.load(this, ADHelper.strAMInterstitial.get(index), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        adMobInterstitial = null;
                        super.onAdFailedToLoad(loadAdError);
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // This callback is the only place that makes an ad available to
                        // showAdMobInterstitial.
                        adMobInterstitial = interstitialAd;
                        super.onAdLoaded(interstitialAd);
                    }
                });
    }

    /**
     * Navigation waits until the ad is dismissed or fails to show, and dismissal also reloads the
     * same index so a later click can show an ad. An exception thrown anywhere here still opens
     * the target.
     */
    private void showAdMobInterstitial(final int index, final Intent intent) {
        try {
            if (adMobInterstitial != null && canLoadInterstitial) {
                adMobInterstitial.show(this);
                adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        intentAfterInterstitial(intent);
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        loadAdMobInterstitial(index);
                        intentAfterInterstitial(intent);
                    }
                });
            } else {
                // With no ad ready or the activity paused, a reload starts and the target opens
                // immediately. For example, a messenger click before its ad has loaded reloads
                // entry 2 and opens MessengerModeActivity at once.
                loadAdMobInterstitial(index);
                intentAfterInterstitial(intent);
            }
        } catch (Exception e) {
            intentAfterInterstitial(intent);
            e.printStackTrace();
        }
    }

    /**
     * Creates a new Appnext object on each call and loads only when its placement ID is not "NA".
     * Readiness is checked later with isAdLoaded rather than through the loaded callback.
     */
    private void loadAppNextInterstitial() {
        appNextInterstitial = new Interstitial(this, ADHelper.ANInterstitial);
        if (!appNextInterstitial.getPlacementID().equals("NA")) {
            appNextInterstitial.loadAd();
            appNextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String s, AppnextAdCreativeType appnextAdCreativeType) {
                }
            });
        }
    }

    private void showAppNextInterstitial(final Intent intent) {
        try {
            // The ad is shown only if loading has finished and the activity is started; otherwise
            // the target opens without an ad.
            if (appNextInterstitial.isAdLoaded() && canLoadInterstitial) {
                appNextInterstitial.showAd();
                appNextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
                    @Override
                    public void onAdClosed() {
                        // A closed ad is replaced by a fresh load before navigating, so the next
                        // click can show another ad.
                        loadAppNextInterstitial();
                        intentAfterInterstitial(intent);
                    }
                });
                appNextInterstitial.setOnAdErrorCallback(new OnAdError() {
                    @Override
                    public void adError(String s) {
                        intentAfterInterstitial(intent);
                    }
                });
            } else
                intentAfterInterstitial(intent);
        } catch (Exception e) {
            intentAfterInterstitial(intent);
            e.printStackTrace();
        }
    }

    /**
     * Common end point of the ad flows. It clears any progress dialog, then starts the target with
     * request code 100, while the no-ad click path uses plain startActivity.
     */
    private void intentAfterInterstitial(Intent intent) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        startActivityForResult(intent, 100);
    }
}
