package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import dev.ralvirex.frames.data.Preferences;

/** Saves the theme picked in the settings and switches the app to it. */
public final class ThemeChangeListener {
    public final Context context;

    public ThemeChangeListener(Context context) {
        this.context = context;
    }

    public void onThemeChanged(Preferences.ThemeKey key) {
        // Saved first, so activities recreated by the mode change read the new theme.
        new Preferences(context).setCurrentTheme(key);
        AppCompatDelegate.setDefaultNightMode(key.nightMode);
    }
}
