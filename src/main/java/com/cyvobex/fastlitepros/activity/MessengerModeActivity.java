package com.cyvobex.fastlitepros.activity;

import android.os.Bundle;

import com.cyvobex.fastlitepros.R;

/**
 * The site's messages pages, in the lite mode's web view with its links, menu and Back.
 */
public class MessengerModeActivity extends LiteModeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        advancedWebView.loadUrl(getString(R.string.messenger_web_url));
    }
}
