/* Stand-in for the ExoPlayer 2.9.6 player under the obfuscated names the service uses (see README). */
package c.b.b.a.f0;

/** The analytics collector. Nothing in the stand-in collects. */
public class a_2 {
    public static class a_3 {
    }
}
