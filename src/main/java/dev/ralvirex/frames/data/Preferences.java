/*
 * Reads the dashboard's settings from a private shared preferences file named by NAME, and writes
 * the theme back to it. getCurrentTheme maps the stored text to a ThemeKey, whose nightMode is the
 * value AppCompatDelegate takes. SettingsFragment points its preference manager at the same NAME,
 * so the values it saves are the ones these getters read.
 */
package dev.ralvirex.frames.data;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

/** The dashboard's settings, kept in the shared preferences file jfdb_confs. */
public class Preferences {
    public static final String NAME = "jfdb_confs";
    public static final String CURRENT_THEME = "current_theme";
    public static final String USE_MATERIAL_YOU = "use_material_you";
    public static final String USES_AMOLED_THEME = "uses_amoled_theme";

    /**
     * The constant names are what gets stored, so renaming a constant makes any value saved under
     * the old name fall back to FOLLOW_SYSTEM.
     */
    public enum ThemeKey {
        LIGHT(AppCompatDelegate.MODE_NIGHT_NO),
        DARK(AppCompatDelegate.MODE_NIGHT_YES),
        FOLLOW_SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

        public final int nightMode;

        ThemeKey(int nightMode) {
            this.nightMode = nightMode;
        }
    }

    private final SharedPreferences prefs;

    public Preferences(Context context) {
        this.prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public ThemeKey getCurrentTheme() {
        try {
            // A stored name that matches no constant, such as "AUTO", makes valueOf throw, and the
            // catch below turns that into FOLLOW_SYSTEM.
            return ThemeKey.valueOf(prefs.getString(CURRENT_THEME, ThemeKey.FOLLOW_SYSTEM.name()));
        } catch (IllegalArgumentException e) {
            return ThemeKey.FOLLOW_SYSTEM;
        }
    }

    public void setCurrentTheme(ThemeKey theme) {
        // apply() writes to disk in the background, but getters on this file see the new value at
        // once.
        prefs.edit().putString(CURRENT_THEME, theme.name()).apply();
    }

    public boolean getUseMaterialYou() {
        // Both flags read false until something saves them.
        return prefs.getBoolean(USE_MATERIAL_YOU, false);
    }

    public boolean getUsesAmoledTheme() {
        return prefs.getBoolean(USES_AMOLED_THEME, false);
    }
}
