/*
 * Plays the saved radio station's stream as a foreground service with a custom notification that
 * has play/pause, previous, next and exit buttons. onCreate posts the notification, loads the
 * shared preferences and registers the noisy-audio, call-state and media-button hooks;
 * onStartCommand then starts playback the first time and dispatches notification actions. The
 * station choice travels through SharedPreferences: saveStation writes the icon, name, URL and
 * position keys, and startPlayback reads them back to build a fresh ExoPlayer. The static isPaused
 * and playCount flags and the player field are shared by the notification, key, broadcast and
 * player callbacks, and onDestroy resets them. Playback and selection changes go out as local
 * broadcasts.
 */
package com.z9.jur.radio.haiti.haitianradiostations.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import c.b.b.b.d.n.q;
import app.radio.player.core.common.shared.data.StationRepository;
import app.radio.player.core.common.shared.model.RadioStation;
import app.radio.player.core.common.shared.playback.MediaSessionCallback;

import com.z9.jur.radio.haiti.haitianradiostations.R;
import com.z9.jur.radio.haiti.haitianradiostations.activity.MainActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ForegroundMusicService extends Service {

    /**
     * Static, so it outlives a single service instance until onDestroy clears it; play and pause
     * flip it, buildRemoteViews picks the play or pause icon from it, and onPlayerError ignores
     * errors while it is true.
     */
    public static boolean isPaused = false;
    /**
     * Counts players built by startPlayback; onStartCommand starts playback only while it is 0, so
     * later start commands just dispatch actions. It stays 0 when the saved URL is empty, so each
     * start command retries in that case.
     */
    public static int playCount = 0;
    public SharedPreferences preferences;
    public Notification notification;
    /**
     * Replaced on every startPlayback call after the previous instance is released; the error
     * callback compares against it to detect that its player has been superseded.
     */
    public ExoPlayer player;
    public AudioBecomingNoisyReceiver noisyReceiver;
    public PhoneCallListener phoneStateListener;
    public ComponentName mediaButtonReceiver;
    public MediaSession mediaSession;
    public AudioManager audioManager;

    /**
     * Reports a network only when an active network exists and is both connected and available; a
     * missing ConnectivityManager counts as no network.
     */
    public static boolean isNetworkAvailable(ForegroundMusicService service) {
        ConnectivityManager connectivityManager = (ConnectivityManager) service.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
    }

    /**
     * Started service only; returning null refuses binding.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The first start command plays the saved station and swaps the notification's content
        // view for the custom player layout; later commands skip this because startPlayback raised
        // playCount.
        if (playCount == 0) {
            startPlayback();

            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (notification == null) {
                notification = createNotification();
            }

            // An empty icon name makes buildRemoteViews fall back to the icon saved in
            // preferences.
            RemoteViews customNotificationView = buildRemoteViews("");
            notification.contentView = customNotificationView;

            if (mNotificationManager != null) {
                // Id 1 matches the id passed to startForeground, so this replaces the foreground
                // notification instead of adding a second one.
                mNotificationManager.notify(1, notification);
            }
        }

        // Actions come from the notification buttons' PendingIntents built in buildRemoteViews and
        // are matched ignoring case; an intent with no action only triggers the first-start block
        // above.
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equalsIgnoreCase("action_notification_exit")) {
                stopSelf();
            } else if (intent.getAction().equalsIgnoreCase("action_notification_play_pause")) {
                if (isPaused) {
                    play();
                } else {
                    pause();
                }
            } else if (intent.getAction().equalsIgnoreCase("action_notification_fast_forward")) {
                nextStation();
            } else if (intent.getAction().equalsIgnoreCase("action_notification_rewind")) {
                previousStation();
            }
        }

        // START_NOT_STICKY means the system does not recreate the service after killing it, so
        // playback does not resume on its own.
        return Service.START_NOT_STICKY;
    }

    /**
     * Builds the base notification that onCreate hands to startForeground; other methods later
     * replace only its contentView.
     */
    public final Notification createNotification() {
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String channelId = "Haitian radio stations channel";

        // Android O and later need a channel; it is created once with low importance and no sound
        // so updates to the player notification stay silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = mNotificationManager.getNotificationChannel(channelId);
            if (channel == null) {
                channel = new NotificationChannel(channelId, channelId,
                        NotificationManager.IMPORTANCE_LOW);
                channel.setDescription(channelId);
                channel.setSound(null, null);
                mNotificationManager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, channelId);
            Intent notificationIntent = new Intent(this, MainActivity.class);
            notificationIntent.setAction(Intent.ACTION_MAIN);
            notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Tapping the notification body opens MainActivity as a launcher intent rather than
            // touching the service.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

            mBuilder.setContentTitle("Haitian radio stations");
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            mBuilder.setContentText(getString(R.string.app_name));
            mBuilder.setAutoCancel(false);
            mBuilder.setContentIntent(pendingIntent);
            mBuilder.setTicker("Haitian radio stations");
            return mBuilder.build();
        } else {
            Intent notificationIntent = new Intent(this, MainActivity.class);
            notificationIntent.setAction(Intent.ACTION_MAIN);
            notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
            return new Notification.Builder(getApplicationContext())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("Haitian radio stations")
                    .setContentText("Radio stations")
                    .setContentIntent(pendingIntent).build();
        }
    }

    /**
     * Builds the custom player layout for the notification, with the station icon, the play or
     * pause image chosen from isPaused, and one service PendingIntent per button.
     */
    public final RemoteViews buildRemoteViews(String nStationIcon) {
        RemoteViews customNotificationView = new RemoteViews(getPackageName(),
                R.layout.notification_small_player_service);

        // Callers pass an empty string to mean "use the saved station's icon".
        if (nStationIcon.equals("")) {
            nStationIcon = preferences.getString("CURRENT_RADIO_STATION_ICON_ID", "");
        }

        int iconId;
        // Short-circuiting means getIdentifier runs only for a real name, and a name with no
        // matching drawable returns 0; for example "default", "" or an unknown name all show the
        // default logo, and iconId is read only on the path where it was assigned.
        if (nStationIcon.equals("default") || nStationIcon.equals("") ||
                (iconId = getResources().getIdentifier(nStationIcon, "drawable", getPackageName())) == 0) {
            customNotificationView
                    .setImageViewResource(R.id.notification_small_player_radio_icon,
                            R.drawable.ic_default_radio_station_logo);
        } else {
            customNotificationView
                    .setImageViewResource(R.id.notification_small_player_radio_icon, iconId);
        }

        // Shows play while paused and pause while playing, so the button always offers the
        // opposite of the current state.
        customNotificationView.setImageViewResource(R.id.notification_small_player_play_pause_button,
                isPaused ? R.drawable.exo_controls_play : R.drawable.exo_controls_pause);
        customNotificationView.setImageViewResource(R.id.notification_small_player_rewind_button,
                R.drawable.exo_controls_rewind);
        customNotificationView.setImageViewResource(R.id.notification_small_player_forward_button,
                R.drawable.exo_controls_fastforward);
        customNotificationView.setImageViewResource(R.id.notification_small_player_exit_button,
                R.drawable.ic_close_white);

        // next button in the notification is pressed
        Intent forwardButton = new Intent(getApplicationContext(), ForegroundMusicService.class);
        forwardButton.setAction("action_notification_fast_forward");
        // All four PendingIntents share request code 1, but their different actions keep them
        // distinct intents, so each button delivers its own action to onStartCommand.
        PendingIntent pendingFForward =
                PendingIntent.getService(getApplicationContext(), 1, forwardButton, 0);
        customNotificationView.setOnClickPendingIntent(R.id.notification_small_player_forward_button,
                pendingFForward);

        // previous button in the notification is pressed
        Intent rewindButton = new Intent(getApplicationContext(), ForegroundMusicService.class);
        rewindButton.setAction("action_notification_rewind");
        PendingIntent pendingRewind =
                PendingIntent.getService(getApplicationContext(), 1, rewindButton, 0);
        customNotificationView.setOnClickPendingIntent(R.id.notification_small_player_rewind_button,
                pendingRewind);

        // play and pause button in the notification is pressed
        Intent playPauseButton = new Intent(getApplicationContext(), ForegroundMusicService.class);
        playPauseButton.setAction("action_notification_play_pause");
        PendingIntent pendingPlayOrPause =
                PendingIntent.getService(getApplicationContext(), 1, playPauseButton, 0);
        customNotificationView.setOnClickPendingIntent(R.id.notification_small_player_play_pause_button,
                pendingPlayOrPause);

        // exit button in the notification is pressed
        Intent exitButton = new Intent(getApplicationContext(), ForegroundMusicService.class);
        exitButton.setAction("action_notification_exit");
        PendingIntent pendingExit =
                PendingIntent.getService(getApplicationContext(), 1, exitButton, 0);
        customNotificationView.setOnClickPendingIntent(R.id.notification_small_player_exit_button,
                pendingExit);

        return customNotificationView;
    }

    /**
     * Hooks every source that can control playback: headphone unplugging, incoming calls, and
     * media buttons through a MediaSession on Lollipop and later or the legacy AudioManager
     * receiver below it. onDestroy undoes each of these.
     */
    public final void registerListeners() {
        noisyReceiver = new AudioBecomingNoisyReceiver();
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // Registered on the service context, so onDestroy must unregister it with
        // unregisterReceiver.
        registerReceiver(noisyReceiver, intentFilter);

        phoneStateListener = new PhoneCallListener();
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // L compatible code
            mediaSession = new MediaSession(this, "MusicService");
            // With these flags, hardware media buttons and transport controls reach
            // MediaSessionCallback, which is handed this service.
            mediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS
                    | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
            mediaSession.setCallback(new MediaSessionCallback(this));
            mediaSession.setActive(true);
        } else {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            mediaButtonReceiver = new ComponentName(this, MediaButtonIntentReceiver.class);

            // Initialise the linkage between the AudioManager and the Receiver
            audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
        }
    }

    /**
     * Always sends the saved station name first, even when the URL is empty. A player is built
     * only for a non-empty URL, and each call releases the last one and builds a new one into the
     * player field.
     */
    public final void startPlayback() {
        // Local copy of the same preference file that onCreate loads into the field, so both see
        // the keys written by saveStation.
        SharedPreferences preferences =
                getSharedPreferences("HaitianRadioOnline", Context.MODE_PRIVATE);
        String selectedRadioStation = preferences.getString("CURRENT_RADIO_STATION_NAME", "");
        Intent statusIntent = new Intent("BROADCAST_BETWEEN_FOREGROUND_MUSIC_SERVICE_AND_STATION_VIEW_HOLDER");
        statusIntent.putExtra("BROADCAST_BETWEEN_FOREGROUND_MUSIC_SERVICE_AND_STATION_VIEW_HOLDER_SELECTED_STATION",
                selectedRadioStation);
        // Broadcast before the URL check, so the station list learns the selected name even when
        // nothing will play.
        LocalBroadcastManager.getInstance(this).sendBroadcast(statusIntent);

        String url = preferences.getString("CURRENT_RADIO_STATION_URL_ADDRESS_ID", "");

        if (!url.equals("")) {
            Uri uri = Uri.parse(url);

            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);

            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(getApplicationContext());
            // Releasing before replacing keeps a single live player; pause only stops the old one,
            // so play relies on this release.
            if (player != null) {
                player.release();
            }
            player =
                    new SimpleExoPlayer(getApplicationContext(), renderersFactory, trackSelector,
                            new DefaultLoadControl(), null, ExoPlayerFactory.getDefaultBandwidthMeter(),
                            new AnalyticsCollector.Factory(), Util.getLooper());

            // Stays "?" when the package lookup fails, giving a user agent such as
            // "ForegroundMusicService/? (Linux;Android …) ExoPlayerLib/2.9.6".
            String versionName = "?";

            try {
                String packageName = getPackageName();
                versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException ignored) {
            }

            String userAgent = ForegroundMusicService.class.getSimpleName() + '/' + versionName
                    + " (Linux;Android " + Build.VERSION.RELEASE + ") " + "ExoPlayerLib/2.9.6";

            // Connect and read timeouts are each 8000 ms, and the final true allows redirects that
            // switch between http and https.
            DefaultHttpDataSourceFactory httpDataSourceFactory =
                    new DefaultHttpDataSourceFactory(userAgent, null,
                            8000,
                                     8000, true);
            // Wraps the HTTP factory so the same data source can also open non-network URIs.
            DefaultDataSourceFactory dataSourceFactory =
                    new DefaultDataSourceFactory(this, null, httpDataSourceFactory);

            MediaSource mediaSource;
            // HLS is chosen purely by suffix: "…/live.m3u8" goes to HlsMediaSource, while
            // "…/live.m3u8?x=1" or an MP3 stream goes to the extractor source.
            if (url.endsWith(".m3u8")) {
                DefaultHlsDataSourceFactory hlsDataSourceFactory = new DefaultHlsDataSourceFactory(
                        dataSourceFactory);
                DefaultHlsPlaylistParserFactory playlistParserFactory = new DefaultHlsPlaylistParserFactory();
                HlsPlaylistTracker.Factory playlistTrackerFactory = DefaultHlsPlaylistTracker.FACTORY;
                HlsExtractorFactory defaultExtractorFactory = HlsExtractorFactory.DEFAULT;
                DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
                mediaSource =
                        new HlsMediaSource(uri, hlsDataSourceFactory,
                                defaultExtractorFactory, new DefaultCompositeSequenceableLoaderFactory(),
                                loadErrorHandlingPolicy,
                                playlistTrackerFactory.createTracker(hlsDataSourceFactory,
                                        loadErrorHandlingPolicy, playlistParserFactory), false, null, null);
            } else {
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
                Assertions.checkState(true);
                mediaSource =
                        new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, loadErrorHandlingPolicy,
                                null, 1048576, null, null);
            }

            // Prepare then playWhenReady makes the stream start as soon as enough is buffered; the
            // listener is attached afterwards, on the thread this looper belongs to.
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);

            // Marks that a player exists, which stops onStartCommand from restarting playback on
            // later commands.
            playCount++;
            isPaused = false;

            player.addListener(new Player.EventListener() {
                @Override
                public void onPositionDiscontinuity(int reason) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // Reads the player's current state rather than the parameter; the activity
                    // gets an is-buffering flag of true only while buffering with a network, and
                    // false for every other state.
                    if (player.getPlaybackState() == Player.STATE_BUFFERING) {
                        // Without a network the user sees a toast and no buffering broadcast is
                        // sent for this change.
                        if (!isNetworkAvailable(ForegroundMusicService.this)) {
                            Toast.makeText(getApplicationContext(),
                                    "Check your internet connection", Toast.LENGTH_LONG).show();
                            return;
                        }
                        Intent intent =
                                new Intent("BROADCAST_BETWEEN_MAIN_ACTIVITY_AND_MUSIC_SERVICE");
                        intent.putExtra("BROADCAST_BETWEEN_MAIN_ACTIVITY_AND_MUSIC_SERVICE_IS_BUFFERING",
                                true);
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                    } else {
                        Intent intent =
                                new Intent("BROADCAST_BETWEEN_MAIN_ACTIVITY_AND_MUSIC_SERVICE");
                        intent.putExtra("BROADCAST_BETWEEN_MAIN_ACTIVITY_AND_MUSIC_SERVICE_IS_BUFFERING",
                                false);
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                    }
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onSeekProcessed() {

                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups,
                              TrackSelectionArray trackSelections) {
                }

                // Errors are ignored while paused. With a network, the stream URL is probed off the
                // main thread: an HTTP 200 replays the saved station through refreshStationInfo,
                // and any other code or any exception stops the service, back on the main thread
                // unless this player was paused, replaced or released meanwhile. Without a
                // network, the saved station is replayed.
                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    if (isPaused) {
                        return;
                    }
                    if (isNetworkAvailable(ForegroundMusicService.this)) {
                        // Captures the player that failed so the posted check can tell whether a
                        // newer player replaced it during the probe.
                        ExoPlayer failed = player;
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        // The HTTP probe runs on its own thread because network I/O on the main
                        // thread is not allowed; it probes the URL captured when this player was
                        // built.
                        new Thread(() -> {
                            boolean reachable = false;
                            HttpURLConnection conn = null;
                            try {
                                conn = (HttpURLConnection) new URL(url).openConnection();
                                reachable = conn.getResponseCode() == HttpURLConnection.HTTP_OK;
                            } catch (Exception ignored) {
                            } finally {
                                if (conn != null) {
                                    conn.disconnect();
                                }
                            }
                            // Copied into an effectively final local so the posted lambda can read
                            // it.
                            boolean retry = reachable;
                            mainHandler.post(() -> {
                                // Guards against acting on stale results: if play, a station
                                // change or onDestroy swapped or cleared the player, or the user
                                // paused, the probe outcome is dropped.
                                if (player != failed || isPaused) {
                                    return;
                                }
                                if (retry) {
                                    refreshStationInfo();
                                } else {
                                    stopSelf();
                                }
                            });
                        }).start();
                    } else {
                        refreshStationInfo();
                    }
                }

                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest,
                              int reason) {
                }
            });
        }
    }

    /**
     * Switches stations: stops the current player, stores the station's icon, name, URL and list
     * position, then rebuilds playback and reports the paused flag. apply updates the in-memory
     * preferences at once, so startPlayback reads the new values.
     */
    public final void saveStation(RadioStation nRadioStation, int nStationPosition) {
        if (player != null) {
            player.stop(false);
        }

        preferences.edit().putString("CURRENT_RADIO_STATION_ICON_ID",
                nRadioStation.iconId).apply();
        preferences.edit().putString("CURRENT_RADIO_STATION_NAME",
                nRadioStation.name).apply();
        preferences.edit().putString("CURRENT_RADIO_STATION_URL_ADDRESS_ID",
                nRadioStation.urlAddressId).apply();
        preferences.edit().putInt("CURRENT_RADIO_STATION_POSITION_IN_LIST",
                nStationPosition).apply();

        startPlayback();
        broadcastState();
    }

    /**
     * Replays whatever station is saved by feeding the stored keys back through saveStation, then
     * refreshes the notification with that station's icon. onPlayerError uses it as the retry
     * path.
     */
    public final void refreshStationInfo() {
        RadioStation refreshedStation = new RadioStation();
        refreshedStation.iconId =
                preferences.getString("CURRENT_RADIO_STATION_ICON_ID", "");
        refreshedStation.name =
                preferences.getString("CURRENT_RADIO_STATION_NAME", "");
        refreshedStation.urlAddressId =
                preferences.getString("CURRENT_RADIO_STATION_URL_ADDRESS_ID", "");
        int stationPosition =
                preferences.getInt("CURRENT_RADIO_STATION_POSITION_IN_LIST", 0);

        saveStation(refreshedStation, stationPosition);

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        RemoteViews customNotificationView = buildRemoteViews(
                refreshedStation.iconId);
        notification.contentView = customNotificationView;

        if (mNotificationManager != null) {
            mNotificationManager.notify(1, notification);
        }
    }

    /**
     * Moves to the previous station within the same list the user sees: favourites or all
     * stations, filtered by the search text, with wrap-around to the last entry.
     */
    public final void previousStation() {
        StationRepository dataAccessObject = new StationRepository(this, preferences);
        List<RadioStation> stationList =
                preferences.getBoolean("SHARED_PREFERENCES_IS_FAVOURITE_STATIONS_SELECTED",
                        false) ? dataAccessObject.getFavouriteStations() : dataAccessObject.getAllStations();

        List<RadioStation> filteredRadioStationList = new ArrayList<>();

        for (RadioStation radioStation : stationList) {
            // Case-insensitive substring match; an empty search query matches every station.
            if (radioStation.name.toUpperCase().contains(MainActivity.searchQuery
                    .toUpperCase())) {
                filteredRadioStationList.add(radioStation);
            }
        }

        boolean fromBeginning = true;
        // Finds the saved station by name, ignoring case, and stores its index in the filtered
        // list, so positions saved from the unfiltered list are corrected first.
        String selectedRadioStation = preferences.getString("CURRENT_RADIO_STATION_NAME", "");
        if (!selectedRadioStation.equals("")) {
            for (int i = 0; i < filteredRadioStationList.size(); i++) {
                RadioStation radioStation = filteredRadioStationList.get(i);

                if (radioStation.name.toUpperCase().equals(selectedRadioStation.toUpperCase())) {
                    preferences.edit().putInt("CURRENT_RADIO_STATION_POSITION_IN_LIST", i).apply();
                    fromBeginning = false;
                    break;
                }
            }
        }

        // Position -1 marks that the saved station is not in the filtered list, which the branch
        // below treats as "start at the end".
        if (fromBeginning) {
            preferences.edit().putInt("CURRENT_RADIO_STATION_POSITION_IN_LIST", -1).apply();
        }

        String stationIconId = "";
        if (filteredRadioStationList.size() > 0) {
            int currentRadioStationPosition =
                    preferences.getInt("CURRENT_RADIO_STATION_POSITION_IN_LIST", -1);
            // Example with three stations: current index 2 moves to 1, while current index 0 gives
            // -1, fails the range check and wraps to index 2.
            if (currentRadioStationPosition != -1) {
                // go to previous radio station
                if (filteredRadioStationList.size() > currentRadioStationPosition - 1 &&
                        currentRadioStationPosition - 1 >= 0) {
                    RadioStation selected =
                            filteredRadioStationList.get(currentRadioStationPosition - 1);
                    saveStation(selected,
                            currentRadioStationPosition - 1);
                    stationIconId = selected.iconId;
                } else {
                    // if there is no previous go to last
                    if (filteredRadioStationList.size() > 0) {
                        RadioStation selected =
                                filteredRadioStationList.get(filteredRadioStationList.size() - 1);
                        saveStation(selected, filteredRadioStationList.size() - 1);
                        stationIconId = selected.iconId;
                    }
                }
            } else {
                // the current station wasn't found, go to the last one
                if (filteredRadioStationList.size() > 0) {
                    RadioStation selected =
                            filteredRadioStationList.get(filteredRadioStationList
                                    .size() - 1);
                    saveStation(selected, filteredRadioStationList.size() - 1);
                    stationIconId = selected.iconId;
                }
            }
        }

        // Runs even when the filtered list is empty; the icon name stays "" and buildRemoteViews
        // shows the saved station's icon.
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        RemoteViews customNotificationView = buildRemoteViews(stationIconId);
        notification.contentView = customNotificationView;

        if (mNotificationManager != null) {
            mNotificationManager.notify(1, notification);
        }
    }

    /**
     * Mirror of previousStation that moves forward and wraps to the first entry of the filtered
     * favourites or all-stations list.
     */
    public final void nextStation() {
        StationRepository dataAccessObject = new StationRepository(this, preferences);
        List<RadioStation> stationList =
                preferences.getBoolean("SHARED_PREFERENCES_IS_FAVOURITE_STATIONS_SELECTED",
                        false) ? dataAccessObject.getFavouriteStations() : dataAccessObject.getAllStations();

        List<RadioStation> filteredRadioStationList = new ArrayList<>();

        for (RadioStation radioStation : stationList) {
            if (radioStation.name.toUpperCase().contains(MainActivity.searchQuery
                    .toUpperCase())) {
                filteredRadioStationList.add(radioStation);
            }
        }

        boolean fromBeginning = true;
        String selectedRadioStation = preferences.getString("CURRENT_RADIO_STATION_NAME", "");
        if (!selectedRadioStation.equals("")) {
            for (int i = 0; i < filteredRadioStationList.size(); i++) {
                RadioStation radioStation = filteredRadioStationList.get(i);

                if (radioStation.name.toUpperCase().equals(selectedRadioStation.toUpperCase())) {
                    preferences.edit().putInt("CURRENT_RADIO_STATION_POSITION_IN_LIST", i).apply();
                    fromBeginning = false;
                    break;
                }
            }
        }

        // -1 marks a saved station that is not in the current filtered list; the branch below then
        // starts from index 0.
        if (fromBeginning) {
            preferences.edit().putInt("CURRENT_RADIO_STATION_POSITION_IN_LIST", -1).apply();
        }

        String stationIconId = "";
        if (filteredRadioStationList.size() > 0) {
            int currentRadioStationPosition = preferences.getInt("CURRENT_RADIO_STATION_POSITION_IN_LIST", -1);
            // Example with three stations: index 0 moves to 1, while index 2 gives 3, which is not
            // below the size, so it wraps to 0.
            if (currentRadioStationPosition != -1) {
                // go to next radio station
                if (filteredRadioStationList.size() > currentRadioStationPosition + 1) {
                    RadioStation selected =
                            filteredRadioStationList.get(currentRadioStationPosition + 1);
                    saveStation(selected,
                            currentRadioStationPosition + 1);
                    stationIconId = selected.iconId;
                } else {
                    // if there is no next go to the beginning
                    if (filteredRadioStationList.size() > 0) {
                        RadioStation selected = filteredRadioStationList.get(0);
                        saveStation(selected, 0);
                        stationIconId = selected.iconId;
                    }
                }
            } else {
                // the current station wasn't found, start from the first one
                if (filteredRadioStationList.size() > 0) {
                    RadioStation selected = filteredRadioStationList.get(0);
                    saveStation(selected, 0);
                    stationIconId = selected.iconId;
                }
            }
        }

        // As in previousStation, an empty list leaves the icon name "" so the saved icon is shown.
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        RemoteViews customNotificationView = buildRemoteViews(stationIconId);
        notification.contentView = customNotificationView;

        if (mNotificationManager != null) {
            mNotificationManager.notify(1, notification);
        }
    }

    /**
     * Reacts only to the first key-down of a press, ignoring repeats and the headset hook key.
     */
    public final void handleKeyEvent(KeyEvent event, int action, int keyCode) {
        if (event.getRepeatCount() == 0 && action == KeyEvent.ACTION_DOWN
                && keyCode != KeyEvent.KEYCODE_HEADSETHOOK) {
            switch (keyCode) {
                // STOP, PLAY_PAUSE, PLAY and PAUSE all toggle on the current isPaused value rather
                // than forcing a state.
                case KeyEvent.KEYCODE_MEDIA_STOP:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    if (isPaused) {
                        play();
                    } else {
                        pause();
                    }
                    break;

                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    if (isPaused) {
                        play();
                    } else {
                        pause();
                    }
                    break;

                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    if (isPaused) {
                        play();
                    } else {
                        pause();
                    }
                    break;

                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    nextStation();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    previousStation();
                    break;
            }
        }
    }

    /**
     * Resumes by clearing the flag and building a new player from the saved URL, since pause left
     * the old one stopped; the flag is cleared first so the notification shows the pause icon.
     */
    public final void play() {
        isPaused = false;
        startPlayback();
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews customNotificationView = buildRemoteViews("");
        notification.contentView = customNotificationView;
        if (mNotificationManager != null) {
            mNotificationManager.notify(1, notification);
        }
        broadcastState();
    }

    /**
     * Stops without releasing the player; play later releases it through startPlayback. The flag
     * is set before the views are rebuilt so the button shows play.
     */
    public final void pause() {
        if (player != null) {
            player.stop(false);
        }
        isPaused = true;

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        RemoteViews customNotificationView = buildRemoteViews("");
        notification.contentView = customNotificationView;

        if (mNotificationManager != null) {
            mNotificationManager.notify(1, notification);
        }

        broadcastState();
    }

    /**
     * Tells the activity whether playback is paused, on the same action the buffering flag uses,
     * with a different extra.
     */
    public final void broadcastState() {
        Intent statusIntent = new Intent("BROADCAST_BETWEEN_MAIN_ACTIVITY_AND_MUSIC_SERVICE");
        statusIntent.putExtra("BROADCAST_BETWEEN_MAIN_ACTIVITY_AND_MUSIC_SERVICE_IS_PAUSED", isPaused);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(statusIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // startForeground is called as soon as the service is created, with id 1, which every
        // later notify reuses.
        notification = createNotification();
        startForeground(1, notification);
        // Must be loaded here because onStartCommand, which runs after onCreate, reads it through
        // buildRemoteViews and the station methods.
        preferences = getSharedPreferences("HaitianRadioOnline", Context.MODE_PRIVATE);

        // Any exception aborts the remaining registration steps silently, so fields set later in
        // registerListeners may still be null.
        try {
            registerListeners();
        } catch (Exception ignored) { }

        // Lets the count-down timer stop playback through a local broadcast.
        LocalBroadcastManager.getInstance(this).registerReceiver(countDownReceiver,
                new IntentFilter("BROADCAST_BETWEEN_COUNT_DOWN_TIMER_SERVICE_AND_FOREGROUND_MUSIC_SERVICE"));

        // For API < 21
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mediaButtonIntentReceiver,
                    new IntentFilter("BROADCAST_BETWEEN_MEDIA_BUTTON_INTENT_RECEIVER_AND_FOREGROUND_MUSIC_SERVICE"));
        }
    }

    @Override
    public void onDestroy() {
        // Stops and releases the player and clears the field, which also makes any pending error
        // probe drop its result.
        if (player != null) {
            player.stop(false);
            player.release();
            player = null;
        }
        // Resets the static flags so the next service instance starts playback on its first
        // command.
        playCount = 0;
        isPaused = false;

        unregisterReceiver(noisyReceiver);
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (mgr != null) {
            // LISTEN_NONE stops the call-state callbacks for this listener.
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }

        // Undoes whichever media-button path registerListeners set up for this API level.
        if (mediaSession != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediaSession.setActive(false);
            mediaSession.release();
        } else {
            if (audioManager != null) {
                audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
            }

            LocalBroadcastManager.getInstance(this).unregisterReceiver(mediaButtonIntentReceiver);
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(countDownReceiver);

        // The string "null" in the selected-station extra tells the station list that nothing is
        // playing now.
        Intent statusIntent = new Intent("BROADCAST_BETWEEN_FOREGROUND_MUSIC_SERVICE_AND_STATION_VIEW_HOLDER");
        statusIntent.putExtra("BROADCAST_BETWEEN_FOREGROUND_MUSIC_SERVICE_AND_STATION_VIEW_HOLDER_SELECTED_STATION", "null");
        LocalBroadcastManager.getInstance(ForegroundMusicService.this).sendBroadcast(statusIntent);

        // true also removes the player notification.
        stopForeground(true);
    }

    /**
     * Pauses only when a call starts ringing; other call states are ignored, so playback does not
     * resume after the call.
     */
    public class PhoneCallListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            super.onCallStateChanged(state, phoneNumber);

            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    pause();
                    break;
            }

        }
    }

    /**
     * Pauses when the system reports that audio is about to become noisy, such as when headphones
     * are unplugged.
     */
    public class AudioBecomingNoisyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                pause();
            }
        }
    }

    /**
     * Stops the whole service when the count-down broadcast carries a true stop flag; a missing
     * flag defaults to false and does nothing.
     */
    public BroadcastReceiver countDownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                boolean shouldStop = intent.getBooleanExtra("BROADCAST_BETWEEN_COUNT_DOWN_TIMER_SERVICE_AND_FOREGROUND_MUSIC_SERVICE_STOP_MUSIC", false);
                if (shouldStop) {
                    stopSelf();
                }
            }
        }
    };

    /**
     * Handles media-button messages forwarded by local broadcast; it acts only below Lollipop,
     * where the MediaSession path is not set up.
     */
    public BroadcastReceiver mediaButtonIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return;
            }

            // Returns early when q.a returns false for this service class.
            boolean isRunning =
                    q.a(ForegroundMusicService.class,
                            getApplicationContext());
            if (!isRunning) {
                return;
            }

            String msg =
                    intent.getStringExtra("BROADCAST_BETWEEN_MEDIA_BUTTON_INTENT_RECEIVER_AND_FOREGROUND_MUSIC_SERVICE_WIRELESS_STATE_MESSAGE");
            // Maps the forwarded message to play/pause toggling, next or previous station; other
            // messages are ignored.
            switch (msg) {
                case "PLAY_OR_PAUSE_RADIO_STATION":
                    if (isPaused) {
                        play();
                    } else {
                        pause();
                    }
                    break;

                case "FAST_FORWARD_RADIO_STATION":
                    nextStation();
                    break;
                case "REWIND_RADIO_STATION":
                    previousStation();
                    break;
            }
        }
    };
}
