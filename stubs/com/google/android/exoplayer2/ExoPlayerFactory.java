/* Stand-in for ExoPlayer 2.9.6, which is not served: only the members the service calls (see README). */
package com.google.android.exoplayer2;

public final class ExoPlayerFactory {
    /** The bandwidth meter that the player takes; the stand-in measures nothing. */
    public static Object getDefaultBandwidthMeter() {
        return new Object();
    }
}
