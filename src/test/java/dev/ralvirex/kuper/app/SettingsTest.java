/*
 * Robolectric tests of the settings screen, built fresh for each test instance. screen idles the
 * main looper, lays the preference list out at 1080 by 2000 px, and idles again, so that work
 * posted after layout has run before views are read.
 */
package dev.ralvirex.kuper.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.ColorUtils;
import androidx.preference.PreferenceViewHolder;

import dev.ralvirex.frames.data.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final AppSettingsActivity activity = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();

    private View screen() {
        shadowOf(Looper.getMainLooper()).idle();
        View list = activity.findViewById(androidx.preference.R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void pickingDarkSavesItAndTurnsNightModeOn() {
        assertEquals("Settings", activity.getSupportActionBar().getTitle().toString());
        // Clicking the dark option both saves the theme key through Preferences and sets the
        // process-wide default night mode.
        screen().findViewById(R.id.option_dark).performClick();
        assertEquals(Preferences.ThemeKey.DARK, new Preferences(activity).getCurrentTheme());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void sectionIconIsTintedFromTitleAndHiddenWithoutIcon() {
        View screen = screen();
        ImageView icon = screen.findViewById(android.R.id.icon);
        TextView title = (TextView) ((View) icon.getParent().getParent()).findViewById(android.R.id.title);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // The icon tint is the title's current text colour with alpha 179 of 255, about 70
        // percent.
        assertEquals(ColorUtils.setAlphaComponent(title.getCurrentTextColor(), 179), icon.getImageTintList().getDefaultColor());

        // A bare category row, bound with no icon set, should collapse its icon frame to GONE.
        View row = LayoutInflater.from(activity).inflate(androidx.preference.R.layout.preference_category_material, null);
        new SettingsSectionPreferenceCategory(activity).onBindViewHolder(PreferenceViewHolder.createInstanceForTests(row));
        assertEquals(View.GONE, row.findViewById(androidx.preference.R.id.icon_frame).getVisibility());
    }
}
