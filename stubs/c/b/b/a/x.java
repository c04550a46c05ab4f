/* Stand-in for the ExoPlayer 2.9.6 player under the obfuscated names the service uses (see README). */
package c.b.b.a;

/** The player: its listeners, play-when-ready and playback state (1 idle, 2 buffering, 3 ready, 4 ended). */
public interface x {
    void a(b_2 listener);

    void a(boolean playWhenReady);

    int C();

    /** A player's listener, called on the player's Looper. */
    interface b_2 {
        void a(int reason);

        void a(boolean isLoading);

        void a(boolean playWhenReady, int playbackState);

        void a(w playbackParameters);

        void a();

        void a(c.b.b.a.n0.b0 trackGroups, c.b.b.a.p0.h trackSelections);

        void a(h error);

        void a(e0 timeline, Object manifest, int reason);
    }
}
