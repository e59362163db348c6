/*
 * A listener for queue requests, keyed by namespace and request id, with start and end times in
 * each report.
 */
package castclient;

/**
 * Progress and results of a queue request sent to the receiver.
 */
public interface RequestCallback {
    void onQueueEvent(String namespace, long requestId, int statusCode, Object payload, long startTime, long endTime);

    void onProgress(String namespace, long requestId, long startTime, long endTime);
}
