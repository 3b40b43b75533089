/*
 * Offers seven colour buttons, each opening FBColorActivity with a different stylesheet file name
 * in the "FileName" extra, optionally after a full-screen ad. A tap prefers AdMob when
 * ADHelper.AMInterstitial is set and not "NA", otherwise Appnext when ADHelper.ANInterstitial is,
 * and otherwise opens the screen directly. onCreate preloads one ad for each configured network,
 * and each show path may reload an ad and then calls intentAfterInterstitial, the single place
 * that starts the colour screen. canLoadInterstitial, switched by the lifecycle callbacks, stops
 * an ad from being shown while the activity is not in the foreground.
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

import androidx.annotation.NonNull;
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

public class SelectedColorActivity extends AppCompatActivity {

    /**
     * Each button gets the same click pattern in onCreate, differing only in the stylesheet name
     * and the AdMob index passed along.
     */
    AppCompatButton btnGold, btnPink, btnCoral, btnGreen, btnRed, btnBlue, btnYGreen;
    /**
     * Holds the last loaded AdMob ad, or null while a load is pending or after a load failed; only
     * the load callback in loadAdMobInterstitial sets it to an ad.
     */
    private InterstitialAd adMobInterstitial;
    /**
     * Replaced by a new object on every loadAppNextInterstitial call, so it refers to the most
     * recently requested ad.
     */
    private Interstitial appNextInterstitial;
    /**
     * True after onStart or onResume and false after onPause, onStop or onDestroy; an ad from
     * either network is shown only while it is true.
     */
    private boolean canLoadInterstitial = true;
    /**
     * Null until showProgressDialog runs, so every dismissal checks for null and isShowing before
     * calling dismiss.
     */
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_color);
        LinearLayout mAdContainer = findViewById(R.id.adView);
        mAdContainer.setMinimumHeight((getResources().getDisplayMetrics().heightPixels) / 11);
        mAdContainer.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        ADHelper.showAdMobBanner(8, SelectedColorActivity.this, mAdContainer);

        //toolbar
        Toolbar mToolBar = findViewById(R.id.toolbar);
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);
        // Both a tap anywhere on the toolbar and its up arrow close this screen.
        mToolBar.setOnClickListener(view -> finish());
        mToolBar.setNavigationOnClickListener(view -> finish());
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        //button init
        btnGold = findViewById(R.id.btnGold);
        BounceView.addAnimTo(btnGold);
        btnPink = findViewById(R.id.btnPink);
        BounceView.addAnimTo(btnPink);
        btnCoral = findViewById(R.id.btnCoral);
        BounceView.addAnimTo(btnCoral);
        btnGreen = findViewById(R.id.btnGreen);
        BounceView.addAnimTo(btnGreen);
        btnRed = findViewById(R.id.btnRed);
        BounceView.addAnimTo(btnRed);
        btnBlue = findViewById(R.id.btnBlue);
        BounceView.addAnimTo(btnBlue);
        btnYGreen = findViewById(R.id.btnYGreen);
        BounceView.addAnimTo(btnYGreen);


        // The index given to showAdMobInterstitial picks the ADHelper.strAMInterstitial entry used
        // for the replacement ad, loaded after this ad is dismissed or right away when none is
        // ready; for example gold passes 5, so the next AdMob ad comes from entry 5.
        btnGold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent colorIntent = new Intent(SelectedColorActivity.this, FBColorActivity.class);
                colorIntent.putExtra("FileName", "gold.css");
                // AdMob takes precedence: when both networks are configured, the Appnext ad is
                // still loaded in onCreate but this button never shows it.
                if (ADHelper.AMInterstitial != null && !ADHelper.AMInterstitial.equals("NA")) {
                    showAdMobInterstitial(5, colorIntent);
                }
                else if (ADHelper.ANInterstitial != null && !ADHelper.ANInterstitial.equals("NA")) {
                    showAppNextInterstitial(colorIntent);
                } else {
                    startActivity(colorIntent);
                }

            }
        });

        btnPink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent colorIntent = new Intent(SelectedColorActivity.this, FBColorActivity.class);
                colorIntent.putExtra("FileName", "hotpink.css");
                if (ADHelper.AMInterstitial != null && !ADHelper.AMInterstitial.equals("NA")) {
                    showAdMobInterstitial(6, colorIntent);
                }
                else if (ADHelper.ANInterstitial != null && !ADHelper.ANInterstitial.equals("NA")) {
                    showAppNextInterstitial(colorIntent);
                } else {
                    startActivity(colorIntent);
                }
            }
        });

        btnCoral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent colorIntent = new Intent(SelectedColorActivity.this, FBColorActivity.class);
                colorIntent.putExtra("FileName", "lightcoral.css");
                if (ADHelper.AMInterstitial != null && !ADHelper.AMInterstitial.equals("NA")) {
                    showAdMobInterstitial(7, colorIntent);
                }
                else if (ADHelper.ANInterstitial != null && !ADHelper.ANInterstitial.equals("NA")) {
                    showAppNextInterstitial(colorIntent);
                } else {
                    startActivity(colorIntent);
                }
            }
        });

        btnGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent colorIntent = new Intent(SelectedColorActivity.this, FBColorActivity.class);
                colorIntent.putExtra("FileName", "mediumseagreen.css");
                if (ADHelper.AMInterstitial != null && !ADHelper.AMInterstitial.equals("NA")) {
                    showAdMobInterstitial(8, colorIntent);
                }
                else if (ADHelper.ANInterstitial != null && !ADHelper.ANInterstitial.equals("NA")) {
                    showAppNextInterstitial(colorIntent);
                } else {
                    startActivity(colorIntent);
                }
            }
        });

        btnRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent colorIntent = new Intent(SelectedColorActivity.this, FBColorActivity.class);
                colorIntent.putExtra("FileName", "palevioletred.css");
                if (ADHelper.AMInterstitial != null && !ADHelper.AMInterstitial.equals("NA")) {
                    showAdMobInterstitial(9, colorIntent);
                }
                else if (ADHelper.ANInterstitial != null && !ADHelper.ANInterstitial.equals("NA")) {
                    showAppNextInterstitial(colorIntent);
                } else {
                    startActivity(colorIntent);
                }
            }
        });

        btnBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent colorIntent = new Intent(SelectedColorActivity.this, FBColorActivity.class);
                colorIntent.putExtra("FileName", "skyblue.css");
                if (ADHelper.AMInterstitial != null && !ADHelper.AMInterstitial.equals("NA")) {
                    // Blue and yellow-green pass indexes 0 and 1, while onCreate preloads from
                    // index 2, so the first ad shown comes from entry 2 whichever button is tapped
                    // first.
                    showAdMobInterstitial(0, colorIntent);
                }
                else if (ADHelper.ANInterstitial != null && !ADHelper.ANInterstitial.equals("NA")) {
                    showAppNextInterstitial(colorIntent);
                } else {
                    startActivity(colorIntent);
                }
            }
        });

        btnYGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent colorIntent = new Intent(SelectedColorActivity.this, FBColorActivity.class);
                colorIntent.putExtra("FileName", "yellowgreen.css");
                if (ADHelper.AMInterstitial != null && !ADHelper.AMInterstitial.equals("NA")) {
                    showAdMobInterstitial(1, colorIntent);
                }
                else if (ADHelper.ANInterstitial != null && !ADHelper.ANInterstitial.equals("NA")) {
                    showAppNextInterstitial(colorIntent);
                } else {
                    startActivity(colorIntent);
                }
            }
        });

        // Preloads so the first tap can show an ad at once; index 2 selects the AdMob entry used
        // before any button has chosen its own.
        if (ADHelper.AMInterstitial != null && !ADHelper.AMInterstitial.equals("NA")) {
            loadAdMobInterstitial(2);
        }
        if (ADHelper.ANInterstitial != null && !ADHelper.ANInterstitial.equals("NA")) {
            loadAppNextInterstitial();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag here, in onPause and in onStop means a show request made while the
        // screen is not in the foreground skips the ad and goes straight to the colour screen.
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
        // onResume and onStart re-enable ads, and like the other lifecycle callbacks they dismiss
        // any leftover progress dialog so it never stays over a returning screen.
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
     * Untitled, non-cancelable dialog with a transparent window background so only the custom
     * layout shows; the user cannot close it, so it goes away only through intentAfterInterstitial
     * or a lifecycle callback.
     */
    private void showProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.custom_progress_dialog);
        progressDialog.setCancelable(false);
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.show();
    }

    private void loadAdMobInterstitial(int index) {
        // Cleared before requesting, so a show request made during the load sees null and goes
        // straight to the colour screen instead of showing an ad that has already been shown.
        adMobInterstitial = null;
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id is taken from ADHelper.strAMInterstitial at the given index; the two
        // callbacks only store the new ad or reset the field.
        InterstitialAd.load(this, ADHelper.strAMInterstitial.get(index), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                adMobInterstitial = null;
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                adMobInterstitial = interstitialAd;
                super.onAdLoaded(interstitialAd);
            }
        });
    }

    private void showAdMobInterstitial(int index, Intent fbIntent) {
        try {
            // Needs both a loaded ad and a foreground screen; if either is missing the user is not
            // kept waiting for a load.
            if (adMobInterstitial != null && canLoadInterstitial) {
                adMobInterstitial.show(this);
                // After dismissal the next ad is loaded with the same index before the colour
                // screen opens; if the ad fails to show, the colour screen opens without a reload.
                adMobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        loadAdMobInterstitial(index);
                        intentAfterInterstitial(fbIntent);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        intentAfterInterstitial(fbIntent);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                    }
                });
            } else {
                // If no ad is ready or the screen is not in the foreground, a new ad is requested
                // with the button's index and the user moves on without waiting for it.
                loadAdMobInterstitial(index);
                intentAfterInterstitial(fbIntent);
            }
        } catch (Exception e) {
            intentAfterInterstitial(fbIntent);
            e.printStackTrace();
        }
    }

    private void loadAppNextInterstitial() {
        // The placement id is ADHelper.ANInterstitial; the "NA" check repeats the caller's guard,
        // so a reload from onAdClosed with an unconfigured id loads nothing.
        appNextInterstitial = new Interstitial(SelectedColorActivity.this, ADHelper.ANInterstitial);
        if (!appNextInterstitial.getPlacementID().equals("NA")) {
            appNextInterstitial.loadAd();
            appNextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String s, AppnextAdCreativeType appnextAdCreativeType) {

                }
            });
        }
    }

    private void showAppNextInterstitial(Intent fbIntent) {
        try {
            // Called only under the same condition as the preload in onCreate, so the field
            // normally holds the latest Appnext object; a null field would throw and be caught
            // below, which still opens the colour screen.
            if (appNextInterstitial.isAdLoaded() && canLoadInterstitial) {
                appNextInterstitial.showAd();
                // Closing the ad preloads the next one before opening the colour screen, while an
                // Appnext error opens it without reloading.
                appNextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
                    @Override
                    public void onAdClosed() {
                        loadAppNextInterstitial();
                        intentAfterInterstitial(fbIntent);
                    }
                });

                appNextInterstitial.setOnAdErrorCallback(new OnAdError() {
                    @Override
                    public void adError(String s) {
                        intentAfterInterstitial(fbIntent);
                    }
                });
            } else {
                intentAfterInterstitial(fbIntent);
            }
        } catch (Exception e) {
            intentAfterInterstitial(fbIntent);
            e.printStackTrace();
        }
    }

    /**
     * Reached from every tap path; the dialog is dismissed first so it does not sit over the
     * returning screen, and the colour screen is started for a result with request code 100.
     */
    private void intentAfterInterstitial(Intent fbIntent) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        startActivityForResult(fbIntent, 100);
    }
}
