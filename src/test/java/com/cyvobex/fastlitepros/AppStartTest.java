/*
 * Runs a cold start against a local config server. The launcher's splash must open MainActivity
 * with isStart set, finish itself, and leave the server's ad settings in ADHelper.
 */
package com.cyvobex.fastlitepros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cyvobex.fastlitepros.activity.MainActivity;
import com.cyvobex.fastlitepros.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherGoesThroughSplashToMain() throws Exception {
        ConfigServer server = Phone.configServer(Phone.SETTINGS);
        try {
            Phone.install();
            Activity splash = Phone.launch();
            assertEquals(SplashActivity.class, splash.getClass());

            // Polls for up to 10 s while advancing the main looper, and gives null if nothing has
            // started by then.
            Intent next = Phone.waitFor(Phone::nextStartedActivity);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getBooleanExtra("isStart", false));
            assertTrue(splash.isFinishing());
            // "success": the server's ad settings are the app's now.
            assertEquals("ca-app-pub-0000000000000000/banner1", ADHelper.strAMBanner.get(0));
        } finally {
            // Stops the server even when an assertion fails.
            server.stop();
        }
    }
}
