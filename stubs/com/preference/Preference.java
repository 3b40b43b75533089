// Replacement for the PowerPreference library (not served here), on SharedPreferences: only
// the members this app calls.
package com.preference;

import android.content.SharedPreferences;

public class Preference {
    private final SharedPreferences preferences;

    Preference(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
