/*
 * A plain holder with public mutable fields, filled one by one by
 * StationRepository.getAllStations.
 */
package app.radio.player.core.common.shared.model;

/**
 * One radio station of the list: its logo's drawable name ("default" for the default logo), its
 * name and its stream URL.
 */
public class RadioStation {
    public String iconId;
    public String name;
    public String urlAddressId;
}
