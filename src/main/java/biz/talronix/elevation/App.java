/*
 * Application subclass that stores itself in a static field for callers without a Context. It
 * reports the app as licensed when either the base check passes or setPurchased flagged a
 * purchase. On start it builds and discards a WebView, ignoring failures, and forces night mode.
 */
package biz.talronix.elevation;

import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;

import licenselib.LicensedApplication;

public class App extends LicensedApplication
{
    /**
     * Stays null until onCreate runs, so getInstance callers rely on the application having been
     * created.
     */
    private static App instance;

    private boolean purchased = false;

    public static App getInstance()
    {
        return instance;
    }

    @Override
    public Class getPurchaseActivityClass()
    {
        return PurchaseGoogleActivity.class;
    }

    @Override
    public boolean isLicensed()
    {
        return super.isLicensed() || purchased;
    }

    public void setPurchased(boolean purchased)
    {
        this.purchased = purchased;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;

        // create a throwaway WebView early; errors are ignored
        try
        {
            new WebView(getApplicationContext());
        }
        catch (Exception ignored)
        {
        }

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    }
}
