// Stand-in for androidx.fragment.app.FragmentManager: the platform fragment manager.
package androidx.fragment.app;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction p() {
        return new FragmentTransaction(manager.beginTransaction());
    }
}
