/*
 * A deferred call of notifyUpstreamDiscarded: it reads the listener from the holder's
 * SourceRegistry and passes the window index and period id taken from the pair.
 */
package events;

import android.util.Pair;

import app.core.DelegatingHolder;

import drm.DrmEventListener;

import media.SourceRegistry;

import source.PeriodId;

/**
 * Reports discarded upstream data with its state. The int is ignored.
 */
public final class IndexedEventTask implements Runnable {
    public final DelegatingHolder holder;
    public final Pair pair;
    public final int state;

    public IndexedEventTask(DelegatingHolder holder, Pair pair, int state, int kind) {
        this.holder = holder;
        this.pair = pair;
        this.state = state;
    }

    @Override
    public final void run() {
        // holder.extra must be a SourceRegistry whose listener is a DrmEventListener, otherwise
        // the casts throw.
        DrmEventListener listener = (DrmEventListener) ((SourceRegistry) this.holder.extra).listener;
        // The pair's first value is the window index, unboxed here; its second value is the period
        // id.
        listener.notifyUpstreamDiscarded((Integer) this.pair.first, (PeriodId) this.pair.second, this.state);
    }
}
