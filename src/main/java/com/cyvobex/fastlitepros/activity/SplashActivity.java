/*
 * Splash screen that chooses the app's startup path. Once the internet permission request reports
 * granted or denied, it waits 500 ms and, if a network is available, posts a form to the config
 * server; without a network it goes straight to MainActivity through onExits. The server's status
 * either saves the response through ADHelper and opens MainActivity, shows an update dialog, or
 * falls back to onExits, which also opens MainActivity with "isStart" set. A forever-denied
 * permission closes the splash and opens the settings instead.
 */
package com.cyvobex.fastlitepros.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cyvobex.fastlitepros.ADHelper;
import com.cyvobex.fastlitepros.R;
import com.cyvobex.fastlitepros.permissionhelper.ActivityManagePermission;
import com.cyvobex.fastlitepros.permissionhelper.PermissionResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends ActivityManagePermission {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, and the full-screen flag
        // hides the status bar while the splash is up.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // Granted and denied run the same delayed check, so a denial does not stop startup; only a
        // forever denial ends it here.
        askCompactPermissions(new String[]{"android.permission.INTERNET"}, new PermissionResult() {
            @Override
            public void permissionGranted() {
                // The 500 ms delay keeps the splash layout on screen briefly before any request or
                // navigation starts.
                new Handler().postDelayed(() -> {
                    if (ADHelper.isNetworkAvailable(SplashActivity.this)) {
                        getID();
                    } else {
                        onExits();
                    }
                }, 500);
            }

            @Override
            public void permissionDenied() {
                new Handler().postDelayed(() -> {
                    if (ADHelper.isNetworkAvailable(SplashActivity.this)) {
                        getID();
                    } else {
                        onExits();
                    }
                }, 500);
            }

            @Override
            public void permissionForeverDenied() {
                Toast.makeText(SplashActivity.this, "We can not work without internet!", Toast.LENGTH_SHORT).show();
                // When permission is forever denied, redirect to setting Page
                SplashActivity.this.finish();
                openSettingsApp(SplashActivity.this);
            }
        });
    }

    private void getID() {
        // A "success" status saves the raw response and loads it into ADHelper before MainActivity
        // opens. "update" shows the update dialog and keeps the splash screen open. Any other
        // status, a parse error or a network error falls back to onExits.
        // The server's address is the "config.server" setting, the public server when unset.
        String server = System.getProperty("config.server", "https://ads-config.example");
        StringRequest request = new StringRequest(Request.Method.POST, server + "/android/api/getTikoID", response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);

                // The status is lowercased before comparing, so "SUCCESS" or "Update" match too; a
                // missing status key throws JSONException and ends in onExits.
                if ("success".equals(jsonObject.getString("status").toLowerCase())) {
                    ADHelper.saveData(SplashActivity.this, response);
                    ADHelper.getData(this);
                    Intent intent = new Intent();
                    intent.setClass(SplashActivity.this, MainActivity.class);
                    intent.putExtra("isStart", true);
                    startActivity(intent);
                    finish();
                } else if ("update".equals(jsonObject.getString("status").toLowerCase())) {
                    // The package_name value is passed unchanged to Uri.parse when the dialog
                    // button is tapped, so it is used as a whole URI and not joined to any prefix.
                    showDialog(SplashActivity.this, jsonObject.getString("package_name"));
                } else {
                    onExits();
                }
            } catch (JSONException e) {
                onExits();
            }
        }, error -> onExits()) {
            @Override
            protected Map<String, String> getParams() {
                // Form fields for the POST body; version_code is always sent as the literal "1",
                // whatever version is installed.
                Map<String, String> params = new HashMap<>();
                params.put("app_name", getString(R.string.app_name));
                params.put("package_name", getPackageName());
                params.put("version_code", "1");

                return params;
            }

            @Override
            public String getBodyContentType() {
                // Matches the urlencoded UTF-8 body that Volley builds from getParams.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // Volley's default initial timeout with at most one retry. A failure after that reaches
        // the error listener and onExits.
        request.setRetryPolicy(new DefaultRetryPolicy(
                DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new queue is created on each call; Volley delivers the response and error listeners
        // above on the main thread, where starting activities and showing dialogs is allowed.
        RequestQueue requestQueue = Volley.newRequestQueue(SplashActivity.this);
        requestQueue.add(request);
    }

    private void onExits() {
        // Used for no network, an unknown status, bad JSON and network errors; getData runs
        // without a new response being saved, and MainActivity gets the same "isStart" extra as
        // the success path.
        ADHelper.getData(this);
        Intent intent = new Intent();
        intent.setClass(SplashActivity.this, MainActivity.class);
        intent.putExtra("isStart", true);
        startActivity(intent);
        finish();
    }

    private void showDialog(Context context, String package_name) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Cancelable, so the user can close the update prompt with back, which leaves the splash
        // open with nothing further started.
        dialog.setCancelable(true);
        ((TextView) dialog.findViewById(R.id.txtTitle)).setText("Please update the app");
        AppCompatButton btnExit = dialog.findViewById(R.id.btnExit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before launching so the dialog is gone when the view intent opens
                // another screen; a failed launch, such as no app able to open the URI, is only
                // logged.
                dialog.dismiss();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(package_name)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }
}
