/* Stand-in for the ExoPlayer 2.9.6 player under the obfuscated names the service uses (see README). */
package c.b.b.a.n0;

import java.io.IOException;
import java.io.InputStream;

/** A media source: the player reads the stream that it opens. */
public interface k {
    InputStream open() throws IOException;
}
