/* Stand-in for the ExoPlayer 2.9.6 player under the obfuscated names the service uses (see README). */
package c.b.b.a;

/** A timeline. Nothing in the stand-in reads it. */
public class e0 {
}
