/* Stand-in for the ExoPlayer 2.9.6 player under the obfuscated names the service uses (see README). */
package c.b.b.a.n0.f0;

import android.net.Uri;

import c.b.b.a.r0.q;

import java.io.IOException;
import java.io.InputStream;

/** The HLS data source factory: opens playlists and media through the data source factory it is given. */
public class d {
    private final q dataSourceFactory;

    public d(q dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    public InputStream open(Uri uri) throws IOException {
        return dataSourceFactory.open(uri);
    }
}
