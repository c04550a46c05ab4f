/*
 * Plays streams from the local server through the service's player. It checks the buffering and
 * paused broadcasts, the notification icons, and error handling with and without a network. The
 * player works on its own thread, so tests poll with await rather than relying on one idle. Each
 * test saves a station first so the start command has a URL to play.
 */
package com.z9.jur.radio.haiti.haitianradiostations.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.android.exoplayer2.Player;
import com.z9.jur.radio.haiti.haitianradiostations.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class PlaybackTest extends ServiceTestBase {
    private static final String BUFFERING = "BROADCAST_BETWEEN_MAIN_ACTIVITY_AND_MUSIC_SERVICE_IS_BUFFERING";
    private static final String PAUSED = "BROADCAST_BETWEEN_MAIN_ACTIVITY_AND_MUSIC_SERVICE_IS_PAUSED";

    @Test
    public void playsTheSavedStationProgressiveAndHls() throws Exception {
        // One round uses a progressive MP3 and one an HLS playlist; destroy and clearing
        // broadcasts reset state between the rounds.
        for (String url : Arrays.asList(URL + "sunrise.mp3", URL + "harbor.m3u8")) {
            save("Sunrise FM", "logo_sunrise", url);
            start(null);
            // Polls until buffering has ended; the list must then be exactly true followed by
            // false.
            await(() -> extras(STATE, BUFFERING).contains(false));

            assertEquals(Arrays.asList("Sunrise FM"), extras(STATION, STATION_EXTRA));
            assertEquals(Arrays.asList(true, false), extras(STATE, BUFFERING));
            assertEquals(Player.STATE_READY, service.player.getPlaybackState());
            assertEquals(R.drawable.logo_sunrise, shownIcon(R.id.notification_small_player_radio_icon));
            destroy();
            broadcasts.clear();
        }
    }

    @Test
    public void anErrorWithANetworkProbesTheUrlAndStops() throws Exception {
        // gone.aac makes the player fail; with the default network present, the service must stop
        // itself.
        save("Gone", "default", URL + "gone.aac");
        start(null);
        await(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void anErrorWithoutANetworkReplaysTheSavedStation() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the service.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        save("Gone", "default", URL + "gone.aac");
        start(null);
        // refreshStationInfo's startPlayback sends the saved name again.
        await(() -> extras(STATION, STATION_EXTRA).size() >= 2);

        assertFalse(shadowOf(service).isStoppedBySelf());
        assertEquals("Check your internet connection", ShadowToast.getTextOfLatestToast());
        // The offline path sends no buffering broadcast at all.
        assertTrue(extras(STATE, BUFFERING).isEmpty());
    }

    @Test
    public void thePlayPauseButtonPausesAndResumes() throws Exception {
        save("Sunrise FM", "logo_sunrise", URL + "sunrise.mp3");
        start(null);
        await(() -> service.player.getPlaybackState() == Player.STATE_READY);

        command("action_notification_play_pause");
        assertTrue(ForegroundMusicService.isPaused);
        // Pausing leaves the player in STATE_IDLE rather than READY, so resuming waits for READY
        // again below.
        assertEquals(Player.STATE_IDLE, service.player.getPlaybackState());
        assertEquals(R.drawable.exo_controls_play, shownIcon(R.id.notification_small_player_play_pause_button));

        command("action_notification_play_pause");
        assertFalse(ForegroundMusicService.isPaused);
        assertEquals(R.drawable.exo_controls_pause, shownIcon(R.id.notification_small_player_play_pause_button));
        await(() -> service.player.getPlaybackState() == Player.STATE_READY);
        assertEquals(Arrays.asList(true, false), extras(STATE, PAUSED));
    }

    @Test
    public void eachNewPlayerReleasesTheLastAndDestroyReleasesAll() throws Exception {
        save("Sunrise FM", "logo_sunrise", URL + "sunrise.mp3");
        start("action_notification_fast_forward");
        command("action_notification_play_pause");
        command("action_notification_play_pause");
        // Fast forward plus two toggles build several players; only one playback thread may
        // survive, and none after destroy.
        await(() -> playerThreads() == 1);
        destroy();
        await(() -> playerThreads() == 0);
    }

    /**
     * Counts live threads named player-playback, one per player not yet released, as the awaits
     * above expect.
     */
    private static long playerThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().equals("player-playback")).count();
    }
}
