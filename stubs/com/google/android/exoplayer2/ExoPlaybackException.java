/* Stand-in for ExoPlayer 2.9.6, which is not served: only the members the service calls (see README). */
package com.google.android.exoplayer2;

/** A playback error; its cause is what failed. */
public class ExoPlaybackException extends Exception {
    /**
     * Public and typeless in this stub; ExoPlayer builds these only through static factories such
     * as createForSource, which set a type.
     */
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
