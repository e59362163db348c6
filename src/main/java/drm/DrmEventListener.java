/*
 * A listener for load events of a period, each identified by window index and period id; discard
 * events also carry a state, and error events carry the exception.
 */
package drm;

import source.PeriodId;

/**
 * Period events: loading, downstream use, discarded upstream data and load errors.
 */
public interface DrmEventListener {
    void notifyLoadStarted(int windowIndex, PeriodId periodId);

    void notifyLoadCanceled(int windowIndex, PeriodId periodId);

    void notifyDownstream(int windowIndex, PeriodId periodId);

    void notifyUpstreamDiscarded(int windowIndex, PeriodId periodId, int state);

    void notifyLoadError(int windowIndex, PeriodId periodId, Exception error);
}
