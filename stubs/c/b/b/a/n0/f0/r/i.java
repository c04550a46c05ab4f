/* Stand-in for the ExoPlayer 2.9.6 player under the obfuscated names the service uses (see README). */
package c.b.b.a.n0.f0.r;

import c.b.b.a.n0.f0.d;
import c.b.b.a.r0.t;

/** The HLS playlist tracker. The media source reads the playlist itself. */
public interface i {
    interface a_2 {
        i a(d dataSourceFactory, t loadErrorHandlingPolicy, b_2 playlistParserFactory);
    }
}
