/*
 * Main screen combining a compass heading, the device location and a rendered elevation image.
 * CompassSensor callbacks feed onHeadingChanged, which applies magnetic declination and rounds the
 * heading to a 30 degree sector. LocationTracker callbacks feed showLocation. When the location or
 * the sector changes, scheduleUpdate starts a SensorReadingThread, and the busy flag keeps it to
 * one run until onImageReady or onReadingFinished. A navigation drawer offers location refresh, a
 * live/manual compass switch, manual heading entry, settings, license and about. Manual heading
 * and saved preferences need a license.
 */
package biz.talronix.elevation;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.location.Location;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;

import biz.talronix.android.lib.about.AboutActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.material.navigation.NavigationView;

import compass.CompassSensor;
import compass.DeclinationCalculator;
import compass.HeadingFormatter;

import location.CoordinateFormatter;
import location.LocationPermissions;
import location.LocationTracker;

import monetization.AdController;
import monetization.Purchases;

import reading.SensorListener;
import reading.SensorReadingThread;

import res.Ids;
import res.Layouts;
import res.Strings;

import tasks.BackgroundTask;
import tasks.TaskListener;

@SuppressLint({ "RtlHardcoded" })
public class MainActivity extends AppCompatActivity
    implements
    CompassSensor.CompassListener, SensorListener, TaskListener,
    NavigationView.OnNavigationItemSelectedListener {
    private final AdController adController = new AdController(this);

    // Most recent location. While it is null, scheduleUpdate does nothing and headings are shown
    // uncorrected.
    private Location lastLocation;
    // MIN_VALUE marks that no heading sector is known yet. scheduleUpdate waits until a real
    // sector (0 to 330 in 30 degree steps, or a manual value) replaces it.
    private int lastHeadingSector = Integer.MIN_VALUE;

    private CompassSensor compass;
    // These defaults stay in force until loadPreferences runs, which happens only in onResume and
    // only for a licensed app.
    private boolean fastUpdates = false;
    private boolean useFeet = true;
    private boolean showAds = true;

    private AlertDialog waitDialog;
    private ToneGenerator toneGenerator;

    // True while a SensorReadingThread is running. startSampling sets it and onImageReady or
    // onReadingFinished clears it. It is volatile so a write on one thread is visible on another.
    private volatile boolean busy = false;
    // True while headings come from manual entry. Compass callbacks are then ignored, and the
    // compass stays stopped across pause and resume.
    private volatile boolean manualMode = false;

    private LocationTracker locationTracker;
    private LocationPermissions locationPermissions;

    // Each time an ad loads, a fresh elevation image is requested through scheduleUpdate.
    private class AdLoadedListener extends AdListener {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            scheduleUpdate();
        }
    }

    // Like the units and speed readers below, this returns true only when the stored string is
    // "0"; here true means ads are shown. An absent key yields the resource default.
    private boolean readAdsPreference(final SharedPreferences prefs) {
        String defaultValue = getString(Strings.pref_ads_default);
        String value = prefs.getString(getString(Strings.pref_ads_key), defaultValue);

        return value.equals("0");
    }

    private void launchBackgroundTask() {
        BackgroundTask task = new BackgroundTask(this);
        task.start();
    }

    private void closeDrawer(final int edge) {
        DrawerLayout drawer = findViewById(Ids.drawer_layout);

        if (drawer == null) {
            return;
        }

        if (drawer.isDrawerOpen(edge)) {
            drawer.closeDrawer(edge);
        }
    }

    // The dialog_wait layout must inflate to an ImageView whose drawable is an AnimationDrawable,
    // or the casts throw. The dialog cannot be cancelled by the user, so it stays until
    // dismissWaitDialog or onDestroy closes it.
    private AlertDialog createWaitDialog() {
        LayoutInflater inflater = getLayoutInflater();
        ImageView imageView = (ImageView) inflater.inflate(Layouts.dialog_wait,
                                                           null
        );

        AnimationDrawable animation = (AnimationDrawable) imageView.getDrawable();
        animation.start();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(Strings.wait_message).setView(imageView).setCancelable(false);

        return builder.create();
    }

    // The tone and haptic cue play only when a visible dialog is actually closed, so repeated
    // reliable status reports stay silent.
    private void dismissWaitDialog() {
        if (waitDialog == null) {
            return;
        }

        if (waitDialog.isShowing()) {
            playFeedback();
            waitDialog.dismiss();
        }
    }

    // Opens the drawer unless it is already open, and a positive delay schedules an automatic
    // close after that many milliseconds. Calling it while the drawer is open returns early, so no
    // extra close timer is added.
    private void openDrawer(final int edge, final int delay) {
        DrawerLayout drawer = findViewById(Ids.drawer_layout);

        if (drawer == null) {
            return;
        }

        if (drawer.isDrawerOpen(edge)) {
            return;
        }

        drawer.openDrawer(edge);

        if (delay > 0) {
            drawer.postDelayed(() -> drawer.closeDrawer(edge), delay);
        }
    }

    // Maps SensorManager accuracy codes to text, and any other code shows accuracy_other.
    private String getStatusText(final int code) {
        int resId;

        switch (code) {
            case SensorManager.SENSOR_STATUS_UNRELIABLE -> resId = Strings.accuracy_unreliable;
            case SensorManager.SENSOR_STATUS_ACCURACY_LOW -> resId = Strings.accuracy_low;
            case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM -> resId = Strings.accuracy_medium;
            case SensorManager.SENSOR_STATUS_ACCURACY_HIGH -> resId = Strings.accuracy_high;
            default -> resId = Strings.accuracy_other;
        }

        return getString(resId);
    }

    // Adds the declination at the last location and wraps the sum into 0 to 360. The inner +360
    // handles Java's signed remainder. Heading 3 with declination -8 gives -5 % 360 = -5, then 355
    // % 360 = 355. Heading 355 with declination 10 gives 5. With no location the raw heading is
    // returned.
    private double getCorrectedHeading(final double heading) {
        if (lastLocation == null) {
            return heading;
        }

        double declination = DeclinationCalculator.getDeclination(lastLocation);

        return ((heading + declination) % 360.0 + 360.0) % 360.0;
    }

    // Rounds to the nearest 30 degree step and folds 360 back to 0. For 44, 44/30 = 1.47 rounds to
    // 1, giving 30. For 350, 11.67 rounds to 12, and 12 % 12 = 0 gives 0. Headings in 0 to 360
    // therefore land in 0 to 330.
    private int quantizeHeading(final double heading) {
        return Math.round((float) (heading / 30.0)) % 12 * 30;
    }

    private SensorManager getSensorManager() {
        return (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    // Returns the action view of the manual menu item, or null when the nav view or the item is
    // absent. The cast requires that action view to be a SwitchCompat.
    private SwitchCompat getManualSwitch() {
        NavigationView nav = findViewById(Ids.nav_view);

        if (nav == null) {
            return null;
        }

        MenuItem item = nav.getMenu().findItem(Ids.menu_manual);

        if (item == null) {
            return null;
        }

        return (SwitchCompat) item.getActionView();
    }

    private boolean readFeetPreference(final SharedPreferences prefs) {
        String defaultValue = getString(Strings.pref_units_default);
        String value = prefs.getString(getString(Strings.pref_units_key), defaultValue);

        return value.equals("0");
    }

    private boolean readFastPreference(final SharedPreferences prefs) {
        String defaultValue = getString(Strings.pref_fast_default);
        String value = prefs.getString(getString(Strings.pref_fast_key), defaultValue);

        return value.equals("0");
    }

    // Allows only one sampling pass at a time by returning while busy. fastUpdates chooses 500.0
    // or 5000.0 for the thread, and the indicator's current pixel size is passed for the image.
    // The activity is both the context and the listener that receives onImageReady,
    // onReadingFinished and onReadingError.
    private void startSampling(final View indicator) {
        if (busy) {
            return;
        }

        busy = true;

        Thread thread = new SensorReadingThread(this,
                                         lastLocation,
                                         lastHeadingSector,
                                         (fastUpdates ? 500.0 : 5000.0),
                                         50,
                                         indicator.getWidth(),
                                         indicator.getHeight(),
                                         useFeet,
                                         this
        );

        thread.start();
    }

    private void onIndicatorClick(final View v) {
        openDrawer(Gravity.RIGHT, 0);
    }

    // Checked means live compass, so manualMode becomes the opposite of isChecked and the sensor
    // is started or stopped to match.
    private void onManualToggled(final CompoundButton buttonView,
                                 final boolean isChecked) {
        manualMode = !isChecked;

        if (isChecked) {
            compass.start();
        } else {
            compass.stop();
        }
    }

    // Empty or non-numeric text falls back to heading 0, and any parsed integer is passed on
    // unchanged.
    private void onManualEntryConfirmed(final View view,
                                        final DialogInterface dialog,
                                        final int id) {
        EditText text = view.findViewById(
                Ids.manual_heading_value);

        String value = text.getText().toString();

        try {
            setManualHeading(Integer.parseInt(value));
        } catch (NumberFormatException e) {
            setManualHeading(0);
        }
    }

    // Copies the units, update speed and ads choices from the default shared preferences into the
    // fields used by sampling, display and onResume.
    private void loadPreferences() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        fastUpdates = readFastPreference(preferences);
        showAds = readAdsPreference(preferences);
        useFeet = readFeetPreference(preferences);
    }

    // Fills the latitude, longitude and altitude views, skipping any that are absent, and formats
    // altitude according to useFeet. The location is stored before scheduleUpdate so the new
    // position feeds declination and sampling.
    private void showLocation(final Location location) {
        String latitude = CoordinateFormatter.formatLatitude(location.getLatitude());
        String longitude = CoordinateFormatter.formatLongitude(location.getLongitude());

        String altitude;

        if (useFeet) {
            altitude = CoordinateFormatter.formatFeet(location.getAltitude());
        } else {
            altitude = CoordinateFormatter.formatMeters(location.getAltitude());
        }

        TextView textView;

        textView = findViewById(Ids.location_latitude);

        if (textView != null) {
            textView.setText(latitude);
        }

        textView = findViewById(Ids.location_longitude);

        if (textView != null) {
            textView.setText(longitude);
        }

        textView = findViewById(Ids.location_altitude);

        if (textView != null) {
            textView.setText(altitude);
        }

        lastLocation = location;

        scheduleUpdate();
    }

    // Without a license, only the purchase screen opens and no state changes. Otherwise manualMode
    // is set, and unchecking a checked switch fires onManualToggled, which stops the compass. The
    // typed value becomes the sector as is, without rounding to 30 degree steps, and only a
    // changed value starts a new image.
    private void setManualHeading(final int heading) {
        if (!App.getInstance().isLicensed()) {
            PurchaseGoogleActivity.launch(this);
            return;
        }

        manualMode = true;

        setManualSwitchChecked(false);
        closeDrawer(Gravity.LEFT);

        String direction = HeadingFormatter.format(heading);
        direction += " (man.)";

        TextView textView = findViewById(Ids.heading_text);
        textView.setText(direction);

        if (lastHeadingSector != heading) {
            lastHeadingSector = heading;
            scheduleUpdate();
        }
    }

    // Creates the ToneGenerator on first use and keeps it until onDestroy releases it. It plays a
    // 130 ms tone, then a long-press haptic on the wait image that ignores the system haptic
    // setting. The haptic is skipped when the dialog or its image is absent.
    private void playFeedback() {
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC,
                                              ToneGenerator.MAX_VOLUME
            );
        }
        toneGenerator.startTone(ToneGenerator.TONE_CDMA_EMERGENCY_RINGBACK, 130);

        if (waitDialog == null) {
            return;
        }

        View view = waitDialog.findViewById(Ids.wait_image);

        if (view == null) {
            return;
        }

        view.performHapticFeedback(
                HapticFeedbackConstants.LONG_PRESS,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
    }

    // Single entry point for refreshing the elevation image, which needs a location, a heading
    // sector and an indicator view. Posting to the view queues startSampling on the main thread
    // instead of running it inside the caller, such as an ad or sensor callback.
    private void scheduleUpdate() {
        if (lastLocation == null) {
            return;
        }

        if (lastHeadingSector == Integer.MIN_VALUE) {
            return;
        }

        View indicator = findViewById(Ids.elevation_indicator);

        if (indicator == null) {
            return;
        }

        indicator.post(() -> startSampling(indicator));
    }

    // A transparent scrim keeps the content visible while the left drawer shows for 2000 ms at
    // start.
    private void showStartupDrawer() {
        DrawerLayout drawer = findViewById(Ids.drawer_layout);

        if (drawer == null) {
            return;
        }

        drawer.setScrimColor(Color.TRANSPARENT);

        openDrawer(Gravity.LEFT, 2000);
    }

    // The location refresh item is disabled while a request runs. onLocationUpdate re-enables it
    // once the tracker stops locating.
    private void setLocationItemEnabled(final boolean enabled) {
        NavigationView nav = findViewById(Ids.nav_view);

        if (nav == null) {
            return;
        }

        MenuItem item = nav.getMenu().findItem(Ids.menu_location);

        if (item == null) {
            return;
        }

        item.setEnabled(enabled);
    }

    private void setNavigationListener() {
        NavigationView nav = findViewById(Ids.nav_view);

        if (nav == null) {
            return;
        }

        nav.setNavigationItemSelectedListener(this);
    }

    private void setIndicatorClickListener() {
        ImageView view = findViewById(Ids.elevation_indicator);

        if (view == null) {
            return;
        }

        view.setOnClickListener(this::onIndicatorClick);
    }

    private void setManualSwitchChecked(final boolean check) {
        SwitchCompat sw = getManualSwitch();

        if (sw == null) {
            return;
        }

        sw.setChecked(check);
    }

    private void setSwitchListener() {
        CompoundButton sw = getManualSwitch();

        if (sw == null) {
            return;
        }

        sw.setOnCheckedChangeListener(this::onManualToggled);
    }

    // One dialog instance is created lazily and reused for later shows.
    private void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = createWaitDialog();
        }

        waitDialog.show();
    }

    // A fresh view is inflated each time. The OK listener captures that view so
    // onManualEntryConfirmed reads its EditText, and Cancel only closes the dialog.
    private void showManualEntryDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(Layouts.dialog_manual_heading, null);

        DialogInterface.OnClickListener listener =
                (dialog, id) -> onManualEntryConfirmed(view, dialog, id);

        new AlertDialog.Builder(this).setView(view).setPositiveButton(
                android.R.string.ok,
                listener
        ).setNegativeButton(Strings.cancel, null).show();
    }

    private void showToast(final int resourceId) {
        Toast toast = Toast.makeText(this, resourceId, Toast.LENGTH_SHORT);

        toast.show();
    }

    private void toggleManualSwitch() {
        SwitchCompat toggle = getManualSwitch();

        if (toggle == null) {
            return;
        }

        toggle.toggle();
    }

    // A null result means no location was available, so the refresh item is disabled and a new
    // request starts. A real location is shown at once.
    public void onLocationResult(final Location location) {
        if (location == null) {
            setLocationItemEnabled(false);
            showToast(Strings.acquiring_location);
            locationTracker.requestLocation();
        } else {
            showToast(Strings.location_found);
            showLocation(location);
        }
    }

    // The refresh item is re-enabled whenever the tracker has stopped locating, even for a null
    // update, which is otherwise ignored.
    public void onLocationUpdate(final Location location) {
        if (!locationTracker.isLocating()) {
            setLocationItemEnabled(true);
        }

        if (location == null) {
            return;
        }

        showLocation(location);
    }

    // A messageId of -1 means there is no message to show. The tracker is told about the error in
    // every case.
    public void onLocationError(final int messageId) {
        if (messageId != -1) {
            new AlertDialog.Builder(this)
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(messageId)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show();
        }

        locationTracker.onErrorReported();
    }

    // setContentView must come first because the listener setup looks up the inflated views. The
    // compass and tracker are only created here: the compass starts in onResume, and the tracker
    // starts after onPermissionResult delivers a non-rejected result.
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);

        setContentView(Layouts.activity_main);

        setNavigationListener();
        showStartupDrawer();

        setSwitchListener();
        setIndicatorClickListener();

        locationTracker = new LocationTracker(this);

        compass = new CompassSensor(this, this.getSensorManager());

        locationPermissions = new LocationPermissions(this);
        locationPermissions.request();

        Purchases.check(this);
    }

    // Dismisses the wait dialog and releases the ToneGenerator. A later playFeedback call would
    // create a new one.
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (waitDialog != null) {
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }

        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }

    // In manual mode the compass was already stopped by onManualToggled.
    @Override
    public void onPause() {
        super.onPause();

        if (!manualMode) {
            compass.stop();
        }
    }

    // Only request codes 1 and 2 are forwarded to LocationPermissions; other codes go only to the
    // superclass.
    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions,
                                           final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,
                                         permissions,
                                         grantResults
        );

        if (requestCode == 1 || requestCode == 2) {
            locationPermissions.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    // Preferences reload on every resume, but only for a licensed app; otherwise the current field
    // values stay. Ads follow showAds, then an image update is attempted, and the compass restarts
    // unless manual mode is on.
    @Override
    public void onResume() {
        super.onResume();

        if (App.getInstance().isLicensed()) {
            loadPreferences();
        }

        if (showAds) {
            adController.show(new AdLoadedListener());
        } else {
            adController.hide();
        }

        scheduleUpdate();

        if (!manualMode) {
            compass.start();
        }
    }

    // A rejected permission leaves location refresh disabled. Any other result is passed to the
    // tracker before it starts.
    public void onPermissionResult(LocationPermissions.PermissionResult result) {
        if (result == LocationPermissions.PermissionResult.REJECTED) {
            setLocationItemEnabled(false);
        } else {
            locationTracker.setPermissionResult(result);
            locationTracker.start();
        }
    }

    // Returns true only for items that open another screen or start the license task. The
    // location, manual toggle and manual entry items return false so they are not shown as
    // selected, and unknown ids also return false.
    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        int itemId = item.getItemId();
        Intent intent;

        if (itemId == Ids.menu_location) {
            setLocationItemEnabled(false);
            closeDrawer(Gravity.LEFT);
            showToast(Strings.acquiring_location);
            locationTracker.requestLocation();
        } else if (itemId == Ids.menu_manual) {
            toggleManualSwitch();
        } else if (itemId == Ids.menu_manual_entry) {
            showManualEntryDialog();
        } else if (itemId == Ids.menu_options) {
            intent = new Intent(this, PreferenceActivity.class);
            startActivity(intent);
            return true;
        } else if (itemId == Ids.menu_license) {
            launchBackgroundTask();
            return true;
        } else if (itemId == Ids.menu_about) {
            intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
            return true;
        } else {
            return false;
        }

        return false;
    }

    public void requestPermission(final String permission,
                                  final int requestCode) {
        ActivityCompat.requestPermissions(this,
                             new String[]{permission},
                             requestCode
        );
    }

    // Only shows a toast. Clearing busy is left to onImageReady or onReadingFinished.
    @Override
    public void onReadingError() {
        showToast(Strings.task_failed);
    }

    // busy is cleared first so a new pass can start. A null drawable means rendering failed, and
    // another pass is scheduled at once. A good image is shown and the right drawer opens for
    // 10000 ms.
    @Override
    public void onImageReady(final Drawable drawable) {
        busy = false;

        if (drawable == null) {
            showToast(Strings.image_failed);
            scheduleUpdate();
        } else {
            ImageView indicator = findViewById(Ids.elevation_indicator);

            if (indicator != null) {
                indicator.setImageDrawable(drawable);
                openDrawer(Gravity.RIGHT, 10000);
            }
        }
    }

    @Override
    public void onReadingFinished() {
        busy = false;
    }

    // UNRELIABLE accuracy blocks the screen with the wait dialog, and any other status dismisses
    // it.
    @Override
    public void onStatusChanged(final int status) {
        TextView status_text = findViewById(Ids.status_text);

        if (status_text == null) {
            return;
        }

        status_text.setText(getStatusText(status));

        if (status == SensorManager.SENSOR_STATUS_UNRELIABLE) {
            showWaitDialog();
        } else {
            dismissWaitDialog();
        }
    }

    // Ignored while sampling or in manual mode, so neither the text nor lastHeadingSector changes
    // then. The text shows the corrected heading and its sector. Only a sector change starts a new
    // image: 40 and 44 both give 30, while 46/30 = 1.53 rounds to 2, giving 60.
    @Override
    public void onHeadingChanged(final double heading) {
        if (busy) {
            return;
        }

        if (manualMode) {
            return;
        }

        double adjustedHeading = getCorrectedHeading(heading);

        int sector = quantizeHeading(adjustedHeading);

        TextView textView = findViewById(Ids.heading_text);

        if (textView != null) {
            String valueString = HeadingFormatter.format(adjustedHeading);
            valueString += " (" + HeadingFormatter.format(sector) + ")";
            textView.setText(valueString);
        }

        if (lastHeadingSector != sector) {
            lastHeadingSector = sector;
            scheduleUpdate();
        }
    }

    // Shows the elevation reported by the sampler, in feet or meters according to useFeet.
    @Override
    public void onElevationChanged(final double elevation) {
        TextView textView = findViewById(Ids.elevation_text);

        if (textView == null) {
            return;
        }

        String elevationString;

        if (useFeet) {
            elevationString = CoordinateFormatter.formatFeet(elevation);
        } else {
            elevationString = CoordinateFormatter.formatMeters(elevation);
        }

        textView.setText(elevationString);
    }
}
