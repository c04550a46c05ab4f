/*
 * Checks the service's lifecycle and system hooks while no station is playing: the foreground
 * notification and its channel, pausing on audio-noisy broadcasts and incoming calls, the exit
 * button, the sleep-timer broadcast and the notification's tap target. Every test begins with
 * start(null) from ServiceTestBase, so nothing is saved in preferences. Results are read from the
 * recorded local broadcasts, the notification's custom view and Robolectric shadows.
 */
package com.z9.jur.radio.haiti.haitianradiostations.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.z9.jur.radio.haiti.haitianradiostations.R;
import com.z9.jur.radio.haiti.haitianradiostations.activity.MainActivity;

import org.junit.Test;

import java.util.Arrays;

public class ForegroundMusicServiceTest extends ServiceTestBase {
    /**
     * The sleep-timer action; its extra key is this action with _STOP_MUSIC appended.
     */
    private static final String SLEEP_TIMER = "BROADCAST_BETWEEN_COUNT_DOWN_TIMER_SERVICE_AND_FOREGROUND_MUSIC_SERVICE";

    @Test
    public void startShowsTheForegroundNotificationWithTheDefaultLogo() {
        start(null);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("Haitian radio stations channel"));
        Notification foreground = shadowOf(service).getLastForegroundNotification();
        // The foreground notification must use id 1 and be the same object that the
        // NotificationManager holds under that id.
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("Haitian radio stations", shadowOf(foreground).getContentText());
        assertEquals(foreground, shadowOf(manager).getNotification(1));
        assertEquals(R.drawable.ic_default_radio_station_logo, shownIcon(R.id.notification_small_player_radio_icon));
        assertEquals(R.drawable.exo_controls_pause, shownIcon(R.id.notification_small_player_play_pause_button));
        assertEquals(R.drawable.exo_controls_rewind, shownIcon(R.id.notification_small_player_rewind_button));
        assertEquals(R.drawable.exo_controls_fastforward, shownIcon(R.id.notification_small_player_forward_button));
        assertEquals(R.drawable.ic_close_white, shownIcon(R.id.notification_small_player_exit_button));
        assertTrue(service.mediaSession.isActive());
        // With nothing saved, only the empty station name is sent and no player is built.
        assertEquals(Arrays.asList(""), extras(STATION, STATION_EXTRA));
        assertEquals(null, service.player);
    }

    @Test
    public void headphonesUnpluggedAndARingingCallPause() {
        start(null);
        // This is a global sendBroadcast, not a local one, because ACTION_AUDIO_BECOMING_NOISY
        // comes from the system.
        context.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        assertTrue(ForegroundMusicService.isPaused);
        assertEquals(R.drawable.exo_controls_play, shownIcon(R.id.notification_small_player_play_pause_button));

        // isPaused is static, so it is reset by hand to show that OFFHOOK alone does not pause;
        // only RINGING does.
        ForegroundMusicService.isPaused = false;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        idle();
        assertFalse(ForegroundMusicService.isPaused);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle();
        assertTrue(ForegroundMusicService.isPaused);
        // The two true values come from the noisy broadcast and from the ringing call; OFFHOOK
        // sends none.
        assertEquals(Arrays.asList(true, true),
                extras(STATE, "BROADCAST_BETWEEN_MAIN_ACTIVITY_AND_MUSIC_SERVICE_IS_PAUSED"));
    }

    @Test
    public void theExitButtonStopsAndDestroyReleasesAll() {
        start(null);
        command("action_notification_exit");
        // The exit action is judged only by stopSelf here; Robolectric does not destroy the
        // service on its own, so destroy follows.
        assertTrue(shadowOf(service).isStoppedBySelf());

        destroy();
        // Each start command sends the saved (empty) name, and onDestroy the text "null".
        assertEquals(Arrays.asList("", "", "null"), extras(STATION, STATION_EXTRA));
        assertFalse(service.mediaSession.isActive());
        assertTrue(shadowOf(service).isForegroundStopped());
        // Destroy must both leave the foreground state and remove the notification.
        assertTrue(shadowOf(service).getNotificationShouldRemoved());
    }

    @Test
    public void theSleepTimerStopsOnlyWithStopMusicTrue() {
        start(null);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        // The first broadcast carries false, which must leave the service running.
        broadcasts.sendBroadcast(new Intent(SLEEP_TIMER).putExtra(SLEEP_TIMER + "_STOP_MUSIC", false));
        idle();
        assertFalse(shadowOf(service).isStoppedBySelf());
        broadcasts.sendBroadcast(new Intent(SLEEP_TIMER).putExtra(SLEEP_TIMER + "_STOP_MUSIC", true));
        idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void theNotificationOpensMainActivity() throws Exception {
        start(null);
        // Sends the PendingIntent as a tap would; the started activity is then read back from the
        // shadow application.
        service.notification.contentIntent.send();
        idle();
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, started.getAction());
    }
}
