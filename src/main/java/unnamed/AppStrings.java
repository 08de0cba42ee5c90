package unnamed;

import dev.ralvirex.kuper.app.R;

public final class AppStrings {
    public static final int lucide_icons_description = R.string.lucide_icons_description;
    public static final int wallpaper_status_saving = R.string.wallpaper_status_saving;
}
