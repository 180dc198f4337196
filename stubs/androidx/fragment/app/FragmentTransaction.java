// Stand-in for androidx.fragment.app.FragmentTransaction: the platform fragment transaction.
package androidx.fragment.app;

import android.app.Fragment;

public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction n(int containerId, Fragment fragment) {
        transaction.replace(containerId, fragment);
        return this;
    }

    public int g() {
        return transaction.commit();
    }
}
