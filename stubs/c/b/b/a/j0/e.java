/* Stand-in for the ExoPlayer 2.9.6 player under the obfuscated names the service uses (see README). */
package c.b.b.a.j0;

/** The extractors factory. The stand-in extracts nothing. */
public class e {
}
