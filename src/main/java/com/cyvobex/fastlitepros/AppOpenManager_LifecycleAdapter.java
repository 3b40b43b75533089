/*
 * Forwards lifecycle events to an AppOpenManager: only a specific ON_START event, not an any-event
 * call, reaches the receiver's onStart.
 */
package com.cyvobex.fastlitepros;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenManager mReceiver;

    AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        mReceiver = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (!onAny) {
            if (event == Lifecycle.Event.ON_START) {
                // With no logger the call always runs; with one, onStart runs only when
                // approveCall("onStart", 1) returns true.
                if (!hasLogger || logger.approveCall("onStart", 1)) {
                    mReceiver.onStart();
                }
            }
        }
    }
}
