/*
 * Builds the settings screen from the base fragment's preferences plus R.xml.app_settings. It then
 * gives the inline theme picker the saved theme and a listener that saves and applies a new pick.
 */
package unnamed;

import android.os.Bundle;

import dev.ralvirex.frames.data.Preferences;
import dev.ralvirex.frames.ui.fragments.SettingsFragment;
import dev.ralvirex.kuper.app.R;
import dev.ralvirex.kuper.app.preferences.InlineThemePreference;

/** The app's settings: the inline theme picker, Material You and AMOLED. */
public final class AppSettingsFragment extends SettingsFragment {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        addPreferencesFromResource(R.xml.app_settings);
        // This must run after addPreferencesFromResource, since findPreference only finds
        // preferences already in the screen.
        InlineThemePreference theme = findPreference("theme");
        theme.themeKey = new Preferences(requireContext()).getCurrentTheme();
        theme.themeChangeListener = new ThemeChangeListener(requireContext().getApplicationContext());
    }
}
