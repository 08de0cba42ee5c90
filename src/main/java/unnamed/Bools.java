package unnamed;

import dev.ralvirex.kuper.app.R;

public final class Bools {
    public static final int show_wallpapers_tab = R.bool.show_wallpapers_tab;
}
