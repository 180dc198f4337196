/*
 * Drives the about screen end to end. It opens the screen from the main drawer, checks the fields
 * filled from the app and the device, and triggers each button's action. It also runs the EULA
 * screen launched from the about screen, which records acceptance in the default shared
 * preferences.
 */
package biz.talronix.android.lib.about;

import static aboutlib.AboutIds.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import aboutlib.AboutStrings;
import agreementlib.AgreementIds;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import biz.talronix.android.lib.agreement.EULA;
import biz.talronix.elevation.MainActivity;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import res.Ids;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	/**
	 * Reads a TextView's text as a String, given its id on the about screen.
	 */
	static String text(AboutActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void aboutFromDrawer() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The device id is set before the about activity is built, so the screen shows the known
		// value a1b2.
		Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
		main.onNavigationItemSelected(((NavigationView) main.findViewById(Ids.nav_view)).getMenu().findItem(Ids.menu_about));
		// The test runner only records started activities, so the about screen is built here from
		// the intent the drawer item produced.
		AboutActivity a = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("Elevation v1.0", text(a, appNameText));
		assertEquals("a1b2", text(a, deviceIdText));
		assertEquals(Build.VERSION.RELEASE, text(a, androidVersionText));
		assertEquals(Build.MANUFACTURER + " " + Build.MODEL, text(a, deviceModelText));
		assertEquals(View.VISIBLE, a.findViewById(privacyPolicyButton).getVisibility());
		assertEquals(View.GONE, a.findViewById(changelogButton).getVisibility());

		a.findViewById(copyDeviceIdButton).performClick();
		assertEquals("a1b2", a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
		assertEquals("Device id copied", ShadowToast.getTextOfLatestToast());
		a.findViewById(websiteButton).performClick();
		assertEquals(a.getString(AboutStrings.website), shadowOf(a).getNextStartedActivity().getDataString());
		a.findViewById(contactButton).performClick();
		// The contact button starts a chooser; the mail intent it wraps is read back from the
		// chooser's EXTRA_INTENT.
		Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		a.findViewById(closeButton).performClick();
		// Close finishes the activity instead of starting another one.
		assertTrue(a.isFinishing());
	}

	@Test
	public void eulaAcceptanceIsStored() {
		AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
		a.findViewById(eulaButton).performClick();
		EULA e = Robolectric.buildActivity(EULA.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// The agreement text is loaded from the app's bundled assets.
		assertEquals("file:///android_asset/EULA.html", shadowOf((WebView) e.findViewById(AgreementIds.webView)).getLastLoadedUrl());
		e.findViewById(AgreementIds.acceptButton).performClick();
		// Accepting stores eula_accepted=true in the default preferences and closes the agreement
		// screen.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(e).getBoolean("eula_accepted", false));
		assertTrue(e.isFinishing());
	}
}
