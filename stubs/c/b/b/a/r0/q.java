/* Stand-in for the ExoPlayer 2.9.6 player under the obfuscated names the service uses (see README). */
package c.b.b.a.r0;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** The default data source factory: the stations' URIs are HTTP, so it opens them through the HTTP one. */
public class q {
    private final s baseFactory;

    public q(Context context, Object listener, s baseFactory) {
        this.baseFactory = baseFactory;
    }

    public InputStream open(Uri uri) throws IOException {
        return baseFactory.open(uri);
    }
}
