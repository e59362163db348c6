/*
 * Turns a failed Status into a checked exception and keeps the Status for callers to inspect.
 */
package apiclient;

import com.google.android.gms.common.api.Status;

/**
 * A call that ended with a failure status.
 */
public final class ApiFailure extends Exception {
    public final Status status;

    public ApiFailure(Status status) {
        // A status code of 8 with the message "busy" gives the exception message "8: busy".
        super(status.statusCode + ": " + status.message);
        this.status = status;
    }
}
