/*
 * Handles a tap on one of the light, dark or system options. A tap on the option already chosen is
 * ignored. Otherwise it gives a haptic tick, stores the option's key on the preference, has the
 * preference restyle all three options, slides the selection pill under the tapped option when
 * Material You is on, and passes the key to the preference's theme change listener.
 */
package unnamed;

import android.view.HapticFeedbackConstants;
import android.view.View;

import dev.ralvirex.kuper.app.preferences.InlineThemePreference;

/** Selects one option of the inline theme picker, restyles all three and reports the new theme. */
public final class ThemeOptionClickListener implements View.OnClickListener {
    public final ThemeOption option;
    public final InlineThemePreference preference;
    public final ThemeOption light;
    public final ThemeOption dark;
    public final ThemeOption system;
    /**
     * These colours for the chosen option, the other options and the indicator are passed
     * unchanged to updateOptions.
     */
    public final int selectedColor;
    public final int unselectedColor;
    public final int indicatorColor;
    public final boolean useMaterialYou;
    public final View selectedPill;
    public final View itemView;

    public ThemeOptionClickListener(ThemeOption option, InlineThemePreference preference, ThemeOption light, ThemeOption dark, ThemeOption system, int selectedColor, int unselectedColor, int indicatorColor, boolean useMaterialYou, View selectedPill, View itemView) {
        this.option = option;
        this.preference = preference;
        this.light = light;
        this.dark = dark;
        this.system = system;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        this.indicatorColor = indicatorColor;
        this.useMaterialYou = useMaterialYou;
        this.selectedPill = selectedPill;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        // The early return stops a repeated tap from vibrating, restyling or reporting the same
        // theme again.
        if (preference.themeKey == option.key) {
            return;
        }
        itemView.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
        // The key is set before updateOptions, which is given no key of its own.
        preference.themeKey = option.key;
        preference.updateOptions(light, dark, system, selectedColor, unselectedColor, indicatorColor, useMaterialYou, true);
        if (useMaterialYou) {
            ThemePickerSetup.movePill(selectedPill, option, true);
        }
        // The listener is optional, and without it nothing here saves or applies the choice.
        if (preference.themeChangeListener != null) {
            preference.themeChangeListener.onThemeChanged(option.key);
        }
    }
}
