/* Stand-in for ExoPlayer 2.9.6, which is not served: only the members the service calls (see README). */
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.IOException;
import java.io.InputStream;

/** The HLS data source factory: opens playlists and media through the data source factory it is given. */
public class DefaultHlsDataSourceFactory {
    private final DefaultDataSourceFactory dataSourceFactory;

    public DefaultHlsDataSourceFactory(DefaultDataSourceFactory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    /**
     * ExoPlayer's class has createDataSource(dataType) instead of a stream opener.
     */
    public InputStream open(Uri uri) throws IOException {
        return dataSourceFactory.open(uri);
    }
}
