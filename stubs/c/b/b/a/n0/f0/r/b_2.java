/* Stand-in for the ExoPlayer 2.9.6 player under the obfuscated names the service uses (see README). */
package c.b.b.a.n0.f0.r;

/** The HLS playlist parser factory. The media source reads the playlist itself. */
public class b_2 {
}
