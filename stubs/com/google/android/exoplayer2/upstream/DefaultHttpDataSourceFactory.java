/* Stand-in for ExoPlayer 2.9.6, which is not served: only the members the service calls (see README). */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The HTTP data source factory: a GET with its user agent and timeouts, following redirects. */
public class DefaultHttpDataSourceFactory {
    private final String userAgent;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final boolean allowCrossProtocolRedirects;

    /**
     * The listener is ignored.
     */
    public DefaultHttpDataSourceFactory(String userAgent, Object listener, int connectTimeoutMillis,
                                        int readTimeoutMillis, boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }

    /** The response body; any status but 2xx is an IOException. */
    public InputStream open(Uri uri) throws IOException {
        URL url = new URL(uri.toString());
        for (int redirects = 0; ; redirects++) {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("User-Agent", userAgent);
            connection.setConnectTimeout(connectTimeoutMillis);
            connection.setReadTimeout(readTimeoutMillis);
            // HttpURLConnection follows a redirect only to the same protocol; across protocols, here.
            connection.setInstanceFollowRedirects(!allowCrossProtocolRedirects);
            int code = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            // Any 3xx with a Location is followed, where ExoPlayer's data source follows only 300
            // to 303, 307 and 308; after 20 hops the 3xx ends in the IOException below.
            if (allowCrossProtocolRedirects && code / 100 == 3 && location != null && redirects < 20) {
                connection.disconnect();
                url = new URL(url, location);
            } else if (code / 100 != 2) {
                connection.disconnect();
                throw new IOException("HTTP " + code + " for " + url);
            } else {
                return connection.getInputStream();
            }
        }
    }
}
