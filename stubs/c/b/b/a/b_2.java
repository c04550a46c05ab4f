/* Stand-in for the ExoPlayer 2.9.6 player under the obfuscated names the service uses (see README). */
package c.b.b.a;

/** A player that can be stopped. */
public abstract class b_2 implements i {
    /** Stops and closes the source; the state goes back to 1. */
    public abstract void b(boolean reset);
}
