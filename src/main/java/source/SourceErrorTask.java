/*
 * On run(), forwards one load error through the DrmEventListener cast from the registry's
 * listener, with the window index and PeriodId taken from pair.
 */
package source;

import android.util.Pair;

import app.core.DelegatingHolder;

import drm.DrmEventListener;

import media.SourceRegistry;

/**
 * Reports a load error. The int is ignored.
 */
public final class SourceErrorTask implements Runnable {
    public final DelegatingHolder holder;
    public final Pair pair;
    public final Exception error;

    public SourceErrorTask(DelegatingHolder holder, Pair pair, Exception error, int kind) {
        this.holder = holder;
        this.pair = pair;
        this.error = error;
    }

    @Override
    public final void run() {
        DrmEventListener listener = (DrmEventListener) ((SourceRegistry) this.holder.extra).listener;
        // A null pair.first throws NullPointerException when unboxed to int.
        listener.notifyLoadError((Integer) this.pair.first, (PeriodId) this.pair.second, this.error);
    }
}
