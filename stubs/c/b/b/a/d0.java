/* Stand-in for the ExoPlayer 2.9.6 player under the obfuscated names the service uses (see README). */
package c.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import c.b.b.a.n0.k;
import c.b.b.a.p0.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The player. Preparing goes to state 2 (buffering) and reads the source's stream on the player's
 * own thread, which lives until release: state 3 (ready) at the first bytes, 4 (ended) at the
 * stream's end, and an error (state 1) when it can't be opened or read. The bytes are neither
 * decoded nor played. Listeners are called on the Looper it is given.
 */
public class d0 extends b_2 {
    private final Handler handler;
    private final HandlerThread playback = new HandlerThread("player-playback");
    private final List<x.b_2> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private int state = 1;
    /** The current source's token; null when stopped. Reading stops and closes the stream then. */
    private volatile Object loader;

    public d0(Context context, g renderersFactory, c_2 trackSelector, e loadControl,
              Object drmSessionManager, Object bandwidthMeter,
              c.b.b.a.f0.a_2.a_3 analyticsCollectorFactory, Looper looper) {
        handler = new Handler(looper);
        playback.setDaemon(true);
        playback.start();
    }

    @Override
    public void a(k mediaSource) {
        Object token = new Object();
        loader = token;
        post(token, 2, null);
        new Handler(playback.getLooper()).post(() -> load(mediaSource, token));
    }

    private void load(k mediaSource, Object self) {
        try (InputStream in = mediaSource.open()) {
            byte[] buffer = new byte[8192];
            boolean ready = false;
            while (loader == self && in.read(buffer) != -1) {
                if (!ready) {
                    ready = true;
                    post(self, 3, null);
                }
            }
            post(self, 4, null);
        } catch (IOException e) {
            post(self, 1, new h(e));
        }
    }

    /** Delivers a state change on the Looper, unless the player was stopped or prepared again since. */
    private void post(Object from, int newState, h error) {
        handler.post(() -> {
            if (loader != from) {
                return;
            }
            state = newState;
            for (x.b_2 listener : listeners) {
                if (error != null) {
                    listener.a(error);
                } else {
                    listener.a(playWhenReady, newState);
                }
            }
        });
    }

    @Override
    public void a(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    @Override
    public void a(x.b_2 listener) {
        listeners.add(listener);
    }

    @Override
    public int C() {
        return state;
    }

    @Override
    public void b(boolean reset) {
        loader = null;
        state = 1;
    }

    @Override
    public void release() {
        b(false);
        listeners.clear();
        playback.quit();
    }
}
