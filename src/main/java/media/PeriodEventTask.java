/*
 * On run(), takes the registry's listener as a DrmEventListener, unpacks the window index and
 * PeriodId from pair, and calls the started, canceled or downstream callback chosen by kind.
 */
package media;

import android.util.Pair;

import app.core.DelegatingHolder;

import drm.DrmEventListener;

import source.PeriodId;

/**
 * Kind 0 reports a started load, 1 a canceled one and 2 downstream use.
 */
public final class PeriodEventTask implements Runnable {
    public final DelegatingHolder holder;
    public final Pair pair;
    public final int kind;

    public PeriodEventTask(DelegatingHolder holder, Pair pair, int kind) {
        this.holder = holder;
        this.pair = pair;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The same registry listener is cast to SourceEventListener by other tasks, so it must
        // implement both for every task to run.
        DrmEventListener listener = (DrmEventListener) ((SourceRegistry) this.holder.extra).listener;
        int windowIndex = (Integer) this.pair.first;
        PeriodId periodId = (PeriodId) this.pair.second;
        switch (this.kind) {
            case 0:
                listener.notifyLoadStarted(windowIndex, periodId);
                return;
            case 1:
                listener.notifyLoadCanceled(windowIndex, periodId);
                return;
            // Every kind besides 0 and 1 reports downstream use.
            default:
                listener.notifyDownstream(windowIndex, periodId);
                return;
        }
    }
}
