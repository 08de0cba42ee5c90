/*
 * Settings screen that supplies a new AppSettingsFragment as its content and reports a fixed
 * dashboard name and version. After the superclass onCreate has run, it titles both the window and
 * the support action bar "Settings".
 */
package dev.ralvirex.kuper.app;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import dev.ralvirex.frames.ui.activities.SettingsActivity;
import dev.ralvirex.frames.ui.fragments.SettingsFragment;

import unnamed.AppSettingsFragment;

public final class AppSettingsActivity extends SettingsActivity {

    public final String dashboardName = "Kuper";
    public final String dashboardVersion = "2.6.1";

    @Override
    public final SettingsFragment getSettingsFragment() {
        return new AppSettingsFragment();
    }
    @Override
    public final String getDashboardName(){
        return this.dashboardName;
    }
    @Override
    public final String getDashboardVersion(){
        return this.dashboardVersion;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("Settings");
        ActionBar actionBar = this.getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so its title is set
        // only when one exists.
        if (actionBar != null) {
            actionBar.setTitle("Settings");
        }

    }
}
