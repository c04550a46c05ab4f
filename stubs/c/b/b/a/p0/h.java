/* Stand-in for the ExoPlayer 2.9.6 player under the obfuscated names the service uses (see README). */
package c.b.b.a.p0;

/** The track selections. Nothing in the stand-in reads them. */
public class h {
}
