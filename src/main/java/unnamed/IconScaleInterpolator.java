package unnamed;

import android.view.animation.Interpolator;

/** Eases out past the end and settles back, so a selected icon grows with a small bounce. */
public final class IconScaleInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        float t = input - 1f;
        // With t = input - 1: input 0 gives 0, input 1 gives 1, and near input 0.64 it peaks at
        // about 1.05.
        return t * t * (2.2f * t + 1.2f) + 1f;
    }
}
