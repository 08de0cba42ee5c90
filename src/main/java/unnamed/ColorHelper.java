package unnamed;

import androidx.core.graphics.ColorUtils;

public final class ColorHelper {
    public static int setAlpha(int color, int alpha) { return ColorUtils.setAlphaComponent(color, alpha); }

    public static int withAlpha(int color, int alpha) { return ColorUtils.setAlphaComponent(color, alpha); }
}
