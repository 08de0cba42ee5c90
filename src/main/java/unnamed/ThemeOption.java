package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dev.ralvirex.frames.data.Preferences;

/** One option of the inline theme picker: its views and the theme it stands for. */
public final class ThemeOption {
    public final View view;
    public final TextView label;
    public final ImageView icon;
    public final View indicator;
    public final Preferences.ThemeKey key;

    /**
     * key is what a click on this option saves and compares with the preference's current theme.
     */
    public ThemeOption(View view, TextView label, ImageView icon, View indicator, Preferences.ThemeKey key) {
        this.view = view;
        this.label = label;
        this.icon = icon;
        this.indicator = indicator;
        this.key = key;
    }
}
