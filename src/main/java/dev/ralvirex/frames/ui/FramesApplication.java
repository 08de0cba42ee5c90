package dev.ralvirex.frames.ui;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.Configuration;

import dev.ralvirex.frames.data.Preferences;
import dev.ralvirex.frames.data.db.FramesDatabase;

/**
 * Base application: applies the saved theme and opens, or creates, the database. It gives WorkManager its
 * configuration, so WorkManager starts on first use.
 */
public class FramesApplication extends Application implements Configuration.Provider {

    public FramesApplication() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity is created, so the first screen already opens in the saved
        // theme.
        AppCompatDelegate.setDefaultNightMode(new Preferences(this).getCurrentTheme().nightMode);
        // Opening it here creates the tables at launch rather than on the first query.
        FramesDatabase.Companion.getInstance(this).getWritableDatabase();
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
