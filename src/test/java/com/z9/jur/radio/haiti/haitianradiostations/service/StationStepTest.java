/*
 * Checks how the forward and rewind actions move through the station list and save the new
 * station's name, URL, icon and position. The tests rely on stations.json holding Sunrise FM,
 * Harbor Radio, Mountain Voice and City Talk in that order. They also rely on stepping wrapping at
 * both ends, with favourites and the search query narrowing the list first.
 */
package com.z9.jur.radio.haiti.haitianradiostations.service;

import static org.junit.Assert.assertEquals;

import com.z9.jur.radio.haiti.haitianradiostations.R;
import com.z9.jur.radio.haiti.haitianradiostations.activity.MainActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

/** The notification's forward and rewind buttons over res/raw/stations.json. */
public class StationStepTest extends ServiceTestBase {
    private static final String FORWARD = "action_notification_fast_forward";
    private static final String REWIND = "action_notification_rewind";

    private String saved() {
        return preferences.getString("CURRENT_RADIO_STATION_NAME", "");
    }

    @Test
    public void forwardWithNothingPlayingPlaysAndSavesTheFirstStation() {
        start(FORWARD);

        assertEquals("Sunrise FM", saved());
        assertEquals(URL + "sunrise.mp3", preferences.getString("CURRENT_RADIO_STATION_URL_ADDRESS_ID", ""));
        assertEquals("logo_sunrise", preferences.getString("CURRENT_RADIO_STATION_ICON_ID", ""));
        assertEquals(0, preferences.getInt("CURRENT_RADIO_STATION_POSITION_IN_LIST", -1));
        // The empty name is sent by the start command before the step, because nothing was saved
        // yet.
        assertEquals(Arrays.asList("", "Sunrise FM"), extras(STATION, STATION_EXTRA));
        assertEquals(R.drawable.logo_sunrise, shownIcon(R.id.notification_small_player_radio_icon));
        assertEquals(1, ForegroundMusicService.playCount);
    }

    @Test
    public void forwardAndRewindStepAndWrapAtBothEnds() {
        save("Mountain Voice", "logo_mountain", URL + "mountain.mp3");
        start(FORWARD);
        assertEquals("City Talk", saved());
        assertEquals(R.drawable.ic_default_radio_station_logo, shownIcon(R.id.notification_small_player_radio_icon));
        command(FORWARD);
        // Forward from City Talk, the last entry, wraps to entry 0.
        assertEquals("Sunrise FM", saved());
        command(REWIND);
        assertEquals("City Talk", saved());
        command(REWIND);
        // Rewind from City Talk, entry 3, reaches Mountain Voice, whose saved position 2 is its
        // index in the full list.
        assertEquals("Mountain Voice", saved());
        assertEquals(2, preferences.getInt("CURRENT_RADIO_STATION_POSITION_IN_LIST", -1));
        assertEquals(R.drawable.logo_mountain, shownIcon(R.id.notification_small_player_radio_icon));
    }

    @Test
    public void favouritesAndTheSearchQueryNarrowTheList() {
        preferences.edit().putBoolean("SHARED_PREFERENCES_IS_FAVOURITE_STATIONS_SELECTED", true)
                .putStringSet("SHARED_PREFERENCES_FAVOURITE_STATIONS",
                        new HashSet<>(Arrays.asList("Sunrise FM", "Mountain Voice", "City Talk"))).apply();
        save("Sunrise FM", "logo_sunrise", URL + "sunrise.mp3");
        start(FORWARD);
        // The favourites keep stations.json order (Sunrise FM, Mountain Voice, City Talk), so
        // forward skips Harbor Radio.
        assertEquals("Mountain Voice", saved());
        command(REWIND);
        assertEquals("Sunrise FM", saved());
        command(REWIND);
        // Rewind from the first favourite wraps to the last.
        assertEquals("City Talk", saved());

        // "o" keeps Mountain Voice alone of the favourites; a station it drops counts as not found.
        MainActivity.searchQuery = "O";
        command(FORWARD);
        assertEquals("Mountain Voice", saved());
        // The saved position is 0, an index into the one-entry filtered list, not into
        // stations.json.
        assertEquals(0, preferences.getInt("CURRENT_RADIO_STATION_POSITION_IN_LIST", -1));
        command(REWIND);
        assertEquals("Mountain Voice", saved());
    }
}
