/*
 * A settings category header that can show a small icon, tinted to match the title, in front of
 * the title. The three shorter constructors pass a bit mask to a defaulting constructor, which
 * fills in the missing arguments and calls the four-argument super constructor. When the row is
 * bound, the icon frame is hidden if there is no icon or no view to hold it. Otherwise the image
 * is sized from a dimension resource and the frame is padded on its right side. The image then
 * gets a mutated copy of the icon and a tint taken from the title's current text colour.
 */
package dev.ralvirex.kuper.app;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.math.MathKt;

public final class SettingsSectionPreferenceCategory extends PreferenceCategory {

    public SettingsSectionPreferenceCategory(Context context) {
        // Mask 14 sets bits 2, 4 and 8: the attribute set is null, the style attribute is
        // preferenceCategoryStyle and the style resource is 0.
        this(context, null, 0, 0, 14, null);
    }

    public SettingsSectionPreferenceCategory(Context context, AttributeSet attributeSet) {
        // Mask 12 keeps the given attribute set and defaults only the two style arguments.
        this(context, attributeSet, 0, 0, 12, null);
    }

    public SettingsSectionPreferenceCategory(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // Mask 8 defaults only the style resource to 0.
        this(context, attributeSet, defStyleAttr, 0, 8, null);
    }

    // Bits set in mask select which of the trailing arguments take their default values
    public SettingsSectionPreferenceCategory(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes, int mask, DefaultConstructorMarker marker) {
        this(context,
                (mask & 2) != 0 ? null : attributeSet,
                (mask & 4) != 0 ? androidx.preference.R.attr.preferenceCategoryStyle : defStyleAttr,
                (mask & 8) != 0 ? 0 : defStyleRes);
    }

    public SettingsSectionPreferenceCategory(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View iconFrameView = holder.findViewById(androidx.preference.R.id.icon_frame);
        View iconView = holder.findViewById(android.R.id.icon);
        ImageView imageView = iconView instanceof ImageView ? (ImageView) iconView : null;
        View titleView = holder.findViewById(android.R.id.title);
        TextView textView = titleView instanceof TextView ? (TextView) titleView : null;
        Drawable drawable = this.getIcon();
        Context context = this.getContext();
        // With no icon, frame or image view, the frame is set to GONE so the title carries no empty
        // gap.
        if (iconFrameView == null || imageView == null || drawable == null) {
            if (iconFrameView != null) {
                iconFrameView.setVisibility(View.GONE);
            }
            return;
        }
        // With no title TextView there is no colour to tint with, so the frame keeps whatever
        // state the parent bind gave it.
        if (textView == null) {
            return;
        }
        // Icon tint: the title text colour at 70% opacity
        int tintColor = ColorUtils.setAlphaComponent(textView.getCurrentTextColor(), MathKt.roundToInt(178.5f));
        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.settings_section_icon_size);
        int iconSpacing = context.getResources().getDimensionPixelSize(R.dimen.settings_section_icon_spacing);
        iconFrameView.setVisibility(View.VISIBLE);
        // The minimum width is cleared so the frame is only as wide as the icon plus the spacing,
        // which is added as right padding while the top and bottom padding stay as they are.
        iconFrameView.setMinimumWidth(0);
        iconFrameView.setPadding(0, iconFrameView.getPaddingTop(), iconSpacing, iconFrameView.getPaddingBottom());
        imageView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = iconSize;
        layoutParams.height = iconSize;
        imageView.setLayoutParams(layoutParams);
        // The icon is copied through its constant state and then mutated, so changes to it do not
        // reach other users of the same drawable. If there is no constant state, or no copy comes
        // back, the original icon is mutated instead.
        Drawable.ConstantState constantState = drawable.getConstantState();
        Drawable copy = constantState != null ? constantState.newDrawable() : null;
        Drawable iconDrawable;
        if (copy == null || (iconDrawable = copy.mutate()) == null) {
            iconDrawable = drawable.mutate();
        }
        imageView.setImageDrawable(iconDrawable);
        imageView.setImageTintList(ColorStateList.valueOf(tintColor));
    }
}
