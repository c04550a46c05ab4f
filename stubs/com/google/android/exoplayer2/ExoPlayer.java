/* Stand-in for ExoPlayer 2.9.6, which is not served: only the members the service calls (see README). */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

/** A player that is prepared with a media source. */
public interface ExoPlayer extends Player {
    void prepare(MediaSource mediaSource);

    /** Stops the player and frees its thread; it can't be used after. */
    void release();
}
