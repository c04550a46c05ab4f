/* Stand-in for the ExoPlayer 2.9.6 player under the obfuscated names the service uses (see README). */
package c.b.b.a.n0.f0;

import android.net.Uri;

import c.b.b.a.n0.k;
import c.b.b.a.n0.o;
import c.b.b.a.n0.f0.r.i;
import c.b.b.a.r0.t;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/** An HLS media source: the stream of the first URI in the playlist at its URI, resolved against it. */
public class l implements k {
    private final Uri uri;
    private final d dataSourceFactory;

    public l(Uri uri, d dataSourceFactory, h extractorFactory, o compositeSequenceableLoaderFactory,
             t loadErrorHandlingPolicy, i playlistTracker, boolean allowChunklessPreparation,
             Object tag, Object eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public InputStream open() throws IOException {
        String first = null;
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(dataSourceFactory.open(uri), StandardCharsets.UTF_8))) {
            String line;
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
