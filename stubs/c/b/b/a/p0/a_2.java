/* Stand-in for the ExoPlayer 2.9.6 player under the obfuscated names the service uses (see README). */
package c.b.b.a.p0;

/** The adaptive track selection. The stand-in selects no track. */
public class a_2 {
    public static class a_3 {
    }
}
