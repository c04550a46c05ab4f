/* Stand-in for ExoPlayer 2.9.6, which is not served: only the members the service calls (see README). */
package com.google.android.exoplayer2.source;

import java.io.IOException;
import java.io.InputStream;

/** A media source: the player reads the stream that it opens. */
public interface MediaSource {
    /**
     * ExoPlayer's MediaSource has no such method.
     */
    InputStream open() throws IOException;
}
