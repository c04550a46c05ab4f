/*
 * One HTTP stream server runs for the whole class. Each test gets the app's preferences and a
 * local receiver that appends every station and state broadcast to broadcasts. Tests call save,
 * then start, then command for each later notification tap, and read results through extras,
 * shownIcon and service. tearDown destroys any live service and resets the static search query, so
 * no test leaks state into the next.
 */
package com.z9.jur.radio.haiti.haitianradiostations.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sun.net.httpserver.HttpServer;
import com.z9.jur.radio.haiti.haitianradiostations.activity.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import streamserver.StreamServer;

/** Starts the service as Android does, with the stream server running, and records its local broadcasts. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTestBase {
    static final String STATION = "BROADCAST_BETWEEN_FOREGROUND_MUSIC_SERVICE_AND_STATION_VIEW_HOLDER";
    static final String STATION_EXTRA = STATION + "_SELECTED_STATION";
    static final String STATE = "BROADCAST_BETWEEN_MAIN_ACTIVITY_AND_MUSIC_SERVICE";
    static final String URL = "http://localhost:" + StreamServer.PORT + "/";

    private static HttpServer server;
    final Application context = RuntimeEnvironment.getApplication();
    final List<Intent> broadcasts = new ArrayList<>();
    /**
     * Appends in delivery order, so extras lists values in the order the service sent them.
     */
    final BroadcastReceiver recorder = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcasts.add(intent);
        }
    };
    SharedPreferences preferences;
    ServiceController<ForegroundMusicService> controller;
    ForegroundMusicService service;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StreamServer.start(StreamServer.PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void record() {
        preferences = context.getSharedPreferences("HaitianRadioOnline", Context.MODE_PRIVATE);
        IntentFilter filter = new IntentFilter(STATION);
        filter.addAction(STATE);
        LocalBroadcastManager.getInstance(context).registerReceiver(recorder, filter);
    }

    @After
    public void tearDown() {
        destroy();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(recorder);
        // searchQuery is static, so a value that one test sets would otherwise narrow the station
        // list of the next.
        MainActivity.searchQuery = "";
    }

    /**
     * apply writes to disk later but updates the in-memory values at once, so a service started
     * right after already sees them.
     */
    void save(String name, String iconId, String url) {
        preferences.edit().putString("CURRENT_RADIO_STATION_NAME", name)
                .putString("CURRENT_RADIO_STATION_ICON_ID", iconId)
                .putString("CURRENT_RADIO_STATION_URL_ADDRESS_ID", url).apply();
    }

    /** onCreate, then the first start command, with the given notification action or none. */
    void start(String action) {
        // The intent goes to buildService so that the first startCommand, start id 1, delivers it
        // with its action.
        controller = Robolectric.buildService(ForegroundMusicService.class, intent(action)).create();
        service = controller.get();
        controller.startCommand(0, 1);
        idle();
    }

    /** A later start command, as a notification button sends it. */
    void command(String action) {
        // withIntent replaces the intent that later start commands deliver; every later command
        // reuses start id 2.
        controller.withIntent(intent(action)).startCommand(0, 2);
        idle();
    }

    Intent intent(String action) {
        return new Intent(context, ForegroundMusicService.class).setAction(action);
    }

    void destroy() {
        // Nulling controller lets a test destroy early without tearDown destroying the same
        // service again.
        if (controller != null) {
            controller.destroy();
            controller = null;
            idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for the player's worker thread. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Checks about every 20 ms for up to 10 seconds, idling the main looper in between so
        // callbacks posted by the worker thread can run.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
        }
    }

    List<Object> extras(String action, String key) {
        List<Object> values = new ArrayList<>();
        for (Intent intent : broadcasts) {
            // Intents with another action, or without this extra, are skipped, so each extra key
            // is read only from its own broadcasts.
            if (intent.getAction().equals(action) && intent.hasExtra(key)) {
                values.add(intent.getExtras().get(key));
            }
        }
        return values;
    }

    /** The drawable that the current notification's custom view shows in the given view. */
    int shownIcon(int viewId) {
        FrameLayout parent = new FrameLayout(context);
        // Applies the current RemoteViews to a throwaway parent, so the result shows the
        // notification the service last stored.
        ImageView view = service.notification.contentView.apply(context, parent).findViewById(viewId);
        // The shadow returns the drawable's resource id for comparison with R.drawable constants.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
