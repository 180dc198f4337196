// Stand-in for androidx.preference.PreferenceGroup: the list preferences of a screen.
package androidx.preference;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class PreferenceGroup {
    final List<ListPreference> preferences = new ArrayList<>();
    private final SharedPreferences sharedPreferences;

    PreferenceGroup(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Searches only this flat list, whereas the library also searches nested groups.
     */
    public ListPreference findPreference(String key) {
        for (ListPreference preference : preferences) {
            if (preference.key.equals(key)) {
                return preference;
            }
        }
        return null;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }
}
