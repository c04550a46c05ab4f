/* Stand-in for ExoPlayer 2.9.6, which is not served: only the members the service calls (see README). */
package com.google.android.exoplayer2.source;

/** The composite loader factory. Nothing in the stand-in reads it. */
public class DefaultCompositeSequenceableLoaderFactory {
}
