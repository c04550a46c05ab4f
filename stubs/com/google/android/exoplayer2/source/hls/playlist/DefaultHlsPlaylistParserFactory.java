/* Stand-in for ExoPlayer 2.9.6, which is not served: only the members the service calls (see README). */
package com.google.android.exoplayer2.source.hls.playlist;

/** The HLS playlist parser factory. The media source reads the playlist itself. */
public class DefaultHlsPlaylistParserFactory {
}
