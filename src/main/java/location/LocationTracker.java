/*
 * Supplies MainActivity with locations from one provider, chosen by the permission result. start
 * sends the last known fix and then updates at most every five seconds. requestLocation asks for a
 * single fresh fix, which locating marks as pending. setPermissionResult must run first, because
 * both methods use provider.
 */
package location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import biz.talronix.elevation.MainActivity;
import biz.talronix.elevation.R;

public class LocationTracker {
    private final MainActivity activity;
    private final LocationManager manager;
    private String provider;
    private boolean locating = false;

    /**
     * Kept in a field so onFix can remove the same listener that requestLocation registered.
     */
    private final LocationListener fixListener = this::onFix;

    public LocationTracker(final MainActivity activity) {
        this.activity = activity;
        manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setPermissionResult(final LocationPermissions.PermissionResult result) {
        // Any result other than FINE, REJECTED included, selects the network provider.
        provider = result == LocationPermissions.PermissionResult.FINE
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }

    public void start() {
        manager.requestLocationUpdates(provider, 5000, 0, activity::onLocationUpdate);
        // getLastKnownLocation can return null when the provider has no cached fix.
        activity.onLocationResult(manager.getLastKnownLocation(provider));
    }

    public void requestLocation() {
        // Set before the enabled check, so after the disabled error it stays true until onFix
        // runs, for example through onErrorReported.
        locating = true;

        if (!manager.isProviderEnabled(provider)) {
            activity.onLocationError(R.string.location_disabled);
            return;
        }

        // Zero interval and distance ask for the next fix at once. onFix then removes the
        // listener, so only one fix arrives.
        manager.requestLocationUpdates(provider, 0, 0, fixListener);
    }

    public boolean isLocating() {
        return locating;
    }

    public void onErrorReported() {
        // Sends a null location to the activity and clears the pending request.
        onFix(null);
    }

    private void onFix(final Location location) {
        locating = false;
        manager.removeUpdates(fixListener);
        activity.onLocationUpdate(location);
    }
}
