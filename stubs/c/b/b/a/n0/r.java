/* Stand-in for the ExoPlayer 2.9.6 player under the obfuscated names the service uses (see README). */
package c.b.b.a.n0;

import android.net.Uri;

import c.b.b.a.r0.q;
import c.b.b.a.r0.t;

import java.io.IOException;
import java.io.InputStream;

/** A progressive media source: the stream at its URI. */
public class r implements k {
    private final Uri uri;
    private final q dataSourceFactory;

    public r(Uri uri, q dataSourceFactory, c.b.b.a.j0.e extractorsFactory, t loadErrorHandlingPolicy,
             String customCacheKey, int continueLoadingCheckIntervalBytes, Object tag, Object eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public InputStream open() throws IOException {
        return dataSourceFactory.open(uri);
    }
}
