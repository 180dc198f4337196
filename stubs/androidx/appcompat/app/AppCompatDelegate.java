// Stand-in for androidx.appcompat.app.AppCompatDelegate: keeps the default night mode.
package androidx.appcompat.app;

public class AppCompatDelegate {
    public static final int MODE_NIGHT_YES = 2;

    static int defaultNightMode = -1;

    /**
     * Started activities are not recreated, unlike AppCompat.
     */
    public static void setDefaultNightMode(int mode) {
        defaultNightMode = mode;
    }
}
