/* Stand-in for ExoPlayer 2.9.6, which is not served: only the members the service calls (see README). */
package com.google.android.exoplayer2.source.hls.playlist;

import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

/** The HLS playlist tracker. The media source reads the playlist itself. */
public interface HlsPlaylistTracker {
    interface Factory {
        HlsPlaylistTracker createTracker(DefaultHlsDataSourceFactory dataSourceFactory,
                DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy,
                DefaultHlsPlaylistParserFactory playlistParserFactory);
    }
}
