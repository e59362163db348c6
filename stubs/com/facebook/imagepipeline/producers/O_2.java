// Stand-in for Fresco's network fetch callback (the pipeline hands it in).
package com.facebook.imagepipeline.producers;

import java.io.InputStream;

public interface O_2 {
    /**
     * The response body; the length is -1 when unknown.
     */
    void c(InputStream stream, int length);

    void b(Throwable error);
}
