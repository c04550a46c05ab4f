/* Stand-in for ExoPlayer 2.9.6, which is not served: only the members the service calls (see README). */
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The player. Preparing goes to the buffering state and reads the source's stream on the player's
 * own thread, which lives until release: ready at the first bytes, ended at the stream's end, and
 * an error (idle) when it can't be opened or read. The bytes are neither
 * decoded nor played. Listeners are called on the Looper it is given.
 */
public class SimpleExoPlayer implements ExoPlayer {
    private final Handler handler;
    private final HandlerThread playback = new HandlerThread("player-playback");
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    /** The current source's token; null when stopped. Reading stops and closes the stream then. */
    private volatile Object loader;

    public SimpleExoPlayer(Context context, DefaultRenderersFactory renderersFactory,
                           DefaultTrackSelector trackSelector, DefaultLoadControl loadControl,
                           Object drmSessionManager, Object bandwidthMeter,
                           AnalyticsCollector.Factory analyticsCollectorFactory, Looper looper) {
        // Every argument but looper is ignored here.
        handler = new Handler(looper);
        playback.setDaemon(true);
        playback.start();
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        Object token = new Object();
        loader = token;
        post(token, STATE_BUFFERING, null);
        new Handler(playback.getLooper()).post(() -> load(mediaSource, token));
    }

    private void load(MediaSource mediaSource, Object self) {
        try (InputStream in = mediaSource.open()) {
            byte[] buffer = new byte[8192];
            boolean ready = false;
            while (loader == self && in.read(buffer) != -1) {
                if (!ready) {
                    ready = true;
                    post(self, STATE_READY, null);
                }
            }
            post(self, STATE_ENDED, null);
        } catch (IOException e) {
            // Listeners get only onPlayerError here, not also onPlayerStateChanged with STATE_IDLE
            // as in ExoPlayer.
            post(self, STATE_IDLE, new ExoPlaybackException(e));
        }
    }

    /** Delivers a state change on the Looper, unless the player was stopped or prepared again since. */
    private void post(Object from, int newState, ExoPlaybackException error) {
        handler.post(() -> {
            if (loader != from) {
                return;
            }
            state = newState;
            for (Player.EventListener listener : listeners) {
                if (error != null) {
                    listener.onPlayerError(error);
                } else {
                    listener.onPlayerStateChanged(playWhenReady, newState);
                }
            }
        });
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        // Only stores the flag, which later state callbacks pass on; no listener hears of the
        // change, where ExoPlayer calls onPlayerStateChanged.
        this.playWhenReady = playWhenReady;
    }

    @Override
    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void stop(boolean reset) {
        // Ignores reset and tells no listener, where ExoPlayer reports the move to STATE_IDLE
        // through onPlayerStateChanged.
        loader = null;
        state = STATE_IDLE;
    }

    @Override
    public void release() {
        stop(false);
        listeners.clear();
        playback.quit();
    }
}
