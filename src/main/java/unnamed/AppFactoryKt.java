package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import dev.ralvirex.frames.data.Preferences;

public final class AppFactoryKt {
    /** Gives the activity the saved light, dark or system theme before it is created. */
    public static void applySavedSettings(AppCompatActivity activity) {
        // setLocalNightMode changes only this activity; the app-wide default night mode stays as
        // it is.
        activity.getDelegate().setLocalNightMode(new Preferences(activity).getCurrentTheme().nightMode);
    }
}
