package com.cyvobex.fastlitepros.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvobex.fastlitepros.ADHelper;
import com.cyvobex.fastlitepros.R;

/**
 * Home screen that the splash opens: leads to the browsing modes and to the colour themes, and
 * shows the native ad.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ADHelper.showAdMobNative(0, this, findViewById(R.id.adView));

        findViewById(R.id.btnModes).setOnClickListener(v ->
                startActivity(new Intent(MainActivity.this, FastLiteActivity.class)));
        findViewById(R.id.btnColors).setOnClickListener(v ->
                startActivity(new Intent(MainActivity.this, SelectedColorActivity.class)));
    }
}
