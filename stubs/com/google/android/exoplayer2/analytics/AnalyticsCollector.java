/* Stand-in for ExoPlayer 2.9.6, which is not served: only the members the service calls (see README). */
package com.google.android.exoplayer2.analytics;

/** The analytics collector. Nothing in the stand-in collects. */
public class AnalyticsCollector {
    public static class Factory {
    }
}
