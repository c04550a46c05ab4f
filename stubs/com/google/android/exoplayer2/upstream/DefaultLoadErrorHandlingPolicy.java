/* Stand-in for ExoPlayer 2.9.6, which is not served: only the members the service calls (see README). */
package com.google.android.exoplayer2.upstream;

/** The load error handling policy. The stand-in doesn't retry. */
public class DefaultLoadErrorHandlingPolicy {
}
