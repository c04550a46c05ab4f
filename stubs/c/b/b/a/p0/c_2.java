/* Stand-in for the ExoPlayer 2.9.6 player under the obfuscated names the service uses (see README). */
package c.b.b.a.p0;

/** The track selector. The stand-in selects no track. */
public class c_2 {
    public c_2(a_2.a_3 trackSelectionFactory) {
    }
}
