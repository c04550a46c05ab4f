/* Stand-in for ExoPlayer 2.9.6, which is not served: only the members the service calls (see README). */
package com.google.android.exoplayer2;

import android.content.Context;

/** The renderers factory. The stand-in renders nothing. */
public class DefaultRenderersFactory {
    /**
     * The context is dropped in this stub, while ExoPlayer's DefaultRenderersFactory keeps it to
     * build renderers.
     */
    public DefaultRenderersFactory(Context context) {
    }
}
