/* Stand-in for ExoPlayer 2.9.6, which is not served: only the members the service calls (see README). */
package com.google.android.exoplayer2.trackselection;

/** The adaptive track selection. The stand-in selects no track. */
public class AdaptiveTrackSelection {
    public static class Factory {
    }
}
