/*
 * Output is printed rather than asserted, so the run passes unless something throws or a view is
 * missing. One ServiceController holds the service throughout. Each tap becomes a further start
 * command through run, which waits for the player thread and then renders the notification's
 * RemoteViews to read back its drawables. Teardown destroys the service and drains the main looper
 * before it stops the server.
 */
package com.z9.jur.radio.haiti.haitianradiostations;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sun.net.httpserver.HttpServer;
import com.z9.jur.radio.haiti.haitianradiostations.service.ForegroundMusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import streamserver.StreamServer;

/**
 * The app in its host: Robolectric starts ForegroundMusicService with an Intent as Android does,
 * with the stream server running, then taps the notification's buttons (forward, play/pause twice,
 * exit), printing the notification and the service's broadcasts. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioHost {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        HttpServer server = StreamServer.start(StreamServer.PORT);
        IntentFilter filter = new IntentFilter("BROADCAST_BETWEEN_FOREGROUND_MUSIC_SERVICE_AND_STATION_VIEW_HOLDER");
        filter.addAction("BROADCAST_BETWEEN_MAIN_ACTIVITY_AND_MUSIC_SERVICE");
        // Registered before the service is built, so the broadcasts from the very first start
        // command are printed too.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                for (String key : intent.getExtras().keySet()) {
                    System.out.println("broadcast " + key + " = " + intent.getExtras().get(key));
                }
            }
        }, filter);

        Intent start = new Intent(context, ForegroundMusicService.class);
        ServiceController<ForegroundMusicService> controller =
                Robolectric.buildService(ForegroundMusicService.class, start).create().startCommand(0, 1);
        run(controller, null);
        for (String action : new String[] {"action_notification_fast_forward",
                "action_notification_play_pause", "action_notification_play_pause", "action_notification_exit"}) {
            run(controller, action);
        }
        // The exit tap only makes the service call stopSelf; the controller still holds it, so
        // destroy follows explicitly.
        System.out.println("stopped by itself: " + shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
        // Draining the main looper after destroy lets posted work finish before the server stops.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop(0);
    }

    private void run(ServiceController<ForegroundMusicService> controller, String action) throws Exception {
        if (action != null) {
            System.out.println("tap: " + action);
            controller.withIntent(new Intent(context, ForegroundMusicService.class).setAction(action)).startCommand(0, 2);
        }
        // Twenty rounds of idle and a 50 ms sleep, about one second in all, let the player's
        // worker thread post its results to the main looper.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Notification notification = controller.get().notification;
        FrameLayout view = new FrameLayout(context);
        // RemoteViews.apply inflates the custom layout into a real view tree whose ImageViews can
        // be queried.
        view.addView(notification.contentView.apply(context, view));
        StringBuilder shown = new StringBuilder("notification " + shadowOf(notification).getContentTitle()
                + " / " + shadowOf(notification).getContentText() + ":");
        for (int id : new int[] {R.id.notification_small_player_radio_icon, R.id.notification_small_player_rewind_button,
                R.id.notification_small_player_play_pause_button, R.id.notification_small_player_forward_button,
                R.id.notification_small_player_exit_button}) {
            ImageView image = view.findViewById(id);
            // The shadow keeps the resource id the drawable was created from, and that id is
            // turned back into its entry name for printing.
            shown.append(' ').append(context.getResources().getResourceEntryName(
                    shadowOf(image.getDrawable()).getCreatedFromResId()));
        }
        System.out.println(shown);
    }
}
