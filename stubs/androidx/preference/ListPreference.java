// Stand-in for androidx.preference.ListPreference: one string value out of entryValues, kept in the preferences.
package androidx.preference;

import android.content.SharedPreferences;

import java.util.Arrays;

/**
 * Stands alone, unlike ListPreference, which extends DialogPreference and so Preference.
 */
public class ListPreference {
    final SharedPreferences preferences;
    final String key;
    final String title;
    final String[] entries;
    final String[] entryValues;
    final String defaultValue;

    ListPreference(SharedPreferences preferences, String key, String title, String[] entries,
                   String[] entryValues, String defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.title = title;
        this.entries = entries;
        this.entryValues = entryValues;
        this.defaultValue = defaultValue;
    }

    int getValueIndex() {
        return Arrays.asList(entryValues).indexOf(getValue());
    }

    public String getValue() {
        return preferences.getString(key, defaultValue);
    }

    public void setValueIndex(int index) {
        preferences.edit().putString(key, entryValues[index]).apply();
    }
}
