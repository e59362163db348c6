/*
 * On run(), takes the listener from the SourceRegistry held in holder.extra, unpacks the window
 * index and PeriodId from pair, and calls the format or format-changed callback according to kind.
 */
package media;

import android.util.Pair;

import app.core.DelegatingHolder;

import source.LoadData;
import source.PeriodId;
import source.SourceEventListener;

/**
 * Kind 0 reports a media format and 1 a changed one.
 */
public final class LoadDataEventTask implements Runnable {
    public final DelegatingHolder holder;
    public final Pair pair;
    public final LoadData loadData;
    public final int kind;

    public LoadDataEventTask(DelegatingHolder holder, Pair pair, LoadData loadData, int kind) {
        this.holder = holder;
        this.pair = pair;
        this.loadData = loadData;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // holder.extra must be a SourceRegistry whose listener is a SourceEventListener, or these
        // casts throw ClassCastException.
        SourceEventListener listener = (SourceEventListener) ((SourceRegistry) this.holder.extra).listener;
        int windowIndex = (Integer) this.pair.first;
        PeriodId periodId = (PeriodId) this.pair.second;
        if (this.kind == 0) {
            listener.notifyMediaFormat(windowIndex, periodId, this.loadData);
        } else {
            listener.notifyMediaFormatChanged(windowIndex, periodId, this.loadData);
        }
    }
}
