// Stand-in for Fresco's producer context: a is the image request, whose b is the image's URI.
package com.facebook.imagepipeline.producers;

import android.net.Uri;

public class d_2 {
    public final Request a;

    public d_2(Request a) {
        this.a = a;
    }

    public static class Request {
        public final Uri b;

        public Request(Uri b) {
            this.b = b;
        }
    }
}
