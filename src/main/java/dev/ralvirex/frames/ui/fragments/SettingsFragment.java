package dev.ralvirex.frames.ui.fragments;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import dev.ralvirex.frames.data.Preferences;

/** Settings kept in the dashboard's own preferences file, so that Preferences reads what they save. */
public class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must come before any preference is added, so that the preferences read and write this
        // file.
        getPreferenceManager().setSharedPreferencesName(Preferences.NAME);
    }
}
