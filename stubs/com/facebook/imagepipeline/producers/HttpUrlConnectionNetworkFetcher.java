// Stand-in for Fresco's HttpURLConnection fetcher: opens a connection, following redirects.
package com.facebook.imagepipeline.producers;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUrlConnectionNetworkFetcher {
    public final MonotonicClock monotonicClock;

    public HttpUrlConnectionNetworkFetcher(MonotonicClock monotonicClock) {
        this.monotonicClock = monotonicClock;
    }

    /**
     * Returns the connection of a 2xx response. A 3xx response is followed to its Location while
     * redirects remain; any other status fails with IOException.
     */
    public HttpURLConnection downloadFrom(Uri uri, int maxRedirects) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setInstanceFollowRedirects(false);
        int code = connection.getResponseCode();
        if (code >= 200 && code < 300) {
            return connection;
        }
        String location = connection.getHeaderField("Location");
        connection.disconnect();
        // Follows any 3xx with a Location; Fresco follows only redirects that change scheme,
        // leaving the others to HttpURLConnection.
        if (code >= 300 && code < 400 && location != null && maxRedirects > 0) {
            return downloadFrom(Uri.parse(new URL(new URL(uri.toString()), location).toString()), maxRedirects - 1);
        }
        throw new IOException("Image URL " + uri + " returned HTTP code " + code);
    }

    public interface MonotonicClock {
        long now();
    }
}
