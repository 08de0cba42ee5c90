package dev.ralvirex.frames.ui;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import dev.ralvirex.frames.data.Preferences;
import dev.ralvirex.frames.data.db.FramesDatabase;

/** Base application: applies the saved theme and opens, or creates, the database. */
public class FramesApplication extends Application {

    public FramesApplication() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setDefaultNightMode(new Preferences(this).getCurrentTheme().nightMode);
        FramesDatabase.Companion.getInstance(this).getWritableDatabase();
    }
}
