/*
 * Shows or hides the ad_view banner in the given activity. The view is looked up on every call, so
 * the activity's layout must contain it.
 */
package monetization;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import res.Ids;

public class AdController {
    private final Activity activity;

    public AdController(final Activity activity) {
        this.activity = activity;
    }

    public void show(final AdListener listener) {
        AdView view = activity.findViewById(Ids.ad_view);
        view.setVisibility(View.VISIBLE);
        view.setAdListener(listener);
        // The listener is attached before loading, so it receives the load's outcome.
        view.loadAd();
    }

    public void hide() {
        // GONE also releases the banner's layout space.
        activity.findViewById(Ids.ad_view).setVisibility(View.GONE);
    }
}
