/*
 * Hosts the settings fragment under a toolbar whose subtitle joins the dashboard's name and
 * version. Its three public methods are defaults that a subclass may override: a plain
 * SettingsFragment, the app_name string and an empty version.
 */
package dev.ralvirex.frames.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import dev.ralvirex.frames.R;
import dev.ralvirex.frames.ui.fragments.SettingsFragment;

/** The settings screen: a toolbar as its action bar over the fragment that getSettingsFragment() gives. */
public class SettingsActivity extends AppCompatActivity {

    public SettingsFragment getSettingsFragment() {
        return new SettingsFragment();
    }

    public String getDashboardName() {
        return getString(R.string.app_name);
    }

    public String getDashboardVersion() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        setSupportActionBar(findViewById(R.id.toolbar));
        // With the default empty version, the subtitle is the name followed by a trailing space.
        getSupportActionBar().setSubtitle(getDashboardName() + " " + getDashboardVersion());
        // Restored activities keep their restored fragment, so this runs only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragments_container, getSettingsFragment()).commit();
        }
    }
}
