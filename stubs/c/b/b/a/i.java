/* Stand-in for the ExoPlayer 2.9.6 player under the obfuscated names the service uses (see README). */
package c.b.b.a;

import c.b.b.a.n0.k;

/** A player that is prepared with a media source. */
public interface i extends x {
    void a(k mediaSource);

    /** Stops the player and frees its thread; it can't be used after. */
    void release();
}
