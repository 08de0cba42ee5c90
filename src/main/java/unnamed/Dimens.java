package unnamed;

import dev.ralvirex.kuper.app.R;

public final class Dimens {
    public static final int bottom_navigation_host_elevation = R.dimen.bottom_navigation_host_elevation;
    public static final int bottom_navigation_item_vertical_padding = R.dimen.bottom_navigation_item_vertical_padding;
    public static final int bottom_navigation_item_width = R.dimen.bottom_navigation_item_width;
    public static final int settings_section_icon_size = R.dimen.settings_section_icon_size;
    public static final int settings_section_icon_spacing = R.dimen.settings_section_icon_spacing;
}
