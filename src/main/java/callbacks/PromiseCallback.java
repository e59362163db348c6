/*
 * Bridges a request's Status to a React Native promise: success resolves it with null, and failure
 * rejects it with the status wrapped in ApiFailure.
 */
package callbacks;

import apiclient.ApiFailure;

import com.facebook.react.bridge.Promise;
import com.google.android.gms.common.api.Status;

import java.util.function.Consumer;

/**
 * Settles the promise from a request's result status: success resolves, a failure rejects with
 * ApiFailure. A null promise is left alone. The int is ignored.
 */
public final class PromiseCallback implements Consumer {
    public final Promise promise;

    public PromiseCallback(Promise promise, int kind) {
        this.promise = promise;
    }

    @Override
    public final void accept(Object result) {
        Status status = (Status) result;
        if (this.promise == null) {
            return;
        }
        if (status.isSuccess()) {
            this.promise.resolve(null);
        } else {
            // The rejection message joins the code and the status message, as ApiFailure builds
            // it.
            this.promise.reject(new ApiFailure(status));
        }
    }
}
