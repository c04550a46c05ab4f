/* Stand-in for the ExoPlayer 2.9.6 player under the obfuscated names the service uses (see README). */
package c.b.b.a.n0;

/** The track groups. Nothing in the stand-in reads them. */
public class b0 {
}
