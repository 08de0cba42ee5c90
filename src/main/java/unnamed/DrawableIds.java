package unnamed;

import dev.ralvirex.kuper.app.R;

public final class DrawableIds {
    public static final int ic_theme_light = R.drawable.ic_theme_light;
    public static final int ic_theme_dark = R.drawable.ic_theme_dark;
    public static final int ic_theme_system = R.drawable.ic_theme_system;
}
