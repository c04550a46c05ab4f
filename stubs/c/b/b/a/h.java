/* Stand-in for the ExoPlayer 2.9.6 player under the obfuscated names the service uses (see README). */
package c.b.b.a;

/** A playback error; its cause is what failed. */
public class h extends Exception {
    public h(Throwable cause) {
        super(cause);
    }
}
