package unnamed;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

/** Gives one option's label and icon the colour an animation has reached. */
public final class OptionTintListener implements ValueAnimator.AnimatorUpdateListener {
    public final ThemeOption option;

    public OptionTintListener(ThemeOption option) {
        this.option = option;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must yield Integer colours, as ValueAnimator.ofArgb does; other values fail
        // this cast.
        int color = (Integer) animation.getAnimatedValue();
        option.label.setTextColor(color);
        option.icon.setImageTintList(ColorStateList.valueOf(color));
    }
}
