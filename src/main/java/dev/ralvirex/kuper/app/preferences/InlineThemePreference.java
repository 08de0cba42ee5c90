/*
 * Shows a light, dark or follow-system theme picker inside a settings row. The preference stores
 * no value of its own. The current choice lives in themeKey, which starts as FOLLOW_SYSTEM. At
 * bind time the code looks up fifteen views and stops if any is missing. It resolves theme
 * colours, with fallbacks, and lays out the picker in one of two modes: an opaque pill behind a
 * rounded card, or a flat card with one indicator per option. It then sets labels and icons, wraps
 * each option in a ThemeOption and attaches a click listener to each. Last, it posts a setup task.
 * updateOptions restyles all three options from themeKey.
 */
package dev.ralvirex.kuper.app.preferences;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.color.MaterialColors;

import dev.ralvirex.frames.data.Preferences;
import dev.ralvirex.kuper.app.R;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

import unnamed.OptionTintListener;
import unnamed.ThemeChangeListener;
import unnamed.ThemeOption;
import unnamed.ThemeOptionClickListener;
import unnamed.ThemePickerSetup;

public final class InlineThemePreference extends Preference {
    /**
     * Read by updateOptions: the option whose key equals this value gets the selected colour and
     * the visible indicator.
     */
    public Preferences.ThemeKey themeKey;
    public ThemeChangeListener themeChangeListener;

    public InlineThemePreference(Context context) {
        // Builds the preference with no attributes by way of the defaulting constructor.
        this(context, null, 2, null);
    }

    public InlineThemePreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.themeKey = Preferences.ThemeKey.FOLLOW_SYSTEM;
        setLayoutResource(R.layout.preference_inline_theme);
        // Not persistent, so nothing is saved under this preference's key. Not selectable, so the
        // row itself takes no clicks; only the three option views get click listeners.
        setPersistent(false);
        setSelectable(false);
    }

    public InlineThemePreference(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask replaces the attribute set with null.
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    /**
     * Without animation, the label colour and the icon tint are set at once. With animation, a 220
     * ms ARGB animator runs from the label's current text colour to the target colour, and
     * OptionTintListener applies each frame to the option.
     */
    public static void styleOption(ThemeOption option, int color, boolean animate) {
        TextView labelView = option.label;
        if (!animate) {
            labelView.setTextColor(color);
            option.icon.setImageTintList(ColorStateList.valueOf(color));
        } else {
            ValueAnimator animator = ValueAnimator.ofArgb(labelView.getCurrentTextColor(), color);
            animator.setDuration(220L);
            animator.addUpdateListener(new OptionTintListener(option));
            animator.start();
        }
    }

    /**
     * hidden takes priority over selected. A hidden indicator is GONE, with alpha 0 and scaleX
     * 0.6. Otherwise it is VISIBLE: a selected indicator gets alpha 1 and scale 1, and an
     * unselected one gets alpha 0 and scale 0.6, so it keeps its place in the layout but cannot be
     * seen. The animated path moves to the same values over 220 ms.
     */
    public static void setIndicator(ThemeOption option, boolean selected, int color, boolean hidden, boolean animate) {
        View indicator = option.indicator;
        indicator.setBackgroundTintList(ColorStateList.valueOf(color));
        if (hidden) {
            indicator.setVisibility(View.GONE);
            indicator.setAlpha(0.0f);
            indicator.setScaleX(0.6f);
            return;
        }
        indicator.setVisibility(View.VISIBLE);
        float alpha = selected ? 1.0f : 0.0f;
        float scale = selected ? 1.0f : 0.6f;
        if (!animate) {
            indicator.setAlpha(alpha);
            indicator.setScaleX(scale);
        } else {
            indicator.animate().alpha(alpha).scaleX(scale).setDuration(220L).start();
        }
    }

    /**
     * Does nothing when the view has no layout params or already has this width, so an unchanged
     * width does not request a new layout.
     */
    public static void setViewWidth(View view, int width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null || layoutParams.width == width) {
            return;
        }
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Each option's colour and indicator depend on whether themeKey equals that option's key. For
     * example, with themeKey DARK the dark option gets selectedColor and an indicator at alpha 1
     * and scale 1, while the light and system options get unselectedColor and indicators at alpha
     * 0 and scale 0.6.
     */
    public final void updateOptions(ThemeOption lightOption, ThemeOption darkOption, ThemeOption systemOption, int selectedColor, int unselectedColor, int indicatorColor, boolean hideIndicators, boolean animate) {
        styleOption(lightOption, this.themeKey == Preferences.ThemeKey.LIGHT ? selectedColor : unselectedColor, animate);
        styleOption(darkOption, this.themeKey == Preferences.ThemeKey.DARK ? selectedColor : unselectedColor, animate);
        styleOption(systemOption, this.themeKey == Preferences.ThemeKey.FOLLOW_SYSTEM ? selectedColor : unselectedColor, animate);
        setIndicator(lightOption, this.themeKey == Preferences.ThemeKey.LIGHT, indicatorColor, hideIndicators, animate);
        setIndicator(darkOption, this.themeKey == Preferences.ThemeKey.DARK, indicatorColor, hideIndicators, animate);
        setIndicator(systemOption, this.themeKey == Preferences.ThemeKey.FOLLOW_SYSTEM, indicatorColor, hideIndicators, animate);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder);
        View titleView = preferenceViewHolder.findViewById(android.R.id.title);
        TextView titleText = titleView instanceof TextView ? (TextView) titleView : null;
        View pickerContainer = preferenceViewHolder.findViewById(R.id.theme_picker_container);
        MaterialCardView pickerCard = pickerContainer instanceof MaterialCardView ? (MaterialCardView) pickerContainer : null;
        View selectedPill = preferenceViewHolder.findViewById(R.id.theme_selected_pill);
        View lightOptionView = preferenceViewHolder.findViewById(R.id.option_light);
        View darkOptionView = preferenceViewHolder.findViewById(R.id.option_dark);
        View systemOptionView = preferenceViewHolder.findViewById(R.id.option_system);
        View lightLabelView = preferenceViewHolder.findViewById(R.id.option_light_text);
        TextView lightLabel = lightLabelView instanceof TextView ? (TextView) lightLabelView : null;
        View darkLabelView = preferenceViewHolder.findViewById(R.id.option_dark_text);
        TextView darkLabel = darkLabelView instanceof TextView ? (TextView) darkLabelView : null;
        View systemLabelView = preferenceViewHolder.findViewById(R.id.option_system_text);
        TextView systemLabel = systemLabelView instanceof TextView ? (TextView) systemLabelView : null;
        View lightIconView = preferenceViewHolder.findViewById(R.id.option_light_icon);
        ImageView lightIconImage = lightIconView instanceof ImageView ? (ImageView) lightIconView : null;
        View darkIconView = preferenceViewHolder.findViewById(R.id.option_dark_icon);
        ImageView darkIconImage = darkIconView instanceof ImageView ? (ImageView) darkIconView : null;
        View systemIconView = preferenceViewHolder.findViewById(R.id.option_system_icon);
        ImageView systemIconImage = systemIconView instanceof ImageView ? (ImageView) systemIconView : null;
        View lightIndicatorView = preferenceViewHolder.findViewById(R.id.option_light_indicator);
        View darkIndicatorView = preferenceViewHolder.findViewById(R.id.option_dark_indicator);
        View systemIndicatorView = preferenceViewHolder.findViewById(R.id.option_system_indicator);
        // If any of the fifteen views is missing or of the wrong type, the method returns after
        // the parent bind and nothing is customised.
        if (titleText == null || pickerCard == null || selectedPill == null || lightOptionView == null || darkOptionView == null || systemOptionView == null || lightLabel == null || darkLabel == null || systemLabel == null || lightIconImage == null || darkIconImage == null || systemIconImage == null || lightIndicatorView == null || darkIndicatorView == null || systemIndicatorView == null) {
            return;
        }
        // The standard title is hidden, so only the option labels show.
        titleText.setVisibility(View.GONE);
        Context context = this.getContext();
        // requireNonNull throws if there is no context; the Material You flag decides which of the
        // two layouts is used.
        boolean useMaterialYou = new Preferences(Objects.requireNonNull(context)).getUseMaterialYou();
        Integer containerColorOrNull = MaterialColors.getColorOrNull(context, R.attr.colorPrimaryContainer);
        // A missing theme colour falls back to transparent; the text colours fall back to opaque
        // white.
        int containerColor = containerColorOrNull != null ? containerColorOrNull : Color.TRANSPARENT;
        // The pill reads the same attribute as the card background. The card uses that colour at
        // alpha 26, about 10 %, and the pill uses it unchanged.
        Integer pillColorOrNull = MaterialColors.getColorOrNull(context, R.attr.colorPrimaryContainer);
        int pillColor = pillColorOrNull != null ? pillColorOrNull : Color.TRANSPARENT;
        // The selected text colour comes from colorOnPrimaryContainer in Material You mode and
        // from colorSecondary otherwise.
        Integer selectedColorOrNull = MaterialColors.getColorOrNull(context, useMaterialYou ? R.attr.colorOnPrimaryContainer : R.attr.colorSecondary);
        int selectedColor = selectedColorOrNull != null ? selectedColorOrNull : Color.WHITE;
        Integer onSurfaceOrNull = MaterialColors.getColorOrNull(context, R.attr.colorOnSurface);
        Integer onSurfaceVariantOrNull = MaterialColors.getColorOrNull(context, R.attr.colorOnSurfaceVariant);
        // Prefer colorOnSurfaceVariant, then colorOnSurface
        int unselectedColor = onSurfaceVariantOrNull != null ? onSurfaceVariantOrNull : (onSurfaceOrNull != null ? onSurfaceOrNull : Color.WHITE);
        Integer surfaceColorOrNull = MaterialColors.getColorOrNull(context, R.attr.colorSurface);
        int surfaceColor = surfaceColorOrNull != null ? surfaceColorOrNull : Color.TRANSPARENT;
        // Indicators take the pill colour in Material You mode and the selected text colour in the
        // flat mode.
        int indicatorColor = useMaterialYou ? pillColor : selectedColor;
        if (useMaterialYou) {
            // A 999 px radius gives fully rounded ends on a card of ordinary height.
            pickerCard.setRadius(999.0f);
            pickerCard.setCardBackgroundColor(ColorUtils.setAlphaComponent(containerColor, 26));
            selectedPill.setVisibility(View.VISIBLE);
            selectedPill.setAlpha(1.0f);
            selectedPill.setBackgroundTintList(ColorStateList.valueOf(pillColor));
            // The pill marks the selection in this mode, so all three indicators are put into the
            // same state as setIndicator's hidden branch: GONE, alpha 0, scaleX 0.6.
            lightIndicatorView.setVisibility(View.GONE);
            darkIndicatorView.setVisibility(View.GONE);
            systemIndicatorView.setVisibility(View.GONE);
            lightIndicatorView.setAlpha(0.0f);
            darkIndicatorView.setAlpha(0.0f);
            systemIndicatorView.setAlpha(0.0f);
            lightIndicatorView.setScaleX(0.6f);
            darkIndicatorView.setScaleX(0.6f);
            systemIndicatorView.setScaleX(0.6f);
        } else {
            pickerCard.setRadius(0.0f);
            // Setting alpha 0 makes the card background fully transparent, whatever the surface
            // colour is.
            pickerCard.setCardBackgroundColor(ColorUtils.setAlphaComponent(surfaceColor, 0));
            selectedPill.setVisibility(View.GONE);
            selectedPill.setAlpha(0.0f);
            // The pill is hidden, moved back to x 0 and given width 0, so no position or width
            // from an earlier bind stays on it.
            selectedPill.setTranslationX(0.0f);
            setViewWidth(selectedPill, 0);
        }
        lightLabel.setText(context.getString(R.string.theme_option_light));
        darkLabel.setText(context.getString(R.string.theme_option_dark));
        systemLabel.setText(context.getString(R.string.theme_option_system));
        Drawable lightIcon = AppCompatResources.getDrawable(context, R.drawable.ic_theme_light);
        // Each icon is mutated so its drawable state is kept apart from other users of the same
        // resource; a missing drawable leaves the image empty.
        lightIconImage.setImageDrawable(lightIcon != null ? lightIcon.mutate() : null);
        Drawable darkIcon = AppCompatResources.getDrawable(context, R.drawable.ic_theme_dark);
        darkIconImage.setImageDrawable(darkIcon != null ? darkIcon.mutate() : null);
        Drawable systemIcon = AppCompatResources.getDrawable(context, R.drawable.ic_theme_system);
        systemIconImage.setImageDrawable(systemIcon != null ? systemIcon.mutate() : null);
        // Each ThemeOption groups an option's row, label, icon and indicator with the theme key
        // that the option stands for.
        ThemeOption lightOption = new ThemeOption(lightOptionView, lightLabel, lightIconImage, lightIndicatorView, Preferences.ThemeKey.LIGHT);
        ThemeOption darkOption = new ThemeOption(darkOptionView, darkLabel, darkIconImage, darkIndicatorView, Preferences.ThemeKey.DARK);
        ThemeOption systemOption = new ThemeOption(systemOptionView, systemLabel, systemIconImage, systemIndicatorView, Preferences.ThemeKey.FOLLOW_SYSTEM);
        // Each listener gets its own option first, then this preference, all three options, the
        // resolved colours, the mode flag, the pill and the item view, so that one click can
        // affect every option.
        lightOptionView.setOnClickListener(new ThemeOptionClickListener(lightOption, this, lightOption, darkOption, systemOption, selectedColor, unselectedColor, indicatorColor, useMaterialYou, selectedPill, preferenceViewHolder.itemView));
        darkOptionView.setOnClickListener(new ThemeOptionClickListener(darkOption, this, lightOption, darkOption, systemOption, selectedColor, unselectedColor, indicatorColor, useMaterialYou, selectedPill, preferenceViewHolder.itemView));
        systemOptionView.setOnClickListener(new ThemeOptionClickListener(systemOption, this, lightOption, darkOption, systemOption, selectedColor, unselectedColor, indicatorColor, useMaterialYou, selectedPill, preferenceViewHolder.itemView));
        // The setup task goes onto the item view's message queue, so it runs on the main thread
        // after this bind has returned.
        preferenceViewHolder.itemView.post(new ThemePickerSetup(preferenceViewHolder, this, lightOption, darkOption, systemOption, selectedColor, unselectedColor, indicatorColor, useMaterialYou, selectedPill));
    }
}
