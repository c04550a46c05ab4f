/*
 * Loads the station list from the raw stations.json resource and picks out favourites by name from
 * a string set in SharedPreferences. getAllStations rereads and reparses the whole file on every
 * call, and getFavouriteStations calls it, so favourites come out in file order rather than in set
 * order. Nothing is cached, and each call returns a new list.
 */
package app.radio.player.core.common.shared.data;

import android.content.Context;
import android.content.SharedPreferences;

import app.radio.player.core.common.shared.model.RadioStation;

import com.z9.jur.radio.haiti.haitianradiostations.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Reads the stations, in order, from res/raw/stations.json. The favourites are the stations whose
 * names are in the preferences' string set SHARED_PREFERENCES_FAVOURITE_STATIONS.
 */
public class StationRepository {
    private final Context context;
    private final SharedPreferences preferences;

    public StationRepository(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    public List<RadioStation> getAllStations() {
        List<RadioStation> stations = new ArrayList<>();
        // try-with-resources closes the raw stream even when parsing throws.
        try (InputStream in = context.getResources().openRawResource(R.raw.stations)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // read gives no total length, so 4096-byte chunks are copied until it returns -1; a
            // 10,000-byte file takes reads of 4096, 4096 and 1808 bytes.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                RadioStation station = new RadioStation();
                // getString throws JSONException for a missing key, so one incomplete entry fails
                // the whole load instead of being skipped.
                station.name = item.getString("name");
                station.iconId = item.getString("iconId");
                station.urlAddressId = item.getString("urlAddressId");
                stations.add(station);
            }
        } catch (IOException | JSONException e) {
            // Read and parse failures both become an unchecked exception, so callers never see a
            // partial list.
            throw new IllegalStateException("res/raw/stations.json can't be read", e);
        }
        return stations;
    }

    public List<RadioStation> getFavouriteStations() {
        // With no set saved, the empty default makes every contains test false and the result an
        // empty list.
        Set<String> names = preferences.getStringSet("SHARED_PREFERENCES_FAVOURITE_STATIONS",
                Collections.<String>emptySet());
        List<RadioStation> favourites = new ArrayList<>();
        for (RadioStation station : getAllStations()) {
            if (names.contains(station.name)) {
                favourites.add(station);
            }
        }
        return favourites;
    }
}
