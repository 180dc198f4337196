/*
 * Holds the current Android Context and tells registered listeners when one is set. A listener
 * added while a context exists is called with it at once. clearContext drops the context without
 * notifying anyone and keeps the listeners.
 */
package app.context;

import android.content.Context;

import runtime.NullChecks;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextHolder {

    private volatile Context context;
    private final Set<ContextListener> listeners = new CopyOnWriteArraySet<>();

    public synchronized void addListener(ContextListener listener) {
        NullChecks.checkParameter(listener, "listener");
        Context ctx = context;
        if (ctx != null) {
            listener.onContextAvailable(ctx);
        }
        listeners.add(listener);
    }

    public void clearContext() {
        context = null;
    }

    public synchronized void setContext(Context context){
        NullChecks.checkParameter(context, "context");
        this.context = context;
        for (ContextListener listener : listeners) {
            listener.onContextAvailable(context);
        }
    }

}
