// Stand-in for Fresco's network fetcher, of which only the callback is used (the pipeline hands
// it in).
package com.facebook.imagepipeline.producers;

import java.io.InputStream;

public interface NetworkFetcher {
    interface Callback {
        /**
         * The response body; the length is -1 when unknown.
         */
        void onResponse(InputStream response, int responseLength);

        /**
         * Fresco's Callback also has onCancellation.
         */
        void onFailure(Throwable throwable);
    }
}
