/*
 * Keeps the filter in a static field, so it is shared process-wide and outlives any one activity
 * instance.
 */
package com.z9.jur.radio.haiti.haitianradiostations.activity;

import android.app.Activity;

/**
 * The launcher activity, opened from the player notification. searchQuery filters the stations
 * that the notification's next and previous buttons step through; empty keeps them all.
 */
public class MainActivity extends Activity {
    public static String searchQuery = "";
}
