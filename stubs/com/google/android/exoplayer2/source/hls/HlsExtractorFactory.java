/* Stand-in for ExoPlayer 2.9.6, which is not served: only the members the service calls (see README). */
package com.google.android.exoplayer2.source.hls;

/** The HLS extractor factory. The stand-in extracts nothing. */
public class HlsExtractorFactory {
    public static final HlsExtractorFactory DEFAULT = new HlsExtractorFactory();
}
