/*
 * On run(), fetches the SourceEventListener from the SourceRegistry in holder.extra, unpacks the
 * window index and PeriodId from pair, and forwards the load info and data to the started,
 * canceled or completed callback chosen by kind.
 */
package media;

import android.util.Pair;

import app.core.DelegatingHolder;

import source.LoadData;
import source.LoadInfo;
import source.PeriodId;
import source.SourceEventListener;

/**
 * Kind 0 reports a started load, 1 a canceled one and 2 a completed one.
 */
public final class LoadEventTask implements Runnable {
    public final DelegatingHolder holder;
    public final Pair pair;
    public final LoadInfo loadInfo;
    public final LoadData loadData;
    public final int kind;

    public LoadEventTask(DelegatingHolder holder, Pair pair, LoadInfo loadInfo, LoadData loadData, int kind) {
        this.holder = holder;
        this.pair = pair;
        this.loadInfo = loadInfo;
        this.loadData = loadData;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The registry's listener must implement SourceEventListener, or the cast throws
        // ClassCastException.
        SourceEventListener listener = (SourceEventListener) ((SourceRegistry) this.holder.extra).listener;
        // pair.first must be a non-null Integer; unboxing null throws NullPointerException.
        int windowIndex = (Integer) this.pair.first;
        PeriodId periodId = (PeriodId) this.pair.second;
        switch (this.kind) {
            case 0:
                listener.notifyLoadStartedEvent(windowIndex, periodId, this.loadInfo, this.loadData);
                return;
            case 1:
                listener.notifyLoadCanceledEvent(windowIndex, periodId, this.loadInfo, this.loadData);
                return;
            // Any kind other than 0 and 1 reports completion.
            default:
                listener.notifyLoadCompleted(windowIndex, periodId, this.loadInfo, this.loadData);
                return;
        }
    }
}
