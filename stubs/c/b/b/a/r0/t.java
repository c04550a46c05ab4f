/* Stand-in for the ExoPlayer 2.9.6 player under the obfuscated names the service uses (see README). */
package c.b.b.a.r0;

/** The load error handling policy. The stand-in doesn't retry. */
public class t {
}
