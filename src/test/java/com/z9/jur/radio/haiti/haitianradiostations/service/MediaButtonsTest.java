/*
 * Covers both media-key paths. Keys dispatched to the service's MediaSession are judged by the
 * static isPaused flag and the saved station. MEDIA_BUTTON broadcasts to MediaButtonIntentReceiver
 * are judged by the local messages it sends.
 */
package com.z9.jur.radio.haiti.haitianradiostations.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.IntentFilter;
import android.media.session.MediaSessionManager;
import android.os.Process;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;

public class MediaButtonsTest extends ServiceTestBase {
    private static final String MEDIA_BUTTON = "BROADCAST_BETWEEN_MEDIA_BUTTON_INTENT_RECEIVER_AND_FOREGROUND_MUSIC_SERVICE";

    /**
     * Uses zero down and event times; repeat becomes the KeyEvent's repeat count.
     */
    private static Intent key(int action, int keyCode, int repeat) {
        return new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(0, 0, action, keyCode, repeat));
    }

    /** Delivers a media key to the service's MediaSession as the system does. */
    private void dispatch(Intent key) {
        // Called by reflection, with a RemoteUserInfo that names the android package and this
        // process as the caller.
        ReflectionHelpers.callInstanceMethod(service.mediaSession, "dispatchMediaButton",
                ClassParameter.from(MediaSessionManager.RemoteUserInfo.class,
                        new MediaSessionManager.RemoteUserInfo("android", Process.myPid(), Process.myUid())),
                ClassParameter.from(Intent.class, key));
        idle();
    }

    @Test
    public void mediaKeysThroughTheSessionPauseAndPlay() {
        save("Sunrise FM", "logo_sunrise", URL + "sunrise.mp3");
        start(null);
        dispatch(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 0));
        assertTrue(ForegroundMusicService.isPaused);
        dispatch(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY, 0));
        assertFalse(ForegroundMusicService.isPaused);
        // A repeated PAUSE, a key-up and HEADSETHOOK must all leave playback running, so isPaused
        // is still false after them.
        dispatch(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE, 1));
        dispatch(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE, 0));
        dispatch(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK, 0));
        assertFalse(ForegroundMusicService.isPaused);
        dispatch(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT, 0));
        // NEXT moves from Sunrise FM, entry 0 of stations.json, to entry 1 and saves it.
        assertEquals("Harbor Radio", preferences.getString("CURRENT_RADIO_STATION_NAME", ""));
    }

    @Test
    public void theMediaButtonReceiverPassesKeyPressesOn() {
        // The base class's recorder also collects the receiver's messages for extras.
        LocalBroadcastManager.getInstance(context).registerReceiver(recorder, new IntentFilter(MEDIA_BUTTON));
        for (int keyCode : new int[] {KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PREVIOUS,
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_VOLUME_UP}) {
            // NEXT, PREVIOUS and PLAY_PAUSE each send one message, in that order; VOLUME_UP hits
            // the default branch and sends none.
            context.sendBroadcast(key(KeyEvent.ACTION_DOWN, keyCode, 0));
        }
        // A key-up and a repeated key-down are both filtered out, leaving exactly three messages.
        context.sendBroadcast(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT, 0));
        context.sendBroadcast(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT, 1));
        idle();

        assertEquals(Arrays.asList("FAST_FORWARD_RADIO_STATION", "REWIND_RADIO_STATION", "PLAY_OR_PAUSE_RADIO_STATION"),
                extras(MEDIA_BUTTON, MEDIA_BUTTON + "_WIRELESS_STATE_MESSAGE"));
    }
}
