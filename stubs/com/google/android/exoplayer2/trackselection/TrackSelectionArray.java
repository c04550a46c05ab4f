/* Stand-in for ExoPlayer 2.9.6, which is not served: only the members the service calls (see README). */
package com.google.android.exoplayer2.trackselection;

/** The track selections. Nothing in the stand-in reads them. */
public class TrackSelectionArray {
}
