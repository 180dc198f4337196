package biz.talronix.android.lib.about;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import aboutlib.AboutIds;
import aboutlib.AboutLayouts;
import aboutlib.AboutLinks;
import aboutlib.AboutStrings;

import biz.talronix.android.lib.agreement.EULA;
import biz.talronix.android.lib.agreement.PrivacyPolicy;

import java.io.IOException;
import java.util.Arrays;

import utils.DeviceInfo;

/**
 * Class that is meant to display basic about information about the app and
 * launch external activities.
 */
public class AboutActivity extends AppCompatActivity {

	/**
	 * Set by the has* checks in setButtonsVisibility; the show* methods start these classes, so
	 * those checks must run before any click.
	 */
	private Class eulaClass;
	private Class privacyPolicyClass;
	private Class changelogClass;

	/**
	 * Show the changelog.
	 */
	private void setChangelogButtonListener() {

		Button buttonChangelog = findViewById(AboutIds.changelogButton);

		buttonChangelog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AboutActivity.this.showChangelog();
			}
		});
	}

	/**
	 * Contact the developer.
	 */
	private void setContactButtonListener() {

		Button buttonContactDeveloper = findViewById(AboutIds.contactButton);

		buttonContactDeveloper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AboutLinks.contactDeveloper(AboutActivity.this);
			}
		});
	}

	/**
	 * Copy the device ID to clipboard.
	 */
	private void setCopyDeviceIdButtonListener() {

		Button copyDeviceID = findViewById(AboutIds.copyDeviceIdButton);

		copyDeviceID.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String label = "";
				String text = DeviceInfo.getDeviceId(AboutActivity.this);
				int duration = Toast.LENGTH_LONG;
				CharSequence message = getText(AboutStrings.deviceIdCopied);

				ClipboardManager clipMan = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

				clipMan.setPrimaryClip(ClipData.newPlainText(label, text));

				Toast.makeText(AboutActivity.this, message, duration).show();
			}
		});
	}

	/**
	 * Show the EULA
	 */
	private void setEulaButtonListener() {

		Button buttonEULA = findViewById(AboutIds.eulaButton);

		buttonEULA.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AboutActivity.this.showEULA();
			}
		});
	}

	/**
	 * Close the window.
	 */
	private void setCloseButtonListener() {

		Button closeButton = findViewById(AboutIds.closeButton);

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AboutActivity.this.finish();
			}
		});
	}

	/**
	 * Show the PrivacyPolicy
	 */
	private void setPrivacyPolicyButtonListener() {

		Button buttonPrivacyPolicy = findViewById(AboutIds.privacyPolicyButton);

		buttonPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AboutActivity.this.showPrivacyPolicy();
			}
		});
	}

	/**
	 * Open the developer's website.
	 */
	private void setWebsiteButtonListener() {

		Button buttonWebsite = findViewById(AboutIds.websiteButton);

		buttonWebsite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AboutLinks.openWebsite(AboutActivity.this);
			}
		});
	}

	private String getAppNameAndVersion() {
		return getString(AboutStrings.appName) + " v" + DeviceInfo.getAppVersion(this);
	}

	/**
	 * @return <code>true</code> if the file is among the root assets; a failing
	 *         asset listing counts as absent
	 */
	private boolean isAssetPresent(String fileName) {

		// An IOException leaves this false, so the button stays hidden.
		boolean result = false;

		try {

			AssetManager am = getResources().getAssets();
			// An empty path lists only the top-level assets folder; files in subfolders are not
			// found.
			String[] list = am.list("");

			result = Arrays.asList(list).contains(fileName);

		} catch (IOException e) {

		}

		return result;
	}

	/**
	 * @return <code>true</code> if the Changelog activity and its asset are
	 *         available
	 */
	private boolean hasChangelog() {

		try {
			// Looked up by name so the changelog module is optional; when it is absent the field
			// stays null and the button stays hidden.
			changelogClass = Class.forName("biz.talronix.android.lib.changelog.Changelog");

		} catch (ClassNotFoundException e) {

		}

		return changelogClass != null && isAssetPresent("changelog.html");
	}

	/**
	 * @return <code>true</code> if the EULA activity and its asset are available
	 */
	private boolean hasEULA() {

		// Always non-null here, so only the asset decides.
		eulaClass = EULA.class;

		return eulaClass != null && isAssetPresent("EULA.html");
	}

	/**
	 * @return <code>true</code> if the PrivacyPolicy activity and its asset are
	 *         available
	 */
	private boolean hasPrivacyPolicy() {

		privacyPolicyClass = PrivacyPolicy.class;

		return privacyPolicyClass != null && isAssetPresent("PrivacyPolicy.html");
	}

	/**
	 * @return <code>true</code> if the developer's website is present in the
	 *         resources
	 */
	private boolean hasWebsite() {
		// An empty website string keeps its button hidden.
		return !TextUtils.isEmpty(getString(AboutStrings.website));
	}

	/**
	 * Display the Android version.
	 */
	private void showAndroidVersion() {
		TextView view = findViewById(AboutIds.androidVersionText);
		// The text views are optional; a layout without one is skipped.
		if (view == null) {
			return;
		}

		view.setText(Build.VERSION.RELEASE);
	}

	/**
	 * Display the application name and version inside the app.
	 */
	private void showAppNameAndVersion() {
		TextView view = findViewById(AboutIds.appNameText);
		if (view == null) {
			return;
		}

		view.setText(getAppNameAndVersion());
	}

	/**
	 * Display the device ID inside the app.
	 */
	private void showDeviceId() {
		TextView view = findViewById(AboutIds.deviceIdText);
		if (view == null) {
			return;
		}

		view.setText(DeviceInfo.getDeviceId(this));
	}

	/**
	 * Display the device make and model.
	 */
	private void showDeviceModel() {
		TextView view = findViewById(AboutIds.deviceModelText);
		if (view == null) {
			return;
		}

		view.setText(String.format("%s %s", Build.MANUFACTURER, Build.MODEL));
	}

	/**
	 * Displays the application Changelog Activity.
	 */
	private void showChangelog() {
		// changelogClass is only set when hasChangelog found it, which is also the only case where
		// this button is shown.
		startActivity(new Intent(this, changelogClass));
	}

	/**
	 * Displays the application EULA Activity.
	 */
	private void showEULA() {
		startActivity(new Intent(this, eulaClass));
	}

	private void showPrivacyPolicy() {
		startActivity(new Intent(this, privacyPolicyClass));
	}

	/**
	 * Assign listeners.
	 */
	protected void setListeners() {
		setCopyDeviceIdButtonListener();
		setEulaButtonListener();
		setPrivacyPolicyButtonListener();
		setChangelogButtonListener();
		setWebsiteButtonListener();
		setContactButtonListener();
		setCloseButtonListener();
	}

	/**
	 * Activate the necessary buttons.
	 */
	protected void setButtonsVisibility() {
		// show / hide the Application EULA Button
		if (hasEULA()) {
			findViewById(AboutIds.eulaButton).setVisibility(View.VISIBLE);
		}

		// show / hide the Application Privacy Policy Button
		if (hasPrivacyPolicy()) {
			findViewById(AboutIds.privacyPolicyButton).setVisibility(View.VISIBLE);
		}

		// show / hide the Application Changelog Button
		if (hasChangelog()) {
			findViewById(AboutIds.changelogButton).setVisibility(View.VISIBLE);
		}

		// show / hide the developer's website Button
		if (hasWebsite()) {
			findViewById(AboutIds.websiteButton).setVisibility(View.VISIBLE);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before the show and set calls, which all look up views in this layout.
		setContentView(AboutLayouts.about);

		showAppNameAndVersion();
		showDeviceId();
		showAndroidVersion();
		showDeviceModel();

		// Buttons are only ever made visible here, so the layout must start them hidden.
		setButtonsVisibility();

		// create listeners
		setListeners();
	}

}
