// Stand-in for Fresco's producer context: the image request, whose source URI is fetched.
package com.facebook.imagepipeline.producers;

import android.net.Uri;

/**
 * Fresco's is an interface read through getImageRequest().
 */
public class ProducerContext {
    public final ImageRequest imageRequest;

    public ProducerContext(ImageRequest imageRequest) {
        this.imageRequest = imageRequest;
    }

    public static class ImageRequest {
        public final Uri sourceUri;

        public ImageRequest(Uri sourceUri) {
            this.sourceUri = sourceUri;
        }
    }
}
