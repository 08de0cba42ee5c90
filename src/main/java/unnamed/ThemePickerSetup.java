package unnamed;

import android.view.View;

import androidx.preference.PreferenceViewHolder;

import dev.ralvirex.kuper.app.preferences.InlineThemePreference;

/** First styling of the inline theme picker, run once its options have been measured. */
public final class ThemePickerSetup implements Runnable {
    public final PreferenceViewHolder holder;
    public final InlineThemePreference preference;
    public final ThemeOption light;
    public final ThemeOption dark;
    public final ThemeOption system;
    public final int selectedColor;
    public final int unselectedColor;
    public final int indicatorColor;
    public final boolean useMaterialYou;
    public final View selectedPill;

    public ThemePickerSetup(PreferenceViewHolder holder, InlineThemePreference preference, ThemeOption light, ThemeOption dark, ThemeOption system, int selectedColor, int unselectedColor, int indicatorColor, boolean useMaterialYou, View selectedPill) {
        this.holder = holder;
        this.preference = preference;
        this.light = light;
        this.dark = dark;
        this.system = system;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        this.indicatorColor = indicatorColor;
        this.useMaterialYou = useMaterialYou;
        this.selectedPill = selectedPill;
    }

    /** Puts the pill under the option of the given theme, as wide as that option. */
    public static void movePill(View pill, ThemeOption option, boolean animate) {
        // Width and left are read from the laid-out option; before layout both are 0, which is why
        // this waits until the options are measured.
        InlineThemePreference.setViewWidth(pill, option.view.getWidth());
        if (animate) {
            // Slides over 220 ms; the width above changes at once, not animated.
            pill.animate().translationX(option.view.getLeft()).setDuration(220L).start();
        } else {
            pill.setTranslationX(option.view.getLeft());
        }
    }

    @Override
    public void run() {
        // The pill is used with Material You; without it, the indicators are shown instead.
        preference.updateOptions(light, dark, system, selectedColor, unselectedColor, indicatorColor, useMaterialYou, false);
        if (useMaterialYou) {
            // Any key that is neither light's nor dark's falls to the system option.
            ThemeOption selected = preference.themeKey == light.key ? light : preference.themeKey == dark.key ? dark : system;
            // Not animated, so the first frame already shows the pill in place.
            movePill(selectedPill, selected, false);
        }
    }
}
