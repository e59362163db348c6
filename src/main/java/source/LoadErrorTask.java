/*
 * On run(), takes the listener from the SourceRegistry in holder.extra. It sends the window index,
 * PeriodId, load info and data, the error and the canceled flag out in a single notifyLoadRetry
 * call.
 */
package source;

import android.util.Pair;

import app.core.DelegatingHolder;

import java.io.IOException;

import media.SourceRegistry;

/**
 * Reports a load that failed and is retried. The int is ignored.
 */
public final class LoadErrorTask implements Runnable {
    public final DelegatingHolder holder;
    public final Pair pair;
    public final LoadInfo loadInfo;
    public final LoadData loadData;
    public final IOException error;
    public final boolean wasCanceled;

    public LoadErrorTask(DelegatingHolder holder, Pair pair, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled, int kind) {
        this.holder = holder;
        this.pair = pair;
        this.loadInfo = loadInfo;
        this.loadData = loadData;
        this.error = error;
        this.wasCanceled = wasCanceled;
    }

    @Override
    public final void run() {
        // The registry's listener must be a SourceEventListener, and pair must hold a non-null
        // Integer and a PeriodId, or the casts and unboxing throw.
        SourceEventListener listener = (SourceEventListener) ((SourceRegistry) this.holder.extra).listener;
        listener.notifyLoadRetry((Integer) this.pair.first, (PeriodId) this.pair.second, this.loadInfo, this.loadData, this.error, this.wasCanceled);
    }
}
