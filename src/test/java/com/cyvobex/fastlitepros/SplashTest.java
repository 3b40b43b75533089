/*
 * Checks each way the splash screen can end under Robolectric. An update answer from the config
 * server shows a dialog whose button opens the store page. Other answers, HTTP errors, non-JSON
 * bodies, a stalled server and no network all lead to MainActivity. An internet permission denied
 * for good sends the user to the app settings screen. The permission helper also routes each
 * result to its matching callback. Most cases start a ConfigServer from a copy of the shipped
 * settings made by settings(), and two point the config.server property at a local socket instead.
 */
package com.cyvobex.fastlitepros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import com.cyvobex.fastlitepros.activity.MainActivity;
import com.cyvobex.fastlitepros.permissionhelper.ActivityManagePermission;
import com.cyvobex.fastlitepros.permissionhelper.PermissionResult;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The shipped settings with one value changed. */
    private Path settings(String from, String to) throws Exception {
        // The file comes from the TemporaryFolder rule, so it is removed after each test.
        // String.replace swaps every occurrence, and if from is absent the copy silently equals
        // the shipped settings.
        Path path = folder.newFile().toPath();
        Files.write(path, new String(Files.readAllBytes(Phone.SETTINGS), StandardCharsets.UTF_8)
                .replace(from, to).getBytes(StandardCharsets.UTF_8));
        return path;
    }

    /**
     * Grants INTERNET first so no permission prompt stops the launch. It then requires the next
     * screen to carry isStart=true and returns that screen's class name for the caller to compare.
     */
    private String screenAfterSplash() throws Exception {
        shadowOf(Phone.app()).grantPermissions(Manifest.permission.INTERNET);
        Phone.launch();
        Intent next = Phone.waitFor(Phone::nextStartedActivity);
        assertTrue(next.getBooleanExtra("isStart", false));
        return next.getComponent().getClassName();
    }

    @Test
    public void updateStatusShowsDialogWhoseButtonOpensTheStore() throws Exception {
        // Raising min_version_code from 1 to 2 in the served settings is what produces the update
        // dialog checked below.
        ConfigServer server = Phone.configServer(settings("\"min_version_code\": 1", "\"min_version_code\": 2"));
        try {
            shadowOf(Phone.app()).grantPermissions(Manifest.permission.INTERNET);
            Activity splash = Phone.launch();
            Dialog dialog = Phone.waitFor(ShadowDialog::getLatestDialog);
            assertEquals("Please update the app", ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
            dialog.findViewById(R.id.btnExit).performClick();

            Intent store = Phone.nextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.cyvobex.fastlitepros",
                    store.getDataString());
            // The button only closes the dialog and starts the store intent; the splash itself
            // must not finish.
            assertFalse(dialog.isShowing());
            assertFalse(splash.isFinishing());
        } finally {
            // Stopping in finally keeps a failed assertion from leaving the server running into
            // later tests.
            server.stop();
        }
    }

    /**
     * Runs five launches in sequence, and each stops its server before the next starts. Only the
     * no-network case at the end needs no server of its own.
     */
    @Test
    public void otherStatusBadAnswersAndNoNetworkStillOpenMain() throws Exception {
        // Another status: the server knows no such package.
        ConfigServer server = Phone.configServer(settings("\"com.cyvobex.fastlitepros\"", "\"other.app\""));
        assertEquals(MainActivity.class.getName(), screenAfterSplash());
        server.stop();

        // HTTP error: the server cannot read its settings.
        server = Phone.configServer(folder.getRoot().toPath().resolve("missing.json"));
        assertEquals(MainActivity.class.getName(), screenAfterSplash());
        server.stop();

        // Not JSON.
        HttpServer html = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        html.createContext("/", exchange -> {
            byte[] page = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        html.start();
        // This plain HTTP server answers 200 with an HTML body, so the splash gets a readable
        // reply that is not JSON.
        System.setProperty("config.server", "http://127.0.0.1:" + html.getAddress().getPort());
        assertEquals(MainActivity.class.getName(), screenAfterSplash());
        html.stop(0);

        // A server that takes the request and never answers.
        try (ServerSocket stalled = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("config.server", "http://127.0.0.1:" + stalled.getLocalPort());
            assertEquals(MainActivity.class.getName(), screenAfterSplash());
        }

        // No network: the server is not asked.
        ConnectivityManager connectivity =
                (ConnectivityManager) Phone.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the phone report no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(MainActivity.class.getName(), screenAfterSplash());
        assertEquals("NA", ADHelper.strAMBanner.get(0));
    }

    @Test
    public void internetForeverDeniedLeavesForTheSettingsScreen() throws Exception {
        // Launched without granting INTERNET, so the splash requests it. The test then answers
        // that request itself.
        Activity splash = Phone.launch();
        // This must be set before the result is delivered. A denial with no rationale to show is
        // the case treated as denied forever.
        shadowOf(Phone.app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.INTERNET, false);
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.INTERNET}, new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals("We can not work without internet!", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        Intent settings = Phone.nextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.cyvobex.fastlitepros", settings.getDataString());
    }

    @Test
    public void permissionOutcomesReachTheirCallbacks() {
        // setup() runs create, start and resume.
        ActivityManagePermission activity = Robolectric.buildActivity(ActivityManagePermission.class).setup().get();
        List<String> outcomes = new ArrayList<>();
        PermissionResult result = new PermissionResult() {
            @Override
            public void permissionGranted() {
                outcomes.add("granted");
            }

            @Override
            public void permissionDenied() {
                outcomes.add("denied");
            }

            @Override
            public void permissionForeverDenied() {
                outcomes.add("forever");
            }
        };
        String[] camera = {Manifest.permission.CAMERA};
        activity.askCompactPermissions(camera, result);
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        // The same request code is reused for every simulated result below.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;

        // The results in order are granted, denied with rationale, an empty result array, and
        // denied without rationale. They give granted, denied, denied and forever, so an empty
        // array counts as a plain denial.
        activity.onRequestPermissionsResult(code, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Phone.app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        activity.onRequestPermissionsResult(code, camera, new int[]{PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(code, camera, new int[0]);
        shadowOf(Phone.app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        activity.onRequestPermissionsResult(code, camera, new int[]{PackageManager.PERMISSION_DENIED});
        // Held already: granted at once, nothing requested.
        shadowOf(Phone.app()).grantPermissions(Manifest.permission.CAMERA);
        // CAMERA is already held here, so the callback fires at once as granted.
        activity.askCompactPermissions(camera, result);

        assertEquals(List.of("granted", "denied", "denied", "forever", "granted"), outcomes);
    }
}
