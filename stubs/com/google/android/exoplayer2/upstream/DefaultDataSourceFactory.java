/* Stand-in for ExoPlayer 2.9.6, which is not served: only the members the service calls (see README). */
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** The default data source factory: the stations' URIs are HTTP, so it opens them through the HTTP one. */
public class DefaultDataSourceFactory {
    private final DefaultHttpDataSourceFactory baseFactory;

    public DefaultDataSourceFactory(Context context, Object listener, DefaultHttpDataSourceFactory baseFactory) {
        this.baseFactory = baseFactory;
    }

    /**
     * ExoPlayer's factory has no open; it hands out DataSource objects through createDataSource().
     */
    public InputStream open(Uri uri) throws IOException {
        return baseFactory.open(uri);
    }
}
