// Stand-in for androidx.appcompat.app.AppCompatActivity: an Activity with the default night mode and the platform fragment manager.
package androidx.appcompat.app;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Configuration;

public class AppCompatActivity extends Activity {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Only MODE_NIGHT_YES takes effect here, whereas AppCompat also applies the other night
        // modes.
        if (AppCompatDelegate.defaultNightMode == AppCompatDelegate.MODE_NIGHT_YES) {
            Configuration config = new Configuration();
            config.uiMode = Configuration.UI_MODE_NIGHT_YES;
            applyOverrideConfiguration(config);
        }
    }

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
