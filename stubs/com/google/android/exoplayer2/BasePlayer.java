/* Stand-in for ExoPlayer 2.9.6, which is not served: only the members the service calls (see README). */
package com.google.android.exoplayer2;

/** A player that can be stopped. */
public abstract class BasePlayer implements ExoPlayer {
    /** Stops and closes the source; the state goes back to idle. */
    public abstract void stop(boolean reset);
}
