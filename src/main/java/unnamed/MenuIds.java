package unnamed;

import dev.ralvirex.kuper.app.R;

public final class MenuIds {
    public static final int widgets = R.id.widgets;
    public static final int favorites = R.id.favorites;
    public static final int wallpapers = R.id.wallpapers;
}
