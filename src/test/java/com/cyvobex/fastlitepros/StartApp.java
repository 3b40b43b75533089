package com.cyvobex.fastlitepros;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import configserver.ConfigServer;

/**
 * The README's start (not one of the tests): the app on a Robolectric phone from its launcher,
 * against the config-server replacement, printing each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ConfigServer server = Phone.configServer(Phone.SETTINGS);
        try {
            Phone.install();
            Activity screen = Phone.launch();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            Intent next;
            while ((next = Phone.waitFor(Phone::nextStartedActivity)) != null && next.getComponent() != null) {
                screen = Phone.open(next);
                System.out.println("Screen: " + screen.getClass().getSimpleName());
            }
        } finally {
            server.stop();
        }
    }
}
