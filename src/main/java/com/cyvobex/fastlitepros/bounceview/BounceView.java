package com.cyvobex.fastlitepros.bounceview;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * Press animation for buttons: a pressed view shrinks a little and springs back when released.
 */
public class BounceView {

    static final float PRESSED_SCALE = 0.9f;
    private static final long DURATION = 100;

    public static void addAnimTo(View view) {
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                v.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(DURATION).start();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.animate().scaleX(1f).scaleY(1f).setDuration(DURATION)
                        .setInterpolator(new OvershootInterpolator()).start();
            }
            // Not consumed, so the view still handles the touch and its click listener runs.
            return false;
        });
    }
}
