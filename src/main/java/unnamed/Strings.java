package unnamed;

import dev.ralvirex.kuper.app.R;

public final class Strings {
    public static final int theme_option_light = R.string.theme_option_light;
    public static final int theme_option_dark = R.string.theme_option_dark;
    public static final int theme_option_system = R.string.theme_option_system;
}
