/*
 * The callbacks that LoadEventTask, LoadDataEventTask and LoadErrorTask call on run(), each taking
 * a window index and PeriodId first. Started, canceled and completed share one shape, while retry
 * adds the IOException and whether the load was canceled.
 */
package source;

import java.io.IOException;

/**
 * Load and format events of a media source.
 */
public interface SourceEventListener {
    void notifyLoadStartedEvent(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData);

    void notifyLoadCompleted(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData);

    void notifyLoadCanceledEvent(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData);

    void notifyLoadRetry(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled);

    void notifyMediaFormat(int windowIndex, PeriodId periodId, LoadData loadData);

    void notifyMediaFormatChanged(int windowIndex, PeriodId periodId, LoadData loadData);
}
