// Replacement for the PowerPreference library (not served here), on SharedPreferences: only
// the members this app calls.
package com.preference;

import android.content.Context;

public class PowerPreference {
    /** Name of the SharedPreferences file behind getDefaultFile(). */
    public static final String DEFAULT_FILE = "default";

    private static Context context;

    public static void init(Context context) {
        PowerPreference.context = context.getApplicationContext();
    }

    /** Throws NullPointerException until init has run, as there is no file to read yet. */
    public static Preference getDefaultFile() {
        return new Preference(context.getSharedPreferences(DEFAULT_FILE, Context.MODE_PRIVATE));
    }
}
