/* Stand-in for the ExoPlayer 2.9.6 player under the obfuscated names the service uses (see README). */
package c.b.b.a.n0.f0;

/** The HLS extractor factory. The stand-in extracts nothing. */
public class h {
    public static final h a = new h();
}
