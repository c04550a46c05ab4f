/*
 * Turns a raw MEDIA_BUTTON broadcast into one of three text commands for the service. Only the
 * first key-down of a press passes, so a held key or its release sends nothing. The stop,
 * play/pause, play and pause keys all collapse into the same toggle message, and any other key is
 * dropped.
 */
package com.z9.jur.radio.haiti.haitianradiostations.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Receives MEDIA_BUTTON below API 21, where AudioManager routes media keys to it, and passes each
 * key press on to ForegroundMusicService's mediaButtonIntentReceiver as a local broadcast.
 */
public class MediaButtonIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Dropping ACTION_UP and repeats means one tap sends exactly one message; without this, a
        // single tap would toggle playback twice.
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() != 0) {
            return;
        }

        String message;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                message = "PLAY_OR_PAUSE_RADIO_STATION";
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                message = "FAST_FORWARD_RADIO_STATION";
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                message = "REWIND_RADIO_STATION";
                break;
            default:
                return;
        }

        // LocalBroadcastManager delivers only to receivers registered in this process for this
        // exact action, and the message travels as a string extra.
        Intent localIntent =
                new Intent("BROADCAST_BETWEEN_MEDIA_BUTTON_INTENT_RECEIVER_AND_FOREGROUND_MUSIC_SERVICE");
        localIntent.putExtra(
                "BROADCAST_BETWEEN_MEDIA_BUTTON_INTENT_RECEIVER_AND_FOREGROUND_MUSIC_SERVICE_WIRELESS_STATE_MESSAGE",
                message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);
    }
}
