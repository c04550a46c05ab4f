/* Stand-in for ExoPlayer 2.9.6, which is not served: only the members the service calls (see README). */
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/** An HLS media source: the stream of the first URI in the playlist at its URI, resolved against it. */
public class HlsMediaSource implements MediaSource {
    private final Uri uri;
    private final DefaultHlsDataSourceFactory dataSourceFactory;

    public HlsMediaSource(Uri uri, DefaultHlsDataSourceFactory dataSourceFactory,
                          HlsExtractorFactory extractorFactory,
                          DefaultCompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory,
                          DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy,
                          HlsPlaylistTracker playlistTracker, boolean allowChunklessPreparation,
                          Object tag, Object eventListener) {
        // Arguments other than uri and dataSourceFactory are ignored.
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public InputStream open() throws IOException {
        String first = null;
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(dataSourceFactory.open(uri), StandardCharsets.UTF_8))) {
            String line;
            // Takes the first non-comment line as the only media and never reloads the playlist,
            // unlike ExoPlayer, which picks among variants and loads each segment.
            while (first == null && (line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    first = line;
                }
            }
        }
        if (first == null) {
            throw new IOException("The playlist " + uri + " names no media");
        }
        return dataSourceFactory.open(Uri.parse(URI.create(uri.toString()).resolve(first).toString()));
    }
}
