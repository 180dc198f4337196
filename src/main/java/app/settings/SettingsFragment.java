/*
 * Shows the preference screen and, while the app is unlicensed, reverts three list preferences to
 * their defaults, launching the purchase screen each time one is reverted. Keys are read in
 * onCreatePreferences and the preference objects are looked up in onResume. The change listener is
 * active only between onResume and onPause.
 */
package app.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import biz.talronix.elevation.App;
import biz.talronix.elevation.PurchaseGoogleActivity;

import res.Strings;
import res.Xml;

public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

	private ListPreference firstPreference;
	private ListPreference secondPreference;
	private ListPreference thirdPreference;
	
	private String firstPrefKey;
	private String secondPrefKey;
	private String thirdPrefKey;
	
	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		this.setPreferencesFromResource(Xml.preferences, rootKey);
		
		firstPrefKey = getString(Strings.first_preference_key);
		secondPrefKey = getString(Strings.second_preference_key);
		thirdPrefKey = getString(Strings.third_preference_key);
	}

	@Override
	public void onPause() {
		super.onPause();
	
		this.getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}
	
    @Override
    public void onResume() {
        super.onResume();
    
        PreferenceGroup preferenceScreen = this.getPreferenceScreen();
        // Looked up again on each resume; the casts assume these keys belong to ListPreference
        // entries.
        firstPreference = (ListPreference) preferenceScreen.findPreference(this.firstPrefKey);
        secondPreference = (ListPreference) preferenceScreen.findPreference(this.secondPrefKey);
        thirdPreference = (ListPreference) preferenceScreen.findPreference(this.thirdPrefKey);
        
        // Registered after the lookups above, since the callback reads all three fields.
        this.getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }
    
	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		
		if (App.getInstance().isLicensed()) {
			return;
		}
	
		// without a purchase, any non-default choice is reverted and the purchase screen is shown
		if (!firstPreference.getValue().equals("0")) {
			PurchaseGoogleActivity.launch(getActivity());
			// Only one preference is reverted per call, checked in order first, second, third.
			firstPreference.setValueIndex(0);
			
		} else if (!secondPreference.getValue().equals("1")) {
			PurchaseGoogleActivity.launch(getActivity());
			// The second preference's accepted value is "1" and it is reset to index 1, unlike the
			// other two, which expect "0" and go back to index 0.
			secondPreference.setValueIndex(1);
			
		} else if (!thirdPreference.getValue().equals("0")) {
			PurchaseGoogleActivity.launch(getActivity());
			thirdPreference.setValueIndex(0);
		}
		
	}
	
}
