/*
 * Forwards media buttons that arrive through a MediaSession to the service, with the key's action
 * and code passed separately. Intents without a KeyEvent are declined so the framework can treat
 * them as unhandled.
 */
package app.radio.player.core.common.shared.playback;

import android.content.Intent;
import android.media.session.MediaSession;
import android.view.KeyEvent;

import com.z9.jur.radio.haiti.haitianradiostations.service.ForegroundMusicService;

/**
 * Hands every media button that reaches the service's MediaSession (API 21+) to
 * ForegroundMusicService.handleKeyEvent.
 */
public class MediaSessionCallback extends MediaSession.Callback {
    private final ForegroundMusicService service;

    public MediaSessionCallback(ForegroundMusicService service) {
        this.service = service;
    }

    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
        KeyEvent event = mediaButtonIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null) {
            return false;
        }
        // Every key, down or up and with any repeat count, is passed on; filtering is left to
        // handleKeyEvent.
        service.handleKeyEvent(event, event.getAction(), event.getKeyCode());
        return true;
    }
}
