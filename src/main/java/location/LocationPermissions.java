/*
 * Requests location permission, falling back from fine to coarse, and reports the outcome to
 * MainActivity.onPermissionResult as FINE, COARSE or REJECTED. Request code 1 marks the fine
 * request and 2 the coarse one. The fallback only runs if MainActivity passes its permission
 * callback back to onRequestPermissionsResult.
 */
package location;

import android.Manifest;
import android.content.pm.PackageManager;

import biz.talronix.elevation.MainActivity;

public class LocationPermissions {
    public enum PermissionResult { FINE, COARSE, REJECTED }

    private final MainActivity activity;

    public LocationPermissions(final MainActivity activity) {
        this.activity = activity;
    }

    public void request() {
        // When the fine permission is already held, no request is made and FINE is reported at
        // once.
        if (activity.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            activity.onPermissionResult(PermissionResult.FINE);
        } else {
            activity.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, 1);
        }
    }

    public void onRequestPermissionsResult(final int requestCode, final int[] grantResults) {
        // For example, fine denied (code 1) leads to a coarse request. Coarse granted (code 2)
        // gives COARSE, and coarse denied gives REJECTED. An empty grantResults counts as a
        // denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            activity.onPermissionResult(requestCode == 1 ? PermissionResult.FINE : PermissionResult.COARSE);
        } else if (requestCode == 1) {
            activity.requestPermission(Manifest.permission.ACCESS_COARSE_LOCATION, 2);
        } else {
            activity.onPermissionResult(PermissionResult.REJECTED);
        }
    }
}
